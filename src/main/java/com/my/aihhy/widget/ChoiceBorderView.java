/*
 * Draws a rectangular crop frame over its area that can be moved or resized by touch, and reports
 * where the frame lies inside a picture shown fitted and centred in the same area. Each layout
 * pass re-centres the frame at its current size and reports it. On touch-down, a press within
 * handleLength of a corner starts a resize of that corner, and any other press starts a move. Move
 * events change the corners step by step from the previous event, clamped to the view, and the
 * grid is drawn only while a finger is down. On release the frame is mapped through
 * computeCropRect into image pixels for the listener, so setSelectedImageSize needs non-zero sizes
 * before any report means anything.
 */
package com.my.aihhy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.my.aihhy.R;

import me.jessyan.autosize.utils.ScreenUtils;

public class ChoiceBorderView extends View {

    /**
     * Receives the crop in image pixel coordinates; isDetail is false after a layout re-centre and
     * true after a gesture ends, and the last two arguments carry the clamped rectangle's width
     * and height, not the image's size.
     */
    public interface OnSizeChangeListener{
        void onSizeChanged(boolean isDetail, float left, float top, float right, float bottom, float selectedImageWidth, float selectedImageHeight);
    }
    private OnSizeChangeListener sizeChangeListener;

    /**
     * 视频类型标识
     */
    public static final String VIDEO_TYPE = "TYPE_VIDEO";
    /**
     * 图片类型标识
     */
    public static final String IMAGE_TYPE = "TYPE_IMAGE";

    /**
     * The cast truncates a fractional density, so on a 2.75 screen every size below uses 2 and the
     * default frame is 200 px square.
     */
    private final int density = (int) this.getResources().getDisplayMetrics().density;

    /**
     * 所选图像的宽度，用于换算裁剪区域
     */
    private float selectedImageWidth = 0;
    /**
     * 所选图像的高度，用于换算裁剪区域
     */
    private float selectedImageHeight = 0;

    // 边框宽度
    private float borderWidth = 100 * density;

    // 边框高度
    private float borderHeight = 100 * density;

    // 画笔粗细
    private final int strokeWidth = 3 * density;

    // 角标画笔粗细
    private final int handleStrokeWidth = 6 * density;

    // 角标长度
    private final int handleLength = 20 * density;

    // 是否触摸中
    private boolean isTouching = false;

    // 上一次触摸坐标
    private float lastTouchY = 0;
    /**
     * lastTouchX and lastTouchY hold the previous event's position, not the down point, so each
     * move event contributes only the step since the last one.
     */
    private float lastTouchX = 0;

    // X轴移动距离
    private float deltaX = 0;
    // Y轴移动距离
    private float deltaY = 0;
    // 画笔
    private final Paint paint = new Paint();
    // 四个角的坐标
    private final float[][] corners = new float[4][2];

    // 模式：移动
    private static final int MODE_MOVE = 16;
    // 模式：缩放
    private static final int MODE_RESIZE = 17;
    // 方向：缩小
    private static final int DIRECTION_SHRINK = 1;
    // 方向：放大
    private static final int DIRECTION_EXPAND = 0;
    // 左上角
    private static final int HANDLE_TOP_LEFT = 0;
    // 右上角
    private static final int HANDLE_TOP_RIGHT = 1;
    // 左下角
    private static final int HANDLE_BOTTOM_LEFT = 2;
    // 右下角
    private static final int HANDLE_BOTTOM_RIGHT = 3;

    /**
     * 当前触摸模式
     */
    private int touchMode = MODE_MOVE;

    /**
     * 当前角标
     */
    private int activeCorner = -1;

    /**
     * 移动方向
     */
    private int moveDirection = -1;

    /**
     * 拖拽距离
     */
    private float dragDistance;

    /**
     * View高度
     */
    private float viewHeight;

    /**
     * View宽度
     */
    private float viewWidth;

    public ChoiceBorderView(Context context) {
        this(context, null);
    }

