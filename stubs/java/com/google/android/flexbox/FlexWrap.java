/*
 * Stand-in for Flexbox 1.x's FlexWrap (com.google.android.flexbox, not served by the registry for the support
 * library): whether items that don't fit go on to a new line.
 */
package com.google.android.flexbox;

public final class FlexWrap {
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
