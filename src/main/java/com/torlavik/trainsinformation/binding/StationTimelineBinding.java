/*
 * Holds final references to the views of one timeline row layout: seven TextView fields, a
 * RoundTimelineView and an ImageView. The protected constructor receives them from a subclass and
 * assigns each once, so the fields stay fixed for the life of the binding.
 */
package com.torlavik.trainsinformation.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alorma.timeline.RoundTimelineView;

public abstract class StationTimelineBinding extends ViewDataBinding {

    public final TextView actArr;
    public final TextView actDep;
    public final TextView juncName;
    public final TextView km;
    public final TextView platform;
    public final TextView schArr;
    public final TextView schDep;
    public final RoundTimelineView timeline;
    public final ImageView trainPin;

    /**
     * Seven parameters share the TextView type, so the compiler cannot catch a swapped argument.
     * Callers must match this exact order.
     */
    protected StationTimelineBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , TextView actArr, TextView actDep, TextView juncName, TextView km, TextView platform
        , TextView schArr, TextView schDep, RoundTimelineView timeline, ImageView trainPin) {
        super(bindingComponent, root_, localFieldCount);
        this.actArr = actArr;
        this.actDep = actDep;
        this.juncName = juncName;
        this.km = km;
        this.platform = platform;
        this.schArr = schArr;
        this.schDep = schDep;
        this.timeline = timeline;
        this.trainPin = trainPin;
    }

}
