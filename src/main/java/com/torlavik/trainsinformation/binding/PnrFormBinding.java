/*
 * Gives code that inflates the PNR form typed, final references to its toolbar, text input, submit
 * button and two container views. A subclass supplies the views through the protected constructor,
 * which stores each argument in the field of the same position and passes the local field count on
 * to ViewDataBinding. Each parameter has a distinct type here, so the compiler catches a swapped
 * pair.
 */
package com.torlavik.trainsinformation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class PnrFormBinding extends ViewDataBinding {
    public final FrameLayout nativeMediumFrame;
    public final LinearLayout nativeMediumAd;
    public final Button submitButton;
    public final Toolbar toolbar;
    public final AutoCompleteTextView traiPnrInput;
    protected PnrFormBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , FrameLayout nativeMediumFrame
        , LinearLayout nativeMediumAd
        , Button submitButton
        , Toolbar toolbar
        , AutoCompleteTextView traiPnrInput
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nativeMediumFrame = nativeMediumFrame;
        this.nativeMediumAd = nativeMediumAd;
        this.submitButton = submitButton;
        this.toolbar = toolbar;
        this.traiPnrInput = traiPnrInput;
    }
}
