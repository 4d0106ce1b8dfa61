/*
 * Stand-in for Flexbox 1.x's FlexDirection (com.google.android.flexbox, not served by the registry for the
 * support library): the main axis along which items are placed.
 */
package com.google.android.flexbox;

public final class FlexDirection {
    public static final int ROW = 0;

    private FlexDirection() {
    }
}
