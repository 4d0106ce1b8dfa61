/*
 * Receives one request's outcome: the success or error response body as a string, or upload
 * progress.
 */
package com.garraria.tureself.listener;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public interface onNormalRequestListener {
    void onSuccess(Response<String> response);

    void onError(Response<String> response);

    void onUploadProgress(Progress progress);
}
