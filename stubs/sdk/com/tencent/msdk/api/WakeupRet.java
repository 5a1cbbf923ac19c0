// Stand-in for the MSDK wake-up result (not the real SDK).
package com.tencent.msdk.api;

import java.util.ArrayList;
import java.util.List;

public class WakeupRet {
    public int flag = 0;
    public int platform = 0;
    public String media_tag_name = "";
    public String open_id = "";
    public String desc = "";
    public String lang = "";
    public String country = "";
    public String messageExt = "";
    public List<KVPair> extInfo = new ArrayList<KVPair>();
}
