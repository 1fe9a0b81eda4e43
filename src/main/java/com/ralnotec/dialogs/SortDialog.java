/*
 * Full-screen dialog for choosing one sort option from a SortSelected. newInstance works on a
 * clone of the applied filter, so taps change only the clones. Apply hands the edited copy to the
 * listener, and Cancel closes without calling it. Rows are inflated by hand into a LinearLayout
 * and rebuilt after each change of selection.
 */
package com.ralnotec.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotec.R;
import com.ralnotec.entities.Servicio;

import java.util.List;

public class SortDialog extends Dialog {

    private LinearLayout _list;
    private Activity _baseActivity;
    private SortSelected _filter;
    private SortSelected _oldFilter;
    private List<Servicio> _servicios;
    private SortDialogListener _handler;
    /**
     * Row currently marked selected, or null; clicks keep it as the single selected item.
     */
    private SortItem selectedSortItem = null;

    public interface SortDialogListener{
        void filterApply(final SortSelected filter);
    }

    public enum SortItemType{
        HorarioSalida,
        Precio,
        Oferta,
        Duracion,
        HorarioLlegada,
        Comodidad
    }

    public SortDialog(Activity baseActivity) {
        super(baseActivity, R.style.FullScreenDialog);
        _baseActivity = baseActivity;
        _filter = new SortSelected();
    }

    public static SortDialog newInstance(Activity baseActivity, List<Servicio> servicios, SortSelected filterApplied, SortDialogListener handler) throws CloneNotSupportedException {
        SortDialog dg = new SortDialog(baseActivity);
        dg._handler = handler;
        dg._servicios = servicios;
        dg._oldFilter = filterApplied;
        // Copies before initialize: a non-empty applied filter keeps its items, and the six
        // defaults appear only when nothing was copied (null or empty filter).
        dg._filter.copyFrom(filterApplied);
        dg._filter.initialize();

        // The first selected item becomes the current one; if none is selected it stays null.
        for(SortItem si : dg._filter.getSortList()){
            if(si.getSelected()){
                dg.selectedSortItem = si;
                break;
            }
        }

        return dg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sort);

        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setWindowAnimations(R.style.DialogAnimation);
        }

        _list = findViewById(R.id.sort_list);
        TextView cancel = findViewById(R.id.sort_cancel);
        TextView apply = findViewById(R.id.sort_apply);

        cancel.setOnClickListener((r) -> {
            dismiss();
        });

        apply.setOnClickListener((r) -> {
            // Passes the edited copy, not the filter given to newInstance.
            _handler.filterApply(_filter);
            dismiss();
        });

        loadAdapter(_list, _filter.getSortList());
    }

    private void loadAdapter(final LinearLayout list, final List<SortItem> sortList){
        // Clears old rows so a rebuild does not add them twice.
        list.removeAllViews();
        for(final SortItem si : sortList){
            final View v = getLayoutInflater().inflate(R.layout.dialog_sort_item, null);
            TextView sortTxt = v.findViewById(R.id.sort_item_name);
            ImageView sortSeleted = v.findViewById(R.id.sort_item_image);
            v.setTag(si);
            sortSeleted.setVisibility(si.getSelected() ? View.VISIBLE : View.GONE);
            sortTxt.setText(si.getText());
            v.setOnClickListener((r) -> {
                //Si se selecciona el mismo no se hace nada
                SortItem selected = (SortItem)v.getTag();
                // Tapping the row already selected changes nothing and skips the redraw.
                if(selected == selectedSortItem){
                    return;
                }else{
                    // Clears the old choice so exactly one item stays selected.
                    if(selectedSortItem != null)
                        selectedSortItem.selected = false;
                    selected.selected = true;
                    selectedSortItem = selected;
                }

                // Rebuilds every row so each check image matches its item's new flag.
                loadAdapter(list, sortList);
            });

            list.addView(v);
        }
    }
}
