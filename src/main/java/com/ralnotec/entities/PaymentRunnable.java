/*
 * Polls the payment status of a sale until it settles. runCode posts this runnable to the given
 * Handler. Each run asks BusinessModel for the sale status of the stored external reference. From
 * the asynchronous answer it either reports success or failure through PaymentRunnableCallback, or
 * posts itself again three seconds later. The callback's canRunPaymentCheck is checked before the
 * request and again when the answer arrives, so polling stops quietly once it returns false.
 */
package com.ralnotec.entities;

import android.content.Context;
import android.os.Handler;

import com.ralnotec.model.BusinessModel;
import com.ralnotec.model.ModelServiceResponse;
import com.ralnotec.navigation.BuyFlow;
import com.ralnotec.utils.AppLog;

public class PaymentRunnable implements Runnable {

    private Handler handler;
    private BuyFlow _flow;
    private String _externalReference;
    private PaymentRunnableCallback _callback;
    /**
     * Holds this runnable so the anonymous response listener below can post or remove it; inside
     * that listener, this would refer to the listener instead.
     */
    private final Runnable me = this;
    private Context _context;

    public PaymentRunnable(Context context, Handler handler, BuyFlow flow, String externalReference, PaymentRunnableCallback callback) {
        _context = context;
        this.handler = handler;
        _flow = flow;
        _externalReference = externalReference;
        _callback = callback;
    }
    public void runCode() {
        handler.post(me);
    }

    @Override
    public void run() {

        //Si está visible controlo
        if (!_callback.canRunPaymentCheck())
            return; //no se ejecuta

        BusinessModel.getInstance(_flow, _context).getSaleStatus(_externalReference, new ModelServiceResponse<EstadoMercadoPago>() {
            @Override
            public void onSuccess(EstadoMercadoPago response) {

                // Checked again because the answer arrives after run has returned, and the gate
                // may have closed in the meantime.
                if (!_callback.canRunPaymentCheck())
                    return;

                //si sale bien vamos al Pantalla de Exito
                int estado = -1;
                switch (response.getEstado()) {
                    case "Vendido":
                        estado = 0;
                        break;
                    case "Cancelado":
                        estado = 1;
                        break;
                    case "Erroneo":
                        estado = 2;
                        break;
                    case "En Proceso":
                        estado = 3;
                        break;
                }

                // Code 0 ends polling with success and codes 1 and 2 end it with failure, each
                // after removing any pending post of this runnable. Everything else polls again in
                // 3000 ms, including "En Proceso" and any unlisted status, which stays at -1.
                switch (estado) {
                    case 0:
                        handler.removeCallbacks(me);
                        _callback.showSuccess();
                        break;
                    case 1:
                    case 2:
                        handler.removeCallbacks(me);
                        _callback.showFailed();
                        break;
                    default:
                        handler.postDelayed(me, 3*1000);
                        break;
                }
            }
            @Override
            public void onError(String error) {

                if (!_callback.canRunPaymentCheck())
                    return;

                AppLog.i("PaymentCreditCardFragment", "getSaleStatus: " + error);
                // An error does not end polling; the same 3000 ms retry is scheduled.
                handler.postDelayed(me, 3*1000);
            }
        });
    }

    public interface PaymentRunnableCallback {
        boolean canRunPaymentCheck();

        void showSuccess();

        void showFailed();
    }
}
