/*
 * Names the sale status strings shared with TripPerson and Trip and turns a status into display
 * text. A sold status is replaced with a localized expired label once the departure has passed.
 */
package com.ralnotec.entities;

import android.content.Context;

import com.ralnotec.R;
import com.ralnotec.utils.DateUtils;

import java.util.Calendar;

public class TripsStatus {

    public static final String STATUS_SOLD = "Vendido";
    public static final String STATUS_REFUND = "Devuelto";
    public static final String STATUS_CANCELED = "Anulado";
    public static final String STATUS_ERROR = "Erroneo";

    /**
     * Only STATUS_SOLD is examined further; every other status, including unknown ones, is
     * returned unchanged. The status must not be null for the String switch.
     */
    public static String getTripStatusDescription(Context context, String status, Calendar departureDate){
        switch (status){
            case STATUS_SOLD: return getTripStatusBasedOnExpiredTrip(context, status, departureDate);
        }
        return status;
    }

    private static String getTripStatusBasedOnExpiredTrip(Context context, String status, Calendar departureDate) {
        String tripStatus = "";
        if(departureDate.before(DateUtils.getActualDateTime())){
            tripStatus = context.getString(R.string.trip_detail_ticket_status_expired);
        } else {
            tripStatus = status;
        }
        return  tripStatus;
    }
}
