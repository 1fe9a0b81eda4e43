/*
 * Full-screen dialog for filtering services by price, hour range and offers only. newInstance
 * copies the caller's filter into a new FilterSelected, and all edits go to that copy. onCreate
 * derives the price bounds from the services in fillFilter and builds two RangeSeekBar views from
 * them. Each control writes its selection into the copy and refreshes its label. Apply passes the
 * copy to the handler and dismisses; Cancel only dismisses. Create the dialog through newInstance
 * before showing it, because onCreate reads the services list and the handler that newInstance
 * sets.
 */
package com.ralnotec.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralnotec.R;
import com.ralnotec.entities.Servicio;
import com.ralnotec.utils.TextUtils;
import com.ralnotec.widgets.RangeSeekBar;

import java.util.ArrayList;
import java.util.List;

public class FilterDialogFragment extends Dialog {

    private FilterSelected _oldFilter;
    private Activity _baseActivity;
    private FilterDialogListener _handler;
    /**
     * Working copy that the controls edit; created in the constructor and filled by copyFrom.
     */
    private FilterSelected _filter;
    private TextView _priceText;
    private TextView _priceLeft;
    private TextView _priceRight;
    private TextView _hoursText;
    private TextView _hoursLeft;
    private TextView _hoursRight;
    private List<Servicio> _servicios;
    private LinearLayout _priceContainer;
    private LinearLayout _hoursContainer;

    private RadioGroup _onlyOffers;


    public FilterDialogFragment(Activity baseActivity) {
        // FullScreenDialog style sizes the window; the title bar is removed in onCreate.
        super(baseActivity, R.style.FullScreenDialog);
        this._baseActivity = baseActivity;
        this._filter = new FilterSelected();
    }

    public static FilterDialogFragment newInstance(Activity baseActivity, List<Servicio> servicios, FilterSelected oldFilter, FilterDialogListener handler) throws CloneNotSupportedException {
        FilterDialogFragment dialog = new FilterDialogFragment(baseActivity);
        dialog._handler = handler;
        dialog._servicios = servicios;
        dialog._oldFilter = oldFilter;
        // copyFrom returns early on null, which keeps the defaults: hours 0–24 and all prices 0.
        dialog._filter.copyFrom(oldFilter);
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_filter);

        _hoursContainer = findViewById(R.id.filter_hours_container);
        _priceContainer = findViewById(R.id.filter_price_container);
        _priceText = findViewById(R.id.filter_price_text);
        _priceLeft = findViewById(R.id.filter_price_left);
        _priceRight = findViewById(R.id.filter_price_right);
        _hoursText = findViewById(R.id.filter_hours_text);
        _hoursLeft = findViewById(R.id.filter_hours_left);
        _hoursRight = findViewById(R.id.filter_hours_right);
        _onlyOffers = findViewById(R.id.filter_only_offers);

        TextView cancel = findViewById(R.id.dialog_filter_cancel);
        TextView apply = findViewById(R.id.dialog_filter_apply);

        cancel.setOnClickListener(v -> dismiss());
        apply.setOnClickListener(v -> {
            // The handler gets the working copy itself, not a new copy.
            _handler.filterApply(_filter);
            dismiss();
        });

        if (_filter == null) _filter = new FilterSelected();
        // Must run before the seek bars are built, since they read the price bounds and selections
        // it sets.
        fillFilter(_servicios, _filter);

        RangeSeekBar hoursSeekBar = getHoursSeekBar();
        _hoursContainer.addView(hoursSeekBar);

        RangeSeekBar priceSeekBar = getPriceSeekBar();
        _priceContainer.addView(priceSeekBar);
        // The edge labels show the full price bounds, not the current selection.
        _priceRight.setText(TextUtils.formatCurrency(_filter._priceMaxValue));
        _priceLeft.setText(TextUtils.formatCurrency(_filter._priceMinValue));

        // Fixed 0 and 24 to match the hours seek bar's bounds.
        _hoursLeft.setText(String.format(_baseActivity.getString(R.string.time_hour), String.valueOf(0)));
        _hoursRight.setText(String.format(_baseActivity.getString(R.string.time_hour), String.valueOf(24)));


