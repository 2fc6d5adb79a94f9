/*
 * Keeps public final references to eight views of one layout: a button, a toolbar, a scroll view,
 * a recycler list and four layout containers. A subclass finds the views and passes them to the
 * protected constructor, which stores each one once, so callers read views through these fields
 * instead of searching the view tree.
 */
package com.torlavik.trainsinformation.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public abstract class FavoritesBinding extends ViewDataBinding {

    public final Button btnFrt;
    public final FrameLayout frameNativeMedium;
    public final LinearLayout llBtnFrvt;
    public final LinearLayout llNativeMediumAd;
    public final RecyclerView recyclerFrvtList;
    public final ScrollView scrollView;
    public final Toolbar toolbar;
    public final RelativeLayout top;

    /**
     * The subclass call must follow this parameter order exactly. Several parameters share a type,
     * so a swapped argument would still compile but store the wrong view.
     */
    protected FavoritesBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , Button btnFrt, FrameLayout frameNativeMedium, LinearLayout llBtnFrvt, LinearLayout llNativeMediumAd, RecyclerView recyclerFrvtList
        , ScrollView scrollView, Toolbar toolbar, RelativeLayout top) {
        super(bindingComponent, root_, localFieldCount);
        this.btnFrt = btnFrt;
        this.frameNativeMedium = frameNativeMedium;
        this.llBtnFrvt = llBtnFrvt;
        this.llNativeMediumAd = llNativeMediumAd;
        this.recyclerFrvtList = recyclerFrvtList;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.top = top;
    }

}
