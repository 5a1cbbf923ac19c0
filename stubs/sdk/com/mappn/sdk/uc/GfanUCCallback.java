// Stand-in for the GFan user-centre SDK (not the real SDK): the sign-in callback.
package com.mappn.sdk.uc;

import java.io.Serializable;

public interface GfanUCCallback extends Serializable {
    void onSuccess(User user, int loginType);

    void onError(int loginType);
}
