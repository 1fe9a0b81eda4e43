package com.ralnotec.entities

import com.ralnotec.http.responses.ResultResponse

/**
 * The Resultado property is the service's Resultado object (Codigo, Descripcion...).
 */
data class PaymentMethodConfigResponse(
    val FormaDePago: List<FormaDePago>,
    val MPCHOPRO: Boolean,
    val Resultado: ResultResponse,
)
