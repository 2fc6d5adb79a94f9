/*
 * Exposes the views of the schedule detail layout as public final fields: seven TextViews, a
 * toolbar, a button and a LinearLayout. The protected constructor assigns each argument once, to
 * the field in the same position. Because seven parameters are TextView, the compiler cannot catch
 * two of them passed in swapped order, and the subclass's slot mapping is the only guard.
 */
package com.torlavik.trainsinformation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ScheduleDetailBinding extends ViewDataBinding {
    public final Button addFavouriteButton;
    public final TextView destArrivalText;
    public final TextView destDepartureText;
    public final TextView journeyDateText;
    public final LinearLayout favouriteLayout;
    public final TextView passengerNameText;
    public final TextView schArrivalText;
    public final TextView schDepartureText;
    public final TextView trainNumberText;
    public final Toolbar toolbar;
    /**
     * _localFieldCount goes straight to ViewDataBinding. The subclass passes 0, so there are no
     * observable fields for the binding to watch.
     */
    protected ScheduleDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button addFavouriteButton
        , TextView destArrivalText
        , TextView destDepartureText
        , TextView journeyDateText
        , LinearLayout favouriteLayout
        , TextView passengerNameText
        , TextView schArrivalText
        , TextView schDepartureText
        , TextView trainNumberText
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addFavouriteButton = addFavouriteButton;
        this.destArrivalText = destArrivalText;
        this.destDepartureText = destDepartureText;
        this.journeyDateText = journeyDateText;
        this.favouriteLayout = favouriteLayout;
        this.passengerNameText = passengerNameText;
        this.schArrivalText = schArrivalText;
        this.schDepartureText = schDepartureText;
        this.trainNumberText = trainNumberText;
        this.toolbar = toolbar;
    }
}
