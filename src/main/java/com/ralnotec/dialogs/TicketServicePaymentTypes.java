/*
 * Shows, for one service, the company logo, the payment-type sections from the layout and a list
 * of community benefits loaded from BusinessModel, with buttons to select the service or close.
 * The service and flow are set by newInstance and carried across recreation through the saved
 * Bundle. The Select button passes a SearchResult built from the service to the
 * TicketSelectionFragment set through the setter, then dismisses. Community names are fetched in
 * getServiceCommunities and drawn by populateServiceCommunities, with a loading label shown while
 * the request runs.
 */
package com.ralnotec.dialogs;

import android.app.Dialog;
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

import androidx.fragment.app.DialogFragment;

import com.ralnotec.MainApplication;
import com.ralnotec.R;
import com.ralnotec.adapters.OtherServiceInfoAdapter;
import com.ralnotec.entities.SearchResult;
import com.ralnotec.entities.Servicio;
import com.ralnotec.model.BusinessModel;
import com.ralnotec.model.ModelServiceResponse;
import com.ralnotec.navigation.BuyFlow;
import com.ralnotec.utils.ImageDownloader;
import com.ralnotec.utils.ImageUtils;
import com.ralnotec.view.fragments.search.TicketSelectionFragment;

import java.util.List;

public class TicketServicePaymentTypes extends DialogFragment {

    private MainApplication _mainApp;
    private Dialog _dialog;
    private Servicio _service;

    BuyFlow _flow;

    ScrollView _scroll;

    View _communitySeparator;
    TextView _communityTitle;
    LinearLayout _communityList;
    TextView _communityLoading;

    /**
     * Not stored in the saved state, so it is null after recreation until
     * setTicketSelectionFragment is called again. Without it, Select only closes the dialog.
     */
    TicketSelectionFragment ticketSelectionFragment;

    public static TicketServicePaymentTypes newInstance(BuyFlow flow, Servicio service) throws CloneNotSupportedException {
        TicketServicePaymentTypes dialog = new TicketServicePaymentTypes();
        dialog._service = service;
        dialog._flow = flow;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restored before super.onCreate so _service and _flow are set by the time onCreateView
        // runs.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("service")) {
                _service = savedInstanceState.getParcelable("service");
            }
            if (savedInstanceState.containsKey("flow")) {
                _flow = savedInstanceState.getParcelable("flow");
            }
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("service", _service);
        outState.putParcelable("flow", _flow);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_ticket_service_payment_types, container, false);

        _mainApp = (MainApplication) getLifecycleActivity().getApplication();

        _dialog = getDialog();
        _dialog.setTitle(R.string.ticket_service_payment_types_title);

        _scroll = result.findViewById(R.id.ticket_service_payment_types_scroll);

        final ImageView companyImg = result.findViewById(R.id.ticket_service_payment_types_company_img);
        LinearLayout cashLayout = result.findViewById(R.id.ticket_service_payment_types_cash_layout);
        LinearLayout eTicketLayout = result.findViewById(R.id.ticket_service_payment_types_eticket_layout);
        LinearLayout bankLayout = result.findViewById(R.id.ticket_service_payment_types_credit_card_layout);

        _communitySeparator = result.findViewById(R.id.ticket_service_payment_types_benefits_separator);
        _communityTitle = result.findViewById(R.id.ticket_service_payment_types_benefits_title);
        _communityList = result.findViewById(R.id.ticket_service_payment_types_communities_layout);
        _communityLoading = result.findViewById(R.id.ticket_service_payment_types_benefits_loading);

        Button selectButton = result.findViewById(R.id.ticket_service_payment_types_select_btn);
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The SearchResult wraps the same Servicio this dialog is showing.
                TicketSelectionFragment target = getTicketSelectionFragment();
                if (target != null) {
                    target.selectItem(new SearchResult(_service));
                }
                // Dismisses through the Dialog captured in onCreateView, whether or not a target
                // was found.
                _dialog.dismiss();
            }
        });

        Button cancelButton = result.findViewById(R.id.ticket_service_payment_types_cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _dialog.dismiss();
            }
        });

        ImageUtils.getServiceImage(_mainApp, _service.getUrlLogo(), new ImageDownloader.ImageDownloaded() {
            @Override
            public void imageDownloaded(Bitmap img) {
                companyImg.setImageBitmap(img);
            }
        });

        getServiceCommunities();

        return result;
    }

    private void getServiceCommunities() {
        // Shown before the request and hidden again in both callbacks.
        _communityLoading.setVisibility(View.VISIBLE);

        // Whichever id is not assigned stays 0. At step 2, originId takes the service id and
        // serviceId stays 0; at any other step, originId is the selected arrival's id and
        // serviceId is the service id.
        long originId = 0;
        long serviceId = 0;
        if (_flow.getModel().get_currentStep() == 2) {
            originId = _service.getIdServicio();
        } else {
            originId = _flow.getModel().getSelectedArrive().getId();
            serviceId = _service.getIdServicio();
        }

        // Created from this dialog's flow and the activity's base context.
        BusinessModel model = BusinessModel.getInstance(_flow, getLifecycleActivity().getBaseContext());

        model.getServiceCommunitiesInfo(_flow.getModel(), originId, serviceId, new ModelServiceResponse<List<String>>() {
            @Override
            public void onSuccess(List<String> communities) {
                // Rows are added before the loading label is hidden.
                populateServiceCommunities(communities);
                _communityLoading.setVisibility(View.GONE);
            }

            @Override
            public void onError(String errorMessage) {
                // On error only the loading label is removed, and the community section keeps
                // whatever the layout shows.
                _communityLoading.setVisibility(View.GONE);
            }
        });
    }

    private void populateServiceCommunities(List<String> communities) {
        // A null or empty list hides the separator, title and list together; otherwise each
        // community name becomes one row.
        if (communities != null && communities.size() > 0) {

            OtherServiceInfoAdapter adapter = new OtherServiceInfoAdapter(getLifecycleActivity(), communities);
            final int adapterCount = adapter.getCount();
            for (int i = 0; i < adapterCount; i++) {
                // getView gets no view to reuse and no parent, and each result is appended in
                // order.
                View item = adapter.getView(i, null, null);
                _communityList.addView(item);
            }
            _communitySeparator.setVisibility(View.VISIBLE);
            _communityTitle.setVisibility(View.VISIBLE);
            _communityList.setVisibility(View.VISIBLE);
        } else {
            _communitySeparator.setVisibility(View.GONE);
            _communityTitle.setVisibility(View.GONE);
            _communityList.setVisibility(View.GONE);
        }

        // Sends the scroll view back to the top once the list has been filled.
        _scroll.smoothScrollTo(0,0);
    }

    public TicketSelectionFragment getTicketSelectionFragment() {
        return ticketSelectionFragment;
    }

    /**
     * The Select handler reads this at click time, so setting it any time before the click is
     * enough.
     */
    public void setTicketSelectionFragment(TicketSelectionFragment ticketSelectionFragment) {
        this.ticketSelectionFragment = ticketSelectionFragment;
    }
}
