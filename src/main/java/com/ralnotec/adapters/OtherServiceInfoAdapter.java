/*
 * Shows a list of strings as one text row each, using the other-service-info row layout. getView
 * inflates a row per position and puts the string at that position into its single text view; a
 * null list gives zero rows.
 */
package com.ralnotec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnotec.R;

import java.util.List;

public class OtherServiceInfoAdapter extends BaseAdapter {

    Context context;
    List<String> otherServicesList;
    /**
     * Static, so each new adapter replaces the inflater shared by all instances.
     */
    private static LayoutInflater inflater = null;

    public OtherServiceInfoAdapter(Context context, List<String> otherServicesList) {
        this.context = context;
        this.otherServicesList = otherServicesList;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Null is treated as an empty list, which keeps getItem and getView from being called.
        if(otherServicesList == null)
            return 0;
        else
            return otherServicesList.size();
    }

    @Override
    public Object getItem(int position) {
        return otherServicesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder hold = new Holder();

        String name = otherServicesList.get(position);
        View rowView = inflater.inflate(R.layout.item_other_service_info, null);

        hold.name = (TextView) rowView.findViewById(R.id.ticket_service_info_other_item);
        hold.name.setText(name);

        return rowView;
    }

    public class Holder {
        TextView name;

    }
}
