// Stand-in for the Cordova 3.x host API (org.apache.cordova): answers one plugin call. The answer
// goes back to the page as
//   cordova.callbackFromNative(callbackId, success, status, [message], false)
// (status 1 = OK, 9 = ERROR, as in Cordova's PluginResult), run through loadUrl("javascript:...")
// on the main thread. Only the first answer of a call is sent.
package org.apache.cordova;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class CallbackContext {

    private static final int STATUS_OK = 1;

    private static final int STATUS_ERROR = 9;

    private final String callbackId;

    private final CordovaWebView webView;

    private boolean finished;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public void success(String message) {
        send(true, STATUS_OK, message == null ? "null" : JSONObject.quote(message));
    }

    public void success(JSONObject message) {
        send(true, STATUS_OK, message == null ? "null" : message.toString());
    }

    public void error(String message) {
        send(false, STATUS_ERROR, message == null ? "null" : JSONObject.quote(message));
    }

    private synchronized void send(boolean success, int status, String jsonMessage) {
        if (finished) {
            return;
        }
        finished = true;
        if (webView == null || callbackId == null) {
            return;
        }
        final String js = "javascript:if(window.cordova&&cordova.callbackFromNative){cordova.callbackFromNative("
                + JSONObject.quote(callbackId) + "," + success + "," + status + ",[" + jsonMessage + "],false);}";
        Runnable load = new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(js);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            load.run();
        } else {
            new Handler(Looper.getMainLooper()).post(load);
        }
    }
}
