/*
 * Stand-in for ZLoading's Z_TYPE (com.zyao89.view.zloading, not served by the registry): the kinds of loading
 * animation a ZLoadingDialog can draw.
 */
package com.zyao89.view.zloading;

public enum Z_TYPE {
    CIRCLE,
    DOUBLE_CIRCLE,
    LEAF_ROTATE,
    STAR_LOADING
}
