/*
 * Splits the raw payment result on ";" and keeps the text inside each part's braces as
 * resultStatus, memo or result.
 */
package com.norralia.gamesdk.entity;

/**
 * 支付宝返回的结果，格式 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;
    private String memo;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String param : rawResult.split(";")) {
            // resultStatus must be tested before result, because "resultStatus={...}" also starts
            // with "result"; reversing the order would store the status as result.
            if (param.startsWith("resultStatus")) {
                resultStatus = getValue(param, "resultStatus");
            } else if (param.startsWith("memo")) {
                memo = getValue(param, "memo");
            } else if (param.startsWith("result")) {
                result = getValue(param, "result");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // For "memo={ok}", start = 0 + 6 = 6 and end = 8, giving "ok"; a missing prefix makes
        // indexOf return -1, so start = 5 < 6 and "" is returned.
        int start = content.indexOf(prefix) + prefix.length();
        int end = content.lastIndexOf("}");
        return start >= prefix.length() && end >= start ? content.substring(start, end) : "";
    }

    /** 9000 支付成功，8000 处理中，4000 失败，6001 用户取消，6002 网络错误 */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
