// Stand-in for the UC game SDK's screen orientations (not the real SDK).
package cn.uc.gamesdk;

public enum UCOrientation { PORTRAIT, LANDSCAPE }
