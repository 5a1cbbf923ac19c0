/*
 * Holds the values of a wakeup result as public mutable fields: two ints and seven strings,
 * defaulting to 0 and empty strings, set either directly or all at once through the full
 * constructor.
 */
package com.tencent.weysdk;

public class WSdkWakeupRet
{
    public int flag = 0;
    public int platform = 0;
    public String mediaTagName = "";
    public String openId = "";
    public String description = "";
    public String lang = "";
    public String country = "";
    public String messageExt = "";
    public String launchfrom = "";

    public WSdkWakeupRet()
    {
    }

    /**
     * Assigns each argument as given, so passing null replaces an empty-string default with null;
     * the last parameter, launchFrom, is stored in the field launchfrom.
     */
    public WSdkWakeupRet(int flag, int platform, String mediaTagName, String openId, String description, String lang, String country, String messageExt, String launchFrom)
    {
        this.flag = flag;
        this.platform = platform;
        this.mediaTagName = mediaTagName;
        this.openId = openId;
        this.description = description;
        this.lang = lang;
        this.country = country;
        this.messageExt = messageExt;
        this.launchfrom = launchFrom;
    }
}
