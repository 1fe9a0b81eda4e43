/*
 * Holds a result code with its raw and user-facing description and title.
 */
package com.ralnotec.entities

data class AppStatusResult(
    val code: String
,   val description: String
,   val friendlyDescription: String
,   val friendlyTitle: String
)
