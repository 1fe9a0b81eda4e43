/*
 * Confirms a paid trip on the backend, checks the Mercado Pago sale state and sends the purchase
 * analytics events. checkSaleStatus waits three seconds and then sends one verification request
 * built from the shared TemporalValues. It reports the result through two LiveData streams.
 * confirmTravel sends the travel id, and only on success does it run the purchase logging. That
 * logging reads the sale state last stored in estadoMercadoPagoLiveData, so ticket ids,
 * transaction id and voucher number are filled in only if a verification has already delivered its
 * state; otherwise they fall back to null, "0" or "".
 */
package com.ralnotec.view.routing

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralnotec.R
import com.ralnotec.entities.EstadoMercadoPago
import com.ralnotec.entities.SearchModel
import com.ralnotec.entities.TemporalValues
import com.ralnotec.http.Base.BaseServiceResponse
import com.ralnotec.http.ConfirmTravel
import com.ralnotec.http.VerificarVentaMercadoPago
import com.ralnotec.http.requests.ConfirmTravelRequest
import com.ralnotec.http.requests.VerificarVentaMercadoPagoRequest
import com.ralnotec.utils.AnalyticsLog
import com.ralnotec.utils.AppLog
import com.ralnotec.utils.BundleUtils
import com.ralnotec.utils.DateUtils
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The Context is used both for string resources and to build the service calls.
 */
class LinkManagerViewModel(private val context: Context) : ViewModel() {
    /**
     * Posted only from checkSaleStatus: true when the verification call fails, false when it
     * succeeds.
     */
    private val checkSaleStatusMutableLiveData = MutableLiveData<Boolean>()
    val checkSaleStatusLiveData: LiveData<Boolean> = checkSaleStatusMutableLiveData

    /**
     * The latest sale state returned by verification; the purchase logging methods read it, not
     * the service directly.
     */
    private val estadoMercadoPagoMutableLiveData = MutableLiveData<EstadoMercadoPago>()
    val estadoMercadoPagoLiveData: LiveData<EstadoMercadoPago> = estadoMercadoPagoMutableLiveData

    /**
     * On error the failure is only written to the app log; no LiveData changes, so observers hear
     * nothing about a failed confirmation.
     */
    fun confirmTravel() {
        viewModelScope.launch {
            ConfirmTravel(context).execute(ConfirmTravelRequest(TemporalValues.travelId), object : BaseServiceResponse<Boolean> {
                override fun onSuccess(response: Boolean?) {
                    postConfirmation()
                }

                override fun onError(errorMessage: String) {
                    AppLog.e("ROUTING", "Error Confirmating travel")
                }

            })
        }
    }

    /**
     * Builds the Facebook purchase event from TemporalValues.preSaleData alone, not from the
     * search model.
     */
    private fun LogPurchaseFb() {
        val parametersFb = Bundle().apply {

            // The route joins the stop ids, so departure id 12 and arrival id 34 give "12 -> 34".
            val ruta = String.format(
                "%s -> %s",
                TemporalValues.preSaleData.stopDepartureId,
                TemporalValues.preSaleData.stopArrivalId
            )
            val departure_date = TemporalValues.preSaleData.departureDateTime
            val return_date = TemporalValues.preSaleData.returnDateTime

            // With no return date the trailing %s becomes "", so the description ends in a space.
            val fb_description = String.format("%s | %s %s", ruta, departure_date, return_date ?: "")

            putString("origin", TemporalValues.preSaleData.stopDepartureId)
            putString("destiny", TemporalValues.preSaleData.stopArrivalId)
            putString("date_going", TemporalValues.preSaleData.departureDateTime)
            putString("date_return", TemporalValues.preSaleData.returnDateTime ?: "")
            putString("fb_description", fb_description)
            TemporalValues.externalReference?.let { putString("mp_voucher_number", it) }
            // The item count is the number of legs, not passengers: "2" when a non-empty return
            // date exists, otherwise "1".
            if (!TemporalValues.preSaleData.returnDateTime.isNullOrEmpty()) {
                putString("fb_num_items", "2")
            } else {
                putString("fb_num_items", "1")
            }
            putString("fb_search_string", ruta)
            putString("fb_success", "1")
        }
        // The Double goes through its string form, so 1500.5 becomes BigDecimal "1500.5" rather
        // than the exact binary expansion of the Double.
        val amount = BigDecimal(TemporalValues.totalPrice.toString())
        AnalyticsLog.logFacebookPurchase(parametersFb, amount)
    }

