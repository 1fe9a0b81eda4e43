/*
 * Shows the bus seat map for the current trip leg, lets the user pick exactly as many seats as
 * tickets, and then moves on in the buy flow. onCreateView restores any saved selection and calls
 * makeSearch, which loads the plan asynchronously. On success it keeps the allowed qualities,
 * picks a default floor and builds the two-column price legend. Each floor toggle or legend tap
 * redraws the grid through makeBus, where each seat Button carries its PlanoItem as tag. onClick
 * keeps the list of selected seat ids and each item's libre flag in step. On continue, the
 * selection is either sent to the seat-blocking service or passed straight to the next step.
 */
package com.ralnotec.view.fragments.seatselection;

import android.animation.LayoutTransition;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.ralnotec.R;
import com.ralnotec.databinding.FragmentSeatSelectionBinding;
import com.ralnotec.databinding.ItemPriceReferenceBinding;
import com.ralnotec.entities.BloqueoDatos;
import com.ralnotec.entities.PlanoItem;
import com.ralnotec.entities.PlanoItemCalidad;
import com.ralnotec.http.responses.PlanoResponse;
import com.ralnotec.model.BusinessModel;
import com.ralnotec.model.ModelServiceResponse;
import com.ralnotec.navigation.BuyFlow;
import com.ralnotec.utils.AnalyticsLog;
import com.ralnotec.utils.SeatStyleHandler;
import com.ralnotec.utils.TextUtils;
import com.ralnotec.view.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Seat Buttons built in makeBus reach this class through onClick; the legend, floor and continue
 * buttons use their own lambdas instead.
 */
public class SeatSelectionFragment extends BaseFragment<BuyFlow> implements View.OnClickListener {
    /**
     * Compared with the model's current step. For any step other than these two, getQuality and
     * getQualities return null.
     */
    private static final int STEP_GO = 3;
    private static final int STEP_BACK = 5;

    private FragmentSeatSelectionBinding binding;
    /**
     * All plan items of both floors, placed by piso, fila and columna. Their libre flag is also
     * changed here to mark which seats the user has picked.
     */
    private List<PlanoItem> _items;
    /**
     * Only the plan qualities whose base code passes isValidQuality, in plan order; the legend is
     * built from this list.
     */
    private List<PlanoItemCalidad> _qualities;
    /**
     * When true, makeBus draws the items with piso 1 and the bus front is hidden; when false, it
     * draws piso 2 and shows the front.
     */
    private boolean _floorUpSelected;
    private boolean _arePricesExpanded = true;
    private int _defaultDPReferenceHeightDP = 142;
    private int _minQualityItemsVisible = 4;
    /**
     * Code of the legend entry the user picked; null means no legend filter, and makeBus then
     * falls back to the service's qualities. It is kept across recreation.
     */
    private String _selectedQuality = null;
    /**
     * Recomputed by every makeBus; true when the drawn floor has at least one free seat that
     * passes the current filter.
     */
    private boolean _isAnySeatAvalilableinActiveFloor = false;
    /**
     * Ids (PlanoItem.getItem) of the picked seats; its size is checked against the ticket
     * quantity.
     */
    private ArrayList<String> _selected;
    /**
     * Reset to false on each plan load so that the next makeBus takes the stored seats from the
     * model, once.
     */
    private boolean _storedSeatsLoaded = false;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the selection and the legend filter are saved; the plan itself is fetched again by
        // makeSearch.
        outState.putStringArrayList("selected", _selected);
        outState.putString("selectedQuality", _selectedQuality);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSeatSelectionBinding.inflate(getLayoutInflater());

