// Stand-in for the Cordova 3.x host API (org.apache.cordova): the web view of a CordovaActivity.
// It reads the plugins from res/xml/config.xml
//   <feature name="Account"><param name="android-package" value="com.example.AccountPlugin"/></feature>
// and lets the page reach them through one JavaScript interface, window.cordovaBridge:
//   cordovaBridge.exec(service, action, callbackId, argsJson)
// The answer of a plugin comes back through its CallbackContext.
package org.apache.cordova;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CordovaWebView extends WebView {

    private static final String TAG = "CordovaWebView";

    /** Name of the JavaScript interface object the page calls. */
    public static final String BRIDGE_NAME = "cordovaBridge";

    /** Service name -> plugin class name, from config.xml. */
    private final Map<String, String> pluginClasses = new LinkedHashMap<String, String>();

    /** Service name -> plugin, created on first use. */
    private final Map<String, CordovaPlugin> plugins = new LinkedHashMap<String, CordovaPlugin>();

    private final CordovaInterface cordova;

    public CordovaWebView(Context context) {
        super(context);
        cordova = context instanceof CordovaInterface ? (CordovaInterface) context : null;
        getSettings().setJavaScriptEnabled(true);
        loadConfig(context);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    private void loadConfig(Context context) {
        int id = context.getResources().getIdentifier("config", "xml", context.getPackageName());
        if (id == 0) {
            Log.w(TAG, "res/xml/config.xml not found: no plugins");
            return;
        }
        XmlResourceParser parser = context.getResources().getXml(id);
        try {
            String service = null;
            String className = null;
            int event = parser.getEventType();
            while (event != XmlResourceParser.END_DOCUMENT) {
                if (event == XmlResourceParser.START_TAG) {
                    if ("feature".equals(parser.getName())) {
                        service = parser.getAttributeValue(null, "name");
                        className = null;
                    } else if ("param".equals(parser.getName()) && service != null
                            && "android-package".equals(parser.getAttributeValue(null, "name"))) {
                        className = parser.getAttributeValue(null, "value");
                    }
                } else if (event == XmlResourceParser.END_TAG && "feature".equals(parser.getName())) {
                    if (service != null && className != null) {
                        pluginClasses.put(service, className);
                    }
                    service = null;
                    className = null;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot read config.xml", e);
        } finally {
            parser.close();
        }
    }

    /**
     * The plugin of a service from config.xml, created once (cordova and webView set), or null when
     * the service is not configured or its class cannot be made.
     */
    public synchronized CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        if (plugin == null) {
            String className = pluginClasses.get(service);
            if (className == null) {
                return null;
            }
            try {
                plugin = (CordovaPlugin) Class.forName(className).newInstance();
            } catch (Exception e) {
                Log.e(TAG, "cannot create plugin " + className, e);
                return null;
            }
            plugin.cordova = cordova;
            plugin.webView = this;
            plugins.put(service, plugin);
        }
        return plugin;
    }

    /**
     * Runs a plugin action as the page asked: execute(action, new CordovaArgs(args), callback).
     * Returns "true" when the plugin handled the action, else "false"; an unknown service, an
     * unknown action or bad arguments are also answered as errors through the callback.
     */
    public String exec(String service, String action, String callbackId, String argsJson) {
        CallbackContext callbackContext = new CallbackContext(callbackId, this);
        CordovaPlugin plugin = getPlugin(service);
        if (plugin == null) {
            callbackContext.error("Class not found: " + service);
            return "false";
        }
        try {
            JSONArray args = new JSONArray(argsJson == null || argsJson.length() == 0 ? "[]" : argsJson);
            boolean handled = plugin.execute(action, new CordovaArgs(args), callbackContext);
            if (!handled) {
                callbackContext.error("Invalid action: " + action);
            }
            return String.valueOf(handled);
        } catch (JSONException e) {
            Log.e(TAG, "JSON error in " + service + "." + action, e);
            callbackContext.error("JSON error: " + e.getMessage());
            return "false";
        }
    }

    /** Tells the created plugins that the activity resumed. */
    public void handleResume(boolean multitasking) {
        for (CordovaPlugin plugin : createdPlugins()) {
            plugin.onResume(multitasking);
        }
    }

    /** Tells the created plugins that the activity paused. */
    public void handlePause(boolean multitasking) {
        for (CordovaPlugin plugin : createdPlugins()) {
            plugin.onPause(multitasking);
        }
    }

    private synchronized List<CordovaPlugin> createdPlugins() {
        return new ArrayList<CordovaPlugin>(plugins.values());
    }

    /** The object the page sees as window.cordovaBridge. */
    private class Bridge {
        @JavascriptInterface
        public String exec(String service, String action, String callbackId, String argsJson) {
            return CordovaWebView.this.exec(service, action, callbackId, argsJson);
        }
    }
}
