/*
 * Turns a list of forecast items into rows showing the day, a weather description, rounded maximum
 * and minimum temperatures and an icon bitmap. Each getView call inflates a row and fills it from
 * the item at that position; a null list yields zero rows.
 */
package com.ralnotec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnotec.R;
import com.ralnotec.entities.ForecastItem;

import java.util.List;

public class ForecastAdapter extends BaseAdapter {

    Context _context;
    List<ForecastItem> _forecast;
    /**
     * Static, shared by every instance and reset by each constructor.
     */
    private static LayoutInflater inflater = null;

    public ForecastAdapter(Context context, List<ForecastItem> forecast)
    {
        _context = context;
        _forecast = forecast;
        inflater = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        // A null list counts as empty, which keeps getItem and getView from being called on it.
        if(_forecast == null)
            return 0;

        return _forecast.size();
    }

    @Override
    public Object getItem(int position) {
        return _forecast.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        Holder hold = new Holder();

        ForecastItem item = _forecast.get(position);
        // A new row is inflated for every position instead of reusing convertView.
        View rowView = inflater.inflate(R.layout.item_forecast, null);

        hold.day = (TextView) rowView.findViewById(R.id.item_forecast_day);
        hold.day.setText(item.getDay());

        hold.description = (TextView) rowView.findViewById(R.id.item_forecast_description);
        hold.description.setText(String.valueOf(item.getWeatherDescription()));

        hold.max = (TextView) rowView.findViewById(R.id.item_forecast_max);
        // Math.round gives the nearest whole degree, so 23.5 shows as 24° and -0.6 as -1°.
        hold.max.setText(String.format("%d°", Math.round(item.getMaxTemperature())));

        hold.min = (TextView) rowView.findViewById(R.id.item_forecast_min);
        hold.min.setText(String.format("%d°", Math.round(item.getMinTemperature())));

        hold.img = (ImageView) rowView.findViewById(R.id.item_forecast_icon);
        hold.img.setImageBitmap(item.getImg());

        return rowView;
    }

    public class Holder {
        TextView day;
        TextView description;
        TextView max;
        TextView min;
        ImageView img;

    }
}
