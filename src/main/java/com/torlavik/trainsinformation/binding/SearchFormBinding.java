/*
 * Gives the search form's code typed, final references to its toolbar, train-name input, submit
 * button and two container views, with the same field types as PnrFormBinding. The protected
 * constructor stores each argument in the field at the same position and hands the local field
 * count to ViewDataBinding. All five parameters differ in type, so a swapped pair fails to
 * compile.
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

public abstract class SearchFormBinding extends ViewDataBinding {
    public final FrameLayout nativeMediumFrame;
    public final LinearLayout nativeMediumAd;
    public final Button submitButton;
    public final Toolbar toolbar;
    public final AutoCompleteTextView trainNameInput;
    protected SearchFormBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , FrameLayout nativeMediumFrame
        , LinearLayout nativeMediumAd
        , Button submitButton
        , Toolbar toolbar
        , AutoCompleteTextView trainNameInput
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nativeMediumFrame = nativeMediumFrame;
        this.nativeMediumAd = nativeMediumAd;
        this.submitButton = submitButton;
        this.toolbar = toolbar;
        this.trainNameInput = trainNameInput;
    }
}
