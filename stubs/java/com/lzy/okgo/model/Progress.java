/*
 * Stand-in for OkGo's Progress (com.lzy.okgo, not served by the registry): how much of an upload has gone.
 */
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    public long totalSize;
    public float fraction;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize == 0 ? 1f : (float) currentSize / totalSize;
    }
}
