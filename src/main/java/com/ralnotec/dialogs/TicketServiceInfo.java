/*
 * Shows details of one travel service: company logo, category, departure and arrival places and
 * times, and then addresses, platforms, route stops and on-board services loaded later from
 * BusinessModel. newInstance sets the service and BuyFlow directly on the instance, and
 * onSaveInstanceState and onCreate carry them through the Bundle, so a recreated dialog has them
 * before onCreateView uses them. onCreateView fills in what is known at once. getServiceinfo then
 * requests a ServicioInfo, and populateServiceInfo maps it onto the views found earlier, hiding
 * each section that has no data.
 */
package com.ralnotec.dialogs;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ralnotec.MainApplication;
import com.ralnotec.R;
import com.ralnotec.adapters.OtherServiceInfoAdapter;
import com.ralnotec.entities.Servicio;
import com.ralnotec.entities.ServicioInfo;
import com.ralnotec.model.BusinessModel;
import com.ralnotec.model.ModelServiceResponse;
import com.ralnotec.navigation.BuyFlow;
import com.ralnotec.utils.DateUtils;
import com.ralnotec.utils.ImageDownloader;
import com.ralnotec.utils.ImageUtils;
import com.ralnotec.utils.TextUtils;

import java.util.List;

public class TicketServiceInfo extends BaseDialogFragment {

    private MainApplication _mainApp;
    private Dialog _dialog;
    private Servicio _service;

    private String _departure;
    private String _arrive;

    BuyFlow _flow;

    ScrollView _scroll;
    TextView _departureAddress;
    TextView _departurePlatforms;
    TextView _arriveAddress;
    TextView _arrivePlatforms;
    LinearLayout _travelList;
    View _travelSeparator;
    TextView _travelTitle;
    TextView _travelDirect;
    LinearLayout _serviceList;
    View _serviceSeparator;
    TextView _serviceTitle;

    /**
     * The fields are set on the instance rather than in arguments, so they survive recreation only
     * through onSaveInstanceState.
     */
    public static TicketServiceInfo newInstance(BuyFlow flow, Servicio service) throws CloneNotSupportedException {
        TicketServiceInfo dialog = new TicketServiceInfo();
        dialog._service = service;
        dialog._flow = flow;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restored before super.onCreate so the fields are set before the view is built.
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
        View result = inflater.inflate(R.layout.fragment_ticket_service_info, container, false);

        _mainApp = (MainApplication) getLifecycleActivity().getApplication();

        _dialog = getDialog();
        _dialog.setTitle(R.string.ticket_service_info_title);

        // Place names come from the flow's selected origin and destination, not from the service.
        _departure = _flow.getModel().get_origin().getDescripcion();
        _arrive = _flow.getModel().get_destiny().getDescripcion();

        _scroll = result.findViewById(R.id.ticket_service_info_scroll);

        final ImageView companyImg = result.findViewById(R.id.ticket_service_info_category_company_img);
        TextView categoryTv = result.findViewById(R.id.ticket_service_info_category);

        TextView departurePlaceTv = result.findViewById(R.id.ticket_service_info_departure_place);
        _departureAddress = result.findViewById(R.id.ticket_service_info_departure_address);
        _departurePlatforms = result.findViewById(R.id.ticket_service_info_departure_platform);
        TextView departureHourTv = result.findViewById(R.id.ticket_service_info_departure_hour);

        TextView arrivePlaceTv = result.findViewById(R.id.ticket_service_info_arrive_place);
        _arriveAddress = result.findViewById(R.id.ticket_service_info_arrive_address);
        _arrivePlatforms = result.findViewById(R.id.ticket_service_info_arrive_platform);
        TextView arriveHourTv = result.findViewById(R.id.ticket_service_info_arrive_hour);

        _travelSeparator = result.findViewById(R.id.ticket_service_info_travel_separator);
        _travelTitle = result.findViewById(R.id.ticket_service_info_travel_title);
        _travelList = result.findViewById(R.id.ticket_service_info_travel_layout);
        _travelDirect = result.findViewById(R.id.ticket_service_info_travel_direct);

        _serviceSeparator = result.findViewById(R.id.ticket_service_info_other_services_separator);
        _serviceTitle = result.findViewById(R.id.ticket_service_info_other_services_title);
        _serviceList = result.findViewById(R.id.ticket_service_info_other_services_layout);

        // The logo arrives through a callback, which is why the ImageView is captured as final.
        ImageUtils.getServiceImage(_mainApp, _service.getUrlLogo(), new ImageDownloader.ImageDownloaded() {
            @Override
            public void imageDownloaded(Bitmap img) {
                companyImg.setImageBitmap(img);
            }
        });

        categoryTv.setText(_service.getCalidad());

        departurePlaceTv.setText(_departure);
        // Each time goes through DateUtils.formatHours and is then put into the pattern of its
        // string resource.
        departureHourTv.setText(String.format(getString(R.string.ticket_service_info_departure_hour), DateUtils.formatHours(_service.getSale())));

        arrivePlaceTv.setText(_arrive);
        arriveHourTv.setText(String.format(getString(R.string.ticket_service_info_arrive_hour), DateUtils.formatHours(_service.getLlega())));

        // Called after every view reference above is set, since the callback writes into them.
        getServiceinfo();

        return result;
    }

