package com.ralnotec.entities

/**
 * The Resultado property is typed AppStatusResult, not this package's Resultado class.
 */
data class PaymentMethodConfigResponse(
    val FormaDePago: List<FormaDePago>,
    val MPCHOPRO: Boolean,
    val Resultado: AppStatusResult,
)
