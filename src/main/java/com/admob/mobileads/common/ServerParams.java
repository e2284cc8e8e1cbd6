/*
 * Keeps one parsed JSON object; the package-private constructor lets only classes in this package
 * create one.
 */
package com.admob.mobileads.common;

import org.json.JSONObject;

/**
 * The server parameters of the mediation network, as ServerParamsParser parsed them.
 */
public class ServerParams {
    private final JSONObject json;

    ServerParams(JSONObject json) {
        this.json = json;
    }
}
