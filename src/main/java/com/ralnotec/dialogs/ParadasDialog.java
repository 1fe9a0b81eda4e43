/*
 * Lets the user pick a stop (Parada) as origin or destination from a dialog that opens on a short
 * list of up to six places and switches to a filtered full list once text is typed. newInstance
 * must run before the dialog is shown, because it fills the static mode, place list and skip
 * fields that onCreateView reads. Each keystroke restarts a 500 ms delay on a main-thread Handler,
 * after which _runnable swaps which list is visible and filters the full list. A tap in either
 * list goes through selectPlace, which sends the stop to setOrigin or setDestination and
 * dismisses.
 */
package com.ralnotec.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralnotec.R;
import com.ralnotec.adapters.PlaceListAdapter;
import com.ralnotec.entities.Parada;
import com.ralnotec.entities.ParadaFrecuente;
import com.ralnotec.model.BusinessModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Dialog fragment for choosing a stop; its mode is ORIGIN or DESTINATION, set by newInstance.
 */
public class ParadasDialog extends BaseDialogFragment {

    public static final int ORIGIN = 1;
    public static final int DESTINATION = 2;
    private Dialog _dialog;
    private EditText _filterTxt;
    private ListView _frecuentPlacesList;
    private ListView _filterPlacesList;
    private TextView _frecuentCitiesLbl;
    /**
     * Text of the last filter run; null until the first run, so that run always builds a fresh
     * adapter.
     */
    private String _lastSearch;
    /**
     * Created on the main looper in onCreateView, so the delayed runnable may touch the views.
     */
    private Handler _mainHandler;
    private Timer _timer = new Timer();

    /**
     * Runs once typing has paused for 500 ms; it is posted from onTextChanged.
     */
    private Runnable _runnable = new Runnable() {
        @Override
        public void run() {
            String search = ParadasDialog.this._filterTxt.getText().toString();

            // Non-empty text shows the filter list and hides the short list and its label; empty
            // text reverses this. Each branch changes views only when they are not already in the
            // wanted state.
            if(search.length() > 0) {
                if(ParadasDialog.this._filterPlacesList.getVisibility() == View.GONE) {
                    ParadasDialog.this._filterPlacesList.setVisibility(View.VISIBLE);
                    ParadasDialog.this._frecuentPlacesList.setVisibility(View.GONE);
                    ParadasDialog.this._frecuentCitiesLbl.setVisibility(View.GONE);
                }
            } else {
                if(ParadasDialog.this._frecuentPlacesList.getVisibility() == View.GONE) {
                    ParadasDialog.this._filterPlacesList.setVisibility(View.GONE);
                    ParadasDialog.this._frecuentPlacesList.setVisibility(View.VISIBLE);
                    ParadasDialog.this._frecuentCitiesLbl.setVisibility(View.VISIBLE);
                }
            }

            // A search that extends the last one, such as "Ro" then "Ros", filters the current
            // adapter again. Any other change, such as going from "Ros" back to "Ro", builds a new
            // adapter over _allPlaces first. An empty _lastSearch is a prefix of every string, so
            // the search after clearing the box reuses the adapter.
            if (_lastSearch == null || !search.startsWith(_lastSearch)) {
                placeAdapter = new PlaceListAdapter(_dialog.getOwnerActivity(), _allPlaces);
                placeAdapter.getFilter().filter(search);
                _filterPlacesList.setAdapter(placeAdapter);
            } else {
                placeAdapter.getFilter().filter(search);
            }
            _lastSearch = search;
        }
    };

    public interface ParadasDialogCallback {
        public void setOrigin(Parada origin);
        public void setDestination(Parada destination);
    }

    /**
     * These are static and set by newInstance, so every instance sees the values of the latest
     * call. Only the callback is held per instance, and found again through the target fragment.
     */
    private static int _originOrDestination;
    private static List<Parada> _allPlaces;
    private static Parada _frequentToSkip;
    /**
     * Places in the short list: frequent stops first, then the first entries of _allPlaces up to
     * six in total.
     */
    private List<Parada> _displayPlaces;
    private ParadasDialogCallback _handler;
    PlaceListAdapter placeAdapter;

