package com.ralnotec.entities.extensions

import android.content.Context
import com.ralnotec.db.StoredPreferences

/**
 * True until the onboarding has been finished or skipped once (the flag OnboardingActivity
 * stores).
 */
fun Context.shouldShowOnboarding(): Boolean = StoredPreferences(this).showOnboarding
