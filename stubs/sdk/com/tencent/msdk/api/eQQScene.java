// Stand-in for the MSDK QQ share scene enum (not the real SDK).
package com.tencent.msdk.api;

public enum eQQScene {
    QQScene_QZone,
    QQScene_Session
}
