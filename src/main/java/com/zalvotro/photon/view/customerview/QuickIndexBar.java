/*
 * Draws a vertical column of index letters and reports which letter the finger is over. setLetters
 * and onSizeChanged split the measured height into equal cells, one per letter. onDraw centres
 * each letter in its cell, painting the selected one black and the rest gray. Touch down and move
 * map the y coordinate to a cell index and notify the listener only when the index changes. Up and
 * cancel clear the selection, and every touch event is consumed and followed by a redraw.
 */
package com.zalvotro.photon.view.customerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.utils.ScreenUtils;

import hugo.weaving.DebugLog;

import java.util.List;

@DebugLog
public class QuickIndexBar extends View {
  private Paint mPaint;
  private List<String> mLetters;
  private int mHeight;
  private float mCellHeight;
  private int mCellWidth;

  float mY;

  public OnLetterUpdateListener getOnLetterUpdateListener() {
    return onLetterUpdateListener;
  }

  public void setOnLetterUpdateListener(OnLetterUpdateListener onLetterUpdateListener) {
    this.onLetterUpdateListener = onLetterUpdateListener;
  }

  private OnLetterUpdateListener onLetterUpdateListener;

  public QuickIndexBar(Context context) {
    this(context, null);
  }

  public QuickIndexBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public QuickIndexBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The size is 15 scaled by screen density, for example 15 × 3.0 = 45 px text on a density-3
    // screen.
    mPaint.setTextSize(15 * ScreenUtils.getScreenDensity(PhotonApplication.getContext()));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (mLetters != null) {
      for (int i = 0; i < mLetters.size(); i++) {
        String s = mLetters.get(i);
        // center each letter horizontally in its cell
        float x = (mCellWidth / 2F) - (mPaint.measureText(s) / 2F);
        Rect rect = new Rect();
        mPaint.getTextBounds(s, 0, s.length(), rect);
        // baseline: middle of the i-th cell plus half the text height
        float y = (mCellHeight / 2) + (rect.height() / 2F) + i * mCellHeight;
        if (i == mCurrentIndex) {
          mPaint.setColor(Color.BLACK);
        } else {
          mPaint.setColor(Color.GRAY);
        }
        canvas.drawText(s, x, y, mPaint);
      }
    }
  }

  public void setLetters(List<String> mLetters) {
    this.mLetters = mLetters;
    // Before the first layout the measured size is 0, so the cell height stays 0 until
    // onSizeChanged recomputes it from the real size.
    this.mHeight = getMeasuredHeight();
    this.mCellHeight = mHeight * 1.0F / this.mLetters.size();
    this.mCellWidth = getMeasuredWidth();
    invalidate();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (mLetters != null) {
      this.mHeight = getMeasuredHeight();
      this.mCellHeight = mHeight * 1.0F / this.mLetters.size();
      this.mCellWidth = getMeasuredWidth();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE:
        getCurrentLetter(event);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        moveOut(event);
        break;
    }
    invalidate();
    // Returning true keeps the rest of the gesture coming to this view.
    return true;
  }

  private void getCurrentLetter(MotionEvent event) {
    mY = event.getY();
    // The cast truncates toward zero. With 20 px cells, y = 45 gives index 2, and y between -20
    // and 0 still gives 0. Values beyond the list, such as y = -25, which gives -1, are dropped by
    // the range check below.
    int idx = (int) (mY / mCellHeight);
    // The listener fires only when the finger enters a new cell, not on every move within one.
    if (mCurrentIndex != idx && mLetters != null) {
      //防止越界
      if (idx >= 0 && idx < mLetters.size()) {
        if (onLetterUpdateListener != null) {
          onLetterUpdateListener.onLetterUpdate(mLetters.get(idx), mY);
        }
        mCurrentIndex = idx;
      }
    }
  }

  /**
   * Holds the index of the highlighted letter, or -1 when none is touched.
   */
  int mCurrentIndex = -1;

  private void moveOut(MotionEvent event) {
    // Clears the highlight without notifying the listener; the event itself is not read.
    mCurrentIndex = -1;
  }

  public interface OnLetterUpdateListener {
    void onLetterUpdate(String letter, float mY);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
