/*
 * Collects a free-text opinion and posts it to the server. onCreate wires up the input, a length
 * counter and the submit button, and a TextWatcher caps the text and refreshes the counter after
 * each edit. onClick rejects texts under 15 characters, then sends the text as the "content" field
 * through Retrofit's AdviceService on an IO thread. Success thanks the user and closes the screen,
 * and an error closes it too.
 */
package com.zalvotro.photon.view.acitivity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.model.FeedbackBean;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.ToastUtil;
import com.zalvotro.photon.view.acitivity.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * <h1>专门为收集意见而生</h1>
 */
public class AdviceActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEt;
    private TextView mTvPrompt;
    private Button mBtSubmit;

    /**
     * The counter label shows the typed length against this limit.
     */
    private static final int MAX_LENGTH = 256;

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

        // Runs after every edit, including the one it makes itself when it trims the text.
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

                // At 256 characters or more the text is cut to its first 255. setText then
                // re-enters this watcher with 255 characters, which is under the limit, so the
                // nesting stops after one step. For example, pasting 300 characters leaves 255 in
                // the field and shows the toast.
                if (length >= MAX_LENGTH) {
                    mEt.setText(s.subSequence(0, MAX_LENGTH - 1));
                    ToastUtil.showToast("已到达最大长度,不能再增加了");

                    length = MAX_LENGTH;
                }

                // Formats the counter as length/limit, so 20 typed characters show "20/256".
                mTvPrompt.setText(length + "/" + MAX_LENGTH);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Editable text;
        switch (v.getId()) {
            case R.id.bt_advice_submit:
                text = mEt.getText();

                // Text shorter than 15 characters stops here with a hint and sends nothing, so
                // only 15 or more characters reach the request.
                if (text.length() < 15) {
                    ToastUtil.showToast("多说几句吧，超过15字才有杀伤力!");
                    return;
                }

                Map<String, String> params = new HashMap<>();
                params.put("content", text.toString());

                // The service is created for each click from the shared Retrofit instance, and the
                // request is subscribed on Schedulers.io().
                Subscription subs = PhotonApplication
                        .getRetrofit()
                        .create(Services.AdviceService.class)
                        .submitAdvice(params)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new BaseSubscriber<FeedbackBean>() {
                            @Override
                            public void onNext(FeedbackBean resp) {
                                super.onNext(resp);
                                ToastUtil.showToast("感谢您的反馈");
                                finish();
                            }

                            // Both outcomes close the screen, but only success shows the thanks
                            // toast.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                finish();
                            }
                        });

                // Keeps the request with the other subscriptions that BaseActivity holds in
                // mSubscription.
                mSubscription.add(subs);
                break;
        }
    }
}
