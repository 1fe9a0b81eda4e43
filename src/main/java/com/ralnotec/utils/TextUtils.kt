/*
 * Static text helpers that strip a fixed set of Spanish-style accented letters, check text for
 * null or empty, and format numbers in German style with at most two decimals, dropping the
 * decimal part for whole values.
 */
package com.ralnotec.utils

import java.text.NumberFormat
import java.util.Locale

object TextUtils {
    @JvmStatic
    fun removeAccents(input: String, onlyLowercase: Boolean): String {
        // Both strings are read by position, so each accented letter must sit at the same index as
        // its replacement; with onlyLowercase, uppercase accented letters are kept, so "Ñandú"
        // becomes "Ñandu" instead of "Nandu".
        var accents = "áàäéèëíìïóòöúùüñÁÀÄÉÈËÍÌÏÓÒÖÚÙÜÑçÇ"
        var accentsReplaced = "aaaeeeiiiooouuunAAAEEEIIIOOOUUUNcC"
        if (onlyLowercase) {
            accents = "áàäéèëíìïóòöúùüñç"
            accentsReplaced = "aaaeeeiiiooouuunc"
        }
        var textParsed = input
        for (i in accents.indices) {
            textParsed =
                textParsed.replace(accents[i], accentsReplaced[i], false)
        }
        return textParsed
    }


    @JvmStatic
    fun isNullOrEmpty(text: String?): Boolean {
        return text == null || text.isEmpty()
    }

    @JvmStatic
    fun formatCurrency(value: Float): String {
        // German grouping uses "." and the decimal separator is ",", so 1234.5 gives "1.234,5" and
        // 1500.0 gives "1.500".
        val formatter = NumberFormat.getNumberInstance(Locale.GERMANY)
        formatter.minimumFractionDigits = 0
        formatter.maximumFractionDigits = 2
        val formattedValue = formatter.format(value)
        if (value % 1.0 == 0.0) {
            return formattedValue.split(",")[0]
        }
        return formattedValue
    }

    @JvmStatic
    fun formatCurrency(value: Double): String {
        val formatter = NumberFormat.getNumberInstance(Locale.GERMANY)
        formatter.minimumFractionDigits = 0
        formatter.maximumFractionDigits = 2
        val formattedValue = formatter.format(value)
        if (value % 1.0 == 0.0) {
            return formattedValue.split(",")[0]
        }
        return formattedValue
    }

    fun isEmpty(text: CharSequence?): Boolean {
        return text == null || text.isEmpty()
    }

    fun isNotEmpty(text: CharSequence?): Boolean {
        return !isEmpty(text)
    }
}
