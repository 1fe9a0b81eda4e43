// Local stand-in for an unserved library (Firebase Analytics): the calls are taken and have no effect.
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

/**
 * Events, the user id and user properties are accepted and sent nowhere. The app-instance id is
 * made on this install and kept in its preferences.
 */
public class FirebaseAnalytics {
    private static final String PREFERENCES = "com.google.firebase.analytics";
    private static final String KEY_APP_INSTANCE_ID = "appInstanceId";

    private static FirebaseAnalytics instance;
    private final Context context;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != application)
            instance = new FirebaseAnalytics(application);
        return instance;
    }

    public void setUserId(String id) {
    }

    public void setUserProperty(String name, String value) {
    }

    public void logEvent(String name, Bundle params) {
    }

    public Task<String> getAppInstanceId() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        synchronized (FirebaseAnalytics.class) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            String id = preferences.getString(KEY_APP_INSTANCE_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString(KEY_APP_INSTANCE_ID, id).apply();
            }
            source.setResult(id);
        }
        return source.getTask();
    }
}
