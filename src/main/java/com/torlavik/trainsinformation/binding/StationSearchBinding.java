/*
 * Holds typed, final references to a station search screen's views. The protected constructor
 * copies each argument into the field of the same position and passes the local field count on to
 * ViewDataBinding.
 */
package com.torlavik.trainsinformation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Base binding for station search, with from-station, to-station and journey-date inputs.
 * Subclasses pass the views in this constructor's order.
 */
public abstract class StationSearchBinding extends ViewDataBinding {
    public final AutoCompleteTextView journeyDateInput;
    public final AutoCompleteTextView toStationInput;
    public final FrameLayout nativeMediumFrame;
    public final LinearLayout nativeMediumAd;
    public final AutoCompleteTextView fromStationInput;
    public final Toolbar toolbar;
    /**
     * Three parameters are AutoCompleteTextView, so passing the date, to-station and from-station
     * inputs in a different order compiles but binds the wrong boxes. The two containers and the
     * toolbar differ in type, so the compiler checks their positions.
     */
    protected StationSearchBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AutoCompleteTextView journeyDateInput
        , AutoCompleteTextView toStationInput
        , FrameLayout nativeMediumFrame
        , LinearLayout nativeMediumAd
        , AutoCompleteTextView fromStationInput
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.journeyDateInput = journeyDateInput;
        this.toStationInput = toStationInput;
        this.nativeMediumFrame = nativeMediumFrame;
        this.nativeMediumAd = nativeMediumAd;
        this.fromStationInput = fromStationInput;
        this.toolbar = toolbar;
    }
}
