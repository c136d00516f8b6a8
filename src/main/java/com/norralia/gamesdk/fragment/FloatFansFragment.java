/*
 * Shows a fans page in a WebView whose address comes from a server call. onCreateView inflates the
 * layout, findView binds the title, loading overlay and WebView, and initView configures the
 * WebView and starts a worker thread that asks CustomerManager.loginOtherUcapp for a JSON reply.
 * The thread reports back through MyHandler, which on the main thread either loads the returned
 * url or shows a failure toast. MyWebViewClient toggles the loading overlay and swaps in a local
 * error page, MyWebChromeClient turns page alerts and confirms into native dialogs, and
 * JsInterface lets the page finish the host activity.
 */
package com.norralia.gamesdk.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.norralia.gamesdk.manager.CustomerManager;
import com.norralia.gamesdk.util.RHelper;
import com.norralia.gamesdk.util.ScreenUtils;
import com.norralia.gamesdk.util.StringUtil;
import com.norralia.gamesdk.util.Toasts;
import com.norralia.gamesdk.view.TitleView;

import org.json.JSONObject;

/**
 * 悬浮窗---查看粉丝 界面
 */
public class FloatFansFragment extends BaseFragment {
    /**
     * Argument the worker thread in initView passes to loginOtherUcapp.
     */
    protected static final String FANS = "2";
    TitleView mTitleView;
    private WebView _mWebView;
    LinearLayout mLoadingLinearLayout;
    Handler mHandler;
    /**
     * Message codes sent from the worker thread to MyHandler.
     */
    protected  static final int REQUEST_SERVER_SUCCESS = 0x01;
    protected  static final int REQUEST_SERVER_FAIL = 0x02;
    /**
     * Holds only the most recently shown JS dialog so onDestroy can dismiss it; each new alert or
     * confirm replaces the reference.
     */
    AlertDialog alertDialog;
    @SuppressLint("JavascriptInterface")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(RHelper.getLayoutResIDByName(mContext, "ppgame_sdk_view_web"), container, false);
        // findView must run first because initView dereferences every view it assigns.
        findView(view);
        initView();
        return view;
    }

    private void findView(View view) {
        mTitleView = (TitleView) view.findViewById(RHelper.getIdResIDByName(mContext, "webview_title"));
        mLoadingLinearLayout = (LinearLayout) view.findViewById(RHelper.getIdResIDByName(mContext, "loading_root"));
        _mWebView = (WebView) view.findViewById(RHelper.getIdResIDByName(mContext, "webview_content"));
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        mTitleView.mNameTextView.setText(RHelper.getStringResIDByName(mContext, "ppgame_sdk_fans"));

        ScreenUtils.setWebViewAttribute(_mWebView);
		_mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); //滚动条
        _mWebView.setWebViewClient(new MyWebViewClient(mLoadingLinearLayout));
        // Page scripts reach JsInterface under the name android, for example
        // android.closeButton().
        _mWebView.addJavascriptInterface(new JsInterface(), "android");
        _mWebView.setWebChromeClient(new MyWebChromeClient());
        _mWebView.getSettings()
                .setJavaScriptEnabled(true);//设置WebView可以与js之间交互
        // A no-argument Handler binds to the looper of the thread running onCreateView, normally
        // the main thread, so WebView and Toast calls in handleMessage run there; it must exist
        // before the thread below starts, since that thread reads it.
        mHandler = new MyHandler();
        // The server call runs off the main thread; a null reply, a missing or empty url, or any
        // exception all end as REQUEST_SERVER_FAIL, and only a non-empty url reaches the handler
        // as REQUEST_SERVER_SUCCESS.
        new Thread() {
            @Override
            public void run() {
                try {
                    CustomerManager cManager = new CustomerManager(mContext, mHandler);
                    JSONObject jsonObject = cManager.loginOtherUcapp(FloatFansFragment.FANS);
                    Message msg = Message.obtain();
                    if (jsonObject != null) {
                        String url = jsonObject.optString("url");
                        if (!StringUtil.isEmpty(url)) {
                            msg.what = REQUEST_SERVER_SUCCESS;
                            msg.obj = url;
                            mHandler.sendMessage(msg);
                        } else {
                            mHandler.sendEmptyMessage(REQUEST_SERVER_FAIL);
                        }
                    } else {
                        mHandler.sendEmptyMessage(REQUEST_SERVER_FAIL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(REQUEST_SERVER_FAIL);
                }
            }
        }.start();
    }

    /**
     * JavaScript调用android方法
     */
    public class JsInterface {
        JsInterface() {
        }

        @JavascriptInterface
        public void closeButton() {
            ((Activity) mContext).finish();
        }
    }

    public class MyWebViewClient extends WebViewClient {
        LinearLayout loadingLinearLayout;

        public MyWebViewClient(LinearLayout loadingLinearLayout) {
            this.loadingLinearLayout = loadingLinearLayout;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every navigation in this same WebView and returns true, so the link is not
            // handed to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The overlay stays visible from each page start until onPageFinished hides it.
            loadingLinearLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingLinearLayout.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,String failingUrl) {
            // Loading the error page fires onPageStarted and onPageFinished again, so the overlay
            // is shown and hidden once more.
            super.onReceivedError(view, errorCode, description, failingUrl);
            //加载出错时显示错误页
            view.loadUrl("file:///android_asset/html/error/error.html");
        }


    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Returning true tells the WebView the app shows the alert itself; the page script
            // waits until result.confirm() runs, and the dialog is not cancelable, so it cannot
            // close without resolving the result.
            alertDialog = new AlertDialog.Builder(mContext)
                    .setMessage(message)
                    .setPositiveButton(mContext.getString(RHelper.getStringResIDByName(mContext, "ppgame_sdk_text_sure")),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    result.confirm();
                                }
                            })
                    .create();
            alertDialog.setCancelable(false);
            alertDialog.show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // Same pattern as onJsAlert with two buttons: the positive one makes the script's
            // confirm() return true, the negative one makes it return false.
            alertDialog = new AlertDialog.Builder(mContext)
                    .setMessage(message)
                    .setPositiveButton(mContext.getString(RHelper.getStringResIDByName(mContext, "ppgame_sdk_text_sure")),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    result.confirm();
                                }
                            })
                    .setNegativeButton(mContext.getString(RHelper.getStringResIDByName(mContext, "ppgame_sdk_text_cancel")),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    result.cancel();
                                }
                            })
                    .create();
            alertDialog.setCancelable(false);
            alertDialog.show();
            return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still on screen so it is not left attached to the finishing activity.
        if (alertDialog != null)
            alertDialog.dismiss();
    }
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_SERVER_FAIL:
                    Toasts.makeText(mContext,
                            RHelper.getStringResIDByName(mContext, "ppgame_sdk_toast_request_fail"));
                    break;
                case REQUEST_SERVER_SUCCESS:
                    // obj is the url String set by the worker thread; only REQUEST_SERVER_SUCCESS
                    // carries one.
                    String url = (String) msg.obj;
                    _mWebView.loadUrl(url);
                    break;
            }
            super.handleMessage(msg);
        }
    }

}
