/*
 * Parses an SMS code reply of the shape shown below: code and message come from the top level, and
 * veriCode and veriMsg come from the nested data object.
 */
package com.norralia.gamesdk.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsCodeResult {
    /**
     * {"code": "1","message": "", "data": {"veriCode": "印证TOKEN","veriMsg": "说明"}
     */

    String code;
    String message;
    String veriCode;
    String veriMsg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getVeriCode() {
        return veriCode;
    }

    public void setVeriCode(String veriCode) {
        this.veriCode = veriCode;
    }

    public String getVeriMsg() {
        return veriMsg;
    }

    public void setVeriMsg(String veriMsg) {
        this.veriMsg = veriMsg;
    }

    public SmsCodeResult(JSONObject jsonObject) {
        super();

        // Null input returns early and leaves all four fields null.
        if (jsonObject == null || "".equals(jsonObject)) {
            return;
        }

        this.setCode(jsonObject.optString("code"));
        this.setMessage(jsonObject.optString("message"));

        JSONObject data;
        try {
            // data is read as text and parsed again, so it works whether the reply nests data as
            // an object or as a JSON string. If data is missing or is not object text, the parse
            // throws: veriCode and veriMsg stay null while code and message are kept.
            data = new JSONObject(jsonObject.optString("data"));
            this.setVeriCode(data.optString("veriCode", ""));
            this.setVeriMsg(data.optString("veriMsg", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
