// Stand-in for the 91 channel SDK's init listener (not the real SDK).
package com.nd.commplatform;

public abstract class OnInitCompleteListener {
    protected abstract void onComplete(int ndFlag);
}
