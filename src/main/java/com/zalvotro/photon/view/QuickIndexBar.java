/*
 * Vertical index strip that draws a list of strings in equal-height rows and reports which row the
 * finger is over. setLetters and onSizeChanged split the measured height into one cell per entry.
 * onDraw centers each entry in its cell and darkens the one at mCurrentIndex, which touch handling
 * sets while a finger is down and resets to -1 on lift. The listener is called only when the
 * touched row changes.
 */
package com.zalvotro.photon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.utils.ScreenUtils;

import hugo.weaving.DebugLog;

import java.util.ArrayList;

/**
 *  字母顺序的视图
 */
@DebugLog
public class QuickIndexBar extends View {
    private ArrayList<String> mLetters;
    private float mCellHeight;
    private Paint mPaint;
    private int mCellWidth;
    private int mHeight;
    //记录文本当前的位置
    int mCurrentIndex = -1;
    /**
     * Last touch y in view coordinates, passed to the listener unchanged.
     */
    float mY;
    private OnLetterUpdateListener onLetterUpdateListener;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public OnLetterUpdateListener getOnLetterUpdateListener() {
        return onLetterUpdateListener;
    }



    public void setOnLetterUpdateListener(OnLetterUpdateListener onLetterUpdateListener) {
        this.onLetterUpdateListener = onLetterUpdateListener;
    }

    public QuickIndexBar(Context context) {
        this(context,null);

    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);

    }

    public QuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Text size in pixels is 15 times the value from ScreenUtils.getScreenDensity.
        mPaint.setTextSize(15 * ScreenUtils.getScreenDensity(PhotonApplication.getContext()));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLetters != null) {
            for (int i = 0; i < mLetters.size(); i++) {
                String letter = mLetters.get(i);
                // Centers the text horizontally across the full view width using its measured
                // advance.
                float x = mCellWidth / 2.0f - mPaint.measureText(letter) / 2;
                Rect rect = new Rect();
                mPaint.getTextBounds(letter, 0, letter.length(), rect);
                // The baseline sits half the glyph-bounds height below the cell's middle, which
                // centers the glyphs vertically; with 20 px cells, row 3 is centered on y 70.
                float y = mCellHeight / 2.0f + rect.height() / 2.0f + i * mCellHeight;
                mPaint.setColor(i == mCurrentIndex ? Color.BLACK : Color.GRAY);

                canvas.drawText(letter, x, y, mPaint);
            }
        }
    }
    public void setLetters(ArrayList<String> letters) {
        mLetters = letters;
        //初始化测量
        mHeight = getMeasuredHeight();
        mCellHeight = mHeight * 1.0f / mLetters.size();
        mCellWidth = getMeasuredWidth();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(mLetters != null){
            mHeight = getMeasuredHeight();
            mCellHeight = mHeight * 1.0f / mLetters.size();
            mCellWidth = getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下手指
            case MotionEvent.ACTION_MOVE:
                // 移动手指
                //获取当前位置
                getCurrentLetter(event);

                break;
            case MotionEvent.ACTION_UP:
                // 离开手指
                mCurrentIndex = -1;
                break;
        }
        invalidate();
        // Returning true claims the whole gesture, so MOVE and UP events keep arriving.
        return true;
    }

    private void getCurrentLetter(MotionEvent event) {
        mY = event.getY();
        // Truncation toward zero maps y 65 with 20 px cells to row 3, and also maps small negative
        // y just above the top edge to row 0.
        int index = (int) (mY / mCellHeight);// 防止越界
        // Rows past either end are ignored, and a touch that stays in the current row fires no
        // callback.
        if (mLetters != null && mCurrentIndex != index && index>=0 && index<mLetters.size()) {
            if (onLetterUpdateListener != null) {
                onLetterUpdateListener.onLetterUpdate(mLetters.get(index), mY);
            }
            mCurrentIndex = index;
        }
    }

    /**
     * 更新中间浮现的text
     */
    public interface OnLetterUpdateListener {
        public void onLetterUpdate(String letter, float y);
    }
}
