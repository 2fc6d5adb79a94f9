/*
 * Exposes the inquiry layout's two RelativeLayout rows as public final fields, set once through
 * the protected constructor. Because both share a type, swapped arguments still compile but bind
 * the wrong rows.
 */
package com.torlavik.trainsinformation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class InquiryBinding extends ViewDataBinding {
    public final RelativeLayout inquiryLayout;
    public final RelativeLayout pnrLayout;
    protected InquiryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout inquiryLayout
        , RelativeLayout pnrLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inquiryLayout = inquiryLayout;
        this.pnrLayout = pnrLayout;
    }
}
