/*
 * Decides what happens after a payment return, using a status taken either from the MP_RESULT
 * extra or from the mp_status value in the launching intent's URI. A success status asks the view
 * model to check the sale. The view model's LiveData then either routes to the success or failure
 * screen or triggers another check. Both routes finish this activity. An endless sliding animation
 * runs until the activity is destroyed.
 */
package com.ralnotec.view.routing

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.animation.LinearInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.ralnotec.databinding.ActivityTestRoutingBinding
import com.ralnotec.entities.TemporalValues
import com.ralnotec.view.mpresult.MpFailActivity
import com.ralnotec.view.mpresult.MpSuccessActivity

class LinkManager : AppCompatActivity() {

    private lateinit var binding: ActivityTestRoutingBinding
    private lateinit var viewModel: LinkManagerViewModel
    /**
     * Assigned only when the intent has no MP_RESULT extra, and read by evaluateLink only when it
     * gets no non-empty path, which matches how onCreate calls it.
     */
    private lateinit var deepLink: String
    /**
     * Kept so onDestroy can cancel the infinitely repeating animation.
     */
    private var loadingAnimator: ValueAnimator? = null

    // Deep link targets
    private val SUCCESS = "mp-cp-success-intent.aspx"
    private val FAIL = "mp-cp-failure-intent.aspx"
    private val PENDING = "mp-cp-pending-intent.aspx"

    companion object {
        /**
         * The string stored under this key is compared directly against SUCCESS, FAIL and PENDING.
         */
        const val MP_RESULT_TARGET = "MP_RESULT"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Views
        binding = ActivityTestRoutingBinding.inflate(layoutInflater)
        viewModel = LinkManagerViewModel(this)

        // Init
        setupView()
        setupObserver()

        // Result passed as an extra
        if (intent != null && intent.hasExtra(MP_RESULT_TARGET)) {
            val result = intent.getStringExtra(MP_RESULT_TARGET)
            evaluateLink(result)
        } else {
            // Otherwise read the status from the deep link
            deepLink = intent.toUri(Intent.URI_INTENT_SCHEME).toString()
            evaluateLink()
        }

        // Clear data
        TemporalValues.resetTripData()

        // Set Content View
        setContentView(binding.root)
    }


    override fun onDestroy() {
        loadingAnimator?.cancel()
        loadingAnimator = null
        super.onDestroy()
    }


    private fun setupView() {

        // Disable back navigation
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

            }
        })

        // Run the animation
        val animator = ValueAnimator.ofFloat(1.0f, 0.0f)
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        animator.duration = 2500L

        animator.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Float
            // Width is read on every frame because it is 0 until layout has happened.
            val swipeLength = binding.paymentCreditCardLoadingBg.width.toFloat()
            binding.paymentCreditCardLoadingBg.translationX = (swipeLength * animatedValue)
            binding.paymentCreditCardLoadingBg2.translationX = (swipeLength * animatedValue) - swipeLength + 10
        }
        animator.start()
        loadingAnimator = animator
    }


    private fun setupObserver() {
        // Action to Check Sale
        viewModel.checkSaleStatusLiveData.observe(this@LinkManager, { check ->
            if (check) {
                checkSaleStatus()
            }
        })

        // Redirect on a final status, otherwise keep checking the sale
        viewModel.estadoMercadoPagoLiveData.observe(this@LinkManager, {
            // A null estado means there is no final answer yet, so the sale is checked again.
            val action = it.estado

            // Si es Nulo --> Chequear Estado de Ventas
            if (action == null) {
                checkSaleStatus()

            } else {
                // "Vendido" confirms the travel before leaving. "Cancelado" and "Erroneo" log
                // analytics and fail. Every other value checks again, so checks repeat until a
                // final status arrives.
                when (action) {
                    "Vendido" -> {
                        viewModel.confirmTravel()
                        goToSuccess()
                    }
                    "Cancelado", "Erroneo" -> {
                        viewModel.logFailedAnalytics()
                        goToFailure()
                    }
                    "En Proceso" -> checkSaleStatus()
                    else -> checkSaleStatus()

                }
            }

        })
    }


    private fun evaluateLink(path: String? = null) {

        val pathToValidate = if (path.isNullOrEmpty()) {
            // If no segment matches, requestedPath is null and toString() gives "null", which
            // matches no branch. In that case nothing happens and only the animation runs.
            val status = deepLink.split(";").firstOrNull { it.startsWith("S.mp_status=") }
            val requestedPath = status?.substringAfter("=")
            requestedPath.toString()
        } else {
            path
        }

        // Only SUCCESS starts checking. FAIL and PENDING both go to the failure screen, and
        // unknown values are ignored.
        when (pathToValidate) {
            // Check sale status
            SUCCESS -> {
                checkSaleStatus()
            }

            // Error on Sale
            FAIL, PENDING -> {
                viewModel.logFailedAnalytics()
                goToFailure()
            }
        }

    }


    private fun checkSaleStatus() {
        // The answer comes back through estadoMercadoPagoLiveData, observed in setupObserver.
        viewModel.checkSaleStatus()
    }


    private fun goToSuccess(){
        startActivity(Intent(this, MpSuccessActivity::class.java))
        // Finishing removes this screen from the back stack, so the result screen cannot return to
        // it.
        finish()
    }


    private fun goToFailure(){
        startActivity(Intent(this, MpFailActivity::class.java))
        finish()
    }


}
