/*
 * Stand-in for the tsy pay SDK's Alipay (com.tsy.sdk.pay.alipay; Alipay is a host that can't be had here).
 * Billing: it answers unpaid — the user leaves the cashier without paying, so the callback hears onCancel — unless
 * test code has handed in PayStandIn.payment: then it reads the order id from "out_trade_no=<id>" in the order string, lets
 * the server stand-in know the order was paid, and calls onSuccess on the main thread.
 */
package com.tsy.sdk.pay.alipay;

import android.content.Context;

import com.tsy.sdk.pay.PayStandIn;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Alipay {
    public static final int ERROR_PAY = 2;
    public static final int ERROR_NETWORK = 3;

    private static final Pattern ORDER_ID = Pattern.compile("out_trade_no\"?\\s*[=:]\\s*\"?([^&\"]+)");

    private final String params;
    private final AlipayResultCallBack callback;

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }

    public Alipay(Context context, String params, AlipayResultCallBack callback) {
        this.params = params;
        this.callback = callback;
    }

    public void doPay() {
        if (PayStandIn.payment == null) {
            PayStandIn.onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onCancel();
                }
            });
            return;
        }
        String orderId = null;
        if (params != null) {
            String text = params;
            try {
                text = URLDecoder.decode(params, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                text = params;
            }
            Matcher matcher = ORDER_ID.matcher(text);
            if (matcher.find()) {
                orderId = matcher.group(1);
            }
        }
        if (orderId == null || orderId.isEmpty()) {
            PayStandIn.onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ERROR_PAY);
                }
            });
            return;
        }
        PayStandIn.notifyPaid(orderId, new PayStandIn.Outcome() {
            @Override
            public void paid() {
                callback.onSuccess();
            }

            @Override
            public void failed() {
                callback.onError(ERROR_NETWORK);
            }
        });
    }
}
