/*
 * Abstract base for objects that read from and write to a shared JSONObject field. Subclasses
 * implement parseJson, buildJson and getShortName, and use the protected put and typed get
 * helpers, which skip empty keys and fall back to defaults instead of failing on missing or
 * mistyped values.
 */
package com.norralia.gamesdk.interfa;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonParseInterface {
    /**
     * A subclass must assign this before any put call; put dereferences it without a null check,
     * while the get helpers treat null as a missing key.
     */
    protected JSONObject json;

    public abstract void parseJson(JSONObject jsonObject);

    public abstract JSONObject buildJson();

    public abstract String getShortName();// short name mapping

    protected void put(String key, int value) throws JSONException {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        json.put(key, value);
    }

    protected void put(String key, float value) throws JSONException {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        json.put(key, value);
    }

    protected void put(String key, double value) throws JSONException {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        json.put(key, value);
    }

    protected void put(String key, long value) throws JSONException {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        json.put(key, value);
    }

    /**
     * Unlike the numeric overloads, an empty value is skipped too, so empty strings are never
     * written; a JSONException is caught here despite the throws clause.
     */
    protected void put(String key, String value) throws JSONException {
        try {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return;
            }
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the default when the key is missing or JSON null, or when json.getInt throws; for
     * {"a":"x"}, getInt("a", 5) returns 5, while {"a":"12"} gives 12 because org.json coerces
     * numeric strings.
     */
    protected int getInt(String key, int value) {
        int result;
        try {
            result = isNullKey(key) ? value : json.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
            result = value;
        }
        return result;
    }

    protected boolean getBoolean(String key, boolean defaultVlaue) {
        boolean result;
        try {
            result = isNullKey(key) ? defaultVlaue : json.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
            result = defaultVlaue;
        }
        return result;
    }

    protected double getDouble(String key, double defaultVlaue) {
        double result;
        try {
            result = isNullKey(key) ? defaultVlaue : json.getDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
            result = defaultVlaue;
        }
        return result;
    }

    protected long getLong(String key, long value) {
        long result;
        try {
            result = isNullKey(key) ? value : json.getLong(key);
        } catch (JSONException e) {
            e.printStackTrace();
            result = value;
        }

        return result;
    }

    /**
     * Falls back to an empty string rather than null, so callers cannot tell a missing key from an
     * empty value.
     */
    protected String getString(String key) {
        String result;
        try {
            result = isNullKey(key) ? "" : json.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    boolean isNullKey(String key) {
        return json == null || TextUtils.isEmpty(key) || json.isNull(key);
    }
}
