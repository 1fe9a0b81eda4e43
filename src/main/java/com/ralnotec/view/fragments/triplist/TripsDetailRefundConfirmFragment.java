/*
 * Fetches the refund breakdown for one ticket, shows it, and asks for confirmation before the
 * refund is submitted. onCreateView hides the content, shows progress and asks BusinessModel for
 * the refund info. A non-null Voucher is stored in _voucher and TemporalValues, populateView fills
 * every label from it, and the content is revealed. A null voucher or a service error shows an
 * error and returns to the trip detail. The confirm button opens a dialog whose accept action
 * passes the trip, the ticket identifier and the voucher's user session id to
 * TripsDetailRefundFinishFragment. _trip, _ticketIdentifier and _voucher are written to the
 * saved-state bundle so a recreated fragment keeps them.
 */
package com.ralnotec.view.fragments.triplist;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnotec.MainApplication;
import com.ralnotec.R;
import com.ralnotec.dialogs.AlertDialogFragment;
import com.ralnotec.entities.TemporalValues;
import com.ralnotec.entities.Trip;
import com.ralnotec.entities.Voucher;
import com.ralnotec.model.BusinessModel;
import com.ralnotec.model.ModelServiceResponse;
import com.ralnotec.navigation.SimpleFlow;
import com.ralnotec.utils.DateUtils;
import com.ralnotec.utils.ImageDownloader;
import com.ralnotec.utils.ImageUtils;
import com.ralnotec.utils.UIUtils;
import com.ralnotec.view.fragments.BaseFragment;

public class TripsDetailRefundConfirmFragment extends BaseFragment<SimpleFlow> {
	
	private View _rootView;
	private Trip _trip;
	private String _ticketIdentifier;	
	private Voucher _voucher;
	/**
	 * Application object, passed to ImageUtils when the company image is loaded.
	 */
	private MainApplication _mainApp;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setRetainInstance(true);

		// The activity is attached by onCreate, so getActivity() is available here.
		_mainApp = ((MainApplication)getActivity().getApplication());
		
		if(getArguments() != null) {
			_trip = getArguments().getParcelable("trip");
			_ticketIdentifier = getArguments().getString("ticketIdentifier");
		}
		
