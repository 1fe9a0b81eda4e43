/*
 * Renders trips as clickable rows showing company logo, date, places, quality, passenger count and
 * departure, arrival and duration times. The logo loads asynchronously through ImageUtils. Its
 * callback sets the image on the row when it arrives, falling back to the trip's stored company
 * image when the download yields nothing. Tapping a row passes its trip to the fragment's
 * selectTrip. The no-argument constructor leaves the list null, so such an adapter reports zero
 * rows.
 */
package com.ralnotec.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnotec.MainApplication;
import com.ralnotec.R;
import com.ralnotec.entities.Trip;
import com.ralnotec.utils.AppLog;
import com.ralnotec.utils.DateUtils;
import com.ralnotec.utils.ImageDownloader;
import com.ralnotec.utils.ImageUtils;
import com.ralnotec.view.fragments.triplist.TripsFragment;

import java.util.List;

public class TripsAdapter extends BaseAdapter {

    private final String TAG = "Trips";
    /**
     * Application object handed to ImageUtils for the logo download.
     */
    private MainApplication _mainApp;
    Context _context;
    TripsFragment _tripsFragment;

    List<Trip> _trips;
    /**
     * Static and reassigned by each constructor, shared by all instances.
     */
    private static LayoutInflater inflater = null;

    public TripsAdapter() {
    }


    public TripsAdapter(Activity context, List<Trip> trips, TripsFragment tripsFragment)
    {
        _context = context;
        _trips = trips;
        _mainApp = (MainApplication) context.getApplication();
        _tripsFragment = tripsFragment;
        inflater = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        if(_trips == null)
            return 0;

        return _trips.size();
    }

    @Override
    public Object getItem(int position) {
        return _trips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // Final because the download callback captures it to reach the image view after getView
        // has returned.
        final Holder hold = new Holder();

        final Trip trip = _trips.get(position);
        View rowView = inflater.inflate(R.layout.item_trip_list, null);

        hold.companyImg = (ImageView) rowView.findViewById(R.id.item_trips_list_company_img);
        hold.tripDate = (TextView) rowView.findViewById(R.id.item_trips_list_date);
        hold.departurePlace = (TextView) rowView.findViewById(R.id.item_trips_list_departure_place);
        hold.arrivePlace = (TextView) rowView.findViewById(R.id.item_trips_list_arrive_place);
        hold.quality = (TextView) rowView.findViewById(R.id.item_trips_list_quality);
        hold.passengersQty = (TextView) rowView.findViewById(R.id.item_trips_list_passengers_qty);
        hold.departureTime = (TextView) rowView.findViewById(R.id.item_trips_list_departure_time);
        hold.arriveTime = (TextView) rowView.findViewById(R.id.item_trips_list_arrive_time);
        hold.durationTime = (TextView) rowView.findViewById(R.id.item_trips_list_duration);

        String companyImgURL = trip.getCompanyImageURL();
        // No logo request is made when the URL is null or empty, leaving the image view as the
        // layout defines it.
        if (!android.text.TextUtils.isEmpty(companyImgURL)) {
            try {
                ImageUtils.getServiceImage(_mainApp, companyImgURL, new ImageDownloader.ImageDownloaded() {
                    @Override
                    public void imageDownloaded(Bitmap image) {
                        Bitmap logo;
                        if (image == null) {
                            // Image could not be downloaded, use default image.
                            logo = trip.getCompanyImage().getImage();
                        }
                        else {
                            logo = image;
                        }
                        hold.companyImg.setImageBitmap(logo);
                    }
                });
            }
            catch (Exception e)
            {
                // A failure while starting the download is logged, and the rest of the row is
                // still filled.
                AppLog.e(TAG, "Failed to load company image.", e);
            }
        }

        hold.tripDate.setText(DateUtils.formatDate(trip.getDepartureDate()));

        hold.departurePlace.setText(trip.getDeparturePlace().getDescripcion());
        hold.arrivePlace.setText(trip.getArrivalPlace().getDescripcion());
        hold.quality.setText(trip.getQuality());

        hold.departureTime.setText(DateUtils.formatHours(trip.getDepartureDate()));
        // Trips without an arrival date show an empty arrival time instead of formatting null.
        hold.arriveTime.setText(trip.getArrivalDate() == null ? "" : DateUtils.formatHours(trip.getArrivalDate()));
        hold.durationTime.setText(trip.getDurationText());
        // The count shown is the size of the trip's passenger list.
        hold.passengersQty.setText(String.valueOf(trip.getPassengers().size()));

        // The trip is stored on the row and read back in the click handler, so selectTrip receives
        // the trip of the tapped row.
        rowView.setTag(trip);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _tripsFragment.selectTrip((Trip) v.getTag());
            }
        });

        return rowView;
    }

    public class Holder {
        ImageView companyImg;
        TextView tripDate;

        TextView departurePlace;
        TextView arrivePlace;

        TextView quality;
        TextView passengersQty;

        TextView departureTime;
        TextView arriveTime;
        TextView durationTime;
    }
}
