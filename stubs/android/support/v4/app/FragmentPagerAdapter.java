// Stand-in for the support library's FragmentPagerAdapter: supplies one fragment per page and puts
// the shown page's fragment into the pager (the page left is detached, keeping its state).
package android.support.v4.app;

import android.view.ViewGroup;

@SuppressWarnings("deprecation")
public abstract class FragmentPagerAdapter {
    private final FragmentManager fragmentManager;
    private android.app.Fragment shown;

    public FragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Shows page position in container; getItem is asked once per page. */
    public void showPage(ViewGroup container, int position) {
        // The library's tag is "android:switcher:<viewId>:<itemId>"; lookups using that form fail
        // here.
        String tag = "page:" + container.getId() + ":" + position;
        android.app.Fragment page = fragmentManager.findFragmentByTag(tag);
        android.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (shown != null && shown != page) {
            transaction.detach(shown);
        }
        if (page == null) {
            page = getItem(position);
            transaction.add(container.getId(), page, tag);
        } else {
            transaction.attach(page);
        }
        transaction.commitNow();
        shown = page;
    }
}
