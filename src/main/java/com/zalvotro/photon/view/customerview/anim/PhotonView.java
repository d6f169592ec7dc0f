/*
 * Plays a short reward animation. A pig image fades in while shrinking from twice to normal size,
 * three sun images fall one after another toward it and vanish at its top edge, and a signed
 * number such as "+5" rises before the view hides itself and calls the listener. All sprite
 * geometry is built in onSizeChanged from the view size and screen density, and the first size
 * starts the sequence. The fade animator starts the pig, sun and number animators from its start
 * callback with staggered delays. Animators only write sprite fields, while onDraw paints them and
 * requests another frame continuously.
 */
package com.zalvotro.photon.view.customerview.anim;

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

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.utils.LogUtil;
import com.zalvotro.photon.utils.ScreenUtils;

public class PhotonView extends View {
  private static final int S_BIG_SUN = 46;
  private static final int S_PIG_SIZE = 128;
  private static final int S_FONT_SIZE = 24;
  /**
   * This is the base time unit in ms. The fade and the pig shrink take 500, each sun fall and the
   * number rise take 1000, and the suns are delayed 400, 500 and 600.
   */
  private static final int TIMESCALE = 500;
  private Bitmap mBmpPig;
  private Bitmap mBmpSun;
  private Pig mPig;
  private Sun mSunL;
  private Sun mSunM;
  private Sun mSunS;
  private Num mNum;
  private int mMidHeight;
  private int mMidWidth;
  private int mPigSize;
  private int mScale;
  private PhotonViewAnimChangeListener mListener;

  /**
   * 太阳消失的位置
   * mMidHeight-mPigSize/2
   */
  private int mDisappearLine;
  private int mIncrement;
  private Paint mPaint;
  private Paint mFontPaint;

  /**
   * This constructor takes the shown increment directly instead of reading it from attributes.
   */
  public PhotonView(Context context, int count) {
    super(context);
    mIncrement = count;
    init();
  }

