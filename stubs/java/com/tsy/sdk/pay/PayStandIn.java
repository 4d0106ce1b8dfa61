/*
 * Part of the stand-in for the tsy pay SDK (com.tsy.sdk.pay: WeChat Pay and Alipay, hosts that can't be had here).
 * Billing: every payment answers unpaid, unless test code sets paid. When paid, the payment service's part is
 * played: it tells the server stand-in that the order was paid (POST form orderId=<id> to MyUrl.host +
 * "/payNotify"), as the service's notification would, and only then reports success, on the main thread.
 */
package com.tsy.sdk.pay;

import android.os.Handler;
import android.os.Looper;

import com.garraria.tureself.utils.MyUrl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class PayStandIn {
    /** Set by test code only: makes payments succeed. Never set by the app. */
    public static volatile boolean paid = false;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** What a paid order reports back. */
    public interface Outcome {
        void paid();

        void failed();
    }

    private PayStandIn() {
    }

    public static void onMain(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Tells the server the order was paid, off the main thread, then reports the outcome on the main thread. */
    public static void notifyPaid(final String orderId, final Outcome outcome) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(MyUrl.host + "/payNotify").openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(("orderId=" + URLEncoder.encode(orderId, "UTF-8")).getBytes("UTF-8"));
                    out.close();
                    int status = connection.getResponseCode();
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    if (in != null) {
                        in.close();
                    }
                    connection.disconnect();
                    ok = status >= 200 && status < 300;
                } catch (IOException e) {
                    ok = false;
                }
                final boolean done = ok;
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            outcome.paid();
                        } else {
                            outcome.failed();
                        }
                    }
                });
            }
        }, "pay-notify").start();
    }
}
