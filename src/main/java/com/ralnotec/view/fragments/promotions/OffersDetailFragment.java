/*
 * Shows the offer held in the buy flow's model and collects the trip it will be used for: origin
 * and destination stops, passenger count and travel date. onCreateView fills the labels from the
 * Offer and restores each choice, first from the saved Bundle, then from the flow model. It limits
 * the calendar to the offer's purchasable dates and loads the stop list in the background for the
 * place picker. The picker reports back through setOrigin and setDestination. The continue button
 * runs goSearch, which checks the choices, writes them into the model and calls the flow's goNext.
 */
package com.ralnotec.view.fragments.promotions;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.ralnotec.MainApplication;
import com.ralnotec.R;
import com.ralnotec.dialogs.ParadasDialog;
import com.ralnotec.entities.Offer;
import com.ralnotec.entities.Parada;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.model.BusinessModel;
import com.ralnotec.navigation.BuyFlow;
import com.ralnotec.navigation.NavigationManager;
import com.ralnotec.utils.AnalyticsLog;
import com.ralnotec.utils.DateUtils;
import com.ralnotec.utils.ImageDownloader;
import com.ralnotec.utils.ImageUtils;
import com.ralnotec.utils.UIUtils;
import com.ralnotec.view.fragments.BaseFragment;
import com.ralnotec.widgets.CustomCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Implements the ParadasDialog callback so the place picker opened by onSearchPlace can hand the
 * chosen stop back to this fragment.
 */
public class OffersDetailFragment extends BaseFragment<BuyFlow> implements ParadasDialog.ParadasDialogCallback {

    private CustomCalendar _calendar;
    private Button _continueButton;

    private MainApplication _mainApp;

    /**
     * Stays null until getParadas answers; onSearchPlace passes whatever is here to the dialog at
     * that moment.
     */
    private List<Parada> _paradas;
    private Button _departure;
    private Button _arrival;

    private Offer _offer;

    /**
     * Taken from the offer when the offer fixes a departure place; otherwise chosen by the user
     * through the picker.
     */
    private Parada _selectedOrigin;
    private Parada _selectedDestiny;
    private TextView _passengersQty;
    /**
     * selectedDate is the working value while the view is built, and fromDate is the date the user
     * actually picked; fromDate is the one saved and sent on continue.
     */
    private Calendar selectedDate;
    private Calendar fromDate;
    private Calendar minDate;
    private Calendar maxDate;

