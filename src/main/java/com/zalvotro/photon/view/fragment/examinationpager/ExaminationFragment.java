/*
 * Shows the items of one paper in a ViewPager and lets the user mark each item right or wrong.
 * initView binds the views, gets the presenter injected from the host ExaminationActivity's
 * component, gives it the item list, and reads the paper name, the count and an optional animation
 * flag from the arguments. initData builds an ExamItemAdapter from the presenter's list and
 * attaches the page listener. A right or wrong click records the result through the presenter,
 * highlights that button through setPageInfo and moves one page on. As pages scroll, the listener
 * calls setPageInfo again with the state the presenter stored for that page. showAnswer switches
 * answer mode on or off, and onDestroy releases the presenter.
 */
package com.zalvotro.photon.view.fragment.examinationpager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvotro.photon.R;
import com.zalvotro.photon.model.exam.ScanItem;
import com.zalvotro.photon.presenter.adapter.ExamItemAdapter;
import com.zalvotro.photon.presenter.fragments.ExaminationFragmentPresenter;
import com.zalvotro.photon.view.acitivity.ExaminationActivity;
import com.zalvotro.photon.view.fragment.base.BaseContentFragment;

import java.util.ArrayList;

import javax.inject.Inject;

public class ExaminationFragment
        extends BaseContentFragment
        implements View.OnClickListener
{
    /**
     * Values for setPageInfo's checkState; mPresenter.getCheckState(position) is passed in that
     * same slot.
     */
    public static final int         CHECK_NONE          = 1;
    public static final int         CHECK_RIGHT         = 2;
    public static final int         CHECK_FALSE         = 3;

    // Arguments
    public static final String      PAPER_NAME          = "papername";
    /**
     * ITEM_COUNT must be non-zero. Any non-null EXTRA_ANIM string makes initData schedule the
     * intro animation.
     */
    public static final String      ITEM_COUNT          = "item_count";
    public static final String      EXTRA_ANIM          = "show_firset_anim";

    private ArrayList<ScanItem>     mItemList;
    private ExamItemAdapter         mItemAdapter;
    private ItemChangeListener      mPagelistener;

    /**
     * Cleared in initData, so later initData calls, for example from showAnswer(true), do not
     * replay the animation.
     */
    private String                  mAnim;

    @Bind( R.id.tv_item_paper_name )
    TextView                        paperName;
    @Bind( R.id.tv_item_index )
    TextView                        mItemIndex;
    @Bind( R.id.tv_item_total )
    TextView                        mItemCount;
    @Bind( R.id.vp_item_content )
    ViewPager                       mContentViewPager;

    @Bind( R.id.bt_item_false )
    LinearLayout                    mFalseButton;
    @Bind( R.id.bt_item_true )
    LinearLayout                    mTrueButton;

    @Bind( R.id.ll_rightandfalse_button )
    LinearLayout                    mRightAndFalseView;

    /**
     * Filled in initView by the activity's component; it is null before that.
     */
    @Inject ExaminationFragmentPresenter mPresenter;

    private ViewGroup mRootView;

    /**
     * The same list goes to the presenter and is read directly by setPageInfo for index labels.
     */
    public ExaminationFragment( ArrayList<ScanItem> items )
    {
        mItemList = items;
    }

    @Override
    protected View initView( LayoutInflater inflater )
    {
        // Kept so that showNextPaperAnimator can add its overlay on top of the page.
        mRootView = (ViewGroup) inflater.inflate( R.layout.item_paper , null );

        ButterKnife.bind( this , mRootView );

        // Keeps two pages on each side of the current one alive.
        mContentViewPager.setOffscreenPageLimit( 2 );
        ExaminationActivity activity = (ExaminationActivity) getActivity();
        // Injection must come before mPresenter.bind, and it requires the host to be an
        // ExaminationActivity.
        activity.getComponent().inject( this );

        mPresenter.bind( this );
        mPresenter.bindItems( mItemList );

        Bundle arguments = getArguments();
        assert arguments != null;
        String name = arguments.getString( PAPER_NAME );
        int count = arguments.getInt( ITEM_COUNT , 0 );
        mAnim = arguments.getString( EXTRA_ANIM );
        // A missing name, or a count of 0 (the default when absent), throws. The count is shown
        // after the index, for example "/20".
        if( name == null || count == 0 )
            throw new IllegalArgumentException( "must have two arguments PAPER_NAME and ITEM_COUNT!" );
        paperName.setText( name );
        mItemCount.setText( "/" + count );
        mPagelistener = new ItemChangeListener();

        return mRootView;
    }

    @Override
    protected void initData()
    {
        // A new adapter from the presenter's list on every call, which is how showAnswer(true)
        // resets the pages.
        mItemAdapter = new ExamItemAdapter( mPresenter.getItemList() , false );
        if( mAnim != null )
        {
            mAnim = null;
            // The listener removes itself after it fires, so the animation plays once even if more
            // items load.
            mItemAdapter.setOnItemLoadListener(
                    new ExamItemAdapter.OnItemLoadListener(){
                        @Override
                        public void itemLoadFinish()
                        {
                            showNextPaperAnimator( mRootView );
                            mItemAdapter.setOnItemLoadListener( null );
                        }
                    } );
        }
        mContentViewPager.setAdapter( mItemAdapter );
        // Removed first, so a later call such as showAnswer(true) does not add it a second time.
        mContentViewPager.removeOnPageChangeListener( mPagelistener );
        mContentViewPager.addOnPageChangeListener( mPagelistener );
    }

    public void showNextPaperAnimator( final ViewGroup rootView )
    {
        // A full-size overlay added over the root; the fade-end callback removes it again.
        final View view = getLayoutInflater( null ).inflate( R.layout.layout_next_paper_tip , null );
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT ,
                FrameLayout.LayoutParams.MATCH_PARENT );
        view.setLayoutParams( params );
        rootView.addView( view );
        // The root's current size; both values are 0 if it has not been laid out yet.
        final int screenWidth = rootView.getWidth(),
                    screenHeight = rootView.getHeight();

        final View catAndMouse = view.findViewById( R.id.iv_cat_mouse );

        // UNSPECIFIED lets the image report its natural size, because the new overlay has not been
        // laid out yet.
        int spec = View.MeasureSpec.makeMeasureSpec( 0 , View.MeasureSpec.UNSPECIFIED );
        catAndMouse.measure( spec , spec );
        final int catHeight = catAndMouse.getMeasuredHeight(),
                  catWidth = catAndMouse.getMeasuredWidth();

        // 左右移动
        ValueAnimator translateAnimator = ValueAnimator.ofInt( screenWidth , screenWidth / 2 );

        // 透明度变化
        final Animation alphaAnimation = new AlphaAnimation( 1.0f , 0.0f );
        alphaAnimation.setDuration( 1000 );
        alphaAnimation.setAnimationListener( new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart( Animation animation ){}

            @Override
            public void onAnimationEnd( Animation animation )
            {
                // The prompt is shown only if the fragment is still attached to an
                // ExaminationActivity when the fade ends.
                rootView.removeView( view );
                if( getActivity() != null )
                    ((ExaminationActivity) getActivity()).showCheckPrompt( R.mipmap.look_paper_first_tip , 16 );
            }

            @Override
            public void onAnimationRepeat( Animation animation ){}});

        translateAnimator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate( ValueAnimator animation )
            {
                Integer value = (Integer) animation.getAnimatedValue();
                // Centres the image vertically; with a height of 1920 and an image 200 high, top
                // is 960 - 100 = 860.
                int top = screenHeight / 2 - catHeight / 2;
                // Sets the position directly on each frame instead of through layout params.
                catAndMouse.layout(
                        value ,
                        top ,
                        value + catWidth ,
                        top + catHeight );
            }} );

        translateAnimator.addListener( new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd( Animator animation )
            {
                super.onAnimationEnd( animation );
                // The 1000 ms fade starts only after the 3000 ms slide ends.
                catAndMouse.startAnimation( alphaAnimation );
            }} );

        // The image bounces against its end position before settling.
        translateAnimator.setInterpolator( new BounceInterpolator() );
        translateAnimator.setDuration( 3000 );
        translateAnimator.start();
    }

    /**
     * 对/错按钮的点击:记录核对结果并跳到下一题
     * @param v
     */
    @Override
    @OnClick ( { R.id.bt_item_false, R.id.bt_item_true } )
    public void onClick( View v )
    {
        // Read before the page changes, so the result is recorded for the page the user was
        // looking at.
        int position = getCurrentItemIndex();
        switch( v.getId() )
        {
            case R.id.bt_item_false:
                mPresenter.onCheck( position , false );
                setPageInfo( position , CHECK_FALSE );
                break;
            case R.id.bt_item_true:
                mPresenter.onCheck( position , true );
                setPageInfo( position , CHECK_RIGHT );
                break;
        }
        // Moves to the next item after each answer; ViewPager clamps an index past the last page,
        // so the last item stays shown.
        setCurrentItem( position + 1 );
    }

    public void setPageInfo( int position , int checkState )
    {
        // Relies on mItemList positions lining up with the pager's pages. Any checkState other
        // than the three constants changes only the index text.
        mItemIndex.setText( mItemList.get( position ).getIndexString() );
        switch( checkState )
        {
            case CHECK_NONE:
                mTrueButton.setBackgroundResource( R.color.content_background );
                mFalseButton.setBackgroundResource( R.color.content_background );
                break;
            case CHECK_FALSE:
                mFalseButton.setBackgroundResource( R.color.white_btn_pressed );
                mTrueButton.setBackgroundResource( R.color.content_background );
                break;
            case CHECK_RIGHT:
                mTrueButton.setBackgroundResource( R.color.white_btn_pressed );
                mFalseButton.setBackgroundResource( R.color.content_background );
                break;
        }
    }

    /**
     * Acts only while the fragment is attached to an activity.
     */
    public void entryReportActivity()
    {
        if( getActivity() != null )
            ( (ExaminationActivity) getActivity() ).tryReport( false );
    }

    public void showOverView()
    {
        if( getActivity() != null )
            ( (ExaminationActivity) getActivity() ).showOverView();
    }

    public void setCurrentItem( int position ){
        mContentViewPager.setCurrentItem( position );
    }

    /**
     * true jumps to the first page, rebuilds the adapter and shows the right and wrong buttons.
     * false clears the presenter's check state and hides them. In both cases the current adapter
     * then receives the flag.
     */
    public void showAnswer( boolean show )
    {
        if( show )
        {
            setCurrentItem( 0 );
            initData();
        }
        else
            mPresenter.clearState();
        mRightAndFalseView.setVisibility( show ? View.VISIBLE : View.GONE );
        mItemAdapter.showAnswer( show );
    }

    public int getCurrentItemIndex()
    {
        return mContentViewPager.getCurrentItem();
    }

    @Override
    public void onDestroyView()
    {
        // The listener is removed and the pages cleared before unbind, which sets
        // mContentViewPager to null.
        super.onDestroyView();
        mContentViewPager.removeOnPageChangeListener( mPagelistener );
        mContentViewPager.removeAllViews();

        ButterKnife.unbind( this );
    }

    public boolean isCheckFinish()
    {
        return mPresenter.isCheckFinish();
    }

    @Override
    public void onHiddenChanged( boolean hidden )
    {
        super.onHiddenChanged( hidden );
        // Refreshes the pages each time the fragment is shown or hidden.
        mItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Releases the presenter when the fragment itself is destroyed, which comes after
        // onDestroyView.
        mPresenter.release();
    }


    /**
     * 负责页面切换的时候更新标签
     */
    class ItemChangeListener implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageScrollStateChanged( int state ){}

        @Override
        public void onPageScrolled(
                int position , float positionOffset , int positionOffsetPixels )
        {
            // Fires repeatedly while a page moves, and also after setCurrentItem, so the index and
            // the button highlight track the page at position using the state the presenter stored
            // for it.
            ExaminationFragment.this.setPageInfo( position , mPresenter.getCheckState( position ) );
        }

        /**
         * Left empty, so all label updates come from onPageScrolled.
         */
        @Override
        public void onPageSelected( int position ){}
    }
}
