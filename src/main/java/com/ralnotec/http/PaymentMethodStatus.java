package com.ralnotec.http;

import android.content.Context;

import com.ralnotec.entities.PaymentMethodConfigResponse;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.PaymentMethodStatusRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Loads the payment methods allowed for the chosen services and whether the checkout page
 * (MPCHOPRO) is enabled, from the "FormasDePagoTraer" resource.
 */
public class PaymentMethodStatus extends BaseService<PaymentMethodConfigResponse> {

    public PaymentMethodStatus(Context ctx) {
        super(ctx);
        setResource("FormasDePagoTraer");
    }

    public void execute(PaymentMethodStatusRequest request, BaseServiceResponse<PaymentMethodConfigResponse> response) {
        setPostForm(request);
        execute(response, HttpAsyncResponse.ResponseType.Json);
    }

    @Override
    protected PaymentMethodConfigResponse prepareResponse(HttpAsyncResponse response) throws Exception {
        // A rejected answer gives null, which reports onError.
        JSONObject json = super.validResponse(response);
        if (json == null) return null;

        return new Gson().fromJson(json.toString(), PaymentMethodConfigResponse.class);
    }
}
