/*
 * Callback invoked when the date picker's chosen date is cleared.
 */
package com.ralnotec.view.components

interface DatePickerOnDateClearedListener {
    fun onDateCleared()
}
