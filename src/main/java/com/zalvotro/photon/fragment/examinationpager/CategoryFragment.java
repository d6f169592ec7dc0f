/*
 * Shows an overview of a paper: a type label and a grid of item cells for each of its first three
 * parts, plus a button to leave the overview. onResume reads the answer-display mode from the host
 * activity and the check-state map from the ExaminationFragment, then rebuilds every grid with
 * those values. Each grid's click listener adds the number of items in earlier parts to the
 * clicked position, so the activity receives a paper-wide item index. The leave button sends -1
 * through the same checkItem path. onHiddenChanged reruns the whole refresh when the fragment is
 * shown again.
 */
package com.zalvotro.photon.fragment.examinationpager;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.ExaminationFragmentActivity;
import com.zalvotro.photon.adapter.OverViewItemAdapter;
import com.zalvotro.photon.domain.PaperBean;
import com.zalvotro.photon.domain.PaperPartBean;
import com.zalvotro.photon.fragment.base.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryFragment extends BaseFragment implements View.OnClickListener {

    private Button mOutOverView;
    private PaperBean mPaper;
    private TextView mItemType1;
    private TextView mItemType2;
    private TextView mItemType3;
    private GridView mItemList1;
    private GridView mItemList2;
    private GridView mItemList3;
    private boolean mMode;
    private HashMap mTestDesc;
    private Map<Integer, String> mMap;

    /**
     * The paper is only stored here; initView and setOverView read it later.
     */
    public CategoryFragment(PaperBean paperbean) {
        mPaper = paperbean;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_paper_overview, null);
        TextView paperName = ((TextView) view.findViewById(R.id.tv_item_paper_name));
        paperName.setText(mPaper.getName());
        //隐藏两个 textview
        TextView itemCount = (TextView) view.findViewById(R.id.tv_item_total);
        // The shared layout has index and total labels that mean nothing on this screen; INVISIBLE
        // hides them but keeps the space they take.
        itemCount.setVisibility(View.INVISIBLE);
        View itemIndex = view.findViewById(R.id.tv_item_index);
        itemIndex.setVisibility(View.INVISIBLE);

        mOutOverView = (Button) view.findViewById(R.id.bt_out_overview);
        mOutOverView.setOnClickListener(this);
        mItemList1 = (GridView) view.findViewById(R.id.gv_item_list1);
        mItemList2 = (GridView) view.findViewById(R.id.gv_item_list2);
        mItemList3 = (GridView) view.findViewById(R.id.gv_item_list3);

        mItemType1 = (TextView) view.findViewById(R.id.tv_item_type1);
        mItemType2 = (TextView) view.findViewById(R.id.tv_item_type2);
        mItemType3 = (TextView) view.findViewById(R.id.tv_item_type3);
        return view;
    }

    @Override
    protected void initData() {
    }

    /**
     * Maps part type codes to labels for multiple choice, fill in the blank and worked answer; a
     * type code not in this map gives a null label.
     */
    private void setOverView() {
        mMap = new HashMap<>();
        mMap.put(1001, "选择题");
        mMap.put(1002, "填空题");
        mMap.put(1003, "解答题");
        // count is the paper-wide index of the current part's first item, e.g. parts of 5 and 3
        // items start at 0 and 5, and a third part starts at 8.
        int count = 0;
        List<PaperPartBean> parts = mPaper.getParts();
        for (int i = 0; i < parts.size(); i++) {
            PaperPartBean partBean = parts.get(i);
            //填充题型和题目列表
            setViewByI(partBean, i, count);
            // This is added after setViewByI so that each part receives the number of items before
            // it, not including its own.
            count += partBean.getItems().size();
        }
    }

    /**
     * i picks one of three fixed label and grid pairs; an i of 3 or more matches no case, so that
     * part gets no view, though the caller still adds its items to count.
     */
    private void setViewByI(PaperPartBean partBean, int i, int count) {
        switch (i) {
            case 0:
                mItemType1.setText(mMap.get(partBean.getType()));
                // The adapter receives the part, its start offset, the mode and the shared
                // check-state map.
                mItemList1.setAdapter(new OverViewItemAdapter(partBean, count, mMode, mTestDesc));
                mItemList1.setOnItemClickListener(new OnCheckListener(count));
                break;
            case 1:
                mItemType2.setText(mMap.get(partBean.getType()));
                mItemList2.setAdapter(new OverViewItemAdapter(partBean, count, mMode, mTestDesc));
                mItemList2.setOnItemClickListener(new OnCheckListener(count));
                break;
            case 2:
                mItemType3.setText(mMap.get(partBean.getType()));
                mItemList3.setAdapter(new OverViewItemAdapter(partBean, count, mMode, mTestDesc));
                mItemList3.setOnItemClickListener(new OnCheckListener(count));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes the host is ExaminationFragmentActivity; the mode must be read before
        // setOverView because the adapters are built with it.
        ExaminationFragmentActivity activity = (ExaminationFragmentActivity) getActivity();
        mMode = activity.ismIsShowAnswer();
        ExaminationFragment examinationFragment = activity.getmExaminationFragment();
        // This is the same map object ExaminationFragment updates, so the grids built next show
        // the marks made up to this point.
        mTestDesc = examinationFragment.getCheckItemMap();
        setOverView();
        if (mMode) {
            mOutOverView.setText(getString(R.string.return_check_answer));
        } else {
            mOutOverView.setText(getString(R.string.return_scan_paper));
        }
    }




    @Override
    public void onClick(View v) {
        // -1 is passed instead of an item index, so the activity can tell the leave button apart
        // from a grid cell, which passes 0 or more.
        checkItem(-1);
    }


    public void checkItem(int position) {
        ExaminationFragmentActivity activity = (ExaminationFragmentActivity) getActivity();
        activity.setOutOverView(position);
    }


    private class OnCheckListener implements AdapterView.OnItemClickListener {

        private int mStart;

        public OnCheckListener(int start) {
            this.mStart = start;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Turns the position within one grid into a paper-wide index; e.g. a second grid
            // starting at 5, clicked at position 2, gives 7.
            checkItem(mStart + position);
        }
    }

    /**
     * 重新显示时刷新概览
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing a hidden fragment does not run the lifecycle onResume, so it is called here by
        // hand to rebuild the grids with the current mode and marks.
        if (!hidden) {
            onResume();
        }
    }
}
