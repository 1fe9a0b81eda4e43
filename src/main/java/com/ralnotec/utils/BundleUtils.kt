package com.ralnotec.utils

import android.os.Bundle

object BundleUtils {
    /**
     * Every key of the bundle with its value; a null value becomes "" (as AnalyticsLog does for
     * its events).
     */
    @JvmStatic
    fun bundleToHashMap(bundle: Bundle): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        for (key in bundle.keySet()) {
            @Suppress("DEPRECATION")
            map[key] = bundle.get(key) ?: ""
        }
        return map
    }
}
