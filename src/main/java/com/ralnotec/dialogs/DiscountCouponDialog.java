/*
 * Shows an input box for a discount coupon, prefilled with the previous coupon when one was given.
 * A TextWatcher mirrors the box into userSpecialCouponInput, and the validate button reads that
 * mirror when tapped. Empty input shows a toast and keeps the dialog open. Otherwise the listener,
 * when present, receives the text and the dialog is dismissed. The no-argument constructor leaves
 * both the listener and the previous input null, so the box starts empty and validating only
 * closes the dialog.
 */
package com.ralnotec.dialogs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnotec.R;
import com.ralnotec.utils.TextUtils;
import com.ralnotec.view.components.PrimaryButtonComponent;

/**
 * Dialog asking for a discount coupon. Non-empty input goes to the listener, if any, and the dialog
 * then closes.
 */
public class DiscountCouponDialog extends BaseDialogFragment {

    /**
     * Null when built through the no-argument constructor; each use is null-checked.
     */
    private final DiscountCouponListener listener;
    private String previousCouponInput;

    private EditText editTextCouponInput;
    private Button buttonCancel;
    private PrimaryButtonComponent buttonValidate;

    /**
     * Always mirrors the box: the current text, or "" when the box is empty.
     */
    private String userSpecialCouponInput = "";

    public DiscountCouponDialog(DiscountCouponListener listener, String previousCouponInput) {
        this.listener = listener;
        this.previousCouponInput = previousCouponInput;
    }

    public DiscountCouponDialog() {
        this(null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the headerless theme applies to it.
        setStyle(STYLE_NORMAL, R.style.NoHeaderDialogTheme);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_discout_coupon, container, false);
        editTextCouponInput = view.findViewById(R.id.edit_text_coupon_input);
        buttonCancel = view.findViewById(R.id.button_cancel);
        buttonValidate = view.findViewById(R.id.button_validate);

        // The validate lambda reads userSpecialCouponInput at click time, so wiring it before the
        // prefill below is harmless.
        setupCancelButton();
        setupValidateButton();
        setupEditTextCouponInput();
        // Back and outside taps dismiss without calling the listener, as Cancel does.
        setCancelable(true);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the box exists when focus is requested.
        editTextCouponInput.requestFocus();
    }

    private void setupCancelButton() {
        buttonCancel.setOnClickListener(v -> dismiss());
    }

    private void setupValidateButton() {
        buttonValidate.setOnClickListener(v -> {
            // Clearing a prefilled box sets the mirror to "" through onTextChanged, so this branch
            // is taken and the dialog stays open.
            if (TextUtils.isNullOrEmpty(userSpecialCouponInput)) {
                if (getDialog() != null && getDialog().getContext() != null) {
                    Toast.makeText(getDialog().getContext(), "Error. El campo cupón está vacío.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // A set listener is notified before the dialog is dismissed.
            if (listener != null)
                listener.sendUserCouponInput(userSpecialCouponInput);
            dismiss();
        });
    }

    private void setupEditTextCouponInput() {
        // The prefill happens before the watcher is added, so the mirror is assigned directly here
        // instead of through onTextChanged.
        if (!TextUtils.isNullOrEmpty(previousCouponInput)) {
            editTextCouponInput.setText(previousCouponInput);
            userSpecialCouponInput = previousCouponInput;
        }

        editTextCouponInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both branches keep the mirror non-null, which the validate check relies on.
                if (!TextUtils.isNullOrEmpty(s.toString())) {
                    userSpecialCouponInput = s.toString();
                } else {
                    userSpecialCouponInput = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
