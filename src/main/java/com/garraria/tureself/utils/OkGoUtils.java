/*
 * Posts form and multipart requests through one shared OkHttp client and hands each reply to a
 * listener on the main thread. normalRequest and upLoadFile build a body from the HttpParams and
 * pass it to send with a Reply adapter. send queues the call, reads the body on OkHttp's worker
 * thread and posts success or error through mainHandler.
 */
package com.garraria.tureself.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garraria.tureself.listener.onNormalRequestListener;
import com.garraria.tureself.listener.onUploadFileListener;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/** Sends the app's requests to the server; every reply reaches its listener on the main thread. */
public class OkGoUtils {
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so every listener callback runs on the UI thread and may touch
     * views.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void normalRequest(String url, Context context, HttpParams params, final onNormalRequestListener listener) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        // Each parameter becomes one url-encoded form field; for ThreeLoginPhoneActivity.getCode
        // that is the single ciphertext field.
        for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        send(new Request.Builder().url(url).tag(context).post(form.build()).build(), new Reply() {
            @Override
            public void success(Response<String> response) {
                listener.onSuccess(response);
            }

            @Override
            public void error(Response<String> response) {
                listener.onError(response);
            }
        });
    }

    public static void upLoadFile(String url, Context context, HttpParams params, String fileKey, final File file,
                                  final onUploadFileListener listener) {
        MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
            multipart.addFormDataPart(entry.getKey(), entry.getValue());
        }
        multipart.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        // onStart runs synchronously on the caller's thread, before the request is even queued.
        listener.onStart();
        send(new Request.Builder().url(url).tag(context).post(multipart.build()).build(), new Reply() {
            @Override
            public void success(Response<String> response) {
                // No progress is reported while sending. A single Progress built with the file
                // length as both values comes just before onSuccess, and onFinish ends both paths.
                listener.onUploadProgress(new Progress(file.length(), file.length()));
                listener.onSuccess(response);
                listener.onFinish();
            }

            @Override
            public void error(Response<String> response) {
                listener.onError(response);
                listener.onFinish();
            }
        });
    }

    private interface Reply {
        void success(Response<String> response);

        void error(Response<String> response);
    }

    /**
     * Both request kinds share this; the Reply adapter turns the outcome into listener calls, and
     * at most one of its methods runs per request.
     */
    private static void send(Request request, final Reply reply) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Connection failures and timeouts arrive here as an IOException and become an
                // error reply with no body.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        reply.error(Response.<String>error());
                    }
                });
            }

            @Override
            public void onResponse(final com.squareup.okhttp.Response httpResponse) throws IOException {
                // The body is read here on the worker thread, because string() does blocking I/O
                // that must stay off the main thread; it is read even for non-success statuses.
                final String body = httpResponse.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any status outside 200–299 counts as an error, and the body read above
                        // is then not passed on.
                        if (httpResponse.isSuccessful()) {
                            reply.success(Response.success(body));
                        } else {
                            reply.error(Response.<String>error());
                        }
                    }
                });
            }
        });
    }
}
