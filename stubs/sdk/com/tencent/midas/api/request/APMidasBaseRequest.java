// Stand-in for the Midas payment SDK's base request (not the real SDK): plain fields.
package com.tencent.midas.api.request;

public abstract class APMidasBaseRequest {
    public String offerId;
    public String openId;
    public String openKey;
    public String sessionId;
    public String sessionType;
    public String zoneId;
    public String pf;
    public String pfKey;
    public String saveValue;
    public String acctType;
    public String remark;
    public int resId;
}
