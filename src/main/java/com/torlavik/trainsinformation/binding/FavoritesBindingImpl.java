/*
 * Fills the favorites binding's view fields from one pass over the inflated layout and tracks
 * whether a rebind is pending. The public constructor has mapBindings walk the tree once, putting
 * the root at slot 0 and each view whose id is in sViewsWithIds at its mapped slot. The private
 * constructor casts those slots into the base class fields. A one-bit dirty flag, guarded by the
 * instance lock, is set by invalidateAll, reported by hasPendingBindings and cleared by
 * executeBindings.
 */
package com.torlavik.trainsinformation.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.torlavik.trainsinformation.R;

public class FavoritesBindingImpl extends FavoritesBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to an array slot. For example, R.id.btn_frt goes to slot 5, which the
        // private constructor casts to Button for btnFrt.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.ll_btn_frvt, 4);
        sViewsWithIds.put(R.id.btn_frt, 5);
        sViewsWithIds.put(R.id.llNativeMediumAd, 6);
        sViewsWithIds.put(R.id.frame_native_medium, 7);
        sViewsWithIds.put(R.id.recycler_frvt_list, 8);
    }
    private final android.widget.LinearLayout rootLayout;

    public FavoritesBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size 9 is slot 0 for the root plus the eight mapped ids in slots 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FavoritesBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.support.v7.widget.RecyclerView) bindings[8]
            , (android.widget.ScrollView) bindings[3]
            , (android.support.v7.widget.Toolbar) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            );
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
