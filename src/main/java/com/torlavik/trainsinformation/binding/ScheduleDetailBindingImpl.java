/*
 * Binds the schedule detail layout. mapBindings collects the inflated views into an eleven-slot
 * array, with the root LinearLayout in slot 0 and the ten views listed in viewsWithIds in slots 1
 * to 10. The private constructor reorders those slots into ScheduleDetailBinding's parameters,
 * clears the root's tag, attaches this binding to the root view and flags a rebind. With nothing
 * to bind, the dirty-flag methods only record and clear that request.
 */
package com.torlavik.trainsinformation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlavik.trainsinformation.R;

public class ScheduleDetailBindingImpl extends ScheduleDetailBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.tnu, 2);
        viewsWithIds.put(R.id.j_date, 3);
        viewsWithIds.put(R.id.sch_arr, 4);
        viewsWithIds.put(R.id.sch_dep, 5);
        viewsWithIds.put(R.id.d_ari, 6);
        viewsWithIds.put(R.id.d_dep, 7);
        viewsWithIds.put(R.id.ptN, 8);
        viewsWithIds.put(R.id.ll_frvt, 9);
        viewsWithIds.put(R.id.add_frvt, 10);
    }
    private final LinearLayout rootLayout;
    /**
     * Has every bit set until the constructor's invalidateAll replaces it with 1L.
     */
    private long dirtyFlags = -1L;

    public ScheduleDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds));
    }
    private ScheduleDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot lands on the field at the same argument position. For example, slot 10
        // (add_frvt) becomes addFavouriteButton, slot 6 (d_ari) becomes destArrivalText and slot 2
        // (tnu) becomes trainNumberText. Seven of these are TextView casts, so a misplaced slot
        // still compiles.
        super(bindingComponent, root, 0,
              (Button) bindings[10],
              (TextView) bindings[6],
              (TextView) bindings[7],
              (TextView) bindings[3],
              (LinearLayout) bindings[9],
              (TextView) bindings[8],
              (TextView) bindings[4],
              (TextView) bindings[5],
              (TextView) bindings[2],
              (Toolbar) bindings[1]
              );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
