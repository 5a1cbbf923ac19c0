// Stand-in for the UC game SDK's log levels (not the real SDK).
package cn.uc.gamesdk;

public enum UCLogLevel { DEBUG, ERROR }
