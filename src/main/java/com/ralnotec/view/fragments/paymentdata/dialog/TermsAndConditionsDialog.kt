/*
 * Shows the terms and conditions text in a dialog, loaded through BusinessModel while a progress
 * loader replaces the header. onCreateView starts the request before wiring the back button. The
 * callback renders either the returned HTML text or a bundled error string, and then restores the
 * header.
 */
package com.ralnotec.view.fragments.paymentdata.dialog

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ralnotec.R
import com.ralnotec.databinding.LayoutDisclaimerTextAndBackButtonBinding
import com.ralnotec.entities.TextosAuxiliares
import com.ralnotec.model.BusinessModel
import com.ralnotec.model.ModelServiceResponse

class TermsAndConditionsDialog : DialogFragment() {

    private lateinit var binding: LayoutDisclaimerTextAndBackButtonBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoHeaderDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = LayoutDisclaimerTextAndBackButtonBinding.inflate(inflater, container, false)
        // Called after the binding is inflated, because showLoader and the callbacks write to its
        // views.
        getTyCText()

        setOnClickListener()

        isCancelable = true

        return binding.root
    }

    private fun setupView(terms: String) {
        // Interprets the text as HTML, so markup from the service is rendered rather than shown
        // literally.
        binding.disclaimerText.text = Html.fromHtml(terms)
    }

    private fun setOnClickListener() {
        binding.disclaimerBackButton.setOnClickListener {
            this.dialog?.dismiss()
        }
    }

    private fun getTyCText() {
        // Captured when the request starts and used by onError to read the error string resource.
        val activity = getActivity()
        showLoader()
        val business = BusinessModel.getInstance(null, requireActivity().baseContext)
        business.getTermsAndConditions(object : ModelServiceResponse<TextosAuxiliares> {
            override fun onSuccess(v: TextosAuxiliares?) {
                // A null result leaves the loader visible and the text unset, since neither
                // setupView nor hideLoader runs.
                if (v != null) {
                    val terms = v.auxiliar
                    setupView(terms)
                    hideLoader()
                }
            }

            override fun onError(errorMessage: String) {
                // Falls back to the bundled error text when the terms can't be loaded
                val errorText = activity!!.resources.getString(R.string.tyc_error_text)
                setupView(errorText)
                hideLoader()
            }
        })
    }

    private fun showLoader() {
        binding.progressLoader.visibility = View.VISIBLE
        // The header stays hidden while loading, and hideLoader swaps both views back.
        binding.disclaimerHeaderContainer.visibility = View.GONE
    }

    private fun hideLoader() {
        binding.progressLoader.visibility = View.GONE
        binding.disclaimerHeaderContainer.visibility = View.VISIBLE
    }

    companion object {
        fun newInstance(): TermsAndConditionsDialog {
            return TermsAndConditionsDialog()
        }
    }
}
