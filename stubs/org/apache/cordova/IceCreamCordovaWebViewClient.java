// Stand-in for the Cordova 3.x host API (org.apache.cordova): the web view client Cordova 3.x used
// from Android 4.0 on. Here it behaves as CordovaWebViewClient.
package org.apache.cordova;

public class IceCreamCordovaWebViewClient extends CordovaWebViewClient {

    public IceCreamCordovaWebViewClient(CordovaInterface cordova, CordovaWebView view) {
        super(cordova, view);
    }
}
