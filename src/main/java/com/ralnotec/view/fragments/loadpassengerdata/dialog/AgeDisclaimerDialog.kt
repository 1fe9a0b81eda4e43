/*
 * Shows a cancelable dialog with an HTML-formatted notice from a string resource and a back button
 * that closes it. onCreate sets the theme, then onCreateView inflates the binding, fills the text
 * and wires the button before returning the root view.
 */
package com.ralnotec.view.fragments.loadpassengerdata.dialog

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ralnotec.R
import com.ralnotec.databinding.LayoutDisclaimerTextAndBackButtonBinding

class AgeDisclaimerDialog: DialogFragment() {

    companion object {
        fun newInstance() = AgeDisclaimerDialog()
    }

    private lateinit var binding: LayoutDisclaimerTextAndBackButtonBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set before the dialog is created, which is why it happens here
        // rather than in onCreateView.
        setStyle(STYLE_NORMAL, R.style.NoHeaderDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutDisclaimerTextAndBackButtonBinding.inflate(inflater, container, false)

        setupView()
        setOnClickListener()

        this.isCancelable = true

        return binding.root
    }

    private fun setupView() {
        binding.disclaimerText.text = Html.fromHtml(
            this.resources.getString(R.string.payment_data_underage_requirements_text)
        )
    }

    private fun setOnClickListener() {
        binding.disclaimerBackButton.setOnClickListener {
            this.dialog?.dismiss()
        }
    }
}
