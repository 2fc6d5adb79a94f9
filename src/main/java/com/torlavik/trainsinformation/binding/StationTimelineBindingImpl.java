/*
 * Locates the nine views of a timeline row in one traversal, hands them to StationTimelineBinding,
 * then manages a pending-rebind flag. mapBindings builds a ten-slot array from sViewsWithIds, with
 * the LinearLayout root at slot 0. The private constructor casts the slots into superclass order,
 * clears the root's tag, records this binding on the root and marks it dirty.
 */
package com.torlavik.trainsinformation.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.torlavik.trainsinformation.R;

public class StationTimelineBindingImpl extends StationTimelineBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sch_arr, 1);
        sViewsWithIds.put(R.id.act_arr, 2);
        sViewsWithIds.put(R.id.timeline, 3);
        sViewsWithIds.put(R.id.train_pin, 4);
        sViewsWithIds.put(R.id.junc_name, 5);
        sViewsWithIds.put(R.id.km, 6);
        sViewsWithIds.put(R.id.platform, 7);
        sViewsWithIds.put(R.id.sch_dep, 8);
        sViewsWithIds.put(R.id.act_dep, 9);
    }
    private final android.widget.LinearLayout rootLayout;

    public StationTimelineBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private StationTimelineBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach parameters by position, not by slot number: actArr takes slot 2
        // (R.id.act_arr) while schArr takes slot 1 (R.id.sch_arr). Changing sViewsWithIds means
        // updating these indices too.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (com.alorma.timeline.RoundTimelineView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the flag at 0x1, so the first bind is pending as soon as construction ends.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending. In this class the flag holds only -1 from its
            // initializer, 0x1 from invalidateAll, or 0 after executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
