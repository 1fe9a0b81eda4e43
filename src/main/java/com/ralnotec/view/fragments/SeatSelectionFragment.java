/*
 * Shows the seat plan of the bus for the current outbound or return leg, lets the user pick as
 * many seats as there are tickets, and passes the chosen seat ids to the buy flow. When the view
 * is created it fetches the plan and keeps only the seat qualities the chosen service offers. It
 * then picks the floor with more free seats of the service's quality, draws the grid of seat
 * buttons, and builds a two-column price legend that also acts as a quality filter. The selected
 * ids, the quality filter, the active floor and the shared PlanoItem list are the state: makeBus
 * rebuilds the whole grid from them on each floor change, filter change or reload, and onClick
 * keeps each item's free flag in step with the selection. Continuing either blocks the seats
 * through the business model or, for an outbound leg with a return still to choose, moves on at
 * once.
 */
package com.ralnotec.view.fragments;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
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
import com.ralnotec.entities.BloqueoDatos;
import com.ralnotec.entities.PlanoItem;
import com.ralnotec.entities.PlanoItemCalidad;
import com.ralnotec.entities.SearchModel;
import com.ralnotec.http.responses.PlanoResponse;
import com.ralnotec.model.BusinessModel;
import com.ralnotec.model.ModelServiceResponse;
import com.ralnotec.navigation.BuyFlow;
import com.ralnotec.utils.AnalyticsLog;
import com.ralnotec.utils.SeatStyleHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is the click listener for every seat button that makeBus creates, so onClick only
 * receives buttons tagged with a PlanoItem.
 */
public class SeatSelectionFragment extends BaseFragment<BuyFlow> implements View.OnClickListener {

    Button _continueButton;
    LinearLayout _busContainer;
    ImageView _busFrontImg;
    Button _toggleFloorUp;
    Button _toggleFloorDown;
    private LinearLayout _referenceGridContainer;
    private Button _btnTogglePrices;
    private RelativeLayout _btnTogglePricesContainer;
    LinearLayout _floorToggleContainer;

