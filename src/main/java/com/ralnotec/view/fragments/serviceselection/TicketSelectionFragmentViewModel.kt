/*
 * Holds the service list and UI-facing data for the ticket selection screen. It reads the route,
 * dates and passenger count from the model of the shared BuyFlow, swapping origin and destination
 * while the return trip is being chosen. Filtering and sorting go through TicketFilter and store
 * their result in servicesFiltered. A banner message is looked up in TemporalValues and announced
 * through LiveData.
 */
package com.ralnotec.view.fragments.serviceselection

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralnotec.dialogs.FilterSelected
import com.ralnotec.dialogs.SortSelected
import com.ralnotec.entities.Message
import com.ralnotec.entities.SearchModel
import com.ralnotec.entities.Servicio
import com.ralnotec.entities.TemporalValues
import com.ralnotec.navigation.BuyFlow
import com.ralnotec.utils.DateUtils

class TicketSelectionFragmentViewModel(val _flow: BuyFlow) : ViewModel() {

    private val HOME = "MensajeServicios"
    private val messageLoadMutableLiveData = MutableLiveData<Boolean>()

    /**
     * Setting this also points servicesFiltered at the same list instance, so an in-place sort
     * reorders both.
     */
    var services: ArrayList<Servicio> = arrayListOf()
        set(value) {
            field = value
            servicesFiltered = value
        }

    val messageLoadLiveData: LiveData<Boolean>
        get() = messageLoadMutableLiveData

    lateinit var message: Message
        private set

    var servicesFiltered: ArrayList<Servicio> = arrayListOf()

    /**
     * The message field is assigned before posting true, so observers can read it on that signal.
     * postValue works from any thread.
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

    fun checkModelStatus(): Boolean {
       // True only when a model exists and has a destination set.
       return _flow.model?._destiny != null
    }

    fun getOrigin(): String? {
        return try {
            // During SelectReturn the trip runs backwards, so the stored destination is shown as
            // origin. Any exception yields null.
            if (_flow.model._currentStep == SearchModel.FlowStep.SelectReturn) {_flow.model._destiny.descripcion} else {_flow.model._origin.descripcion}
        } catch (e: Exception) { null }
    }

    fun getDestination(): String? {
        return try {
            // This mirrors getOrigin.
            if (_flow.model._currentStep == SearchModel.FlowStep.SelectReturn) {_flow.model._origin.descripcion} else {_flow.model._destiny.descripcion}
        } catch (e: Exception) { null }
    }

    fun getPassengers(context: Context): String {
        return _flow.model.getDisplayableTicketQuantity(context)
    }

    fun getDisplayableDate(): String {
        // The return date is shown while the return leg is being selected. Otherwise the outbound
        // date is shown.
        return if (_flow.model._currentStep == SearchModel.FlowStep.SelectReturn) {
            val date = _flow.model._returnDate
            DateUtils.formatDate(date, "dd/MM/yyyy")
        } else {
            val date = _flow.model._arriveDate
            DateUtils.formatDate(date, "dd/MM/yyyy")
        }
    }

    fun getDaapertureDisplayableDate(): String {
        val date = _flow.model._arriveDate
        return DateUtils.formatDate(date, "dd/MM/yyyy")
    }

    /**
     * Filtering runs before sorting. The sort targets the filtered list if it is non-empty,
     * otherwise the full list. The return value reports only whether the filter matched, and it is
     * true when no filter is passed.
     */
    fun sortServiceList(filter: FilterSelected? = null, sort: SortSelected? = null): Boolean {
        val filterUtil = TicketFilter()

        var hasResults = true
        var hasFilterList = false

        filter?.let {
            hasResults = applyFilter(it)
            hasFilterList = servicesFiltered.isNotEmpty()
        }

        sort?.let {
            servicesFiltered = filterUtil.sortServiceList(it, if (hasFilterList) servicesFiltered else services)
        }

        return hasResults
    }

    private fun applyFilter(filter: FilterSelected): Boolean {
        val filterUtil = TicketFilter()
        // Always filters the full services list, not a previous filtered result.
        val temporalList = filterUtil.filterServiceList(filter, services, _flow.model._ticketQuantity)

        // An empty match leaves servicesFiltered as it was and returns false.
        if (temporalList.isNotEmpty()) {
            servicesFiltered = temporalList
            return true
        }

        return false
    }

}
