/*
 * Part of the stand-in for the tsy pay SDK (com.tsy.sdk.pay: WeChat Pay and Alipay, hosts that can't be had here).
 * Billing: every payment answers unpaid. Only test code may hand in a Payment that plays the payment service's
 * part (it tells the server stand-in that the order was paid); then success is reported, on the main thread.
 */
package com.tsy.sdk.pay;

import android.os.Handler;
import android.os.Looper;

public final class PayStandIn {
    /** The payment service's part, handed in by test code only; none means every payment ends unpaid. */
    public static volatile Payment payment = null;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Pays the order with the given id; true when the payment service has taken it. */
    public interface Payment {
        boolean pay(String orderId);
    }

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

    /** Has the order paid, off the main thread, then reports the outcome on the main thread. */
    public static void notifyPaid(final String orderId, final Outcome outcome) {
        final Payment service = payment;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean done = service != null && service.pay(orderId);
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
