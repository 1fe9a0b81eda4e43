/*
 * Holds plan items and their quality options; the constructor sorts the given quality list in
 * place with PlanoItemCalidadPriceComparator, so the caller's own list is reordered as well.
 */
package com.ralnotec.http.responses;

import com.ralnotec.entities.PlanoItem;
import com.ralnotec.entities.PlanoItemCalidad;
import com.ralnotec.entities.comparators.PlanoItemCalidadPriceComparator;

import java.util.Collections;
import java.util.List;

public class PlanoResponse {
    private List<PlanoItem> _items;
    private List<PlanoItemCalidad> _qualities;

    public PlanoResponse(List<PlanoItem> items, List<PlanoItemCalidad> qualities) {
        this._items = items;
        this._qualities = qualities;

        // Sorting happens only here: a list passed later to set_qualities is stored unsorted, and
        // a null list makes this constructor throw NullPointerException.
        Collections.sort(qualities, new PlanoItemCalidadPriceComparator());
    }

    public List<PlanoItem> get_items() {
        return _items;
    }

    public void set_items(List<PlanoItem> _items) {
        this._items = _items;
    }

    public List<PlanoItemCalidad> get_qualities() {
        return _qualities;
    }

    public void set_qualities(List<PlanoItemCalidad> _qualities) {
        this._qualities = _qualities;
    }
}
