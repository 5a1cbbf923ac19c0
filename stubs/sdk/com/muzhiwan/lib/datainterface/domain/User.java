// Stand-in for the Mzw channel SDK's signed-in user (not the real SDK).
package com.muzhiwan.lib.datainterface.domain;

public class User {
    private final long userid;
    private final String username;

    public User(long userid, String username) {
        this.userid = userid;
        this.username = username;
    }

    public long getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }
}
