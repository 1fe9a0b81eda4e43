/*
 * Shows a result screen whose only exit is the continue button, which starts MainActivity with a
 * boolean "search" extra. The back callback registered in setupView has an empty body, so it takes
 * every back press and the back button does nothing here.
 */
package com.ralnotec.view.mpresult

import android.content.Intent
import android.os.Bundle

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.ralnotec.MainActivity
import com.ralnotec.R
import com.ralnotec.databinding.ActivityMpFailBinding

class MpFailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMpFailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMpFailBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        setupView()
    }

    private fun setupView() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        binding.buttonContinue.setOnClickListener {
            // This assigns the activity's own intent property rather than a local value, so
            // getIntent returns this new Intent from then on.
            intent = Intent(this, MainActivity::class.java)
            intent.putExtra("search", true)
            startActivity(intent)
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

            }
        })
    }
}
