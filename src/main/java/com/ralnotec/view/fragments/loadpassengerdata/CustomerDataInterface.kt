/*
 * Contract for a passenger form that is loaded through setManifiesto, queried with
 * itsPassengerDataOk, read back as a Pasajero or null, and cleared.
 */
package com.ralnotec.view.fragments.loadpassengerdata

import com.ralnotec.entities.Manifiesto
import com.ralnotec.entities.Pasajero
import java.util.ArrayList

interface CustomerDataInterface {

    fun itsPassengerDataOk(): Int?

    fun setManifiesto(manifiesto: Manifiesto, months: ArrayList<String>, currentPassenger: Pasajero?)

    fun getPassenger(): Pasajero?

    fun clear()
}
