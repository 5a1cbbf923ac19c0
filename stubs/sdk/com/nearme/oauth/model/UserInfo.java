// Stand-in for the Oppo game-centre SDK's user model (not the real SDK): reads the user's id and
// nick name from the JSON the SDK answers with, {"id": ..., "nickname": ...}; a missing key throws.
package com.nearme.oauth.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    public final String id, nickname;

    public UserInfo(String json) throws JSONException {
        JSONObject user = new JSONObject(json);
        id = user.getString("id");
        nickname = user.getString("nickname");
    }
}
