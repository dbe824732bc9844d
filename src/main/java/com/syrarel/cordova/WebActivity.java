/*
 * Hosts a Cordova web view for a start URL taken from the intent, beneath a native header bar and
 * a thin progress strip. onCreate normalises the URL, builds the web view in init and loads it. It
 * then inserts the header at root index 0 and the progress strip at index 1, so page content lives
 * from index 2 onward. The error paths rely on that layout when they swap the web view for a retry
 * panel. Page title, finish and error events arrive through onMessage, while the network observer
 * and the retry button restore the web view and reload it.
 */
package com.syrarel.cordova;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.milevex.rencai.R;
import com.mivatro.chatlib.utils.NetworkUtil;
import com.syrarel.cordova.listener.AppListener;
import com.syrarel.core.event.NetworkEvent;
import com.syrarel.core.service.CoreService;
import com.syrarel.umooc.LEIApplication;
import com.syrarel.umooc.util.LogUtil;
import com.syrarel.umooc.util.MetrisUtil;
import com.syrarel.umooc.util.StringUtil;
import com.syrarel.umooc.util.ViewUtil;
import com.syrarel.umooc.util.WebURLConstans;
import com.syrarel.umooc.view.GenericHeaderView;
import com.syrarel.umooc.view.gif.GifView;
import com.syrarel.umooc.widget.MyDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.IceCreamCordovaWebViewClient;

public class WebActivity extends CordovaActivity implements Observer {
    /**
     * The start URL after normalisation. onPageFinished and onDestroy later compare this same
     * value, not the page currently shown.
     */
    private String url;

    public static final String URL_KEY = "weburl";

    public static final String BACK_BUTTON = "backbutton";

    public static final String SHOW_HEADER = "header";

    public static final String ASSET_BASE_PATH = "file:///android_asset";

    private MyDialog mLoadingDialog;

    private GifView mLoadingView;

    private ProgressBar progressBar;

    private View whiteLineView;

    private GenericHeaderView mHeaderView;

    /**
     * Last title reported by the page. onPageFinished also reads it to decide whether the load
     * counts as an error.
     */
    private String mTitle = "";

    /**
     * When false, the header is hidden after a successful load but is still forced visible on
     * error pages.
     */
    private boolean showHeader;

    /**
     * Read from BACK_BUTTON and defaulting to true. When false, the hardware back key only hides
     * the soft keyboard.
     */
    private boolean mBackButton;

    /**
     * Back-navigation bookkeeping that onKeyDown consults. The header's callback branch resets it
     * to one entry.
     */
    private List<String> mHistory = new ArrayList<String>();

    /**
     * Set only by onPageFinished. The network observer reloads only while it is true, so errors
     * reported through onReceivedError alone do not trigger an automatic reload.
     */
    private boolean loadError;

    public static Intent intentAsset(Context context, String url, boolean showHeader) {
        return intent(context, ASSET_BASE_PATH + url, showHeader);
    }

    public static Intent intentWeb(Context context, String url, boolean showHeader) {
        return intent(context, url, showHeader);
    }

