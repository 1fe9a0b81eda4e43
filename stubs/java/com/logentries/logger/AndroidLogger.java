// Local stand-in for an unserved library (Logentries): writes each line to logcat; nothing is sent.
package com.logentries.logger;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

/**
 * A remote log's client, with no remote end: each line goes to logcat under the tag "Logentries".
 */
public class AndroidLogger {
    private static final String TAG = "Logentries";

    /** The settings of the remote log are taken and not used. Declares IOException as opening a remote log may fail. */
    public static AndroidLogger createInstance(Context context, boolean useHttpPost, boolean useSsl,
                                               boolean isUsingDataHub, String dataHubAddress, int dataHubPort,
                                               String token, boolean logHostName) throws IOException {
        return new AndroidLogger();
    }

    public void log(String message) {
        Log.i(TAG, message);
    }
}
