// Stand-in for the MSDK share result (not the real SDK).
package com.tencent.msdk.api;

public class ShareRet {
    public int flag = -1;
    public int platform = 0;
    public String desc = "";
    public String extInfo = "";
}
