/*
 * Shows stops as rows with a description, followed by province and country in smaller type, and
 * filters them by a typed query. placeList holds what the rows show, while originalList keeps the
 * full list given to the constructor. The filter always searches originalList and publishes its
 * result into placeList before telling the view to redraw.
 */
package com.ralnotec.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ralnotec.R;
import com.ralnotec.entities.Parada;
import com.ralnotec.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PlaceListAdapter extends BaseAdapter {

    Context context;
    List<Parada> placeList;
    /**
     * Never reassigned after construction, so each query searches the complete set rather than the
     * previous result.
     */
    private List<Parada> originalList;
    private static LayoutInflater inflater = null;
    private ValueFilter valueFilter;

    public PlaceListAdapter(Context context, List<Parada> placeList) {
        this.context = context;
        this.placeList = placeList;
        this.originalList = placeList;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if(placeList == null)
            return 0;
        else
            return placeList.size();
    }

    @Override
    public Object getItem(int position) {
        return placeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder hold = new Holder();

        Parada place = placeList.get(position);
        View rowView = inflater.inflate(R.layout.item_place, null);

        hold.name = (TextView) rowView.findViewById(R.id.item_place_lbl);
        // Html.fromHtml renders the small tag, so for description D, province P and country C the
        // row shows D followed by (P) (C) in smaller text.
        hold.name.setText(Html.fromHtml(
                String.format("%s <small>(%s) (%s)</small>",
                        place.getDescripcion(), place.getProvincia(), place.getPais()))
        );

        return rowView;
    }

    public Filter getFilter() {
        // Created on first request and reused afterwards.
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    public class Holder {
        TextView name;
    }

    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            if(constraint != null && constraint.length() > 0){
                // The query is lowercased and passed through removeAccents, so
                // getFiltrableDescription must hold text in the same normalized form for contains
                // to match.
                constraint = TextUtils.removeAccents(constraint.toString().toLowerCase(), true);
                ArrayList<Parada> filterList = new ArrayList<>();
                // Results keep the original order; a stop matches when its filtrable description
                // contains the query anywhere, not only at the start.
                for (int i=0; i<originalList.size(); ++i) {

                    if (originalList.get(i).getFiltrableDescription().contains(constraint))
                    {
                        filterList.add(originalList.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            }
            else {
                // A null or empty query returns the full original list.
                results.count = originalList.size();
                results.values = originalList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // Filter runs performFiltering off the main thread and this method on it, so placeList
            // is swapped and the view notified only here.
            placeList = (ArrayList<Parada>) results.values;
            notifyDataSetChanged();
        }
    }
}
