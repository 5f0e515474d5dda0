/*
 * Builds a WebView with JavaScript on and network images blocked at first, and reports events to
 * two optional listeners. Every constructor installs the same two clients and then runs init. Each
 * draw calls DisplayFinish.setBlockNetworkImage, and each received title is turned into either
 * onPageFinished or onReceivedError. Scroll changes are passed on to a ScrollInterface, if one is
 * set.
 */
package com.raltetec.pluslife.moblie.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebWin extends WebView {
	private Context mContext;
	ScrollInterface scrollListener;

	public WebWin(Context context) {
		super(context);
		mContext = context;
		setWebViewClient(new OpenWebViewClient());
		setWebChromeClient(new MyWebChromeClient());
		getSettings().setJavaScriptEnabled(true);
		init();
	}

	public WebWin(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setWebViewClient(new OpenWebViewClient());
		setWebChromeClient(new MyWebChromeClient());
		getSettings().setJavaScriptEnabled(true);
		init();
	}

	public WebWin(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		setWebViewClient(new OpenWebViewClient());
		setWebChromeClient(new MyWebChromeClient());
		getSettings().setJavaScriptEnabled(true);
		init();
	}

	public void init() {
		getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		getSettings().setJavaScriptEnabled(true);
		// Images from the network are not fetched until a listener unblocks them, which it can do
		// from the per-draw setBlockNetworkImage callback.
		getSettings().setBlockNetworkImage(true);
		getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
	}

	public interface ScrollInterface {
		public void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	public interface DisplayFinish {
		public void setBlockNetworkImage();

		public void onPageFinished();

		public void onReceivedError();
	}

	DisplayFinish df;

	public void setWebListener(DisplayFinish df) {
		this.df = df;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (df != null)
			df.setBlockNetworkImage();
	}

	@Override
	public void loadUrl(String url) {
		super.loadUrl(url);

	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	public void setOnCustomScrollChangeListener(ScrollInterface listener) {
		this.scrollListener = listener;
	}

	private class MyWebChromeClient extends WebChromeClient {
		/**
		 * Uses the arrival of a page title as the load signal: a title equal to that fixed text
		 * reports an error, and any other title reports the page finished.
		 */
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if (df != null) {
				if (title.equals("找不到网页"))
					df.onReceivedError();
				else
					df.onPageFinished();
			}
		}
	}

	private class OpenWebViewClient extends WebViewClient {
		/**
		 * Loads each clicked link into this same view, then returns the superclass's decision.
		 */
		public boolean shouldOverrideUrlLoading(WebView view,
				String url) {
			view.loadUrl(url);
			return super.shouldOverrideUrlLoading(view, url);
		}

	}
}
