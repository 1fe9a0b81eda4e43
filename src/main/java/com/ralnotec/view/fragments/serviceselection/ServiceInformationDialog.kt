/*
 * Shows a dialog with the schedule, places, addresses, platforms, route and prestaciones of one
 * travel service chosen during a purchase flow. The companion factory stores the service, the flow
 * and a return-leg flag in fields, and onSaveInstanceState/onCreate carry them across recreation.
 * onCreateView inflates the binding and calls setupView. setupView fills the headline data from
 * the service and the flow model, shows a loader and asks BusinessModel for a ServicioInfo. Either
 * callback hides the loader, and a successful result is passed to populateServiceInfo, which fills
 * or hides each detail section.
 */
package com.ralnotec.view.fragments.serviceselection

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ralnotec.MainApplication
import com.ralnotec.R
import com.ralnotec.adapters.OtherServiceInfoAdapter
import com.ralnotec.databinding.FragmentTicketServiceInfoBinding
import com.ralnotec.entities.Servicio
import com.ralnotec.entities.ServicioInfo
import com.ralnotec.model.BusinessModel
import com.ralnotec.model.ModelServiceResponse
import com.ralnotec.navigation.BuyFlow
import com.ralnotec.utils.DateUtils
import com.ralnotec.utils.ImageUtils
import com.ralnotec.utils.TextUtils

class ServiceInformationDialog : DialogFragment() {

    private var _service: Servicio? = null
    /**
     * Unlike the other fields this one is public; its model supplies the _origin and _destiny used
     * for the place names and is passed to the info request.
     */
    var _flow: BuyFlow? = null
    /**
     * When true, setupView swaps origin and destiny so the dialog describes the return leg.
     */
    private var _isReturnService: Boolean = false
    /**
     * Assigned only in setupView, and only when the flow has a model.
     */
    private lateinit var _departure: String
    private lateinit var _arrive: String
    private var _mainApp: MainApplication? = null

