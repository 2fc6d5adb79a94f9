/*
 * Gives the train list screen typed, final references to a toolbar, a header FrameLayout, a date
 * TextView, a ListView and an ImageView named refreshFab. The protected constructor stores each
 * argument in the field at the same position and passes the local field count on to
 * ViewDataBinding. The five parameter types all differ, so a swapped pair does not compile.
 */
package com.torlavik.trainsinformation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public abstract class TrainListBinding extends ViewDataBinding {
    public final TextView dateText;
    public final ImageView refreshFab;
    public final FrameLayout headerFrame;
    public final Toolbar toolbar;
    public final ListView trainScrollList;
    protected TrainListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView dateText
        , ImageView refreshFab
        , FrameLayout headerFrame
        , Toolbar toolbar
        , ListView trainScrollList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateText = dateText;
        this.refreshFab = refreshFab;
        this.headerFrame = headerFrame;
        this.toolbar = toolbar;
        this.trainScrollList = trainScrollList;
    }
}
