/*
 * Holds references to the views of the inquiry menu layout and runs their data binding cycle. The
 * public constructor has mapBindings walk the inflated tree into a ten-slot array, placing each
 * view whose ID is in viewsWithIds. The private constructor hands those slots to InquiryAllBinding
 * in that class's parameter order, clears the root's tag and attaches this binding to the root
 * view. dirtyFlags is guarded by this object's lock and is shared by invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package com.torlavik.trainsinformation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torlavik.trainsinformation.R;

/**
 * Binding for the inquiry menu layout. It has no bound variables, so executeBindings only clears
 * the dirty flag.
 */
public class InquiryAllBindingImpl extends InquiryAllBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view IDs to array slots 1 to 9. Slot 0 is the root LinearLayout, which is why
     * mapBindings is asked for 10 slots.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.fl_adplaceholder, 2);
        viewsWithIds.put(R.id.li_live_train_status, 3);
        viewsWithIds.put(R.id.home, 4);
        viewsWithIds.put(R.id.ll_train_between_station, 5);
        viewsWithIds.put(R.id.ll_train_schedule, 6);
        viewsWithIds.put(R.id.ll_frvt, 7);
        viewsWithIds.put(R.id.llNativeMediumAd, 8);
        viewsWithIds.put(R.id.frame_native_medium, 9);
    }
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public InquiryAllBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds));
    }
    private InquiryAllBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are not passed in ID order: slot 2 (fl_adplaceholder) comes first and slot 1
        // (the toolbar) comes last, matching InquiryAllBinding's constructor. Five of the casts
        // are LinearLayout, so swapping two of them compiles but binds the wrong views.
        super(bindingComponent, root, 0,
              (FrameLayout) bindings[2],
              (FrameLayout) bindings[9],
              (ImageView) bindings[4],
              (LinearLayout) bindings[3],
              (LinearLayout) bindings[7],
              (LinearLayout) bindings[8],
              (LinearLayout) bindings[5],
              (LinearLayout) bindings[6],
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
