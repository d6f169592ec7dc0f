package com.zalvotro.photon.view.customerview.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.utils.LogUtil;
import com.zalvotro.photon.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * 扫描页面的动画
 */
public class ScanView extends View {
    /**
     * 观察者观察的区域，用户扫描用户的图片、二维码.etc
     */
    private Rect mRefreshRect;
    /**
     * Pixels per dp; every dp constant below is multiplied by it, then truncated to int.
     */
    private final float mScreenDensity;
    /**
     * 扫描区域的水平偏移
     */
    private final int mMarginLeft;
    /**
     * 扫描区域的垂直偏移
     */
    private final int mMarginTop;
    private Rect mLineRect;
    private int mCornerHeight;
    private int mCornerWidth;
    /**
     * Corner bar size in dp: at density 3 a bar is 84 px long and 15 px thick.
     */
    private static final int CORNER_RECT_WIDTH = 28;
    private static final int CORNER_RECT_HEIGHT = 5;
    private Paint mRectPaint, mLinePaint;
    /**
     * The eight corner bars in frame coordinates, drawn after the canvas is translated by the
     * margins.
     */
    private List<Rect> mDrawRectList;
    /**
     * Templates at the frame origin: mHorRect is the wide top-left bar, mVerRect the tall one, and
     * both are also copied to place the other corners.
     */
    private final Rect mHorRect;
    private final Rect mVerRect;
    /**
     * 中间透明区域的边长
     */
    private int mRealSide;
    /**
     * CLEAR sets the covered pixels to fully transparent, which cuts the see-through window out of
     * the dim backdrop.
     */
    private Paint mClearPaint;
    private Rect mCenterRect;
    private Bitmap mBmpLine;

    public ScanView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mScreenDensity = ScreenUtils.getScreenDensity(context);
        mCornerHeight = (int) (CORNER_RECT_HEIGHT * mScreenDensity);
        mCornerWidth = (int) (CORNER_RECT_WIDTH * mScreenDensity);
        int color = Color.rgb(8, 181, 201);
        mRectPaint = new Paint();
        mRectPaint.setColor(color);
        mLinePaint = new Paint(mRectPaint);
        mLinePaint.setStrokeWidth(2 * mScreenDensity);
        mLinePaint.setStyle(Paint.Style.STROKE);
        // With SRC_IN the stroke shows only where the canvas already has pixels, here the dimmed
        // backdrop.
        mLinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mDrawRectList = new ArrayList<>();
        mHorRect = new Rect(0, 0, mCornerWidth, mCornerHeight);
        mVerRect = new Rect(0, 0, mCornerHeight, mCornerWidth);
        mClearPaint = new Paint();
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mBmpLine = BitmapFactory.decodeResource(PhotonApplication.getResourcesLoader(), R.mipmap.scan_ling);
        // The 65 dp left margin plus the 5 dp bar thickness on each side of the window leaves 65
        // dp on the right too, since the window side is the width minus 140 dp.
        mMarginLeft = (int) (65 * mScreenDensity);
        mMarginTop = (int) (75 * mScreenDensity);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Rebuilds the corner bars, window, scan line and refresh area from the view width; clearing
     * the list first keeps repeated measures from stacking duplicate bars.
     */
    private void initData(final int width) {
        mDrawRectList.clear();
        mDrawRectList.add(mHorRect);
        mDrawRectList.add(mVerRect);
        // Example: width 1080 at density 3 gives 1080 - 420 = 660 px.
        mRealSide = (int) (width - 70 * mScreenDensity * 2);
        Rect rect_hor_right_top = new Rect(mHorRect);
        //横+竖= 角度高度
        rect_hor_right_top.offset(mRealSide - mCornerWidth + 2 * mCornerHeight, 0);
        mDrawRectList.add(rect_hor_right_top);
        Rect rect_hor_left_bottom = new Rect(mHorRect);
        // The offset cornerHeight + side puts the bar in the band just below the window.
        rect_hor_left_bottom.offset(0, mCornerHeight + mRealSide);
        mDrawRectList.add(rect_hor_left_bottom);
        Rect rect_hor_right_bottom = new Rect(mHorRect);
        rect_hor_right_bottom.offset(mRealSide - mCornerWidth + 2 * mCornerHeight, mCornerHeight + mRealSide);
        mDrawRectList.add(rect_hor_right_bottom);
        Rect rect_ver_right_top = new Rect(mVerRect);
        // Vertical bars for the right corners sit in the band just right of the window.
        rect_ver_right_top.offset(mCornerHeight + mRealSide, 0);
        mDrawRectList.add(rect_ver_right_top);
        Rect rect_ver_left_bottom = new Rect(mVerRect);
        rect_ver_left_bottom.offset(0, mRealSide - mCornerWidth + 2 * mCornerHeight);
        mDrawRectList.add(rect_ver_left_bottom);
        Rect rect_ver_right_bottom = new Rect(mVerRect);
        rect_ver_right_bottom.offset(mCornerHeight + mRealSide, mRealSide - mCornerWidth + 2 * mCornerHeight);
        mDrawRectList.add(rect_ver_right_bottom);
        // The scan line spans the full frame width, is 5 dp tall and starts 10 px down.
        mLineRect = new Rect(0, 10, mCornerHeight * 2 + mRealSide, (int) (5 * mScreenDensity) + 10);
        // The window is inset by one bar thickness, so the bars frame it on every side.
        mCenterRect = new Rect(mCornerHeight, mCornerHeight, mRealSide + mCornerHeight, mRealSide + mCornerHeight);
        // The window-sized square moved into view pixels by the margins; it is not inset by the
        // bar thickness.
        mRefreshRect = new Rect(0, 0, mRealSide, mRealSide);
        mRefreshRect.offset(mMarginLeft, mMarginTop);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The geometry depends on the final width, so it is rebuilt after every measure.
        initData(getMeasuredWidth());
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // 255 * 3 / 4 = 191 alpha, which is about 75% black.
        canvas.drawARGB(255 * 3 / 4, 0, 0, 0);
        canvas.translate(mMarginLeft, mMarginTop);
        for (Rect rect : mDrawRectList) {
            canvas.drawRect(rect, mRectPaint);
        }
        // The stroke straddles the window edge; the CLEAR fill that follows erases its inner half
        // and the dim inside, leaving the outer half as a border.
        canvas.drawRect(mCenterRect, mLinePaint);
        canvas.drawRect(mCenterRect, mClearPaint);
        canvas.drawBitmap(mBmpLine, null, mLineRect, null);
        mLineRect.offset(0, 2);
        if (mLineRect.bottom > mRealSide) {
            mLineRect.offsetTo(0, (int) (CORNER_RECT_HEIGHT * mScreenDensity));
        }
        // Asks for another frame over just this area, which keeps the animation looping.
        invalidate(mRefreshRect);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the line bitmap's pixels, which are decoded once in the constructor.
        mBmpLine.recycle();
    }

    /**
     * The scan window in view pixels; it is null until the first measure.
     */
    public Rect getEffectiveArea() {
        LogUtil.LOGD(this, "getEffectiveArea:" + (mRefreshRect == null ? null : mRefreshRect.toShortString()));
        return mRefreshRect;
    }
}
