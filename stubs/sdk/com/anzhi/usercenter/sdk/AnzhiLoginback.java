// Stand-in for the Anzhi user-centre SDK's login-back callback (not the real SDK).
package com.anzhi.usercenter.sdk;

public interface AnzhiLoginback {
    void loginback(String st);
}
