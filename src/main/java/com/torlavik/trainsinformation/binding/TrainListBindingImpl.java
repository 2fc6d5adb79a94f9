/*
 * Binds the train list layout, whose root is cast to RelativeLayout rather than the LinearLayout
 * the other bindings here use. mapBindings fills a six-slot array with that root at slot 0 and the
 * views of viewsWithIds at slots 1 to 5. The private constructor casts the slots into
 * TrainListBinding's parameter order, clears the root's tag, attaches this binding to the root
 * view and requests a rebind.
 */
package com.torlavik.trainsinformation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlavik.trainsinformation.R;

public class TrainListBindingImpl extends TrainListBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.header, 2);
        viewsWithIds.put(R.id.date, 3);
        viewsWithIds.put(R.id.train_Scroll, 4);
        viewsWithIds.put(R.id.fab_refresh, 5);
    }
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public TrainListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }
    private TrainListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (date) is passed first and slot 4 (train_Scroll) last. The cast of slot 0 to
        // RelativeLayout must match the layout's root type, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0,
              (TextView) bindings[3],
              (ImageView) bindings[5],
              (FrameLayout) bindings[2],
              (Toolbar) bindings[1],
              (ListView) bindings[4]
              );
        this.rootLayout = (RelativeLayout) bindings[0];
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
