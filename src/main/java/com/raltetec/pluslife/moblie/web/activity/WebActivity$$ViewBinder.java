/*
 * Copies views from the inflated layout into WebActivity's fields by resource id and releases them
 * again. ButterKnife.bind(this) in WebActivity.onCreate leads here, and the fields are usable only
 * after that call.
 */
package com.raltetec.pluslife.moblie.web.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.raltetec.pluslife.R;

/**
 * ButterKnife bind
 */
public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each view is looked up, then cast to the field's type. The quoted text names the field
        // in the error ButterKnife raises when a required view is absent.
        view = finder.findRequiredView(source, R.id.webwin, "field 'webWin'");
        target.webWin = finder.castView(view, R.id.webwin, "field 'webWin'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.includeComSug, "field 'linearLayout'");
        target.linearLayout = finder.castView(view, R.id.includeComSug, "field 'linearLayout'");
        view = finder.findRequiredView(source, R.id.swipe_ly, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipe_ly, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
        target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the activity's references to its views.
        target.webWin = null;
        target.tvTitle = null;
        target.linearLayout = null;
        target.swipeRefreshLayout = null;
        target.emptyLayout = null;

    }
}