    public ChoiceBorderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChoiceBorderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    /**
     * Replaces any earlier listener; with null, notifyListener skips the crop computation
     * entirely.
     */
    public void setOnImageDetailsSizeChange(OnSizeChangeListener sizeChangeListener){
        this.sizeChangeListener = sizeChangeListener;
    }
    /**
     * With density 3, strokeWidth is 9 and handleStrokeWidth 18, so handleInset is 4 (integer
     * division drops the half) and handleCenterOffset 13; onDraw shifts handle lines outward by
     * the inset so the thick handle's inner edge lines up with the thin border's, and starts each
     * arm 13 px out to cover the other arm's outer edge.
     */
    private final int handleInset = (handleStrokeWidth - strokeWidth) / 2;
    private final int handleCenterOffset = (handleStrokeWidth + strokeWidth) / 2;


    /**
     * 设置所选图像的宽高
     */
    public void setSelectedImageSize(float selectedImageWidth, float selectedImageHeight) {
        // computeCropRect divides by these.
        this.selectedImageWidth = selectedImageWidth;
        this.selectedImageHeight = selectedImageHeight;
    }

    /**
     * 判断是否为水平方向上的拖拽
     * 
     * @return X轴偏移量的绝对值 大于等于 Y轴偏移量的绝对值时返回true，反之返回false
     */
    private boolean isHorizontalDrag() {
        // Equal magnitudes count as horizontal, and both updateMoveDirection and moveCorners call
        // this, so they always pick the same axis.
        return Math.abs(deltaX) >= Math.abs(deltaY);
    }

    /**
     * 重置四个角的坐标
     */
    private void resetCorners() {
        // Index 0 is top-left, 1 top-right, 2 bottom-left, 3 bottom-right, with [0] as x and [1]
        // as y; the current borderWidth and borderHeight are kept, so a 300 px frame in a 1080 px
        // wide view spans x 390 to 690.
        corners[0][0] = ( viewWidth - borderWidth) / 2f;
        corners[0][1] = (viewHeight- borderHeight) / 2f;
        corners[1][0] = (viewWidth + borderWidth) / 2f;
        corners[1][1] = (viewHeight- borderHeight) / 2f;
        corners[2][0] = (viewWidth - borderWidth) / 2f;
        corners[2][1] = (viewHeight + borderHeight) / 2f;
        corners[3][0] = (viewWidth + borderWidth) / 2f;
        corners[3][1] = (viewHeight + borderHeight) / 2f;
        // Runs on every layout, so the listener gets an isDetail false report even before any
        // touch, computed with whatever image size is set at that moment.
        notifyListener(false);
    }
    
    /**
     * 对后续的移动偏移量进行修正
     */
    private void clampDelta() {
        // Both tests are strict, so an edge may never reach 0 or the view size; each axis is
        // zeroed on its own, so with left at 3 and deltaX -5 the frame stops horizontally but
        // still follows deltaY along the wall.
        if (touchMode == MODE_MOVE) {
            // 如果移动会导致边框超出视图，则将移动偏移量置0
            if (!(corners[0][0] + deltaX > 0 && corners[1][0] + deltaX < viewWidth)) {
                deltaX = 0;
            }
            if (!(corners[0][1] + deltaY > 0 && corners[2][1] + deltaY < viewHeight)) {
                deltaY = 0;
            }
        } else if (touchMode == MODE_RESIZE) {
            // 检查边界约束
            switch (activeCorner) {
                // Each case tests both coordinates of the active corner pushed outward by
                // dragDistance, although moveCorners changes only one axis; top-left at (40, 8)
                // with dragDistance 10 fails on y, so a horizontal widening is blocked too, and a
                // blocked step is dropped rather than shortened.
                case HANDLE_TOP_LEFT:
                    if (!(corners[0][0] - dragDistance > 0 && corners[0][1] - dragDistance > 0)) {
                        dragDistance = 0;
                    }
                    break;
                case HANDLE_TOP_RIGHT:
                    if (!(corners[1][0] + dragDistance < viewWidth && corners[1][1] - dragDistance > 0)) {
                        dragDistance = 0;
                    }
                    break;   
                case HANDLE_BOTTOM_LEFT:
                    if (!(corners[2][0] - dragDistance > 0 && corners[2][1] + dragDistance < viewHeight)) {
                        dragDistance = 0;
                    }
                    break;
                case HANDLE_BOTTOM_RIGHT:
                    if (!(corners[3][0] + dragDistance < viewWidth && corners[3][1] + dragDistance < viewHeight)) {
                        dragDistance = 0;
                    }
                    break;
            }
        }
    }

