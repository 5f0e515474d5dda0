/*
 * Shows a web page whose address arrives in the "uri" intent extra, with a title bar and
 * pull-to-refresh. onCreate inflates the layout, binds views, then calls findView. findView sets
 * the title from the URI's appTitle query parameter and hands the original URI to
 * setSwipeRefreshLayoutListener. The activity is added to the application's list on creation and
 * removed on destruction.
 */
package com.raltetec.pluslife.moblie.web.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltetec.pluslife.R;
import com.raltetec.pluslife.moblie.app.PlusLifeApplaction;
import com.raltetec.pluslife.moblie.common.activity.SwipeRefreshActivity;
import com.raltetec.pluslife.moblie.common.view.EmptyLayout;
import com.raltetec.pluslife.moblie.widget.WebWin;

public class WebActivity extends SwipeRefreshActivity {

    @Bind(R.id.webwin)
    WebWin webWin;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.includeComSug)
    LinearLayout linearLayout;
    @Bind(R.id.swipe_ly)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        findView();
        PlusLifeApplaction.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlusLifeApplaction.getInstance().removeActivity(this);
    }

    @Override
    protected Activity getActivity() {
        return WebActivity.this;
    }

    private void findView() {
        emptyLayout.setVisibility(View.GONE);
        String uri = getIntent().getStringExtra("uri");
        // Uri.parse treats text after "#" as a fragment, so replacing "#" with "S" exposes query
        // parameters placed after it. For example, "h/p#/x?appTitle=Hi" gives title "Hi". A
        // missing extra makes replaceAll throw NullPointerException.
        Uri parse = Uri.parse(uri.replaceAll("#", "S"));
        String title = parse.getQueryParameter("appTitle");
        if (title != null && !"".equals(title)) {
            tvTitle.setText(title);
        } else {
            // With no title or an empty one, the whole title bar is hidden.
            linearLayout.setVisibility(View.GONE);
        }
        // The unmodified URI, still containing "#", is what gets loaded.
        setSwipeRefreshLayoutListener(swipeRefreshLayout, webWin, emptyLayout, uri);
    }

    @Override
    protected EmptyLayout getEmptyLayout() {
        return emptyLayout;
    }
}