    /**
     * Sets the static fields, so it must run before onCreateView. The handler is cast to Fragment,
     * so it must be one.
     */
    public static ParadasDialog newInstance(int originOrDestination, List<Parada> allPlaces, ParadasDialogCallback handler, Parada frequentToSkip) {
        ParadasDialog f = new ParadasDialog();
        f._handler = handler;
        // The fragment manager keeps the target, so a dialog it recreates finds its handler again.
        f.setTargetFragment((Fragment) handler, 0);
        _originOrDestination = originOrDestination;
        _allPlaces = allPlaces;
        _frequentToSkip = frequentToSkip;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_search_place, container, false);

        _dialog = getDialog();
        // A dialog built by newInstance already has _handler. Otherwise the handler is read back
        // from the target fragment.
        if (_handler == null) {
            _handler = (ParadasDialogCallback) getTargetFragment();
        }
        // Only ORIGIN selects the origin title; any other value shows the destination title.
        _dialog.setTitle(getString(_originOrDestination == ORIGIN ? R.string.search_place_title_origin : R.string.search_place_title_destination));

        _frecuentPlacesList = rootView.findViewById(R.id.search_place_frequent_cities_list);
        _filterPlacesList = rootView.findViewById(R.id.search_place_filter_cities_list);
        _filterTxt = rootView.findViewById(R.id.search_place_select_city_txt);
        _frecuentCitiesLbl = rootView.findViewById(R.id.search_place_frequent_cities_lbl);
        _displayPlaces = new ArrayList<Parada>();

        // Passes the code of _frequentToSkip, or null when there is none.
        List<ParadaFrecuente> paradaFrecuentes = BusinessModel.getParadasFrecuentes(getContext(), _frequentToSkip == null ? null : _frequentToSkip.getCodigo());
        if(paradaFrecuentes != null && paradaFrecuentes.size() > 0){
            // Outer loop stops once six places are collected. The inner loop adds the first place
            // in _allPlaces with the same code, so a frequent code with no match adds nothing.
            for(int i = 0; paradaFrecuentes.size()  > i && _displayPlaces.size() < 6; i++){
                for(int j = 0; j < _allPlaces.size(); j++){
                    if (paradaFrecuentes.get(i).getCodigo().equals(_allPlaces.get(j).getCodigo())) {
                        _displayPlaces.add(_allPlaces.get(j));
                        break;
                    }
                }
            }
        }

        //Completo la lista con las primeras si la lista esta incompleta.
        int remanding = 6 - _displayPlaces.size();
        // Fills the remaining slots from the start of _allPlaces, skipping the excluded stop and
        // any already shown. For example, two frequent matches leave four slots, filled by the
        // first four eligible places.
        for (int i = 0; remanding > 0 && i < _allPlaces.size(); i++) {
            if(_frequentToSkip != null && _allPlaces.get(i).getCodigo().equals(_frequentToSkip.getCodigo()))
                continue;

            boolean exist = false;
            for (Parada p : _displayPlaces) {
                if (p.getCodigo().equals(_allPlaces.get(i).getCodigo())) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                _displayPlaces.add(_allPlaces.get(i));
                remanding--;
            }
        }

        final PlaceListAdapter adapter = new PlaceListAdapter(getActivity(), _displayPlaces);
        _frecuentPlacesList.setAdapter(adapter);
        _frecuentPlacesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                final Parada item = (Parada) parent.getItemAtPosition(position);
                selectPlace(item);
            }
        });

        _filterPlacesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                final Parada item = (Parada) parent.getItemAtPosition(position);
                selectPlace(item);
            }
        });

        // Filter list starts unfiltered over every place; it stays hidden until text is entered.
        placeAdapter = new PlaceListAdapter(getActivity(), _allPlaces);
        _filterPlacesList.setAdapter(placeAdapter);
        _mainHandler = new Handler(getActivity().getBaseContext().getMainLooper());

        _filterTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removing the pending run before posting makes only the last change within 500 ms
                // trigger a filter. Typing three quick letters runs it once.
                _mainHandler.removeCallbacks(_runnable);
                _mainHandler.postDelayed(_runnable, 500);
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        return rootView;
    }

    /**
     * Used by both lists. ORIGIN sends the stop to setOrigin and every other mode to
     * setDestination, then the dialog closes.
     */
    private void selectPlace(Parada item){
        if(_timer != null){
            _timer.cancel();
            _timer.purge();
            _timer = null;
        }

        if (_originOrDestination == ORIGIN) {
            _handler.setOrigin(item);
        } else {
            _handler.setDestination(item);
        }

        _dialog.dismiss();
    }

    @Override
    public void onDestroy() {
        if(_timer != null){
            _timer.cancel();
            _timer = null;
        }
        super.onDestroy();
    }
}
