package com.ralnotec.view.fragments.loadpassengerdata.national

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Locale

class NationalCustomerDataViewModel {
    var birthdayDate: String = ""
        private set
    /**
     * Years outside 1900 to the current year fail. Only a successful check updates birthdayDate,
     * formatted MM/dd/yyyy.
     */
    fun isValidDate(day: Int, month: Int, year: Int): Boolean {
        if(year >= 1900 && year <= LocalDate.now().year) {

            val calendar = Calendar.getInstance()
            calendar.isLenient = false

            // Se resta 2 para considerar el comienzo del indice del array de calendario
            calendar.set(year, month - 2, day)

            try {
                // Non-lenient, so out-of-range fields throw here instead of rolling over.
                calendar.time // Intenta acceder a la fecha para validarla
            } catch (e: Exception) {
                return false // Fecha inválida
            }

            birthdayDate = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(calendar.time)
            return true
        } else
            return false
    }

}
