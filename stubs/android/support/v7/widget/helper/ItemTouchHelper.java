// Stand-in for the support library's ItemTouchHelper: swipe-to-dismiss only (no dragging). A
// mostly horizontal swipe on a row, in an allowed direction and longer than a third of the row's
// width, reports that row to the callback's onSwiped.
package android.support.v7.widget.helper;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ItemTouchHelper {
    public static final int LEFT = 4;
    public static final int RIGHT = 8;

    private final Callback callback;
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder row;
    private float downX;
    private float downY;
    private boolean swiping;
    private int touchSlop;

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        recyclerView.addOnItemTouchListener((rv, e) -> onTouch(e));
    }

    /** Follows one gesture; returns true from the moment it is taken as a swipe. */
    private boolean onTouch(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            row = child == null ? null : recyclerView.getChildViewHolder(child);
            downX = e.getX();
            downY = e.getY();
            swiping = false;
            return false;
        }
        if (row == null) {
            return false;
        }
        float dx = e.getX() - downX;
        float dy = Math.abs(e.getY() - downY);
        int direction = dx < 0 ? LEFT : RIGHT;
        boolean allowed = (callback.getSwipeDirs(recyclerView, row) & direction) != 0;
        if (action == MotionEvent.ACTION_MOVE) {
            if (!swiping && dy > touchSlop && dy >= Math.abs(dx)) {
                row = null; // a vertical scroll: leave it to the list
                return false;
            }
            if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > dy && allowed) {
                swiping = true;
            }
            if (swiping) {
                row.itemView.setTranslationX(allowed ? dx : 0);
            }
            return swiping;
        }
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            return swiping;
        }
        RecyclerView.ViewHolder swiped = row;
        row = null;
        // The row snaps back here, while the support library animates it out of the list.
        swiped.itemView.setTranslationX(0);
        int width = swiped.itemView.getWidth() > 0 ? swiped.itemView.getWidth() : recyclerView.getWidth();
        // The threshold here is a third of the width and a fling does not count; the support
        // library defaults to half the width and also accepts a fast fling.
        boolean done = action == MotionEvent.ACTION_UP && allowed && Math.abs(dx) > dy
                && Math.abs(dx) > Math.max(width / 3f, touchSlop);
        if (done) {
            swiping = true;
            callback.onSwiped(swiped, direction);
        }
        return swiping;
    }

    public abstract static class Callback {
        /** The swipe directions (LEFT and/or RIGHT) allowed for this row. */
        public abstract int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);
    }

    public abstract static class SimpleCallback extends Callback {
        private final int swipeDirs;

        /** dragDirs is accepted for the caller's sake; dragging is not supported. */
        public SimpleCallback(int dragDirs, int swipeDirs) {
            this.swipeDirs = swipeDirs;
        }

        @Override
        public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return swipeDirs;
        }
    }
}
