package com.raltetec.pluslife.moblie.web.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltetec.pluslife.R;
import com.raltetec.pluslife.moblie.common.view.EmptyLayout;
import com.raltetec.pluslife.moblie.widget.WebWin;

/**
 * ButterKnife bind
 */
public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.webwin, "field 'webWin'");
        target.webWin = (WebWin) finder.castView(view, R.id.webwin, "field 'webWin'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.includeComSug, "field 'linearLayout'");
        target.linearLayout = (LinearLayout) finder.castView(view, R.id.includeComSug, "field 'linearLayout'");
        view = (View) finder.findRequiredView(source, R.id.swipe_ly, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_ly, "field 'swipeRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
        target.emptyLayout = (EmptyLayout) finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
    }

    @Override
    public void unbind(T target) {
        target.webWin = null;
        target.tvTitle = null;
        target.linearLayout = null;
        target.swipeRefreshLayout = null;
        target.emptyLayout = null;

    }
}
