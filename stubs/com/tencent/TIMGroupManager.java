// Stand-in for the Tencent IM SDK (com.tencent TIM*): an in-memory IM with no server.
// With no IM server, group requests are accepted at once.
package com.tencent;

import android.util.Log;

public class TIMGroupManager {

    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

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
}
