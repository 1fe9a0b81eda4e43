/*
 * Extends ForecastItem with a current temperature and a list of ForecastItem entries, passing the
 * Context straight to the parent constructor.
 */
package com.ralnotec.entities;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

// Class to manage Forecast and forecast items
public class Forecast extends ForecastItem
{
    private double _currentTemperature;
    /**
     * Starts as an empty list rather than null. setForecast replaces the list object, so a list
     * obtained earlier from getForecast no longer reflects later changes.
     */
    private List<ForecastItem> _forecast = new ArrayList<>();

    public Forecast(Context context) {
        super(context);
    }

    public List<ForecastItem> getForecast() {
        return _forecast;
    }

    public void setForecast(List<ForecastItem> forecast) {
        _forecast = forecast;
    }

    public double getCurrentTemperature() {
        return _currentTemperature;
    }

    public void setCurrentTemperature(double currentTemperature) {
        _currentTemperature = currentTemperature;
    }
}
