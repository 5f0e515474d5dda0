/*
 * Exposes native actions to page JavaScript through @JavascriptInterface methods, which the
 * WebView calls off the main thread. Calls that touch the WebView, dialogs or toasts are wrapped
 * in webView.post so they run on its UI thread. Page navigation goes through JumpUtil, storage
 * through UserBean and SysBean, and closing screens through the activity given to setActivity,
 * which toLogin needs to have been called first. refreshCode is a static flag that the page sets.
 */
package com.raltetec.pluslife.moblie.web.inc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.raltetec.pluslife.moblie.app.PlusLifeApplaction;
import com.raltetec.pluslife.moblie.common.biz.JumpUtil;
import com.raltetec.pluslife.moblie.common.biz.SysBean;
import com.raltetec.pluslife.moblie.common.biz.UserBean;
import com.raltetec.pluslife.moblie.common.cash.UserCash;
import com.raltetec.pluslife.moblie.constants.Constant;
import com.raltetec.pluslife.moblie.login.activity.LoginActivity;
import com.raltetec.pluslife.moblie.photo.PhotoActivity;
import com.raltetec.pluslife.moblie.util.ToastHelper;

public class AndroidJSInterface {
	private Context mContext;
	private WebView webView = null;
	private Activity mActivity;
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Static, so one value is shared by every instance and survives across pages.
	 */
	public static boolean refreshCode = false;

	public AndroidJSInterface(Context mContext, WebView webView) {
		this.mContext = mContext;
		this.webView = webView;
	}

	/**
	 * swipeRefreshLayout stays null with the two-argument constructor, so the swipe methods below
	 * then do nothing.
	 */
	public AndroidJSInterface(Context mContext, WebView webView,
			SwipeRefreshLayout swipeRefreshLayout) {
		this.mContext = mContext;
		this.webView = webView;
		this.swipeRefreshLayout = swipeRefreshLayout;
	}

	public void setActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	@JavascriptInterface
	public void push(String url) {
		JumpUtil.push(mContext, url);
	}

	/**
	 * The title is passed to the next page as an appTitle query parameter; for example
	 * "a.html?id=3" with title "A B" becomes "a.html?id=3&appTitle=A%20B", and "a.html" becomes
	 * "a.html?appTitle=A%20B".
	 */
	@JavascriptInterface
	public void push(String title, String url) {
		String wUrl = "";
		if (url.indexOf("?") > -1) {
			wUrl = url + "&appTitle=" + Uri.encode(title);
		} else {
			wUrl = url + "?appTitle=" + Uri.encode(title);
		}

		JumpUtil.push(mContext, wUrl);
	}

	@JavascriptInterface
	public String getAccessToken() {
		return UserBean.getToken();
	}

	/**
	 * Clears the cached user, opens the login screen and finishes mActivity, which must already be
	 * set.
	 */
	@JavascriptInterface
	public void toLogin() {
		Intent mIntent = new Intent();
		UserCash.getInstance().clear();
		mContext.startActivity(mIntent.setClass(mContext, LoginActivity.class));
		mActivity.finish();
	}

	@JavascriptInterface
	public String getInterface() {
		return "app";
	}

	@JavascriptInterface
	public void setIsRefresh(boolean isRefresh) {
		refreshCode = isRefresh;
	}

	@JavascriptInterface
	public void pop() {
		if (mActivity != null)
			mActivity.finish();
	}

	/**
	 * Returns "" at once, before the user chooses; the choice reaches the page only through fnc,
	 * where every "%@" becomes "1" for the sure button or "0" for the cancel button, e.g. "cb(%@)"
	 * runs as "javascript:cb(1)". A button is added only when its label is non-empty.
	 */
	@JavascriptInterface
	public String alert(String title, String message, String cancel,
			String sure, final String fnc) {

		final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(title).setMessage(message);
		if (sure != null && !sure.equals("")) {
			builder.setPositiveButton(sure,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							if (fnc != null && !fnc.equals("")) {
								webView.post(new Runnable() {

									@Override
									public void run() {
										webView.loadUrl("javascript:"
												+ fnc.replace("%@", "1"));
									}

								});

							}
						}
					});
		}
		if (cancel != null && !cancel.equals("")) {
			builder.setNeutralButton(cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (fnc != null && !fnc.equals("")) {
								webView.post(new Runnable() {

									@Override
									public void run() {
										webView.loadUrl("javascript:"
												+ fnc.replace("%@", "0"));
									}

								});

							}

							dialog.dismiss();
						}
					});
		}
		// The dialog is created and shown on the WebView's UI thread, because this method runs on
		// the JavaScript bridge thread.
		webView.post(new Runnable() {

			@Override
			public void run() {
				AlertDialog dialog = builder.create();
				dialog.setInverseBackgroundForced(false);
				dialog.show();
			}

		});

		return "";
	}

	@JavascriptInterface
	public void showTip(final String msg) {
		webView.post(new Runnable() {

			@Override
			public void run() {
				ToastHelper.getInstance()._toast(msg);
			}

		});
	}

	@JavascriptInterface
	public void refresh() {
		webView.post(new Runnable() {

			@Override
			public void run() {
				webView.reload();
			}

		});
	}

	@JavascriptInterface
	public void popToRoot() {
		PlusLifeApplaction.getInstance().exit();
	}

	/**
	 * mContext must be an Activity for the cast; fnc is handed to PhotoActivity as the "JScript"
	 * extra, and the result comes back with Constant.PHOTO_REQUESTCODE.
	 */
	@JavascriptInterface
	public void openPhoto(String fnc) {
		Intent mIntent = new Intent();
		mIntent.setClass(mContext, PhotoActivity.class);
		mIntent.putExtra("JScript", fnc);
		((Activity) mContext).startActivityForResult(mIntent, Constant.PHOTO_REQUESTCODE);
	}

	@JavascriptInterface
	public void goBack() {
		webView.post(new Runnable() {

			@Override
			public void run() {
				webView.goBack();
			}

		});
	}

	@JavascriptInterface
	public void setWebCash(String key, String value) {
		SysBean.setContent(key, value);
	}

	@JavascriptInterface
	public String getWebCash(String key) {
		return SysBean.getContent(key);
	}

	@JavascriptInterface
	public void stopSwipeRefresh() {
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setEnabled(false);
		}
	}

	@JavascriptInterface
	public void resumeSwipeRefresh() {
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setEnabled(true);
		}
	}
}
