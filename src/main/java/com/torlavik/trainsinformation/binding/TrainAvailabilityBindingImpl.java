/*
 * Binds the train availability layout. mapBindings collects the inflated views into a 24-slot
 * array, with the root LinearLayout at slot 0 and the 23 views keyed in viewsWithIds at slots 1 to
 * 23. The private constructor casts every slot into TrainAvailabilityBinding's parameter order,
 * clears the root's tag, attaches this binding to the root view and requests a rebind. The layout
 * has no bound variables, so dirtyFlags, guarded by this object's lock, only records whether that
 * rebind is still pending.
 */
package com.torlavik.trainsinformation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlavik.trainsinformation.R;
import com.wang.avi.AVLoadingIndicatorView;

public class TrainAvailabilityBindingImpl extends TrainAvailabilityBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Adding an ID means taking slot 24 and raising the size passed to mapBindings from 24 to 25;
     * a slot outside the array would not fit.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.main, 2);
        viewsWithIds.put(R.id.trainname, 3);
        viewsWithIds.put(R.id.RelativeLayout00, 4);
        viewsWithIds.put(R.id.date, 5);
        viewsWithIds.put(R.id.chart, 6);
        viewsWithIds.put(R.id.RelativeLayout01, 7);
        viewsWithIds.put(R.id.from, 8);
        viewsWithIds.put(R.id.RelativeLayout02, 9);
        viewsWithIds.put(R.id.to, 10);
        viewsWithIds.put(R.id.RelativeLayout03, 11);
        viewsWithIds.put(R.id.cl, 12);
        viewsWithIds.put(R.id.RelativeLayout04, 13);
        viewsWithIds.put(R.id.booking_date, 14);
        viewsWithIds.put(R.id.RelativeLayout05, 15);
        viewsWithIds.put(R.id.passngers, 16);
        viewsWithIds.put(R.id.RelativeLayout06, 17);
        viewsWithIds.put(R.id.coach, 18);
        viewsWithIds.put(R.id.RelativeLayout08, 19);
        viewsWithIds.put(R.id.arrival_time, 20);
        viewsWithIds.put(R.id.RelativeLayout07, 21);
        viewsWithIds.put(R.id.error, 22);
        viewsWithIds.put(R.id.progressBar1, 23);
    }
    private final LinearLayout rootLayout;
    /**
     * Holds -1L until the constructor's invalidateAll sets it to 1L. executeBindings returns it to
     * 0.
     */
    private long dirtyFlags = -1L;

    public TrainAvailabilityBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, includedLayouts, viewsWithIds));
    }
    private TrainAvailabilityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The rows are not taken in slot order: arrivalRowLayout gets slot 21 (RelativeLayout07)
        // and arrivalTimeRowLayout gets slot 19 (RelativeLayout08), while passengersText gets slot
        // 16 (passngers). Twenty of these casts share just two types, so checking a change means
        // tracing each slot through viewsWithIds to its parameter position.
        super(bindingComponent, root, 0,
              (RelativeLayout) bindings[4],
              (RelativeLayout) bindings[7],
              (RelativeLayout) bindings[9],
              (RelativeLayout) bindings[11],
              (RelativeLayout) bindings[13],
              (RelativeLayout) bindings[15],
              (RelativeLayout) bindings[17],
              (RelativeLayout) bindings[21],
              (RelativeLayout) bindings[19],
              (TextView) bindings[20],
              (TextView) bindings[14],
              (TextView) bindings[6],
              (TextView) bindings[12],
              (TextView) bindings[18],
              (TextView) bindings[5],
              (TextView) bindings[22],
              (TextView) bindings[8],
              (LinearLayout) bindings[2],
              (TextView) bindings[16],
              (AVLoadingIndicatorView) bindings[23],
              (TextView) bindings[10],
              (Toolbar) bindings[1],
              (TextView) bindings[3]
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
