/*
 * Base WebView that configures its clients and settings in the constructor and immediately loads a
 * URL supplied by the subclass. The URL comes from getWebUrl(args) when the constructor received
 * args, and from getWebUrl() otherwise; it is kept for getInitialUrl. Navigation, page events,
 * errors and JavaScript console output are logged under the class tag.
 */
package core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class BaseWebView extends WebView {

    private static String TAG = BaseWebView.class.getSimpleName();
    private String initialUrl;
    private Object[] args;

    public BaseWebView(Context context, Object[] args) {
        super(context);
        // Assigned before initWebView so that the URL choice sees the arguments.
        this.args = args;
        initWebView();
    }

    public BaseWebView(Context context) {
        super(context);
        initWebView();
    }

    protected abstract String getWebUrl();

    protected abstract String getWebUrl(Object[] args);

    public String getInitialUrl() {
        return initialUrl;
    }

    /**
     * Runs inside both constructors, so the abstract getWebUrl methods execute before any subclass
     * field initializers. Their implementations must not depend on subclass instance state.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "Override Loading url: " + url);
                // Every link loads inside this same view. Returning true stops the system from
                // also handling the URL elsewhere.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d(TAG, "Starting page: " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG, "Page finished: " + url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Load errors are only logged; the page stays as the WebView left it.
                Log.d(TAG, "Error loading web content: " + request.toString() + "\n Error: " + error);
            }

        });
        setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.d(TAG, "JS Console: " + consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());
                // Returning true marks the console message as handled after it is logged.
                return true;
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
            }
        });

        WebSettings settings = getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        // JavaScript, DOM storage, databases and app cache are on, while pages loaded from file
        // URLs may not reach other files or other origins.
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // A view built without args uses the no-argument URL method.
        if (args == null) {
            initialUrl = getWebUrl();
        } else {
            initialUrl = getWebUrl(args);
        }
        loadUrl(initialUrl);
    }
}
