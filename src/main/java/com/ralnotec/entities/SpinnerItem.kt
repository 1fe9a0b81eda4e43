/*
 * Holds one spinner entry: an id, an optional icon and its text.
 */
package com.ralnotec.entities

data class SpinnerItem(
    val id: Int,
    val icon: Int?,
    val text: String
)
