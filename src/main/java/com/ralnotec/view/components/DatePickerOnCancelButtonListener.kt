/*
 * Callback for when the date picker's cancel button is tapped.
 */
package com.ralnotec.view.components

interface DatePickerOnCancelButtonListener {

    fun onCancelButtonTaped()
}
