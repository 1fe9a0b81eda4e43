/*
 * Renders trip passengers as rows with name, document, optional nationality and ticket identifier,
 * seat and, when enabled, a coloured sale status. The constructor chosen sets the mode. The plain
 * one only shows rows. The fragment one makes each row a click target that hands its passenger to
 * the fragment. The date one turns on status display and judges sold tickets against the trip's
 * departure time.
 */
package com.ralnotec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralnotec.R;
import com.ralnotec.entities.TripPerson;
import com.ralnotec.utils.DateUtils;
import com.ralnotec.utils.TextUtils;
import com.ralnotec.view.fragments.triplist.TripsDetailPassengersFragment;

import java.util.Calendar;
import java.util.List;

public class PassengerAdapter extends BaseAdapter {

    Context _context;
    TripsDetailPassengersFragment _tripsDetailPassengerFragment;
    /**
     * Only the date constructor sets this, and it must be non-null whenever status display is on,
     * since sold tickets are compared against it.
     */
    private Calendar _tripDepartureDate = null;
    /**
     * Only the date constructor can make this true; the other constructors leave it false, so no
     * status is written to the row.
     */
    private boolean _showAllStatus = false;
    List<TripPerson> _passengersList;
    /**
     * Static and reassigned by every constructor, so all instances share the most recent inflater.
     */
    private static LayoutInflater inflater = null;

    public PassengerAdapter(Context context, List<TripPerson> passengersList)
    {
        _context = context;
        _passengersList = passengersList;
        inflater = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Null here means rows get no click handler.
        _tripsDetailPassengerFragment = null;
    }

    public PassengerAdapter(Context context, List<TripPerson> passengersList,
                            TripsDetailPassengersFragment tripsDetailPassengersFragment)
    {
        _context = context;
        _passengersList = passengersList;
        inflater = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _tripsDetailPassengerFragment = tripsDetailPassengersFragment;
    }

    public PassengerAdapter(Context context, List<TripPerson> passengersList,
                            Calendar departureDate, boolean showAllStatus)
    {
        _context = context;
        _passengersList = passengersList;
        inflater = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _tripsDetailPassengerFragment = null;
        _tripDepartureDate = departureDate;
        _showAllStatus = showAllStatus;
    }

    @Override
    public int getCount() {
        if(_passengersList == null)
            return 0;

        return _passengersList.size();
    }

    @Override
    public Object getItem(int position) {
        return _passengersList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder hold = new Holder();

        TripPerson person = _passengersList.get(position);
        View rowView = inflater.inflate(R.layout.item_passenger, null);

        hold.name = (TextView) rowView.findViewById(R.id.item_passenger_name);
        // First and last name are joined by one space.
        hold.name.setText(String.format("%s %s", person.getFirstName(), person.getLastName()));

        hold.docType = (TextView) rowView.findViewById(R.id.item_passenger_doctype);
        hold.docType.setText(person.getDniTypeDescription());

        hold.docNumber = (TextView) rowView.findViewById(R.id.item_passenger_docnumber);
        hold.docNumber.setText(person.getDni());

        hold.nationality = (TextView) rowView.findViewById(R.id.item_passenger_nationality);
        // Empty or missing nationality hides the view; otherwise a nationality N shows as "-  N",
        // a dash and two spaces in front.
        if(TextUtils.isNullOrEmpty(person.getNationality())){
            hold.nationality.setVisibility(View.GONE);
        }else {
            hold.nationality.setText("-  " + person.getNationality());
            hold.nationality.setVisibility(View.VISIBLE);
        }

        hold.ticketIdentifier = (TextView) rowView.findViewById(R.id.item_passenger_ticket_identifier);
        hold.ticketIdentifierLabel = (TextView) rowView.findViewById(R.id.item_passenger_ticket_identifier_label);
        // The label and the value hide and show together, so no label appears without an
        // identifier.
        if(TextUtils.isNullOrEmpty(person.getTicketIdentifier())){
            hold.ticketIdentifierLabel.setVisibility(View.GONE);
            hold.ticketIdentifier.setVisibility(View.GONE);
        }else {
            hold.ticketIdentifier.setText(person.getTicketIdentifier());
            hold.ticketIdentifierLabel.setVisibility(View.VISIBLE);
            hold.ticketIdentifier.setVisibility(View.VISIBLE);
        }

        hold.seatNumber = (TextView) rowView.findViewById(R.id.item_passenger_seat_number);
        hold.seatNumber.setText(person.getSeatNumber());

        if(_showAllStatus) {
            hold.status = (TextView) rowView.findViewById(R.id.item_passenger_status);
            // A switch on a String throws on null, so passengers need a non-null status here;
            // statuses other than the three listed leave the status view as the layout defines it.
            switch (person.getStatus()){
                case "Anulado": {
                    hold.status.setText(person.getStatus());
                    hold.status.setTextColor(ContextCompat.getColor(_context,R.color.colorStatusCanceled));
                    break;
                }
                case "Devuelto": {
                    hold.status.setText(person.getStatus());
                    hold.status.setTextColor(ContextCompat.getColor(_context,R.color.colorStatusRefund));
                    break;
                }
                case "Vendido": {
                    // A departure still in the future marks the ticket valid; a difference of zero
                    // or less marks it expired, so a trip leaving at this exact millisecond
                    // already shows as expired.
                    if ((_tripDepartureDate.getTimeInMillis() - DateUtils.getActualDateTime().getTimeInMillis()) > 0) {
                        hold.status.setText(_context.getString(R.string.passenger_status_valid));
                        hold.status.setTextColor(ContextCompat.getColor(_context,R.color.colorStatusValid));
                    }else{
                        hold.status.setText(_context.getString(R.string.passenger_status_expired));
                        hold.status.setTextColor(ContextCompat.getColor(_context,R.color.colorStatusExpired));
                    }
                    break;
                }
            }
        }

        if(_tripsDetailPassengerFragment != null){
            // The row carries its passenger, so the click handler reads it from the clicked view.
            rowView.setTag(person);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _tripsDetailPassengerFragment.selectPassenger((TripPerson) v.getTag());
                }
            });
        }

        return rowView;
    }

    public class Holder {
        TextView name;
        TextView docType;
        TextView docNumber;
        TextView seatNumber;
        TextView status;
        TextView nationality;
        TextView ticketIdentifier;
        TextView ticketIdentifierLabel;
    }
}
