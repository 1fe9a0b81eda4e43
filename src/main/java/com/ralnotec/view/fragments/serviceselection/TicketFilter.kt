/*
 * Narrows and orders a list of Servicio objects for ticket selection. filterServiceList builds a
 * new list of services that have enough free seats and fall within the chosen price and hour
 * ranges, plus the offer option when it is set. sortServiceList sorts the list it is given in
 * place and returns that same instance. The comparator applies the selected criteria in list order
 * and breaks full ties by free seats.
 */
package com.ralnotec.view.fragments.serviceselection

import com.ralnotec.dialogs.FilterSelected
import com.ralnotec.dialogs.SortDialog
import com.ralnotec.dialogs.SortSelected
import com.ralnotec.entities.Servicio
import java.util.Calendar

class TicketFilter {

    /**
     * Returns a new list, so the input is not modified. An empty result means no service matched.
     */
    fun filterServiceList(filter: FilterSelected, services: ArrayList<Servicio>, ticketQuantity: Int): ArrayList<Servicio> {
        val temporalList = arrayListOf<Servicio>()
        for(service in services) {
            // Services with fewer free seats than the requested ticket count are skipped before
            // any other check.
            if (service.libres >= ticketQuantity) {
                var addToList = true
                // Both price bounds are inclusive. For example, with a range of 10 to 20, a
                // service priced at 20 is kept.
                if (service.tarifa < filter.selectedMinPrice || service.tarifa > filter.selectedMaxPrice) addToList = false
                // Compares only the hour of the departure time, so a 14:59 departure counts as
                // hour 14.
                if (addToList && service.sale[Calendar.HOUR_OF_DAY] < filter.selectedMinHour || service.sale[Calendar.HOUR_OF_DAY] > filter.selectedMaxHour) addToList = false
                if (addToList && filter.isSelectedOffered) {

                    // When "offered" is on, a service is dropped only if it has no discount object
                    // and is not flagged to show discounts. Either one is enough to keep it.
                    if (service.descuento == null && !service.mostrarDescuentos) {
                        addToList = false
                    }
                }
                if (addToList) temporalList.add(service)
            }
        }
        return temporalList
    }

    /**
     * Reorders the caller's list itself, so any other holder of the same reference sees the new
     * order.
     */
    fun sortServiceList(sort: SortSelected, services: ArrayList<Servicio>): ArrayList<Servicio> {
        // Rank of each quality, following the alphabetical order of the distinct values
        val calidadOrden = services.map { it.calidad }.distinct().sorted().withIndex().associate { it.value to it.index }
        // The first selected criterion that differs decides the order, and a descending criterion
        // negates the result. Any exception inside a comparison makes the pair compare as equal.
        services.sortWith(Comparator { a, b ->
            try {
                sort.sortList
                    .filter { it.selected }
                    .forEach {
                        when (it.id) {
                            SortDialog.SortItemType.Precio -> a.tarifa.compareTo(b.tarifa)
                                .takeIf { it != 0 }
                                ?.let { v -> return@Comparator if (it.isSortAsc) v else -v }
                            SortDialog.SortItemType.HorarioSalida -> a.sale.compareTo(b.sale)
                                .takeIf { it != 0 }
                                ?.let { v -> return@Comparator if (it.isSortAsc) v else -v }
                            // Booleans order false before true, so ascending puts services without
                            // shown discounts first.
                            SortDialog.SortItemType.Oferta -> a.mostrarDescuentos.compareTo(b.mostrarDescuentos)
                                .takeIf { it != 0 }
                                ?.let { v -> return@Comparator if (it.isSortAsc) v else -v }
                            SortDialog.SortItemType.Duracion -> {
                                // Parses "H:mm" into minutes, so "2:30" becomes 150. A null
                                // duration counts as 0 minutes.
                                val aDurMin = a.duracion?.split(":")?.let { it[0].toInt() * 60 + it[1].toInt() } ?: 0
                                val bDurMin = b.duracion?.split(":")?.let { it[0].toInt() * 60 + it[1].toInt() } ?: 0
                                aDurMin.compareTo(bDurMin)
                                    .takeIf { it != 0 }
                                    ?.let { v -> return@Comparator if (it.isSortAsc) v else -v }
                            }
                            SortDialog.SortItemType.HorarioLlegada -> a.llega.compareTo(b.llega)
                                .takeIf { it != 0 }
                                ?.let { v -> return@Comparator if (it.isSortAsc) v else -v }
                            SortDialog.SortItemType.Comodidad -> {
                                // A quality missing from the rank map sorts after all ranked ones.
                                val aIdx = calidadOrden[a.calidad] ?: Int.MAX_VALUE
                                val bIdx = calidadOrden[b.calidad] ?: Int.MAX_VALUE
                                aIdx.compareTo(bIdx)
                                    .takeIf { it != 0 }
                                    ?.let { v -> return@Comparator if (it.isSortAsc) v else -v }
                            }
                            else -> {}
                        }
                    }
                // Tie-breaker when every selected criterion is equal
                a.libres.compareTo(b.libres)
            } catch (e: Exception) { 0 }
        })

        // This is the same list that was passed in, now sorted.
        return services
    }

}
