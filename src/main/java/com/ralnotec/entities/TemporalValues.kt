/*
 * Keeps process-wide mutable state in one singleton shared by all callers: purchase flow, pre-sale
 * request, voucher, trip search data, stops and payment settings. The lateinit fields throw if
 * read before their first assignment, so updatePaymentMethods must run before paymentMethods is
 * read. checkModuleUpdate reads the list stored by updateVersions and compares a module's minimum
 * version against the bundled local version.
 */
package com.ralnotec.entities

import com.ralnotec.http.requests.AddTravelRequest
import com.ralnotec.navigation.BuyFlow
import java.util.Locale

object TemporalValues {
    lateinit var flow: BuyFlow
    lateinit var preSaleData: AddTravelRequest
    lateinit var voucher: Voucher
    var travelId = 0L
    var totalPrice = 0.0
    var messages = listOf<Message>()
    var versions = listOf<VersionStatus>()
    var sessionId: String = ""
    var agencyCode: String = ""
    var devicePlatform: Short = 1
    var deviceSk: String = ""
    var tripData = SearchModel()
    var goToTrip = false
    lateinit var paymentMethods : List<FormaDePago>
    var paradas = listOf<Parada>()
    var frecuentList = listOf<Parada>()
    var checkoutProStatus = false
    var clientId: String = ""

    fun updateMessages(messages: List<Message>) {
        this.messages = messages
    }

    fun updateVersions(versions: List<VersionStatus>) {
        this.versions = versions
    }

    var searchDataLoaded = false
    var arriveDateLoaded = false

    /**
     * Clears the search model together with both loaded flags so a new search does not see stale
     * flags.
     */
    fun resetTripData() {
        tripData = SearchModel()
        searchDataLoaded = false
        arriveDateLoaded = false
    }

    fun updatePaymentMethods(paymentList: List<FormaDePago>, checkoutProStatus: Boolean) {
        paymentMethods = paymentList
        this.checkoutProStatus = checkoutProStatus
    }

    /**
     * Returns an empty string when no stop has the id; if several match, the first one wins.
     */
    fun getDescripcionCortaById(id: Long): String {
        return paradas.find { it.id == id }?.descripcionCorta ?: ""
    }

    const val ORIGIN = 1
    const val DESTINATION = 2

    const val MODULE_VIAJES = "MISVIAJES"
    const val MODULE_COMPRAS = "COMPRA"
    const val MODULE_APP = "APP"
    const val MODULE_PROMOCIONES = "PROMOCIONES"
    const val MODULE_AYUDA = "AYUDA"
    // Local version compared against each module's minimum version
    private const val MODULE_VERSION = "1.1.39"
    var externalReference: String? = null
    /**
     * Non-numeric parts become 0, so "1.x.39" parses as (1, 0, 39); only a part count other than
     * three throws.
     */
    private fun parseVersion(versionStr: String): Triple<Int, Int, Int> {
        val parts = versionStr.split(".")
        if (parts.size != 3) {
            throw IllegalArgumentException("La versión no tiene el formato x.x.x")
        }

        val major = parts[0].toIntOrNull() ?: 0
        val minor = parts[1].toIntOrNull() ?: 0
        val patch = parts[2].toIntOrNull() ?: 0

        return Triple(major, minor, patch)
    }

    fun checkModuleUpdate(module: String): Boolean {
        val upperModule = module.uppercase(locale = Locale.getDefault())
        var needsUpdate = false
        // Module names match case-insensitively, and single() throws if more than one entry
        // matches.
        versions.filter { it.module.uppercase(locale = Locale.getDefault()) == upperModule }.let {
            if (it.isNotEmpty()) {
                val minVersion = it.single().minVersion
                val (major, minor, patch) = parseVersion(MODULE_VERSION)
                val (minMajor, minMinor, minPatch) = parseVersion(minVersion)

                // Compares major, then minor, then patch: a minimum of 1.2.0 against local 1.1.39
                // gives true at the minor step, while 1.1.39 itself gives false.
                needsUpdate = when {
                    minMajor > major -> true
                    minMajor < major -> false
                    minMinor > minor -> true
                    minMinor < minor -> false
                    minPatch > patch -> true
                    else -> false
                }
            }
        }
        return needsUpdate
    }
}
