package com.ralnotec.http.requests;

/**
 * Body of the weather request: the point whose forecast is wanted.
 */
public class WeatherForecastRequest {

    private double Latitude;
    private double Longitude;

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }
}
