/*
 * Date picker callbacks for a chosen date, return date, or clearing.
 */
package com.ralnotec.view.components

import java.util.Calendar

interface DatePickerOnDateSelectedListener {
    fun onDateSelected(selectedDate: Calendar?)
    fun onReturnDateSelected(selectedDate: Calendar?)
    fun onDateCleared()
}
