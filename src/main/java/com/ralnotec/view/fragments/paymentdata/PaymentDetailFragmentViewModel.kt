/*
 * Drives the payment-detail step of a purchase flow. It reads the trip choices from the BuyFlow
 * model, sends them to payment, travel and checkout services, and keeps the results in the shared
 * TemporalValues object. registerPreSaleData always ends by calling checkoutPro, whether the
 * travel was registered, came back with no id or failed. The failure paths first call loadData to
 * store fallback pre-sale data. The checkout URL reaches the screen through checkoutProLiveData.
 * setPreventa must run before promotionsArray or havePromotions is read.
 */
package com.ralnotec.view.fragments.paymentdata

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralnotec.R
import com.ralnotec.entities.PaymentMethodConfigResponse
import com.ralnotec.entities.PreVenta
import com.ralnotec.entities.SpinnerItem
import com.ralnotec.entities.TemporalValues
import com.ralnotec.http.AddTravel
import com.ralnotec.http.Base.BaseServiceResponse
import com.ralnotec.http.GenerarCheckOutPreference
import com.ralnotec.http.PaymentMethodStatus
import com.ralnotec.http.requests.AddTravelRequest
import com.ralnotec.http.requests.BaseSessionData
import com.ralnotec.http.requests.GenerarCheckOutPreferenceRequest
import com.ralnotec.http.requests.PaymentMethodStatusRequest
import com.ralnotec.navigation.BuyFlow
import com.ralnotec.utils.AppLog
import com.ralnotec.utils.DateUtils
import com.ralnotec.utils.DeviceUtils
import kotlinx.coroutines.launch

