/*
 * Stand-in for the Easemob chat SDK's options (com.hyphenate.chat.EMOptions), which no registry here serves.
 * The rest server is where the stand-in's message relay is (the app's server stand-in).
 */
package com.hyphenate.chat;

public class EMOptions {
    private volatile String restServer;

    public void setRestServer(String restServer) {
        this.restServer = restServer;
    }

    public String getRestServer() {
        return restServer;
    }
}
