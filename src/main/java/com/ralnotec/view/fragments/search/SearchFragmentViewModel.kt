/*
 * ViewModel behind a trip-search screen: it loads stops through BusinessModel into departure and
 * arrival lists, rebuilds a list of frequently searched stops from SharedPreferences, and turns a
 * chosen origin and destination into a search handed to BuyFlow. fetchParadas drives the load: on
 * success it calls getSavedParadas, which creates the lists through checkArrayStatus, then refills
 * them and posts loadDefaultInitPointLiveData so the view can ask getDefaultDeaperturePoint. Every
 * outcome reaches the view through LiveData set with postValue, so callbacks off the main thread
 * can publish. The view assigns _selectedOrigin and _selectedDestiny itself, and search checks
 * both are set before using them.
 */
package com.ralnotec.view.fragments.search

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralnotec.MainApplication
import com.ralnotec.R
import com.ralnotec.entities.Message
import com.ralnotec.entities.Parada
import com.ralnotec.entities.SpinnerItem
import com.ralnotec.entities.TemporalValues
import com.ralnotec.entities.Trip
import com.ralnotec.http.Base.BaseServiceResponse
import com.ralnotec.model.BusinessModel
import com.ralnotec.model.ModelServiceResponse
import com.ralnotec.navigation.BuyFlow
import com.ralnotec.utils.AnalyticsLog
import com.ralnotec.utils.AppLog
import com.ralnotec.utils.DateUtils
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchFragmentViewModel : ViewModel() {
    companion object {
        private const val PREFS_NAME = "ParadaPrefs"
    }

    /**
     * These lists exist only after checkArrayStatus or setdeaperturePoints has run; reading them
     * earlier through addParadasToList, getParadas or getDefaultDeaperturePoint throws
     * UninitializedPropertyAccessException.
     */
    private lateinit  var arrivePoints: ArrayList<Parada>
    private lateinit  var departurePoints: ArrayList<Parada>
    private lateinit  var frequentDestinations: ArrayList<Parada>
    private lateinit var message: Message
    /**
     * Content value that marks the banner message for this screen in TemporalValues.messages.
     */
    private val HOME = "MensajeHome"

    /**
     * Left unassigned until the user picks a stop, which validateData detects with isInitialized
     * rather than a null check.
     */
    lateinit var _selectedOrigin: Parada
    lateinit var _selectedDestiny: Parada

    var _tripInTravel: Trip?= null

    private val messageLoadMutableLiveData = MutableLiveData<Boolean>()
    val messageLoadLiveData: LiveData<Boolean> get() = messageLoadMutableLiveData

    private val appUpdateMutableLiveData = MutableLiveData<Boolean>()
    val appUpdateLoadLiveData: LiveData<Boolean> get() = appUpdateMutableLiveData

    private val loadingMutableLiveData = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> get() = loadingMutableLiveData

    private val showInitErrorMutableLiveData = MutableLiveData<Boolean>()
    val showInitErrorLiveData: LiveData<Boolean> get() = showInitErrorMutableLiveData

    /**
     * Starts false so an observer sees no default origin request until fetchParadas has filled the
     * lists.
     */
    private val loadDefaultInitPointMutableLiveData = MutableLiveData<Boolean>(false)
    val loadDefaultInitPointLiveData: LiveData<Boolean> get() = loadDefaultInitPointMutableLiveData

    private val showErrorMutableLiveData = MutableLiveData<String>()
    val showErrorLiveData: LiveData<String> get() = showErrorMutableLiveData

    private val TAG = "SearchFragmentViewModel"

    fun setTripInTravel(trip: Trip?) {
        _tripInTravel = trip
    }

    /**
     * Rebuilds stops from flat preference entries: each key ending in "_id" marks one stored stop,
     * and its prefix is used to read the sibling fields, with empty strings or zero for any that
     * are missing. The list is cleared first, so repeated calls replace rather than append.
     */
    fun getSavedParadas(context: Context) {
        val sharedPreferences = context.getSharedPreferences(SearchFragmentViewModel.PREFS_NAME, Context.MODE_PRIVATE)
        checkArrayStatus()
        frequentDestinations.clear()

        val allEntries = sharedPreferences.all
        for (key in allEntries.keys) {
            if (key.endsWith("_id")) {
                // lastIndexOf keeps a prefix that itself contains "_id" whole, so a key "a_id_id"
                // yields prefix "a_id" and reads "a_id_codigo".
                val prefix = key.substring(0, key.lastIndexOf("_id"))
                val departureSearch = sharedPreferences.getBoolean("${prefix}_isDepartureSearch", false)

                val parada = Parada().apply {
                    id = sharedPreferences.getLong("${prefix}_id", 0L)
                    codigo = sharedPreferences.getString("${prefix}_codigo", "") ?: ""
                    descripcion = sharedPreferences.getString("${prefix}_descripcion", "") ?: ""
                    descripcionCorta = sharedPreferences.getString("${prefix}_descripcionCorta", "") ?: ""
                    partido = sharedPreferences.getString("${prefix}_partido", "") ?: ""
                    provincia = sharedPreferences.getString("${prefix}_provincia", "") ?: ""
                    pais = sharedPreferences.getString("${prefix}_pais", "") ?: ""
                    orden = sharedPreferences.getInt("${prefix}_orden", 0)
                    // Coordinates are read as floats and widened to Double, so they carry only
                    // float precision.
                    latitude = sharedPreferences.getFloat("${prefix}_latitude", 0.0f).toDouble()
                    longitude = sharedPreferences.getFloat("${prefix}_longitude", 0.0f).toDouble()
                    searchFrequency = sharedPreferences.getInt("${prefix}_searchFrequency", 0)
                    lastSearch = sharedPreferences.getLong("${prefix}_lastSearch", 0L)
                    this.departureSearch = departureSearch
                }

                frequentDestinations.add(parada)
            }
        }

        // Most searched stops come first; equal frequencies keep their read order because
        // sortByDescending is stable.
        if (frequentDestinations.size > 1)
            frequentDestinations.sortByDescending { it.searchFrequency }

        TemporalValues.frecuentList = frequentDestinations
    }

    /**
     * Each stop is appended to both lists, so callers clear them first to avoid duplicates, as
     * fetchParadas does.
     */
    fun addParadasToList(paradas: List<Parada>) {
        paradas.forEach {
            departurePoints.add(it)
            arrivePoints.add(it)
        }
    }

    private fun checkArrayStatus()  {
        if (!this::departurePoints.isInitialized) {
            departurePoints = arrayListOf()
        }

        if (!this::arrivePoints.isInitialized) {
            arrivePoints = arrayListOf()
        }

        if (!this::frequentDestinations.isInitialized)
            frequentDestinations = arrayListOf()
    }

    /**
     * Keeps the first message whose content matches HOME, and reports true only when that message
     * is enabled; a missing or disabled one reports false.
     */
    fun checkMessageBanner() {
        val message = TemporalValues.messages.firstOrNull { it.content == HOME }
        if (message != null && message.enabled) {
            this.message = message
            messageLoadMutableLiveData.postValue(true)
        } else {
            messageLoadMutableLiveData.postValue(false)
        }
    }

    fun loading(loading: Boolean) {
        loadingMutableLiveData.postValue(loading)
    }

    /**
     * Throws if checkMessageBanner has never stored an enabled message, so call it only after
     * messageLoadLiveData reported true.
     */
    fun getMessage(): Message = message

    /**
     * Builds four choices with zero-based ids and one-based labels: id 2 shows "3 Pasajeros".
     */
    fun getPassengersArray(): MutableList<SpinnerItem> {
        return mutableListOf<SpinnerItem>().apply {
            repeat(4) {
                val spinnerItem = SpinnerItem(it, R.drawable.ic_person, "${it + 1} ${if (it == 0) "Pasajero" else "Pasajeros"}")
                add(spinnerItem)
            }
        }
    }

    /**
     * Replaces the departure list reference rather than copying into it.
     */
    fun setdeaperturePoints(departurePoints : ArrayList<Parada>) {
        this.departurePoints = departurePoints
        // The stop picker lists TemporalValues.paradas, which is empty in a re-created process.
        TemporalValues.paradas = departurePoints
    }

    /**
     * Returns null when no stop has the code "BUE" or the list is empty.
     */
    fun getDefaultDeaperturePoint(): Parada? =  departurePoints.firstOrNull { it.codigo == "BUE" }

    /**
     * A successful call may deliver null, which clears any stored trip; errors are only logged and
     * post nothing to the view.
     */
    fun fetchTripInTravel(context: Context, flow: BuyFlow, app: MainApplication) {
        viewModelScope.launch {
            BusinessModel.getInstance(
                flow,
                context
                ).getTripInTravel(app, object : ModelServiceResponse<Trip> {
                override fun onSuccess(v: Trip?) {
                    _tripInTravel = v
                }

                override fun onError(errorMessage: String) {
                    AppLog.e("SEARCH_FRAGMENT", errorMessage)
                }
            })
        }
    }

    /**
     * Runs the request on the IO dispatcher and reports each outcome through LiveData; every path,
     * including the catch, posts loading false so a spinner started by loading(true) is hidden.
     */
    fun fetchParadas(context: Context, _flow: BuyFlow) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    BusinessModel.getInstance(_flow, context).getParadas(object : BaseServiceResponse<List<Parada>> {
                        override fun onSuccess(response: List<Parada>?) {
                            if (response != null) {
                                response.sorted()
                                TemporalValues.paradas = response
                                // Called before the clears below because getSavedParadas runs
                                // checkArrayStatus, which creates the lists on a first load.
                                getSavedParadas(context)
                                departurePoints.clear()
                                arrivePoints.clear()
                                addParadasToList(ArrayList(response))
                                // Posted only after both lists hold the new stops, so the
                                // observer's default lookup sees them.
                                loadDefaultInitPointMutableLiveData.postValue(true)
                            } else {
                                showInitErrorMutableLiveData.postValue(true)
                            }

                            loadingMutableLiveData.postValue(false)
                        }

                        override fun onError(message: String) {
                            showInitErrorMutableLiveData.postValue(true)
                            loadingMutableLiveData.postValue(false)
                        }
                    })
                }
            } catch (e: Exception) {
                // An exception raised while the call is set up is logged and reported like a
                // failed load.
                AppLog.e(TAG, e.message ?: "Unknown error")
                showInitErrorMutableLiveData.postValue(true)
                loadingMutableLiveData.postValue(false)
            }
        }
    }

    /**
     * Returns the live list, so later clears and refills show through to the caller.
     */
    fun getParadas() = departurePoints

    fun gerFrecuentParadas() = frequentDestinations

    /**
     * Flags origin as a departure search and destination as not before each saves itself, so the
     * stored copies carry the role that getSavedParadas later reads from the _isDepartureSearch
     * key.
     */
    private fun saveParadas(context: Context) {
        _selectedOrigin.departureSearch = true
        _selectedDestiny.departureSearch= false

        _selectedOrigin.saveToSharedPreferences(context)
        _selectedDestiny.saveToSharedPreferences(context)
    }

    fun search(
        context: Context,
        totalPassengers: Int,
        buyFlow: BuyFlow,
        fromDate: Calendar,
        toDate: Calendar?) {
        // When the purchase module needs an app update, the search stops here without validation;
        // checkUpdate has already posted the prompt.
        if(checkUpdate(TemporalValues.MODULE_COMPRAS)) return

        // Steps run in order: persist the stops, reorder them through BusinessModel, log
        // analytics, fill TemporalValues, and only then navigate, so the next screen finds the
        // trip data set.
        if (validateData(context)) {
            val listparadas = arrayListOf(_selectedOrigin, _selectedDestiny)
            saveParadas(context)
            BusinessModel.getInstance(buyFlow, context).updateParadasOrder(listparadas)
            logSearchAnalytics(
                qty = totalPassengers + 1,
                fromDate = fromDate,
                toDate = toDate,
                context = context
            )
            saveSearchData(
                departure = _selectedOrigin,
                destination = _selectedDestiny,
                fromDate = fromDate,
                toDate = toDate,
                passengers = totalPassengers)

            buyFlow.goNext(
                _selectedOrigin,
                _selectedDestiny,
                fromDate,
                toDate,
                totalPassengers)
        }
    }

    /**
     * Writes the search into shared TemporalValues state; arriveDateLoaded is true only when a
     * return date exists, marking a round trip.
     */
    private fun saveSearchData(
        departure: Parada,
        destination: Parada,
        fromDate: Calendar,
        toDate: Calendar? = null,
        passengers: Int
    ) {
        with (TemporalValues) {
            tripData._origin = departure
            tripData._destiny = destination
            tripData._arriveDate = fromDate
            tripData._returnDate = toDate

            arriveDateLoaded = (toDate != null)
            tripData._ticketQuantity = passengers
            searchDataLoaded = true
        }

    }

    /**
     * Checks run in order and only the first failure is posted: a missing origin is reported even
     * if the destination is also missing, and two stops with id 5 fail as equal.
     */
    private fun validateData(context: Context): Boolean {
        when {
            !this::_selectedOrigin.isInitialized -> {
                showErrorMutableLiveData.postValue(context.getString(R.string.search_error_select_origin))
                return false
            }
            !this::_selectedDestiny.isInitialized -> {
                showErrorMutableLiveData.postValue(context.getString(R.string.search_error_select_destination))
                return false
            }
            _selectedOrigin.id == _selectedDestiny.id -> {
                showErrorMutableLiveData.postValue(context.getString(R.string.search_error_equal_origin_destination))
                return false
            }
            else -> return true
        }
    }

    /**
     * Dates are sent as yyyy-MM-dd text, and the return-date key is left out entirely for one-way
     * searches.
     */
    private fun logSearchAnalytics(qty: Int, fromDate: Calendar, toDate: Calendar? = null, context: Context) {
        val bundle = Bundle()
        bundle.putLong("origin_place_id_selected", _selectedOrigin.id)
        bundle.putString("origin_place_code_select", _selectedOrigin.codigo)
        bundle.putString("origin_place_selected", _selectedOrigin.descripcionCorta)
        bundle.putLong("arrive_place_id_selected", _selectedDestiny.id)
        bundle.putString("arrive_place_code_select", _selectedDestiny.codigo)
        bundle.putString("arrive_place_selected", _selectedDestiny.descripcionCorta)
        bundle.putString("departure_date_selected", DateUtils.formatDate(fromDate, "yyyy-MM-dd"))
        if (toDate != null) bundle.putString("arrive_date_selected", DateUtils.formatDate(toDate, "yyyy-MM-dd"))
        bundle.putInt("passengers_quantity", qty)
        val eventName = context.getString(R.string.analytics_event_click_search_home_button_search)
        AnalyticsLog.logEvent(eventName, bundle)
    }

    /**
     * Posts the status whether true or false, so an observer can both show and dismiss the update
     * prompt, and returns it for callers such as search to stop on.
     */
    fun checkUpdate(module: String): Boolean {
        val updateStatus = TemporalValues.checkModuleUpdate(module)
        appUpdateMutableLiveData.postValue(updateStatus)

        return updateStatus
    }
}
