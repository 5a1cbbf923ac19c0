// Stand-in for the MSDK profile/friends query result (not the real SDK).
package com.tencent.msdk.remote.api;

import java.util.ArrayList;
import java.util.List;

public class RelationRet {
    public int flag = -1;
    public List<PersonInfo> persons = new ArrayList<PersonInfo>();
}