    private lateinit var binding: FragmentTicketServiceInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // newInstance sets fields directly instead of using fragment arguments, so after
        // recreation this bundle is their only source.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("service")) {
                _service = savedInstanceState.getParcelable<Parcelable>("service") as Servicio?
            }
            if (savedInstanceState.containsKey("flow")) {
                _flow = savedInstanceState.getParcelable<Parcelable>("flow") as BuyFlow?
            }
            _isReturnService = savedInstanceState.getBoolean("isReturnService", false)
        }

        // The dialog style has to be set before the dialog is built, which happens after onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NoHeaderDialogTheme)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys must match the ones read back in onCreate.
        outState.putParcelable("service", _service)
        outState.putParcelable("flow", _flow)
        outState.putBoolean("isReturnService", _isReturnService)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The root is not attached to container; the DialogFragment shows it as the dialog
        // content.
        binding = FragmentTicketServiceInfoBinding.inflate(inflater,container,false)

        // The application instance is handed to ImageUtils when the company logo is loaded.
        _mainApp = requireActivity().application as MainApplication

        setupView()

        setOnClickListener()

        isCancelable = true

        return binding.root
    }

    private fun setupView() {
        // Example: a flow model with origin A and destiny B shows departure A and arrival B, or
        // departure B and arrival A when _isReturnService is true.
        _flow?.model?.let {
            if (_isReturnService) {
                _departure = it._destiny.descripcion
                _arrive = it._origin.descripcion
            } else {
                _departure = it._origin.descripcion
                _arrive = it._destiny.descripcion
            }
        }

        _service?.let { svc ->

            ImageUtils.getServiceImage(_mainApp, svc.urlLogo) { bitmap ->
                binding.ticketServiceInfoCategoryCompanyImg.setImageBitmap(bitmap)
            }
            binding.ticketServiceInfoCategory.text = svc.calidad
            binding.ticketServiceInfoDeparturePlace.text = _departure
            binding.ticketServiceInfoDepartureHour?.text =
                String.format(getString(R.string.ticket_service_info_departure_hour), DateUtils.formatHours(svc.sale))
            binding.ticketServiceInfoArrivePlace?.text = _arrive
            binding.ticketServiceInfoArriveHour?.text =
                String.format(getString(R.string.ticket_service_info_arrive_hour), DateUtils.formatHours(svc.llega))

            // The buttons and travel separator stay hidden until one of the getServiceinfo
            // callbacks calls showLoader(false).
            showLoader(true)

            getServiceinfo()
        }
    }

    private fun setOnClickListener() {

        binding.ticketServiceInfoCancelBtn?.setOnClickListener {
            dialog?.dismiss()
        }
    }

    /**
     * Toggles the loader against the button row and travel separator, so exactly one of the two
     * groups is visible.
     */
    private fun showLoader(show: Boolean) {
        if (show) {
            binding.loaderContainer.visibility= View.VISIBLE
            binding.btnContainer.visibility = View.GONE
            binding.ticketServiceInfoTravelSeparator.visibility = View.GONE
        } else {
            binding.loaderContainer.visibility= View.GONE
            binding.btnContainer.visibility = View.VISIBLE
            binding.ticketServiceInfoTravelSeparator.visibility = View.VISIBLE
        }
    }

    private fun getServiceinfo() {

        // The request is keyed by the flow model and the service's idServicio.
        BusinessModel.getInstance(_flow, activity?.baseContext)
            .getServiceInfo(_flow!!.model, _service!!.idServicio, object: ModelServiceResponse<ServicioInfo> {
                override fun onError(errorMessage: String) {
                    showLoader(false)
                }

                override fun onSuccess(v: ServicioInfo?) {
                    // The answer can arrive after the dialog is gone, and getString and view
                    // updates need an attached fragment.
                    if (!isAdded) return
                    showLoader(false)
                    // A null result leaves only the headline data from setupView on screen.
                    v?.let { populateServiceInfo(it) }
                }
            })
    }

    private fun populateServiceInfo(servicioInfo: ServicioInfo) {

        // Each address prefers the value from ServicioInfo, falls back to the one on _service, and
        // is hidden when both are null or empty.
        if (!TextUtils.isNullOrEmpty(servicioInfo.direccionOrigen)) {
            binding.ticketServiceInfoDepartureAddress.text = servicioInfo.direccionOrigen
            binding.ticketServiceInfoDepartureAddress.visibility = View.VISIBLE
        } else if (!TextUtils.isNullOrEmpty(_service!!.direccionOrigen)) {
            binding.ticketServiceInfoDepartureAddress.text = _service!!.direccionOrigen
            binding.ticketServiceInfoDepartureAddress.visibility = View.VISIBLE
        } else {
            binding.ticketServiceInfoDepartureAddress.visibility = View.GONE
        }

        // Platforms have no fallback and come only from ServicioInfo, formatted through a string
        // resource.
        if (!TextUtils.isNullOrEmpty(servicioInfo.plataformasOrigen)) {
            binding.ticketServiceInfoDeparturePlatform.text =
                String.format(getString(R.string.ticket_service_info_plataforms), servicioInfo.plataformasOrigen)
            binding.ticketServiceInfoDeparturePlatform.visibility = View.VISIBLE
        } else {
            binding.ticketServiceInfoDeparturePlatform.visibility = View.GONE
        }

        if (!TextUtils.isNullOrEmpty(servicioInfo.direccionDestino)) {
            binding.ticketServiceInfoArriveAddress.text = servicioInfo.direccionDestino
            binding.ticketServiceInfoArriveAddress.visibility = View.VISIBLE
        } else if (!TextUtils.isNullOrEmpty(_service!!.direccionDestino)) {
            binding.ticketServiceInfoArriveAddress.text = _service!!.direccionDestino
            binding.ticketServiceInfoArriveAddress.visibility = View.VISIBLE
        } else {
            binding.ticketServiceInfoArriveAddress.visibility = View.GONE
        }

        if (!TextUtils.isNullOrEmpty(servicioInfo.plataformasDestino)) {
            binding.ticketServiceInfoArrivePlatform.text =
                String.format(getString(R.string.ticket_service_info_plataforms), servicioInfo.plataformasDestino)
            binding.ticketServiceInfoArrivePlatform.visibility = View.VISIBLE
        } else {
            binding.ticketServiceInfoArrivePlatform.visibility = View.GONE
        }

        // The route section is shown only for more than two recorrido entries. For example, three
        // entries inflate three rows, while two or fewer entries, or a null list, hide the
        // separator, title, layout and direct label.
        if (servicioInfo.recorrido?.size ?: 0 > 2) {
            servicioInfo.recorrido?.let {
                if (it.size > 2) {

                    val recorridoAdapter = OtherServiceInfoAdapter(activity, it)
                    // The adapter serves only as a row factory. getView with null convertView and
                    // parent builds a fresh view for each index, and rows are appended without
                    // clearing the layout, so this method should run once per inflated view.
                    recorridoAdapter.count.also { count ->
                        for (i in 0 until count) {
                            val itemValue = recorridoAdapter.getView(i, null, null)
                            binding.ticketServiceInfoTravelLayout?.addView(itemValue)
                        }
                    }
                    binding.ticketServiceInfoTravelLayout?.visibility = View.VISIBLE
                    binding.ticketServiceInfoTravelDirect?.visibility = View.GONE

                } else {
                    binding.ticketServiceInfoTravelLayout.visibility = View.GONE
                    binding.ticketServiceInfoTravelDirect.visibility = View.VISIBLE

                }
            }
        } else {
            binding.ticketServiceInfoTravelSeparator.visibility = View.GONE
            binding.ticketServiceInfoTravelTitle.visibility = View.GONE
            binding.ticketServiceInfoTravelLayout.visibility = View.GONE
            binding.ticketServiceInfoTravelDirect.visibility = View.GONE

        }

        // The prestaciones block is shown only when the list holds at least one entry, built the
        // same way as the route rows.
        val prestaciones = servicioInfo.prestaciones
        if (prestaciones != null && prestaciones.size > 0) {

            val prestacionesAdapter = OtherServiceInfoAdapter(activity, prestaciones)

            prestacionesAdapter.count.also { count ->
                for (i in 0 until count) {
                    val itemValue = prestacionesAdapter.getView(i, null, null)
                    binding.ticketServiceInfoOtherServicesLayout.addView(itemValue)
                }
            }
            binding.ticketServiceInfoOtherServicesSeparator.visibility = View.VISIBLE
            binding.ticketServiceInfoOtherServicesTitle.visibility = View.VISIBLE
            binding.ticketServiceInfoOtherServicesLayout.visibility = View.VISIBLE
        } else {
            binding.ticketServiceInfoOtherServicesSeparator.visibility = View.GONE
            binding.ticketServiceInfoOtherServicesTitle.visibility = View.GONE
            binding.ticketServiceInfoOtherServicesLayout.visibility = View.GONE
        }

        // Adding rows can leave the scroll view partway down, so it is returned to the top.
        binding.ticketServiceInfoScroll.smoothScrollTo(0, 0)
    }

    companion object {
        /**
         * Values go into fields rather than arguments and are kept across recreation by
         * onSaveInstanceState; isReturnService defaults to false for the outbound leg.
         */
        fun newInstance(
            flow: BuyFlow?,
            service: Servicio?,
            isReturnService: Boolean = false
        ): ServiceInformationDialog {

            val serviceDetailsDialogFragment = ServiceInformationDialog()
            serviceDetailsDialogFragment._service = service
            serviceDetailsDialogFragment._flow = flow
            serviceDetailsDialogFragment._isReturnService = isReturnService
            return serviceDetailsDialogFragment
        }
    }
}
