package com.ralnotec.http.responses

/**
 * What the top banner shows: built by the screens from a stored Message (its content key, its
 * HTML text and its background colour).
 */
data class BannerModel(val contenido: String, val mensaje: String, val backGroundColor: String)
