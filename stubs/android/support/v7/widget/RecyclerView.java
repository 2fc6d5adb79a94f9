// Stand-in for the support library's RecyclerView: a vertical ScrollView whose inner LinearLayout
// holds one row per adapter position (created and bound anew on every change, no recycling).
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerView extends ScrollView {
    private final LinearLayout rows;
    private final List<ViewHolder> holders = new ArrayList<>();
    private Adapter adapter;
    private OnItemTouchListener itemTouchListener;
    private boolean gestureTaken;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    // The layout manager is ignored here; the support library lays out no rows without one.
    public void setLayoutManager(LayoutManager layout) {
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        rebuildRows();
    }

    private void rebuildRows() {
        rows.removeAllViews();
        holders.clear();
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            rows.addView(holder.itemView);
            holders.add(holder);
        }
    }

    /** The row under (x, y), given in this view's coordinates, or null. */
    public View findChildViewUnder(float x, float y) {
        float rowX = x + getScrollX() - rows.getLeft();
        float rowY = y + getScrollY() - rows.getTop();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row.getVisibility() == VISIBLE && rowX >= row.getLeft() && rowX < row.getRight()
                    && rowY >= row.getTop() && rowY < row.getBottom()) {
                return row;
            }
        }
        return null;
    }

    public ViewHolder getChildViewHolder(View row) {
        int index = rows.indexOfChild(row);
        return index < 0 ? null : holders.get(index);
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        // This replaces any earlier listener; the support library keeps every listener added.
        itemTouchListener = listener;
    }

    /**
     * The item touch listener sees every event first. Once it claims a gesture, the rows and the
     * scrolling get a cancel and the rest of that gesture goes to the listener alone.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            gestureTaken = false;
        }
        boolean claimed = itemTouchListener != null && itemTouchListener.onInterceptTouchEvent(this, e);
        if (claimed && !gestureTaken) {
            gestureTaken = true;
            MotionEvent cancel = MotionEvent.obtain(e);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
        return gestureTaken || super.dispatchTouchEvent(e);
    }

    /** Watches the touch events of a RecyclerView; returns true to claim the current gesture. */
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e);
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The position this row was bound for. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        /** Rebuilds every row of the RecyclerView showing this adapter. */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebuildRows();
            }
        }
    }
}
