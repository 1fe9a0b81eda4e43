/*
 * Shows a dialog with a service's logo and, after an asynchronous lookup, a list of community
 * strings for that service. The factory sets the service and flow straight onto fields; after
 * recreation, onCreate reads them back from the saved bundle that onSaveInstanceState filled under
 * the same keys. onCreateView inflates the binding, loads the logo, wires the cancel button and
 * starts the lookup. While the lookup runs, the loader replaces the cancel button, and either
 * callback restores it.
 */
package com.ralnotec.view.fragments.serviceselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.ralnotec.MainApplication
import com.ralnotec.R
import com.ralnotec.adapters.OtherServiceInfoAdapter
import com.ralnotec.databinding.FragmentTicketServicePaymentTypesBinding
import com.ralnotec.entities.SearchModel
import com.ralnotec.entities.Servicio
import com.ralnotec.model.BusinessModel
import com.ralnotec.model.ModelServiceResponse
import com.ralnotec.navigation.BuyFlow
import com.ralnotec.utils.ImageUtils

class OfferDetailDialog : DialogFragment() {
    private lateinit var binding: FragmentTicketServicePaymentTypesBinding
    private var _service: Servicio? = null
    var _flow: BuyFlow? = null

    private var _mainApp: MainApplication? = null

    /**
     * The bundle is non-null only on recreation, so on first creation the fields keep the values
     * newInstance put there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        // Cargar objetos de savedInstanceState
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("service")) _service =
                savedInstanceState.getParcelable("service")
            if (savedInstanceState.containsKey("flow")) _flow = savedInstanceState.getParcelable("flow")
        }
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.NoHeaderDialogTheme)
    }

    /**
     * The keys "service" and "flow" must match the ones onCreate reads, or the values are lost
     * when the dialog is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("service", _service)
        outState.putParcelable("flow", _flow)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTicketServicePaymentTypesBinding.inflate(inflater, container, false)

        _mainApp = requireActivity().application as MainApplication
        setupView()
        setOnClickListener()
        getServiceCommunities()
        isCancelable = true
        return binding.root
    }

    /**
     * Method to handle the views
     */
    private fun setupView() {

        binding.ticketServicePaymentTypesMainTitle.setText(R.string.ticket_service_payment_types_title)

        // The !! throws if the dialog was built with a null service. The bitmap reaches the view
        // only through the callback.
        ImageUtils.getServiceImage(_mainApp, _service!!.urlLogo) { bitmap ->
            binding.ticketServicePaymentTypesCompanyImg.setImageBitmap(bitmap)
        }

    } // end setupView

    /**
     * Method that handles the ClickListeners
     */
    private fun setOnClickListener() {
        // listener of cancel button
        binding.ticketServicePaymentTypesCancelBtn.setOnClickListener {
            dialog?.dismiss()
        }
    } // end setOnClickListener

    /**
     * Shows the loader first. The reply arrives later through the response object, which hides the
     * loader again in both branches.
     */
    private fun getServiceCommunities() {
        showLoader(true)
        val idSalida: Long
        val idArribo: Long
        // At the SelectArrive step the shown service is the departure, so for service id 42 the
        // call gets (42, 0). At any other step the already selected arrive's id is sent as
        // idSalida, and the service id is sent as idArribo.
        if (_flow!!.model._currentStep == SearchModel.FlowStep.SelectArrive) {
            idSalida = _service!!.idServicio
            idArribo = 0
        } else {
            idSalida = _flow!!.model.getSelectedArrive().id
            idArribo = _service!!.idServicio
        }
        BusinessModel.getInstance(_flow, requireActivity().baseContext)
            .getServiceCommunitiesInfo(
                _flow!!.model,
                idSalida,
                idArribo,
                object : ModelServiceResponse<List<String>> {
                    // Populating runs before the loader is hidden. A null list is passed on and
                    // handled by populateServiceCommunities.
                    override fun onSuccess(communities: List<String>?) {
                        // With the obtained list of info, populate the layout
                        populateServiceCommunities(communities)
                        showLoader(false)
                    }

                    // Only hides the loader so the cancel button comes back. The message is not
                    // shown, and the communities layout is not filled.
                    override fun onError(errorMessage: String) {
                        showLoader(false)
                    }
                })
    } // end getServiceCommunities

    /**
     * While loading, the cancel button is gone. Since isCancelable is true, the back key can still
     * dismiss the dialog.
     */
    private fun showLoader(show: Boolean) {
        if (show) {
            binding.ticketServicePaymentTypesLoadingContainer.visibility = View.VISIBLE
            binding.ticketServicePaymentTypesCancelBtn.visibility = View.GONE
        } else {
            binding.ticketServicePaymentTypesLoadingContainer.visibility = View.GONE
            binding.ticketServicePaymentTypesCancelBtn.visibility = View.VISIBLE
        }
    } // showLoader

    /**
     * Method for populating the communities received as parameter
     * @param communities list of communities to populate
     */
    private fun populateServiceCommunities(communities: List<String>?) {
        // Both a null and an empty list take the else branch, which hides the benefits title and
        // the communities layout.
        if (communities != null && !communities.isEmpty()) {

            // Convert all items to views and add them to the layout
            val adapter =
                OtherServiceInfoAdapter(activity, communities)
            // The adapter is used only to build each row with no view to reuse. Rows are added
            // after whatever the layout already holds, so a second call would add them again.
            for (i in 0 until adapter.count) {
                val view = adapter.getView(i, null, null)
                binding.ticketServicePaymentTypesCommunitiesLayout.addView(view)
            }

            // Show communities layout
            binding.ticketServicePaymentTypesBenefitsTitle.visibility = View.VISIBLE
            binding.ticketServicePaymentTypesCommunitiesLayout.visibility = View.VISIBLE
        } else {
            // Hide communities layout
            binding.ticketServicePaymentTypesBenefitsTitle.visibility = View.GONE
            binding.ticketServicePaymentTypesCommunitiesLayout.visibility = View.GONE
        }

        // Focus on the top of the screen
        binding.ticketServicePaymentTypesScroll.smoothScrollTo(0, 0)
    } // end populateServiceCommunities

    companion object {
        /**
         * Use this factory method to retrieve an instance of the dialog with the proper params.
         * @param flow BuyFlow
         * @param service the servicio to show
         */
        fun newInstance(
            flow: BuyFlow?,
            service: Servicio?
        ): OfferDetailDialog {
            // The fields are assigned directly rather than through fragment arguments. Only the
            // save and restore in the lifecycle methods keep them across recreation.
            val fragment = OfferDetailDialog()
            fragment._service = service
            fragment._flow = flow
            return fragment
        }
    }
}