    /**
     * 查找被触摸的角标
     *
     * @return 被触摸的角标，未触摸到时返回-1
     */
    private int findTouchedCorner(float x, float y) {
        // Corners are tried in index order and the first within handleLength (60 px at density 3)
        // wins, so on a small frame where two circles overlap the lower index is chosen.
        for (int i = 0; i < corners.length; i++) {
            float x1 = corners[i][0];
            float y1 = corners[i][1];
            if (handleLength >= Math.sqrt((float) Math.pow(x - x1, 2) + (float) Math.pow(y - y1, 2))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 更新移动方向
     */
    private void updateMoveDirection() {
        // 判断拖拽方向
        boolean isHorizontal = isHorizontalDrag();
        // Dragging a corner away from the frame along the dominant axis expands. When both deltas
        // are 0, the horizontal branch runs and yields expand.
        switch (activeCorner) {
            case HANDLE_TOP_LEFT:
                moveDirection = isHorizontal ? (deltaX <= 0 ? DIRECTION_EXPAND : DIRECTION_SHRINK) : (deltaY <= 0 ? DIRECTION_EXPAND : DIRECTION_SHRINK);
                break;
            case HANDLE_TOP_RIGHT:
                moveDirection = isHorizontal ? (deltaX >= 0 ? DIRECTION_EXPAND : DIRECTION_SHRINK) : (deltaY <= 0 ? DIRECTION_EXPAND : DIRECTION_SHRINK);
                break;
            case HANDLE_BOTTOM_LEFT:
                moveDirection = isHorizontal ? (deltaX <= 0 ? DIRECTION_EXPAND : DIRECTION_SHRINK) : (deltaY <= 0 ? DIRECTION_SHRINK : DIRECTION_EXPAND);
                break;
            case HANDLE_BOTTOM_RIGHT:
                moveDirection = isHorizontal ? (deltaX >= 0 ? DIRECTION_EXPAND : DIRECTION_SHRINK) : (deltaY <= 0 ? DIRECTION_SHRINK : DIRECTION_EXPAND);
                break;
        }
    }

    /**
     * 移动角标
     */
    private void moveCorners(int activeCorner, float deltaX, float deltaY) {
        // The deltaX and deltaY parameters only supply the sign, while isHorizontalDrag reads the
        // fields of the same value; the amount is always dragDistance on one axis, so dragging
        // top-left by (-6, 4) moves corners 0 and 2 left by 6 and leaves y untouched.
        final boolean isHorizontalDrag = isHorizontalDrag();
        // Each case moves the active corner together with the corner sharing that edge, which
        // keeps the four points an axis-aligned rectangle for onDraw and updateBorderSize.
        switch (activeCorner) {
            case HANDLE_TOP_LEFT:
                if (isHorizontalDrag) {
                    // 水平拖拽为X轴偏移量
                    if (deltaX > 0) {
                        // 向右拖拽 -> 边框缩小
                        corners[0][0] += dragDistance;
                        corners[2][0] += dragDistance;
                    } else if (deltaX < 0) {
                        // 向左拖拽 -> 边框放大
                        corners[0][0] -= dragDistance;
                        corners[2][0] -= dragDistance;
                    }
                } else {
                    // 垂直拖拽为Y轴偏移量
                    if (deltaY > 0) {
                        // 向下拖拽 -> 边框缩小
                        corners[0][1] += dragDistance;
                        corners[1][1] += dragDistance;
                    } else if (deltaY < 0) {
                        // 向上拖拽 -> 边框放大
                        corners[0][1] -= dragDistance;
                        corners[1][1] -= dragDistance;
                    }
                }
                break;
            case HANDLE_TOP_RIGHT:
                if (isHorizontalDrag) {
                    // 水平拖拽为X轴偏移量
                    if (deltaX > 0) {
                        // 向右拖拽 -> 边框放大
                        corners[1][0] += dragDistance;
                        corners[3][0] += dragDistance;
                    } else if (deltaX < 0) {
                        // 向左拖拽 -> 边框缩小
                        corners[1][0] -= dragDistance;
                        corners[3][0] -= dragDistance;
                    }
                } else {
                    // 垂直拖拽为Y轴偏移量
                    if (deltaY > 0) {
                        // 向下拖拽 -> 边框缩小
                        corners[1][1] += dragDistance;
                        corners[0][1] += dragDistance;
                    } else if (deltaY < 0) {
                        // 向上拖拽 -> 边框放大
                        corners[1][1] -= dragDistance;
                        corners[0][1] -= dragDistance;
                    }
                }
                break;
            case HANDLE_BOTTOM_LEFT:
                if (isHorizontalDrag) {
                    // 水平拖拽为X轴偏移量
                    if (deltaX > 0) {
                        // 向右拖拽 -> 边框缩小
                        corners[0][0] += dragDistance;
                        corners[2][0] += dragDistance;
                    } else if (deltaX < 0) {
                        // 向左拖拽 -> 边框放大
                        corners[0][0] -= dragDistance;
                        corners[2][0] -= dragDistance;
                    }
                } else {
                    // 垂直拖拽为Y轴偏移量
                    if (deltaY > 0) {
                        // 向下拖拽 -> 边框放大
                        corners[2][1] += dragDistance;
                        corners[3][1] += dragDistance;
                    } else if (deltaY < 0) {
                        // 向上拖拽 -> 边框缩小
                        corners[2][1] -= dragDistance;
                        corners[3][1] -= dragDistance;
                    }
                }
                break;
            case HANDLE_BOTTOM_RIGHT:
                if (isHorizontalDrag) {
                    // 水平拖拽为X轴偏移量
                    if (deltaX > 0) {
                        // 向右拖拽 -> 边框放大
                        corners[1][0] += dragDistance;
                        corners[3][0] += dragDistance;
                    } else if (deltaX < 0) {
                        // 向左拖拽 -> 边框缩小
                        corners[1][0] -= dragDistance;
                        corners[3][0] -= dragDistance;
                    }
                } else {
                    // 垂直拖拽为Y轴偏移量
                    if (deltaY > 0) {
                        // 向下拖拽 -> 边框放大
                        corners[2][1] += dragDistance;
                        corners[3][1] += dragDistance;
                    } else if (deltaY < 0) {
                        // 向上拖拽 -> 边框缩小
                        corners[2][1] -= dragDistance;
                        corners[3][1] -= dragDistance;
                    }
                }
                break;
        }   
    }

    /**
     * 更新边框大小
     */
    private void updateBorderSize() {
        // Corners 0 and 1 share a y and corners 0 and 2 share an x, so these distances reduce to
        // the plain width and height; this must follow moveCorners because onDraw's grid,
        // resetCorners and computeCropRect all read the stored sizes.
        float x1 = corners[0][0], y1 = corners[0][1];
        float x2 = corners[1][0], y2 = corners[1][1];
        float x3 = corners[2][0], y3 = corners[2][1];
        borderWidth = (float) Math.sqrt((float) Math.pow(x1 - x2, 2) + (float) Math.pow(y1 - y2, 2));
        borderHeight = (float) Math.sqrt((float) Math.pow(x1 - x3, 2) + (float) Math.pow(y1 - y3, 2));
    }

    /**
     * 计算裁剪框在所选图像中的区域
     * @param viewWidth view宽度
     * @param viewHeight view高度
     * @param imageWidth 所选图像的宽度
     * @param imageHeight 所选图像的高度
     * @param left 裁剪框左上角顶点x坐标
     * @param top 裁剪框左上角顶点y坐标
     * @return RectF 裁剪框区域
     */
    private RectF computeCropRect(float viewWidth, float viewHeight, float imageWidth, float imageHeight, float left, float top) {
        int[] screenSize = ScreenUtils.getScreenSize(this.getContext());
        int screenWidth = screenSize[0];
        int screenHeight = screenSize[1];
        
        float screenRatio = screenWidth / (screenHeight * 1.0f);
        
        // imageWidth and imageHeight come from setSelectedImageSize and start at 0. Until it is
        // called with non-zero sizes, resize is infinite and the rectangle holds non-finite values.
        float selectedImageRatio = imageWidth / imageHeight;
        
        // 图像按视图缩放的倍数(fitCenter)
        float resize = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
        
        // The image is fitted inside the view, as the preview shows it, so one scaled side equals
        // the view's and the other leaves equal bands. Example: a 1080x1920 view and a 2160x3000
        // image give resize 0.5, displayed height 1500, realOffsetX 0 and realOffsetY 210. A frame
        // top at 310 then maps to image row (310 - 210) / 0.5 = 200.
        float realSelectedImageWidth = resize * imageWidth;
        float realSelectedImageHeight = resize * imageHeight;
        
        float realOffsetX = (viewWidth - realSelectedImageWidth) * 0.5f;
        float realOffsetY = (viewHeight - realSelectedImageHeight) * 0.5f;

        // Dividing by the fit scale turns view pixels into image pixels; with the resize of 0.5
        // from the example below, a 300 px frame spans 600 image pixels.
        float realBorderWidth = borderWidth / resize;
        float realBorderHeight = borderHeight / resize;

        RectF rectF = new RectF();

        Log.e("ttt", "screenRatio= " + screenRatio);
        Log.e("ttt", "selectedImageRatio= " + selectedImageRatio);
        Log.e("ttt", "viewWidth= " + viewWidth);
        Log.e("ttt", "viewHeight= " + viewHeight);
        Log.e("ttt", "screenWidth= " + screenWidth);
        Log.e("ttt", "screenHeight= " + screenHeight);
        Log.e("ttt", "selectedImageWidth= " + imageWidth);
        Log.e("ttt", "selectedImageHeight= " + imageHeight);
        Log.e("ttt", "realSelectedImageWidth= " + realSelectedImageWidth);
        Log.e("ttt", "realSelectedImageHeight= " + realSelectedImageHeight);
        Log.e("ttt", "offsetX= " + realOffsetX);
        Log.e("ttt", "offsetY= " + realOffsetY);
        
        // Removing the band offset before dividing maps view coordinates into image coordinates; a
        // frame starting in the band left of the picture gives a negative left, handled by the
        // clamps below.
        rectF.left = (left - realOffsetX) / resize;
        rectF.top = (top - realOffsetY) / resize;
        
        rectF.right = rectF.left + realBorderWidth;
        rectF.bottom = rectF.top + realBorderHeight;

        Log.e("ttt", "left= " + rectF.left + " top= " + rectF.top + " width= " + rectF.width() + " height= " + rectF.height());
        
        // Right and bottom were derived from the unclamped left and top, and width() and height()
        // are read after the clamps, so clamping changes the reported size. Example: left -3
        // becomes 1 while right stays put, so the width shrinks by 4. Right and bottom are clamped
        // only when strictly beyond the image, so a value equal to imageWidth is kept. A frame
        // wholly in the band above, below or beside the image has both its edges on that side
        // clamped, so its size there is 0, never negative.
        if (rectF.left <= 1){
            rectF.left = 1;
        }
        if (rectF.top <= 1){
            rectF.top = 1;
        }
        if (rectF.right > imageWidth){
            rectF.right = imageWidth - 1;
        }
        if (rectF.bottom > imageHeight){
            rectF.bottom = imageHeight - 1;
        }
        if (rectF.right <= 1){
            rectF.right = 1;
        }
        if (rectF.bottom <= 1){
            rectF.bottom = 1;
        }
        if (rectF.left > imageWidth){
            rectF.left = imageWidth - 1;
        }
        if (rectF.top > imageHeight){
            rectF.top = imageHeight - 1;
        }
        return rectF;
    }
    
    /**
     * isCallBack is passed on as isDetail: resetCorners sends false, and the end of a gesture
     * sends true.
     */
    private void notifyListener(boolean isCallBack){
        if (sizeChangeListener != null){
            // Only corner 0 is needed because the size comes from borderWidth and borderHeight.
            RectF rectF = computeCropRect(viewWidth, viewHeight, selectedImageWidth, selectedImageHeight, corners[0][0], corners[0][1]);
            sizeChangeListener.onSizeChanged(isCallBack, rectF.left, rectF.top, rectF.right, rectF.bottom, rectF.width(), rectF.height());
        }
    }

    /**
     * The shared Paint is reconfigured in each section because the grid sets a 1 px width; the
     * handle section relies on the STROKE style set by the border section just before it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 1. 白色外边框
        paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // Corners 0 and 3 are opposite, so they alone define the rectangle; the stroke straddles
        // the edge, with half its width outside the frame.
        canvas.drawRect(corners[0][0], corners[0][1], corners[3][0], corners[3][1], paint);
        // 2. 白色角标
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(handleStrokeWidth);
        paint.setAntiAlias(true);
        // 左上角
        canvas.drawLine(corners[0][0] - handleCenterOffset, corners[0][1] - handleInset, corners[0][0] - handleInset + handleLength, corners[0][1] - handleInset, paint);
        // At density 3 this arm runs from x0 - 13 to x0 + 56 along y0 - 4, so it covers the
        // vertical arm's outer edge and reaches handleLength inward.
        canvas.drawLine(corners[0][0] - handleInset, corners[0][1] - handleCenterOffset, corners[0][0] - handleInset, corners[0][1] - handleInset + handleLength, paint);
        // 左下角
        canvas.drawLine(corners[2][0] - handleCenterOffset, corners[2][1] + handleInset, corners[2][0] - handleInset + handleLength, corners[2][1] + handleInset, paint);
        // Bottom handles draw their vertical arm upward and right handles draw their horizontal
        // arm leftward, so every L points into the frame.
        canvas.drawLine(corners[2][0] - handleInset, corners[2][1] + handleInset, corners[2][0] - handleInset, corners[2][1] + handleInset - handleLength, paint);
        // 右上角
        canvas.drawLine(corners[1][0] + handleInset, corners[1][1] - handleInset, corners[1][0] + handleInset - handleLength, corners[1][1] - handleInset, paint);
        canvas.drawLine(corners[1][0] + handleInset, corners[1][1] - handleCenterOffset, corners[1][0] + handleInset, corners[1][1] - handleInset + handleLength, paint);
        // 右下角
        canvas.drawLine(corners[3][0] + handleCenterOffset, corners[3][1] + handleInset, corners[3][0] + handleInset - handleLength, corners[3][1] + handleInset, paint);
        canvas.drawLine(corners[3][0] + handleInset, corners[3][1] + handleInset, corners[3][0] + handleInset, corners[3][1] + handleInset - handleLength, paint);
        // 3. 白色网格线
        if (isTouching){
            // Grid lines sit one third in from each edge using the stored sizes, so a 300 px wide
            // frame gets vertical lines at x0 + 100 and x1 - 100; their ends are pulled in by
            // handleInset to stay off the border stroke.
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(1);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            // 垂直线[左上到左下]
            canvas.drawLine(corners[0][0] + borderWidth / 3, corners[0][1] + handleInset, corners[2][0] + borderWidth / 3, corners[2][1] - handleInset, paint);
            // 垂直线[右上到右下]
            canvas.drawLine(corners[1][0] - borderWidth / 3, corners[1][1] + handleInset, corners[3][0] - borderWidth / 3, corners[3][1] - handleInset, paint);
            // 水平线[左上到右上]
            canvas.drawLine(corners[0][0] + handleInset, corners[0][1] + borderHeight / 3, corners[1][0] - handleInset, corners[1][1] + borderHeight / 3, paint);
            // 水平线[左下到右下]
            canvas.drawLine(corners[2][0] + handleInset, corners[2][1] - borderHeight / 3, corners[3][0] - handleInset, corners[3][1] - borderHeight / 3, paint);
        }
    }
    
    /**
     * Runs on every layout pass, not only on a size change, and each pass re-centres the frame, so
     * a position set by dragging is lost when another layout occurs.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 记录视图高度
        viewHeight = this.getHeight();
        // 记录视图宽度
        viewWidth = this.getWidth();
        // 重置四个点坐标
        resetCorners();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 手指触摸点坐标
        final float x = event.getX();
        final float y = event.getY();

        // getAction is not masked, so secondary-finger down and up events carry index bits and
        // match no case, and coordinates come from the first pointer.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;

                // The second search returns the same index as the first, so activeCorner is only
                // set when the press is on a handle; otherwise it keeps its previous value, which
                // is read only in resize mode.
                if (findTouchedCorner(event.getX(), event.getY()) != -1) {
                    touchMode = MODE_RESIZE;
                    activeCorner = findTouchedCorner(event.getX(), event.getY());
                } else {
                    touchMode = MODE_MOVE;
                }
                // 记录初始触摸位置
                lastTouchX = x;
                lastTouchY = y;
                invalidate();
                break;
            // Deltas are relative to the previous event, and the last position is updated even
            // when clamping zeroes the step, so blocked motion is discarded rather than saved up.
            case MotionEvent.ACTION_MOVE:
                // 计算偏移量
                deltaX = x - lastTouchX;
                deltaY = y - lastTouchY;
                // 更新移动方向
                updateMoveDirection();
                if (touchMode == MODE_MOVE) {
                    // 修正移动偏移量
                    clampDelta();
                    for (int i = 0; i < corners.length; i++) {
                        corners[i][0] += deltaX;
                        corners[i][1] += deltaY;
                        invalidate();
                    }
                } else if (touchMode == MODE_RESIZE) {
                    // dragDistance is never negative; when expanding, clampDelta may zero it, and
                    // when shrinking, the guard zeroes it if either side would fall to
                    // handleLength * 2 - handleCenterOffset or below (107 px at density 3), so a
                    // 110 px wide frame cannot be narrowed by 5, and a frame at its minimum height
                    // cannot be narrowed at all.
                    dragDistance = Math.max(Math.abs(deltaX), Math.abs(deltaY));
                    if (moveDirection == DIRECTION_EXPAND) {
                        clampDelta();
                    } else if (moveDirection == DIRECTION_SHRINK
                            // 如果操作会导致边框变得过小，则停止继续操作
                            && (borderWidth - Math.abs(dragDistance) <= handleLength * 2 - handleCenterOffset ||
                                borderHeight - Math.abs(dragDistance) <= handleLength * 2 - handleCenterOffset)) {
                        dragDistance = 0;
                    }
                    // 移动角标
                    moveCorners(activeCorner, deltaX, deltaY);
                    // 更新边框大小
                    updateBorderSize();
                    invalidate();
                }
                // 更新上次触摸位置
                lastTouchX = x;
                lastTouchY = y;
                break;
            // Every gesture ends with one isDetail true report, including plain moves, and
            // touchMode returns to move so the next press starts fresh.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                touchMode = MODE_MOVE;
                notifyListener(true);
                invalidate();
                break;
        }
        // Returning true claims every down event, even one outside the frame, so the MOVE and UP
        // events of that gesture keep arriving here.
        return true;
    }
}
