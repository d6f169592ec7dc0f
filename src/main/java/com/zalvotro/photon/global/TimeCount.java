/*
 * Countdown bound to one Button. Each tick disables the button and shows the remaining seconds on
 * a gray background. On finish it restores the prompt text, clickability and the background saved
 * at construction.
 */
package com.zalvotro.photon.global;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.widget.Button;

import com.zalvotro.photon.R;

public class TimeCount extends CountDownTimer{

    private Button button;
    private final Drawable mback;


    public TimeCount(long millisInFuture, long countDownInterval,Button button) {
        super(millisInFuture, countDownInterval);
        this.button=button;
        // Captured before the first tick replaces it, so onFinish can put it back.
        this.mback=button.getBackground();
    }

    @Override
    public void onFinish() {
        button.setText("获取验证码");
        button.setClickable(true);
        button.setBackgroundDrawable(mback);


    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division truncates, so 4999 ms left shows as 4s.
        button.setText(millisUntilFinished/1000+"s");
        button.setBackgroundResource(R.drawable.shape_rectangle_gray);

    }
}
