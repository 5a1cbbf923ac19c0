// Stand-in for the Duoku platform SDK's user record (not the real SDK): gives back what it was made with.
package com.duoku.platform.entry;

public class DkBaseUserInfo {
    private final String uid, userName, sessionId;

    public DkBaseUserInfo(String uid, String userName, String sessionId) {
        this.uid = uid;
        this.userName = userName;
        this.sessionId = sessionId;
    }

    public String getUid() { return uid; }
    public String getUserName() { return userName; }
    public String getSessionId() { return sessionId; }
}