        // A saved null list is still present under its key, so _selected can stay null here;
        // updateButton and makeBus then replace null with an empty list.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("selected")) {
                _selected = savedInstanceState.getStringArrayList("selected");
            }
            if (savedInstanceState.containsKey("selectedQuality")) {
                _selectedQuality = savedInstanceState.getString("selectedQuality");
            }
        } else {
            _selected = new ArrayList<>();
        }

        // CHANGING animates the size changes of the scroll container when legend and grid rows are
        // replaced.
        LayoutTransition transition = new LayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGING);
        binding.seatSelectionScrollContainer.setLayoutTransition(transition);
        // Starting value only; selectDefaultFloor sets the real floor once the plan arrives.
        _floorUpSelected = true;

        initView();
        setClickListener();
        // Runs before the plan is loaded, so the button first shows the "0/N Seleccionados" count;
        // makeSearch returns at once and fills the view later.
        updateButton();
        makeSearch();

        return binding.getRoot();
    }

    private void initView() {
        _flow.changeToolbarBackgroundColor(R.color.background_color, true);

        // The string resource holds HTML markup, which FROM_HTML_MODE_COMPACT renders into styled
        // text.
        binding.seatSelectionFirstRowDisclaimer.setText(Html.fromHtml(getResources().getString(R.string.seat_selection_status_selected), Html.FROM_HTML_MODE_COMPACT));
    }

    private void setClickListener() {
        binding.seatSelectionContinue.setOnClickListener(v -> onSelectedSeats());
        binding.fragmentSeatSelectionFloorDown.setOnClickListener(v -> toggleClick(false));
        binding.fragmentSeatSelectionFloorUp.setOnClickListener(v -> toggleClick(true));
    }

    private void showProgress(@NonNull Boolean show) {
        _flow.showProgress(show);

        // The main container is hidden while loading so the old map is not visible during a
        // reload.
        binding.seatSelectionMainContainer.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Reloads the plan for the flow's model. A null response or an error sends the flow back one
     * screen instead of showing the map.
     */
    private void makeSearch() {
        showProgress(true);

        BusinessModel.getInstance(_flow, requireActivity().getBaseContext()).getPlano(_flow.getModel(), new ModelServiceResponse<PlanoResponse>() {
            @Override
            public void onSuccess(PlanoResponse response) {
                if (response != null) {
                    _items = response.get_items();
                    // The next makeBus will load the stored seats again for this fresh plan.
                    _storedSeatsLoaded = false;
                    _qualities = new ArrayList<>();

                    for (PlanoItemCalidad quality : response.get_qualities()) {
                        if (isValidQuality(quality.get_codigoBase())) {
                            _qualities.add(quality);
                        }
                    }

                    // The floor is chosen first, and that call already draws the grid.
                    // loadQualities only rebuilds the legend and restores a saved checkmark,
                    // without redrawing the seats.
                    selectDefaultFloor();
                    loadQualities();
                } else {
                    _flow.goBack();
                }

                showProgress(false);
            }

            @Override
            public void onError(String error) {
                showProgress(false);
                _flow.goBack();
            }
        });
    }

    /**
     * Builds one legend cell: a rounded swatch in the quality's background color and its price.
     * When the tariff already starts with the currency symbol, the symbol is cut off and only the
     * number is shown. For example, symbol "$" and tariff "$ 1500" give formatCurrency(1500),
     * while tariff "1500" gives "$ " followed by formatCurrency(1500). What is left must parse as
     * a float, or parseFloat throws.
     */
    private View getQualityLayout(PlanoItemCalidad quality) {
        ItemPriceReferenceBinding priceBinding = ItemPriceReferenceBinding.inflate(getLayoutInflater());
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(15);
        gradientDrawable.setColor(quality.get_bgColor());
        priceBinding.itemPriceReferenceColorView.setBackground(gradientDrawable);

        String qualityPrice = quality.getTarifa();
        if (qualityPrice != null && qualityPrice.startsWith(quality.get_simboloMoneda())) {
            priceBinding.itemPriceReferencePrice.setText(String.format("%s", TextUtils.formatCurrency(Float.parseFloat(qualityPrice.substring(quality.get_simboloMoneda().length()).trim()))));
        } else {
            priceBinding.itemPriceReferencePrice.setText(String.format("%s %s", quality.get_simboloMoneda(), TextUtils.formatCurrency(Float.parseFloat(quality.getTarifa()))));
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A zero width with weight 0.5 makes the two cells of a row share its width equally.
        params.weight = 0.5f;
        priceBinding.itemPriceMainContainer.setLayoutParams(params);
        // The quality is kept as the tag so showReferenceSelected can read its code when the cell
        // is tapped.
        priceBinding.itemPriceMainContainer.setTag(quality);
        priceBinding.itemPriceMainContainer.setClickable(true);
        priceBinding.itemPriceMainContainer.setOnClickListener(this::qualityClicked);

        return priceBinding.getRoot();
    }

    /**
     * Builds the "Ocupado" legend entry: the occupied-seat icon on a white swatch. It has no tag
     * and is not clickable.
     */
    private View getEmptyReferenceBlock() {
        ItemPriceReferenceBinding priceBinding = ItemPriceReferenceBinding.inflate(getLayoutInflater());
        priceBinding.itemPriceReferenceColorView.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_occupied_seat));
        priceBinding.itemPriceReferencePrice.setText("Ocupado");

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(15);
        gradientDrawable.setColor(Color.WHITE);
        priceBinding.itemPriceReferenceColorView.setBackground(gradientDrawable);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 0.5f;
        priceBinding.itemPriceMainContainer.setLayoutParams(params);
        priceBinding.itemPriceMainContainer.setClickable(false);

        return priceBinding.getRoot();
    }

    /**
     * Clears the checkmark in every legend cell, toggles the tapped quality, and then redraws the
     * grid with the new filter.
     */
    private void qualityClicked(View view) {
        int rowCount = binding.seatSelectionPriceContainer.getChildCount();

        for (int i = 0; i < rowCount; i++) {
            View child = binding.seatSelectionPriceContainer.getChildAt(i);
            if (child instanceof ViewGroup) {
                ViewGroup row = (ViewGroup) binding.seatSelectionPriceContainer.getChildAt(i);
                int columnCount = row.getChildCount();

                for (int j = 0; j < columnCount; j++) {
                    View columnView = row.getChildAt(j);

                    ImageView colorImage = (ImageView) columnView.findViewById(R.id.item_price_reference_color_view);
                    TextView priceText = (TextView) columnView.findViewById(R.id.item_price_reference_price);

                    // The Ocupado cell keeps its icon because it is recognised by its text; its
                    // icon sits in the same ImageView that holds the checkmark.
                    if (colorImage != null && !priceText.getText().toString().trim().equalsIgnoreCase("ocupado")) {
                        colorImage.setImageResource(android.R.color.transparent);
                    }
                }
            }
        }

        // Tapping the quality that is already selected sets _selectedQuality to null and adds no
        // checkmark, so the map falls back to the service qualities.
        showReferenceSelected(view, false);

        // This redraw recomputes _isAnySeatAvalilableinActiveFloor, which the check below reads.
        makeBus();

        // If the chosen quality has no free seat on this floor, the view switches once to the
        // other floor, when the bus has one. That floor is not checked for free seats.
        if (!_isAnySeatAvalilableinActiveFloor && binding.seatSelectionFloorToggle.getVisibility() == View.VISIBLE) {
            toggleClick(!_floorUpSelected);
        }
    }

    /**
     * With isDefaultValue true, as when the legend is being rebuilt, the quality is always checked
     * and never toggled off.
     */
    private void showReferenceSelected(View view, boolean isDefaultValue) {
        ImageView referenceColorImageView = (ImageView) view.findViewById(R.id.item_price_reference_color_view);
        PlanoItemCalidad clickedPlanoItemCalidad = (PlanoItemCalidad) view.getTag();

        if (_selectedQuality != null && _selectedQuality.equals(clickedPlanoItemCalidad.getCodigo()) && !isDefaultValue) {
            _selectedQuality = null;
        } else {
            referenceColorImageView.setImageResource(R.drawable.check_white);
            _selectedQuality = clickedPlanoItemCalidad.getCodigo();
        }
    }

    /**
     * Rebuilds the legend two qualities per row and adds exactly one Ocupado block. With 3
     * qualities the rows are [q0,q1] and [q2,Ocupado]. With 4 they are [q0,q1], [q2,q3] and then a
     * separate [Ocupado] row. With none, only the Ocupado row appears. The title uses the go text
     * for STEP_GO and the back text for any other step.
     */
    private void loadQualities() {
        if (!_qualities.isEmpty()) {
            binding.seatSelectionTitle.setText(_flow.getModel().get_currentStep() == STEP_GO ? getResources().getString(R.string.seat_selection_title_go) : getResources().getString(R.string.seat_selection_title_back));
        }

        binding.seatSelectionPriceContainer.removeAllViews();
        boolean _anyQualityInEmptyBlock = false;

        // Items per row, in this case 2 items per row
        for (int i = 0; i < _qualities.size(); i += 2) {
            LinearLayout newRowLinearLayout = new LinearLayout(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            newRowLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            newRowLinearLayout.setLayoutParams(params);

            newRowLinearLayout.addView(getQualityLayout(_qualities.get(i)));
            // The row tag is overwritten by the second quality when there is one; clicks read the
            // tag of the cell, not the row.
            newRowLinearLayout.setTag(_qualities.get(i));

            if (i + 1 < _qualities.size()) {
                newRowLinearLayout.addView(getQualityLayout(_qualities.get(i + 1)));
                newRowLinearLayout.setTag(_qualities.get(i + 1));
            } else {
                newRowLinearLayout.addView(getEmptyReferenceBlock());
                _anyQualityInEmptyBlock = true;
            }

            binding.seatSelectionPriceContainer.addView(newRowLinearLayout);

            // Puts back the checkmark for a _selectedQuality restored from saved state.
            if (_selectedQuality != null && _selectedQuality.equals(_qualities.get(i).getCodigo())) { // Default load
                showReferenceSelected(newRowLinearLayout.getChildAt(0), true);
            }
            if (i + 1 < _qualities.size() && _selectedQuality != null && _selectedQuality.equals(_qualities.get(i + 1).getCodigo())) { // Default load
                showReferenceSelected(newRowLinearLayout.getChildAt(1), true);
            }
        }

        if (!_anyQualityInEmptyBlock) {
            binding.seatSelectionPriceContainer.addView(addRowWithOccupiedSeat());
        }

        binding.seatSelectionPriceContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.seatSelectionPriceContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        binding.seatSelectionPriceContainer.setVisibility(View.VISIBLE);

        // Places the floor toggle below the price references with a 16dp top margin.
        // applyDimension converts dp to pixels by screen density, so at density 2.0 the margin is
        // 32px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.seatSelectionFloorToggle.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.seat_selection_price_references_container);
        layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

        _arePricesExpanded = true;
    }

    /**
     * Row holding only the Ocupado block. Its 0.5 weight leaves the right half of the row empty.
     */
    private LinearLayout addRowWithOccupiedSeat() {
        LinearLayout newRowLinearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        newRowLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        newRowLinearLayout.setLayoutParams(params);

        newRowLinearLayout.addView(getEmptyReferenceBlock());

        return newRowLinearLayout;
    }

    /**
     * Shows the bus front only for floor 2 (floorUp false), switches the active floor button,
     * stores the choice and redraws the grid.
     */
    private void toggleClick(boolean floorUp) {
        binding.seatSelectionBusFront.setVisibility(floorUp ? View.GONE : View.VISIBLE);
        if (floorUp) {
            binding.fragmentSeatSelectionFloorDown.deactivateButton();
            binding.fragmentSeatSelectionFloorUp.activateButton();
        } else {
            binding.fragmentSeatSelectionFloorDown.activateButton();
            binding.fragmentSeatSelectionFloorUp.deactivateButton();
        }
        _floorUpSelected = floorUp;
        makeBus();
    }

    /**
     * Returns the matching id from _selected, or null when the item is not selected or there is no
     * list yet.
     */
    @Nullable
    String getSelectedItem(PlanoItem item) {
        //Defensive
        if (_selected == null) {
            return null;
        }
        for (String seatId : _selected) {
            if (seatId.equals(item.getItem())) {
                return seatId;
            }
        }
        return null;
    }

    /**
     * The button is enabled only when the selected count equals the ticket quantity exactly. When
     * enabled and the legend is visible, the label shows the sum of the selected seats' tariffs.
     * For example, tariffs "1500.5" and "2000" give "Continuar (AR$ " + formatCurrency(3500.5) +
     * ")". The symbol comes from the last matched seat, or "$" if none match. When disabled, it
     * shows a count such as "1/2 Seleccionados".
     */
    private void updateButton() {
        if (_selected == null) {
            _selected = new ArrayList<>();
        }

        binding.seatSelectionContinue.setEnabled(_selected.size() == _flow.getModel().get_ticketQuantity());
        if (binding.seatSelectionContinue.isEnabled()) {
            if (binding.seatSelectionPriceContainer.getVisibility() == View.GONE) {
                binding.seatSelectionContinue.setButtonText("Continuar");
            } else {
                float seatsPrice = 0.0f;
                String currencySymbol = "$";
                for (int i = 0; i < _selected.size(); i++) {
                    String selectedSeatID = _selected.get(i);
                    for (int j = 0; j < _items.size(); j++) {
                        PlanoItem item = _items.get(j);
                        if (item.getItem().equals(selectedSeatID)) {
                            seatsPrice += Float.parseFloat(item.getCalidad().getTarifa());
                            currencySymbol = item.getCalidad().get_simboloMoneda();
                            break;
                        }
                    }
                }
                binding.seatSelectionContinue.setButtonText("Continuar (AR" + currencySymbol + " " + TextUtils.formatCurrency(seatsPrice) + ")");
            }
        } else {
            binding.seatSelectionContinue.setButtonText(String.format("%s/%s Seleccionados", _selected.size(), _flow.getModel().get_ticketQuantity()));
        }
    }

    /**
     * Linear scan that returns the first item on that floor, row and column, or null for an empty
     * position. makeBus calls it once per grid cell, so a redraw costs rows × columns × items.
     */
    private PlanoItem obtenerItem(int piso, int fila, int columna) {
        for (PlanoItem item : _items) {
            if (item.getPiso() == piso) {
                if (item.getFila() == fila) {
                    if (item.getColumna() == columna) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Seat quality of the chosen outbound service (getSelectedArrive) on STEP_GO, or of the chosen
     * return service on STEP_BACK.
     */
    private String getQuality() {
        if (_flow.getModel().get_currentStep() == STEP_GO) {
            return _flow.getModel().getSelectedArrive().getSeatQuality();
        } else if (_flow.getModel().get_currentStep() == STEP_BACK) {
            return _flow.getModel().getSelectedReturn().getSeatQuality();
        }
        return null;
    }

    /**
     * Allowed service qualities for the current leg, chosen the same way as in getQuality;
     * isValidQuality searches this list.
     */
    private ArrayList<String> getQualities() {
        if (_flow.getModel().get_currentStep() == STEP_GO) {
            return _flow.getModel().getSelectedArrive().getServiceQualities();
        } else if (_flow.getModel().get_currentStep() == STEP_BACK) {
            return _flow.getModel().getSelectedReturn().getServiceQualities();
        }
        return null;
    }

    /**
     * Counts the free seats on each floor whose quality code, up to the first "_", equals
     * getQuality(); for example, "SC_2" is compared as "SC". Floors other than 1 and 2 are
     * ignored. A tie, including 0 against 0, selects floor 1.
     */
    private void selectDefaultFloor() {
        int busGoCouchPiso1 = 0;
        int busGoCouchPiso2 = 0;
        String quality = getQuality();
        String qualityComparator;
        for (PlanoItem item : _items) {
            if (!android.text.TextUtils.isEmpty(item.getCodigoCalidad())) {
                qualityComparator = item.getCodigoCalidad().split("_")[0];
            } else {
                qualityComparator = null;
            }
            if (qualityComparator != null && qualityComparator.equals(quality) && item.isLibre()) {
                switch (item.getPiso()) {
                    case 1:
                        busGoCouchPiso1++;
                        break;
                    case 2:
                        busGoCouchPiso2++;
                        break;
                }
            }
        }
        toggleClick(busGoCouchPiso1 >= busGoCouchPiso2);
    }

    /**
     * Rebuilds the seat grid for the shown floor. The grid size comes from that floor's highest
     * row and column, and each column gets an equal weighted cell. A cell becomes a Button (seats
     * that can be tapped, unavailable seats or invisible placeholders) or an ImageButton (occupied
     * seats and amenity icons). Rows with no item at all are dropped.
     */
    private void makeBus() {
        if (!_storedSeatsLoaded && _flow.getModel().get_currentStep() == STEP_GO && _flow.getModel().get_seatsGoing() != null) {
            // The first redraw loads the selection from the seats stored in the model for this step.
            // That stored list replaces whatever is in _selected.
            _selected = new ArrayList<>(_flow.getModel().get_seatsGoing().getSeats());
        } else if (!_storedSeatsLoaded && _flow.getModel().get_currentStep() == STEP_BACK && _flow.getModel().get_seatsReturn() != null) {
            // Same one-time load for the return leg, from the seats stored for the return.
            _selected = new ArrayList<>(_flow.getModel().get_seatsReturn().getSeats());
        } else {
            // Defensive
            if (_selected == null) {
                _selected = new ArrayList<>();
            }
        }

        // Later redraws keep the in-memory _selected until the next plan load.
        _storedSeatsLoaded = true;

        String quality = getQuality();
        boolean hasPiso2 = false;
        boolean used;


        int maxRow = 0;
        int maxColumn = 0;
        PlanoItem item;
        // Starts false and is set below only when a free seat that passes the current filter is
        // drawn.
        _isAnySeatAvalilableinActiveFloor = false;
        // hasPiso2 looks at every item, while the row and column maxima count only the floor being
        // shown.
        for (int i = 0; i < _items.size(); i++) {
            item = _items.get(i);
            if (item.getPiso() == 2) {
                hasPiso2 = true;
            }
            if ((_floorUpSelected && item.getPiso() == 1) || (!_floorUpSelected && item.getPiso() == 2)) {
                maxRow = Math.max(maxRow, item.getFila());
                maxColumn = Math.max(maxColumn, item.getColumna());
            }
        }

        // Nothing here makes the toggle visible again once it is hidden.
        if (!hasPiso2) {
            binding.seatSelectionFloorToggle.setVisibility(View.GONE);
        }

        // Each column gets an equal share; with maxColumn 4 each cell weighs 0.25. If the shown
        // floor has no items, the float division gives infinity without throwing, and maxRow 0
        // means no rows are built.
        float columnWeight = 1.0f / (float) maxColumn;
        Point outSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(outSize);
        ArrayList<LinearLayout> rows = new ArrayList<>();

        // List index i holds fila i + 1.
        for (int i = 0; i < maxRow; i++) {
            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            linearLayout.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setPadding(2, 2, 2, 2);
            rows.add(linearLayout);
        }

        List<Integer> rowsToRemove = new ArrayList<>();

        for (int j = 1; j <= maxRow; j++) {
            // A row is removed only when none of its positions has an item
            boolean needRemoved = true;
            // Columns are added from highest to lowest, so with maxColumn 4 the order is 4, 3, 2,
            // 1 and the highest column number ends up leftmost.
            for (int k = maxColumn; k >= 1; k--) {
                // Both views are built for every cell and share one LayoutParams object; only the
                // one chosen by used is added to the row.
                Button btn = new Button(getActivity());
                ImageButton imgbtn = new ImageButton(getActivity());
                TableRow.LayoutParams buttonLayoutParams = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, columnWeight);
                buttonLayoutParams.gravity = Gravity.BOTTOM;
                buttonLayoutParams.setMargins(2, 2, 2, 2);
                btn.setLayoutParams(buttonLayoutParams);
                btn.setEnabled(false);
                btn.setBackground(ResourcesCompat.getDrawable(this.getResources(), android.R.color.transparent, null));
                // Only the Button gets this fragment as its listener, so ImageButton cells never
                // reach onClick.
                btn.setOnClickListener(this);

                imgbtn.setLayoutParams(buttonLayoutParams);
                imgbtn.setEnabled(false);
                imgbtn.setBackground(null);

                used = false;
                // Looks up piso 1 or 2, depending on the shown floor, at row j and column k.
                item = obtenerItem(_floorUpSelected ? 1 : 2, j, k);
                btn.setTag(item);
                imgbtn.setTag(item);

                if (item != null) {
                    String selectedItemName = item.getItem();

                    // A seat already in _selected gets libre set to false, because onClick treats
                    // a non-free seat as selected and releases it on tap.
                    if (getSelectedItem(item) != null) {
                        SeatStyleHandler.setSeatSelected(getContext(), btn, item);
                        item.setLibre(false);
                    } else if (Arrays.asList("ES", "TV", "WC", "PU", "BA", "BR").contains(selectedItemName)) {
                        used = true;
                        switch (selectedItemName) {
                            case "BA": // Bathroom
                                SeatStyleHandler.setSeatUnavailable(imgbtn, R.drawable.ic_bathroom);
                                break;
                            case "TV": // TV
                                SeatStyleHandler.setSeatUnavailable(imgbtn, R.drawable.ic_tv);
                                break;
                            case "ES": // Stairs
                                SeatStyleHandler.setSeatUnavailable(imgbtn, R.drawable.ic_ladder);
                                break;
                            case "PU":
                            case "WC":
                            case "BR":
                            default:
                                used = false;
                                SeatStyleHandler.setSeatUnavailable(btn, item);
                                SeatStyleHandler.setSeatUnavailable(imgbtn, 0);
                        }
                    } else if (item.getCalidad() != null && _selectedQuality != null) {
                        if (item.getCalidad().getCodigo().equals(_selectedQuality)) {
                            if (item.isLibre()) {
                                SeatStyleHandler.setSeatEmpty(btn, item);
                                _isAnySeatAvalilableinActiveFloor = true;
                            } else {
                                SeatStyleHandler.setOcupiedSeat(imgbtn);
                                used = true;
                            }
                        } else {
                            SeatStyleHandler.setOcupiedSeat(imgbtn);
                            used = true;
                        }
                    } else if (item.getCalidad() != null && quality != null) {
                        if (isValidQuality(item.getCalidad().get_codigoBase())) {
                            if (item.isLibre()) {
                                SeatStyleHandler.setSeatEmpty(btn, item);
                                _isAnySeatAvalilableinActiveFloor = true;
                            } else {
                                SeatStyleHandler.setOcupiedSeat(imgbtn);
                                used = true;
                            }
                        } else {
                            if (item.isLibre()) {
                                SeatStyleHandler.setSeatUnavailable(btn, item);
                            } else {
                                SeatStyleHandler.setOcupiedSeat(imgbtn);
                                used = true;
                            }
                        }
                    } else if (TextUtils.isNullOrEmpty(item.getCodigoCalidad())) {
                        btn.setVisibility(View.INVISIBLE);
                    } else {
                        if (item.isLibre()) {
                            SeatStyleHandler.setSeatUnavailable(btn, item);
                        } else {
                            SeatStyleHandler.setOcupiedSeat(imgbtn);
                            used = true;
                        }
                    }
                    // Any item, even an invisible one, keeps its row in the grid.
                    needRemoved = false;
                } else {
                    // An empty position stays invisible but keeps its width, so the columns stay
                    // aligned across rows.
                    btn.setVisibility(View.INVISIBLE);
                }

                if (used) {
                    rows.get(j - 1).addView(imgbtn);
                } else {
                    rows.get(j - 1).addView(btn);
                }
            }
            if (needRemoved) {
                rowsToRemove.add(j - 1);
            }
        }

        // Indexes are removed from the end backwards so that earlier indexes stay valid.
        // intValue() makes the call remove(int) by index rather than remove(Object).
        for (int i = rowsToRemove.size() - 1; i >= 0; i--) {
            rows.remove(rowsToRemove.get(i).intValue());
        }

        // The container is cleared so each redraw fully replaces the previous grid.
        binding.seatSelectionBusContainer.removeAllViews();
        for (LinearLayout row : rows) {
            if (row.getChildCount() > 0) {
                binding.seatSelectionBusContainer.addView(row);
            }
        }
    }

    //When tapping on continue button, an endpoint is called for blocking seats. ASYNC operation.
    private void onSelectedSeats() {
        // STEP_GO uses the outbound service id; any other step uses the return service id.
        String busID = String.valueOf(_flow.getModel().get_currentStep() == STEP_GO ? _flow.getModel().getSelectedArrive().getId() : _flow.getModel().getSelectedReturn().getId());
        logSeatSelectionAnalytics();

        // Seats are blocked when on the outbound leg with no return chosen, or on the return leg.
        // An outbound leg with a return chosen goes on without blocking and passes null as the
        // blocking data.
        if ((_flow.getModel().get_currentStep() == STEP_GO && _flow.getModel().getSelectedReturn() == null) || _flow.getModel().get_currentStep() == STEP_BACK) {
            showProgress(true);
            BusinessModel.getInstance(_flow, getActivity().getBaseContext()).asientoBloquear(_flow.getModel(), busID, _selected, new ModelServiceResponse<BloqueoDatos>() {
                @Override
                public void onSuccess(BloqueoDatos response) {

                    showProgress(false);
                    _flow.goNext(_selected, response);
                }

                @Override
                public void onError(String error) {
                    showProgress(false);
                    _flow.showError(getResources().getString(R.string.seat_selection_error), getResources().getString(R.string.seat_selection_error_title));
                    // After a failed block, the return step goes back one screen; otherwise the
                    // plan is reloaded, which also reloads the stored seats.
                    if (_flow.getModel().get_currentStep() == STEP_BACK)
                        _flow.goBack();
                    else
                        makeSearch();
                }
            });
        } else {
            _flow.goNext(_selected, null);
        }
    }

    /**
     * Logs one parameter per selected seat, numbered from 1; for example, ["12","13"] gives
     * seat_number_1=12 and seat_number_2=13.
     */
    private void logSeatSelectionAnalytics() {
        Bundle params = new Bundle();
        for (int index = 1; index <= _selected.size(); index++) {
            String searchSeatNumber = String.format("seat_number_%d", index);
            params.putString(searchSeatNumber, _selected.get(index - 1));
        }

        String event = _flow.getModel().get_currentStep() == STEP_GO ? getString(R.string.analytics_event_click_seats_go_button_continue) : getString(R.string.analytics_event_click_seats_back_button_continue);

        AnalyticsLog.INSTANCE.logEvent(event, params, requireActivity());
    }

    //When the user taps on a button representing a seat.
    @Override
    public void onClick(View view) {
        // Only Buttons from makeBus get this listener, and each carries its PlanoItem as tag.
        PlanoItem item = (PlanoItem) view.getTag();
        Button seat = (Button) view;
        //Do nothing if the seat is available but the selection limit is reached (with a single ticket, a different seat replaces the selection)
        if (item.isLibre() && _selected != null && _flow.getModel().get_ticketQuantity() <= _selected.size() && (_flow.getModel().get_ticketQuantity() > 1 || _selected.get(0).equals(item.getItem()))) {
            return;
        }
        //With a single ticket, selecting another seat releases the previously selected one.
        if (item.isLibre() && _flow.getModel().get_ticketQuantity() == 1 && _selected.size() == 1) {
            // The single ticket's previous seat is released before the new one is added below.
            String removed = _selected.get(0);
            _selected.remove(removed);

            boolean any = false;
            // Searches the drawn grid for the released seat's Button and restyles it for the
            // current filter. ImageButton cells are not Buttons, so the cast throws and the cell
            // is skipped.
            for (int i = 0; i < binding.seatSelectionBusContainer.getChildCount(); i++) {
                LinearLayout row = (LinearLayout) binding.seatSelectionBusContainer.getChildAt(i);
                for (int j = 0; j < row.getChildCount(); j++) {
                    try {
                        Button button = (Button) row.getChildAt(j);
                        if (button == null) {
                            continue;
                        }
                        PlanoItem planoItem = (PlanoItem) button.getTag();
                        if (planoItem == null) {
                            continue;
                        }
                        if (planoItem.getItem().equals(removed)) {
                            if (_selectedQuality != null && !_selectedQuality.equals(planoItem.getCodigoCalidad())) {
                                SeatStyleHandler.setSeatUnavailable(button, planoItem);
                            } else {
                                SeatStyleHandler.setSeatEmpty(button, planoItem);
                            }
                            planoItem.setLibre(true);
                            any = true;
                            break;
                        }
                    } catch (Exception e) {
                        // Children that are not seat buttons are skipped
                    }
                }
                if (any) {
                    break;
                }
            }

            // The released seat is not on the shown floor, so only its libre flag is restored in
            // _items.
            if (!any) {
                for (PlanoItem itemIterator : _items) {
                    if (itemIterator != null && itemIterator.getItem().equals(removed)) {
                        itemIterator.setLibre(true);
                    }
                }
            }
        }
        //When the user tap on an under age seat, a warning is shown.
        if (item.showUnderageMessage())
            Toast.makeText(getContext(), R.string.seat_selection_underage_message, Toast.LENGTH_LONG).show();

        //Handle selected/deselected seat
        if (item.isLibre()) {
            // A free seat is added to the selection; a non-free one is selected here and is
            // released.
            _selected.add(item.getItem());
            SeatStyleHandler.setSeatSelected(getContext(), seat, item);
        } else {
            String seatId = getSelectedItem(item);
            _selected.remove(seatId);

            if (_selectedQuality != null && !item.getCalidad().getCodigo().equals(_selectedQuality)) { // Keep unavailable selected quality seats styles if a quality is applied
                SeatStyleHandler.setSeatUnavailable(seat, item);
            } else {
                SeatStyleHandler.setSeatEmpty(seat, item);
            }
        }
        //Update selection count inside continue button
        updateButton();
        // Flipped only after styling and updateButton, so libre false now marks this seat as
        // selected, the same rule makeBus applies.
        item.setLibre(!item.isLibre());
    }

    /**
     * Exact match against the current leg's allowed qualities. getQualities returns null for steps
     * other than STEP_GO and STEP_BACK.
     */
    private boolean isValidQuality(String quality) {
        ArrayList<String> qualities = getQualities();
        for (int i = 0; i < qualities.size(); i++) {
            if (qualities.get(i).equals(quality)) {
                return true;
            }
        }
        return false;
    }
}
