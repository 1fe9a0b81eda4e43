/*
 * Dismissible banner that renders a server-provided message as HTML with tappable links, over a
 * background colour named by the model. Callers create it, call setup with a banner, and may
 * assign onCloseBanner to learn when the user closes it. Closing hides the view and disables the
 * matching entry in the shared TemporalValues message list.
 */
package com.ralnotec.view.fragments.banner

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import com.ralnotec.databinding.LayoutBannerViewBinding
import com.ralnotec.entities.TemporalValues
import com.ralnotec.http.responses.BannerModel

class BannerView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding: LayoutBannerViewBinding =
        LayoutBannerViewBinding.inflate(LayoutInflater.from(context), this, true)
    var onCloseBanner: (() -> Unit)? = null

    fun setup(banner: BannerModel) {
        setupBanner(banner)
    }

    private fun setupBanner(banner: BannerModel) {
        binding.bannerTitleTextView.text =
            HtmlCompat.fromHtml(banner.mensaje, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Without LinkMovementMethod, links in the HTML would show but would not respond to taps.
        binding.bannerTitleTextView.movementMethod = LinkMovementMethod.getInstance()
        binding.btnCloseBanner.setOnClickListener {
            visibility = View.GONE
            // Disable the stored message matching this banner so it isn't shown again
            TemporalValues.messages.firstOrNull { it.content == banner.contenido }?.enabled = false
            onCloseBanner?.invoke()
        }
        // Color.parseColor throws IllegalArgumentException if backGroundColor is not a colour
        // string such as #RRGGBB.
        binding.bannerBody.setBackgroundColor(Color.parseColor(banner.backGroundColor))
    }

}
