package com.syrarel.cordova.listener;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

/**
 * Base of the app's Cordova plugins. Every action ends here: the page is answered with the action
 * name and the call counts as handled.
 */
public class BaseCordovaListener extends CordovaPlugin {

	@Override
	public boolean execute(String action, CordovaArgs args,
			CallbackContext callbackContext) throws JSONException {
		if (callbackContext != null) {
			callbackContext.success(action);
		}
		return true;
	}
}
