/*
 * Declares an empty class with no members, constructor parameters or behavior.
 */
package com.ralnotec.entities

class FormaDePagoExternalSyntheticBackport0
