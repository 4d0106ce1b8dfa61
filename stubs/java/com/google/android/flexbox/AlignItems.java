/*
 * Stand-in for Flexbox 1.x's AlignItems (com.google.android.flexbox, not served by the registry for the support
 * library): how items sit across a line.
 */
package com.google.android.flexbox;

public final class AlignItems {
    public static final int STRETCH = 4;

    private AlignItems() {
    }
}
