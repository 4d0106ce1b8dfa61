/*
 * Stand-in for the tsy pay SDK's WXPay (com.tsy.sdk.pay.weixin; WeChat Pay is a host that can't be had here).
 * Billing: it answers unpaid — WeChat is not installed here, so the callback hears onError(NO_OR_LOW_WX) — unless
 * test code has handed in PayStandIn.payment: then it reads the order id from the pay JSON's "prepayid", lets the server
 * stand-in know the order was paid, and calls onSuccess on the main thread.
 */
package com.tsy.sdk.pay.weixin;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tsy.sdk.pay.PayStandIn;

public class WXPay {
    public static final int NO_OR_LOW_WX = 1;
    public static final int ERROR_PAY_PARAM = 2;
    public static final int ERROR_PAY = 3;

    private static WXPay instance;
    private final String appId;

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }

    private WXPay(String appId) {
        this.appId = appId;
    }

    public static void init(Context context, String appId) {
        if (instance == null || !appId.equals(instance.appId)) {
            instance = new WXPay(appId);
        }
    }

    public static WXPay getInstance() {
        return instance;
    }

    public void doPay(String payParam, final WXPayResultCallBack callback) {
        if (PayStandIn.payment == null) {
            PayStandIn.onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(NO_OR_LOW_WX);
                }
            });
            return;
        }
        String prepayId = null;
        try {
            JsonObject json = new JsonParser().parse(payParam).getAsJsonObject();
            JsonElement id = json.get("prepayid");
            if (id != null && !id.isJsonNull()) {
                prepayId = id.getAsString();
            }
        } catch (RuntimeException e) {
            prepayId = null;
        }
        if (prepayId == null || prepayId.isEmpty()) {
            PayStandIn.onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ERROR_PAY_PARAM);
                }
            });
            return;
        }
        PayStandIn.notifyPaid(prepayId, new PayStandIn.Outcome() {
            @Override
            public void paid() {
                callback.onSuccess();
            }

            @Override
            public void failed() {
                callback.onError(ERROR_PAY);
            }
        });
    }
}
