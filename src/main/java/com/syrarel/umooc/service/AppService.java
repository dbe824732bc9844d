package com.syrarel.umooc.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Background work of the app screens. "ACTION_MobclickAgent" records an analytics event: with a
 * "map" extra (HashMap of String to String, the event name under "action") the event with that
 * map, else the event named by the "action" extra.
 */
public class AppService extends Service {

    private static final String ACTION_MOBCLICK_AGENT = "ACTION_MobclickAgent";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MOBCLICK_AGENT.equals(intent.getAction())) {
            Serializable extra = intent.getSerializableExtra("map");
            if (extra instanceof Map) {
                Map<String, String> map = (Map<String, String>) extra;
                MobclickAgent.onEvent(this, map.get("action"), map);
            } else {
                String action = intent.getStringExtra("action");
                if (action != null) {
                    MobclickAgent.onEvent(this, action);
                }
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
