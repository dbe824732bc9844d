// Stand-in for the Cordova 3.x host API (org.apache.cordova): the WebViewClient of a CordovaWebView.
// It passes page-finished and load errors of the main frame to CordovaInterface.onMessage.
package org.apache.cordova;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class CordovaWebViewClient extends WebViewClient {

    protected final CordovaInterface cordova;

    protected final CordovaWebView appView;

    public CordovaWebViewClient(CordovaInterface cordova, CordovaWebView view) {
        this.cordova = cordova;
        this.appView = view;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (cordova != null) {
            cordova.onMessage("onPageFinished", url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        sendError(errorCode, description, failingUrl);
    }

    /**
     * Errors of sub-resources (images, scripts) are not page failures and are not passed on. Main
     * frame errors are sent here directly, not through the older overload, so each is sent once.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request != null && !request.isForMainFrame()) {
            return;
        }
        int code = error != null ? error.getErrorCode() : ERROR_UNKNOWN;
        String description = error != null && error.getDescription() != null ? error.getDescription().toString() : null;
        String url = request != null && request.getUrl() != null ? request.getUrl().toString() : null;
        sendError(code, description, url);
    }

    private void sendError(int errorCode, String description, String failingUrl) {
        if (cordova == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("errorCode", errorCode);
            data.put("description", description);
            data.put("url", failingUrl);
        } catch (JSONException e) {
            // put with a plain key and value does not fail
        }
        cordova.onMessage("onReceivedError", data);
    }
}
