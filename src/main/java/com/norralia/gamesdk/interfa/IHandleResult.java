/*
 * Single-method contract that takes an android.os.Message as the result to deliver.
 */
package com.norralia.gamesdk.interfa;

import android.os.Message;

public interface IHandleResult {
    /**
     * 提交结果到回调结果队列
     */
    public void postResult(Message msg);
}
