/*
 * Binds the PNR form layout. mapBindings fills a six-slot array from the inflated tree, with the
 * root LinearLayout in slot 0 and the views keyed in viewsWithIds in slots 1 to 5. The private
 * constructor casts those slots into PnrFormBinding's parameter order, clears the root's tag,
 * attaches this binding to the root view and requests a rebind. dirtyFlags, read and written only
 * under this object's lock, records whether that rebind is still pending.
 */
package com.torlavik.trainsinformation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torlavik.trainsinformation.R;

public class PnrFormBindingImpl extends PnrFormBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.traipnr, 2);
        viewsWithIds.put(R.id.llNativeMediumAd, 3);
        viewsWithIds.put(R.id.frame_native_medium, 4);
        viewsWithIds.put(R.id.submit, 5);
    }
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public PnrFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }
    private PnrFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and parameter order differ: slot 4 (frame_native_medium) is passed first and
        // slot 2 (traipnr) last. A new ID in viewsWithIds therefore needs both the array size
        // given to mapBindings and this argument list updated.
        super(bindingComponent, root, 0,
              (FrameLayout) bindings[4],
              (LinearLayout) bindings[3],
              (Button) bindings[5],
              (Toolbar) bindings[1],
              (AutoCompleteTextView) bindings[2]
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
