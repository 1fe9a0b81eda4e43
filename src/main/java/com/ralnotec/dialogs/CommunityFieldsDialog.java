/*
 * Shows a non-cancelable dialog with one input row for each validation field of a community passed
 * in the arguments, and hands the entered values to a CommunityValidator. onCreateView reads the
 * "community" and "builderData" arguments and resolves the target fragment as the listener. It
 * then fills one NameValue list with an empty entry per field code and gives that same list to
 * both the request DTO and the adapter, so the adapter's list is the one the DTO holds when
 * validation runs. Accept starts validation; Cancel notifies the listener and dismisses.
 */
package com.ralnotec.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.ralnotec.R;
import com.ralnotec.adapters.CommunityFieldsAdapter;
import com.ralnotec.entities.CampoValidacion;
import com.ralnotec.entities.Comunidad;
import com.ralnotec.entities.NameValue;
import com.ralnotec.utils.CommunityValidator;
import com.ralnotec.utils.dto.VerificarComunidadRequestBuilderDTO;

import java.util.ArrayList;

public class CommunityFieldsDialog extends BaseDialogFragment {

    private Comunidad community;
    private VerificarComunidadRequestBuilderDTO data;
    /**
     * Shared by the adapter and the DTO, with one entry per validation field in the order
     * getCamposValidacion returns them.
     */
    private ArrayList<NameValue> values = new ArrayList<>();
    private CommunityValidator communityValidator;
    private CommunityValidator.CommunitiesFieldsDialogListener listener;

    @Override
    public void onStart() {
        super.onStart();
        // community is set in onCreateView, which runs before onStart, so the title is always that
        // community's description.
        getDialog().setTitle(community.getDescripcion());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // No arguments and a missing "community" parcelable both end in the same exception.
        community = getArguments() != null ? getArguments().getParcelable("community") : null;
        if (community == null) {
            throw new IllegalArgumentException("No se encontró la comunidad dentro de los argumentos para validar las comunidades en el dialog o no se recibieron argumentos.");
        }

        data = getContext() != null ? getArguments().getParcelable("builderData") : null;
        if (data == null) {
            throw new IllegalArgumentException("El dialog no tiene contexto o no se encontró la data necesaria para validar las comunidades en los argumentos recibidos.");
        }
        // The activity is needed below as the adapter's context.
        if (getLifecycleActivity() == null) {
            throw new IllegalArgumentException("No se pueden validar las comunidades con el dialog sin una actividad");
        }
        // loadListener also stores the target fragment in the listener field that the Cancel
        // button uses.
        communityValidator = new CommunityValidator(loadListener(), getContext());

        // Must run before the adapter is built so the adapter receives the filled list.
        fillAndSetValues();
        View summaryFragment = inflater.inflate(R.layout.fragment_community_fields, container, false);
        CommunityFieldsAdapter adapter = new CommunityFieldsAdapter(getLifecycleActivity(), community, values);
        ListView list = summaryFragment.findViewById(R.id.community_fields_list);
        list.setAdapter(adapter);
        setUpAcceptButton(summaryFragment);
        setUpCancelButton(summaryFragment);
        // Back presses and outside taps do not close the dialog, so only the two buttons leave it.
        setCancelable(false);

        return summaryFragment;
    }

    private void setUpAcceptButton(View view) {
        Button accept = view.findViewById(R.id.community_fields_accept);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus moves to the button first, so a field still being edited loses focus
                // before validate runs.
                view.requestFocus();
                // This handler does not dismiss the dialog; the dialog stays open while the
                // validator works.
                communityValidator.validate(data);
            }
        });
    }

    private void setUpCancelButton(View view) {
        Button cancel = view.findViewById(R.id.community_fields_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.requestFocus();
                listener.onCancel();
                CommunityFieldsDialog.this.dismiss();
            }
        });
    }


    private CommunityValidator.CommunitiesFieldsDialogListener loadListener() {
        // If the target fragment does not implement the listener interface, the cast throws
        // ClassCastException; with no target at all, the exception below is thrown.
        listener = (CommunityValidator.CommunitiesFieldsDialogListener) getTargetFragment();
        if (listener == null) {
            throw new IllegalArgumentException("No se recibió ningún target fragment.");
        }
        return listener;
    }

    private void fillAndSetValues() {
        // Each value starts as an empty string keyed by the field code; a community with no fields
        // gives an empty list.
        for (CampoValidacion field : community.getCamposValidacion()) {
            values.add(new NameValue(field.getCodigo(), ""));
        }
        data.setValores(values);
    }



}
