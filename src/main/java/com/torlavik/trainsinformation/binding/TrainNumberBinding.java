/*
 * Holds final references to six views of one layout: two spinners, an AutoCompleteTextView, a
 * toolbar and two RelativeLayout containers. A subclass passes the located views to the protected
 * constructor, which assigns each field once.
 */
package com.torlavik.trainsinformation.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

public abstract class TrainNumberBinding extends ViewDataBinding {

    public final Spinner ddlDate;
    public final Spinner ddlST;
    public final RelativeLayout relSpinnerStations;
    public final Toolbar toolbar;
    public final RelativeLayout top;
    public final AutoCompleteTextView tvTrno;

    /**
     * Both spinners share a type, and so do both RelativeLayout parameters, so ordering mistakes
     * compile without error.
     */
    protected TrainNumberBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , Spinner ddlDate, Spinner ddlST, RelativeLayout relSpinnerStations, Toolbar toolbar, RelativeLayout top
        , AutoCompleteTextView tvTrno) {
        super(bindingComponent, root_, localFieldCount);
        this.ddlDate = ddlDate;
        this.ddlST = ddlST;
        this.relSpinnerStations = relSpinnerStations;
        this.toolbar = toolbar;
        this.top = top;
        this.tvTrno = tvTrno;
    }

}
