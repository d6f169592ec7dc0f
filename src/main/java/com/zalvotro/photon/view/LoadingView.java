/*
 * Draws four colored dots on the corners of a square centered in the view and animates them as a
 * looping spinner. A repeating 400 ms animator slides each dot along one side to its clockwise
 * neighbor's corner. On every repeat it snaps the dots back to the home corners held in the mOld*
 * balls and rotates the color list by one, so each color seems to keep traveling around the
 * square. onDraw paints the current ball positions, offset to the center recorded in onSizeChanged
 * and multiplied by the integer scale factor.
 */
package com.zalvotro.photon.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.utils.ScreenUtils;

import java.util.LinkedList;
import java.util.List;

public class LoadingView extends View {


    /**
     * The colors are handed out by list order: index 0 to top-left, 1 to top-right, 2 to
     * bottom-right and 3 to bottom-left.
     */
    private static final String COLOR_ONE = "#eeb269";
    private static final String COLOR_TWO = "#4dbe9e";
    private static final String COLOR_THREE = "#dc5753";
    private static final String COLOR_FOUR = "#354d59";

    /**
     * Radius and half the side of the square, in units that drawCircle multiplies by mScale; with
     * mScale 3 a dot is 15 px in radius and sits 24 px from the center on each axis.
     */
    private static final int RADIUS = 5;
    private static final int DISTANCE = 8;

    private Paint mPaint;

    /**
     * Fixed home positions; the animator reads them as the start of each slide and never writes
     * them.
     */
    private Ball mOldBallLT;
    private Ball mOldBallRT;
    private Ball mOldBallRB;
    private Ball mOldBallLB;
    /**
     * Moving balls that are drawn; during a cycle only one coordinate of each changes.
     */
    private Ball mBallLT;
    private Ball mBallRT;
    private Ball mBallRB;
    private Ball mBallLB;

    /**
     * Current color order, rotated in place on each repeat.
     */
    private List<Integer> mColorList;
    private int mMidHeight;
    private int mMidWidth;

    /**
     * Value from ScreenUtils.getScreenDensity truncated to an int, so 2.75 becomes 2.
     */
    private int mScale;

    private ValueAnimator mAnimator;

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        // Starts hidden; the animator's start listener makes it visible 200 ms after the animation
        // starts.
        setVisibility(INVISIBLE);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mColorList = new LinkedList<>();
        mColorList.add(Color.parseColor(COLOR_ONE));
        mColorList.add(Color.parseColor(COLOR_TWO));
        mColorList.add(Color.parseColor(COLOR_THREE));
        mColorList.add(Color.parseColor(COLOR_FOUR));
        mScale = (int) ScreenUtils.getScreenDensity(PhotonApplication.getContext());
        mBallLT = new Ball(RADIUS, -DISTANCE, -DISTANCE, mColorList.get(0));
        mBallRT = new Ball(RADIUS, DISTANCE, -DISTANCE, mColorList.get(1));
        mBallRB = new Ball(RADIUS, DISTANCE, DISTANCE, mColorList.get(2));
        mBallLB = new Ball(RADIUS, -DISTANCE, DISTANCE, mColorList.get(3));

        mOldBallLT = new Ball(RADIUS, -DISTANCE, -DISTANCE, mColorList.get(0));
        mOldBallRT = new Ball(RADIUS, DISTANCE, -DISTANCE, mColorList.get(1));
        mOldBallRB = new Ball(RADIUS, DISTANCE, DISTANCE, mColorList.get(2));
        mOldBallLB = new Ball(RADIUS, -DISTANCE, DISTANCE, mColorList.get(3));
        // The animator starts here and repeats while the view is attached to a window.
        setAnimator();
    }

    private void setAnimator() {

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The value runs from 0 to 1, eased by the interpolator; delta spans one full
                // side, 2 * 8 = 16 units, so at 0.5 each moving ball is halfway to the next
                // corner.
                float scale = (float) animation.getAnimatedValue();

                float delta = (DISTANCE * 2) * scale;

                // Top-left moves right, top-right down, bottom-left up and bottom-right left, a
                // clockwise sweep that ends with each ball on its neighbor's home corner, e.g.
                // top-left goes from (-8,-8) to (8,-8).
                mBallLT.centerX = mOldBallLT.centerX + delta;
                mBallRT.centerY = mOldBallRT.centerY + delta;
                mBallLB.centerY = mOldBallLB.centerY - delta;
                mBallRB.centerX = mOldBallRB.centerX - delta;
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(VISIBLE);
                    }
                }, 200);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Moves the last color to the front: [a,b,c,d] becomes [d,a,b,c], so top-right now
                // gets the color the top-left ball carried into that corner and the picture does
                // not jump when positions reset below.
                mColorList.add(0, mColorList.remove(3));
                mBallLT.color = mColorList.get(0);
                mBallRT.color = mColorList.get(1);
                mBallRB.color = mColorList.get(2);
                mBallLB.color = mColorList.get(3);
                // Back to the home corners for the next cycle; only the coordinate the update
                // listener changed needs resetting.
                mBallLT.centerX = mOldBallLT.centerX;
                mBallRT.centerY = mOldBallRT.centerY;
                mBallLB.centerY = mOldBallLB.centerY;
                mBallRB.centerX = mOldBallRB.centerX;
            }
        });
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(400);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.start();
        // Kept so attach and detach can check and cancel the running loop.
        mAnimator = valueAnimator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircle(mBallLT, canvas);
        drawCircle(mBallRT, canvas);
        drawCircle(mBallLB, canvas);
        drawCircle(mBallRB, canvas);
        // Schedules the next frame unconditionally, so the view keeps redrawing as the animator
        // moves the balls.
        invalidate();
    }

    public void drawCircle(Ball ball, Canvas canvas) {
        mPaint.setColor(ball.color);
        // Ball coordinates are relative to the center; before the first onSizeChanged the center
        // is 0,0. The radius is read from the top-left ball, and all four share RADIUS.
        canvas.drawCircle(ball.centerX * mScale + mMidWidth, ball.centerY * mScale + mMidHeight,
                mBallLT.radius * mScale, mPaint);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer halves of the size form the drawing origin, e.g. 101 x 51 px gives 50, 25.
        mMidHeight = h / 2;
        mMidWidth = w / 2;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached again after a detach gets a new animator.
        if (!mAnimator.isStarted()) setAnimator();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling ends the infinite repeat; isStarted then reports false, which
        // onAttachedToWindow checks.
        mAnimator.cancel();
    }

    /**
     * Mutable position and color record; the animator listeners write these fields directly and
     * onDraw reads them.
     */
    public class Ball {
        @Keep
        public float radius;
        public float centerX;
        public float centerY;
        public int color;

        public Ball(float radius, float centerX, float centerY, int color) {
            this.radius = radius;
            this.centerX = centerX;
            this.centerY = centerY;
            this.color = color;
        }
    }
}
