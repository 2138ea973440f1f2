/*
 * setAdapter wraps a StickyListHeadersAdapter in HeaderRowsAdapter, which stacks each row under a
 * header view that shows only on a group's first row. After the children are drawn, dispatchDraw
 * paints one more header, for the first visible position, over the top of the list, then the
 * section letters. dispatchTouchEvent takes over a gesture that starts in the right-hand strip and
 * turns its y into a section and a selection. Other adapters pass straight to ListView, with no
 * pinned header and no index.
 */
package com.talrirex.chexiaochong.xthird.indexsticklist;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.talrirex.chexiaochong.xthird.stickylist.StickyListHeadersAdapter;

/**
 * A ListView for a StickyListHeadersAdapter. Each group's header is shown above its first row,
 * and the header of the top row stays pinned at the top of the list until the next group pushes
 * it away. With fast scroll enabled, the adapter's sections (a SectionIndexer's) are listed down
 * the right edge; touching one jumps to its first row. Positions stay the adapter's own.
 */
public class IndexerHeadersListView extends ListView {

    /**
     * This is set only when setAdapter receives a StickyListHeadersAdapter, and is null otherwise.
     * The pinned header and the side index both depend on it.
     */
    private StickyListHeadersAdapter mAdapter;
    /**
     * Passed back as the convert view each time the pinned header is drawn. It is cleared on a new
     * adapter so the old adapter's view is not handed to the new one.
     */
    private View mPinnedHeader;
    private boolean mIndexEnabled;
    /**
     * True from a DOWN inside the index strip until UP or CANCEL, so a drag that leaves the strip
     * still moves by section.
     */
    private boolean mIndexTouching;
    private Paint mIndexPaint;
    /**
     * The strip width in pixels (24 dp) bounds both the touch area and the letter size.
     */
    private float mIndexWidth;

