// Local stand-in for an unserved library (Firebase Cloud Messaging): the install's token and topics.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The token is an id made on this install and kept in its preferences. When it is first made it
 * is handed to the app's messaging service (onNewToken), which is how the app learns it. Topic
 * subscriptions are kept beside it. No server is contacted.
 */
public class FirebaseMessaging {
    static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    static final String EXTRA_TOKEN = "token";
    private static final String PREFERENCES = "com.google.firebase.messaging";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TOPICS = "topics";

    private static FirebaseMessaging instance;
    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    /** Called when the app's process starts (FirebaseInitProvider) and by the messaging service. */
    static synchronized FirebaseMessaging initialize(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != application)
            instance = new FirebaseMessaging(application);
        return instance;
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null)
            throw new IllegalStateException("FirebaseMessaging is not initialized in this process");
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        synchronized (this) {
            Set<String> topics = new HashSet<>(preferences().getStringSet(KEY_TOPICS, new HashSet<>()));
            topics.add(topic);
            preferences().edit().putStringSet(KEY_TOPICS, topics).apply();
        }
        source.setResult(null);
        return source.getTask();
    }

    /**
     * Returns this install's token, making it first if there is none. A new token is kept only
     * once the messaging service has been asked to take it, so a failed hand-over is retried.
     */
    synchronized String token() {
        String token = preferences().getString(KEY_TOKEN, null);
        if (token == null) {
            String made = UUID.randomUUID().toString();
            if (deliverNewToken(made)) {
                preferences().edit().putString(KEY_TOKEN, made).apply();
                token = made;
            }
        }
        return token;
    }

    private boolean deliverNewToken(String token) {
        Intent probe = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(probe, 0);
        if (services == null || services.isEmpty())
            return false;
        ServiceInfo service = services.get(0).serviceInfo;
        Intent intent = new Intent(ACTION_NEW_TOKEN).setClassName(service.packageName, service.name).putExtra(EXTRA_TOKEN, token);
        try {
            return context.startService(intent) != null;
        } catch (IllegalStateException | SecurityException e) {
            return false;
        }
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
