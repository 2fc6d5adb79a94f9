// Stand-in for the support library's FragmentManager: a thin wrapper around the activity's
// framework FragmentManager, for the pager adapter.
package android.support.v4.app;

import android.app.FragmentTransaction;

@SuppressWarnings("deprecation")
public class FragmentManager {
    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return manager.beginTransaction();
    }

    public android.app.Fragment findFragmentByTag(String tag) {
        return manager.findFragmentByTag(tag);
    }
}