    /**
     * Only URL_KEY and SHOW_HEADER are set, so activities opened this way always get the default
     * back-button behaviour.
     */
    private static Intent intent(Context context, String url, boolean showHeader) {
        return new Intent(context, WebActivity.class).putExtra(URL_KEY, url).putExtra(SHOW_HEADER, showHeader);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LEIApplication.getInstance().addActivity(this);

        // Placed on the intent before super.onCreate, so the Cordova base activity, which reads
        // its settings from intent extras, uses the white background as its splash.
        getIntent().putExtra("splashscreen", R.color.white_bg);
        mBackButton = getIntent().getBooleanExtra(BACK_BUTTON, true);

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        LEIApplication.getInstance().addActivity(this);
        url = intent.getStringExtra(URL_KEY);
        // Falls back to the intent's data string when the activity is opened from a URI instead of
        // through intentAsset or intentWeb.
        if (url == null) {
            url = intent.getDataString();
        }
        if (url.startsWith("www.")) {
            url = "http://" + url;
        } else if (url.startsWith("umooc")) {
            url = "http" + url.substring("umooc".length());
        }

        // init must create appView before loadUrl, and the web view has to be in root before the
        // header and progress strip are inserted ahead of it.
        init();

        appView.loadUrl(url);

        mHistory.add(url);

        mHeaderView = new GenericHeaderView(getBaseContext());

        showHeader = getIntent().getBooleanExtra(SHOW_HEADER, true);

        mHeaderView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The back arrow prefers a pending callback URL, then page history, and only then closes
        // the activity.
        mHeaderView.showBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Loading the callback URL starts a fresh history. The extra clear 300 ms later
                // runs once the new load has had time to register, so going back cannot return to
                // the page that was left. callbackUrl is nulled so the redirect happens only once.
                if (StringUtil.valid(AppListener.callbackUrl)) {
                    mHistory.clear();
                    mHistory.add(AppListener.callbackUrl);
                    appView.clearHistory();
                    appView.loadUrl(AppListener.callbackUrl);
                    AppListener.callbackUrl = null;
                    appView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            appView.clearHistory();
                        }
                    }, 300);
                } else if (appView.canGoBack()) {
                    appView.goBack();
                } else {
                    finish();
                }
            }
        });

        mHeaderView.setTitle(mTitle);

        // Index 0 puts the header above the web view that init already added.
        root.addView(mHeaderView, 0);

        LinearLayout inflate = (LinearLayout)ViewUtil.inflate(getBaseContext(), null, R.layout.landscape_line_layout);
        inflate.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Index 1 places the progress strip under the header, which leaves the web view at index
        // 2. addRemindView, the retry button and update all assume this position.
        root.addView(inflate, 1);

        whiteLineView = inflate.findViewById(R.id.white_line);
        progressBar = (ProgressBar) inflate.findViewById(R.id.web_progress);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Registers with the shared network event. onDestroy must delete this observer, or the
        // observable keeps a reference to the finished activity.
        NetworkEvent.networkEvent().addObserver(this);
        
        this.startService(CoreService.checkUpdateIntent());

    }

    @Override
    public void init() {
        appView = new CordovaWebView(this);
        init(appView, new IceCreamCordovaWebViewClient(this, appView) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar != null && whiteLineView != null) {
                    progressBar.setVisibility(View.GONE);
                    whiteLineView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The visibility test avoids resetting the strip when a redirect starts a new page
                // while loading is already in progress.
                if (progressBar != null && whiteLineView != null && progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                    whiteLineView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }
        }, new CordovaChromeClient(this, appView) {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 and is copied straight onto the bar. The finish
                // callback hides it afterwards.
                super.onProgressChanged(view, newProgress);
                if (progressBar != null && whiteLineView != null) {
                    progressBar.setProgress(newProgress);
                }
            }

        });
    }

    @Override
    protected void onResume() {
        // Resumes analytics and push tracking, then the WebView itself. The pause path mirrors
        // this order after super.onPause.
        super.onResume();
        MobclickAgent.onResume(this);

        JPushInterface.onResume(this);
        callHiddenWebViewMethod("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

        JPushInterface.onPause(this);
        callHiddenWebViewMethod("onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LEIApplication.getInstance().removeActivity(this);
        // Creating a class is announced to other components with a "classes_changed" broadcast,
        // keyed on the starting URL rather than on where the user ended up.
        if (url.equals(WebURLConstans.CREAT_CLASS)) {
            sendBroadcast(new Intent("classes_changed"));
        }
        NetworkEvent.networkEvent().deleteObserver(this);
        LEIApplication.getInstance().removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBack = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With the back button disabled, the key never navigates or finishes. It only switches
            // a visible soft keyboard state to hidden and is consumed.
            if (!mBackButton) {
                if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
            } else {
                // Calls a page-defined JavaScript function before any navigation, so audio can be
                // stopped on the page being left.
                appView.loadUrl("javascript:backPageCloseAudio();");
                if (mHistory.size() > 1 && appView.canGoBack()) {
                    String url = mHistory.get(mHistory.size() - 1);
                    mHistory.remove(url);
                    appView.goBack();
                } else if (appView.canGoBack()) {
                    appView.goBack();
                    isBack = false;
                } else {
                    finish();
                    isBack = true;
                }
            }

        } else {
            // Keys other than back follow the Cordova activity's default handling.
            isBack = super.onKeyDown(keyCode, event);
        }

        return isBack;
    }

    // Calls the WebView lifecycle method of the given name through reflection.
    private void callHiddenWebViewMethod(String methodName) {
        if (this.appView != null) {
            try {
                // Looks up the public no-argument method by name on WebView. Any lookup or
                // invocation failure is printed and ignored, and nothing happens when appView is
                // still null.
                Method method = WebView.class.getMethod(methodName);
                method.invoke(appView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void removeSplashScreen() {
        super.removeSplashScreen();
        if (mLoadingDialog != null) {
            mLoadingView.stopDrawThread();
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }

    @Override
    public Object onMessage(String id, Object data) {
        if (id.equals("onReceivedTitle")) {
            mTitle = (String) data;
            if (mHeaderView != null) {
                mHeaderView.setTitle(mTitle);
            }
        } else if ("onPageFinished".equals(id)) {
            super.removeSplashScreen();
            loadError = false;
            // An error page is detected by title alone: either it equals the fixed title literal,
            // or it contains "error" in any letter case. On error the header is forced visible, so
            // the user can still navigate away.
            if ("找不到网页".equals(mTitle) || (mTitle != null && mTitle.toLowerCase().contains("error"))) {
                loadError = true;
                mHeaderView.setVisibility(View.VISIBLE);
            } else {
                mHeaderView.setVisibility(showHeader ? View.VISIBLE : View.GONE);
            }
            if (mLoadingDialog != null) {
                mLoadingView.stopDrawThread();
                mLoadingDialog.cancel();
                mLoadingDialog = null;
            }
            spinnerStop();
            appView.setVisibility(View.VISIBLE);
            // Offline, meaning checkNetworkInfo returns -1, is treated as a failure only for
            // remote starting URLs. Asset pages load without a network. Everything from index 2
            // onward, normally the web view, is replaced by the retry panel.
            if (loadError || (LEIApplication.getInstance().checkNetworkInfo() == -1 && url.startsWith("http"))) {
                while (root.getChildCount() > 2) {
                    root.removeViewAt(2);
                }
                addRemindView();
            }
        } else if ("onReceivedError".equals(id)) {// 网页加载失败
            // A load error skips the title test and always shows the header and the retry panel.
            mHeaderView.setVisibility(View.VISIBLE);
            while (root.getChildCount() > 2) {
                root.removeViewAt(2);
            }
            addRemindView();
        } else if ("onScrollChanged".equals(id)) {

        } else if ("reload".equals(id)) {

        }
        return super.onMessage(id, data);

    }

    /**
     * Adds the retry panel at the end of root, which is index 2 once the callers have cleared the
     * later children.
     */
    private void addRemindView() {
        View failView = ViewUtil.inflate(getBaseContext(), null, R.layout.web_connect_fail_layout);
        failView.findViewById(R.id.refresh_page_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap with no connection does nothing. Otherwise the panel at index 2 is swapped
                // back for the web view, which then reloads.
                if (NetworkUtil.isConnected(WebActivity.this)) {
                    root.removeViewAt(2);
                    root.addView(appView);
                    appView.reload();
                }
            }
        });
        // The panel is as tall as the display minus twice the header height. The cast applies to
        // the dimension before doubling, so a 1920 px display with a 96.5 px header gives 1920 -
        // 96 * 2 = 1728.
        int measuredHeight = getWindowManager().getDefaultDisplay().getHeight()
                - (int) getResources().getDimension(R.dimen.header_height) * 2;
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight);
        root.addView(failView, llp);
    }

    /**
     * Builds a full-screen dialog with a GIF above and a "loading" label below a thin, centred
     * anchor view, so the pair sits around the screen's vertical middle. It is created only once
     * while mLoadingView is null.
     */
    private void loadingAnim() {
        if (mLoadingView == null) {
            RelativeLayout loadingContainer = new RelativeLayout(this);
            loadingContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            View middleView = new View(this);
            middleView.setId(R.id.webactivity_middleView);
            RelativeLayout.LayoutParams middleViewRllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    MetrisUtil.pixel2Dip(this, 1));
            middleViewRllp.addRule(RelativeLayout.CENTER_IN_PARENT);
            middleView.setLayoutParams(middleViewRllp);
            loadingContainer.addView(middleView);

            mLoadingView = new GifView(this);
            RelativeLayout.LayoutParams loadViewRllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            loadViewRllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            loadViewRllp.addRule(RelativeLayout.ABOVE, middleView.getId());
            mLoadingView.setLayoutParams(loadViewRllp);
            mLoadingView.setGifImage(R.drawable.update_course);
            loadingContainer.addView(mLoadingView);

            TextView loadTextView = new TextView(this);
            RelativeLayout.LayoutParams loadTextViewRllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            loadTextViewRllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            loadTextViewRllp.addRule(RelativeLayout.BELOW, middleView.getId());
            loadTextView.setLayoutParams(loadTextViewRllp);
            loadTextView.setText(R.string.loading_wait);
            loadTextView.setTextColor(Color.GRAY);
            loadTextView.setTextSize(14);
            loadingContainer.addView(loadTextView);

            mLoadingDialog = new MyDialog(this, R.style.attendanceDialogTheme, loadingContainer);
            mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back on the dialog cancels it and closes the whole activity. The false
                    // return leaves normal key handling in place for the dialog.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.cancel();
                        WebActivity.this.finish();
                    }
                    return false;
                }
            });
            mLoadingDialog.show();
        }
    }

    /**
     * Looks up android.webkit.CacheManager by reflection, instantiates it and calls
     * getCacheFileBaseDir, logging "1" on success. Each reflective failure is printed and
     * swallowed.
     */
    private void test() {

        try {
            Class<?> webViewCacheManagerClazz = Class.forName("android.webkit.CacheManager");

            Object webViewCacheManager = webViewCacheManagerClazz.newInstance();
            Method method = webViewCacheManagerClazz.getMethod("getCacheFileBaseDir");
            method.invoke(webViewCacheManager);
            LogUtil.err("1");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof NetworkEvent) {
            if (loadError && NetworkUtil.isConnected(this)) {
                root.removeViewAt(2);
                root.addView(appView);
                appView.reload();
            }
        }
    }

}
