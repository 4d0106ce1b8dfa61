/*
 * Follows one file upload through its start, progress, success or error response, and finish.
 */
package com.garraria.tureself.listener;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public interface onUploadFileListener {
    void onStart();

    void onSuccess(Response<String> response);

    void onUploadProgress(Progress progress);

    void onError(Response<String> response);

    void onFinish();
}
