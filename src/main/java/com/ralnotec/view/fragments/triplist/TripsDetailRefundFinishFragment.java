/*
 * Submits the refund for one ticket and shows its outcome. onCreateView either sends the request
 * through BusinessModel.refundTickets or redraws a result already stored in _result. The response
 * callback stores the ResultadoDevolucion, draws the success or error state, and logs an analytics
 * event when the service answers. A successful refund marks the matching passenger in _trip as
 * returned and disables back navigation. The finish button clears the navigation history, hands
 * the updated trip to the application and opens the trips list. _trip, _ticketIdentifier,
 * _userSessionId and _result go into the saved-state bundle; _refundRequested does not.
 */
package com.ralnotec.view.fragments.triplist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnotec.MainApplication;
import com.ralnotec.R;
import com.ralnotec.entities.ResultadoDevolucion;
import com.ralnotec.entities.Trip;
import com.ralnotec.entities.TripPerson;
import com.ralnotec.model.BusinessModel;
import com.ralnotec.model.ModelServiceResponse;
import com.ralnotec.navigation.NavigationManager;
import com.ralnotec.navigation.SimpleFlow;
import com.ralnotec.utils.AnalyticsLog;
import com.ralnotec.utils.TextUtils;
import com.ralnotec.view.fragments.BaseFragment;

public class TripsDetailRefundFinishFragment extends BaseFragment<SimpleFlow> {
	
	/**
	 * Sent as the ticket_status value in the successful-refund analytics event.
	 */
	private static final String TICKET_STATUS_RETURNED = "RETURNED";
	
	private View _rootView;
	private Trip _trip;
	private String _ticketIdentifier;	
	private String _userSessionId;
	private ResultadoDevolucion _result;
	/**
	 * Set before the request is sent. It lives only in this instance, which setRetainInstance
	 * keeps across configuration changes.
	 */
	private boolean _refundRequested;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setRetainInstance(true);
		
		if(getArguments() != null) {
			_trip = getArguments().getParcelable("trip");
			_ticketIdentifier = getArguments().getString("ticketIdentifier");
			_userSessionId = getArguments().getString("userSessionId");
		}
		