class PaymentDetailFragmentViewModel(
    private val context: Context,
    private val _flow: BuyFlow
): ViewModel() {

    /**
     * Being lateinit, reading this before setPreventa throws UninitializedPropertyAccessException.
     */
    private lateinit var preVenta : PreVenta
    private val RELEASE_ENV = "release"
    private val updateAppMutableLiveData = MutableLiveData<Boolean>()
    /**
     * Written only from the checkoutPro callbacks with postValue; a null value means no checkout
     * URL was obtained.
     */
    internal val checkouProUrlMutableLiveData = MutableLiveData<String>()



    val checkoutProLiveData : LiveData<String> get() = checkouProUrlMutableLiveData


    /**
     * Loads the payment methods for the chosen outbound service and, if one exists, the return
     * service. A one-way trip sends "0" as the return code.
     */
    fun getPaymentMethodStatus() {
        viewModelScope.launch {
            PaymentMethodStatus(context).execute(
                PaymentMethodStatusRequest(
                    context = context,
                    serviceCodeIda = _flow.model.selectedArrive?.id.toString(),
                    serviceCodeRet = _flow.model.selectedReturn?.id?.toString() ?: "0",
                    clientSessionId = _flow.model.sessionId
                ),
                object : BaseServiceResponse<PaymentMethodConfigResponse?> {
                    override fun onSuccess(response: PaymentMethodConfigResponse?) {
                        response?.let {
                            // The payment list and the checkout-pro flag go into shared
                            // TemporalValues for other screens to read. A null response leaves the
                            // earlier values in place.
                            TemporalValues.updatePaymentMethods(
                                paymentList = it.FormaDePago,
                                checkoutProStatus = it.MPCHOPRO
                            )
                        }
                    }

                    override fun onError(errorMessage: String) {
                    }
                }
            )
        }
    }

   /**
    * Registra la pre-venta y luego genera la preferencia de checkout.
     */

    fun registerPreSaleData(agencyCode: String, totPrice: Double){
        // Copies the flow's session id into shared state before the request is sent.
        TemporalValues.sessionId = _flow.model.sessionId
        with(_flow.model){
            // Both selectedArrive and its sale date must be non-null, because the !! checks throw
            // before any request is made. Dates are formatted as ISO-style timestamps with a zone
            // offset.
            val addTravelRequest = AddTravelRequest(
                agencyCode = agencyCode,
                platform = 1,
                deviceSk = DeviceUtils.getDevivceId(context),
                email = clientEmail,
                originCode = _origin.codigo,
                destinationCode = _destiny.codigo,
                departureDateTime = DateUtils.formatDate(selectedArrive!!.sale!!, "yyyy-MM-dd'T'HH:mm:ssZ"),
                returnDateTime = if(selectedReturn != null){
                    // Only reached when a return service is selected; its sale date must also be
                    // non-null.
                    DateUtils.formatDate(selectedReturn!!.sale!!, "yyyy-MM-dd'T'HH:mm:ssZ")
                }else {
                    null
                },
                travelType = 1,
                serviceCodeIda = selectedArrive!!.serviceCode,
                serviceCodeVta = selectedReturn?.serviceCode,
                passengerCount = _ticketQuantity
            )

            viewModelScope.launch {
                // On success the service answers with the new travel id as a Long.
                AddTravel(context).execute(addTravelRequest, object : BaseServiceResponse<Long?> {
                    override fun onSuccess(response: Long?) {
                        // A missing id is handled like a service error, so the fallback pre-sale
                        // data is stored instead.
                        if (response == null) {
                            AppLog.e(
                                "PAYMENT_DETAIL_VIEW_MODEL",
                                "Error sending travel"
                            )
                            loadData()
                        } else {
                            // The travel id, the exact request that was sent and the total price
                            // are kept together for the later payment steps.
                            TemporalValues.travelId = response
                            TemporalValues.preSaleData = addTravelRequest
                            TemporalValues.totalPrice = totPrice
                            AppLog.d(
                                "PAYMENT_DETAIL_VIEW_MODEL",
                                "Sucessfuly sent travel"
                            )
                        }
                        // Checkout goes ahead whether or not the travel was registered.
                        checkoutPro()
                    }

                    override fun onError(errorMessage: String) {
                        AppLog.e(
                            "PAYMENT_DETAIL_VIEW_MODEL",
                            "Error sending travel"
                        )
                        loadData()
                        checkoutPro()
                    }
                })
            }
        }
    }

    /**
     * Guarda los datos de pre-venta a partir del modelo cuando no se pudo registrar el viaje.
     */
    internal fun loadData() {
        // Zero marks that no travel was registered on the server.
        TemporalValues.travelId = 0L

        // A one-way trip uses "0"; otherwise the return service id is used as a string.
        val returnServiceCode = when(_flow.model.selectedReturn == null) {
            true -> "0"
            else -> _flow.model.selectedReturn?.id.toString()
        }

        // This fallback differs from the request sent by registerPreSaleData. Device fields come
        // from TemporalValues, and origin and destination use ids rather than codes. travelType is
        // 0, a one-way trip uses "" as the return date, and passengerCount is the size of the
        // passenger list. _arriveDate must be non-null, and _returnDate too when a return is
        // selected.
        TemporalValues.preSaleData = AddTravelRequest(
            agencyCode = TemporalValues.agencyCode,
            platform = TemporalValues.devicePlatform,
            deviceSk = TemporalValues.deviceSk,
            email = _flow.model.clientEmail,
            originCode = _flow.model._origin.id.toString(),
            destinationCode = _flow.model._destiny.id.toString(),
            departureDateTime = _flow.model._arriveDate!!.toString(),
            returnDateTime = when(_flow.model.selectedReturn == null) {
                true -> ""
                else -> _flow.model._returnDate!!.toString()
            },
            travelType = 0,
            serviceCodeIda = _flow.model.selectedArrive?.id.toString(),
            serviceCodeVta = returnServiceCode,
            passengerCount = _flow.model.pasajeros.size
        )
    }

    /**
     * Setea la URL del checkout en el campo que expone el evento.
     */


    fun checkoutPro(){

        // Supplies the agency, user and security credentials that are copied into the preference
        // request.
        val baseSessionData = BaseSessionData(context)
        val generarCheckoutPreferenceRequest = GenerarCheckOutPreferenceRequest().apply {
            val returnService = _flow.model.selectedReturn
            // selectedArrive must be set or this throws. For a one-way trip, idServicioVta falls
            // back to 0.
            idServicioIda = _flow.model.selectedArrive!!.id
            idServicioVta = returnService?.id?:0
            emailAddress = _flow.model.clientEmail
            usuarioSessionId = _flow.model.sessionId
            idCelular = DeviceUtils.getDevivceId(context)
            idAgencia = baseSessionData.idAgencia
            idUsuario = baseSessionData.idUsuario
            password = baseSessionData.password
            codigoSeguridad = baseSessionData.codigoSeguridad
            telefono = _flow.model.clientPhone
            codigoDeArea = _flow.model.areaCode
            gA4ClientId = TemporalValues.clientId
        }

        // The flow timer is paused before the network call. The screen restarts it if no URL
        // arrives.
        _flow.pauseTimer()


        viewModelScope.launch {
            GenerarCheckOutPreference(context).execute(generarCheckoutPreferenceRequest,object :
                BaseServiceResponse<CustomCheckoutPreference?> {
                override fun onError(errorMessage: String) {
                    Log.d("ERROR", "ERROR")
                    // No URL: the screen hides the spinner, restarts the timer and shows the error.
                    checkouProUrlMutableLiveData.postValue(null)
                }

                override fun onSuccess(response: CustomCheckoutPreference?) {

                    // Stored even when it is null, so any earlier reference is replaced.
                    TemporalValues.externalReference = response?.externalReference
                    // postValue is used because the callback may run off the main thread. A null
                    // response or initPoint posts null to observers, as a failure does.
                    checkouProUrlMutableLiveData.postValue(response?.initPoint)

                }
            })

        }

    }





    /**
     * Setea el objeto [PreVenta] de la clase.
     */

    fun setPreventa(preVenta: PreVenta){
        this.preVenta = preVenta
    }


    val promotionsArray : List<SpinnerItem>
        get() {
        // Builds one spinner item per community and then inserts a placeholder with id 0 at the
        // front. For example, two communities give three items, with the placeholder at index 0.
        val internalPromotions = preVenta.comunidades.map { SpinnerItem(it.id, null, it.descripcion)}.toMutableList()
        internalPromotions.add(0, SpinnerItem(0, null, "Elige una promo"))
        return internalPromotions
    }


    /**
     * True only when at least one community exists. It throws if setPreventa was never called.
     */
    fun havePromotions(): Boolean = preVenta.comunidades.isNotEmpty()

    //get the country codes
    fun getCountryCodes(context: Context): MutableList<SpinnerItem> {
        // Each entry is expected to look like "Name (54)". The item id is its position in the
        // array, not the dialing code.
        val countryCodesArray = context.resources.getStringArray(R.array.phone_country_code_array)
        // For example, index 3 holding "Chile (56)" becomes item 3 with the label "Chile (+56)".
        return countryCodesArray.mapIndexed { index, item ->
            val pattern = "(.*) \\((\\d+)\\)".toRegex()

            val matchhResult = pattern.matchEntire(item)
            // An entry that does not match the pattern keeps its whole text as the name with an
            // empty code, so it shows as "<entry> (+)".
            val (name, code) = matchhResult?.destructured?.let { Pair(it.component1(), it.component2()) } ?: Pair(item,"")

            SpinnerItem(index, null, "$name (+$code)")
        }.toMutableList()
    }


}
