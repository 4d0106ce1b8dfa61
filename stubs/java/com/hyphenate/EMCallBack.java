/*
 * Stand-in for the Easemob chat SDK's callback (com.hyphenate.EMCallBack), which no registry here serves:
 * the result of a login or of sending one message.
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
