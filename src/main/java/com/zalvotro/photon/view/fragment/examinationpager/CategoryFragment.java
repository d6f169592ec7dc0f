/*
 * Shows an overview of one paper's scan items in three grids, one per part type, and lets the user
 * jump to an item. initView inflates the layout, sets the paper name from the arguments, hides the
 * total and index labels, and keeps the three grids and their headers. initData splits mItemInfo
 * by part type and hands each group to setViewPart, which gives the grid an adapter and a click
 * listener. A grid click passes the clicked view's tag to ExaminationActivity.setCurrentPosition
 * and hides this fragment. initData, setTestState and onHiddenChanged use the views found in
 * initView, so initView must run first.
 */
package com.zalvotro.photon.view.fragment.examinationpager;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.model.exam.ScanItem;
import com.zalvotro.photon.presenter.adapter.OverViewItemAdapter;
import com.zalvotro.photon.view.acitivity.ExaminationActivity;
import com.zalvotro.photon.view.fragment.base.BaseContentFragment;

import java.util.ArrayList;

public class CategoryFragment extends BaseContentFragment
    implements View.OnClickListener
{
    /**
     * The full item list given at construction; initData regroups it on every call and leaves the
     * list itself unchanged.
     */
    private ArrayList<ScanItem> mItemInfo;

    private GridView mItemList1;
    private GridView mItemList2;
    private GridView mItemList3;
    private TextView mItemType1;
    private TextView mItemType2;
    private TextView mItemType3;
    private Button mOutOverView;

    public CategoryFragment( ArrayList<ScanItem> itemInfo )
    {
        mItemInfo = itemInfo;
    }

    @Override
    protected View initView( LayoutInflater inflater )
    {
        View view = inflater.inflate( R.layout.layout_paper_overview, null );

        // Arguments must be set before the view is built; the name is read with the PAPER_NAME key
        // that ExaminationFragment defines.
        Bundle args = getArguments();
        if( args == null )
            throw new IllegalArgumentException( "the fragment should init with Arguments" );

        TextView paperName = (TextView) view.findViewById( R.id.tv_item_paper_name );
        paperName.setText( args.getString( ExaminationFragment.PAPER_NAME ) );

        TextView itemCount = (TextView) view.findViewById( R.id.tv_item_total );
        // INVISIBLE rather than GONE, so the hidden total and index labels still take up their
        // space in the layout.
        itemCount.setVisibility( View.INVISIBLE );

        View itemIndex = view.findViewById( R.id.tv_item_index );
        itemIndex.setVisibility( View.INVISIBLE );

        mOutOverView = (Button) view.findViewById( R.id.bt_out_overview );
        mOutOverView.setOnClickListener( this );

        mItemList1 = (GridView) view.findViewById( R.id.gv_item_list1 );
        mItemList2 = (GridView) view.findViewById( R.id.gv_item_list2 );
        mItemList3 = (GridView) view.findViewById( R.id.gv_item_list3 );

        mItemType1 = (TextView) view.findViewById( R.id.tv_item_type1 );
        mItemType2 = (TextView) view.findViewById( R.id.tv_item_type2 );
        mItemType3 = (TextView) view.findViewById( R.id.tv_item_type3 );

        return view;
    }

    @Override
    protected void initData(){
        // Fresh lists on each call, so a second call from setTestState replaces the grid contents
        // instead of adding to them. Any part type other than the three listed throws and stops
        // the grouping; an empty mItemInfo leaves all three headers gone.
        ArrayList<ScanItem> part1 = new ArrayList<>(),
                            part2 = new ArrayList<>(),
                            part3 = new ArrayList<>();

        // 按题型分组:1001 选择题, 1002 填空题, 1003 解答题
        for( ScanItem item : mItemInfo )
            switch ( item.getPartType() )
            {
                case 1001:
                    part1.add( item );
                    break;
                case 1002:
                    part2.add( item );
                    break;
                case 1003:
                    part3.add( item );
                    break;
                default:throw new IllegalArgumentException("this type should never oucur");
            }
        setViewPart( 0 , part1 );
        setViewPart( 1 , part2 );
        setViewPart( 2 , part3 );
    }

    /**
     * index selects one of three fixed header and grid pairs, 0 to 2; any other value throws. A
     * header is GONE when its group is empty, so a paper with only 1001 items shows just the first
     * header. Each call installs a new OverViewItemAdapter and a new listener on that grid.
     */
    private void setViewPart( int index , ArrayList<ScanItem> infos )
    {
        switch ( index )
        {
            case 0:
                mItemType1.setVisibility( infos.size() > 0 ? View.VISIBLE : View.GONE );
                mItemType1.setText( "选择题" );
                mItemList1.setAdapter( new OverViewItemAdapter( infos ) );
                mItemList1.setOnItemClickListener( new OnCheckListener() );
                break;
            case 1:
                mItemType2.setVisibility( infos.size() > 0 ? View.VISIBLE : View.GONE );
                mItemType2.setText( "填空题" );
                mItemList2.setAdapter( new OverViewItemAdapter( infos ) );
                mItemList2.setOnItemClickListener( new OnCheckListener() );
                break;
            case 2:
                mItemType3.setVisibility( infos.size() > 0 ? View.VISIBLE : View.GONE );
                mItemType3.setText( "解答题" );
                mItemList3.setAdapter( new OverViewItemAdapter( infos ) );
                mItemList3.setOnItemClickListener( new OnCheckListener() );
                break;
            default:throw new IllegalArgumentException("this type should never oucur");
        }
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onClick( View v )
    {
        // 点击是关闭 OverView
        hideSelf();
    }

    /**
     * 跳转
     * @param position OverView 的 GridView 中选中的 Item 身份信息
     */
    public void checkItem( int position )
    {
        // The host must be an ExaminationActivity. position is the tag value taken from the
        // clicked item view, not the grid position.
        ExaminationActivity activity = (ExaminationActivity) getActivity();
        activity.setCurrentPosition( position );
        hideSelf();
    }

    public void hideSelf()
    {
        // Hiding rather than removing keeps the fragment and its views, so the next show triggers
        // onHiddenChanged and refreshes the grids.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.hide( this );
        fragmentTransaction.commit();
    }

    @Override
    public void onHiddenChanged( boolean hidden )
    {
        super.onHiddenChanged( hidden );
        // Skips the refresh until initView has found the grids; all three are set together, so
        // checking the first is enough.
        if( mItemList1 != null ){
            mItemList1.invalidate();
            mItemList2.invalidate();
            mItemList3.invalidate();
            ( (BaseAdapter) mItemList1.getAdapter() ).notifyDataSetChanged();
            ( (BaseAdapter) mItemList2.getAdapter() ).notifyDataSetChanged();
            ( (BaseAdapter) mItemList3.getAdapter() ).notifyDataSetChanged();
        }
    }

    public void setTestState( boolean testState )
    {
        // true labels the button for going back to check answers, false for going back to browse
        // the paper; initData then rebuilds all three groups.
        mOutOverView.setText( testState ? "返回核对答案" : "返回浏览试卷" );
        initData();
    }

    private class OnCheckListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick( AdapterView<?> parent , View view , int position , long id )
        {
            // Each grid holds only one group, so the grid position does not match the item's place
            // in the whole paper; the tag on the item view carries that instead, and a view
            // without a tag throws.
            Integer tag = (Integer) view.getTag();
            if( tag != null )
                CategoryFragment.this.checkItem( tag );
            else
                throw new IllegalArgumentException("this view should be set tag with item index");
        }
    }
}
