/*
 * Base screen that shows an H5 page in a WebWin inside a pull-to-refresh layout. A subclass calls
 * setSwipeRefreshLayoutListener with its views and page path. That call loads the page, links page
 * callbacks to the spinner and the optional empty layout, allows pulling only at the page top, and
 * registers the JavaScript bridge. The bridge's static refreshCode flag causes one reload on the
 * next onResume. A photo result is compressed, Base64-encoded and handed back to the page through
 * a named callback.
 */
package com.raltetec.pluslife.moblie.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.raltetec.pluslife.moblie.common.view.EmptyLayout;
import com.raltetec.pluslife.moblie.constants.Constant;
import com.raltetec.pluslife.moblie.photo.Bimp;
import com.raltetec.pluslife.moblie.web.inc.AndroidJSInterface;
import com.raltetec.pluslife.moblie.widget.WebWin;

public abstract class SwipeRefreshActivity extends BaseActivity {
    private SwipeRefreshLayout swipeRefreshLayout;
    private WebWin webWin;
    /**
     * Clears the WebView cache, including disk files, before reloading so the page is fetched
     * again; it does nothing until setSwipeRefreshLayoutListener has set webWin.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener=new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if(webWin!=null){
                webWin.clearCache(true);
                webWin.destroyDrawingCache();
                webWin.reload();
            }
        }
    };
    /**
     * Name of the page's JavaScript callback, taken from the photo result and read later by
     * response.
     */
    String fnc=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * 界面以及变量初始化
     */
    private void init(){
        // Clearing the flag on creation stops a value left by an earlier screen from forcing a
        // reload on this screen's first onResume.
        AndroidJSInterface.refreshCode=false;
    }

    /**
     * Must run before onResume or a photo result touch the page, because both use webWin without a
     * null check.
     */
    protected void setSwipeRefreshLayoutListener(SwipeRefreshLayout swipeRefresh,final WebWin web,String path){
        swipeRefreshLayout=swipeRefresh;
        webWin=web;
        //加载H5界面
        webWin.getSettings().setJavaScriptEnabled(true);
        webWin.loadUrl(path);
        webWin.setWebListener(new WebWin.DisplayFinish() {
            @Override
            public void onPageFinished(){
                dismissEmptyLayout();
                // Stops the spinner once any load finishes, whether it came from a pull or from
                // another reload.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onReceivedError(){
                setEmptyLayoutErrorType(1);

            }

            @Override
            public void setBlockNetworkImage(){
                webWin.getSettings().setBlockNetworkImage(false);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        // 仅在页面滚动到顶部时允许下拉刷新
        webWin.setOnCustomScrollChangeListener(new WebWin.ScrollInterface() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Only an offset of exactly 0 enables pulling, so a downward drag in the middle of
                // the page scrolls it instead of refreshing.
                if (t == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }

            }
        });
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        addJSInterface();
    }

    /**
     * Same as the other overload; in addition, a tap on the empty layout sets error type 2 on it
     * and reloads the page.
     */
    protected void setSwipeRefreshLayoutListener(SwipeRefreshLayout swipeRefresh, final WebWin web,EmptyLayout eLayout,String path){
        setSwipeRefreshLayoutListener(swipeRefresh,web,path);
        eLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEmptyLayoutErrorType(2);
                webWin.reload();
            }
        });
    }

    @JavascriptInterface
    private void addJSInterface(){
        AndroidJSInterface ajsi=new AndroidJSInterface(this,webWin,swipeRefreshLayout);
        webWin.addJavascriptInterface(ajsi, ajsi.getInterface());
        ajsi.setActivity(getActivity());
    }

    protected abstract Activity getActivity();
    protected abstract EmptyLayout getEmptyLayout();


    @Override
    protected void onResume() {
        super.onResume();
        if(AndroidJSInterface.refreshCode){
            AndroidJSInterface.refreshCode=false;
            webWin.reload();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //照相
        if(requestCode==Constant.PHOTO_REQUESTCODE && resultCode==Constant.REQUEST_CODE_PHOTOGRAPH && data!=null){
            fnc=data.getExtras().getString("JScript");
            String path=data.getExtras().getString("photoPath");
            response(path);
        }
    }

    private void response(final String data){
        webWin.post(new Runnable() {
            @Override
            public void run() {
                // Runs through the WebView's post. Newlines are removed from the Base64 text so it
                // fits inside a single-quoted JavaScript literal, e.g. a callback named setImg
                // becomes javascript:setImg('...').
                String base64=Bimp.bitmapToBase64(Bimp.Compression(data)).replace("\n","");
                webWin.loadUrl("javascript:"+fnc+"('"+base64+"')");
            }
        });
    }

    private void setEmptyLayoutErrorType(int errorCode){
        // The empty layout is optional, and a subclass that returns null gets no error-type or
        // dismiss changes.
        if(getEmptyLayout()!=null){
            getEmptyLayout().setErrorType(errorCode);
        }
    }

    private void dismissEmptyLayout(){
        if(getEmptyLayout()!=null){
            getEmptyLayout().dismiss();
        }
    }

    /**
     * 返回键回调
     *
     * @param v
     */
    public void onBackClick(View v) {
            finish();
    }
}
