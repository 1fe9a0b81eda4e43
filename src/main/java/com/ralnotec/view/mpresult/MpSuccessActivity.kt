/*
 * Shows a result screen with a blank toolbar title. Its continue button sets
 * TemporalValues.goToTrip and starts MainActivity with a "trip" extra. As on the failure screen,
 * an empty back callback takes every back press. On creation it also requests a Play In-App Review
 * flow and launches it only when that request succeeds. A failed request is dropped without any
 * message.
 */
package com.ralnotec.view.mpresult

import android.content.Intent
import android.os.Bundle

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.ralnotec.MainActivity
import com.ralnotec.R
import com.ralnotec.databinding.ActivityMpSuccessBinding
import com.ralnotec.entities.TemporalValues
import com.google.android.play.core.review.ReviewManagerFactory

class MpSuccessActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMpSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMpSuccessBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        setupView()
        showFeedbackDialog()
    }

    private fun setupView() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) supportActionBar?.setTitle("")
        binding.buttonContinue.setOnClickListener {
            intent = Intent(this, MainActivity::class.java)
            TemporalValues.goToTrip = true
            intent.putExtra("trip", true)
            startActivity(intent)
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

            }
        })
    }

    private fun showFeedbackDialog() {
        // The manager is built from the application context, but launchReviewFlow below needs the
        // activity itself, so it is given this.
        val manager = ReviewManagerFactory.create(this.applicationContext)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo = task.result
                // Play decides whether a dialog actually appears, and the returned task is not
                // observed, so nothing here depends on the user reviewing.
                manager.launchReviewFlow(this, reviewInfo)
            }
        }

    }
}
