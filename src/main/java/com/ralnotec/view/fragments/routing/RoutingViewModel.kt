/*
 * Confirms a travel held in the shared TemporalValues state, logs a purchase analytics event, and
 * checks a Mercado Pago sale's status, publishing results through LiveData. Every step reads
 * TemporalValues, so the travel id, pre-sale data, price, session and external reference must be
 * set before these methods run. Server calls run in viewModelScope and report back through
 * BaseServiceResponse callbacks.
 */
package com.ralnotec.view.fragments.routing

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralnotec.entities.EstadoMercadoPago
import com.ralnotec.entities.TemporalValues
import com.ralnotec.http.Base.BaseServiceResponse
import com.ralnotec.http.ConfirmTravel
import com.ralnotec.http.VerificarVentaMercadoPago
import com.ralnotec.http.requests.ConfirmTravelRequest
import com.ralnotec.http.requests.VerificarVentaMercadoPagoRequest
import com.ralnotec.utils.AnalyticsLog
import com.ralnotec.utils.AppLog
import java.math.BigDecimal
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RoutingViewModel(private val context: Context) : ViewModel() {

    /**
     * Set to true only by the sale-check error callback and to false by its success callback.
     */
    private val checkSaleStatusMutableLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private val estadoMercadoPagoMutableLiveData: MutableLiveData<EstadoMercadoPago> = MutableLiveData<EstadoMercadoPago>()
    val checkSaleStatusLiveData: LiveData<Boolean> = checkSaleStatusMutableLiveData
    val estadoMercadoPagoLiveData: LiveData<EstadoMercadoPago> = estadoMercadoPagoMutableLiveData

    fun confirmTravel() {
        // A travel id of zero or below skips the server call, yet the purchase event is still
        // logged below.
        if (TemporalValues.travelId > 0) {
            viewModelScope.launch {
                ConfirmTravel(context).execute(
                    ConfirmTravelRequest(TemporalValues.travelId),
                    object : BaseServiceResponse<Boolean> {
                        override fun onSuccess(response: Boolean?) {
                            // A null result only logs, so no analytics event is sent for it.
                            if (response != null) {
                                postConfirmation()
                            } else {
                                AppLog.d(
                                    "ROUTING",
                                    "Error Confirmating travel"
                                )
                            }
                        }

                        override fun onError(errorMessage: String) {
                            AppLog.e(
                                "ROUTING",
                                "Error Confirmating travel"
                            )
                        }

                    }
                )
            }
        } else {
            AppLog.d("ROUTING", "Error. Travel Id not found")
            postConfirmation()
        }
    }

    private fun postConfirmation() {
        val extras = Bundle()

        // With departure stop "12" and arrival "40" the route is "12 -> 40"; with departure date D
        // and no return date the description becomes "12 -> 40 | D " with a trailing space.
        val route = String.format(
            "%s -> %s",
            TemporalValues.preSaleData.stopDepartureId,
            TemporalValues.preSaleData.stopArrivalId
        )
        val fbDescription = String.format(
            "%s | %s %s",
            route,
            TemporalValues.preSaleData.departureDateTime,
            TemporalValues.preSaleData.returnDateTime ?: ""
        )

        extras.putString("origin", TemporalValues.preSaleData.stopDepartureId)
        extras.putString("destiny", TemporalValues.preSaleData.stopArrivalId)
        extras.putString("date_going", TemporalValues.preSaleData.departureDateTime)
        extras.putString("date_return", TemporalValues.preSaleData.returnDateTime ?: "")
        extras.putString("fb_description", fbDescription)
        if (TemporalValues.externalReference != null) extras.putString(
            "mp_voucher_number",
            TemporalValues.externalReference!!
        )
        // One item for a one-way trip; a non-empty return date counts the trip as two.
        if (TemporalValues.preSaleData.returnDateTime.isNullOrEmpty()) extras.putString(
            "fb_num_items",
            "1"
        ) else extras.putString(
            "fb_num_items",
            "2"
        )
        extras.putString("fb_search_string", route)
        extras.putString("fb_success", "1")

        // Going through toString makes BigDecimal take the value's printed decimal form.
        AnalyticsLog.logFacebookPurchase(extras, BigDecimal(TemporalValues.totalPrice.toString()))
    }

    fun checkSaleStatus() {
        viewModelScope.launch {
            // With no external reference nothing is requested and neither LiveData changes.
            TemporalValues.externalReference?.let { externalReference ->

                val req = VerificarVentaMercadoPagoRequest(context).apply {
                    this.externalReference = externalReference
                    this.usuarioSessionId = TemporalValues.sessionId
                }

                // Suspends for three seconds before querying; the wait ends early if the view
                // model's scope is cancelled.
                delay(3000)

                VerificarVentaMercadoPago(context).execute(req,
                    object : BaseServiceResponse<EstadoMercadoPago> {
                        override fun onSuccess(response: EstadoMercadoPago?) {
                            // postValue can be called from any thread; the flag is posted before
                            // the status, and a null status is posted as is.
                            checkSaleStatusMutableLiveData.postValue(false)
                            estadoMercadoPagoMutableLiveData.postValue(response)
                        }
                        override fun onError(errorMessage: String) {
                            checkSaleStatusMutableLiveData.postValue(true)
                        }
                    })
            }
        }
    }

    /**
     * Splits the string on "&", then each part on "=", and returns the value whose name equals
     * tag, or "" if none does. For "a=1&b=2" and tag "b" it returns "2". Each part needs a name
     * and a non-empty value after "=", otherwise the [1] index throws.
     */
    private fun getQueryString(url: String, tag: String): String {
        val params: Array<String> =
            url.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val map: MutableMap<String, String> = HashMap()
        for (param in params) {
            val name = param.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            val value = param.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
            // A repeated name keeps the value seen last.
            map[name] = value
        }
        // HashMap iteration order is unspecified, so which keys get printed before the match
        // varies.
        for (key in map.keys) {
            if (key == tag) {
                return map.getValue(key)
            }
            println("Name=$key")
            println("Value=" + map[key])
        }
        return ""
    }
}
