/*
 * Lists passengers by full name, one text row each, reusing the other-service-info row layout and
 * its text view. getView joins each passenger's first name and surname with a space; a null list
 * gives zero rows.
 */
package com.ralnotec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnotec.R;
import com.ralnotec.entities.Pasajero;

import java.util.List;

public class PassengersAdapter extends BaseAdapter {

    Context context;
    List<Pasajero> passengersList;
    /**
     * Static and replaced by each constructor, so all instances share the latest one.
     */
    private static LayoutInflater inflater = null;

    public PassengersAdapter(Context context, List<Pasajero> passengersList) {
        this.context = context;
        this.passengersList = passengersList;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if(passengersList == null)
            return 0;
        else
            return passengersList.size();
    }

    @Override
    public Object getItem(int position) {
        return passengersList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder hold = new Holder();

        Pasajero passenger = passengersList.get(position);
        View rowView = inflater.inflate(R.layout.item_other_service_info, null);

        hold.name = (TextView) rowView.findViewById(R.id.ticket_service_info_other_item);
        // A first name A and surname B show as "A B".
        hold.name.setText(String.format("%s %s", passenger.getNombre(), passenger.getApellido()));

        return rowView;
    }

    public class Holder {
        TextView name;

    }
}
