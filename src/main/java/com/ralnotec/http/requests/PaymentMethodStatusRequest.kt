package com.ralnotec.http.requests

import android.content.Context

/**
 * The session and the outbound and return services whose payment methods are asked for.
 */
class PaymentMethodStatusRequest(
    context: Context,
    serviceCodeIda: String?,
    serviceCodeRet: String?,
    clientSessionId: String?
) : ServiceGoingReturnSessionRequest(context) {
    init {
        idServicioIda = serviceCodeIda
        idServicioVta = serviceCodeRet
        usuarioSessionId = clientSessionId
    }
}
