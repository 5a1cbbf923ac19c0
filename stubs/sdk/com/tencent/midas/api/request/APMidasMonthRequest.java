// Stand-in for the Midas payment SDK's monthly-service request (not the real SDK).
package com.tencent.midas.api.request;

public class APMidasMonthRequest extends APMidasBaseRequest {
    public String serviceCode;
    public String serviceName;
    public int serviceType;
}
