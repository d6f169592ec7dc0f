/*
 * Lets the user pick one of six deposit amounts. onClick keeps a single amount selected by
 * clearing the previously selected view before selecting the tapped one. It then mirrors the state
 * of the 500, 1000 and 5000 options onto three gift indicators and copies the tapped view's text,
 * prefixed with a yuan sign, into the total.
 */
package com.zalvotro.photon.acitivity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.base.BaseActivity;

public class DepositActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The currently selected amount view; null until the first tap.
     */
    private View mLastView;
    private TextView mGiftImage1, mGiftImage2, mGiftImage3;
    private TextView mCount;
    private View mCount500, mCount1000, mCount5000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackIconVisible(true);
        setContentView(R.layout.activity_deposit);
        findViewById(R.id.tv_deposit_count50).setOnClickListener(this);
        findViewById(R.id.tv_deposit_count100).setOnClickListener(this);
        findViewById(R.id.tv_deposit_count200).setOnClickListener(this);
        mCount500 = findViewById(R.id.tv_deposit_count500);
        mCount500.setOnClickListener(this);
        mCount1000 = findViewById(R.id.tv_deposit_count1000);
        mCount1000.setOnClickListener(this);
        mCount5000 = findViewById(R.id.tv_deposit_count5000);
        mCount5000.setOnClickListener(this);
        mGiftImage1 = (TextView) findViewById(R.id.tv_deposit_gift_image1);
        mGiftImage2 = (TextView) findViewById(R.id.tv_deposit_gift_image2);
        mGiftImage3 = (TextView) findViewById(R.id.tv_deposit_gift_image3);
        mCount = (TextView) findViewById(R.id.tv_deposit_count);
    }

    @Override
    public void onClick(View v) {
       // Only TextView taps are handled, because the last step casts the tapped view to read its
       // text.
       if(v instanceof TextView){
           // Re-tapping the selected option deselects it and then reselects it, so it stays
           // selected.
           if(mLastView != null){
               mLastView.setSelected(false);
           }
           v.setSelected(true);
           mLastView = v;

           // Gift states are read back from the selection just made. For example, tapping 1000
           // selects only mGiftImage2, while tapping 50 clears all three.
           mGiftImage1.setSelected(mCount500.isSelected());
           mGiftImage2.setSelected(mCount1000.isSelected());
           mGiftImage3.setSelected(mCount5000.isSelected());

           mCount.setText("￥"+((TextView)v).getText().toString());
       }
    }
}
