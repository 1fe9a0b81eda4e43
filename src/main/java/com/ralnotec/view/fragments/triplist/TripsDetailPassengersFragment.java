/*
 * Lists a trip's passengers so the user can pick the one whose ticket is to be refunded or resent.
 * The trip and an action code come from the fragment arguments, or from saved state when the
 * fragment is recreated. onCreateView uses the action to choose the header message and which
 * passengers are listed. selectPassenger takes the chosen TripPerson and either opens the refund
 * confirmation screen or resends the ticket and returns to the trip detail.
 */
package com.ralnotec.view.fragments.triplist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotec.R;
import com.ralnotec.adapters.PassengerAdapter;
import com.ralnotec.entities.Trip;
import com.ralnotec.entities.TripPerson;
import com.ralnotec.navigation.SimpleFlow;
import com.ralnotec.view.fragments.BaseFragment;

public class TripsDetailPassengersFragment extends BaseFragment<SimpleFlow> {

	/**
	 * Action codes read from the "action" argument; any value other than ACTION_REFUND gets the
	 * resend message and the resend passenger list, while selectPassenger does nothing for values
	 * other than these two.
	 */
	public static final int ACTION_RESEND  = 1;
	public static final int ACTION_REFUND  = 2;
	
	
	private View _rootView;
	private Trip _trip;
	private int _action;
	private LinearLayout _passengerList;
	private boolean isReSend;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Keeps this instance across configuration changes, so _trip and _action stay set even
		// before the saved state is read.
		setRetainInstance(true);
		
		if(getArguments() != null) {
			_trip = getArguments().getParcelable("trip");
			_action = getArguments().getInt("action");
		}	
		
		// Read after the arguments, so saved values replace the argument values when both exist.
		if(savedInstanceState != null) {
			_trip = savedInstanceState.getParcelable("trip");
			_action = savedInstanceState.getInt("action");
		}
	}	
	

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putParcelable("trip", _trip);
		outState.putInt("action", _action);
		
		super.onSaveInstanceState(outState);
	}

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		_rootView = inflater.inflate(R.layout.fragment_trips_detail_passengers, container, false);
		
		TextView txtMessage = (TextView)_rootView.findViewById(R.id.txtMessage);
		if(_action == ACTION_REFUND) {
			txtMessage.setText(R.string.trip_detail_refund_passenger_description);
		}
		else {
			txtMessage.setText(R.string.trip_detail_resend_passenger_description);
		}
		
		_passengerList = (LinearLayout)_rootView.findViewById(R.id.fragment_trips_detail_passengers_list);
		
		populatePassengersList();
		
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
	
	//----------------------------------------------------------

	private void populatePassengersList() {		
		// Refund lists the trip's active passengers and resend lists its resend passengers. Rows
		// are built by calling the adapter's getView directly, with no recycled view and no
		// parent, and are added to a plain LinearLayout, so every passenger gets a view at once.
		PassengerAdapter passengerAdapter = new PassengerAdapter(getActivity(),  _action == ACTION_REFUND ? _trip.getActivePassengers() : _trip.getResendPassengers(), this);
		
		int count = passengerAdapter.getCount();
		for(int i = 0; i < count; i++) {
			View itemView = passengerAdapter.getView(i, null, null);
			_passengerList.addView(itemView);
		}
		
	}
	
	
	public void selectPassenger(TripPerson passenger) {
		// Refund passes the trip and the passenger's ticket identifier to the confirmation screen.
		// Resend first asks TripsDetailFragment.resendTickets to resend that single ticket, then
		// navigates back to the trip detail.
		switch(_action) {
			case ACTION_REFUND:
				_flow.go(new TripsDetailRefundConfirmFragment(), getString(R.string.trip_detail_refund_title), _trip, passenger.getTicketIdentifier());
				break;
			case ACTION_RESEND:
				TripsDetailFragment.resendTickets(_flow, getActivity().getBaseContext(), this, String.valueOf(passenger.getTicketIdentifier()));
				_flow.go(new TripsDetailFragment(), getString(R.string.trip_detail_title), _trip);
				break;				
		}	
		
	}
	
	
}