    private void getServiceinfo() {
        BusinessModel model = BusinessModel.getInstance(_flow, getLifecycleActivity().getBaseContext());
        model.getServiceInfo(_flow.getModel(), _service.getIdServicio(), new ModelServiceResponse<ServicioInfo>() {
            @Override
            public void onSuccess(ServicioInfo servicioInfo) {
                // The response can arrive after the dialog has been removed; in that case the
                // views are left untouched.
                if (!isAdded()) return;
                populateServiceInfo(servicioInfo);
            }

            // On error nothing is changed, so addresses, platforms and lists keep whatever the
            // layout shows.
            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    private void populateServiceInfo(ServicioInfo servicioInfo) {
        // The address prefers the value from ServicioInfo, falls back to the one on the Servicio,
        // and hides the view when both are null or empty; the arrival address below follows the
        // same order.
        if (!TextUtils.isNullOrEmpty(servicioInfo.getDireccionOrigen())) {
            _departureAddress.setText(servicioInfo.getDireccionOrigen());
            _departureAddress.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isNullOrEmpty(_service.getDireccionOrigen())) {
                _departureAddress.setText(_service.getDireccionOrigen());
                _departureAddress.setVisibility(View.VISIBLE);
            } else {
                _departureAddress.setVisibility(View.GONE);
            }
        }

        // Platforms have no fallback to the Servicio; the value is put into the
        // ticket_service_info_plataforms format string.
        if (!TextUtils.isNullOrEmpty(servicioInfo.getPlataformasOrigen())) {
            _departurePlatforms.setText(String.format(getString(R.string.ticket_service_info_plataforms), servicioInfo.getPlataformasOrigen()));
            _departurePlatforms.setVisibility(View.VISIBLE);
        } else {
            _departurePlatforms.setVisibility(View.GONE);
        }

        if (!TextUtils.isNullOrEmpty(servicioInfo.getDireccionDestino())) {
            _arriveAddress.setText(servicioInfo.getDireccionDestino());
            _arriveAddress.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isNullOrEmpty(_service.getDireccionDestino())) {
                _arriveAddress.setText(_service.getDireccionDestino());
                _arriveAddress.setVisibility(View.VISIBLE);
            } else {
                _arriveAddress.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isNullOrEmpty(servicioInfo.getPlataformasDestino())) {
            _arrivePlatforms.setText(String.format(getString(R.string.ticket_service_info_plataforms), servicioInfo.getPlataformasDestino()));
            _arrivePlatforms.setVisibility(View.VISIBLE);
        } else {
            _arrivePlatforms.setVisibility(View.GONE);
        }

        // The route is shown only with more than two entries. For example, three stops add three
        // rows, while zero to two entries hide the separator, the title, the list and the direct
        // label together.
        List<String> travel = servicioInfo.getRecorrido();
        if (travel != null && travel.size() > 2) {
            if (travel.size() > 2) {
                OtherServiceInfoAdapter adapter = new OtherServiceInfoAdapter(getLifecycleActivity(), travel);
                final int adapterCount = adapter.getCount();
                // Each row is built with getView, passing no view to reuse and no parent, and is
                // appended in order to the LinearLayout.
                for (int i = 0; i < adapterCount; i++) {
                    View item = adapter.getView(i, null, null);
                    _travelList.addView(item);
                }
                _travelList.setVisibility(View.VISIBLE);
                _travelDirect.setVisibility(View.GONE);
            } else {
                _travelList.setVisibility(View.GONE);
                _travelDirect.setVisibility(View.VISIBLE);
            }
        } else {
            _travelSeparator.setVisibility(View.GONE);
            _travelTitle.setVisibility(View.GONE);
            _travelList.setVisibility(View.GONE);
            _travelDirect.setVisibility(View.GONE);
        }

        List<String> otherServices = servicioInfo.getPrestaciones();
        // Any non-empty list of prestaciones shows the section; unlike the route, there is no
        // minimum size.
        if (otherServices != null && otherServices.size() > 0) {
            OtherServiceInfoAdapter adapter = new OtherServiceInfoAdapter(getLifecycleActivity(), otherServices);
            final int adapterCount = adapter.getCount();
            for (int i = 0; i < adapterCount; i++) {
                View item = adapter.getView(i, null, null);
                _serviceList.addView(item);
            }
            _serviceSeparator.setVisibility(View.VISIBLE);
            _serviceTitle.setVisibility(View.VISIBLE);
            _serviceList.setVisibility(View.VISIBLE);
        } else {
            _serviceSeparator.setVisibility(View.GONE);
            _serviceTitle.setVisibility(View.GONE);
            _serviceList.setVisibility(View.GONE);
        }

        // Returns the scroll view to the top after the rows have been added.
        _scroll.smoothScrollTo(0,0);
    }

}
