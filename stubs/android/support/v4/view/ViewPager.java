// Stand-in for the support library's ViewPager: a FrameLayout that shows one page of its adapter
// at a time (no swiping between pages; setCurrentItem switches).
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private FragmentPagerAdapter adapter;
    private int currentItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the adapter's first page. */
    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null && adapter.getCount() > 0) {
            adapter.showPage(this, 0);
        }
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        // Out-of-range items are ignored; the library clamps them instead.
        if (adapter != null && item != currentItem && item >= 0 && item < adapter.getCount()) {
            currentItem = item;
            adapter.showPage(this, item);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }
}
