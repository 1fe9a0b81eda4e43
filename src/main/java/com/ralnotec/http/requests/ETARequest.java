/*
 * Holds the inputs for a travel-time estimate: a departure time, departure and arrival
 * coordinates, and an API key, all set through setters.
 */
package com.ralnotec.http.requests;

import java.util.Calendar;

public class ETARequest {

    /**
     * Stored by reference, so later changes the caller makes to the same Calendar show up here.
     */
    private Calendar departureTime;
    /**
     * The four coordinates are primitive doubles, so any one left unset reads as 0.0 rather than
     * null.
     */
    private double departureLatitude;
    private double departureLongitude;
    private double arriveLatitude;
    private double arriveLongitude;
    /**
     * Null until setApiKey is called.
     */
    private String apiKey;

    public Calendar getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(Calendar departureTime) {
        this.departureTime = departureTime;
    }

    public double getDepartureLatitude() {
        return departureLatitude;
    }

    public void setDepartureLatitude(double departureLatitude) {
        this.departureLatitude = departureLatitude;
    }

    public double getDepartureLongitude() {
        return departureLongitude;
    }

    public void setDepartureLongitude(double departureLongitude) {
        this.departureLongitude = departureLongitude;
    }

    public double getArriveLatitude() {
        return arriveLatitude;
    }

    public void setArriveLatitude(double arriveLatitude) {
        this.arriveLatitude = arriveLatitude;
    }

    public double getArriveLongitude() {
        return arriveLongitude;
    }

    public void setArriveLongitude(double arriveLongitude) {
        this.arriveLongitude = arriveLongitude;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }
}
