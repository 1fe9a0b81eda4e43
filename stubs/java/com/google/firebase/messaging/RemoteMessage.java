// Local stand-in for an unserved library (Firebase Cloud Messaging): a push message's data part.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A data message: the key/value pairs the sender put in it. Built from a data map by the
 * messaging service (from the intent that delivers it) or by a test.
 */
public class RemoteMessage {
    private final String messageId;
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.messageId = UUID.randomUUID().toString();
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    public String getMessageId() {
        return messageId;
    }

    /** Data messages carry no notification part, so this is always null. */
    public Notification getNotification() {
        return null;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** The notification part of a message, which data messages do not have. */
    public static class Notification {
    }
}
