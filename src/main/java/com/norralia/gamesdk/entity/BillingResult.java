/*
 * Parses a billing reply string into data, code and message, then parses the data string again for
 * type and content.
 */
package com.norralia.gamesdk.entity;

import org.json.JSONObject;

public class BillingResult {
    private String data;
    private int code;
    private String message;

    public BillingResult(String json) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            this.data = jsonObject.optString("data");
            this.code = jsonObject.optInt("code");
            this.message = jsonObject.optString("message");
            // data is itself parsed as JSON. If it is missing or is not object text, the exception
            // skips type and content, so they stay null while data, code and message keep their
            // values.
            jsonObject = new JSONObject(this.data);
            this.type = jsonObject.optString("type");
            this.content = jsonObject.optString("content");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String type;
    private String content;

    public String getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
