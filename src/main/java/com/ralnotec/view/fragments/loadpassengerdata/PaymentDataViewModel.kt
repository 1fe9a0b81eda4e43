/*
 * Holds up to maxPassengers passengers in insertion order and records the last position added,
 * read or updated. Adds beyond the limit and updates at positions outside the list are silently
 * ignored.
 */
package com.ralnotec.view.fragments.loadpassengerdata

import androidx.lifecycle.ViewModel
import com.ralnotec.entities.Pasajero

class PaymentDataViewModel(
    private val passengers: MutableList<Pasajero> = mutableListOf(),
    private val maxPassengers: Int
) : ViewModel() {

    /**
     * Stays -1 until a passenger is added, read or updated.
     */
    var lastAccessedPosition = -1
        private set

    fun addPassenger(passenger: Pasajero) {
        if (passengers.size < maxPassengers) {
            passengers.add(passenger)
            lastAccessedPosition = passengers.lastIndex
        }
    }

    fun isLimitReached(): Boolean {
        return passengers.size >= maxPassengers
    }

    fun isEditLimitReached(): Boolean {
        // With maxPassengers 3, this is true only when position 2 was the last one accessed.
        return lastAccessedPosition == maxPassengers - 1
    }

    fun getPassenger(position: Int): Pasajero? {
        return passengers.getOrNull(position)?.also {
            lastAccessedPosition = position
        }
    }

    fun updatePassenger(position: Int, passenger: Pasajero) {
        if (position in passengers.indices) {
            passengers[position] = passenger
            lastAccessedPosition = position
        }
    }

    /**
     * Returns the backing list itself, so it reflects later changes.
     */
    fun getPassengerList(): List<Pasajero> = passengers
}
