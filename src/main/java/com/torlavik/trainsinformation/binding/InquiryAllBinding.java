/*
 * Holds final references to the inquiry layout's views: the toolbar, a home icon, the four choice
 * rows (live status, favourites, trains between stations, schedule) and the ad containers. The
 * constructor stores each view it receives in the field of the same name after the base
 * ViewDataBinding setup.
 */
package com.torlavik.trainsinformation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Base binding for the inquiry screen with its four choices. Subclasses pass the views in this
 * constructor's order.
 */
public abstract class InquiryAllBinding extends ViewDataBinding {
    public final FrameLayout flAdplaceholder;
    public final FrameLayout adContainer;
    public final ImageView home;
    public final LinearLayout liLiveTrainStatus;
    public final LinearLayout llFrvt;
    public final LinearLayout adLayout;
    public final LinearLayout llTrainBetweenStation;
    public final LinearLayout llTrainSchedule;
    public final Toolbar toolbar;
    /**
     * Arguments are assigned by position. Swapping two arguments of the same type, such as two of
     * the LinearLayouts, still compiles but binds the wrong views.
     */
    protected InquiryAllBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , FrameLayout flAdplaceholder
        , FrameLayout adContainer
        , ImageView home
        , LinearLayout liLiveTrainStatus
        , LinearLayout llFrvt
        , LinearLayout adLayout
        , LinearLayout llTrainBetweenStation
        , LinearLayout llTrainSchedule
        , Toolbar toolbar
    ) {
        // Java requires the base constructor to run first. It receives the binding component, the
        // root view and the count of local fields the base tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.flAdplaceholder = flAdplaceholder;
        this.adContainer = adContainer;
        this.home = home;
        this.liLiveTrainStatus = liLiveTrainStatus;
        this.llFrvt = llFrvt;
        this.adLayout = adLayout;
        this.llTrainBetweenStation = llTrainBetweenStation;
        this.llTrainSchedule = llTrainSchedule;
        this.toolbar = toolbar;
    }
}
