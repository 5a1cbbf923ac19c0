// Stand-in for the Anzhi user-centre SDK's account record (not the real SDK): gives back what it was made with.
package com.anzhi.usercenter.sdk.item;

public class UserInfo {
    private final String uid, nickname;

    public UserInfo(String uid, String nickname) {
        this.uid = uid;
        this.nickname = nickname;
    }

    public String getUid() { return uid; }
    public String getNickname() { return nickname; }
}
