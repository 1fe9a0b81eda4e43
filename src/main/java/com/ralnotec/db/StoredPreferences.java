/*
 * Reads and writes one private SharedPreferences file holding the app's small persistent settings:
 * when stops were last updated, the onboarding flag, last purchase contact details, the saved
 * search model as Gson JSON, the device id and push-notification state. Every getter falls back to
 * a fixed default when its key is absent. Most setters return this so calls can be chained; some
 * write with apply and others with commit.
 */
package com.ralnotec.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ralnotec.entities.SearchModel;
import com.ralnotec.utils.DateUtils;
import com.google.gson.Gson;

import java.util.Calendar;

public class StoredPreferences {

    private Context _ctx;
    private SharedPreferences _preferences;

    /**
     * All keys below live in this one file; renaming it leaves earlier values unreachable.
     */
    private static String ContextId = "globalPrefs";

    private static final String col_ParadasLastUpdate = "paradasLastUpdate";
    private static final String col_ShowOnboarding = "showOnboarding_CDP";
    private static final String col_LastEmailPurchase = "lastEmailPurchase";
    private static final String col_LastPhoneCountryCodePurchase = "lastPhoneCountryCodePurchase";
    private static final String col_LastPhoneAreaCodePurchase = "lastPhoneAreaCodePurchase";
    private static final String col_LastPhonePurchase = "lastPhonePurchase";
    private static final String col_SearchModel = "searchModelId";
    private static final String col_DeviceId = "deviceId";
    /*
   * Notificaciones PUSH
   * ======================================
   * */
    private static final String col_PushId = "pushId";
    private static final String col_isPushRegistered = "isPushRegistered";
    private static final String col_showNotificationRequestOnHome = "showNotificationRequestOnHome";
    private static final String col_notificationRequestCounter = "notificationRequestCounter";

    public StoredPreferences(Context ctx) {
        _ctx = ctx;
        _preferences = _ctx.getSharedPreferences(ContextId, Context.MODE_PRIVATE);
    }

    public Calendar getParadasLastUpdate() {
        // An absent key gives 0 millis, which is passed to DateUtils.getDateFromMillis as is.
        return DateUtils.getDateFromMillis(_preferences.getLong(col_ParadasLastUpdate, 0));
    }

    public StoredPreferences setParadasLastUpdate(Calendar cal) {
        // apply updates the in-memory values at once and writes to disk in the background.
        _preferences.edit().putLong(col_ParadasLastUpdate, cal.getTimeInMillis()).apply();
        return this;
    }


    public boolean getShowOnboarding() {
        // Defaults to true, so onboarding shows until setShowOnboarding(false) is stored.
        boolean onBoarding =  _preferences.getBoolean(col_ShowOnboarding, true);
        Log.d("StoredPreferences", "showOnboarding_CDP = "+onBoarding);
        return onBoarding;
    }

    public StoredPreferences setShowOnboarding(boolean value) {
        _preferences.edit().putBoolean(col_ShowOnboarding, value).apply();
        return this;
    }

    /*
    * Last email purchase
    * ================================*/
    public String getLastEmailPurchase() {
        return _preferences.getString(col_LastEmailPurchase, null);
    }

    public StoredPreferences setLastEmailPurchase(String email) {
        _preferences.edit().putString(col_LastEmailPurchase, email).apply();
        return this;
    }

    /*
  * Las ultimas compras
  * ===================================*/
    public void setLastPhonePurchase(String countryCode, String areaCode, String number){
        // Each part goes through its own editor, so the three values are saved as separate edits
        // rather than one.
        _preferences.edit().putString(col_LastPhonePurchase, number).apply();
        _preferences.edit().putString(col_LastPhoneCountryCodePurchase, countryCode).apply();
        _preferences.edit().putString(col_LastPhoneAreaCodePurchase, areaCode).apply();
    }

    public String getLastPhoneCountryCodePurchase(){
        return _preferences.getString(col_LastPhoneCountryCodePurchase, null);
    }

    public String getLastPhoneAreaCodePurchase(){
        return _preferences.getString(col_LastPhoneAreaCodePurchase, null);
    }

    public String getLastPhonePurchase(){
        return _preferences.getString(col_LastPhonePurchase, null);
    }

    /*
    * SearchModel del viaje
    * ================================*/
    public SearchModel getSearchModel() {
        // Null both when nothing was ever saved and after setSearchModel(null).
        String json =  _preferences.getString(col_SearchModel, null);

        if (json == null)
            return null;

        Gson gson = new Gson();
        return gson.fromJson(json, SearchModel.class);
    }

    public StoredPreferences setSearchModel(SearchModel model) {

        // Storing a null string removes the key, which is how getSearchModel later returns null.
        String json = null;

        if (model != null) {
            Gson gson = new Gson();
            json = gson.toJson(model);
        }

        // commit writes synchronously and blocks the calling thread until the disk write finishes.
        _preferences.edit().putString(col_SearchModel, json).commit();
        return this;
    }

    public String getDeviceId() {
        return _preferences.getString(col_DeviceId, null);
    }

    public StoredPreferences setDeviceId(String id) {
        _preferences.edit().putString(col_DeviceId, id).commit();
        return this;
    }

    /*
    * Notificaciones PUSH
    * ===================*/

    public Boolean isPushRegistered () {
        // False until a registration is recorded.
        return _preferences.getBoolean(col_isPushRegistered, false);
    }

    public StoredPreferences setPushRegistered (Boolean isRegistered) {
        _preferences.edit().putBoolean(col_isPushRegistered, isRegistered).commit();
        return this;
    }

    public String getPushId() {
        return _preferences.getString(col_PushId, null);
    }

    public StoredPreferences setPushId(String pushId) {
        _preferences.edit().putString(col_PushId, pushId).apply();
        return this;
    }

    public Boolean showNotificationRequestOnHome () {
        // Defaults to true, so the request shows until explicitly turned off.
        return _preferences.getBoolean(col_showNotificationRequestOnHome, true);
    }

    public StoredPreferences setShowNotificationRequestOnHome (Boolean showNotificationRequestOnHome) {
        _preferences.edit().putBoolean(col_showNotificationRequestOnHome, showNotificationRequestOnHome).commit();
        return this;
    }

    public Integer getNotificationRequestCounter () {
        // 0 when the counter was never incremented.
        return _preferences.getInt(col_notificationRequestCounter, 0);
    }

    public void incrementNotificationRequestCounter () {
        // Read, add one, write back: a stored 2 becomes 3; with no stored value it becomes 1.
        Integer counter = getNotificationRequestCounter();
        counter++;
        _preferences.edit().putInt(col_notificationRequestCounter, counter).apply();
    }
}
