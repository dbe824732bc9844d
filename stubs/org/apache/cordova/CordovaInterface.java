// Stand-in for the Cordova 3.x host API (org.apache.cordova): what a plugin and the web view
// clients see of the activity that hosts them.
package org.apache.cordova;

import android.app.Activity;

public interface CordovaInterface {

    /** The activity hosting the web view. */
    Activity getActivity();

    /** Receives the web view's events ("onPageFinished", "onReceivedError", "onReceivedTitle"). */
    Object onMessage(String id, Object data);
}