        // The listener is attached before check(), so the initial check passes through it and
        // writes the same flag back.
        _onlyOffers.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radioEverything:
                    _filter.setSelectedOffered(false);
                    break;
                case R.id.radioOnlyPromotions:
                    _filter.setSelectedOffered(true);
                    break;
            }
        });

        _onlyOffers.check(_filter.isSelectedOffered() ? R.id.radioOnlyPromotions : R.id.radioEverything);
        // Sets the range labels from the restored selection when the dialog opens.
        setFilteredTime(_filter._selectedMinHour, _filter._selectedMaxHour);
        setFilterdAmount(_filter._selectedMinPrice, _filter._selectedMaxPrice);
    }

    private void setFilteredTime(int min, int max) {
        _hoursText.setText(Html.fromHtml(String.format(_baseActivity.getString(R.string.ticket_filter_timetable_range), String.valueOf(min), String.valueOf(max))));
    }

    private void setFilterdAmount(int min, int max) {
        // Each int is turned into a String and parsed as a float for formatCurrency, e.g. 15
        // becomes 15.0f; Html.fromHtml renders any markup in the string resource.
        _priceText.setText(Html.fromHtml(String.format(_baseActivity.getString(R.string.ticket_filter_price_range), TextUtils.formatCurrency(Float.parseFloat(String.valueOf(min))), TextUtils.formatCurrency(Float.parseFloat(String.valueOf(max))))));
    }

    private RangeSeekBar getPriceSeekBar() {
        // The bounds come from fillFilter, so this range spans the cheapest to the dearest
        // service.
        RangeSeekBar rangeSeekBar = new RangeSeekBar(_filter._priceMinValue, _filter._priceMaxValue, this.getContext());
        rangeSeekBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        rangeSeekBar.setSelectedMinValue(_filter._selectedMinPrice);
        rangeSeekBar.setSelectedMaxValue(_filter._selectedMaxPrice);
        // Updates the label first, then stores the new range in the working copy.
        rangeSeekBar.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
            setFilterdAmount(minValue, maxValue);
            _filter._selectedMinPrice = minValue;
            _filter._selectedMaxPrice = maxValue;
        });
        return rangeSeekBar;
    }

    private RangeSeekBar getHoursSeekBar() {
        // Hours are fixed at 0–24, regardless of the services.
        RangeSeekBar rangeSeekBar = new RangeSeekBar(0, 24, this.getContext());
        rangeSeekBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        rangeSeekBar.setSelectedMinValue(_filter._selectedMinHour);
        rangeSeekBar.setSelectedMaxValue(_filter._selectedMaxHour);

        rangeSeekBar.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
            setFilteredTime(minValue, maxValue);
            _filter._selectedMinHour = minValue;
            _filter._selectedMaxHour = maxValue;
        });
        return rangeSeekBar;
    }

    /**
     * Finds the lowest and highest tarifa, truncated to int by the casts. The comparisons use the
     * untruncated value: with tarifas 12.5, 30 and 8.9, the minimum goes from MAX_VALUE to 12 and
     * then to 8, and the maximum goes from 12 to 30, giving bounds 8–30.
     */
    private void fillFilter(List<Servicio> listaServicios, FilterSelected filter) {
        // With an empty service list both bounds end up at 0.
        _filter._priceMinValue = Integer.MAX_VALUE;
        _filter._priceMaxValue = 0;

        List<String> empresas = new ArrayList<String>();
        for (Servicio servicio : listaServicios) {
            if (_filter._priceMinValue > servicio.getTarifa()) {
                _filter._priceMinValue = (int) servicio.getTarifa();
            }
            if (_filter._priceMaxValue < servicio.getTarifa()) {
                _filter._priceMaxValue = (int) servicio.getTarifa();
            }
            empresas.add(servicio.getEmpresa());
        }
        if (_filter._priceMinValue > _filter._priceMaxValue) {
            _filter._priceMinValue = 0;
        }
        // A selection of 0 is treated as unset and widened to the full bound; with bounds 8–30 and
        // both selections 0, the selection becomes 8–30.
        if (_filter._selectedMinPrice == 0) {
            _filter._selectedMinPrice = _filter._priceMinValue;
        }
        if (_filter._selectedMaxPrice == 0) {
            _filter._selectedMaxPrice = _filter._priceMaxValue;
        }

    }

    /**
     * Implemented by callers to receive the working filter when Apply is tapped.
     */
    public interface FilterDialogListener {
        void filterApply(FilterSelected selected);
    }

}
