// Stand-in for the Cordova 3.x host API (org.apache.cordova): the WebChromeClient of a CordovaWebView.
// It passes the page title to CordovaInterface.onMessage("onReceivedTitle", title).
package org.apache.cordova;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class CordovaChromeClient extends WebChromeClient {

    protected final CordovaInterface cordova;

    protected final CordovaWebView appView;

    public CordovaChromeClient(CordovaInterface cordova, CordovaWebView view) {
        this.cordova = cordova;
        this.appView = view;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (cordova != null) {
            cordova.onMessage("onReceivedTitle", title);
        }
    }
}
