/*
 * Connects a layout to TrainNameBinding by finding five id-tagged views plus the root in one tree
 * walk and casting them into the superclass fields. One dirty bit under the instance lock tracks
 * rebinding: invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and
 * executeBindings clears it.
 */
package com.torlavik.trainsinformation.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.torlavik.trainsinformation.R;

public class TrainNameBindingImpl extends TrainNameBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        // The id is R.id.trainname, which lands in slot 2 and is cast to AutoCompleteTextView for
        // the trainName field.
        sViewsWithIds.put(R.id.trainname, 2);
        sViewsWithIds.put(R.id.llNativeMediumAd, 3);
        sViewsWithIds.put(R.id.frame_native_medium, 4);
        sViewsWithIds.put(R.id.submit, 5);
    }
    private final android.widget.LinearLayout rootLayout;

    public TrainNameBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TrainNameBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (android.widget.AutoCompleteTextView) bindings[2]
            );
        // Slot 0 is the root view itself. It must be a LinearLayout, or this cast throws
        // ClassCastException.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            // Reading and zeroing happen in one locked block. An invalidateAll from another thread
            // is therefore either seen here or left pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
