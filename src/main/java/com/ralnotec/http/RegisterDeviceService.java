/*
 * Registers the device for push notifications against a notification API base URL taken from the
 * environment manager, sending a JSON body built with Gson. execute gathers the Android ID, the
 * stored push id and the agency code, and records the agency code and device id in TemporalValues.
 * It then sends the request and wraps the caller's handler, so a successful reply also flags push
 * registration in StoredPreferences.
 */
package com.ralnotec.http;

import android.content.Context;
import android.provider.Settings;

import com.ralnotec.MainApplication;
import com.ralnotec.db.StoredPreferences;
import com.ralnotec.entities.TemporalValues;
import com.ralnotec.entities.enums.EnvironmentVariables;
import com.ralnotec.http.Base.BaseOkHttpService;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.RegisterDeviceRequest;
import com.google.gson.Gson;

public class RegisterDeviceService extends BaseOkHttpService<Boolean> {
    public RegisterDeviceService(Context context) {
        // The base URL comes from the application's environment manager, so the context's
        // application must be a MainApplication or the cast fails.
        super(context, ((MainApplication)context.getApplicationContext()).getEnvironmentManager()
                .getResourceString(EnvironmentVariables.CDPNotificationApi));

        setResource("push/RegisterDevice");
    }

    public void execute(Context context, final BaseServiceResponse<Boolean> handler) {
        String deviceSk = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final StoredPreferences storedPreferences = new StoredPreferences(context);

        RegisterDeviceRequest registerDeviceRequest = new RegisterDeviceRequest();
        registerDeviceRequest.setDevicePlatform((short)1);
        registerDeviceRequest.setDeviceSk(deviceSk);
        registerDeviceRequest.setPushId(storedPreferences.getPushId());
        registerDeviceRequest.setAgencyCode(((MainApplication)context.getApplicationContext()).getEnvironmentManager()
                .getResourceString(EnvironmentVariables.AgencyName));

        Gson gson = new Gson();
        this.setPostJSON(gson.toJson(registerDeviceRequest));

        // These shared values are set before the request is sent, so they remain set even if
        // registration later fails.
        TemporalValues.INSTANCE.setAgencyCode(registerDeviceRequest.getAgencyCode());
        TemporalValues.INSTANCE.setDeviceSk(deviceSk);

        super.execute(new BaseServiceResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                // prepareResponse always yields true, so any reply that reaches onSuccess marks
                // the device as registered.
                if (response)
                    storedPreferences.setPushRegistered(true);

                handler.onSuccess(response);
            }

            @Override
            public void onError(String error) {
                handler.onError(error);
            }
        }, HttpAsyncResponse.ResponseType.Text);
    }

    @Override
    protected Boolean prepareResponse(HttpAsyncResponse response) throws Exception {
        return  true;
    }
}
