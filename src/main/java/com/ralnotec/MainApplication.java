/*
 * Holds process-wide state shared by the app's activities: one NavigationManager, the environment
 * configuration, a cache of company images keyed by company id, a trip list and a refund trip. At
 * startup it loads the environment named by a string resource and gives AppLog the application. It
 * then sets CleverTap credentials from environment values, registers CleverTap's lifecycle
 * callbacks and creates a notification channel on Android 8 and up. Both the base context and
 * later configuration changes pin fontScale to 1.0.
 */
package com.ralnotec;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.ralnotec.entities.CompanyImage;
import com.ralnotec.entities.Trip;
import com.ralnotec.entities.enums.EnvironmentVariables;
import com.ralnotec.entities.enums.Environments;
import com.ralnotec.navigation.NavigationManager;
import com.ralnotec.utils.AppLog;
import com.clevertap.android.sdk.ActivityLifecycleCallback;
import com.clevertap.android.sdk.CleverTapAPI;

import java.util.Hashtable;
import java.util.List;

public class MainApplication extends MultiDexApplication {
    public static boolean IsDebug;
    private NavigationManager _navigationManager;
    private EnvironmentManager environmentManager;
    private Hashtable<String, CompanyImage> _servicesImages;
    private Trip _refundTrip;
    private List<Trip> _trips;

    public MainApplication(){
        _servicesImages = new Hashtable<>();
    }

    /**
     * Created on the first call only; the containerViewId passed by later calls is ignored.
     */
    public NavigationManager getNavigationManager(int containerViewId) {
        if (_navigationManager == null)
            _navigationManager = new NavigationManager(containerViewId);

        return _navigationManager;
    }

    /**
     * The environment resource string is upper-cased to match an Environments constant. On any
     * failure the error is logged and null is returned, and the next call tries again.
     */
    public EnvironmentManager getEnvironmentManager() {
        if (environmentManager == null) {
            try {
                environmentManager =  new EnvironmentManager(getBaseContext(), Environments.valueOf(getBaseContext().getResources().getString(R.string.environment).toUpperCase()));
            }catch (Exception e){
                AppLog.e("Critical", "Environment configuration error",e);
            }
        }
        return environmentManager;
    }

    //region Images management

    public Hashtable<String, CompanyImage> getServicesImages(){
        return _servicesImages;
    }

    public boolean hasServiceImage(String companyId) {
        return _servicesImages.containsKey(companyId);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(applyCustomConfiguration(base));
    }

    /**
     * A configuration change brings back the system font scale, so it is reset to 1.0 on the
     * application resources.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reaplicar la configuración personalizada
        Configuration config = new Configuration(newConfig);
        config.fontScale = 1.0f;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    private Context applyCustomConfiguration(Context context) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.fontScale = 1.0f; // Aplica ignorar la escala global
        return context.createConfigurationContext(config);
    }

    /**
     * Returns null for a company id with no cached image.
     */
    public Bitmap getServiceImage(String companyId) {

        if (_servicesImages.get(companyId) == null)
            return null;

        return _servicesImages.get(companyId).getImage();
    }

    /**
     * Null bitmaps are not stored, so hasServiceImage stays false for them; an existing entry for
     * the same id is replaced.
     */
    public void setServiceImage(String companyId, Bitmap image) {
        if (image != null)
            _servicesImages.put(companyId, new CompanyImage(companyId, image));

    }

    public List<Trip> get_trips() {
        return _trips;
    }

    public void set_trips(List<Trip> trips) {
        this._trips = trips;
    }

    /**
     * Recycles every cached bitmap before clearing the map, so bitmaps handed out earlier by
     * getServiceImage must not be drawn afterwards.
     */
    public void disposeServiceImages() {
        for (String key :_servicesImages.keySet()) {
            CompanyImage companyImage = _servicesImages.get(key);

            if (companyImage != null && companyImage.getImage() != null) {
                companyImage.getImage().recycle();
            }
        }
        _servicesImages.clear();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Loads the environment first because the CleverTap credentials below are read from it.
        this.getEnvironmentManager();
        AppLog.BaseContext = this.getBaseContext();
        AppLog.setApplication(this);
        CleverTapAPI.changeCredentials(getEnvironmentManager().getResourceString(EnvironmentVariables.ClevertapAccountId), getEnvironmentManager().getResourceString(EnvironmentVariables.ClevertapToken), getEnvironmentManager().getResourceString(EnvironmentVariables.ClevertapRegion));
        CleverTapAPI.setDebugLevel(CleverTapAPI.LogLevel.VERBOSE);
        ActivityLifecycleCallback.register(this);

        configureNotificationChannels();
    }

    private void configureNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creates a high-importance channel; the final true lets notifications on it show a
            // badge.
            CleverTapAPI.createNotificationChannel(getApplicationContext(),"CdP_Informacion_Importante","Información importante","Información importante", NotificationManager.IMPORTANCE_HIGH,true);
        }
    }

    public Trip getRefundTrip() {
        return _refundTrip;
    }

    public void setRefundTrip(Trip refundTrip) {
        this._refundTrip = refundTrip;
    }
}
