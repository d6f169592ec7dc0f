/*
 * dispatchDraw finds the current section by walking back from the first visible row to the nearest
 * header. It builds and measures a detached copy of that header through the adapter, then draws it
 * over the list's top, shifted up while the next header is within its height. The pinned position
 * is cached and reset to -1 whenever the adapter, its data or the view's size changes, which
 * forces a rebuild on the next draw. dispatchTouchEvent records whether a press landed on the
 * drawn copy, and performItemClick then redirects the resulting click to the header row.
 */
package com.zalvotro.photon.view.customerview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the header row of the section being scrolled through drawn at its top.
 * Header rows are the items whose view type the adapter reports as pinned. The next header
 * pushes the pinned one up as it arrives. A tap on the pinned header counts as a tap on that
 * header row.
 */
public class PinnedSectionListView extends ListView {

    /**
     * Adapters implement this to say which view types are headers; with a plain ListAdapter,
     * pinning stays off.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * Null unless the current adapter implements the interface; dispatchDraw returns early when it
     * is null.
     */
    private PinnedSectionListAdapter mPinnedAdapter;
    /**
     * The header copy built by the adapter; it is never added as a child and is drawn by hand in
     * dispatchDraw.
     */
    private View mPinnedView;
    /**
     * -1 means nothing is pinned, which disables the tap redirect and forces a rebuild on the next
     * draw.
     */
    private int mPinnedPosition = -1;
    /**
     * View type of the current copy, so it is reused as convertView only for a header of the same
     * type.
     */
    private int mPinnedType = -1;
    /**
     * 0, or negative by the amount the next header pushes the copy up.
     */
    private int mPinnedOffset;
    private boolean mDownOnPinned;
    /**
     * Toggled by setShadowVisible; when false, neither the shadow nor its extra clip height is
     * drawn.
     */
    private boolean mShadowVisible = true;
    /**
     * A top-to-bottom gradient drawn in a strip just below the pinned copy.
     */
    private final GradientDrawable mShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x50000000, 0x00000000});
    private final int mShadowHeight;

    /**
     * Any data change drops the cached position, so the next draw fetches the header again with
     * fresh data.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mPinnedPosition = -1;
        }

        @Override
        public void onInvalidated() {
            mPinnedPosition = -1;
        }
    };

    public PinnedSectionListView(Context context) {
        this(context, null);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 5dp in pixels; for example, density 2 gives 10px.
        mShadowHeight = (int) (5 * context.getResources().getDisplayMetrics().density);
    }

    public void setShadowVisible(boolean visible) {
        mShadowVisible = visible;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter so its later changes no longer reset this view's state.
        if (mPinnedAdapter != null) {
            mPinnedAdapter.unregisterDataSetObserver(mObserver);
        }
        mPinnedAdapter = adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
        if (mPinnedAdapter != null) {
            mPinnedAdapter.registerDataSetObserver(mObserver);
        }
        // Clears the copy from the previous adapter so it is never reused for the new one.
        mPinnedPosition = -1;
        mPinnedView = null;
        super.setAdapter(adapter);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new width means the copy must be measured again, so the cache is dropped.
        mPinnedPosition = -1;
    }

    private boolean isPinned(int position) {
        // Callers reach this only after checking that mPinnedAdapter is non-null.
        return mPinnedAdapter.isItemViewTypePinned(getAdapter().getItemViewType(position));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The rows are drawn first so the pinned copy paints over them.
        super.dispatchDraw(canvas);
        int first = getFirstVisiblePosition();
        if (mPinnedAdapter == null || getChildCount() == 0) {
            return;
        }
        int section = first;
        // For example, with first at 7 and headers at 0 and 5, section becomes 5; with no header
        // at or above first, it ends at -1.
        while (section >= 0 && !isPinned(section)) {
            section--;
        }
        // A header that sits fully in view at the top needs no copy drawn over it.
        if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
            // Clearing the position also stops a tap here from being redirected, since
            // dispatchTouchEvent checks it.
            mPinnedPosition = -1;
            return;
        }
        // Rebuilds only on a section change; scrolling within a section reuses the measured copy.
        if (section != mPinnedPosition) {
            // The old pinned view is recycled only for a header of the same type.
            int type = getAdapter().getItemViewType(section);
            // Passing the old copy as convertView lets the adapter refill it instead of inflating
            // a new view.
            mPinnedView = getAdapter().getView(section, type == mPinnedType ? mPinnedView : null, this);
            mPinnedType = type;
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            ViewGroup.LayoutParams lp = mPinnedView.getLayoutParams();
            // Honours an explicit pixel height from the row's layout params; otherwise the copy
            // takes its natural height.
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mPinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            // Laid out at the origin; the canvas translation below places it on screen.
            mPinnedView.layout(0, 0, width, mPinnedView.getMeasuredHeight());
            mPinnedPosition = section;
        }
        int height = mPinnedView.getHeight();
        mPinnedOffset = 0;
        // Starts at child 1 and stops at the first header below; for example, a copy 60 high and a
        // next header with top 40 give an offset of -20.
        for (int i = 1; i < getChildCount(); i++) {
            if (isPinned(first + i)) {
                int top = getChildAt(i).getTop() - getPaddingTop();
                if (top < height) {
                    mPinnedOffset = top - height;
                }
                break;
            }
        }
        int save = canvas.save();
        // Padding keeps the copy aligned with the rows, and the offset slides it up under the
        // incoming header.
        canvas.translate(getPaddingLeft(), getPaddingTop() + mPinnedOffset);
        // The clip limits drawing to the copy plus its shadow strip.
        canvas.clipRect(0, 0, mPinnedView.getWidth(), height + (mShadowVisible ? mShadowHeight : 0));
        mPinnedView.draw(canvas);
        if (mShadowVisible) {
            mShadow.setBounds(0, height, mPinnedView.getWidth(), height + mShadowHeight);
            mShadow.draw(canvas);
        }
        // Undoes the translation and clip so nothing drawn later is shifted.
        canvas.restoreToCount(save);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Decided only on the press: the press counts when it lands above the copy's visible
            // bottom edge, and the flag carries over to the click that follows.
            mDownOnPinned = mPinnedPosition >= 0
                    && ev.getY() < getPaddingTop() + mPinnedOffset + mPinnedView.getHeight();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // The click from the row under the copy is replaced by one on the header row, using the
        // header's own id.
        if (mDownOnPinned && mPinnedPosition >= 0) {
            mDownOnPinned = false;
            return super.performItemClick(mPinnedView, mPinnedPosition, getAdapter().getItemId(mPinnedPosition));
        }
        return super.performItemClick(view, position, id);
    }
}
