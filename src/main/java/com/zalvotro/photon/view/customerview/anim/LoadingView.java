/*
 * Draws four coloured dots at the corners of a small square around the view centre and moves them
 * so they seem to chase each other clockwise. One repeating ValueAnimator slides each dot one
 * corner clockwise per 400 ms cycle, measured from the fixed start positions kept in the mOld
 * balls. On each repeat the dots jump back to those positions while the colours rotate one step,
 * so the motion looks continuous. Coordinates are unscaled units, turned into pixels around the
 * centre only at draw time. The view starts invisible, is shown 200 ms after the animator starts,
 * and detaching stops the animator.
 */
package com.zalvotro.photon.view.customerview.anim;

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

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.utils.ScreenUtils;

import java.util.LinkedList;
import java.util.List;

public class LoadingView extends View {
  /**
   * This is half the side of the square in unscaled units; each dot travels 2 × DISTANCE = 16
   * units per cycle.
   */
  private static final int DISTANCE = 8;
  private static final int RADIUS = 5;
  private static final String COLOR_FOUR = "#354d59";
  private static final String COLOR_THREE = "#dc5753";
  private static final String COLOR_TWO = "#4dbe9e";
  private static final String COLOR_ONE = "#eeb269";
  private Ball mOldBallRB;
  private Ball mOldBallRT;
  private Ball mOldBallLB;
  private Ball mOldBallLT;
  private int mMidHeight;
  private int mMidWidth;
  private List<Integer> mColorList;
  private Ball mBallLT;
  private Ball mBallRT;
  private Ball mBallRB;
  private Ball mBallLB;
  private Paint mPaint;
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
    setVisibility(View.INVISIBLE);
    mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mColorList = new LinkedList<>();
    mColorList.add(Color.parseColor(COLOR_ONE));
    mColorList.add(Color.parseColor(COLOR_TWO));
    mColorList.add(Color.parseColor(COLOR_THREE));
    mColorList.add(Color.parseColor(COLOR_FOUR));

    // The density is truncated to a whole number, so 2.75 becomes 2. It multiplies every
    // coordinate and the radius.
    mScale = (int) ScreenUtils.getScreenDensity(PhotonApplication.getContext());
    mBallLT = new Ball(RADIUS, -DISTANCE, -DISTANCE, mColorList.get(0));
    mBallRT = new Ball(RADIUS, DISTANCE, -DISTANCE, mColorList.get(1));
    mBallRB = new Ball(RADIUS, DISTANCE, DISTANCE, mColorList.get(2));
    mBallLB = new Ball(RADIUS, -DISTANCE, DISTANCE, mColorList.get(3));
    mOldBallLT = new Ball(RADIUS, -DISTANCE, -DISTANCE, mColorList.get(0));
    mOldBallRT = new Ball(RADIUS, DISTANCE, -DISTANCE, mColorList.get(1));
    mOldBallRB = new Ball(RADIUS, DISTANCE, DISTANCE, mColorList.get(2));
    mOldBallLB = new Ball(RADIUS, -DISTANCE, DISTANCE, mColorList.get(3));
    // The animator is created and started here in the constructor, before the view is attached.
    setAnimator();
  }

  private void setAnimator() {
    mAnimator = ValueAnimator.ofFloat(0f, 1f);
    mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // Halfway through a cycle the value is 0.5 and shift is 8, so the top-left dot sits at x =
        // 0, midway to the top-right corner. Likewise the top-right dot moves down, the
        // bottom-right left and the bottom-left up.
        float shift = (float) animation.getAnimatedValue() * DISTANCE * 2;
        mBallLT.centerX = mOldBallLT.centerX + shift;
        mBallRT.centerY = mOldBallRT.centerY + shift;
        mBallLB.centerY = mOldBallLB.centerY - shift;
        mBallRB.centerX = mOldBallRB.centerX - shift;
      }
    });
    mAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        postDelayed(new Runnable() {
          @Override
          public void run() {
            setVisibility(View.VISIBLE);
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
        // rotate the colors one position clockwise
        mColorList.add(0, mColorList.remove(3));
        // Colours [A, B, C, D] become [D, A, B, C], so the top-left dot takes the colour of the
        // bottom-left dot that just reached its corner, and so on around the square. This needs
        // exactly four entries in the list.
        mBallLT.color = mColorList.get(0);
        mBallRT.color = mColorList.get(1);
        mBallRB.color = mColorList.get(2);
        mBallLB.color = mColorList.get(3);
        // Resetting to the start corners undoes the full shift of the finished cycle; together
        // with the colour step, the jump does not show.
        mBallLT.centerX = mOldBallLT.centerX;
        mBallRT.centerY = mOldBallRT.centerY;
        mBallLB.centerY = mOldBallLB.centerY;
        mBallRB.centerX = mOldBallRB.centerX;
      }
    });
    mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    mAnimator.setDuration(400);
    mAnimator.setRepeatCount(ValueAnimator.INFINITE);
    mAnimator.start();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawCircle(mBallLT, canvas);
    drawCircle(mBallRT, canvas);
    drawCircle(mBallLB, canvas);
    drawCircle(mBallRB, canvas);
    // Requesting a redraw from onDraw repaints every frame, which picks up the positions the
    // update listener writes.
    invalidate();
  }

  public class Ball {
    public float centerX;
    public float centerY;
    @Keep
    public float radius;
    public int color;

    public Ball(float radius, float centerX, float centerY, int color) {
      this.radius = radius;
      this.centerX = centerX;
      this.centerY = centerY;
      this.color = color;
    }
  }

  public void drawCircle(Ball ball, Canvas canvas) {
    mPaint.setColor(ball.color);
    // Every ball is built with RADIUS, so the top-left ball's radius serves for all four. With
    // mScale 3 and a 300 × 300 view, the top-left dot starts at (-24 + 150, -24 + 150) = (126,
    // 126) with radius 15.
    canvas.drawCircle(ball.centerX * mScale + mMidWidth, ball.centerY * mScale + mMidHeight, mBallLT.radius * mScale, mPaint);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    mMidHeight = h / 2;
    mMidWidth = w / 2;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // A detach cancels the animator and drops its listeners, so a view attached again gets a new
    // one.
    if (!mAnimator.isStarted()) setAnimator();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    mAnimator.removeAllUpdateListeners();
    mAnimator.removeAllListeners();
    mAnimator.cancel();
  }
}
