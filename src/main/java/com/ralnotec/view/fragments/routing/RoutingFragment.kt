/*
 * Shows a looping loading animation while the result of a payment is resolved from a deep link.
 * onCreateView builds the view model and registers the observers before it reads the deep link
 * from the flow model, so the first status request from linkManager already has listeners. The
 * second path segment of the link either routes straight to the failure screen or starts a
 * sale-status check. Each status reply then goes to success, goes to failure, or triggers another
 * check.
 */
package com.ralnotec.view.fragments.routing

import android.animation.ValueAnimator
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.ralnotec.databinding.ActivityTestRoutingBinding
import com.ralnotec.navigation.BuyFlow
import com.ralnotec.view.fragments.BaseFragment

class RoutingFragment : BaseFragment<BuyFlow>() {
    private lateinit var viewModel: RoutingViewModel
    private lateinit var binding:ActivityTestRoutingBinding
    private lateinit var deepLink:String
    private val SUCCESS = "mp-cp-success-intent.aspx"
    private val FAIL = "mp-cp-failure-intent.aspx"
    private val PENDING = "mp-cp-pending-intent.aspx"
    private var loadingAnimator: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ActivityTestRoutingBinding.inflate(LayoutInflater.from(context))
        activity?.let {
            // viewModel is assigned only when an activity is attached, and setupObserver below
            // needs it set.
            viewModel = RoutingViewModel(it.baseContext)
        }
        setupView()
        setupObserver()
        deepLink = _flow.model.deepLink
        linkManager()
        return binding.root
    }

    private fun setupView() {
        super.showToolBar(false)
        val animX = ValueAnimator.ofFloat(1f, 0f)
        animX.repeatCount = ValueAnimator.INFINITE
        animX.interpolator = LinearInterpolator()
        animX.duration = 2500
        animX.addUpdateListener {
            binding.paymentCreditCardLoadingBg?.let { bg ->
                val amount = it.animatedValue as Float
                // amount runs from 1 to 0, so with a width of 200, bg slides from 200 to 0 while
                // bg2 moves from 10 to -190, sitting 190 pixels to its left so that the two pieces
                // overlap by 10 pixels.
                val translation = amount * bg.width.toFloat()
                bg.translationX = translation
                binding.paymentCreditCardLoadingBg2?.translationX = translation - bg.width.toFloat() + 10
            }
        }
        animX.start()
        loadingAnimator = animX
    }

    override fun onDestroyView() {
        // The animator repeats forever and its listener touches binding, so it is stopped together
        // with the view.
        loadingAnimator?.cancel()
        loadingAnimator = null
        super.onDestroyView()
    }

    private fun setupObserver() {
        // Bound to the view lifecycle, so replies that arrive after onDestroyView are not
        // delivered.
        viewModel.checkSaleStatusLiveData.observe(this.viewLifecycleOwner) {
            if(it) viewModel.checkSaleStatus()
        }

        viewModel.estadoMercadoPagoLiveData.observe(this.viewLifecycleOwner) { estadoMp ->
            when (estadoMp.estado) {
                "Vendido" -> {
                    viewModel.confirmTravel()
                    _flow.goToMpSuccess()
                }
                "Cancelado", "Erroneo" -> {
                    _flow.goToMpFail()
                }
                else -> {
                    // Any other state requests the status again, so checks repeat until a final
                    // state arrives; no delay is added here.
                    checkSaleStatus()
                }
            }
        }
    }

    private fun linkManager() {
        val url = Uri.parse(deepLink)
        url.run {
            if(!this.pathSegments.isNullOrEmpty()){
                // Links with fewer than two path segments start neither a check nor a navigation.
                if(this.pathSegments.size>1){
                    when (this.pathSegments[1]) {
                        SUCCESS -> {
                            checkSaleStatus()
                        }
                        FAIL -> {
                            _flow.goToMpFail()
                        }
                        PENDING -> {
                            _flow.goToMpFail()
                        }
                        else -> {
                            checkSaleStatus()
                        }
                    }
                }
            }
        }
    }

    private fun checkSaleStatus() {
        viewModel.checkSaleStatus()
    }
}
