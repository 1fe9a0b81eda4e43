/*
 * Lays its children side by side, one pager-width each, and pages between them by scrolling its
 * own content. onInterceptTouchEvent claims a gesture once horizontal movement passes the touch
 * slop and exceeds vertical movement. onTouchEvent then feeds a GestureDetector whose onScroll
 * drags the content and whose onFling jumps a page. A release without a fling snaps to the nearest
 * page. setCurrentItem clamps the index, reports onPageSelected on a change, and scrolls.
 * isScrolling and currentPage are shared by all these handlers.
 */
package com.ralnotec.view.onboarding

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator

import androidx.core.view.GestureDetectorCompat

import kotlin.math.abs

class CustomOnboardingPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {
    private val gestureDetector: GestureDetectorCompat
    private val touchSlop: Int
    /**
     * This is true from the moment a horizontal drag is claimed until ACTION_UP or ACTION_CANCEL
     * clears it.
     */
    private var isScrolling = false
    private var startX = 0f
    private var startY = 0f
    private var lastX = 0f
    private var currentPage = 0
    private var pageChangeListener: OnPageChangeListener? = null

    init {
        val viewConfig = ViewConfiguration.get(context)
        touchSlop = viewConfig.scaledTouchSlop

        gestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true here lets the detector go on to report scroll and fling events for
            // this gesture.
            override fun onDown(e: MotionEvent): Boolean {
                lastX = e.x
                return true
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                if (!isScrolling) {
                    isScrolling = true
                    startX = scrollX.toFloat()
                }

                // distanceX is the previous x minus the current x, so dragging left gives a
                // positive value and moves toward later pages.
                val newScrollX = scrollX + distanceX.toInt()
                // With 3 children at width 1080, scrollX is kept within 0..2160.
                val maxScrollX = (childCount - 1) * width

                scrollTo(newScrollX.coerceIn(0, maxScrollX), 0)
                // For example, scrollX 1500 at width 1080 gives position 1 and offset 420/1080,
                // about 0.39.
                val currentPosition = scrollX / width
                val positionOffset = (scrollX % width).toFloat() / width
                pageChangeListener?.onPageScrolled(currentPosition, positionOffset)
                return true
            }

            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                // A positive velocityX is a rightward swipe, which goes back one page.
                // setCurrentItem clamps the target, so a fling past either end stays on the end
                // page.
                if (abs(velocityX) > 1000f) {
                    val direction = if (velocityX > 0) -1 else 1
                    setCurrentItem(currentPage + direction, true)
                } else {
                    snapToPage()
                }
                return true
            }
        })
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
                lastX = startX
                isScrolling = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!isScrolling) {
                    val deltaX = abs(ev.x - startX)
                    val deltaY = abs(ev.y - startY)

                    if (deltaX > touchSlop && deltaX > deltaY) {
                        isScrolling = true
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent instead of the
        // children.
        return isScrolling || super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = gestureDetector.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isScrolling) {
                    if (!handled) snapToPage()
                    isScrolling = false
                    // This gives interception back to the parent and undoes the claim made in
                    // onInterceptTouchEvent.
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        // The detector sees ACTION_UP first; when it handles a fling, the snap above is skipped.
        return handled
    }

    private fun snapToPage() {
        val pageWidth = width.toFloat()
        // Adding half a page rounds to the nearest page. At width 1080, scrollX 600 gives 1.06, so
        // page 1, and scrollX 500 gives 0.96, so page 0.
        val currentPosition = (scrollX + pageWidth / 2) / pageWidth
        setCurrentItem(currentPosition.toInt().coerceIn(0, childCount - 1), true)
    }

    fun setCurrentItem(position: Int, smoothScroll: Boolean = false) {
        // At least one child is required, because with none the range is 0..-1 and coerceIn
        // throws.
        val newPosition = position.coerceIn(0, childCount - 1)

        // onPageSelected fires only on a real change, so snapping back to the same page or
        // flinging at an end does not report it.
        if (newPosition != currentPage) {
            currentPage = newPosition
            pageChangeListener?.onPageSelected(currentPage)
        }

        if (smoothScroll) {
            smoothScrollToPage()
        } else {
            scrollTo(currentPage * width, 0)
        }
    }

    private fun smoothScrollToPage() {
        // The animation starts from the current scrollX, so a snap after a partial drag continues
        // from where the finger stopped.
        val targetScrollX = currentPage * width
        ValueAnimator.ofInt(scrollX, targetScrollX).apply {
            addUpdateListener {
                val value = it.animatedValue as Int
                scrollTo(value, 0)
                val positionOffset = (scrollX % width).toFloat() / width
                pageChangeListener?.onPageScrolled(currentPage, positionOffset)
            }
            duration = 300
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Each child is measured to exactly the pager's own spec size, so one child fills one
        // page.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var currentLeft = 0
        for (i in 0 until childCount) {
            getChildAt(i).layout(
                currentLeft,
                t,
                currentLeft + (r - l),
                b
            )
            currentLeft += r - l
        }
    }

    fun setOnPageChangeListener(listener: OnPageChangeListener) {
        pageChangeListener = listener
    }

    val currentItem: Int
        get() = currentPage

    interface OnPageChangeListener {
        fun onPageScrolled(position: Int, positionOffset: Float)
        fun onPageSelected(position: Int)
    }
}