    /**
     * Sends four things in order: the purchase-success event, the GA4 purchase event, a charged
     * event that carries this same bundle as a map, and finally user properties for origin,
     * destination and email.
     */
    private fun logPurchaseClevertap() {
        val bundle = Bundle()
        val searchModel: SearchModel = TemporalValues.flow.model
        bundle.putString(
            "currency",
            context.resources.getString(R.string.currency_ars)
        )
        bundle.putDouble("amount", TemporalValues.totalPrice)
        bundle.putDouble("value", TemporalValues.totalPrice)
        bundle.putString(
            "email",
            searchModel.clientEmail
        )
        bundle.putString("platform", "Android")
        bundle.putInt("passengers_quantity", searchModel._ticketQuantity)
        // Together with the check further down, offer_description is always present: the offer
        // text when there is an offer, otherwise "".
        if (searchModel.offer != null) {
            bundle.putString(
                "offer_description",
                searchModel.offer.description
            )
        }
        bundle.putString("going_origin_place_desc", TemporalValues.getDescripcionCortaById(searchModel._origin.id))
        bundle.putString(
            "going_origin_place_code",
            searchModel._origin.codigo
        )
        bundle.putLong("going_origin_place_id", searchModel._origin.id)
        bundle.putString("going_arrive_place_desc", TemporalValues.getDescripcionCortaById(searchModel._destiny.id))
        bundle.putString(
            "going_arrive_place_code",
            searchModel._destiny.codigo
        )
        bundle.putLong("going_arrive_place_id", searchModel._destiny.id)
        if (searchModel.offer == null) bundle.putString("offer_description", "")
        bundle.putString("ticket_status", "ACTIVE")
        bundle.putSerializable("going_date", searchModel.getSelectedArrive().getSale())
        // back_date is added only when the search has a return date.
        if (searchModel._returnDate != null) bundle.putSerializable("back_date", searchModel.getSelectedReturn().getSale())
        // Ticket ids are joined with ";", so [10, 11] gives "10;11"; the value is null when no
        // sale state has been received yet.
        bundle.putString(
            "ticket_id",
            estadoMercadoPagoLiveData.value?.ticketIds?.joinToString(";")
        )
        // If no sale state exists this is null, and its toString() at the charged event gives the
        // text "null".
        val nroVenta = estadoMercadoPagoLiveData.value?.idTransaccion
        bundle.putString(
            "nro_mercadopago",
            estadoMercadoPagoMutableLiveData.value?.nroMercadoPago ?: ""
        )
        val eventNamePurchase =
            context.resources.getString(R.string.analytics_event_purchase_success)
        AnalyticsLog.logEvent(eventNamePurchase, bundle)
        // GA
        val eventNamePurchaseGA =
            context.resources.getString(R.string.analytics_event_purchase)
        val bundleGA: Bundle = generatePurchaseBundle()
        AnalyticsLog.logGA4PurchaseEvent(eventNamePurchaseGA, bundleGA)

        // The charged event gets a list holding one entry: the purchase bundle converted to a map.
        val logs: ArrayList<HashMap<String, Any>> = ArrayList()
        logs.add(BundleUtils.bundleToHashMap(bundle))
        val chargedDetails = HashMap<String, Any>()
        chargedDetails["Amount"] = TemporalValues.totalPrice
        chargedDetails["Payment Mode"] = "MP"
        chargedDetails["Charged ID"] = nroVenta.toString()
        AnalyticsLog.logChargedEvent(chargedDetails, logs)
        val hashMap = HashMap<String, Any>()
        hashMap["purchase_origin_id"] =
            searchModel._origin.id.toString()
        hashMap["purchase_origin_code"] = searchModel._origin.codigo
        hashMap["purchase_origin_desc"] = searchModel._origin.descripcion
        hashMap["purchase_arrive_id"] =
            searchModel._destiny.id.toString()
        hashMap["purchase_arrive_code"] = searchModel._destiny.codigo
        hashMap["purchase_arrive_desc"] = searchModel._destiny.descripcion
        hashMap["purchase_email"] = searchModel.clientEmail
        AnalyticsLog.setUserProperties(hashMap)
    }

