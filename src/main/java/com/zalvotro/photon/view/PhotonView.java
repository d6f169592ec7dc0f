/*
 * Plays a reward animation: three sun images fall into a pig image that shrinks into place, then a
 * signed number such as "+5" rises above the pig, after which the view hides itself and notifies a
 * listener. onSizeChanged computes all geometry from the view size and the integer scale factor,
 * builds the Pig, Sun and Num sprites, and starts the sequence. A fade-in animator launches the
 * pig, sun and label animators with staggered delays. Those animators only change sprite fields,
 * which onDraw reads on every frame.
 */
package com.zalvotro.photon.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.zalvotro.photon.R;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.utils.LogUtil;
import com.zalvotro.photon.utils.ScreenUtils;

public class PhotonView extends View {
    /**
     * Base time unit in milliseconds; the fade and pig shrink take one unit (500 ms), the suns and
     * label two (1000 ms).
     */
    private static final int TIMESCALE = 500;
    /**
     * Sizes multiplied by mScale: with mScale 3 the pig is 384 px, the largest sun 138 px and the
     * label text 72 px.
     */
    private static final int S_PIG_SIZE = 128;
    private static final int S_BIG_SUM = 46;
    private static final int S_FONT_SIZE = 24;

    private Paint mPaint;
    private Paint mFontPaint;
    private Bitmap mBmpPig;
    private Bitmap mBmpSun;

    private int mScale;
    private int mMidHeight;
    private int mMidWidth;

    private int mPigSize;
    /**
     * Y of the pig's top edge at its final scale; suns vanish when their center passes it and the
     * label baseline starts on it.
     */
    private int mDisappearLine;
    /**
     * Amount shown in the label, printed with an explicit sign.
     */
    private int mIncrement;

    private Pig mPig;
    private Sun mSunL;
    private Sun mSunM;
    private Sun mSunS;
    private Num mNum;

    private PhotonViewAnimChangeListener mListener;

    public PhotonView(Context context, int increment) {
        super(context);
        mIncrement = increment;
        init();
    }

