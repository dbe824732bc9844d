// Stand-in for the Tencent IM SDK (com.tencent TIM*): an in-memory IM with no server.
// With no IM server, the groups made are kept in memory: createGroup answers onError(10021, ...)
// for an id made already, else onSuccess(id). The other group requests are accepted at once.
package com.tencent;

import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TIMGroupManager {

    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private final Set<String> groupIds = new HashSet<>();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Hands the group to newOwner; cb (nullable) hears onSuccess. */
    public void modifyGroupOwner(String groupId, String newOwner, TIMCallBack cb) {
        Log.i("TIMGroupManager", "modifyGroupOwner " + groupId + " -> " + newOwner);
        if (cb != null) {
            cb.onSuccess();
        }
    }

    /** Asks to join the group; cb (nullable) hears onSuccess. */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        Log.i("TIMGroupManager", "applyJoinGroup " + groupId + " (" + reason + ")");
        if (cb != null) {
            cb.onSuccess();
        }
    }

    /** Makes the group groupId; cb hears onError(10021, ...) when that id is made already. */
    public void createGroup(String type, List<String> members, String name, String groupId,
                            TIMValueCallBack<String> cb) {
        Log.i("TIMGroupManager", "createGroup " + groupId + " (" + name + ")");
        boolean made;
        synchronized (groupIds) {
            made = groupIds.add(groupId);
        }
        if (made) {
            cb.onSuccess(groupId);
        } else {
            cb.onError(10021, "group id " + groupId + " is used");
        }
    }
}
