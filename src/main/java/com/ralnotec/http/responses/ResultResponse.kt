package com.ralnotec.http.responses

/**
 * The "Resultado" object of a service answer. Friendly description and title are typed Any, so
 * callers must check their type before use.
 */
data class ResultResponse(
    var Codigo: String? = null,
    var Descripcion: String? = null,
    var DescripcionAmigable: Any? = null,
    var TituloAmigable: Any? = null
)
