/*
 * Builds Response objects from JSON. parse creates the given class through its no-argument
 * constructor and lets fillResponse populate it, and parseList applies parse to each array element
 * in order.
 */
package com.sytatro.vkapi.classes.MethodResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseManager {
    public static Response parse(Class response, JSONObject responseJson) throws IllegalAccessException, InstantiationException, JSONException {
        Response r = (Response)response.newInstance();
        r.fillResponse(responseJson);
        return r;
    }

    public static ArrayList<? extends Response> parseList(Class response, JSONArray responseJson) throws IllegalAccessException, InstantiationException, JSONException {
        ArrayList<Response> array = new ArrayList<>(responseJson.length());

        for(int i = 0; i < responseJson.length(); i++) {
            // Each element must be a JSON object, or the cast throws ClassCastException.
            array.add(parse(response, (JSONObject)responseJson.get(i)));
        }

        array.trimToSize();
        return array;
    }
}
