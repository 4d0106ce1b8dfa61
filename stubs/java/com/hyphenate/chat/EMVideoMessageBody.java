/*
 * Stand-in for the Easemob chat SDK's video body (com.hyphenate.chat.EMVideoMessageBody), which no registry
 * here serves: the video file on this device (sent ones), its address on the relay (once uploaded, and for
 * received ones), its thumbnail and its length in seconds.
 */
package com.hyphenate.chat;

public class EMVideoMessageBody extends EMMessageBody {
    String localUrl;
    String remoteUrl;
    String localThumb;
    int duration;

    EMVideoMessageBody(String localUrl, String remoteUrl, String localThumb, int duration) {
        this.localUrl = localUrl;
        this.remoteUrl = remoteUrl;
        this.localThumb = localThumb;
        this.duration = duration;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public int getDuration() {
        return duration;
    }
}
