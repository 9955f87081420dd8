/*
 * Fills the public fields of any subclass from a JSON object by reflection, matching each field
 * name to a key. Numbers, booleans and strings are copied directly, and nested Response types are
 * built through ResponseManager.parse. Collection fields are passed to a setter that the subclass
 * declares.
 */
package com.sytatro.vkapi.classes.MethodResponse;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Response implements Serializable {
    private static final long serialVersionUID = 1L;

    public void fillResponse(JSONObject data) throws IllegalAccessException, InstantiationException, JSONException {
        for (Field f : this.getClass().getFields()) {
            // A field whose key is missing or JSON null keeps its initial value. getFields also
            // returns public fields inherited from superclasses.
            if (Modifier.isPublic(f.getModifiers()) && !data.isNull(f.getName())) {
                if (f.getGenericType() == int.class || f.getGenericType() == Integer.class) {
                    f.setInt(this, data.optInt(f.getName(), 0));
                } else if (f.getGenericType() == long.class || f.getGenericType() == Long.class) {
                    f.setLong(this, data.optLong(f.getName(), 0));
                } else if (f.getGenericType() == double.class || f.getGenericType() == Double.class) {
                    f.setDouble(this, data.optDouble(f.getName(), 0));
                } else if (f.getGenericType() == boolean.class || f.getGenericType() == Boolean.class) {
                    // Booleans arrive as numbers, and any non-zero value becomes true.
                    f.set(this, data.optInt(f.getName()) == 0 ? false : true);
                } else if (f.getGenericType() == byte.class || f.getGenericType() == Byte.class) {
                    f.setByte(this, (byte) data.optInt(f.getName(), 0));
                } else if (f.getType() == String.class) {
                    f.set(this, data.opt(f.getName()));
                } else if (f.getType().getGenericSuperclass() == Response.class) {
                    f.set(this, ResponseManager.parse(f.getType(), data.optJSONObject(f.getName())));
                } else if (f.getType() == Collection.class) {
                    // For a field named attachments this builds setAttachments. That name is
                    // looked up only among methods declared on the runtime class that take one
                    // JSONArray parameter.
                    String methodName = "set" + Character.toUpperCase(f.getName().charAt(0)) + f.getName().substring(1);

                    try {
                        this.getClass().getDeclaredMethod(methodName, JSONArray.class).invoke(this, data.optJSONArray(f.getName()));
                    } catch (IllegalAccessException e) {
                        throw e;
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw new IllegalAccessException("Response.fillResponse: method for fill object not found [" + methodName + "]");
                    }
                } else {
                    throw new IllegalAccessException("Response.fillResponse: Proerty type is wrong");
                }
            }
        }
    }
}