    public OffersDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so these fields, across configuration changes; only the view is
        // rebuilt in onCreateView.
        setRetainInstance(true);
        _mainApp = (MainApplication) getActivity().getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offers_detail, container, false);

        // The offer must already be set in the flow model before this fragment is shown, because
        // every label below reads from it.
        _offer = _flow.getModel().getOffer();

        TextView discount = view.findViewById(R.id.offer_detail_discount);
        TextView buyingRange = view.findViewById(R.id.offers_detail_buying_range);
        TextView validRange = view.findViewById(R.id.offers_detail_valid_range);
        TextView packText = view.findViewById(R.id.offer_detail_pack_text);
        TextView validDays = view.findViewById(R.id.offer_detail_valid_days);
        TextView qualityText = view.findViewById(R.id.offer_detail_quality);

        final ImageView companyImg = view.findViewById(R.id.offer_detail_company);
        ImageUtils.getServiceImage(_mainApp, _offer.getCarrierURL(), new ImageDownloader.ImageDownloaded() {
            @Override
            public void imageDownloaded(Bitmap imageBitmap) {
                companyImg.setImageBitmap(imageBitmap);
            }
        });

        _departure = view.findViewById(R.id.offer_detail_origin);
        _arrival = view.findViewById(R.id.offer_detail_destination);
        _passengersQty = view.findViewById(R.id.offer_detail_passengers_qty);
        ImageButton passengersPlus = view.findViewById(R.id.offer_detail_passengers_plus);
        ImageButton passengersMinus = view.findViewById(R.id.offer_detail_passengers_minus);

        discount.setText(_offer.getDiscountText());
        // The list must not be empty, or get(0) throws; the first element is used as the start of
        // the range and the last as its end.
        List<Long> validDates = _offer.getPurchaseableDates();
        Calendar firstDay = DateUtils.getDateFromMillis(validDates.get(0));
        Calendar lastDay = DateUtils.getDateFromMillis(validDates.get(validDates.size() - 1));
        // Several dates show a short range such as "05 Mar / 20 Mar"; a single date shows the full
        // month name, such as "05 March".
        if(validDates.size() > 1) {
            buyingRange.setText(String.format("%s / %s", DateUtils.formatDate(firstDay, "dd MMM"), DateUtils.formatDate(lastDay, "dd MMM")));
        } else {
            buyingRange.setText(DateUtils.formatDate(firstDay, "dd MMMM"));
        }

        // Equal timestamps mean the offer is valid on one day only, so the date is shown once
        // instead of as a range.
        if(_offer.getValidSince().getTimeInMillis() != _offer.getValidUntil().getTimeInMillis()) {
            validRange.setText(String.format("%s / %s", DateUtils.formatDate(_offer.getValidSince(), "dd MMM"), DateUtils.formatDate(_offer.getValidUntil(), "dd MMM")));
        } else {
            validRange.setText(DateUtils.formatDate(_offer.getValidSince(), "dd MMMM"));
        }

        qualityText.setText(_offer.getServiceQuality());

        // A departure fixed by the offer gets no click listener, so the user cannot change it.
        if(_offer.getPlaceDeparture() != null){
            _departure.setText(_offer.getPlaceDeparture().getDescripcion());
            TypedValue outValue = new TypedValue();
            // With resolveRefs false, resourceId holds the theme's selectable-item background,
            // which replaces the button's usual background.
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, false);
            _departure.setBackgroundResource(outValue.resourceId);
            _departure.setAllCaps(false);

            _selectedOrigin = _offer.getPlaceDeparture();
        }else{
            // A restored Bundle wins over the flow model, so a recreated view keeps the user's
            // last pick rather than the model's older one.
            if(savedInstanceState != null) {
                _selectedOrigin = savedInstanceState.getParcelable("selectedOrigin");
            } else {
                if (_flow.getModel().get_origin() != null)
                    _selectedOrigin = _flow.getModel().get_origin();
            }
            if (_selectedOrigin != null)
                _departure.setText(_selectedOrigin.getDescripcion());
            _departure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSearchPlace(v);
                }
            });
            _departure.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
            _departure.setCompoundDrawablePadding(30);
            // Removing the transformation method shows the stop name in its own case, like the
            // setAllCaps(false) branch above.
            _departure.setTransformationMethod(null);
        }

        if(_offer.getPlaceArrival() != null){
            _arrival.setText(_offer.getPlaceArrival().getDescripcion());
            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, false);
            _arrival.setBackgroundResource(outValue.resourceId);
            _arrival.setAllCaps(false);
            _selectedDestiny = _offer.getPlaceArrival();
        } else {
            if(savedInstanceState != null) {
                _selectedDestiny = savedInstanceState.getParcelable("selectedDestiny");
            } else {
                if (_flow.getModel().get_destiny() != null)
                    _selectedDestiny = _flow.getModel().get_destiny();
            }
            if (_selectedDestiny != null)
                _arrival.setText(_selectedDestiny.getDescripcion());

            _arrival.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSearchPlace(v);
                }
            });
            _arrival.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
            _arrival.setCompoundDrawablePadding(5);
            _arrival.setTransformationMethod(null);
        }

        // getInt returns 0 if the key is missing; with no Bundle, the model's count is used only
        // when positive, or the layout's default text stays.
        if(savedInstanceState != null) {
            int qty = savedInstanceState.getInt("passengersQty");
            _passengersQty.setText(String.valueOf(qty));
        } else if(_flow.getModel().get_ticketQuantity() > 0)
            _passengersQty.setText(String.valueOf(_flow.getModel().get_ticketQuantity()));

        // A pack offer (quantity discount above 1) forces the count to the pack size and hides the
        // buttons; for example, a pack of 4 always shows 4, even over a restored value.
        int pack = _offer.getQuantityDiscount();
        if(pack > 1) {
            packText.setText(String.format(getString(R.string.offers_detail_pack_text), pack));
            _passengersQty.setText(String.valueOf(pack));
            ((RelativeLayout.LayoutParams)_passengersQty.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            passengersPlus.setVisibility(View.INVISIBLE);
            passengersMinus.setVisibility(View.INVISIBLE);
        } else {
            packText.setVisibility(View.GONE);
            passengersPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Together the two buttons keep the count between 1 and 4: plus on 4 makes 5,
                    // which is not applied, and minus on 1 makes 0, which is also not applied.
                    int qty = Integer.parseInt(_passengersQty.getText().toString());
                    qty++;
                    if(qty < 5)
                        _passengersQty.setText(String.valueOf(qty));
                }
            });
            passengersMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int qty = Integer.parseInt(_passengersQty.getText().toString());
                    qty--;
                    if(qty > 0)
                        _passengersQty.setText(String.valueOf(qty));
                }
            });
        }

        // A null text means the offer gives no day restriction, so the row is hidden.
        String daysText = _offer.getValidDaysText(getContext());
        if(daysText != null) {
            validDays.setText(daysText);
            validDays.setVisibility(View.VISIBLE);
        } else
            validDays.setVisibility(View.GONE);

        _calendar = view.findViewById(R.id.offer_detail_calendar);
        _calendar.setHeaderBackground(R.color.calendar_title_background);
        _calendar.setHeaderTextColor(R.color.calendar_title);

        // Starts at today, or at the first purchasable day when that is later, and is cut to
        // midnight. For example, with today 10 Mar 15:30 and a first day of 12 Mar, the result is
        // 12 Mar 00:00.
        selectedDate = DateUtils.getActualDateTime();
        if (firstDay.getTimeInMillis() > selectedDate.getTimeInMillis())
            selectedDate = firstDay;

        selectedDate.set(Calendar.HOUR_OF_DAY, 0);
        selectedDate.set(Calendar.MINUTE, 0);
        selectedDate.set(Calendar.SECOND, 0);
        selectedDate.set(Calendar.MILLISECOND, 0);
        // minDate refers to the same Calendar object as selectedDate, and maxDate to the same
        // object as lastDay, so the set() calls change those objects too.
        minDate = selectedDate;

        maxDate = lastDay;
        maxDate.set(Calendar.HOUR_OF_DAY, 0);
        maxDate.set(Calendar.MINUTE, 0);
        maxDate.set(Calendar.SECOND, 0);
        maxDate.set(Calendar.MILLISECOND, 0);

        // A saved date, then the model's date, can replace the default; if neither exists, the
        // selection stays at minDate.
        if (savedInstanceState != null) {
            Calendar tdate = (Calendar) savedInstanceState.getSerializable("fromDate");
            if (tdate != null)
                selectedDate = tdate;
        } else if (_flow.getModel().get_arriveDate() != null)
            selectedDate = _flow.getModel().get_arriveDate();
        fromDate = selectedDate;

        // Sends the selection plus the minimum and maximum bounds as epoch millis.
        _calendar.setValues(fromDate.getTimeInMillis(),
                minDate != null ? new Long(minDate.getTimeInMillis()) : null,
                maxDate != null ? new Long(maxDate.getTimeInMillis()) : null);  //Date Range
        // Besides the min and max range, the calendar gets the offer's exact list of purchasable
        // days.
        if(_offer.getPurchaseableDates() != null)
            _calendar.setValidDates(_offer.getPurchaseableDates());

        // Each pick updates fromDate and sends it back to the calendar with the same unchanged
        // bounds.
        _calendar.setNewDateListener(new CustomCalendar.CalendarCallback() {
            @Override
            public void onSelectedChange(Calendar newDate) {
                fromDate = newDate;
                _calendar.setValues(fromDate.getTimeInMillis(),
                        minDate != null ? new Long(minDate.getTimeInMillis()) : null,
                        maxDate != null ? new Long(maxDate.getTimeInMillis()) : null);
            }
        });

        // The progress indicator stays on until getParadas calls either onSuccess or onError, and
        // both turn it off.
        _flow.showProgress(true);
        // Read places
        BusinessModel biz = BusinessModel.getInstance(_flow, getActivity().getBaseContext());
        biz.getParadas(new BaseServiceResponse<List<Parada>>() {
            @Override
            public void onSuccess(List<Parada> result) {
                // Sorts the list in place using Parada's natural ordering before the picker sees
                // it.
                Collections.sort(result);
                _paradas = result;

                _flow.showProgress(false);
            }

            @Override
            public void onError(String error) {
                // Keeps a list loaded earlier by this retained instance; otherwise it uses an
                // empty list so the picker has something to show.
                if(_paradas == null)
                    _paradas = new ArrayList<Parada>();
                _flow.showProgress(false);
            }
        });

        _continueButton = view.findViewById(R.id.offer_detail_continue);
        _continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goSearch();
            }
        });

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read in onCreateView. The count is parsed from the label,
        // so the label must hold digits here.
        outState.putParcelable("selectedOrigin", _selectedOrigin);
        outState.putParcelable("selectedDestiny", _selectedDestiny);
        outState.putInt("passengersQty", Integer.parseInt(_passengersQty.getText().toString()));
        outState.putSerializable("fromDate", fromDate);
    }

    /**
     * Logs analytics only when both places are set, because logSearchAnalytics reads both;
     * search() still runs, so it can show the missing-place error.
     */
    public void goSearch() {
        // analytics need both places; search() reports the missing one
        if (_selectedOrigin != null && _selectedDestiny != null)
            logSearchAnalytics();
        search();
    }

    /**
     * For each side, uses the offer's fixed place if there is one, else the user's choice, which
     * mirrors how onCreateView filled the selection fields.
     */
    private void logSearchAnalytics() {
        Offer offer = _flow.getModel().getOffer();
        Bundle params = new Bundle();

        params.putLong("offer_id", offer.getId());
        params.putString("offer_name", offer.getDescription());
        params.putString("company_id", offer.getCarrierId());
        params.putLong("departure_place_id", offer.getPlaceDeparture() != null ? offer.getPlaceDeparture().getId() : _selectedOrigin.getId());
        params.putString("departure_place_name", offer.getPlaceDeparture() != null ? offer.getPlaceDeparture().getDescripcion() : _selectedOrigin.getDescripcion());
        params.putLong("arrive_place_id", offer.getPlaceArrival() != null ? offer.getPlaceArrival().getId() : _selectedDestiny.getId());
        params.putString("arrive_place_name", offer.getPlaceArrival() != null ? offer.getPlaceArrival().getDescripcion() : _selectedDestiny.getDescripcion());

        // The travel date comes from the calendar's own selected date, not from fromDate.
        params.putString("travel_date", DateUtils.formatDate(_calendar.getSelectedDate(), "yyyy-MM-dd"));
        params.putInt("passengers_quantity", Integer.parseInt(_passengersQty.getText().toString()));

        AnalyticsLog.INSTANCE.logEvent(
                getString(R.string.analytics_event_click_offers_detail_continue),
                params, requireActivity()
        );
    }

    public void onSearchPlace(View view) {
        // The view id decides the mode; each mode passes the opposite side's current selection to
        // the dialog (the destination when picking an origin), and that selection may be null.
        int mode = view.getId() == R.id.offer_detail_origin ? ParadasDialog.ORIGIN : ParadasDialog.DESTINATION;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ParadasDialog pd = ParadasDialog.newInstance(mode, _paradas, this,
                mode == ParadasDialog.ORIGIN ? (_selectedDestiny != null ? _selectedDestiny : null) : (_selectedOrigin != null ? _selectedOrigin : null));
        pd.show(ft, "searchPlace");
    }

    @Override
    public void setOrigin(Parada paradaSel) {
        // A null selection clears the choice and puts back the placeholder label.
        _selectedOrigin = paradaSel;
        if (paradaSel != null)
            _departure.setText(paradaSel.getDescripcion());
        else
            _departure.setText(getString(R.string.search_departure));
    }

    @Override
    public void setDestination(Parada paradaSel) {
        // Same as setOrigin, for the arrival button and the destination field.
        _selectedDestiny = paradaSel;
        if (paradaSel != null)
            _arrival.setText(paradaSel.getDescripcion());
        else
            _arrival.setText(getString(R.string.search_arrival));
    }

    private void search(){
        // The checks run in order (origin set, destination set, different ids), and the first
        // failure shows its message and stops.
        if (_selectedOrigin == null) {
            UIUtils.showError(this, null, getString(R.string.search_error_select_origin));
            return;
        }

        if (_selectedDestiny == null) {
            UIUtils.showError(this, null, getString(R.string.search_error_select_destination));
            return;
        }

        // check if origin == destination - let the user know he must select two different places
        if (_selectedOrigin.getId() == _selectedDestiny.getId()) {
            UIUtils.showError(this, null, getString(R.string.search_error_equal_origin_destination));
            return;
        }

        // Stays 1 if the label text cannot be parsed.
        int pQty = 1;
        try{
            pQty = Integer.valueOf(_passengersQty.getText().toString());
        } catch(Exception e){ }

        // An empty services list is sent to goNext as null, the same as having no services.
        List<String> services = _offer.getServices();
        // Writing the choices into the model lets onCreateView restore them when this screen is
        // built again with no saved Bundle.
        _flow.getModel().set_origin(_selectedOrigin);
        _flow.getModel().set_destiny(_selectedDestiny);
        _flow.getModel().set_arriveDate(fromDate);
        _flow.getModel().set_ticketQuantity(pQty);
        _flow.goNext(_selectedOrigin, _selectedDestiny,
                fromDate,
                null,
                pQty,
                _offer.getId(),
                _offer.getCarrierId(), _offer.getServiceQualityId(),
                services != null && services.size() > 0 ? services : null);
    }

    /**
     * Adds nothing to the base class's back handling.
     */
    @Override
    public NavigationManager.BackAction onBackAction() {
        return super.onBackAction();
    }
}
