/*
 * Exposes the train availability screen's views as public final fields: nine RelativeLayout rows,
 * eleven TextViews, a main LinearLayout, a toolbar and an AVLoadingIndicatorView from the
 * com.wang.avi library. The protected constructor copies each of its 23 view arguments into the
 * field of the same position and passes the local field count on to ViewDataBinding. The fields
 * are final, so each view is fixed for the binding's life.
 */
package com.torlavik.trainsinformation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

public abstract class TrainAvailabilityBinding extends ViewDataBinding {
    /**
     * These are nine row containers of one type. Their order here and in the constructor must
     * match the subclass's argument list, since a swap compiles without error.
     */
    public final RelativeLayout fromToRow00Layout;
    public final RelativeLayout fromRowLayout;
    public final RelativeLayout toRowLayout;
    public final RelativeLayout classRowLayout;
    public final RelativeLayout bookingDateRowLayout;
    public final RelativeLayout passengersRowLayout;
    public final RelativeLayout coachRowLayout;
    public final RelativeLayout arrivalRowLayout;
    public final RelativeLayout arrivalTimeRowLayout;
    public final TextView arrivalTimeText;
    public final TextView bookingDateText;
    public final TextView chartText;
    public final TextView classText;
    public final TextView coachText;
    public final TextView dateText;
    public final TextView errorText;
    public final TextView fromText;
    public final LinearLayout mainLayout;
    public final TextView passengersText;
    /**
     * Typed as the library's AVLoadingIndicatorView, so the view in that layout slot must be of
     * that class, or the subclass's cast throws ClassCastException when the binding is built.
     */
    public final AVLoadingIndicatorView progressIndicator;
    public final TextView toText;
    public final Toolbar toolbar;
    public final TextView trainNameText;
    /**
     * There are eleven TextView parameters and nine RelativeLayout parameters, so the compiler
     * cannot catch two of the same type passed in swapped order. Only the position of each
     * argument decides which field it fills.
     */
    protected TrainAvailabilityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout fromToRow00Layout
        , RelativeLayout fromRowLayout
        , RelativeLayout toRowLayout
        , RelativeLayout classRowLayout
        , RelativeLayout bookingDateRowLayout
        , RelativeLayout passengersRowLayout
        , RelativeLayout coachRowLayout
        , RelativeLayout arrivalRowLayout
        , RelativeLayout arrivalTimeRowLayout
        , TextView arrivalTimeText
        , TextView bookingDateText
        , TextView chartText
        , TextView classText
        , TextView coachText
        , TextView dateText
        , TextView errorText
        , TextView fromText
        , LinearLayout mainLayout
        , TextView passengersText
        , AVLoadingIndicatorView progressIndicator
        , TextView toText
        , Toolbar toolbar
        , TextView trainNameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fromToRow00Layout = fromToRow00Layout;
        this.fromRowLayout = fromRowLayout;
        this.toRowLayout = toRowLayout;
        this.classRowLayout = classRowLayout;
        this.bookingDateRowLayout = bookingDateRowLayout;
        this.passengersRowLayout = passengersRowLayout;
        this.coachRowLayout = coachRowLayout;
        this.arrivalRowLayout = arrivalRowLayout;
        this.arrivalTimeRowLayout = arrivalTimeRowLayout;
        this.arrivalTimeText = arrivalTimeText;
        this.bookingDateText = bookingDateText;
        this.chartText = chartText;
        this.classText = classText;
        this.coachText = coachText;
        this.dateText = dateText;
        this.errorText = errorText;
        this.fromText = fromText;
        this.mainLayout = mainLayout;
        this.passengersText = passengersText;
        this.progressIndicator = progressIndicator;
        this.toText = toText;
        this.toolbar = toolbar;
        this.trainNameText = trainNameText;
    }
}
