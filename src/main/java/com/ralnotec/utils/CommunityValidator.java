/*
 * Checks a community discount through a remote request and reports progress to a listener.
 * onCommunityValidating is called first. On success the listener gets onCommunityValidated with
 * the returned PreVenta and a success toast appears. On error it gets onCancel and a toast naming
 * the community. Request values come from a VerificarComunidadRequestBuilder that lives as long as
 * the validator and is refilled from the given data on each call.
 */
package com.ralnotec.utils;

import android.content.Context;
import android.widget.Toast;

import com.ralnotec.R;
import com.ralnotec.entities.Comunidad;
import com.ralnotec.entities.PreVenta;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.VerificarCamposDescuentoComunidades;
import com.ralnotec.http.requests.VerificarComunidadRequest;
import com.ralnotec.utils.dto.VerificarComunidadRequestBuilderDTO;

public class CommunityValidator {
  private CommunitiesFieldsDialogListener listener;
  private Context context;
  private VerificarComunidadRequestBuilder builder;

  public CommunityValidator(CommunitiesFieldsDialogListener listener, Context context){
    this.listener=listener;
    this.context=context;
    this.builder = new VerificarComunidadRequestBuilder(context);
  }
  public void validate(final VerificarComunidadRequestBuilderDTO data){
    // Called synchronously, before the request object is even created.
    this.listener.onCommunityValidating();
    VerificarCamposDescuentoComunidades request= new VerificarCamposDescuentoComunidades(this.context);
    VerificarComunidadRequest requestValues = builder.setNewData(data).build();


    request.execute(new BaseServiceResponse<PreVenta>() {
      @Override
      public void onSuccess(PreVenta result) {
        listener.onCommunityValidated(result);
        Toast.makeText(context, R.string.payment_detail_community_validation_success, Toast.LENGTH_LONG).show();
      }

      @Override
      public void onError(String error) {
        String failMessage;
        listener.onCancel();
        // The failure text depends on the discount type: PorCompra uses the per-purchase message
        // and any other type uses the per-passenger one, with the community description inserted
        // by String.format.
        if(data.getComunnity().getTipoDescuento() == Comunidad.TipoDescuento.PorCompra)
          failMessage = String.format(context.getResources().getString(R.string.payment_detail_community_per_purchase_validation_fail), data.getComunnity().getDescripcion());
        else
          failMessage = String.format(context.getResources().getString(R.string.payment_detail_community_per_passenger_validation_fail),data.getComunnity().getDescripcion());
        Toast.makeText(context, failMessage, Toast.LENGTH_LONG).show();
      }
    }, requestValues);
  }

  public interface CommunitiesFieldsDialogListener {
    void onCommunityValidated(PreVenta data);
    void onCancel();
    void onCommunityValidating();
  }
}
