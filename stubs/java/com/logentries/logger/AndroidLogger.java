// Local stand-in for an unserved library (Logentries): keeps its settings and writes each line to logcat; nothing is sent.
package com.logentries.logger;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

/**
 * A remote log's client, with no remote end: each line goes to logcat under the tag "Logentries".
 */
public class AndroidLogger {
    private static final String TAG = "Logentries";

    private final Context context;
    private final boolean useHttpPost;
    private final boolean useSsl;
    private final boolean isUsingDataHub;
    private final String dataHubAddress;
    private final int dataHubPort;
    private final String token;
    private final boolean logHostName;

    private AndroidLogger(Context context, boolean useHttpPost, boolean useSsl, boolean isUsingDataHub,
                          String dataHubAddress, int dataHubPort, String token, boolean logHostName) {
        this.context = context;
        this.useHttpPost = useHttpPost;
        this.useSsl = useSsl;
        this.isUsingDataHub = isUsingDataHub;
        this.dataHubAddress = dataHubAddress;
        this.dataHubPort = dataHubPort;
        this.token = token;
        this.logHostName = logHostName;
    }

    /** Declares IOException as opening a remote log may fail. */
    public static AndroidLogger createInstance(Context context, boolean useHttpPost, boolean useSsl,
                                                            boolean isUsingDataHub, String dataHubAddress, int dataHubPort,
                                                            String token, boolean logHostName) throws IOException {
        return new AndroidLogger(context, useHttpPost, useSsl, isUsingDataHub, dataHubAddress, dataHubPort, token, logHostName);
    }

    public void log(String message) {
        Log.i(TAG, message);
    }
}
