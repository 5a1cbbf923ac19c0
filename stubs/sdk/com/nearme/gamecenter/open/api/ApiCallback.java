// Stand-in for the Oppo game-centre SDK (not the real SDK): the callback that answers its requests.
package com.nearme.gamecenter.open.api;

public interface ApiCallback {
    void onSuccess(String content, int code);

    void onFailure(String errorMsg, int code);
}
