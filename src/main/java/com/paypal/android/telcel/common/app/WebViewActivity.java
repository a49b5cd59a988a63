/*
 * Shows the URL passed in the starting intent in a WebView with a progress bar, in-page back
 * navigation, and a toolbar title and icon taken from intent extras. Before the page loads,
 * setProxy checks whether the active network is mobile data on a carrier whose name contains a
 * fixed substring. If it is, the proxy is set through reflection into platform internals: one path
 * for API 18 and below, another for later versions. Reflection failures in either path are caught
 * and printed, and the page still loads.
 */
package com.paypal.android.telcel.common.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.paypal.android.telcel.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;

import timber.log.Timber;

public class WebViewActivity extends BaseActivity {
    private WebView webView;
    /**
     * Fixed proxy endpoint that onCreate passes to setProxy.
     */
    public static final String PROXY_HOST_NAME = "proxy-gateway.example";
    public static final int PROXY_HOST_PORT = 443;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Read from the starting intent; onAttachedToWindow reads the same extras again for the
        // title and the navigation icon.
        final String webViewUrl = extras.getString("WEBVIEW_URL");

         setContentView(R.layout.activity_license_agreement);
        webView = (WebView) findViewById(R.id.LegalWebView);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.pgs_activity_license_progress);

        // Returning true after loadUrl keeps every link inside this WebView. A page start resets
        // the bar to 0 and shows it, and a page finish hides it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);

        // Progress values from the chrome client move the bar between the start and finish
        // callbacks above.
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                progressBar.setProgress(progress);
            }
        });
        webView.getSettings().setDomStorageEnabled(true);

        // These file-URL access settings exist from API 16; both are set to false there, so
        // scripts in file-URL pages are not given access to other file or cross-origin content.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // The proxy is applied before loadUrl, so when setProxy chooses to proxy, the first
        // request already uses it.
        setProxy(PROXY_HOST_NAME, PROXY_HOST_PORT);

        webView.loadUrl(webViewUrl);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; only when there is no earlier page does the key go
        // to the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs once the window is attached, when the toolbar exists. WEBVIEW_SHOW_HOME_ICON set to
        // true selects a cancel icon that acts like back; otherwise the home icon is used with the
        // base class's navigation handling.
        Bundle extras = getIntent().getExtras();
        setToolbarTitle(extras.getString("WEBVIEW_TITLE"));

        if (extras.containsKey("WEBVIEW_SHOW_HOME_ICON") && extras.getBoolean("WEBVIEW_SHOW_HOME_ICON")) {
            setCustomToolbarNavIcon(R.drawable.icon_cancel_white);
            setCustomNavigationClickListener();
        } else {
            setCustomToolbarNavIcon(R.drawable.icon_home_white);
            super.setCustomNavigationClickListener();
        }

    }

    @Override
    protected void setCustomNavigationClickListener() {
        // This override is used only when the cancel icon is chosen, so tapping the icon acts like
        // pressing back.
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected boolean useToolbar() {
        return true;
    }

    @Override
    protected boolean useNavigationDrawer() {
        return true;
    }

    @Override
    public void onServiceConnected() {
    }

    /**
     * Uses the proxy only when there is a connected active network of mobile type and the operator
     * name, lowercased, contains the carrier substring. For example, Wi-Fi returns without any
     * change, while mobile data with an operator name containing that substring in any letter case
     * goes on to set the proxy.
     */
    public void setProxy(String host, int port) {
        boolean useProxy = false;
        ConnectivityManager cm =
                (ConnectivityManager) TopupApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();

        if (null == info || !info.isConnected()) {
            Timber.v("No network connection");
            return;
        }

        TelephonyManager tManager = (TelephonyManager)TopupApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = tManager.getNetworkOperatorName();

        Timber.v("Carrier working on:" + carrierName);

        // Only mobile data on the matching carrier goes through the proxy
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {

            if (carrierName != null && carrierName.toLowerCase().contains("telcel")) {
                useProxy = true;
            }
        }

        if (!useProxy)
            return;

        int apiVersion = android.os.Build.VERSION.SDK_INT;

        // API 18 (JELLY_BEAN_MR2) and below take the path through the classic WebView internals;
        // newer versions use system properties plus a proxy-change notification.
        if (apiVersion <= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLegacyProxy(host, port);
        }
        else {
            setLPreViewWebViewProxy(TopupApplication.getContext(), host, port);
        }
    }

    /**
     * Sets the JVM HTTP and HTTPS proxy properties, then reaches the application's registered
     * receivers through the private mLoadedApk and mReceivers fields. On each receiver whose class
     * name contains ProxyChangeListener, it calls onReceive directly with a PROXY_CHANGE_ACTION
     * intent. This makes the WebView re-read the proxy without a system broadcast.
     */
    @TargetApi(19)
    public void setLPreViewWebViewProxy(Context appContext, String host, int port) {
        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", port + "");
        System.setProperty("https.proxyHost", host);
        System.setProperty("https.proxyPort", port + "");

        try {
            final String CLASS_APPLICATION = "android.app.Application";
            final String FIELD_LOADED_APK = "mLoadedApk";
            final String CLASS_LOADED_APK = "android.app.LoadedApk";
            final String FIELD_RECEIVERS = "mReceivers";

            // Replaces the argument with the application context, because mLoadedApk is read from
            // an Application instance.
            appContext = appContext.getApplicationContext();
            Field loadedApkField = Class.forName(CLASS_APPLICATION).getDeclaredField(FIELD_LOADED_APK);
            loadedApkField.setAccessible(true);
            Object loadedApk = loadedApkField.get(appContext);
            Field receiversField = Class.forName(CLASS_LOADED_APK).getDeclaredField(FIELD_RECEIVERS);
            receiversField.setAccessible(true);
            ArrayMap receivers = (ArrayMap) receiversField.get(loadedApk);

            // Notify registered proxy change listeners so the WebView picks up the new proxy
            for (Object receiverMap : receivers.values()) {
                // Each value in mReceivers is itself a map whose keys are receiver objects, so the
                // outer loop walks those maps and the inner loop walks the receivers.
                for (Object receiver : ((ArrayMap) receiverMap).keySet()) {
                    Class clazz = receiver.getClass();

                    if (clazz.getName().contains("ProxyChangeListener")) {
                        Method onReceiveMethod = clazz.getDeclaredMethod("onReceive", Context.class, Intent.class);
                        Intent intent = new Intent(android.net.Proxy.PROXY_CHANGE_ACTION);

                        onReceiveMethod.invoke(receiver, appContext, intent);
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection failure is printed and swallowed; the system properties set at the
            // start remain in place.
            e.printStackTrace();
        }
    }

    /**
     * Walks from the WebView to its WebViewClassic, then to mWebViewCore, mBrowserFrame and the
     * bridge held in sJavaBridge. It then calls the bridge's updateProxy with a ProxyProperties
     * object built from the host, the port and a null third argument. Each step depends on the one
     * before it, so a missing class or field stops the chain in the catch block below.
     */
    private void setLegacyProxy(String host, int port) {

        Object webViewInstance = null;

        try {
            final String CLASS_WEBVIEW_CLASSIC = "android.webkit.WebViewClassic";
            final String CLASS_WEBVIEW = "android.webkit.WebView";
            final String METHOD_FROM_WEBVIEW = "fromWebView";
            Class webViewClassicClass = Class.forName(CLASS_WEBVIEW_CLASSIC);
            Class webViewClass = Class.forName(CLASS_WEBVIEW);
            Method webViewClassicFromWebViewMethod = webViewClassicClass.getDeclaredMethod(METHOD_FROM_WEBVIEW, webViewClass);
            // fromWebView is static, which is why it is invoked with a null receiver.
            webViewInstance = webViewClassicFromWebViewMethod.invoke(null, webView);

            Object webViewCoreField = null;
            Object mBrowserFrameField = null;
            Object sJavaBridgeField = null;
            final String FIELD_WEBVIEW_CORE = "mWebViewCore";
            final String WEBVIEW_CLASSIC = "android.webkit.WebViewClassic";

            Field mWebViewCoreField = Class.forName(WEBVIEW_CLASSIC).getDeclaredField(FIELD_WEBVIEW_CORE);
            webViewCoreField = readFieldValue(mWebViewCoreField, webViewInstance);
            final String FIELD_BROWSER_FRAME = "mBrowserFrame";
            final String WEBVIEW_CORE = "android.webkit.WebViewCore";
            Field mBrowserFrameFieldReference = Class.forName(WEBVIEW_CORE).getDeclaredField(FIELD_BROWSER_FRAME);
            mBrowserFrameField = readFieldValue(mBrowserFrameFieldReference, webViewCoreField);

            final String FIELD_SJAVA_BRIDGE = "sJavaBridge";
            final String BROWSER_FRAME = "android.webkit.BrowserFrame";
            Field sJavaBridgeFieldReference = Class.forName(BROWSER_FRAME).getDeclaredField(FIELD_SJAVA_BRIDGE);
            // sJavaBridge is static, so Field.get ignores the object passed in.
            sJavaBridgeField = readFieldValue(sJavaBridgeFieldReference, mBrowserFrameField);

            final String CLASS_PROXY_PROPERTIES = "android.net.ProxyProperties";
            Class proxyPropertiesClass = Class.forName(CLASS_PROXY_PROPERTIES);
            Constructor<?> proxyPropertiesClassConstructor = proxyPropertiesClass.getConstructor(String.class, int.class, String.class);
            final String CLASS_JAVA_WEBCORE_BRIDGE = "android.webkit.JWebCoreJavaBridge";
            final String METHOD_UPDATE_PROXY = "updateProxy";
            Class javaWebCoreBridgeClass = Class.forName(CLASS_JAVA_WEBCORE_BRIDGE);
            Class proxyPropertiesClassReference = Class.forName(CLASS_PROXY_PROPERTIES);
            Method updateProxyMethodSuccess = javaWebCoreBridgeClass.getDeclaredMethod(METHOD_UPDATE_PROXY, proxyPropertiesClassReference);
            Object proxyPropertiesClassInstance = proxyPropertiesClassConstructor.newInstance(host, port, null);

            updateProxyMethodSuccess.invoke(sJavaBridgeField, proxyPropertiesClassInstance);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a possibly private field by enabling access for the read and then restoring the
     * field's previous accessibility flag.
     */
    private static Object readFieldValue(Field field, Object object) throws IllegalArgumentException, IllegalAccessException {
        boolean currentFlag = field.isAccessible();

        field.setAccessible(true);
        Object fieldValue = field.get(object);
        field.setAccessible(currentFlag);

        return fieldValue;
    }
}
