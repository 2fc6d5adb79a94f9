/*
 * Concrete binding for the inquiry layout. mapBindings fills a three-slot array with the root
 * LinearLayout at slot 0 and the views with IDs inquiry and pnr at slots 1 and 2, and the private
 * constructor passes these on in that order. No variables are bound, so the dirty-flag methods
 * only track whether a rebind was requested.
 */
package com.torlavik.trainsinformation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torlavik.trainsinformation.R;

public class InquiryBindingImpl extends InquiryBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.inquiry, 1);
        viewsWithIds.put(R.id.pnr, 2);
    }
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, then the constructor's invalidateAll call sets it to 1L.
     * executeBindings resets it to 0, after which hasPendingBindings returns false.
     */
    private long dirtyFlags = -1L;

    public InquiryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }
    private InquiryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
              (RelativeLayout) bindings[1],
              (RelativeLayout) bindings[2]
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