    public PhotonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray photonAttar = context.obtainStyledAttributes(attrs, R.styleable.PhotonView);
        // Reads the first attribute of the styleable and falls back to 5 when it is absent; the
        // array is recycled right after reading, as TypedArray requires.
        mIncrement = photonAttar.getInt(0, 5);
        photonAttar.recycle();
        init();
    }

    private void init() {
        mScale = (int) ScreenUtils.getScreenDensity(PhotonApplication.getContext());
        mPigSize =  mScale * S_PIG_SIZE;
        mBmpPig = BitmapFactory.decodeResource(getResources(), R.mipmap.photon_pig);
        mBmpSun = BitmapFactory.decodeResource(getResources(), R.mipmap.photon_sun);
        mPaint = new Paint();
        mFontPaint = new Paint();
        mFontPaint.setColor(getResources().getColor(R.color.main_color));
        mFontPaint.setTextSize(mScale * S_FONT_SIZE);

    }

    private void setPigAnimator() {
        // Scale runs from 2 down to 1, so the pig starts at twice its final size and settles at
        // mPigSize across.
        ValueAnimator pigAnimator = ValueAnimator.ofFloat(2f, 1f);
        pigAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                LogUtil.d(this,(float) animation.getAnimatedValue() + "");

                mPig.setScale((float) animation.getAnimatedValue());
            }
        });
        pigAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        pigAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        pigAnimator.setDuration((long) (1.0 * TIMESCALE));
        pigAnimator.start();
    }

    public void setFontAnim(int delay) {
        // The label rises by a quarter of the pig size, e.g. 96 px when mPigSize is 384; onDraw
        // subtracts the shift from the baseline.
        ValueAnimator fontAnimator = ValueAnimator.ofFloat(0, mPigSize / 4);
        fontAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float shift = (float) animation.getAnimatedValue();
                mNum.shift = (int) shift;
            }
        });
        fontAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mNum.isDraw = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This is the last animation of the sequence: the label is hidden and the view
                // becomes GONE before the listener is told.
                super.onAnimationEnd(animation);
                mNum.isDraw = false;
                setVisibility(View.GONE);
                if(mListener != null)
                    mListener.afterAnim();
            }
        });
        fontAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        fontAnimator.setDuration((long) (2.0 * TIMESCALE));
        fontAnimator.setStartDelay(delay);
        fontAnimator.start();
    }

    public void setSunAnimator(final Sun sun, int delay) {
        // Each sun slides down by half the view height from its start; offsetTo keeps the rect's
        // size and moves its top-left corner.
        ValueAnimator sunAnimator = ValueAnimator.ofFloat(0, mMidHeight);
        sunAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float shift = (float) animation.getAnimatedValue();
                sun.rect.offsetTo(sun.x, sun.y + (int) shift);
                // The sun is hidden once its vertical center passes the pig's top edge: with
                // mDisappearLine 768, the 138 px sun starting at y 307 disappears after a shift of
                // just over 392 px.
                if (sun.rect.top + sun.size / 2 > mDisappearLine) {
                    sun.isDraw = false;
                }
            }
        });

        sunAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                // Suns stay hidden for the first 100 ms of their slide.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sun.isDraw = true;
                    }
                }, 100);

            }
        });

        sunAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        sunAnimator.setDuration((long) (2.0 * TIMESCALE));
        sunAnimator.setStartDelay(delay);
        sunAnimator.start();
    }

    private void setAlphaAnimator() {
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 255);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                // Only mPaint's alpha changes, and mPaint draws just the pig; suns are drawn with
                // no paint and the label with mFontPaint, so the fade affects the pig alone.
                mPaint.setAlpha((int) alpha);
            }
        });

        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationEnd(animation);
                // The fade's start launches the rest: the pig shrink at once, the suns after 400,
                // 500 and 600 ms, and the label after 1300 ms, so the label finishes at about 2300
                // ms, before the 4000 ms restart check.
                setPigAnimator();
                setSunAnimator(mSunL, 400);
                setSunAnimator(mSunM, 500);
                setSunAnimator(mSunS, 600);
                setFontAnim(1300);
            }
        });
        alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimator.setDuration((long) (1.0 * TIMESCALE));
        alphaAnimator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mMidHeight = h / 2;
        mMidWidth = w / 2;

        // The medium and small suns are 80% and 60% of the large one, truncated: 138 gives 110 and
        // 82.
        int sizeL = mScale * S_BIG_SUM;
        int sizeM = (int) (sizeL * 0.8);
        int sizeS = (int) (sizeL * 0.6);

        // At scale 1 the pig's half-height is mPigSize / 2, so this is its top edge once shrunk;
        // with a height of 1920 and mPigSize 384 it is 960 - 192 = 768.
        mDisappearLine = mMidHeight - mPigSize / 2;

        // The large sun sits right of center and the small one left of it, at 40%, 50% and 30% of
        // the way down to the disappear line.
        int sunLX = (int) (mMidWidth * 1.1) - sizeL / 2;
        int sunLY = (int) (mDisappearLine * 0.4);
        int sunMX = mMidWidth - sizeM / 2;
        int sunMY = (int) (mDisappearLine * 0.5);
        int sunSX = (int) (mMidWidth * 0.9) - sizeS / 2;
        int sunSY = (int) (mDisappearLine * 0.3);

        mSunL = new Sun(sunLX, sunLY, sizeL);
        mSunM = new Sun(sunMX, sunMY, sizeM);
        mSunS = new Sun(sunSX, sunSY, sizeS);
        // The label is moved left by half the text size to sit roughly centered; "%+d" prints 5 as
        // "+5", -3 as "-3" and 0 as "+0".
        mNum = new Num(mMidWidth - S_FONT_SIZE * mScale / 2, mDisappearLine
                , String.format("%+d", mIncrement));
        mPig = new Pig(mMidWidth, mMidHeight, mPigSize);

        // Every size change rebuilds the sprites and restarts the sequence.
        startAnim();
    }

    /**
     * Replays the sequence 4000 ms (500 * 8) after each start while the view is still shown; the
     * label's end hides the view, which stops the loop.
     */
    private final Runnable mRestart = new Runnable() {
        @Override
        public void run() {
            if (getVisibility() == View.VISIBLE)
                startAnim();
        }
    };

    /**
     * Resets the sprites, replays the sequence and replaces any pending restart with a new one.
     */
    public void startAnim() {

        // Suns go back to their start squares and are hidden, and the pig goes back to twice its
        // size, before the new animators begin.
        mSunL.recover();
        mSunM.recover();
        mSunS.recover();
        mPig.recover();

        setAlphaAnimator();

        // Removing any pending restart first keeps at most one restart queued, however often
        // startAnim runs.
        removeCallbacks(mRestart);
        postDelayed(mRestart, TIMESCALE * 8);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw order sets the stacking: label first, then the pig over it, then the suns on top.
        if (mNum.isDraw)
            canvas.drawText(mNum.content, mNum.x, mNum.y - mNum.shift, mFontPaint);

        // A null source rect scales the whole bitmap into the pig's current rect.
        canvas.drawBitmap(mBmpPig, null, mPig.rect, mPaint);

        if (mSunL.isDraw)
            canvas.drawBitmap(mBmpSun, null, mSunL.rect, null);

        if (mSunM.isDraw)
            canvas.drawBitmap(mBmpSun, null, mSunM.rect, null);

        if (mSunS.isDraw)
            canvas.drawBitmap(mBmpSun, null, mSunS.rect, null);

        // Requests the next frame unconditionally, because the animators change sprite fields
        // without invalidating the view.
        invalidate();
    }

    /**
     * Called once per run, after the label animation ends and the view is already GONE.
     */
    public interface PhotonViewAnimChangeListener{
        void afterAnim();
    }

    /**
     * Holds a single listener; a new call replaces the previous one, and null turns notification
     * off.
     */
    public void setOnPhotonViewAnimChangeListener(PhotonViewAnimChangeListener listen){
        mListener = listen;
    }

    /**
     * x, y and size describe the start square; rect is the current square that the animator moves.
     */
    class Sun {
        public int x;
        public int y;
        public int size;

        public boolean isDraw;
        public Rect rect;

        public Sun(int x, int y, int size) {
            this.x = x;
            this.y = y;
            this.size = size;//参与变换
            rect = new Rect(x, y, x + size, y + size);
        }

        /**
         * Replaces rect rather than moving it back, which restores the start square.
         */
        public void recover() {
            isDraw = false;
            rect = new Rect(x, y, x + size, y + size);
        }
    }

    /**
     * size holds half the given size, so setScale's rect spans size * s on each side of the
     * center.
     */
    class Pig {
        public int centerX;
        public int centerY;
        public int size;

        public int scale;

        public Rect rect;

        public Pig(int centerX, int centerY, int size) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.size = size / 2;//参与变换
            scale = 2;
            setScale(2f);
        }

        public void setScale(float s) {
            // With size 192, s = 2 gives a 768 px square and s = 1 a 384 px one; the int casts
            // truncate fractional edges.
            int left = (int) (centerX - size * s);
            int right = (int) (centerX + size * s);
            int top = (int) (centerY - size * s);
            int bottom = (int) (centerY + size * s);

            rect = new Rect(left, top, right, bottom);
        }

        public void recover() {
            setScale(2f);
        }
    }

    /**
     * x and y give the starting baseline, shift how far the label has risen, and isDraw whether
     * onDraw shows it.
     */
    class Num {

        public int x;
        public int y;

        public int shift;

        public String content;
        public boolean isDraw;

        public Num(int x, int y, String content) {
            this.x = x;
            this.y = y;
            this.content = content;
        }
    }

}
