/*
 * Callback that receives either the failing Pasajero or a PasajeroAgregarResponse on success.
 */
package com.ralnotec.http.responses;

import com.ralnotec.entities.Pasajero;

public interface PasajeroServiceResponse {
    void onError(Pasajero pasajero);

    void onSuccess(PasajeroAgregarResponse response);
}
