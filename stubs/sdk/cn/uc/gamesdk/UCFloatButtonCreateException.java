// Stand-in for the UC game SDK's float-button error (not the real SDK).
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
}
