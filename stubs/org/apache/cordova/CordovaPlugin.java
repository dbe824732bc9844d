// Stand-in for the Cordova 3.x host API (org.apache.cordova): base class of the plugins named in
// res/xml/config.xml. CordovaWebView creates each plugin once and sets cordova and webView.
package org.apache.cordova;

import org.json.JSONException;

public class CordovaPlugin {

    public CordovaInterface cordova;

    public CordovaWebView webView;

    /**
     * Runs an action called from the page. Returns false when the action is not known, which is
     * the answer of this base class.
     */
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        return false;
    }

    /** The hosting activity is resumed. */
    public void onResume(boolean multitasking) {
    }

    /** The hosting activity is paused. */
    public void onPause(boolean multitasking) {
    }
}
