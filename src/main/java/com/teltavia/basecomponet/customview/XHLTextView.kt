/*
 * A single-line TextView that scrolls its text horizontally at a constant speed with a linear
 * Scroller. Construction reads the interval, mode and first delay, then posts startScroll after
 * 1000 ms on a main-looper Handler. resumeScroll scrolls from mXPaused across the text width.
 * computeScroll, reached while drawing, starts the next pass from -width when a pass ends, or
 * stops in SCROLL_ONCE mode. mPaused, mXPaused and mFirst are shared by all of these, and
 * pauseScroll keeps the current x so that a resume continues from it.
 */
package com.teltavia.basecomponet.customview

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.TextPaint
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.Scroller
import android.widget.TextView
import com.teltavia.basecomponet.R

class XHLTextView : TextView {
    /**
     * Milliseconds for a full pass over the text width; takes effect at the next resumeScroll.
     */
    var rndDuration: Int
        get() = mRollingInterval
        set(duration) {
            mRollingInterval = duration
        }
    private val ROLLING_INTERVAL_DEFAULT = 10000
    private val FIRST_SCROLL_DELAY_DEFAULT = 1000
    /**
     * computeScroll checks only for SCROLL_ONCE, so any other mode value repeats forever.
     */
    val SCROLL_FOREVER: Int = 100
    val SCROLL_ONCE: Int = 101
    val mScroller by lazy { Scroller(context, LinearInterpolator()) }
    private var mRollingInterval = 0
    private var mScrollMode = 0
    private var mFirstScrollDelay = 0
    /**
     * Start x of the next pass: 0 after startScroll, the stopped x after a pause, and -width for
     * repeated passes.
     */
    private var mXPaused = 0
    /**
     * True whenever no pass is running; resumeScroll does nothing unless it is true.
     */
    private var mPaused = true
    val isPaused: Boolean
        get() = mPaused
    /**
     * Only the first pass after startScroll waits mFirstScrollDelay.
     */
    private var mFirst = true
    // Runs the start-up and first-scroll posts, so a stop, a pause or a new start can take back
    // the ones still waiting.
    private val mHandler = Handler(Looper.getMainLooper())

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?,defStyle: Int):super(context, attrs, defStyle){
        initView(context,attrs,defStyle)
    }

    private fun initView(
        context: Context?,
        attrs: AttributeSet?,
        defStyle: Int = 0
    ) {
        if (context != null) {
            val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.XHLTextView
            )
            mRollingInterval = a.getInt(
                R.styleable.XHLTextView_xhl_textview_scroll_interval,
                ROLLING_INTERVAL_DEFAULT
            )
            mScrollMode = a.getInt(
                R.styleable.XHLTextView_xhl_textview_scroll_mode,
                SCROLL_FOREVER
            )
            mFirstScrollDelay = a.getInt(
                R.styleable.XHLTextView_xhl_textview_scroll_first_delay,
                FIRST_SCROLL_DELAY_DEFAULT
            )
            a.recycle()
            // Keeps the whole text on one untruncated line so that it can overflow and scroll.
            setSingleLine()
            ellipsize = null
        }
        mHandler.postDelayed({
            startScroll()
        }, 1000)
    }


    fun startScroll() {
        // Drops any pending delayed start so that only this start runs.
        mHandler.removeCallbacksAndMessages(null)
        mXPaused = 0
        mPaused = true
        mFirst = true
        resumeScroll()
    }


    fun resumeScroll() {
        if (!mPaused) {
            return
        }
        setHorizontallyScrolling(true)
        setScroller(mScroller)
        // Pixel width of the text, measured from the paint bounds.
        val scrollingLen = calculateScrollingLen()
        val distance: Int = scrollingLen - mXPaused
        // Duration scales with the remaining distance so the speed stays the same. For example,
        // interval 10000, length 500 and mXPaused 200 give distance 300 and 6000 ms. Empty text
        // gives 0.0/0, which is NaN, and toInt turns that into 0.
        val duration =
            (mRollingInterval * distance * 1.00000 / scrollingLen).toInt()

        if (mFirst) {
            mHandler
                .postDelayed({
                    mScroller.startScroll(
                        mXPaused,
                        0,
                        distance,
                        0,
                        duration
                    )
                    invalidate()
                    // mPaused turns false only when the scroll starts, so computeScroll ignores
                    // the idle Scroller during the delay.
                    mPaused = false
                }, mFirstScrollDelay.toLong())
        } else {
            mScroller.startScroll(
                mXPaused,
                0,
                distance,
                0,
                duration
            )
            invalidate()
            mPaused = false
        }
    }


    fun pauseScroll() {
        if (null == mScroller) return
        // Cancels a pending first scroll even when nothing is running yet.
        mHandler.removeCallbacksAndMessages(null)
        if (mPaused) return
        mPaused = true
        mXPaused = mScroller.getCurrX()
        mScroller.abortAnimation()
    }

    fun stopScroll() {
        if (null == mScroller) return
        mHandler.removeCallbacksAndMessages(null)
        mPaused = true
        // A zero-length, zero-duration scroll to x 0 finishes at once, and mPaused keeps
        // computeScroll from restarting it.
        mScroller.startScroll(0, 0, 0, 0, 0)
    }

    private fun calculateScrollingLen(): Int {
        val p: TextPaint = paint
        val rect = Rect()
        val strTxt = text.toString()
        p.getTextBounds(strTxt, 0, strTxt.length, rect)
        return rect.width()
    }


    public override fun computeScroll() {
        super.computeScroll()
        if (null == mScroller) return
        // A finished Scroller while mPaused is false means a pass just ended; pause and stop set
        // mPaused first, so they never trigger this path.
        if (mScroller.isFinished() && (!mPaused)) {
            if (mScrollMode == SCROLL_ONCE) {
                stopScroll()
                return
            }
            mPaused = true
            // A scroll x of -width places the text just past the right edge, so the next pass
            // enters from the right.
            mXPaused = -1 * width
            mFirst = false
            resumeScroll()
        }
    }

    var scrollMode: Int
        get() = mScrollMode
        set(mode) {
            mScrollMode = mode
        }
    var scrollFirstDelay: Int
        get() = mFirstScrollDelay
        set(delay) {
            mFirstScrollDelay = delay
        }
}
