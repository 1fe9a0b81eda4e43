/*
 * Builds one input row per validation field of a community and records what the user enters in a
 * name/value list shared with the caller. getView chooses the control for each field. A field with
 * more than one possible value gets a spinner. Any other field gets a text field checked against
 * the field's regular expression. Both controls write through replaceOrAddValue, which keeps one
 * entry per field code in the list passed to the constructor, so the caller reads the collected
 * values from its own list.
 */
package com.ralnotec.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralnotec.R;
import com.ralnotec.entities.CampoValidacion;
import com.ralnotec.entities.Comunidad;
import com.ralnotec.entities.NameValue;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class CommunityFieldsAdapter extends BaseAdapter {
    /**
     * Static, so every constructor call replaces the inflater that all instances of this adapter
     * use.
     */
    private static LayoutInflater inflater = null;

    private Comunidad community;
    /**
     * Same list object the caller passed in; the adapter changes its entries in place and never
     * replaces the list.
     */
    private List<NameValue> values;

    public CommunityFieldsAdapter(Activity act, Comunidad community, List<NameValue> values) {
        this.community = community;
        inflater = (LayoutInflater)
                act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.values = values;
    }

    public int getCount() {
        // A null field list counts as empty, so the list view never asks for items or rows.
        if (this.community.getCamposValidacion() == null) {
            return 0;
        } else {
            return this.community.getCamposValidacion().size();
        }
    }

    public Object getItem(int position) {
        if (this.community.getCamposValidacion() == null || this.community.getCamposValidacion().size() == 0) {
            return null;
        } else {
            return this.community.getCamposValidacion().get(position);
        }
    }

    public long getItemId(int position) {
        if (this.community.getCamposValidacion() != null) {
            // The field's id is narrowed by intValue and widened back to long; with no fields the
            // position itself serves as the id.
            return this.community.getCamposValidacion().size() > 0 ? this.community.getCamposValidacion().get(position).getId().intValue() : (long) position;
        } else {
            return position;
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        final CampoValidacion campoValidacion = this.community.getCamposValidacion().get(position);
        // A new row is inflated on each call and holds both input controls; the set-up methods
        // hide whichever one the field does not use.
        View vi = inflater.inflate(R.layout.item_community_field, null);

        // A null, empty or single-value option list falls through to free text; for example two
        // options give a spinner, while one option gives a text field.
        if (campoValidacion.getValoresPosibles() != null && campoValidacion.getValoresPosibles().size() > 1) {
            setUpSpinner(campoValidacion, vi, position);
        } else {
            setUpTextField(vi, campoValidacion);

        }

        // The row carries its field so callers can read it back from the view.
        vi.setTag(campoValidacion);

        return vi;

    }

    private void setUpTextField(View vi, final CampoValidacion campoValidacion) {
        TextInputLayout textviewLayout = vi.findViewById(R.id.communityValidationFieldContainer);
        Spinner spinner = vi.findViewById(R.id.community_validation_type);

        textviewLayout.setHint(campoValidacion.getDescripcion());
        textviewLayout.setVisibility(View.VISIBLE);
        spinner.setVisibility(View.GONE);

        final EditText text = vi.findViewById(R.id.communityValidationInput);
        final TextView wrongInput = vi.findViewById(R.id.community_validation_wrong_input);
        // The field's own error message wins when it has any non-blank text; otherwise the generic
        // resource string is shown.
        if (StringUtils.isNotBlank(campoValidacion.getMensajeError())) {
            wrongInput.setText(campoValidacion.getMensajeError());
        } else {
            wrongInput.setText(R.string.communities_wrong_input);
        }

        // Compiled once per row and shared by the watcher and the focus listener; matches() needs
        // the whole input to fit, so with pattern \d{8} the input 1234567 fails and 12345678
        // passes.
        final Pattern pattern = Pattern.compile(campoValidacion.getValidacion());

        text.addTextChangedListener(new TextWatcher() {

            private boolean isValid(CharSequence input) {
                Matcher matcher = pattern.matcher(input);
                return matcher.matches();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims to 19 characters and stops; editing the Editable here makes it notify its
                // watchers again, and that second pass handles the trimmed text.
                if (s.length() > 19) {
                    s.delete(19, s.length());
                    return;
                }
                // Non-blank text that does not match is not stored, so while the user types the
                // list keeps the last valid or blank value; blank text is stored, so clearing the
                // field clears the value.
                if (!isValid(s) && !StringUtils.isBlank(s)) {
                    return;
                }
                replaceOrAddValue(campoValidacion.getCodigo(), s.toString());
                // Valid or blank input hides any error shown earlier.
                if (wrongInput.getVisibility() != View.GONE) wrongInput.setVisibility(View.GONE);
            }

        });
        text.setOnFocusChangeListener((v, hasFocus) -> {
            // On leaving the field the text is stored whether it matches or not, and the error
            // appears only for non-blank text that fails the pattern.
            if(!hasFocus){
                if(!StringUtils.isBlank(text.getText()) && !pattern.matcher(text.getText()).matches()){
                    wrongInput.setVisibility(View.VISIBLE);
                }
                replaceOrAddValue(campoValidacion.getCodigo(), ((TextView) v).getText().toString());
            }
        });

        text.setInputType(campoValidacion.getTipo().inputType);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        text.setPadding(text.getPaddingLeft(), 0, text.getPaddingRight(), 0);
        // The length filter caps typed and pasted input at the same 19 characters that
        // afterTextChanged enforces.
        text.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(19) });

    }

    private void setUpSpinner(final CampoValidacion campoValidacion, View vi, int position) {
        LinearLayout textfieldContainer = vi.findViewById(R.id.community_validation_textfield_container);
        textfieldContainer.setVisibility(View.GONE);

        // The spinner lists the field's possible values directly, and ArrayAdapter shows each one
        // by its toString.
        ArrayAdapter adapter = new ArrayAdapter(vi.getContext(), R.layout.spinner_mask_item, campoValidacion.getValoresPosibles());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner spinner = vi.findViewById(R.id.community_validation_type);
        spinner.setAdapter(adapter);
        spinner.setVisibility(View.VISIBLE);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the value part of the chosen option under the field's code, not the text
                // the spinner displays.
                String value = campoValidacion.getValoresPosibles().get(position).getValue();
                replaceOrAddValue(campoValidacion.getCodigo(), value);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }

    /**
     * Updates the first entry whose name equals the code, or appends a new one; for example, with
     * an empty list, typing 123 in field A adds (A, 123), and a later 1234 updates that entry
     * instead of adding another.
     */
    private void replaceOrAddValue(String code, String value) {
        for (NameValue nv : values) {
            if (nv.getName().equals(code)) {
                nv.setValue(value);
                return;
            }
        }

        values.add(new NameValue(code, value));

    }

}
