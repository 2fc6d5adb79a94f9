// Stand-in for the design library's TabLayout: a row of tabs, one per pager page, titled in
// capitals; tapping a tab shows its page, and the selected tab is bold and underlined.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * The library's TabLayout is a HorizontalScrollView; this one is a LinearLayout, so its tabs share
 * the width equally and never scroll.
 */
public class TabLayout extends LinearLayout {
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * The library also listens to the pager, so a setCurrentItem call from elsewhere moves the
     * highlight; here only tab taps do.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        removeAllViews();
        FragmentPagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title.toString().toUpperCase(Locale.ROOT));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(14);
            tab.setMinHeight((int) (48 * density));
            final int page = i;
            tab.setOnClickListener(v -> {
                viewPager.setCurrentItem(page);
                showSelected(viewPager.getCurrentItem());
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        showSelected(viewPager.getCurrentItem());
    }

    private void showSelected(int page) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == page;
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.setTextColor(selected ? Color.WHITE : 0xB3FFFFFF);
            tab.setBackground(selected ? underline() : null);
        }
    }

    private Drawable underline() {
        LayerDrawable line = new LayerDrawable(new Drawable[] {new ColorDrawable(Color.WHITE)});
        line.setLayerGravity(0, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        line.setLayerHeight(0, (int) (3 * getResources().getDisplayMetrics().density));
        return line;
    }
}