    /**
     * Called only from a successful confirmTravel; the CleverTap-side events are sent before the
     * Facebook one.
     */
    private fun postConfirmation() {
        logPurchaseClevertap()
        LogPurchaseFb()
    }



    /**
     * Does nothing when externalReference is null, so neither LiveData is posted in that case.
     */
    fun checkSaleStatus() {
        viewModelScope.launch {
            val externalReference = TemporalValues.externalReference

            if (externalReference != null) {
                val request = VerificarVentaMercadoPagoRequest(context)
                request.externalReference = externalReference
                request.usuarioSessionId = TemporalValues.sessionId
                // A fixed three-second wait precedes the single request; there is no retry loop.
                delay(3000)
                VerificarVentaMercadoPago(context).execute(request, object : BaseServiceResponse<EstadoMercadoPago> {
                    override fun onSuccess(response: EstadoMercadoPago?) {
                        // The flag is posted before the state, and a null response is posted as
                        // is.
                        checkSaleStatusMutableLiveData.postValue(false)
                        estadoMercadoPagoMutableLiveData.postValue(response)
                    }

                    override fun onError(errorMessage: String) {
                        // A failed verification is also logged as a purchase failure with the
                        // fixed reason "service_canceled".
                        checkSaleStatusMutableLiveData.postValue(true)
                        logFailedAnalytics()
                    }

                })
            }
        }
    }

    fun logFailedAnalytics() {
        val bundle = Bundle()
        bundle.putString(
            "reason",
            "service_canceled"
        )
        val eventName =
            context.resources.getString(R.string.analytics_event_purchase_failed)
        AnalyticsLog.logEvent(eventName, bundle)
    }

    /**
     * Builds the GA4 purchase bundle: currency, total value, transaction id and a single item that
     * describes the whole trip.
     */
    private fun generatePurchaseBundle(): Bundle {
        val bundle = Bundle()
        val searchModel: SearchModel = TemporalValues.flow.model
        // An origin code AAA and a destination code BBB give "AAA - BBB - " followed by the
        // arrival date in ISO form with its UTC offset.
        val item_id: String = (searchModel._origin.codigo + " - " + searchModel._destiny.codigo + " - "
                + DateUtils.formatDate(searchModel._arriveDate, "yyyy-MM-dd'T'HH:mm:ssXXX"))
        val currency_part: String = context.getString(R.string.currency_ars)
        val value_part: Double = TemporalValues.totalPrice
        // Falls back to "0" when no sale state or transaction id is available.
        val transactionId = estadoMercadoPagoLiveData.value?.idTransaccion?.toString() ?: "0"
        bundle.putString("currency", currency_part)
        bundle.putDouble("value", value_part)
        bundle.putString("transaction_id", transactionId)
        val items: ArrayList<Bundle> = ArrayList()
        val itemBundle = Bundle()
        itemBundle.putString("item_id", item_id)
        itemBundle.putString(
            "item_name",
            searchModel._origin.descripcion + " - " + searchModel._destiny.descripcion + " "
        )
        // The item price is the full purchase total, while quantity is the number of tickets.
        itemBundle.putDouble("price", TemporalValues.totalPrice)
        itemBundle.putInt("quantity", searchModel._ticketQuantity)
        items.add(itemBundle)
        // Items go in as a parcelable array of Bundles, which is the form Firebase Analytics uses
        // for its items parameter.
        bundle.putParcelableArray("items", items.toTypedArray<Bundle?>())
        return bundle
    }
}