    /**
     * Seat ids, as given by PlanoItem.getItem, chosen on any floor. The list can be null after
     * restoring a state without the key; updateButton and makeBus then replace it with an empty
     * list.
     */
    private ArrayList<String> _selected;
    private List<PlanoItem> _items;
    private List<PlanoItemCalidad> _qualities;
    /**
     * True means floor 1 is drawn and false means floor 2, both in makeBus and in toggleClick.
     */
    private boolean _floorUpSelected;
    private boolean _arePricesExpanded = true;
    /**
     * Height of the legend in dp while it is collapsed; collapseExpandReferences converts it to
     * pixels.
     */
    private int _defaultDPReferenceHeightDP = 142;
    /**
     * Only legends with more qualities than this get a collapse button.
     */
    private int _minQualityItemsVisible = 4;
    /**
     * Null means no filter. Otherwise it holds the code of the only quality whose free seats are
     * drawn as selectable.
     */
    private String _selectedQuality = null;
    private LayoutInflater _inflater;
    /**
     * makeBus sets this when at least one seat on the drawn floor gets the empty (selectable)
     * style; qualityClicked reads it to decide whether to switch floors.
     */
    private boolean _isAnySeatAvalilableinActiveFloor = false;
    /**
     * Set after each plan load so that the next makeBus replaces the selection with the seats
     * stored in the model; makeBus clears it right away.
     */
    private boolean _restoreStoredSeats = false;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the selection and the filter survive recreation; the plan itself is fetched again
        // in onCreateView.
        outState.putStringArrayList("selected", _selected);
        outState.putString("selectedQuality", _selectedQuality);
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // The system inflater is used later for the legend items; the inflater passed in is used
        // only for the root view.
        _inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.fragment_seat_selection, container, false);

        // If the saved state lacks the "selected" key, _selected stays null until updateButton
        // creates an empty list.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("selected")) {
                _selected = savedInstanceState.getStringArrayList("selected");
            }
            if (savedInstanceState.containsKey("selectedQuality")) {
                _selectedQuality = savedInstanceState.getString("selectedQuality");
            }
        } else {
            _selected = new ArrayList();
        }

        _continueButton = v.findViewById(R.id.seat_selection_continue);
        _busContainer = v.findViewById(R.id.seat_selection_bus_container);

        _toggleFloorDown = v.findViewById(R.id.fragment_seat_selection_floor_down);
        _toggleFloorUp = v.findViewById(R.id.fragment_seat_selection_floor_up);
        _floorToggleContainer = v.findViewById(R.id.seat_selection_floor_toggle);
        _busFrontImg = v.findViewById(R.id.seat_selection_bus_front);
        _referenceGridContainer = v.findViewById(R.id.seat_selection_price_container);
        _btnTogglePrices = v.findViewById(R.id.seat_selection_toggle_button);
        _btnTogglePricesContainer = v.findViewById(R.id.seat_selection_toggle_button_container);


        //comportamiento animación cuando con cambia el layout
        LayoutTransition layoutTransition = new LayoutTransition();
        // CHANGING animates size changes inside the scroll container, such as the legend
        // collapsing to its fixed height.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);

        RelativeLayout scrollContainer = v.findViewById(R.id.seat_selection_scroll_container);
        scrollContainer.setLayoutTransition(layoutTransition);


        _btnTogglePrices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseExpandReferences();
            }
        });

        _continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectedSeats();
            }
        });

        // Floor 1 is set active before the search, so when selectDefaultFloor calls
        // toggleClick(true) it only redraws and keeps the layout's own toggle styling.
        _floorUpSelected = true;

        _toggleFloorDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleClick(false);
            }
        });

        _toggleFloorUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleClick(true);
            }
        });

        // Labels the button from the restored selection before the plan arrives, e.g. "0/2
        // Seleccionados" on a fresh start.
        updateButton();
        initSearch();

        return v;
    }


    private void initSearch() {

        makeSearch();

    }

    /**
     * Loads the plan asynchronously with the progress indicator shown. A null response or an error
     * hides the progress and leaves the screen through goBack. It also reloads the plan after a
     * failed seat block.
     */
    private void makeSearch() {
        _flow.showProgress(true);
        BusinessModel.getInstance(_flow, getLifecycleActivity().getBaseContext()).getPlano(_flow.getModel(), new ModelServiceResponse<PlanoResponse>() {
            @Override
            public void onSuccess(PlanoResponse response) {
                if (response != null) {
                    _items = response.get_items();
                    // Set before selectDefaultFloor, because its toggleClick triggers the first
                    // makeBus, which uses and clears the flag. The makeBus call after it then
                    // keeps the restored list.
                    _restoreStoredSeats = true;
                    _qualities = new ArrayList<>();
                    // Drops every quality whose base code is not among the service's qualities, so
                    // the legend and the counts only show what the service sells.
                    for (PlanoItemCalidad quality : response.get_qualities()) {
                        if (isValidQuality(quality.get_codigoBase())) {
                            _qualities.add(quality);
                        }
                    }
                    selectDefaultFloor();
                    makeBus();
                    loadQualities();
                } else {
                    _flow.goBack();
                }
                _flow.showProgress(false);
            }

            @Override
            public void onError(String error) {
                _flow.showProgress(false);
                _flow.goBack();
            }
        });


    }

    /**
     * Builds one legend cell: a rounded swatch in the quality's colour and its price. The cell is
     * tagged with the quality so that a click can filter the plan by it.
     */
    private View getQualityLayout(PlanoItemCalidad quality) {

        LinearLayout referenceLayout = (LinearLayout) _inflater.inflate(R.layout.item_price_reference, null);
        ImageView colorView = referenceLayout.findViewById(R.id.item_price_reference_color_view);
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(15);
        gd.setColor(quality.get_bgColor());

        colorView.setBackground(gd);

        TextView priceTv = referenceLayout.findViewById(R.id.item_price_reference_price);

        // Avoids showing the symbol twice: with symbol "$", a tariff of "$ 5" is shown as it is,
        // while a tariff of "5" becomes "$ 5".
        if (quality.getTarifa().startsWith(quality.get_simboloMoneda()))
            priceTv.setText(String.format("%s", quality.getTarifa()));
        else
            priceTv.setText(String.format("%s %s", quality.get_simboloMoneda(), quality.getTarifa()));


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Zero width with weight 0.5 gives each cell half of the row, so two cells share it
        // equally.
        layoutParams.weight = 0.5f;
        referenceLayout.setLayoutParams(layoutParams);

        referenceLayout.setTag(quality);
        referenceLayout.setClickable(true);


        referenceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qualityClicked(view);
            }
        });

        return referenceLayout;
    }

    /**
     * A half-width blank cell that pads a row with an odd last quality, so that the single cell
     * does not stretch to full width.
     */
    private View gerEmptyReferenceBlock() {
        LinearLayout refLayout = new LinearLayout(getContext());

        //crear parámetros
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        //weight
        layoutParams.weight = 0.5f;
        //asignar parámetros
        refLayout.setLayoutParams(layoutParams);

        refLayout.setClickable(false);
        return refLayout;
    }

    /**
     * Marks the clicked quality as the filter, or clears the filter when the checked one is
     * clicked again. It then redraws the plan and, if needed, moves to the other floor.
     */
    private void qualityClicked(View item) {

        PlanoItemCalidad quality = (PlanoItemCalidad) item.getTag();
        //iterar todas las capas de la tabla
        for (int i = 0; i < _referenceGridContainer.getChildCount(); i++) {
            if (_referenceGridContainer.getChildAt(i) instanceof ViewGroup) {
                ViewGroup container = (ViewGroup) _referenceGridContainer.getChildAt(i);
                //obtener la cantidad de los elementos por capa
                for (int j = 0; j < container.getChildCount(); j++) {
                    // Clearing the image removes the check mark drawn over the swatch; the
                    // coloured background set in getQualityLayout stays.
                    ImageView imgReference = container.getChildAt(j).findViewById(R.id.item_price_reference_color_view);
                    if (imgReference != null)
                        imgReference.setImageResource(android.R.color.transparent);
                }
            }
        }

        // All check marks were cleared just above, so a deselected quality simply stays unchecked.
        showReferenceSelected(item, false);
        makeBus();

        //desplazar hasta que exista un asiento disponible
        int otherFloor = _floorUpSelected ? 2 : 1;
        boolean otherFloorExists = false;
        for (PlanoItem p : _items) {
            if (p.getPiso() == otherFloor)
                otherFloorExists = true;
        }
        // makeBus has just refreshed the flag. If no seat of the filter can be picked here and the
        // other floor has any item, the plan switches to it, redrawing once more.
        if (!_isAnySeatAvalilableinActiveFloor && otherFloorExists)
            toggleClick(!_floorUpSelected);

    }

    /**
     * Sets the check mark and records the quality as the filter. With defaultState false, clicking
     * the quality already selected clears the filter instead; with true, which loadQualities uses,
     * it always selects.
     */
    private void showReferenceSelected(View item, boolean defaultState) {
        ImageView imgReference = item.findViewById(R.id.item_price_reference_color_view);
        PlanoItemCalidad quality = (PlanoItemCalidad) item.getTag();
        if (_selectedQuality != null && _selectedQuality.equals(quality.getCodigo()) && !defaultState) {
            _selectedQuality = null;
        } else {
            imgReference.setImageResource(R.drawable.check_white);
            _selectedQuality = quality.getCodigo();
        }
    }

    /**
     * Rebuilds the legend from _qualities in rows of two, puts the check mark back on the active
     * filter, places the floor toggle below the legend, and decides whether the legend starts
     * collapsed.
     */
    private void loadQualities() {
        boolean selectedQualityFound = false;

        if (_qualities.size() > 0) {
            TextView familyName = (TextView) (getLifecycleActivity().findViewById(R.id.item_price_reference_quality));
            // The caption comes from the outbound service during the outbound step and from the
            // return service in any other step.
            familyName.setText((_flow.getModel().get_currentStep() == SearchModel.FlowStep.SelectArriveSeat ? _flow.getModel().getSelectedArrive() : _flow.getModel().getSelectedReturn()).getSeatQualityDescription());
        }
        // Goes backwards so that removals do not shift the indices still to visit. Only children
        // tagged with a quality are removed, which are the rows added by an earlier call, so other
        // children stay.
        for (int i = _referenceGridContainer.getChildCount() - 1; i >= 0; i--) {
            if (_referenceGridContainer.getChildAt(i).getTag() instanceof PlanoItemCalidad)
                _referenceGridContainer.removeViewAt(i);
        }
        // Steps two at a time. For example, 5 qualities give the rows (0,1), (2,3) and (4,
        // filler).
        for (int i = 0; i < _qualities.size(); i += 2) {

            //contenedor horizontal (2 elementos)
            LinearLayout horizontalContainer = new LinearLayout(getContext());
            //cálculo lineal para layout
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            //orientación horizontal
            horizontalContainer.setOrientation(LinearLayout.HORIZONTAL);
            //asignar los parámetros de layout
            horizontalContainer.setLayoutParams(layoutParams);

            //agregar la referencia del items al contenedor
            horizontalContainer.addView(getQualityLayout(_qualities.get(i)));
            horizontalContainer.setTag(_qualities.get(i));

            //validar la cantidad de items para esta fila
            if ((i + 1) < _qualities.size()) {
                horizontalContainer.addView(getQualityLayout(_qualities.get(i + 1)));
                // The row tag ends up as the second quality; it only has to be some quality so
                // that the removal loop above can find the row next time.
                horizontalContainer.setTag(_qualities.get(i + 1));
            } else if ((i + 1) == _qualities.size() && (i + 1) % 2 == 1) {
                horizontalContainer.addView(gerEmptyReferenceBlock());
            }
            _referenceGridContainer.addView(horizontalContainer);

            // Restores the check mark on reload, so a saved filter is visible again and the legend
            // is not collapsed over it.
            if (_selectedQuality != null && _selectedQuality.equals(_qualities.get(i).getCodigo())) {
                showReferenceSelected(horizontalContainer.getChildAt(0), true);
                selectedQualityFound = true;
            }

            if ((i + 1) < _qualities.size() && _selectedQuality != null && _selectedQuality.equals(_qualities.get(i + 1).getCodigo())) {
                showReferenceSelected(horizontalContainer.getChildAt(1), true);
                selectedQualityFound = true;
            }
        }

        _referenceGridContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                _referenceGridContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        //cambiar la visibilidad del container de referencias de precios
        _referenceGridContainer.setVisibility(View.VISIBLE);
        _btnTogglePricesContainer.setVisibility(View.VISIBLE);

        //actualizar las propiedades de la regla del relative layout
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) _floorToggleContainer.getLayoutParams();
        //agregar la regal nueva, dependiendo el id del
        lp.addRule(RelativeLayout.BELOW, R.id.seat_selection_price_references_container);
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        lp.topMargin = (int) px;


        // The flag is reset to expanded so that the call below collapses the legend, whatever its
        // earlier state.
        _arePricesExpanded = true;
        //mostrar el botón de toggle de referencias dependiendo del tamaño
        if (_qualities.size() > _minQualityItemsVisible) {
            if (!selectedQualityFound)
                collapseExpandReferences();
        } else {
            _btnTogglePrices.setVisibility(View.GONE);
        }
    }


    /**
     * Swaps the toggle backgrounds and the bus front image only when the floor actually changes.
     * It always redraws, even when it is asked for the floor already shown.
     */
    private void toggleClick(boolean isUp) {

        //mota, muestra el piso 1
        if (isUp) {
            //validar que esté en estado false
            if (!_floorUpSelected) {
                _toggleFloorDown.setBackgroundResource(R.drawable.floor_toggle);
                _toggleFloorUp.setBackgroundResource(R.drawable.floor_toggle_active);
                _busFrontImg.setImageResource(R.drawable.bus_front_up);
                _floorUpSelected = true;
            }
        } else {
            if (_floorUpSelected) {
                _toggleFloorUp.setBackgroundResource(R.drawable.floor_toggle);
                _toggleFloorDown.setBackgroundResource(R.drawable.floor_toggle_active);
                _busFrontImg.setImageResource(R.drawable.bus_front);
                _floorUpSelected = false;
            }

        }

        makeBus();

    }


    /**
     * Returns the stored id equal to the item's id, or null when the item is not selected or no
     * list exists yet.
     */
    String getSelectedItem(PlanoItem item) {
        if (_selected == null) return null;

        for (String s : _selected) {
            if (s.equals(item.getItem()))
                return s;
        }

        return null;
    }

    /**
     * The button is enabled only when exactly as many seats are chosen as there are tickets; the
     * label then shows the total price, or a progress count otherwise.
     */
    private void updateButton() {
        if (_selected == null) {
            _selected = new ArrayList<>();
        }

        _continueButton.setEnabled(_selected.size() == _flow.getModel().get_ticketQuantity());

        if (_continueButton.isEnabled()) {
            // With the legend hidden, no prices are known to the user, so the label carries no
            // total.
            if (_referenceGridContainer.getVisibility() == View.GONE) {
                _continueButton.setText("continuar");
            } else {
                float price = 0;
                String moneda = "$";
                // Adds up the tariffs of the selected items. For example, "$ 10" and "$ 2.5" with
                // symbol "$" lose the prefix and become 10 and 2.5, so the label reads "continuar
                // ($ 12.50)". After the prefix is removed, a tariff must parse as a float.
                for (int i = 0; i < _selected.size(); i++) {
                    String s = _selected.get(i);
                    for (int h = 0; h < _items.size(); h++) {
                        PlanoItem item = _items.get(h);
                        if (item.getItem().equals(s)) {

                            String tarifa = item.getCalidad().getTarifa();
                            // The symbol shown is that of the last selected seat found; "$" is
                            // kept when none matches.
                            moneda = item.getCalidad().get_simboloMoneda();
                            if (tarifa.startsWith(moneda))
                                tarifa = tarifa.substring(moneda.length()).trim();
                            price += Float.parseFloat(tarifa);
                            break;
                        }
                    }
                }

                String priceString = String.format("%.02f", price);
                _continueButton.setText("continuar (" + moneda + " " + priceString + ")");
            }
        } else {
            // Counts progress, e.g. "1/3 Seleccionados" with one of three seats chosen.
            _continueButton.setText(String.format("%s/%s Seleccionados", _selected.size(), _flow.getModel().get_ticketQuantity()));
        }

    }

    /**
     * Linear search for the item at a floor, row and column; returns null for a cell with no item,
     * which makeBus hides.
     */
    private PlanoItem obtenerItem(int piso, int fila, int col) {
        for (PlanoItem i : _items) {
            if (i.getPiso() == piso && i.getFila() == fila && i.getColumna() == col)
                return i;
        }
        return null;
    }

    /**
     * Seat quality of the service for the current leg; null outside the two seat steps.
     */
    private String getQuality() {
        return _flow.getModel().get_currentStep() == SearchModel.FlowStep.SelectArriveSeat ? _flow.getModel().getSelectedArrive().getSeatQuality() : _flow.getModel().get_currentStep() == SearchModel.FlowStep.SelectReturnSeat ? _flow.getModel().getSelectedReturn().getSeatQuality() : null;
    }

    /**
     * Qualities sold by the service for the current leg; null outside the two seat steps, so
     * isValidQuality relies on being called during a seat step.
     */
    private ArrayList<String> getQualities() {
        return _flow.getModel().get_currentStep() == SearchModel.FlowStep.SelectArriveSeat ? _flow.getModel().getSelectedArrive().getServiceQualities() : _flow.getModel().get_currentStep() == SearchModel.FlowStep.SelectReturnSeat ? _flow.getModel().getSelectedReturn().getServiceQualities() : null;
    }

    /*Selecciona el piso que contenga la mayor cantidad de asientos disponibles*/
    private void selectDefaultFloor() {
        int floor1 = 0, floor2 = 0;
        String quality = getQuality();

        for (PlanoItem item : _items) {
            String qualityCode = null;
            if (!TextUtils.isEmpty(item.getCodigoCalidad())) {
                // Keeps the part of the code before the first underscore; a code without one is
                // kept whole.
                qualityCode = item.getCodigoCalidad().split("_")[0];
            }

            if (qualityCode != null && qualityCode.equals(quality) && item.isLibre()) {
                switch (item.getPiso()) {
                    case 1:
                        floor1++;
                        break;
                    case 2:
                        floor2++;
                        break;
                }
            }
        }

        boolean isFloor1 = floor1 >= floor2;
        toggleClick(isFloor1);
    }

    /**
     * Rebuilds the seat grid of the active floor from scratch. It styles each cell from the
     * selection, the filter and the service's qualities, drops rows with no items, and replaces
     * the container's content.
     */
    private void makeBus() {

        // On the first redraw after a plan is loaded the selection is reset from the seats already
        // stored in the model for the outbound (step 3) or return (step 5) leg. Otherwise the
        // local list is kept.
        if (_restoreStoredSeats && _flow.getModel().get_currentStep() == SearchModel.FlowStep.SelectArriveSeat && _flow.getModel().get_seatsGoing() != null)
            _selected = new ArrayList<>(_flow.getModel().get_seatsGoing().getSeats());
        else if (_restoreStoredSeats && _flow.getModel().get_currentStep() == SearchModel.FlowStep.SelectReturnSeat && _flow.getModel().get_seatsReturn() != null)
            _selected = new ArrayList<>(_flow.getModel().get_seatsReturn().getSeats());
        else if (_selected == null)
            _selected = new ArrayList<>();
        // Cleared whatever branch ran, so only the first redraw after a load restores the stored
        // seats.
        _restoreStoredSeats = false;

        String quality = getQuality();

        _isAnySeatAvalilableinActiveFloor = false;

        int maxCol = 0;
        int maxFila = 0;
        boolean containsSecondFloor = false;
        // The grid size comes only from items on the drawn floor, while any item on floor 2 makes
        // the plan two-storey.
        for (PlanoItem i : _items) {
            if (i.getPiso() == 2 && !containsSecondFloor) {
                containsSecondFloor = true;
            }
            if ((_floorUpSelected && i.getPiso() == 1) || (!_floorUpSelected && i.getPiso() == 2)) {
                if (i.getFila() > maxFila)
                    maxFila = i.getFila();
                if (i.getColumna() > maxCol)
                    maxCol = i.getColumna();
            }
        }

        //validar si debe mostrarse el toggle
        if (!containsSecondFloor) {
            _floorToggleContainer.setVisibility(View.GONE);
        }

        // Each column gets an equal share; 5 columns give 0.2 each. The drawn floor must hold at
        // least one item, since with maxCol 0 the integer division below throws.
        float columnWeight = (1f / maxCol);

        //display metrics
        Display display = getLifecycleActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;
        int pxWidth = Math.round(width / maxCol);
        //bloque para crear todos los elementos
        ArrayList<LinearLayout> rows = new ArrayList<>();
        // One row per row number from 1 to maxFila; row number i is stored at index i - 1.
        for (int i = 0; i < maxFila; i++) {
            LinearLayout ll = new LinearLayout(getLifecycleActivity());
            ll.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            ll.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setPadding(5, 5, 5, 5);
            rows.add(ll);

        }

        List<Integer> emptyIndices = new ArrayList<>();
        for (int i = 1; i <= maxFila; i++) {
            boolean isEmptyRow = true;
            // Columns are added from the highest number down, so column maxCol is drawn on the
            // left.
            for (int j = maxCol; j >= 1; j--) {
                Button b = new Button(getLifecycleActivity());
                TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, columnWeight);
                tableRowParams.gravity = Gravity.BOTTOM;
                tableRowParams.setMargins(4, 2, 4, 2);
                b.setLayoutParams(tableRowParams);
                // Each cell starts as a disabled, transparent button; below, it is either passed
                // to one SeatStyleHandler call or hidden.
                b.setEnabled(false);
                b.setBackground(ResourcesCompat.getDrawable(getResources(), android.R.color.transparent, null));
                b.setOnClickListener(this);
                PlanoItem pi = obtenerItem(_floorUpSelected ? 1 : 2, i, j);
                b.setTag(pi);

                //si no hay asiento en esta posición, ocultarlo
                boolean shouldHideSeat = false;
                if (pi != null) {
                    String item = pi.getItem();
                    String selected = getSelectedItem(pi);
                    // A selected seat is marked not free, so that clicking it again takes the
                    // deselect path in onClick.
                    if (selected != null) {
                        SeatStyleHandler.setSeatSelected(getContext(), b, pi);
                        pi.setLibre(false);
                    } else if (item.equals("ES") || item.equals("TV") || item.equals("WC") || item.equals("PU") || item.equals("BA") || item.equals("BR")) {
                        SeatStyleHandler.setSeatUnavailable(b, pi);
                    } else {
                        // With a filter active, only free seats of exactly that quality code
                        // become selectable.
                        if (pi.getCalidad() != null && _selectedQuality != null) {
                            if (pi.getCalidad().getCodigo().equals(_selectedQuality)) {
                                if (pi.isLibre()) {
                                    SeatStyleHandler.setSeatEmpty(b, pi);
                                    _isAnySeatAvalilableinActiveFloor = true;
                                } else {
                                    SeatStyleHandler.setSeatUnavailable(b, pi);
                                }
                            } else {
                                SeatStyleHandler.setSeatUnavailable(b, pi);
                            }
                        } else if (pi.getCalidad() != null && quality != null) {
                            if (isValidQuality(pi.getCalidad().get_codigoBase())) {
                                if (pi.isLibre()) {
                                    SeatStyleHandler.setSeatEmpty(b, pi);
                                    _isAnySeatAvalilableinActiveFloor = true;
                                } else {
                                    SeatStyleHandler.setSeatUnavailable(b, pi);
                                }
                            } else {
                                SeatStyleHandler.setSeatUnavailable(b, pi);
                            }
                        } else {
                            // Items with no quality code are laid out but invisible; others are
                            // shown as unavailable.
                            if (com.ralnotec.utils.TextUtils.isNullOrEmpty(pi.getCodigoCalidad())) {
                                b.setVisibility(View.INVISIBLE);
                            } else {
                                SeatStyleHandler.setSeatUnavailable(b, pi);
                            }

                        }
                    }
                } else {
                    b.setVisibility(View.INVISIBLE);
                    shouldHideSeat = true;
                }

                if (!shouldHideSeat)
                    isEmptyRow = false;

                LinearLayout lay = rows.get(i - 1);
                lay.addView(b);
            }

            //agregar la fila actual a la lista de filas vacías
            if (isEmptyRow) {
                emptyIndices.add(i - 1);
            }
        }

        //Remover los index de las filas vacías
        for (int k = emptyIndices.size() - 1; k >= 0; k--) {
            rows.remove((int) emptyIndices.get(k));
        }


        // Clears the old grid before the new rows are added, so a redraw never stacks two plans.
        _busContainer.removeAllViews();

        //agregar los elementos de la lista
        for (LinearLayout row : rows) {

            //validar si la fila de elementos contiene o no elementos
            boolean hasElements = row.getChildCount() > 0;
            //mostrar la fila
            if (hasElements)
                _busContainer.addView(row);
        }

    }

    /*Collapse / Expand de precios*/
    private void collapseExpandReferences() {
        // Collapsing fixes the height at 142 dp, which is 284 px at density 2. Expanding returns
        // to wrap content. The arrow is rotated to match.
        ViewGroup.LayoutParams layoutParams = _referenceGridContainer.getLayoutParams();
        if (_arePricesExpanded) {
            _btnTogglePrices.setRotation(90f);
            layoutParams.height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _defaultDPReferenceHeightDP, getResources().getDisplayMetrics()));
        } else {
            _btnTogglePrices.setRotation(270f);
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }

        _referenceGridContainer.setLayoutParams(layoutParams);
        // The flag is flipped after the height change, so it always describes the state just
        // applied.
        _arePricesExpanded = !_arePricesExpanded;

    }

    /**
     * Logs the choice, then either blocks the seats on the server or moves straight to the next
     * step.
     */
    private void onSelectedSeats() {

        String journeyId = String.valueOf(_flow.getModel().get_currentStep() == SearchModel.FlowStep.SelectArriveSeat ? _flow.getModel().getSelectedArrive().getId() : _flow.getModel().getSelectedReturn().getId());
        logSeatSelectionAnalytics();
        // Seats are blocked for an outbound leg with no return trip, or for the return leg. An
        // outbound leg with a return still to choose skips the block.
        if ((_flow.getModel().get_currentStep() == SearchModel.FlowStep.SelectArriveSeat && _flow.getModel().getSelectedReturn() == null) || (_flow.getModel().get_currentStep() == SearchModel.FlowStep.SelectReturnSeat)) {

            _flow.showProgress(true);
            BusinessModel.getInstance(_flow, getLifecycleActivity().getBaseContext()).asientoBloquear(_flow.getModel(), journeyId, _selected, new ModelServiceResponse<BloqueoDatos>() {
                @Override
                public void onSuccess(final BloqueoDatos response) {
                    _flow.showProgress(false);
                    // On success the selection moves on together with the block data.
                    _flow.goNext(_selected, response);
                }

                @Override
                public void onError(String error) {
                    _flow.showProgress(false);
                    _flow.showError(getResources().getString(R.string.seat_selection_error), getResources().getString(R.string.seat_selection_error_title));
                    // A failed block on the return leg goes back. On the outbound leg the plan is
                    // reloaded, and that reload restores the seats stored in the model through
                    // _restoreStoredSeats.
                    if (_flow.getModel().get_currentStep() == SearchModel.FlowStep.SelectReturnSeat)
                        _flow.goBack();
                    else {
                        makeSearch();
                    }

                }
            });

        } else {
            // No block data exists on this path, so null is passed.
            _flow.goNext(_selected, null);
        }
    }


    /**
     * Sends one parameter per seat, "seat_number_1" to "seat_number_n", with the event chosen by
     * leg.
     */
    private void logSeatSelectionAnalytics() {
        Bundle bundle = new Bundle();
        for (int i = 1; i <= _selected.size(); i++) {
            bundle.putString(String.format("seat_number_%d", i), _selected.get(i - 1));
        }
        AnalyticsLog.INSTANCE.logEvent(_flow.getModel().get_currentStep() == SearchModel.FlowStep.SelectArriveSeat ? getString(R.string.analytics_event_click_seats_go_button_continue) : getString(R.string.analytics_event_click_seats_back_button_continue), bundle, getActivity());
    }

    /**
     * Selects or deselects the clicked seat. With a single ticket, picking another free seat moves
     * the selection to it. The button label and the item's free flag are updated afterwards.
     */
    @Override
    public void onClick(View view) {
        PlanoItem pi = (PlanoItem) view.getTag();
        final Button b = (Button) view;
        //no permitir seleccionar más asientos que la cantidad de pasajes
        if (pi.isLibre() && _selected != null && _flow.getModel().get_ticketQuantity() <= _selected.size() && (_flow.getModel().get_ticketQuantity() > 1 || _selected.get(0).equals(pi.getItem()))) {
            return;
        }
        // Single-ticket swap: the old seat is dropped from the list, restyled on screen, and
        // marked free again.
        if (pi.isLibre() && _flow.getModel().get_ticketQuantity() == 1 && _selected.size() == 1) {
            //si ya hay uno seleccionado, quiere decir que debe recorrerse el plano y liberar el asiento seleccionado
            String seatId = _selected.get(0);
            _selected.remove(seatId);
            boolean elementFound = false;

            //buscar el botón en el plano, dependiendo del id previamente seleccionado
            for (int i = 0; i < _busContainer.getChildCount(); i++) {
                LinearLayout rowLayout = (LinearLayout) _busContainer.getChildAt(i);
                for (int j = 0; j < rowLayout.getChildCount(); j++) {
                    Button busButton = (Button) rowLayout.getChildAt(j);
                    if (busButton != null) {

                        PlanoItem seatItem = (PlanoItem) busButton.getTag();
                        if (seatItem != null && seatItem.getItem().equals(seatId)) {
                            // The old seat is drawn as unavailable when a filter is set that
                            // differs from its quality code, and as empty otherwise.
                            if (_selectedQuality != null && !_selectedQuality.equals(seatItem.getCodigoCalidad()))
                                SeatStyleHandler.setSeatUnavailable(busButton, seatItem);
                            else
                                SeatStyleHandler.setSeatEmpty(busButton, seatItem);

                            //actualizar el item como disponible
                            seatItem.setLibre(true);
                            elementFound = true;
                            break;
                        }
                    }
                }
                if (elementFound)
                    break;
            }

            //recorrer todos los elementos en plano para actualizar el seleccionado
            if (!elementFound) {
                for (PlanoItem plano : _items) {
                    if (plano != null && plano.getItem().equals(seatId)) {
                        plano.setLibre(true);
                    }
                }
            }

        }

        // The notice is shown on every click of such a seat, whether the click selects or
        // deselects it.
        if (pi.showUnderageMessage()) {
            Toast toast = Toast.makeText(getContext(), R.string.seat_selection_underage_message, Toast.LENGTH_LONG);
            toast.show();
        }

        // A free seat joins the selection; a taken one, which here means already selected, leaves
        // it and gets its style back from the filter.
        if (pi.isLibre()) {
            _selected.add(pi.getItem());
            SeatStyleHandler.setSeatSelected(getContext(), b, pi);
        } else {

            String s = getSelectedItem(pi);
            _selected.remove(s);
            if (_selectedQuality != null && !pi.getCalidad().getCodigo().equals(_selectedQuality)) {
                SeatStyleHandler.setSeatUnavailable(b, pi);
            } else {
                SeatStyleHandler.setSeatEmpty(b, pi);
            }
        }
        updateButton();
        // The free flag is flipped last, because the branch above decides by its old value.
        pi.setLibre(!pi.isLibre());
    }

    /**
     * True when the base code is one of the qualities sold by the current leg's service; a linear,
     * case-sensitive match.
     */
    private boolean isValidQuality(String codigoBase) {
        ArrayList<String> qualities = getQualities();
        final int qualityCount = qualities.size();
        for (int i = 0; i < qualityCount; i++) {
            if (qualities.get(i).equals(codigoBase)) {
                return true;
            }
        }

        return false;
    }
}
