/*
 * Stand-in for Flexbox 1.x's FlexDirection (com.google.android.flexbox, not served by the registry for the
 * support library): the main axis along which items are placed.
 */
package com.google.android.flexbox;

public final class FlexDirection {
    public static final int ROW = 0;
    public static final int ROW_REVERSE = 1;
    public static final int COLUMN = 2;
    public static final int COLUMN_REVERSE = 3;

    private FlexDirection() {
    }
}
