// Stand-in for the Cordova 3.x host API (org.apache.cordova): an activity whose content is a
// vertical LinearLayout (root) holding a CordovaWebView (appView). It has no splash screen and no
// spinner of its own. Resume and pause are passed to the plugins.
package org.apache.cordova;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class CordovaActivity extends Activity implements CordovaInterface {

    protected CordovaWebView appView;

    protected LinearLayout root;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Creates the web view with the default clients. */
    public void init() {
        appView = new CordovaWebView(this);
        init(appView, new CordovaWebViewClient(this, appView), new CordovaChromeClient(this, appView));
    }

    /** Sets the clients on the web view, puts it into root (filling it) and shows root. */
    public void init(CordovaWebView webView, CordovaWebViewClient webViewClient, CordovaChromeClient webChromeClient) {
        appView = webView;
        appView.setWebViewClient(webViewClient);
        appView.setWebChromeClient(webChromeClient);
        appView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        root.addView(appView);
        setContentView(root);
    }

    /** There is no splash screen here; nothing to remove. */
    public void removeSplashScreen() {
    }

    /** There is no loading spinner here; nothing to stop. */
    public void spinnerStop() {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (appView != null) {
            appView.handleResume(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (appView != null) {
            appView.handlePause(true);
        }
    }
}