		// Saved values, including any result already received, replace the argument values.
		if(savedInstanceState != null) {
			_trip = savedInstanceState.getParcelable("trip");
			_ticketIdentifier = savedInstanceState.getString("ticketIdentifier");
			_userSessionId = savedInstanceState.getString("userSessionId");
			_result = savedInstanceState.getParcelable("result");
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putParcelable("trip", _trip);
		outState.putString("ticketIdentifier", _ticketIdentifier);
		outState.putString("userSessionId", _userSessionId);
		outState.putParcelable("result", _result);
		
		super.onSaveInstanceState(outState);
	}		
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		if(savedInstanceState != null) {
			if(savedInstanceState.getParcelable("trip") != null) {
				_trip = savedInstanceState.getParcelable("trip");
			}
			
			if(savedInstanceState.getParcelable("ticketIdentifier") != null) {
				_ticketIdentifier = savedInstanceState.getString("ticketIdentifier");
			}	
			
			if(savedInstanceState.getParcelable("userSessionId") != null) {
				_userSessionId = savedInstanceState.getString("userSessionId");
			}	
			
			if(savedInstanceState.getParcelable("result") != null) {
				_result = savedInstanceState.getParcelable("result");
			}	
		}		
	}	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		_rootView = inflater.inflate(R.layout.fragment_trips_detail_refund_finish, container, false);
		
		setUpFinishButton();
		
		// The outcome is redrawn when a result exists. The refund request is sent once: a view
		// recreated while it is pending shows the outcome when the answer arrives.
		if(savedInstanceState != null || _refundRequested) {
			// Cases: a first creation sends the request. A recreated view with a stored result
			// redraws it. A recreated view with no result sends the request only if none was sent
			// yet; otherwise it waits for the callback.
			if(savedInstanceState != null) {
				_result = savedInstanceState.getParcelable("result");
			}
			
			if(_result != null) {
				if(_result.getExito()) {
					showSuccess();	
				}
				else {
					showError();
				}
			}
			else if(!_refundRequested) {
				refoundTickets();
			}
		}
		else {
			refoundTickets();	
		}
		
		
		return _rootView;
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}	
	
	@Override
	public NavigationManager.BackAction onBackAction() {
		// After a successful refund, back navigation is suppressed so the user leaves through the
		// finish button; in every other case the base behaviour applies.
		if (_result != null && _result.getExito()){
			return NavigationManager.BackAction.Nothing;
		}
		return super.onBackAction();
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
	
	//--------------------------------------------------------
	
	private void setUpFinishButton() {
		Button btnFinish = (Button)_rootView.findViewById(R.id.trip_detail_refund_finish_btn);
		btnFinish.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// History is cleared before navigating, so the trips list is opened without the
				// refund screens behind it.
				_flow.cleanHistory();
				
				//Seteo el nuevo estado del viaje
				((MainApplication)getActivity().getApplication()).setRefundTrip(_trip);
				
				_flow.go(new TripsFragment(), getString(R.string.trip_list_title));
			}
		});
	}
	

	private void refoundTickets() {
		// Marked before the call, so a view recreated while the request is pending does not send a
		// second refund.
		_refundRequested = true;
		_flow.showProgress(true);
		BusinessModel businessModel = BusinessModel.getInstance(_flow, getActivity().getBaseContext());
		businessModel.refundTickets(_ticketIdentifier, _userSessionId, new ModelServiceResponse<ResultadoDevolucion>() {

			@Override
			public void onSuccess(ResultadoDevolucion data) {
				_result = data;
				
				// getExito is called on the returned data without a null check.
				if(_result.getExito()) {
					showSuccess();

					// The event carries the ticket, the transaction and the origin and destination
					// places (id, code and description) of the trip.
					Bundle bundleEvent = new Bundle();
					bundleEvent.putString("ticket_id", _ticketIdentifier);
					bundleEvent.putString("transaction_id", _trip.getTransactionId());
					bundleEvent.putString("ticket_status", TICKET_STATUS_RETURNED);
					bundleEvent.putLong("going_origin_place_id", _trip.getDeparturePlace().getId());
					bundleEvent.putString("going_origin_place_code", _trip.getDeparturePlace().getCodigo());
					bundleEvent.putString("going_origin_place_desc", _trip.getDeparturePlace().getDescripcion());
					bundleEvent.putLong("going_arrive_place_id", _trip.getArrivalPlace().getId());
					bundleEvent.putString("going_arrive_place_code", _trip.getArrivalPlace().getCodigo());
					bundleEvent.putString("going_arrive_place_desc", _trip.getArrivalPlace().getDescripcion());

					AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_load_travels_refund_finish_ok), bundleEvent, requireActivity());
				}
				else {
					showError();

					AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_load_travels_refund_finish_error), null, requireActivity());
				}
				
				_flow.showProgress(false);
			}

			
			@Override
			public void onError(String message) {
				// The service message is not shown; _result is left as it was, so showError uses
				// its fallback texts unless an earlier result is stored.
				showError();
				_flow.showProgress(false);
			}
		});		
	}
	

	private void showSuccess() {
		ImageView imgFinish = (ImageView)_rootView.findViewById(R.id.trip_detail_refund_finish_img);
		TextView lblTitle = (TextView)_rootView.findViewById(R.id.trip_detail_refund_finish_title);
		TextView lblDescription = (TextView)_rootView.findViewById(R.id.trip_detail_refund_finish_description);
		imgFinish.setImageResource(R.drawable.ok_image);
		lblTitle.setText(getString(R.string.trip_detail_refund_finish_success_title));
		lblDescription.setText(getString(R.string.trip_detail_refund_finish_success_description));
		
		// Only the first passenger whose ticket identifier matches is marked, and the in-memory
		// trip is changed. A redraw repeats this with the same outcome.
		for(TripPerson tp: _trip.getPassengers()) {
			if(tp.getTicketIdentifier().equals(_ticketIdentifier)) {
				tp.setStatus("Devuelto");
				break;
			}
		}
	}
	
	
	private void showError() {
		ImageView imgFinish = (ImageView)_rootView.findViewById(R.id.trip_detail_refund_finish_img);
		TextView lblTitle = (TextView)_rootView.findViewById(R.id.trip_detail_refund_finish_title);
		TextView lblDescription = (TextView)_rootView.findViewById(R.id.trip_detail_refund_finish_description);
		imgFinish.setImageResource(R.drawable.error_image);
		
		// The fallback title and description are used when there is no result or when the
		// service's friendly text is null or empty; each is checked separately.
		if(_result == null || TextUtils.isNullOrEmpty(_result.getTituloAmigable())) {
			lblTitle.setText(getString(R.string.trip_detail_refund_finish_error_title));
		}
		else {
			lblTitle.setText(_result.getTituloAmigable());
		}
		
		if(_result == null || TextUtils.isNullOrEmpty(_result.getDescripcionAmigable())) {
			lblDescription.setText(getString(R.string.trip_detail_refund_finish_error_description));
		}
		else {
			lblDescription.setText(_result.getDescripcionAmigable());
		}
	}

}
