/*
 * Fetches community discount descriptions by posting the request through BaseService's session
 * form body. prepareResponse uses only replies that validResponse accepts and maps each
 * ComunidadesLista entry to its Descrip text.
 */
package com.ralnotec.http;

import android.content.Context;

import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.ServiceGoingReturnSessionRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DescuentosComunidadesPorId extends BaseService<List<String>> {

    public DescuentosComunidadesPorId(Context ctx) {
        super(ctx);

        this.setResource("DescuentosComunidadesPorId");
    }

    public void execute(ServiceGoingReturnSessionRequest request, BaseServiceResponse<List<String>> response) {
        this.setPostForm(request);
        super.execute(response, HttpAsyncResponse.ResponseType.Json);
    }

    @Override
    protected List<String> prepareResponse(HttpAsyncResponse httpResponse) throws Exception {
        // The list starts empty, so a rejected reply gives the callback an empty list, never null.
        List<String> discounts = new ArrayList<String>();
        JSONObject response = super.validResponse(httpResponse);

        if (response != null) {

            List<String> list = new ArrayList<>();
            // isNull is true both for a missing key and for an explicit JSON null, and either case
            // gives an empty list. Example: two entries with Descrip "A" and "B" give ["A","B"].
            if (!response.isNull("ComunidadesLista")) {
                JSONArray descuentosArray = response.getJSONArray("ComunidadesLista");
                for (int x = 0; x < descuentosArray.length(); x++) {
                    list.add(descuentosArray.getJSONObject(x).getString("Descrip"));
                }
            }

            discounts = list;
        }

        return discounts;
    }
}
