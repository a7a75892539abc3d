/*
 * Hosts one tracked drag child in a FrameLayout and lets a ViewDragHelper move it vertically,
 * snapping it to the left or right edge when released. Touch events are routed to the helper. In
 * click mode, taps inside the child's hit rect also go to a click listener, and touches outside it
 * go to a DragTouchListener. The settle animation started on release runs frame by frame through
 * computeScroll. addDragView sets currentDragView, the only child the helper may capture, and the
 * current child can be read back as a view, a position or a bitmap.
 */
package com.my.aihhy.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.graphics.applyCanvas
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs

/**
 * Subclasses may override isFixedDrag to stop the tracked child from being captured at all.
 */
abstract class BaseDragLayout @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private var dragTouchListener: DragTouchListener? = null
    private var clickListener: View.OnClickListener? = null

    interface DragTouchListener {
        /**
         * Called with a down event that falls outside the drag view, and with a tap-like up event
         * outside it, only while click mode is on.
         */
        fun onDragTouch(dragView: View?, event: MotionEvent)
    }

    // 获取一个默认属性的 LayoutParams
    private val defaultLayoutParams: LayoutParams by lazy {
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        }
    }

    private var viewDragHelper: ViewDragHelper? = null
    private val dragCallback by lazy {
        object : ViewDragHelper.Callback() {
            override fun clampViewPositionHorizontal(
                child: View,
                left: Int,
                dx: Int
            ): Int {
                // Returning the current left cancels horizontal finger movement, so left changes
                // only through the settle on release.
                return child.left
            }

            override fun clampViewPositionVertical(
                child: View,
                top: Int,
                dy: Int
            ): Int {
                val topBound = 0
                // Keeps the child inside the layout vertically; for a layout 1000 high and a child
                // 200 high, top is held to 0..800.
                val bottomBound = (height - child.height)

                return top.coerceIn(topBound, bottomBound)
            }

            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                // Only the tracked view can be captured, and never while isFixedDrag is true.
                return child === currentDragView && !isFixedDrag
            }

            override fun onViewReleased(
                releasedChild: View,
                xvel: Float,
                yvel: Float
            ) {
                super.onViewReleased(releasedChild, xvel, yvel)
                val left = releasedChild.left
                val top = releasedChild.top

                val parentCenterX = width / 2


                // Compares the child's left edge, not its centre, with the layout centre; with
                // width 1080, a left of 300 snaps to 0, while a left of 600 with child width 200
                // snaps to 880.
                val finalLeft = if (left < parentCenterX) {
                    0
                } else {
                    width - releasedChild.width
                }
                // Starts the settle animation while keeping the released top; computeScroll keeps
                // it running.
                viewDragHelper!!.settleCapturedViewAt(finalLeft, top)
                invalidate()
            }
        }
    }

    init {
        initViewDragHelper()
    }

    private fun initViewDragHelper() {
        viewDragHelper = ViewDragHelper.create(this, 1.0f, dragCallback)
    }

    // 覆写 computeScroll 方法，让 ViewDragHelper 完成自动滚动的动画
    override fun computeScroll() {
        super.computeScroll()
        // Each call moves the captured child one step, and the invalidate schedules the next frame
        // until the settle finishes.
        if (viewDragHelper?.continueSettling(true) == true) invalidate()
    }

    /**
     * true 处理拖拽内的点击事件
     * false 传递拖拽内的点击事件
     */
    private var isOpenDragViewClick = false

    fun setOpenDragViewClick(open: Boolean){
        isOpenDragViewClick = open
    }


    /**
     * 拖拽view是否固定，默认为false
     */
    protected open val isFixedDrag: Boolean
        get() = false

    private val dragRect = Rect()
    private var touchDownX = 0f
    private var touchDownY = 0f
    private var touchUpX = 0f
    private var touchUpY = 0f

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        if (isOpenDragViewClick){
            // The helper is still fed so it tracks the gesture, but its decision is ignored here.
            viewDragHelper?.shouldInterceptTouchEvent(event!!)
            if (event?.action == MotionEvent.ACTION_DOWN) {
                touchDownX = event.x
                touchDownY = event.y
                currentDragView?.getHitRect(dragRect)
                // A down on the drag view is intercepted so the rest of the gesture reaches
                // onTouchEvent and the helper; otherwise the listener is told and other children
                // get the touch.
                return if (dragRect.contains(touchDownX.toInt(), touchDownY.toInt())) {
                    true
                } else {
                    dragTouchListener?.onDragTouch(currentDragView, event)
                    false
                }
            }
            return false
        }

        // Without click mode, interception is left entirely to the helper.
        return viewDragHelper?.shouldInterceptTouchEvent(event!!) ?: false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (isOpenDragViewClick){
            viewDragHelper?.processTouchEvent(event!!)
            if (event?.action == MotionEvent.ACTION_DOWN) {
                touchDownX = event.x
                touchDownY = event.y
                super.onTouchEvent(event)
                return true
            }
            if (event?.action == MotionEvent.ACTION_UP) {
                touchUpX = event.x
                touchUpY = event.y
                // Tap check: with a slop of 24 px, a down at (100,100) and an up at (110,105) give
                // dx 10 and dy 5, which counts as a tap.
                val dx = abs(touchUpX - touchDownX)
                val dy = abs(touchUpY - touchDownY)
                currentDragView?.getHitRect(dragRect)
                // 判断手指抬起的位置在控件内，再处理点击事件，不在直接消费事件
                if (dx < viewConfiguration.scaledTouchSlop
                    && dy < viewConfiguration.scaledTouchSlop
                ) {
                    // The hit rect is read at up time, so it reflects where the drag view sits
                    // now.
                    return if (dragRect.contains(touchUpX.toInt(), touchUpY.toInt())) {
                        clickListener?.onClick(currentDragView)
                        super.onTouchEvent(event)
                    } else {
                        dragTouchListener?.onDragTouch(currentDragView, event)
                        return true
                    }
                }
                // Movement beyond the slop was a drag, so the up is consumed with no click.
                return true
            }
            return true
        }

        viewDragHelper?.processTouchEvent(event!!)
        // Returning true keeps the whole gesture flowing to the helper.
        return true
    }


    private val viewConfiguration: ViewConfiguration by lazy {
        ViewConfiguration.get(context)
    }



    fun setDragViewClickListener(clickListener: View.OnClickListener) {
        this.clickListener = clickListener
    }

    fun setDragTouchListener(dragTouchListener: DragTouchListener) {
        this.dragTouchListener = dragTouchListener
    }


    /**
     * 添加拖拽View
     */
    fun addDragView(
        view: View,
        isReserve: Boolean = false,  //为true时不移除已有的拖拽view，默认false
        layoutParams: LayoutParams =
            defaultLayoutParams
    ) {
        // With the default argument this removes only the currently tracked view.
        if (!isReserve) {
            removeDragView()
        }
        // With isReserve, earlier drag views stay as children but can no longer be captured, since
        // only this view is tracked.
        currentDragView = view
        addView(view, layoutParams)
    }

    fun addDragView(
        view: View,
        isReserve: Boolean = false,
        width:Int = ViewGroup.LayoutParams.WRAP_CONTENT,  //添加拖拽view的宽
        height:Int  = ViewGroup.LayoutParams.WRAP_CONTENT, //添加拖拽view的高
    ) {
        // A copy of the default params, so the shared default and earlier drag views keep their
        // sizes.
        val params = LayoutParams(defaultLayoutParams)
        params.width = width
        params.height = height
        addDragView(view,isReserve, params)
    }


    /**
     * 移除拖拽View
     */
    fun removeDragView(view: View? = currentDragView) {
        // A view that is not a child is ignored; removing any child through this clears tracking,
        // even if it was not the current one.
        if (view != null && indexOfChild(view) != -1) {
            removeView(view)
            currentDragView = null
        }
    }

    /**
     * The only view the drag callback captures and the accessors report on.
     */
    private var currentDragView: View? = null

    /**
     * 将 View 转为 Bitmap
     */
    private fun drawViewToBitmap(view: View): Bitmap {
        // The given view must have been laid out; before that it has no size for the bitmap.
        if (!ViewCompat.isLaidOut(view)) {
            throw IllegalStateException("View needs to be laid out before calling drawToBitmap()")
        }
        return Bitmap.createBitmap(view.width, view.height, ARGB_8888).applyCanvas {
            translate(-scrollX.toFloat(), -scrollY.toFloat())
            view.draw(this)
        }
    }

    fun getBitmapFromView(): Bitmap? {
        // Returns null when no drag view is set.
        return currentDragView?.let { dragView -> drawViewToBitmap(dragView) }
    }

    fun getDragView(): View? {
        return currentDragView
    }

    fun getDragViewTop(): Float {
        // Reports 0f when no drag view is set; the value is relative to this layout.
        return currentDragView?.top?.toFloat() ?: 0f
    }

    fun getDragViewLeft(): Float {
        return currentDragView?.left?.toFloat() ?: 0f
    }

}
