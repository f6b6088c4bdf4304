// Stand-in for the Tencent IM SDK v4 (not served): profiles, kept in memory from what the app sets.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();
    private final Map<String, TIMUserProfile> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    private TIMUserProfile profile(String identifier) {
        TIMUserProfile p = profiles.get(identifier);
        if (p == null) {
            p = new TIMUserProfile(identifier);
            profiles.put(identifier, p);
        }
        return p;
    }

    /** One profile per identifier, in the order asked; a user who set nothing has an empty nickname. */
    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> cb) {
        if (identifiers == null || identifiers.isEmpty()) {
            TIMManager.post(() -> cb.onError(TIMManager.ERR_INVALID_PARAMETERS, "no identifiers"));
            return;
        }
        List<TIMUserProfile> list = new ArrayList<>();
        for (String id : identifiers) {
            list.add(profile(id));
        }
        TIMManager.post(() -> cb.onSuccess(list));
    }

    /** The IM service's side: an account a server imports with its nickname (as the IM server API's account import). */
    public void importAccount(String identifier, String nick) {
        profile(identifier).fields.put(TIMUserProfile.TAG_NICK, nick);
    }

    public void modifySelfProfile(HashMap<String, Object> fields, TIMCallBack cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            TIMManager.post(() -> cb.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        profile(user).fields.putAll(fields);
        TIMManager.post(cb::onSuccess);
    }
}
