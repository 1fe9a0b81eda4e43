/*
 * Keeps state for an international customer data form: a LiveData flag for showing the CUIT tax
 * section and a birthday text set by date checking. Only a true isValidDate result writes
 * birdtdayDate; a false one leaves the previous value.
 */
package com.ralnotec.view.fragments.loadpassengerdata.international

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Locale

class InternationalCustomerDataViewModel : ViewModel() {

    private val showCuitImpositiveDataMutableLiveData = MutableLiveData<Boolean>()
    val showCuitImpositiveDataLiveData: LiveData<Boolean> get() = showCuitImpositiveDataMutableLiveData
    fun showCuit(show: Boolean) {
        showCuitImpositiveDataMutableLiveData.postValue(show)
    }

    var birdtdayDate: String = ""
        private set
    fun isValidDate(day: Int, month: Int, year: Int): Boolean {
        if(year >= 1900 && year <= LocalDate.now().year) {

            val calendar = Calendar.getInstance()
            // Strict mode makes reading time throw for out-of-range fields, such as day 31 in a
            // 30-day month, instead of rolling over.
            calendar.isLenient = false

            // Se resta 2 para considerar el comienzo del indice del array de calendario
            calendar.set(year, month - 2, day)

            try {
                calendar.time // Intenta acceder a la fecha para validarla
            } catch (e: Exception) {
                return false // Fecha inválida
            }

            birdtdayDate = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(calendar.time)
            return true
        } else
            return false
    }
}
