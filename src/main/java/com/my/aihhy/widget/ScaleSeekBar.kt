/*
 * A ruler-style horizontal slider view. It reads colours, sizes, scale range, limits and the start
 * value from XML attributes. From these it draws a track line, big and small tick marks, value
 * labels above the big ticks, a progress overlay and a thumb bitmap. All drawing happens in a
 * single pass from onDraw, which recomputes the track geometry from the current width.
 * onTouchEvent turns drag positions into currPercent, clamps it to the configured limits, redraws,
 * and reports values to the listener. currPercent is the shared state linking touch input,
 * setFirstScaleValue and drawing, and touches are mapped with the lineWidth left by the most
 * recent draw.
 */
package com.my.aihhy.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.my.aihhy.R
import kotlin.math.roundToInt

/**
 * 描述:  自定义SeekBar
 */
class ScaleSeekBar @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var mProgressColor = 0
    private var mLineColor = 0
    private var mTextColor = 0
    private var mProgressPaint: Paint = Paint()
    private var mLinePaint: Paint = Paint()
    private var mTextPaint: Paint = Paint()
    private var mListener: OnSeekChangeListener? = null
    /**
     * Outer margin in pixels; the track is inset by twice this on each side, and the label band
     * starts this far from the top.
     */
    private var padding = dp2px(10f)
    private var progressWidth = dp2px(12f)
    private var strokeWidth = 2.0f
    /**
     * Track rectangle, recomputed on every draw from the current width and read back by
     * onTouchEvent.
     */
    private var lineWidth = 0f
    private var lineTop = 0f
    private var lineLeft = 0f
    private var lineRight = 0f
    private var lineBottom = 0f
    private var lineCorners = 0f
    /**
     * One tick rectangle, reused for every tick in both drawing loops.
     */
    private var bigScaleLeft = 0f
    private var bigScaleTop = 0f
    private var bigScaleRight = 0f
    private var bigScaleBottom = 0f
    private var bigScaleCorners = 0f
    private var bigScaleHeight = dp2px(10f)
    private var smallScaleHeight = dp2px(6f)

    /**
     * 最大刻度值
     */
    private var maxScaleValue = 50f
    /**
     * Added to labels and to reported values, but every percent is derived from maxScaleValue
     * alone.
     */
    private var minScaleValue = 0f

    /**
     * 每个刻度
     */
    private var unitWeight = 1f

    /**
     * 每个大刻度间的刻度数
     */
    private var eachScaleValue = 10
    /**
     * Height of the band above the track; label text is vertically centred on the line padding +
     * unitAreaHeight.
     */
    private var unitAreaHeight = dp2px(18f)
    /**
     * Fraction of the track covered by progress, written by initAttrs, onTouchEvent and
     * setFirstScaleValue, and read by drawing and reporting.
     */
    private var currPercent = 0f
    private var unitName: String = ""
    /**
     * Pixel gap between adjacent ticks, set in drawXLine.
     */
    private var scaleDistance = 0f
    private var viewWidth = 0
    private var viewHeight = 0
    private var touchDownX = 0f
    /**
     * Stays null when the drawable could not be loaded or converted.
     */
    private var thumbBitmap: Bitmap? = null
    private var thumbWidth = dp2px(20f)
    private var thumbHeight = dp2px(20f)

    /**
     * Resource used for the thumb; replaced only through setThumbDrawableId.
     */
    @DrawableRes
    private var thumbDrawableId = R.drawable.rsb_default_thumb

    /**
     * 初始进度值
     */
    private var firstScaleValue = 20f
    /**
     * 滚动中，或之后的最小，最大值
     */
    private var limitMinValue = 10f
    private var limitMaxValue = maxScaleValue
    /**
     * Limit values divided by maxScaleValue; a drag is clamped to this fraction range. For
     * example, limitMaxValue 40 with max 50 gives 0.8.
     */
    private var limitMinPercent = 0f
    private var limitMaxPercent = 1f

    /**
     * initAttrs must run first because initPaint copies the colours it reads.
     */
    init {
        initAttrs(attrs)
        initPaint()
    }

    /**
     * onSeek fires on each move and onSeekEnd on release or cancel, both in scale units rounded to
     * one decimal.
     */
    interface OnSeekChangeListener {
        fun onSeek(progress: Float)
        fun onSeekEnd(progress: Float)
    }

    /**
     * Progress and line paints share the stroke width and round caps. Text is centred horizontally
     * so each label sits centred on its tick's x, at a fixed 32 px size.
     */
    private fun initPaint() {
        // 绘制进度条的画笔
        mProgressPaint.isAntiAlias = true
        mProgressPaint.color = mProgressColor
        mProgressPaint.style = Paint.Style.FILL
        mProgressPaint.strokeWidth = strokeWidth
        mProgressPaint.strokeCap = Paint.Cap.ROUND
        //绘制线条的画笔
        mLinePaint.isAntiAlias = true
        mLinePaint.color = mLineColor
        mLinePaint.style = Paint.Style.FILL
        mLinePaint.strokeWidth = strokeWidth
        mLinePaint.strokeCap = Paint.Cap.ROUND
        //刻度文字的画笔
        mTextPaint.isAntiAlias = true
        mTextPaint.textSize = 32f
        mTextPaint.color = mTextColor
        mTextPaint.textAlign = Paint.Align.CENTER
    }

    /**
     * Draws everything in layer order: track, all ticks with labels, progress bar, ticks under
     * progress recoloured, then thumb. Later layers paint over earlier ones.
     */
    private fun drawXLine(canvas: Canvas) {
        //绘制中心线
        lineLeft = (padding * 2).toFloat()
        lineRight = (width - padding * 2).toFloat()
        lineWidth = lineRight - lineLeft

        // The track is centred on y = padding + unitAreaHeight + progressWidth + thumbHeight / 2,
        // the middle of the thumb; half the stroke is subtracted to centre it.
        lineTop =
            padding + unitAreaHeight + progressWidth + thumbHeight / 2.0f - strokeWidth / 2.0f
        lineBottom = lineTop + strokeWidth
        // Corner radius 0.45 of the height gives almost round ends.
        lineCorners = (lineBottom - lineTop) * 0.45f
        canvas.drawRoundRect(
            lineLeft,
            lineTop,
            lineRight,
            lineBottom,
            lineCorners,
            lineCorners,
            mLinePaint
        )

        //绘制刻度
        //计算刻度分割片的对应长度
        scaleDistance = (width - (padding * 4).toFloat()) / (maxScaleValue / unitWeight)
        // Ticks run from 0 to count inclusive, so max 50 with unit 1 draws 51 ticks.
        val count = (maxScaleValue / unitWeight).toInt()
        var i = 0
        // Index of the last tick covered by progress. For example, currPercent 0.4 gives 50 * 0.4
        // / 1 = 20, so ticks 0..20 are recoloured later.
        var nextValue = (maxScaleValue * currPercent / unitWeight).toInt() //进度覆盖到的刻度数
        while (i <= count) {
            // With min 0 and eachScaleValue 10, values 0, 10, 20, 30, 40 and 50 get tall labelled
            // ticks; all others get short ones.
            if ((minScaleValue + i.toFloat() * unitWeight) % (eachScaleValue * unitWeight) == 0.0f) //正好分成整数个,则为大刻度
            {
                // Every tick is vertically centred on the same line as the track.
                bigScaleLeft = lineLeft + scaleDistance * i.toFloat()
                bigScaleRight = bigScaleLeft + strokeWidth
                bigScaleTop =
                    padding + unitAreaHeight + progressWidth + thumbHeight / 2.0f - bigScaleHeight / 2.0f
                bigScaleBottom = bigScaleTop + bigScaleHeight
                bigScaleCorners = (bigScaleBottom - bigScaleTop) * 0.45f

                //刻度文字
                val fontMetrics = mTextPaint.fontMetricsInt
                // Subtracting half of (bottom + top) centres the glyphs on padding +
                // unitAreaHeight.
                val baseline =
                    padding + unitAreaHeight - (fontMetrics.bottom + fontMetrics.top) / 2.0f
                //刻度文本
                canvas.drawText(
                    (minScaleValue + i.toFloat() * unitWeight).toInt().toString() + unitName,
                    bigScaleLeft,
                    baseline,
                    mTextPaint
                )
                //画线
                canvas.drawRoundRect(
                    bigScaleLeft,
                    bigScaleTop,
                    bigScaleRight,
                    bigScaleBottom,
                    bigScaleCorners,
                    bigScaleCorners,
                    mLinePaint
                )
            } else {
                // Short tick, unlabelled, using smallScaleHeight.
                bigScaleLeft = lineLeft + scaleDistance * i.toFloat()
                bigScaleRight = bigScaleLeft + strokeWidth
                bigScaleTop =
                    padding + unitAreaHeight + progressWidth + thumbHeight / 2.0f - smallScaleHeight / 2.0f
                bigScaleBottom = bigScaleTop + smallScaleHeight
                bigScaleCorners = (bigScaleBottom - bigScaleTop) * 0.45f
                canvas.drawRoundRect(
                    bigScaleLeft,
                    bigScaleTop,
                    bigScaleRight,
                    bigScaleBottom,
                    bigScaleCorners,
                    bigScaleCorners,
                    mLinePaint
                )
            }
            i++
        }

        //画进度条
        canvas.drawRoundRect(
            lineLeft,
            lineTop,
            lineLeft + lineWidth * currPercent,
            lineBottom,
            lineCorners,
            lineCorners,
            mProgressPaint
        )
        // Redraws ticks 0..nextValue in the progress colour so they stay visible over the fill;
        // labels are not redrawn.
        i = 0
        while (i <= nextValue) //画进度
        {
            // Same big-or-small choice as the first loop.
            if ((minScaleValue + i.toFloat() * unitWeight) % (eachScaleValue * unitWeight) == 0.0f) //正好分成整数个,则为大刻度
            {
                bigScaleLeft = lineLeft + scaleDistance * i.toFloat()
                bigScaleRight = bigScaleLeft + strokeWidth
                bigScaleTop =
                    padding + unitAreaHeight + progressWidth + thumbHeight / 2.0f - bigScaleHeight / 2.0f
                bigScaleBottom = bigScaleTop + bigScaleHeight
                bigScaleCorners = (bigScaleBottom - bigScaleTop) * 0.45f
                //画线
                canvas.drawRoundRect(
                    bigScaleLeft,
                    bigScaleTop,
                    bigScaleRight,
                    bigScaleBottom,
                    bigScaleCorners,
                    bigScaleCorners,
                    mProgressPaint
                )
            } else {
                bigScaleLeft = lineLeft + scaleDistance * i.toFloat()
                bigScaleRight = bigScaleLeft + strokeWidth
                bigScaleTop =
                    padding + unitAreaHeight + progressWidth + thumbHeight / 2.0f - smallScaleHeight / 2.0f
                bigScaleBottom = bigScaleTop + smallScaleHeight
                bigScaleCorners = (bigScaleBottom - bigScaleTop) * 0.45f
                canvas.drawRoundRect(
                    bigScaleLeft,
                    bigScaleTop,
                    bigScaleRight,
                    bigScaleBottom,
                    bigScaleCorners,
                    bigScaleCorners,
                    mProgressPaint
                )
            }
            i++
        }

        // Shifts the canvas so the thumb's left edge sits half a thumb before the progress end.
        // For example, 320 * 0.5 + 40 - 20 = 180 for thumbWidth 40.
        canvas.save()
        canvas.translate(
            (lineWidth * currPercent + padding * 2 - thumbWidth / 2.0f),
            0.0f
        )
        //thumb: none is drawn when its bitmap could not be made
        thumbBitmap?.let {
            // A top of padding + unitAreaHeight + progressWidth puts the bitmap's middle on the
            // track centre line.
            canvas.drawBitmap(
                it,
                0f,
                (padding + unitAreaHeight + progressWidth).toFloat(),
                null
            )
        }
        // Undoes the translate so later drawing is unaffected.
        canvas.restore()
    }

    private fun initAttrs(attrs: AttributeSet?) {
        // 按 R.styleable.ScaleSeekBar 中的下标读取属性
        val a = context!!.obtainStyledAttributes(attrs, R.styleable.ScaleSeekBar)
        mTextColor = a.getColor(
            R.styleable.ScaleSeekBar_ssb_textColor,
            Color.parseColor("#A8A8A8")
        )

        //darwLine
        mProgressColor = a.getColor(
            R.styleable.ScaleSeekBar_ssb_progressColor,
            Color.parseColor("#FFFFFF")
        )
        mLineColor = a.getColor(
            R.styleable.ScaleSeekBar_ssb_lineColor,
            Color.parseColor("#61615F")
        )
        // Pixel sizes are rounded by getDimensionPixelSize; defaults match the field initialisers.
        padding = a.getDimensionPixelSize(
            R.styleable.ScaleSeekBar_ssb_padding,
            dp2px(10f)
        )
        bigScaleHeight = a.getDimensionPixelSize(
            R.styleable.ScaleSeekBar_ssb_bigScaleHeight,
            dp2px(10f)
        )
        smallScaleHeight = a.getDimensionPixelSize(
            R.styleable.ScaleSeekBar_ssb_smallScaleHeight,
            dp2px(6f)
        )
        unitAreaHeight = a.getDimensionPixelSize(
            R.styleable.ScaleSeekBar_ssb_unitAreaHeight,
            dp2px(18f)
        )
        progressWidth = a.getDimensionPixelSize(
            R.styleable.ScaleSeekBar_ssb_progressWidth,
            dp2px(12f)
        )
        //thumb
        thumbWidth = a.getDimensionPixelSize(
            R.styleable.ScaleSeekBar_ssb_thumbWidth,
            dp2px(20f)
        )
        thumbHeight = a.getDimensionPixelSize(
            R.styleable.ScaleSeekBar_ssb_thumbHeight,
            dp2px(20f)
        )
        unitWeight = a.getFloat(R.styleable.ScaleSeekBar_ssb_unitWeight, 1f)
        maxScaleValue = a.getFloat(R.styleable.ScaleSeekBar_ssb_maxScaleValue, 50f)
        minScaleValue = a.getFloat(R.styleable.ScaleSeekBar_ssb_minScaleValue, 0f)
        // When the attribute is absent this yields 0, replacing the field initialiser of 10.
        limitMinValue = a.getFloat(R.styleable.ScaleSeekBar_ssb_limitMinValue, 0f)
        limitMaxValue = a.getFloat(R.styleable.ScaleSeekBar_ssb_limitMaxValue, maxScaleValue)
        // When the attribute is absent this yields 0, replacing the field initialiser of 20.
        firstScaleValue = a.getFloat(R.styleable.ScaleSeekBar_ssb_firstScaleValue, 0f)
        eachScaleValue = a.getInt(R.styleable.ScaleSeekBar_ssb_eachScaleValue, 10)
        // An absent attribute leaves the label suffix empty.
        unitName = if (a.getString(R.styleable.ScaleSeekBar_ssb_unitName) == null) {
            ""
        } else {
            a.getString(R.styleable.ScaleSeekBar_ssb_unitName)!!
        }
        a.recycle()
        limitMinPercent = limitMinValue / maxScaleValue
        limitMaxPercent = limitMaxValue / maxScaleValue
        // For example, firstScaleValue 20 with max 50 starts progress at 0.4.
        currPercent = firstScaleValue / maxScaleValue
        // Builds the thumb bitmap once, at the attribute sizes.
        setThumbDrawableId(
            thumbDrawableId,
            thumbWidth,
            thumbHeight
        )
    }

    /**
     * Bitmap drawables are scaled by a filtered matrix into a new bitmap of the requested size;
     * other drawables are rendered onto a blank ARGB_8888 bitmap. On an exception the stack trace
     * is printed and whatever bitmap was assigned so far is returned.
     */
    private fun drawableToBitmap(
        newWidth: Int,
        newHeight: Int,
        drawable: Drawable
    ): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            if (drawable is BitmapDrawable) {
                bitmap = drawable.bitmap
                // A missing or zero-height bitmap falls through to the blank-canvas path.
                if (bitmap != null && bitmap.height > 0) {
                    val matrix = Matrix()
                    // For example, a 60 px source scaled to 40 px gives a factor of about 0.667.
                    val scaleX = 1.0f * newWidth / bitmap.width
                    val scaleY = 1.0f * newHeight / bitmap.height
                    matrix.postScale(scaleX, scaleY)
                    return Bitmap.createBitmap(
                        bitmap,
                        0,
                        0,
                        bitmap.width,
                        bitmap.height,
                        matrix,
                        true
                    )
                }
            }
            bitmap = Bitmap.createBitmap(
                newWidth,
                newHeight,
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(bitmap)
            // Bounds cover the whole canvas, so the drawable is stretched to the requested size.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    private fun setThumbDrawableId(
        @DrawableRes drawableId: Int,
        newWidth: Int,
        newHeight: Int
    ) {
        // Returns early, keeping the current thumb, for id 0, no resources or a non-positive size.
        if (drawableId == 0) {
            return
        }
        if (resources == null) {
            return
        }
        if (newWidth <= 0 || newHeight <= 0) {
            return
        }
        // The id is stored only after all checks pass.
        thumbDrawableId = drawableId
        val drawable = ResourcesCompat.getDrawable(
            resources, drawableId, null
        )
        thumbBitmap = if (drawable == null) {
            null
        } else {
            drawableToBitmap(newWidth, newHeight, drawable)
        }
    }

    /**
     * Drawing is delegated entirely to drawXLine.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawXLine(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)
        val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        // Vertical space is the view paddings plus the inner margin once above and once below.
        val heightPadding = paddingTop + paddingBottom + padding * 2
        when (modeHeight) {
            // An exact height still has the view paddings added on top.
            MeasureSpec.EXACTLY ->  //精确值模式
                viewHeight = sizeHeight + paddingTop + paddingBottom
            // Wrap-content height is label band + thumb + progressWidth + paddings. For example,
            // 18 + 20 + 12 dp plus 2 * 10 dp is 70 dp before view paddings.
            MeasureSpec.AT_MOST ->  //UNSPECIFIED布局大小没约束 或 既有最大值,wrap_content
                viewHeight = unitAreaHeight + thumbHeight + progressWidth + heightPadding
            // Unconstrained height uses the same sum as AT_MOST.
            MeasureSpec.UNSPECIFIED ->  //UNSPECIFIED布局大小没约束 或 既有最大值,wrap_content
                viewHeight = unitAreaHeight + thumbHeight + progressWidth + heightPadding
        }
        // The view wants the spec size plus the view paddings plus 4 * padding, but takes no more
        // than the parent allows.
        viewWidth = resolveSize(sizeWidth + paddingLeft + paddingRight + padding * 4, widthMeasureSpec)
        setMeasuredDimension(viewWidth, viewHeight)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // x is measured from the track start. For example, x 200, padding 20 and lineWidth 320
            // give (200 - 40) / 320 = 0.5.
            MotionEvent.ACTION_MOVE -> {
                touchDownX = event.x
                currPercent = (touchDownX - padding * 2f) / lineWidth
                // Positions outside the limit range snap to the limit. For example,
                // limitMinPercent 0.2 with lineWidth 320 snaps any x below 40 + 64 = 104.
                if (touchDownX < padding * 2f + limitMinPercent * lineWidth) {
                    currPercent = limitMinPercent
                }
                if (touchDownX > padding * 2f + limitMaxPercent * lineWidth) {
                    currPercent = limitMaxPercent
                }
                if (mListener != null) {
                    // Reported values start at minScaleValue, as the labels do, and are rounded to
                    // one decimal. For example, 0 + 50 * 0.4123 = 20.615, which becomes 206 / 10 =
                    // 20.6.
                    mListener!!.onSeek(((minScaleValue + maxScaleValue * currPercent) * 10).roundToInt() / 10f)
                }
                // Requests a redraw so the new progress and thumb show.
                invalidate()
            }
            // Reports the last value without changing it, then falls through to the default
            // handling.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (mListener != null) {
                mListener!!.onSeekEnd(((minScaleValue + maxScaleValue * currPercent) * 10).roundToInt() / 10f)
            }
            // Returning true claims the gesture so later MOVE events arrive; the press itself
            // moves nothing.
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * The value is not clamped to the limits. For example, 30 with max 50 sets progress to 0.6.
     */
    fun setFirstScaleValue(firstScaleValue: Float) {
        this.firstScaleValue = firstScaleValue
        currPercent = this.firstScaleValue / maxScaleValue
        invalidate()
    }

    /**
     * Only one listener is held; a new one replaces the old.
     */
    fun setOnSeekChangeListener(listener: OnSeekChangeListener) {
        mListener = listener
    }

    /**
     * Uses the system display metrics rather than the view's context, rounding by adding 0.5
     * before truncating.
     */
    fun px2sp(pxValue: Float): Int {
        val fontScale = Resources.getSystem().displayMetrics.scaledDensity
        return (pxValue / fontScale + 0.5f).toInt()
    }

    /**
     * Same rounding as px2sp, using density instead of scaledDensity.
     */
    fun px2dp(pxValue: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * Uses scaledDensity, so it follows the system font scale.
     */
    fun sp2px(spValue: Float): Int {
        val fontScale = Resources.getSystem().displayMetrics.scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }

    /**
     * Used by field initialisers and attribute defaults. For example, 10 dp at density 2.75 gives
     * 27.5 + 0.5, truncated to 28 px.
     */
    fun dp2px(dpValue: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

}
