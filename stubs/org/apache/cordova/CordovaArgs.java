// Stand-in for the Cordova 3.x host API (org.apache.cordova): the arguments the page passed to a
// plugin action, a JSON array.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CordovaArgs {

    private final JSONArray baseArgs;

    public CordovaArgs(JSONArray args) {
        this.baseArgs = args != null ? args : new JSONArray();
    }

    /** The argument at index as an object; throws JSONException when it is missing or no object. */
    public JSONObject getJSONObject(int index) throws JSONException {
        return baseArgs.getJSONObject(index);
    }

    /** The argument at index as text; throws JSONException when it is missing. */
    public String getString(int index) throws JSONException {
        return baseArgs.getString(index);
    }
}