		// Saved values replace the argument values when the fragment is recreated.
		if(savedInstanceState != null) {
			_trip = savedInstanceState.getParcelable("trip");
			_voucher = savedInstanceState.getParcelable("voucher");
			_ticketIdentifier = savedInstanceState.getString("ticketIdentifier");
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putParcelable("trip", _trip);
		outState.putParcelable("voucher", _voucher);
		outState.putString("ticketIdentifier", _ticketIdentifier);
		
		super.onSaveInstanceState(outState);
	}	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		if(savedInstanceState != null) {
			if(savedInstanceState.getParcelable("trip") != null) {
				_trip = savedInstanceState.getParcelable("trip");
			}
			
			if(savedInstanceState.getParcelable("voucher") != null) {
				_voucher = savedInstanceState.getParcelable("voucher");
			}	
			
			if(savedInstanceState.getParcelable("ticketIdentifier") != null) {
				_ticketIdentifier = savedInstanceState.getString("ticketIdentifier");
			}
		}		
	}	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		_rootView = inflater.inflate(R.layout.fragment_trips_detail_refund_confirm, container, false);
		ScrollView scroll = (ScrollView)_rootView.findViewById(R.id.trip_detail_refund_confirm_scroll);
		Button btnConfirm = (Button)_rootView.findViewById(R.id.trip_detail_refund_confirm_btn);
		
		// Kept hidden until the voucher arrives, so no empty fields or a confirm button without
		// data are shown; INVISIBLE keeps the layout space reserved.
		scroll.setVisibility(View.INVISIBLE);
		btnConfirm.setVisibility(View.INVISIBLE);
		
		//Obtengo la informaicon de la devolucion
		_flow.showProgress(true);
		// The request runs on every onCreateView, so a recreated view fetches the refund info
		// again even when _voucher is already set.
		BusinessModel businessModel = BusinessModel.getInstance(_flow, getActivity().getBaseContext());
		businessModel.getRefundInfo(_ticketIdentifier, new ModelServiceResponse<Voucher>() {

			@Override
			public void onSuccess(Voucher data) {
				_voucher = data;
				// The voucher is also published to the shared TemporalValues.INSTANCE holder.
				TemporalValues.INSTANCE.setVoucher(data);
				
				// populateView reads _voucher fields without null checks, so it only runs when a
				// voucher was returned.
				if(_voucher != null) {					
					populateView();	
					scroll.setVisibility(View.VISIBLE);
					btnConfirm.setVisibility(View.VISIBLE);
				}
				else {
					UIUtils.showError(TripsDetailRefundConfirmFragment.this, null, getString(R.string.trip_detail_refund_confirm_error));
					showTrip();
				}
				
				// Progress is turned off in both branches, and again in onError, so the spinner
				// never stays on after a response.
				_flow.showProgress(false);
			}

			@Override
			public void onError(String message) {
				UIUtils.showError(TripsDetailRefundConfirmFragment.this, null, getString(R.string.trip_list_service_error));
				showTrip();
				_flow.showProgress(false);
			}
		});
		
		
		return _rootView;
	}
	

	@Override
	public void onPause() {
		super.onPause();
		
	}
	

	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}	
	
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		
	}
	
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		
	}
	
	//----------------------------------------------------------------------------------------------
	
	private void showTrip() {
		_flow.go(new TripsDetailFragment(), getString(R.string.trip_detail_title), _trip);		
	}
	
	private void populateView() {
		ImageView imgCompany = (ImageView)_rootView.findViewById(R.id.trip_detail_refund_company_img);
		TextView lblDepartureDate = (TextView)_rootView.findViewById(R.id.trip_detail_refund_departure_date);
		TextView lblDeparturePlace = (TextView)_rootView.findViewById(R.id.trip_detail_refund_departure_place);
		TextView lblArrivePlace = (TextView)_rootView.findViewById(R.id.trip_detail_refund_arrive_place);
		TextView lblQuality = (TextView)_rootView.findViewById(R.id.trip_detail_refund_quality);
		TextView lblDepartureTime = (TextView)_rootView.findViewById(R.id.trip_detail_refund_departure_time);
		TextView lblArriveTime = (TextView)_rootView.findViewById(R.id.trip_detail_refund_arrive_time);
		TextView lblDuration = (TextView)_rootView.findViewById(R.id.trip_detail_refund_duration);
		TextView lblPassengerName = (TextView)_rootView.findViewById(R.id.trips_detail_refund_passenger_name);
		TextView lblSeatNumber = (TextView)_rootView.findViewById(R.id.trips_detail_refund_passenger_seat_number);
		TextView lblMpTransactionCode = (TextView)_rootView.findViewById(R.id.trip_detail_refund_mp_code);
		LinearLayout rowMpTransactionCode = (LinearLayout)_rootView.findViewById(R.id.trip_detail_refund_mp_code_container);
		TextView lblTicketNumber = (TextView)_rootView.findViewById(R.id.trip_detail_refund_ticket_number);
		TextView lblAmountSell = (TextView)_rootView.findViewById(R.id.trip_detail_refund_amount_sell);
		TextView lblTax = (TextView)_rootView.findViewById(R.id.trip_detail_refund_taxes_lbl);
		TextView lblTaxValue = (TextView)_rootView.findViewById(R.id.trip_detail_refund_taxes);
		TextView lblWitholdingPorc = (TextView)_rootView.findViewById(R.id.trip_detail_refund_withholding_percentage);
		TextView lblWitholdingAmount = (TextView)_rootView.findViewById(R.id.trip_detail_refund_withholding_amount);
		TextView lblAdministrativeCost = (TextView)_rootView.findViewById(R.id.trip_detail_refund_administrative_cost);
		TextView lblRefundTotal = (TextView)_rootView.findViewById(R.id.trip_detail_refund_total_refuund);
		Button btnConfirm = (Button)_rootView.findViewById(R.id.trip_detail_refund_confirm_btn);
		
		// The confirm listener is attached only here, that is, only once a voucher has been
		// loaded.
		btnConfirm.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				showConfirm();	
			}
		});		
		
		//Cargo la imagen de la compania
		ImageUtils.getServiceImage(_mainApp, _trip.getCompanyImageURL(), new ImageDownloader.ImageDownloaded() {
			
			@Override
			public void imageDownloaded(Bitmap image) {
				Bitmap imageDown = image;
				
				if(imageDown == null && _voucher.getCompanyImage() != null) {
					imageDown = _voucher.getCompanyImage().getImage();
				}
				
				imgCompany.setImageBitmap(imageDown);				
			}
		});
			
		lblDepartureDate.setText(DateUtils.formatDate(_voucher.getFechaHoraPartida()));
		lblDeparturePlace.setText(_voucher.getOrigenDescrip());
		lblArrivePlace.setText(_voucher.getDestinoDescrip());
		lblQuality.setText(_voucher.getDescripCalidad());
		lblDepartureTime.setText(DateUtils.formatHours(_voucher.getFechaHoraPartida()));
		lblArriveTime.setText(DateUtils.formatHours(_voucher.getFechaHoraArribo()));
		lblDuration.setText(_voucher.getDurationText());
		lblPassengerName.setText(_voucher.getPasajeroNombre() + " " + _voucher.getPasajeroApellido());
		lblSeatNumber.setText(_voucher.getAsiento());
		
		// The payment transaction row is shown only when the code is non-null and non-empty;
		// otherwise both the row and the label are removed from the layout.
		if(_voucher.getNroMercadoPago() != null && !_voucher.getNroMercadoPago().isEmpty()) {
			rowMpTransactionCode.setVisibility(View.VISIBLE);
			lblMpTransactionCode.setVisibility(View.VISIBLE);
			lblMpTransactionCode.setText(_voucher.getNroMercadoPago());			
		}
		else {
			rowMpTransactionCode.setVisibility(View.GONE);
			lblMpTransactionCode.setVisibility(View.GONE);
		}
		
		lblTicketNumber.setText(_ticketIdentifier);
		// The sold amount shown includes the transaction charge, e.g. 1000.00 sold plus 50.00
		// charge gives "$ 1050.00". String.format uses the default locale, so the decimal
		// separator follows the device setting.
		lblAmountSell.setText(String.format("$ %.2f", _voucher.getImporteVendido() + _voucher.getCargoPorTransaccion()));
		
		// The tax row is hidden only when the perception amount is exactly zero.
		if(_voucher.getPercepcionImpositiva() != 0) {
			lblTaxValue.setText(String.format("$ %.2f", _voucher.getPercepcionImpositiva()));
		}
		else {
			lblTax.setVisibility(View.GONE);
			lblTaxValue.setVisibility(View.GONE);
		}
		
		// Built with String.valueOf, so the percentage does not get the two-decimal "$ %.2f"
		// formatting used for the amounts.
		lblWitholdingPorc.setText(String.valueOf(_voucher.getRetencionPorcentaje()) + "%");
		lblWitholdingAmount.setText(String.format("$ %.2f", _voucher.getRetencionValor()));
		lblAdministrativeCost.setText(String.format("$ %.2f", _voucher.getCostoAdministrativo()));
		// The refund total is displayed as the service returned it; it is not computed from the
		// figures above.
		lblRefundTotal.setText(String.format("$ %.2f", _voucher.getTotalADevolver()));
		
	}
	
	
	private void showConfirm() {
		// The message resource takes two arguments: the passenger's full name and the formatted
		// departure date.
		String message = String.format(getResources().getString(R.string.trip_detail_refund_confirm_msg), _voucher.getPasajeroNombre() + " " + _voucher.getPasajeroApellido(), DateUtils.formatDate(_voucher.getFechaHoraPartida()));
		// Only the accept action has a listener; it opens the finish screen with the trip, the
		// ticket identifier and the voucher's user session id. Cancel is given no listener.
		AlertDialogFragment alertDialog = new AlertDialogFragment(null, 
				message,
				getResources().getString(R.string.action_accept), (dialog, which) -> _flow.go(new TripsDetailRefundFinishFragment(),
																											  getString(R.string.trip_detail_title),
																											  _trip,
																											  _ticketIdentifier,
																											  _voucher.getUserSessionId()),
				getResources().getString(R.string.action_cancel),
				null,
				null);
		
		alertDialog.show(getFragmentManager(), "back_to_refund_confirmation");
		
	}	

}
