/*
 * Binds IndexDdqNewListFragment's goods recycler, pull-to-refresh layout, network-error, loading
 * and empty views to its fields, and clears them on unbind. The fragment calls ButterKnife.bind in
 * onCreateView and ButterKnife.unbind in onDestroyView, and ButterKnife routes those calls to bind
 * and unbind here.
 */
package com.dravira.shoppingguide.page.index.ddq;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app547417.R;
import com.dravira.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * Generic over T so that subclasses of the fragment are bound with the same field assignments.
 */
public class IndexDdqNewListFragment$$ViewBinder<T extends IndexDdqNewListFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Every id must exist in the inflated list layout with a matching view type. ButterKnife's
     * Finder throws, naming the quoted field, when findRequiredView finds nothing or when castView
     * meets the wrong class.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'");
        target.recyclerGoodsList = (BetterRecyclerView)finder.castView(view, R.id.swipe_target, "field 'recyclerGoodsList'");
        view = (View)finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        target.mSwipeToLoadLayout = (SwipeToLoadLayout)finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        view = (View)finder.findRequiredView(source, R.id.linear_net_error_reload, "field 'linearErrorReload'");
        target.linearErrorReload = (LinearLayout)finder.castView(view, R.id.linear_net_error_reload, "field 'linearErrorReload'");
        view = (View)finder.findRequiredView(source, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
        target.tvNetErrorGoNetSetting = (TextView)finder.castView(view, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
        view = (View)finder.findRequiredView(source, R.id.btn_net_error_reload, "field 'btnErrorReload'");
        target.btnErrorReload = (Button)finder.castView(view, R.id.btn_net_error_reload, "field 'btnErrorReload'");
        view = (View)finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'");
        target.linearLoading = (LinearLayout)finder.castView(view, R.id.linear_loading, "field 'linearLoading'");
        view = (View)finder.findRequiredView(source, R.id.relative_empty_base, "field 'relativeEmptyBase'");
        target.relativeEmptyBase = (RelativeLayout)finder.castView(view, R.id.relative_empty_base, "field 'relativeEmptyBase'");
    }

    /**
     * Nulls all seven bound fields and leaves the fragment's layoutManager and round data
     * untouched.
     */
    public void unbind(T target) {
        target.recyclerGoodsList = null;
        target.mSwipeToLoadLayout = null;
        target.linearErrorReload = null;
        target.tvNetErrorGoNetSetting = null;
        target.btnErrorReload = null;
        target.linearLoading = null;
        target.relativeEmptyBase = null;
    }
}
