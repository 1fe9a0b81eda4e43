package com.ralnotec.entities

/**
 * Friendly description and title are typed Any, so callers must check their type before use.
 */
data class Resultado(
    val Codigo: String,
    val Descripcion: String,
    val DescripcionAmigable: Any,
    val TituloAmigable: Any
)
