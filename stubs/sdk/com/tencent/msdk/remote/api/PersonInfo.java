// Stand-in for an MSDK profile entry (not the real SDK).
package com.tencent.msdk.remote.api;

public class PersonInfo {
    public String nickName = "";
    public String openId = "";
    public String gender = "";
    public String pictureSmall = "";
    public String pictureMiddle = "";
    public String pictureLarge = "";
    public String province = "";
    public String city = "";
    public boolean isFriend = false;
    public float distance = -1f;
    public String lang = "";
    public String country = "";
}
