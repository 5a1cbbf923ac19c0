// Stand-in for the 91 channel SDK's app settings (not the real SDK): plain fields.
package com.nd.commplatform.entry;

import android.content.Context;

public class NdAppInfo {
    public Context ctx;
    public int appId, versionCheckStatus;
    public String appKey;

    public void setCtx(Context ctx) { this.ctx = ctx; }
    public void setAppId(int appId) { this.appId = appId; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public void setNdVersionCheckStatus(int status) { this.versionCheckStatus = status; }
}
