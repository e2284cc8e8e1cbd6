/*
 * Parses the AdMob server parameter string as JSON and wraps the resulting object in ServerParams.
 */
package com.admob.mobileads.common;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerParamsParser {
    public ServerParams parse(String param) throws JSONException {
        // A null string is reported as JSONException, so it reaches callers through the same
        // exception type as malformed JSON.
        if (param == null) {
            throw new JSONException("Server parameter must be not null");
        } else {
            JSONObject jsonObject = new JSONObject(param);
            return new ServerParams(jsonObject);
        }
    }
}
