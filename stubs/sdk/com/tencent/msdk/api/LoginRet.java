// Stand-in for the MSDK login result / record (not the real SDK). A new one is empty: platform 0,
// empty open_id, no tokens.
package com.tencent.msdk.api;

import java.util.ArrayList;
import java.util.List;

public class LoginRet {
    public int flag = -1;
    public String desc = "";
    public int platform = 0;
    public String open_id = "";
    public String pf = "";
    public String pf_key = "";
    public List<TokenRet> token = new ArrayList<TokenRet>();

    /** Value of the first token of this type, or "" if there is none. */
    public String getTokenByType(int type) {
        for (TokenRet t : token) {
            if (t.type == type) {
                return t.value;
            }
        }
        return "";
    }
}
