/*
 * Sends app analytics to Firebase Analytics, CleverTap and the Facebook SDK from one singleton.
 * init starts one background run that reads the device id and then sets up each SDK in turn,
 * storing the instances in shared fields. The Firebase and CleverTap logging methods read those
 * fields; when one is missing they call init if given an Activity, and otherwise drop the call.
 * Each of those calls launches its own IO coroutine that first joins the current init job, so
 * events sent right after startup wait for setup. Event values are converted to Bundle types for
 * Firebase and date-normalized for CleverTap.
 */
package com.ralnotec.utils

import android.app.Activity
import android.app.NotificationManager
import android.os.Bundle
import com.ralnotec.MainApplication
import com.ralnotec.R
import com.ralnotec.entities.TemporalValues
import com.ralnotec.entities.enums.EnvironmentVariables
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.InAppNotificationButtonListener
import com.clevertap.android.sdk.pushnotification.CTPushNotificationListener
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object AnalyticsLog {
    /**
     * Set first in the init run because Firebase uses it as user id and CleverTap as login
     * Identity.
     */
    var deviceId: String? = null
    /**
     * Null until the init run reaches the end of Firebase setup, and stays null if that setup
     * throws.
     */
    var firebaseInstance: FirebaseAnalytics? = null
    /**
     * Null until CleverTap setup finishes, and also null when both instance lookups return null.
     */
    var cleverTapInstance: CleverTapAPI? = null
    /**
     * Assigned only inside the Facebook SDK init callback, so the Facebook logging methods do
     * nothing before that callback runs.
     */
    private var facebookLoggerInstance: AppEventsLogger? = null
    /**
     * True from an init call until its background run ends. Calls in between return without
     * starting a second run, while a call after the run ends repeats the whole setup.
     */
    private var initializationInProgress = false
    /**
     * Job of the latest init run, joined by every logging coroutine. It stays null if init was
     * never called, and then the join is skipped.
     */
    private var initJob: Job? = null

    private val ymdRegex = Regex("\\d{4}-\\d{2}-\\d{2}")
    /**
     * Shared formatter. SimpleDateFormat keeps mutable parse state, so toDateFromYMD locks on it.
     * UTC makes a parsed day start at midnight UTC whatever the device zone is.
     */
    private val ymdFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        .apply { timeZone = TimeZone.getTimeZone("UTC") }

    fun init(activity: Activity) {
        if (initializationInProgress) return
        initializationInProgress = true

        // Returns before any instance is set. The logging calls wait for this run before they
        // reach the instances.
        initJob = CoroutineScope(Dispatchers.IO).launch {
            // The device id must be read before the SDK setup calls, since Firebase and CleverTap
            // read deviceId while they set up.
            deviceId = DeviceUtils.getDevivceId(activity.baseContext)
            initFirebase(activity)
            initCleverTap(activity)
            initFacebookLog(activity)
            initializationInProgress = false
        }
    }

    private fun initCleverTap(activity: Activity) {
        try {
            var clevertapDefaultInstance = CleverTapAPI.getDefaultInstance(activity)
            // Listeners, the notification channel and login are set up whenever either lookup
            // returns an instance. cleverTapInstance is assigned either way and may stay null.
            if (clevertapDefaultInstance == null) {
                clevertapDefaultInstance = CleverTapAPI.getDefaultInstance(activity.applicationContext)
            }
                clevertapDefaultInstance?.let { instance ->
                    // Registramos los listeners
                    if (activity is InAppNotificationButtonListener) {
                        instance.setInAppNotificationButtonListener(activity)
                    }
                    if (activity is CTPushNotificationListener) {
                        instance.setCTPushNotificationListener(activity)
                    }

                    // Configuración del canal de notificaciones
                    val channelId = (activity.application as MainApplication).environmentManager.getResourceString(
                        EnvironmentVariables.ClevertapNotificationChannel
                    )

                    CleverTapAPI.createNotificationChannel(
                        activity,
                        channelId,
                        channelId,
                        channelId,
                        NotificationManager.IMPORTANCE_MAX,
                        true
                    )

                    // deviceId is sent as the login Identity even when it is null.
                    instance.onUserLogin(hashMapOf<String, Any?>("Identity" to deviceId))
                    AppLog.i("Clevertap init", deviceId ?: "null")
                }
            cleverTapInstance = clevertapDefaultInstance
        } catch (e: Exception) {
            AppLog.e("Clevertap", "Init error", e)
        }
    }

    private fun initFirebase(activity: Activity) {
        try {
            val firebaseDefaultInstance = FirebaseAnalytics.getInstance(activity)

            // The user id and property are set only when a device id exists, but the instance is
            // stored either way.
            deviceId?.let { deviceIdValue ->
                firebaseDefaultInstance.apply {
                    setUserId(deviceIdValue)
                    setUserProperty("device_id", deviceIdValue)
                }
            }
            AppLog.i("Firebase init", deviceId ?: "null")
            firebaseInstance = firebaseDefaultInstance

            // The app instance id arrives asynchronously after firebaseInstance is already set.
            // TemporalValues.clientId keeps its previous value until success and is left unchanged
            // on failure.
            FirebaseAnalytics.getInstance(activity).getAppInstanceId().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    TemporalValues.clientId = task.result
                    AppLog.e("GA4", "Client ID: " + TemporalValues.clientId)
                } else {
                    AppLog.e("GA4", "No se pudo obtener el Client ID", task.exception)
                }
            }

        } catch (e: Exception) {
            AppLog.e("Firebase", "Init error", e)
        }
    }

    private fun initFacebookLog(activity: Activity) {
        try {
            // 1) Setea AppId desde recursos
            val fbAppId = activity.getString(R.string.facebook_app_id) // tu clave en strings.xml
            FacebookSdk.setApplicationId(fbAppId)

            FacebookSdk.setClientToken(activity.getString(R.string.facebook_prod_client_token))
            // 2) Configuración previa a la inicialización
            FacebookSdk.setAdvertiserIDCollectionEnabled(false)
            FacebookSdk.setAutoLogAppEventsEnabled(false)         // evita el auto-log de eventos de la app
            FacebookSdk.setAutoInitEnabled(true)
            // 3) Inicializa el SDK con callback
            FacebookSdk.sdkInitialize(activity.applicationContext) {
                AppLog.d("Facebook", "✅ SDK inicializado correctamente (callback)")
                // 4) Activa la app y obtén el logger sólo cuando ya esté listo
                try {
                    AppEventsLogger.activateApp(activity.application)
                    facebookLoggerInstance = AppEventsLogger.newLogger(activity)

                } catch (e: Exception) {
                    AppLog.e("Facebook", "❌ Error al activar AppEventsLogger", e)
                }
            }
        } catch (e: Exception) {
            AppLog.e("Facebook", "❌ Initialization failed", e)
        }
    }

    fun logEvent(event: String, data: Bundle? = null, activity: Activity? = null) {
        // Initialization check
        if (firebaseInstance == null || cleverTapInstance == null || deviceId == null) {
            if (activity != null) {
                init(activity)
            } else {
                AppLog.e("AnalyticsLog", "Cannot log event - instances not initialized and no Activity provided")
                return
            }
        }

        // The Bundle is read on the caller's thread, so changes the caller makes after this
        // returns do not reach the event.
        val bundleAsMap = data?.let { bundle -> toMap(bundle) }

        CoroutineScope(Dispatchers.IO).launch {
            initJob?.join()
            val enrichedData = mutableMapOf<String, Any>()
            // device_id is written first and the caller's values after it, so a "device_id" key in
            // the Bundle replaces the looked-up id.
            deviceId?.let { enrichedData["device_id"] = it }
            if (bundleAsMap != null) {
                enrichedData.putAll(bundleAsMap)
            }
            // Both SDKs receive the same merged map: Firebase gets it as a typed Bundle, and
            // CleverTap gets it with date strings and Calendars converted.
            firebaseInstance?.logEvent(event, enrichedData.toFirebaseBundle())
            cleverTapInstance?.pushEvent(event, normalizedForCleverTap(enrichedData))
        }
    }

    /**
     * Does not call init or wait for the init job; with no logger the event is dropped without a
     * log line.
     */
    fun facebookLogEvent(eventName: String, params: Bundle) {
        try {
            facebookLoggerInstance?.let {
                it.logEvent(eventName, params)
            }
        } catch (e: Exception) {
            AppLog.e("Facebook", "Error al loguear evento", e)
        }
    }

    fun logFacebookPurchase(params: Bundle, amount: BigDecimal) {
        try {
            facebookLoggerInstance?.let {
                // The currency is always ARS, and the amount is passed through unchanged.
                it.logPurchase(amount, Currency.getInstance("ARS"), params)
            }
        } catch (e: Exception) {
            AppLog.e("Facebook", "Error al loguear evento", e)

        }
    }

    fun logChargedEvent(details: HashMap<String, Any>, items: ArrayList<HashMap<String, Any>>, activity: Activity? = null) {
        if (cleverTapInstance == null || deviceId == null) {
            if (activity != null) {
                init(activity)
            } else {
                AppLog.e("AnalyticsLog", "Cannot log charged event - CleverTap not initialized and no Activity provided")
                return
            }
        }

        CoroutineScope(Dispatchers.IO).launch {
            initJob?.join()
            // Details and each item map go through the same date normalization. They are read
            // inside the coroutine, so they hold whatever the caller's maps contain at that
            // moment.
            val normalizedDetails = details.normalizedForCleverTap().toHashMap()
            val normalizedItems = ArrayList(items.map { it.normalizedForCleverTap().toHashMap() })

            cleverTapInstance?.pushChargedEvent(normalizedDetails, normalizedItems)
        }
    }

    fun logGA4PurchaseEvent(event: String, data: Bundle?, activity: Activity? = null) {
        if (firebaseInstance == null || deviceId == null) {
            if (activity != null) {
                init(activity)
            } else {
                AppLog.e("AnalyticsLog", "Cannot log purchase event - Firebase not initialized and no Activity provided")
                return
            }
        }

        // Copies the caller's Bundle before the coroutine starts, so later changes to it are not
        // logged.
        val dataCopy = data?.let { Bundle(it) }

        CoroutineScope(Dispatchers.IO).launch {
            initJob?.join()
            val enrichedData = Bundle()
            deviceId?.let { enrichedData.putString("device_id", it) }
            // Merged after device_id, so a caller's "device_id" value wins.
            dataCopy?.let { enrichedData.putAll(it) }
            firebaseInstance?.logEvent(event, enrichedData)
            AppLog.d("Firebase Log", event)
        }
    }

    fun setUserProperties(data: HashMap<String, Any>, activity: Activity? = null) {
        if (cleverTapInstance == null || deviceId == null) {
            if (activity != null) {
                init(activity)
            } else {
                AppLog.e("AnalyticsLog", "Cannot set user properties - CleverTap not initialized and no Activity provided")
                return
            }
        }

        CoroutineScope(Dispatchers.IO).launch {
            initJob?.join()
            // The map is pushed as given, without the date normalization used for events.
            cleverTapInstance?.pushProfile(data)
            AppLog.d("Clevertap user properties", data.keys.toString())
        }
    }

    private fun toMap(bundle: Bundle): Map<String, Any> {
        // Null Bundle values become empty strings, because the map's value type does not allow
        // null.
        return bundle.keySet().associate { key ->
            key to (bundle.get(key) ?: "")
        }
    }

    fun Map<String, Any>.toHashMap(): HashMap<String, Any> {
        return HashMap(this)
    }

    fun Map<String, Any>.toFirebaseBundle(): Bundle {
        val bundle = Bundle()
        // Types without a case, such as a BigDecimal 12.50, are stored as their toString form
        // "12.50". A Date is stored as epoch milliseconds.
        forEach { (key, value) ->
            when (value) {
                is String -> bundle.putString(key, value)
                is Int    -> bundle.putInt(key, value)
                is Long   -> bundle.putLong(key, value)
                is Boolean-> bundle.putBoolean(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float  -> bundle.putFloat(key, value)
                is Date   -> bundle.putLong(key, value.time) // ms
                else      -> bundle.putString(key, value.toString())
            }
        }
        return bundle
    }

    private fun normalizedForCleverTap(map: Map<String, Any>): Map<String, Any> {
        // LinkedHashMap keeps the caller's key order in the pushed payload.
        val out = LinkedHashMap<String, Any>(map.size)
        map.forEach { (k, v) ->
            out[k] = when (v) {
                is String -> toDateFromYMD(v) ?: v  // Evaluar y convertir fechas
                is Date -> v
                is Calendar -> "\$D_${v.timeInMillis / 1000}" // CT usa segundos
                else -> v
            }
        }
        return out
    }

    private fun HashMap<String, Any>.normalizedForCleverTap(): Map<String, Any> = normalizedForCleverTap(this)

    private fun toDateFromYMD(s: String): Date? {
        return try {
            // Validación previa con regex antes de intentar parsear
            if (!s.matches(ymdRegex)) {
                AppLog.e("DateConversion", "Formato no válido, no coincide con regex: $s")
                return null
            }

            // Parseamos la fecha inicial y aplicamos el offset
            synchronized(ymdFormatter) { ymdFormatter.parse(s) }?.let { parsed ->
                val offsetMillis = 10800L * 1000L // 10800 segundos en ms
                Date(parsed.time + offsetMillis)
            }
        } catch (e: Exception) {
            // Parse errors return null, so the caller falls back to the original string.
            AppLog.e("DateConversion", "Error al parsear fecha: $s", e)
            null
        }
    }
}
