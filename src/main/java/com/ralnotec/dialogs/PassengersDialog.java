/*
 * Shows a list of passengers in a dialog. The list is passed to newInstance and saved under
 * "passengers" in the instance state. onCreate reads it back before the view is built, so a
 * recreated dialog still has its data. onCreateView sets the title, binds the adapter and adjusts
 * the list height.
 */
package com.ralnotec.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.ralnotec.R;
import com.ralnotec.adapters.PassengersAdapter;
import com.ralnotec.entities.Pasajero;
import com.ralnotec.utils.UIUtils;

import java.util.ArrayList;

public class PassengersDialog extends DialogFragment {
    private Dialog _dialog;
    ListView _passengersList;
    private ArrayList<Pasajero> _passengers;

    public static PassengersDialog newInstance(ArrayList<Pasajero> passengers) throws CloneNotSupportedException {
        PassengersDialog f = new PassengersDialog();
        f._passengers = passengers;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores the list before super.onCreate. A fresh dialog has no saved state and keeps the
        // list given to newInstance.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("passengers"))
                _passengers = savedInstanceState.getParcelableArrayList("passengers");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList("passengers", _passengers);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_passengers, container, false);

        _dialog = getDialog();
        _dialog.setTitle(R.string.passengers_title);
        _passengersList = rootView.findViewById(R.id.passengers_list);

        populatePassengersList();

        return rootView;
    }

    private void populatePassengersList() {
        PassengersAdapter adapter = new PassengersAdapter(getActivity(), _passengers);
        _passengersList.setAdapter(adapter);

        // Runs after setAdapter, so it works on the populated list.
        UIUtils.setListViewHeightBasedOnChildren(_passengersList);
    }
}
