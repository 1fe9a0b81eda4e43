/*
 * Sorts PlanoItemCalidad items by the natural order of getTarifa(), ascending; a null tarifa on
 * the first item throws.
 */
package com.ralnotec.entities.comparators;

import com.ralnotec.entities.PlanoItemCalidad;

import java.util.Comparator;

public class PlanoItemCalidadPriceComparator implements Comparator<PlanoItemCalidad> {
    @Override
    public int compare(PlanoItemCalidad planoItemCalidad, PlanoItemCalidad t1) {
        return planoItemCalidad.getTarifa().compareTo(t1.getTarifa());
    }
}
