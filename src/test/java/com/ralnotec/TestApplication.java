package com.ralnotec;

import com.clevertap.android.sdk.ActivityLifecycleCallback;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.ManifestInfo;

import org.robolectric.Shadows;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import com.ralnotec.entities.TemporalValues;

/**
 * The app's Application under Robolectric. CleverTap keeps its state in statics, which Robolectric keeps
 * between tests while it makes a new Application per test; this clears them after each test.
 * facebook-core gets no advertising-id service, as on a device without Play services.
 * TemporalValues (process memory) is put back as a new process would have it, so tests don't depend on their order.
 */
public class TestApplication extends MainApplication implements TestLifecycleApplication {
    private static Map<Field, Object> processStart;
    @Override
    public void beforeTest(Method method) {
        // facebook-core waits for the advertising-id service unless binding to it fails at once
        Shadows.shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        if (processStart == null) {
            processStart = new HashMap<>();
            try {
                for (Field f : TemporalValues.class.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                        f.setAccessible(true);
                        processStart.put(f, f.get(null));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        try {
            CleverTapAPI.setInstances(null);
            clear(CleverTapAPI.class, "defaultConfig");
            clear(ManifestInfo.class, "instance");
            ActivityLifecycleCallback.registered = false;
            for (Map.Entry<Field, Object> field : processStart.entrySet()) {
                field.getKey().set(null, field.getValue());
            }
            TemporalValues.INSTANCE.resetTripData();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clear(Class<?> type, String field) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