  public PhotonView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.PhotonView);
    // The increment attribute, defaulting to 5. It is shown as "+5".
    mIncrement = tArray.getInt(R.styleable.PhotonView_increment, 5);
    tArray.recycle();
    init();
  }

  private void init() {
    mScale = (int) ScreenUtils.getScreenDensity(PhotonApplication.getContext());
    // The pig side at scale 1 is in pixels, for example 128 × 2 = 256 at density 2.
    mPigSize = S_PIG_SIZE * mScale;
    mBmpPig = BitmapFactory.decodeResource(getResources(), R.mipmap.photon_pig);
    mBmpSun = BitmapFactory.decodeResource(getResources(), R.mipmap.photon_sun);
    mPaint = new Paint();
    mFontPaint = new Paint();
    mFontPaint.setColor(PhotonApplication.getResourcesLoader().getColor(R.color.main_color));
    mFontPaint.setTextSize(S_FONT_SIZE * mScale);
  }

  private void setPigAnimator() {
    ValueAnimator pigAnimator = ValueAnimator.ofFloat(2F, 1F);
    pigAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        LogUtil.LOGD(this, animation.getAnimatedValue() + "");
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
    pigAnimator.setDuration(TIMESCALE);
    pigAnimator.start();
  }

  public void setFontAnim(int time) {
    // The rise distance in pixels is a quarter of the pig size with integer division, for example
    // 256 / 4 = 64.
    ValueAnimator fontAnimator = ValueAnimator.ofFloat(0f, mPigSize / 4);
    fontAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        mNum.shift = (int) (float) animation.getAnimatedValue();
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
        super.onAnimationEnd(animation);
        mNum.isDraw = false;
        // Hiding the view here ends the sequence and stops the 4 s replay in startAnim.
        setVisibility(View.GONE);
        if (mListener != null) mListener.afterAnim();
      }
    });
    fontAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    fontAnimator.setDuration(TIMESCALE * 2);
    fontAnimator.setStartDelay(time);
    fontAnimator.start();
  }

  public void setSunAnimator(final Sun sun, int time) {
    // The sun falls by half the view height from its start. mMidHeight is read when the animator
    // is created, so the size must already be known.
    ValueAnimator sunAnimator = ValueAnimator.ofFloat(0f, mMidHeight);
    sunAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        int shift = (int) (float) animation.getAnimatedValue();
        sun.rect.offsetTo(sun.x, sun.y + shift);
        // The sun disappears once its vertical middle passes the top edge of the pig at scale 1.
        if (sun.rect.top + sun.size / 2 > mDisappearLine) {
          sun.isDraw = false;
        }
      }
    });
    sunAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // The sun becomes visible 100 ms (TIMESCALE / 5) after its animator reports its start.
        postDelayed(new Runnable() {
          @Override
          public void run() {
            sun.isDraw = true;
          }
        }, TIMESCALE / 5);
      }
    });
    sunAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    sunAnimator.setDuration(TIMESCALE * 2);
    sunAnimator.setStartDelay(time);
    sunAnimator.start();
  }

  private void setAlphaAnimator() {
    ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 255f);
    alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // Only the pig is drawn with mPaint; the suns are drawn with no paint, so the fade affects
        // the pig alone.
        mPaint.setAlpha((int) (float) animation.getAnimatedValue());
      }
    });
    alphaAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationEnd(animation);
        // The pig shrink, the three sun falls and the number rise are all started at the fade's
        // start, each with its own delay, so their timing counts from this moment.
        setPigAnimator();
        setSunAnimator(mSunL, TIMESCALE * 4 / 5);
        setSunAnimator(mSunM, TIMESCALE);
        setSunAnimator(mSunS, TIMESCALE * 6 / 5);
        setFontAnim(1300);
      }
    });
    alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    alphaAnimator.setDuration(TIMESCALE);
    alphaAnimator.start();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // For a 900 × 1600 view at density 2, the centre is (450, 800) and the sun sizes are 92, 73
    // and 55. The disappearance line is 800 − 128 = 672, and the large sun starts at (495 − 46,
    // 268) = (449, 268).
    mMidHeight = h / 2;
    mMidWidth = w / 2;
    int sizeL = S_BIG_SUN * mScale;
    int sizeM = (int) (sizeL * 0.8);
    int sizeS = (int) (sizeL * 0.6);
    mDisappearLine = mMidHeight - mPigSize / 2;
    int tempX_L = (int) (mMidWidth * 1.1) - sizeL / 2;
    int tempY_L = (int) (mDisappearLine * 0.4);
    int tempX_M = (mMidWidth) - sizeM / 2;
    int tempY_M = (int) (mDisappearLine * 0.5);
    int tempX_S = (int) (mMidWidth * 0.9) - sizeS / 2;
    int tempY_S = (int) (mDisappearLine * 0.3);
    mSunL = new Sun(tempX_L, tempY_L, sizeL);
    mSunM = new Sun(tempX_M, tempY_M, sizeM);
    mSunS = new Sun(tempX_S, tempY_S, sizeS);
    // The number starts on the disappearance line, moved left by half the font size. %+d always
    // prints a sign, giving "+5" or "-3".
    mNum = new Num(mMidWidth - (S_FONT_SIZE * mScale / 2), mDisappearLine, String.format("%+d", mIncrement));
    mPig = new Pig(mMidWidth, mMidHeight, mPigSize);
    // Sprites depend on the view size, so they are built once the size is known; the animation
    // starts on the first size only, and a later size change keeps the sequence already running.
    if (oldw == 0 && oldh == 0) startAnim();
  }

  /**
   * Resets the sprites and plays the sequence, then schedules itself again in 4 s. The replay runs
   * only while the view is not GONE, and the sequence ends by hiding it.
   */
  public void startAnim() {
    // startAnim needs the sprites built in onSizeChanged; before the first size is known they are
    // null.
    mSunL.recover();
    mSunM.recover();
    mSunS.recover();
    mPig.recover();
    setAlphaAnimator();
    postDelayed(new Runnable() {
      @Override
      public void run() {
        if (getVisibility() != View.GONE) startAnim();
      }
    }, 4000);

  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
  }

  class Sun {
    public int x;
    public int y;
    public boolean isDraw;
    public int size;
    public Rect rect;

    public Sun(int x, int y, int size) {
      this.x = x;
      this.y = y;
      this.size = size;
      rect = new Rect(x, y, x + size, y + size);
    }

    public void recover() {
      isDraw = false;
      // Building a new rect puts the sun back at its starting position after a fall, hidden until
      // its next animator start.
      rect = new Rect(x, y, x + size, y + size);
    }
  }

  class Num {
    public String content;
    public int x;
    public int y;
    public boolean isDraw;
    public int shift;

    public Num(int x, int y, String content) {
      this.x = x;
      this.y = y;
      this.content = content;
    }
  }

  class Pig {
    public int centerX;
    public int centerY;
    public int size;
    public int scale;
    public Rect rect;

    public Pig(int x, int y, int size) {
      this.centerX = x;
      this.centerY = y;
      // The size is stored as half the side, so setScale multiplies a half-extent, and scale 2
      // gives a rect twice the pig size.
      this.size = size / 2;
      scale = 2;
      this.setScale(2f);
    }

    public void setScale(float scale) {
      // With half-size 128 and centre (450, 800), scale 2 gives rect (194, 544, 706, 1056). Scale
      // 1 gives (322, 672, 578, 928), whose top edge is the disappearance line.
      int left = (int) (centerX - size * scale);
      int right = (int) (centerX + size * scale);
      int top = (int) (centerY - size * scale);
      int bottom = (int) (centerY + size * scale);
      rect = new Rect(left, top, right, bottom);
    }

    public void recover() {
      setScale(2f);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The text baseline moves up by shift pixels as the rise animator runs.
    if (mNum.isDraw) canvas.drawText(mNum.content, mNum.x, mNum.y - mNum.shift, mFontPaint);
    canvas.drawBitmap(mBmpPig, null, mPig.rect, mPaint);
    if (mSunL.isDraw) canvas.drawBitmap(mBmpSun, null, mSunL.rect, null);
    if (mSunM.isDraw) canvas.drawBitmap(mBmpSun, null, mSunM.rect, null);
    if (mSunS.isDraw) canvas.drawBitmap(mBmpSun, null, mSunS.rect, null);
    // Requesting a redraw here repaints every frame, so animator updates show without their own
    // invalidate calls.
    invalidate();
  }


  public interface PhotonViewAnimChangeListener {
    void afterAnim();
  }

  public void setOnPhotonViewAnimChangeListener(PhotonViewAnimChangeListener listener) {
    mListener = listener;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Both bitmaps are decoded only in init, so they are not loaded again after this.
    mBmpPig.recycle();
    mBmpSun.recycle();
  }
}
