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
	ScrollInterface web;

	public WebWin(Context paramContext) {
		super(paramContext);
		mContext = paramContext;
		setWebViewClient(new OpenWebViewClient());
		setWebChromeClient(new MyWebChromeClient());
		getSettings().setJavaScriptEnabled(true);
		init();
	}

	public WebWin(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		mContext = paramContext;
		setWebViewClient(new OpenWebViewClient());
		setWebChromeClient(new MyWebChromeClient());
		getSettings().setJavaScriptEnabled(true);
		init();
	}

	public WebWin(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		mContext = paramContext;
		setWebViewClient(new OpenWebViewClient());
		setWebChromeClient(new MyWebChromeClient());
		getSettings().setJavaScriptEnabled(true);
		init();
	}

	public void init() {
		getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setBlockNetworkImage(true);
		getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
	}

	public interface ScrollInterface {
		public void onSChanged(int l, int t, int oldl, int oldt);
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
	protected void onDraw(Canvas paramCanvas) {
		super.onDraw(paramCanvas);
		if (df != null)
			df.setBlockNetworkImage();
	}

	@Override
	public void loadUrl(String paramString) {
		super.loadUrl(paramString);

	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (web != null) {
			web.onSChanged(l, t, oldl, oldt);
		}
	}

	public void setOnCustomScrollChangeListener(ScrollInterface t) {
		this.web = t;
	}

	private class MyWebChromeClient extends WebChromeClient {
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
		public boolean shouldOverrideUrlLoading(WebView paramWebView,
				String paramString) {
			paramWebView.loadUrl(paramString);
			return super.shouldOverrideUrlLoading(paramWebView, paramString);
		}

	}
}