    public IndexerHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndexWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        mIndexPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIndexPaint.setColor(Color.parseColor("#1E88E5"));
        mIndexPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mPinnedHeader = null;
        if (adapter instanceof StickyListHeadersAdapter) {
            mAdapter = (StickyListHeadersAdapter) adapter;
            // The list sees only the wrapper, while mAdapter keeps the original for header ids,
            // header views and sections.
            super.setAdapter(new HeaderRowsAdapter(mAdapter));
        } else {
            mAdapter = null;
            super.setAdapter(adapter);
        }
    }

    /**
     * Turns the side index on or off.
     */
    @Override
    public void setFastScrollEnabled(boolean enabled) {
        // super is not called, so the built-in fast scroller stays off. The flag only switches the
        // index drawn here.
        mIndexEnabled = enabled;
        invalidate();
    }

    /**
     * Sections are returned only when the index is on, the adapter is a SectionIndexer and it has
     * at least one section. Null turns off both the drawing and the touch handling.
     */
    private Object[] getSections() {
        if (mIndexEnabled && mAdapter instanceof SectionIndexer) {
            Object[] sections = ((SectionIndexer) mAdapter).getSections();
            if (sections != null && sections.length > 0) {
                return sections;
            }
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the pinned header and the letters paint over them.
        super.dispatchDraw(canvas);
        if (mAdapter != null && getChildCount() > 0) {
            drawPinnedHeader(canvas);
        }
        Object[] sections = getSections();
        if (sections != null) {
            // The height inside the padding is split evenly, one cell per section: 26 sections in
            // 520 px give 20 px cells.
            float cell = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / sections.length;
            // The text size is the smaller of 80% of a cell and half the strip width. With 20 px
            // cells and a 48 px strip it is 16 px.
            mIndexPaint.setTextSize(Math.min(cell * 0.8f, mIndexWidth * 0.5f));
            float x = getWidth() - mIndexWidth / 2;
            for (int i = 0; i < sections.length; i++) {
                // The baseline sits at the cell's centre plus a third of the text size, which
                // roughly centres the glyphs in the cell.
                float y = getPaddingTop() + cell * (i + 0.5f) + mIndexPaint.getTextSize() / 3;
                canvas.drawText(String.valueOf(sections[i]), x, y, mIndexPaint);
            }
        }
    }

    private void drawPinnedHeader(Canvas canvas) {
        int first = getFirstVisiblePosition();
        // Nothing is drawn when the first visible position lies outside the sticky adapter's
        // count.
        if (first < 0 || first >= mAdapter.getCount()) {
            return;
        }
        // The header belongs to the top row's group, so it stays the right one even when that row
        // is in the middle of its group.
        mPinnedHeader = mAdapter.getHeaderView(first, mPinnedHeader, this);
        // A header made without a parent may have no layout params; these defaults make it full
        // width with its own height.
        if (mPinnedHeader.getLayoutParams() == null) {
            mPinnedHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The header is not a child of the list, so it is measured and laid out by hand: exact
        // content width, unbounded height.
        mPinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mPinnedHeader.getMeasuredHeight();
        mPinnedHeader.layout(0, 0, width, height);
        // The next group's first row pushes the pinned header up as it reaches it.
        int offset = 0;
        // The push only happens when the second visible row starts a new group. With a header 40
        // px tall and that row's top 25 px below the padding, offset is -15 and the header slides
        // up 15 px.
        if (getChildCount() > 1 && first + 1 < mAdapter.getCount()
                && mAdapter.getHeaderId(first + 1) != mAdapter.getHeaderId(first)) {
            int nextTop = getChildAt(1).getTop() - getPaddingTop();
            if (nextTop < height) {
                offset = nextTop - height;
            }
        }
        canvas.save();
        // The clip keeps a header that has slid up from painting over the top padding.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getHeight() - getPaddingBottom());
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        mPinnedHeader.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Object[] sections = getSections();
        if (sections != null) {
            int action = ev.getActionMasked();
            // A gesture is captured only if its DOWN lands within mIndexWidth of the right edge.
            // Its later events stay captured wherever they move.
            if (action == MotionEvent.ACTION_DOWN && ev.getX() >= getWidth() - mIndexWidth) {
                mIndexTouching = true;
            }
            if (mIndexTouching) {
                float cell = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / sections.length;
                // The y inside the padding picks a cell, clamped to the valid sections. With 20 px
                // cells, y 95 below the top padding gives section 4, and a y above the list gives
                // 0.
                int section = Math.max(0, Math.min(sections.length - 1, (int) ((ev.getY() - getPaddingTop()) / cell)));
                // The cast holds because getSections returns non-null only for a SectionIndexer
                // adapter.
                int position = ((SectionIndexer) mAdapter).getPositionForSection(section);
                // A negative position from the indexer leaves the selection unchanged.
                if (position >= 0) {
                    setSelection(position);
                }
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    mIndexTouching = false;
                }
                // Returning true keeps the whole gesture from the list, so it neither scrolls nor
                // clicks rows meanwhile.
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Puts each row of the sticky adapter under its group's header when it starts a group. Data
     * changes and positions are the wrapped adapter's.
     */
    private static class HeaderRowsAdapter extends BaseAdapter {
        private final StickyListHeadersAdapter mInner;

        HeaderRowsAdapter(StickyListHeadersAdapter inner) {
            mInner = inner;
        }

        @Override
        public int getCount() {
            return mInner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mInner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mInner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mInner.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            // View types pass through unchanged, so a recycled HeaderRow holds an item of the same
            // inner type as the row it is reused for.
            return mInner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mInner.getItemViewType(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mInner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mInner.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers register directly on the inner adapter, so its data change notices reach
            // the list without forwarding.
            mInner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mInner.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled HeaderRow brings back its previous header and item, which go to the inner
            // adapter as convert views.
            HeaderRow row = convertView instanceof HeaderRow ? (HeaderRow) convertView : new HeaderRow(parent.getContext());
            // A row starts a group when it is the first row or its header id differs from the row
            // before it. For example, ids A, A, B give true, false, true.
            boolean startsGroup = position == 0 || mInner.getHeaderId(position) != mInner.getHeaderId(position - 1);
            // A header view is requested only when it will be shown. Otherwise the row's old
            // header, possibly null, is kept and hidden.
            View header = startsGroup ? mInner.getHeaderView(position, row.mHeader, row) : row.mHeader;
            View item = mInner.getView(position, row.mItem, row);
            row.bind(header, startsGroup, item);
            return row;
        }
    }

    /**
     * A vertical stack of an optional header and one item. It remembers both views so they can be
     * reused as convert views.
     */
    private static class HeaderRow extends LinearLayout {
        View mHeader;
        View mItem;

        HeaderRow(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        void bind(View header, boolean showHeader, View item) {
            // Children are rebuilt only when the inner adapter returned different view objects. If
            // it reused both, only the header's visibility changes.
            if (header != mHeader || item != mItem) {
                removeAllViews();
                mHeader = header;
                mItem = item;
                if (header != null) {
                    // A view can have only one parent, and addView would throw otherwise, so a
                    // view still held by another row is removed from it first.
                    detach(header);
                    addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                detach(item);
                addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            if (mHeader != null) {
                // GONE rather than INVISIBLE, so rows inside a group take no header space.
                mHeader.setVisibility(showHeader ? VISIBLE : GONE);
            }
        }

        private static void detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
