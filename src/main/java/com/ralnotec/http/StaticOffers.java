/*
 * Fetches static promotions from the notification API, whose base address comes from the
 * application's environment manager, and turns each entry into a StaticOffer. prepareResponse
 * reads the raw JSON without the result-code check used by the other services: a null JSON yields
 * null and a missing Promotions array yields an empty list.
 */
package com.ralnotec.http;

import android.content.Context;

import com.ralnotec.MainApplication;
import com.ralnotec.entities.StaticOffer;
import com.ralnotec.entities.enums.EnvironmentVariables;
import com.ralnotec.http.Base.BaseOkHttpService;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StaticOffers extends BaseOkHttpService<List<StaticOffer>> {

    private Context _ctx;

    public StaticOffers(Context context) {
        // The cast requires the application context to be a MainApplication; any other Application
        // class throws ClassCastException here.
        super(context, ((MainApplication)context.getApplicationContext()).getEnvironmentManager().getResourceString(EnvironmentVariables.CDPNotificationApi));
        _ctx = context;
        setResource("Promotion/GetStaticPromotions");
    }

    public void execute(BaseServiceResponse<List<StaticOffer>> response) {
        setPostJSON("{}");
        super.execute(response, HttpAsyncResponse.ResponseType.Json);
    }

    @Override
    protected List<StaticOffer> prepareResponse(HttpAsyncResponse response) throws Exception {
        JSONObject json = response.asJSON();
        if (json == null) return null;

        JSONArray jsonPromotions = json.has("Promotions") ? json.getJSONArray("Promotions") : null;
        List<StaticOffer> ret = new ArrayList<>();
        if (jsonPromotions == null) return ret;

        for (int i = 0; i < jsonPromotions.length(); i++) {
            JSONObject jsonPromotion = jsonPromotions.getJSONObject(i);
            // The four strings are passed in the order title, banner URL, HTML detail and redirect
            // URL; a missing field throws and drops the whole list.
            ret.add(new StaticOffer(
                    jsonPromotion.getString("DetailTitle"),
                    jsonPromotion.getString("UrlBanner"),
                    jsonPromotion.getString("HtmlDetail"),
                    jsonPromotion.getString("UrlRedirect")
            ));
        }
        return ret;
    }
}
