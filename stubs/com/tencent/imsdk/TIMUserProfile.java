// Stand-in for the Tencent IM SDK v4 (not served): a user's profile, the fields the app set for that user or a server imported.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMUserProfile {
    public static final String TAG_NICK = "Tag_Profile_IM_Nick";
    public static final String TAG_ALLOW_TYPE = "Tag_Profile_IM_AllowType";

    private final String identifier;
    final Map<String, Object> fields = new HashMap<>();

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        Object nick = fields.get(TAG_NICK);
        return nick == null ? "" : nick.toString();
    }

    public String getAllowType() {
        Object allow = fields.get(TAG_ALLOW_TYPE);
        return allow == null ? "" : allow.toString();
    }
}
