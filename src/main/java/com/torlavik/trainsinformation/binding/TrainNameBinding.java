/*
 * Exposes final references to five views of one layout: an AutoCompleteTextView, a submit button,
 * a toolbar and two layout containers. The protected constructor sets each one once from values a
 * subclass supplies.
 */
package com.torlavik.trainsinformation.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class TrainNameBinding extends ViewDataBinding {

    public final FrameLayout frameNativeMedium;
    public final LinearLayout llNativeMediumAd;
    public final Button submit;
    public final Toolbar toolbar;
    public final AutoCompleteTextView trainName;

    /**
     * The FrameLayout and LinearLayout parameters come first, and subclasses must pass views in
     * this exact order.
     */
    protected TrainNameBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , FrameLayout frameNativeMedium, LinearLayout llNativeMediumAd, Button submit, Toolbar toolbar, AutoCompleteTextView trainName
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.frameNativeMedium = frameNativeMedium;
        this.llNativeMediumAd = llNativeMediumAd;
        this.submit = submit;
        this.toolbar = toolbar;
        this.trainName = trainName;
    }

}
