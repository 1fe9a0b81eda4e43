/*
 * Holds one forecast entry: a time, minimum and maximum temperatures, a description, an image URL
 * and an icon code, plus the Context given at construction. The Context is there so getImg can
 * look up a drawable among the app's own resources, and getDay formats the stored time through
 * DateUtils.
 */
package com.ralnotec.entities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralnotec.utils.DateUtils;

import java.util.Calendar;

public class ForecastItem {

    private Calendar _datetime;
    private double _maxTemperature;
    private double _minTemperature;
    private String _weatherDescription;
    private String _imgUrl;
    private Bitmap _img;
    private String _imgIconCode;

    /**
     * Set once by the constructor and used only by getImg, which needs getResources and
     * getPackageName from it.
     */
    private Context _ctx;

    public ForecastItem(Context ctx) {
        this._ctx = ctx;
    }

    public Calendar getDatetime() {
        return _datetime;
    }

    public void setDatetime(Calendar _datetime) {
        this._datetime = _datetime;
    }

    public String getDay() {
        // Appends "hs" to whatever DateUtils.formatDate returns for the pattern "EEEE HH", so
        // _datetime must be set before this is called.
        return String.format("%shs", DateUtils.formatDate(this._datetime, "EEEE HH"));
    }

    public double getMaxTemperature() {
        return _maxTemperature;
    }

    public void setMaxTemperature(double _maxTemperature) {
        this._maxTemperature = _maxTemperature;
    }

    public double getMinTemperature() {
        return _minTemperature;
    }

    public void setMinTemperature(double _minTemperature) {
        this._minTemperature = _minTemperature;
    }

    public String getWeatherDescription() {
        return _weatherDescription;
    }

    public void setWeatherDescription(String _weatherDescription) {
        this._weatherDescription = _weatherDescription;
    }

    public Bitmap getImg() {
        try {
            // The bitmap is rebuilt on every call from the icon code, so icon code "c3" looks up
            // the drawable named "weather_c3" in this app's package. Any exception on the way is
            // printed and turns into a null result.
            String drawableName = "weather_" + this._imgIconCode;
            int drawableId = this._ctx.getResources().getIdentifier(drawableName, "drawable", this._ctx.getPackageName());
            return BitmapFactory.decodeResource(this._ctx.getResources(), drawableId);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public void setImg(Bitmap _img) {
        this._img = _img;
    }

    public String getImgIconCode() {
        return _imgIconCode;
    }

    public void setImgIconCode(String _imgIconCode) {
        this._imgIconCode = _imgIconCode;
    }

    public String getImgUrl() {
        return _imgUrl;
    }

    public void setImgUrl(String _imgUrl) {
        this._imgUrl = _imgUrl;
    }

}
