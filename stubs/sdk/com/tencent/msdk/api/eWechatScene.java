// Stand-in for the MSDK Weixin share scene enum (not the real SDK).
package com.tencent.msdk.api;

public enum eWechatScene {
    WechatScene_Session,
    WechatScene_Timeline
}
