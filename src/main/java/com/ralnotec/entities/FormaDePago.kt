/*
 * Immutable value for one payment option, holding its codes, description, installment count, cash
 * flag and integer ids; as a data class, its equality and hashCode compare all fourteen fields.
 */
package com.ralnotec.entities

data class FormaDePago(
    val CodOnline: String
,   val CodTipoPago: String
,   val Codigo: String
,   val Cuotas: Int
,   val DesactivaDescuentos: Int
,   val Descrip: String
,   val DescuentoRecargo: Int
,   val EsEfectivo: Boolean
,   val Id: Int
,   val IdConversor: Int
,   val IdInterfaseValidacion: Int
,   val IdTipoPago: Int
,   val PorcentajeImporte: Int
,   val Valor: Int
)
