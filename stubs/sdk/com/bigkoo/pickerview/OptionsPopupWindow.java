/*
 * Stand-in for Android-PickerView's option picker: a bottom popup with one to three columns of
 * options (NumberPickers) and a confirm button that reports the chosen indices to its listener.
 * With linkage, the second column lists the options of the first column's choice and the third
 * those of the first two.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public class OptionsPopupWindow extends PopupWindow {
    private final NumberPicker[] mColumns = new NumberPicker[3];
    private ArrayList<String> mOptions1;
    private ArrayList<ArrayList<String>> mOptions2;
    private ArrayList<ArrayList<ArrayList<String>>> mOptions3;
    private boolean mLinkage;
    private OnOptionsSelectListener mListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPopupWindow(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // The popup has only a confirm button, unlike the library's, which also has a cancel
        // button. Here it closes without a selection only by a touch outside it or by the back
        // key.
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onOptionsSelect(mColumns[0].getValue(), mColumns[1].getValue(), mColumns[2].getValue());
                }
                dismiss();
            }
        });
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmParams.gravity = Gravity.END;
        root.addView(confirm, confirmParams);

        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < mColumns.length; i++) {
            final int column = i;
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (mLinkage) {
                        refreshColumns(column + 1);
                    }
                }
            });
            mColumns[i] = picker;
            columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(columns, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setPicker(ArrayList<String> options1) {
        setPicker(options1, null, null, false);
    }

    public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2,
                          ArrayList<ArrayList<ArrayList<String>>> options3, boolean linkage) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
        mLinkage = linkage;
        refreshColumns(0);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    /**
     * Fills the columns from the given one on. Without linkage the lower columns show the lists
     * at index 0.
     */
    private void refreshColumns(int from) {
        for (int column = from; column < mColumns.length; column++) {
            setValues(mColumns[column], optionsOf(column));
        }
    }

    private List<String> optionsOf(int column) {
        int first = mLinkage ? mColumns[0].getValue() : 0;
        int second = mLinkage ? mColumns[1].getValue() : 0;
        switch (column) {
            case 0:
                return mOptions1;
            case 1:
                return mOptions2 == null || first >= mOptions2.size() ? null : mOptions2.get(first);
            default:
                if (mOptions3 == null || first >= mOptions3.size()) {
                    return null;
                }
                List<ArrayList<String>> thirds = mOptions3.get(first);
                return thirds == null || second >= thirds.size() ? null : thirds.get(second);
        }
    }

    /**
     * An empty or missing list hides the column, whose value then stays 0.
     */
    private static void setValues(NumberPicker picker, List<String> values) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setValue(0);
        if (values == null || values.isEmpty()) {
            picker.setMaxValue(0);
            picker.setVisibility(View.GONE);
            return;
        }
        picker.setMaxValue(values.size() - 1);
        picker.setDisplayedValues(values.toArray(new String[values.size()]));
        picker.setVisibility(View.VISIBLE);
    }
}
