package com.ralnotec.view.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.ralnotec.MainActivity
import com.ralnotec.R
import com.ralnotec.databinding.ActivityOnboardingBinding
import com.ralnotec.db.StoredPreferences
import com.ralnotec.utils.AnalyticsLog

class OnboardingActivity : AppCompatActivity() {
    private lateinit var binding: ActivityOnboardingBinding
    private lateinit var pager: CustomOnboardingPager
    private val dots = mutableListOf<ImageView>()

    data class OnboardingStep(val iconRes: Int, val titleRes: Int, val descriptionRes: Int)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Ajuste para edge-to-edge y botones justo por encima de la barra de navegación
        val footer = findViewById<View>(R.id.onbloardingFooterButtons)
        // The listener replaces only the bottom padding with the system bar inset and keeps the
        // other sides. It returns the insets unchanged, so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(footer) { v, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Eleva el container de botones exactamente el alto de la barra
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemInsets.bottom)
            insets
        }

        // Order matters: setupDots counts pager.childCount, so the pages must already exist.
        // setupButtons also needs the lateinit pager.
        setupPager()
        setupDots(0)
        setupButtons()
    }

    private fun setupPager() {
        // Crear el CustomOnboardingPager
        pager = CustomOnboardingPager(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setOnPageChangeListener(object : CustomOnboardingPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    setupDots(position)
                    updateButtonText(position)
                }
                override fun onPageScrolled(position: Int, positionOffset: Float) {
                    updateDotsDuringScroll(position, positionOffset)
                }
            })
        }
        
        // Ajustar el contenedor del pager con constraints
        binding.pagerContainer.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT, 
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        ).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            // The pager's bottom is tied to the top of the dots row, so the pages end above the
            // dots.
            bottomToTop = binding.dotsContainer.id
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            verticalBias = 0.5f
        }
        
        // Habilitar el gesto de swipe interrumpiendo la propagación del evento táctil hacia el padre
        binding.pagerContainer.setOnTouchListener { _, event ->
            // Enviar el evento directamente al pager para manejar el gesto
            pager.dispatchTouchEvent(event)
            // Importante: devolver true para indicar que el evento ha sido consumido
            // y no debe propagarse a otros contenedores
            true
        }
        
        // Añadir el pager directamente al contenedor con el nuevo layout
        binding.pagerContainer.addView(pager)
        
        // Volver a asignar el listener táctil tras añadir el pager
        binding.pagerContainer.setOnTouchListener { _, event ->
            pager.dispatchTouchEvent(event)
            // A view holds a single OnTouchListener, so this one replaces the earlier listener.
            true
        }

        // Add onboarding steps
        val steps = listOf(
            OnboardingStep(R.drawable.onboarding_step1, R.string.onboarding_title_step1, R.string.onboarding_description_step1),
            OnboardingStep(R.drawable.onboarding_step2, R.string.onboarding_title_step2, R.string.onboarding_description_step2),
            OnboardingStep(R.drawable.onboarding_step3, R.string.onboarding_title_step3, R.string.onboarding_description_step3),
            OnboardingStep(R.drawable.onboarding_step4, R.string.onboarding_title_step4, R.string.onboarding_description_step4),
            OnboardingStep(R.drawable.onboarding_step5, R.string.onboarding_title_step5, R.string.onboarding_description_step5)
        )

        // Pages are added in list order, so a page's position equals its index in steps.
        steps.forEach { step ->
            val item = layoutInflater.inflate(R.layout.item_onboarding_step, pager, false)
            
            // Modificar el contenedor interno para que tenga un bias vertical diferente
            val innerContainer = item.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.innerContainer)
            // This cast needs innerContainer's parent in item_onboarding_step to be a
            // ConstraintLayout; any other parent throws ClassCastException.
            val layoutParams = innerContainer.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
            
            // Hacer que el contenido esté algo más arriba del centro
            layoutParams.verticalBias = 0.40f
            innerContainer.layoutParams = layoutParams
            
            // Ahora podemos acceder directamente a los elementos porque ya estamos en el contenido de la página
            val icon = item.findViewById<ImageView>(R.id.stepIcon)
            icon.setImageResource(step.iconRes)
            val title = item.findViewById<TextView>(R.id.stepTitle)
            title.setText(step.titleRes)
            val desc = item.findViewById<TextView>(R.id.stepDescription)
            desc.setText(step.descriptionRes)
            
            // Añadir la vista directamente al pager
            pager.addView(item)
        }
    }

    private fun setupDots(selectedPosition: Int) {
        // Dots are rebuilt from scratch on every page change instead of toggling the existing
        // ones.
        binding.dotsContainer.removeAllViews()
        dots.clear()

        // One dot per page, so the dots only match after all pages have been added.
        for (i in 0 until pager.childCount) {
            val dot = ImageView(this).apply {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        if (i == selectedPosition) R.drawable.dot_selected else R.drawable.dot_unselected
                    )
                )
                layoutParams = LinearLayout.LayoutParams(
                    resources.getDimensionPixelSize(R.dimen.dot_size),
                    resources.getDimensionPixelSize(R.dimen.dot_size)
                ).apply {
                    setMargins(
                        resources.getDimensionPixelSize(R.dimen.dot_margin), 0,
                        resources.getDimensionPixelSize(R.dimen.dot_margin), 0
                    )
                }
            }
            binding.dotsContainer.addView(dot)
            // No añadir a la lista de dots para la animación
        }
    }

    private fun updateDotsDuringScroll(position: Int, positionOffset: Float) {
        // Only acts when a next page exists, which keeps position + 1 inside dots. It cross-fades
        // two dots; for example, an offset of 0.25 gives the current dot 0.75 and the next dot
        // 0.25.
        if (position < dots.size - 1) {
            dots[position].alpha = 1 - positionOffset
            dots[position + 1].alpha = positionOffset
        }
    }

    private fun updateButtonText(position: Int) {
        binding.btnAction.setButtonText(
            if (position == pager.childCount - 1) 
                getString(R.string.onboarding_finish) 
            else 
                getString(R.string.onboarding_continue)
        )
    }

    private fun setupButtons() {
        binding.btnAction.setOnClickListener {
            // The last page index is childCount - 1. With five steps, pressing on index 4
            // finishes, and any earlier page advances one step with animation.
            if (pager.currentItem == pager.childCount - 1) {
                finishOnboarding()
            } else {
                pager.setCurrentItem(pager.currentItem + 1, true)
            }
        }
        binding.btnSkip.setOnClickListener { finishOnboarding() }
        
        // Registrar el evento
        AnalyticsLog.logEvent(getString(R.string.analytics_event_load_wizard), null)
    }

    private fun finishOnboarding() {
        // Both the skip button and the last page end here. The onboarding flag is stored before
        // MainActivity is launched.
        StoredPreferences(this).setShowOnboarding(false)
        
        startActivity(Intent(this, MainActivity::class.java))
        // This must follow startActivity so the fade applies to that transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        // Finishing removes onboarding from the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }
}
