/*
 * Collects a free-text suggestion, keeps a live character counter capped at 256, and posts the
 * text to the advice service. The text watcher trims overlong input and refreshes the counter on
 * every edit. The submit click checks a minimum length and sends the text as the "content" field.
 * The screen then closes once the request either answers or fails.
 */
package com.zalvotro.photon.acitivity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.base.BaseActivity;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.domain.FeedbackBean;
import com.zalvotro.photon.http.Services;
import com.zalvotro.photon.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * 意见建议界面
 */
public class AdviceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Upper bound on the suggestion. Once the text reaches this many characters it is cut back to
     * one fewer, so 255 characters is the longest text kept.
     */
    private static final int MAX_LENGTH = 256;
    private TextView mTvPrompt;
    private EditText mEt;
    private Button mBtSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);
        setBackIconVisible(true);
        mEt = (EditText) findViewById(R.id.et_advice);
        mTvPrompt = (TextView) findViewById(R.id.tv_advice_prompt);
        mBtSubmit = (Button) findViewById(R.id.bt_advice_submit);
        mEt.setOnClickListener(this);
        mTvPrompt.setOnClickListener(this);
        mBtSubmit.setOnClickListener(this);
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                if (length >= MAX_LENGTH) {
                    // Replacing the text fires this watcher again with 255 characters, which
                    // briefly sets the counter to 255/256. The outer call then overwrites it with
                    // 256/256. Example: pasting 300 characters keeps the first 255.
                    mEt.setText(s.subSequence(0, MAX_LENGTH - 1));
                    length = MAX_LENGTH;
                    ToastUtil.showToast("已到达最大长度,不能再增加了");
                }
                mTvPrompt.setText(length + "/" + MAX_LENGTH);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_advice_submit:
                Editable text = mEt.getText();
                // Fewer than 15 characters is rejected with a toast and nothing is sent. For
                // example, 14 characters fails and 15 passes.
                if (text.length() < 15) {
                    ToastUtil.showToast("多说几句吧，超过15字才有杀伤力!");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("content", text.toString());
                // The request is subscribed on the io scheduler with no observeOn, so the
                // callbacks below run off the main thread.
                PhotonApplication.getRetrofit().
                        create(Services.AdviceService.class).
                        submitAdvice(params).
                        subscribeOn(Schedulers.io()).
                        subscribe(new BaseSubscriber<FeedbackBean>() {
                            @Override
                            public void onNext(FeedbackBean feedbackBean) {
                                super.onNext(feedbackBean);
                                ToastUtil.showToast("感谢您的反馈");
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // A failed submission still closes the screen, after the base
                                // subscriber's onError has run.
                                finish();
                            }
                        });
                break;
        }
    }

}
