// Stand-in for the cross-promotion SDK's "ignore" callback (not the real SDK).
package com.tencent.ICLib;

public interface IgnoreAction {
    void ignoreAction();
}
