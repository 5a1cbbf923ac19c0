// Stand-in for an MSDK login token (not the real SDK). Types used here: 1 access, 2 pay, 3 Weixin access.
package com.tencent.msdk.api;

public class TokenRet {
    public int type;
    public String value = "";

    public TokenRet() {
    }

    public TokenRet(int type, String value) {
        this.type = type;
        this.value = value;
    }
}
