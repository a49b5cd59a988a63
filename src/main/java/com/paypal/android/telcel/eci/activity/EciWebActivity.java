/*
 * Shows a store web page in a WebView loaded from the WEBVIEW_URL intent extra. The toolbar's left
 * image opens MainActivity. Links keep loading inside the WebView, and the back key steps through
 * its history before leaving the screen. Camera requests from the page are granted only when they
 * come from the store's own origin. Camera and geolocation requests are both bridged to Android
 * runtime permissions: the WebView's pending request or callback is saved in a field and completed
 * in onRequestPermissionsResult under request code 11 (camera) or 12 (location). The presenter is
 * created lazily on first getPresenter call.
 */
package com.paypal.android.telcel.eci.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.AbstractBaseActivity;
import com.paypal.android.telcel.eci.presentation.EciWebPresenter;
import com.paypal.android.telcel.eci.presentation.IEciWebView;
import com.paypal.android.telcel.home.activity.MainActivity;

import java.util.Arrays;

import timber.log.Timber;

public class EciWebActivity extends AbstractBaseActivity implements IEciWebView {


    /**
     * Assigned in initViews; loadStoreUrl and onKeyDown dereference it, so both depend on
     * initViews having run first.
     */
    private WebView webView;
    /**
     * Holds the page's camera request while the CAMERA dialog is open; there is one slot, so a
     * later request replaces an earlier one.
     */
    private PermissionRequest pendingPermissionRequest;
    /**
     * Saved together with pendingOrigin when location permission is requested, then invoked with
     * the result under request code 12.
     */
    private GeolocationPermissions.Callback pendingGeolocationCallback;
    private String pendingOrigin;
    private IEciWebView.IEciWebPresenter presenter;

    /**
     * Set by openHomeScreen so that onDestroy does not call navigateToHome a second time for the
     * same visit.
     */
    private boolean navigatedHome = false;
    /**
     * Sets up the toolbar without a title or right button and with the drawer back button
     * disabled, attaches the WebView clients and settings, and then loads the store URL last,
     * after every client and setting is in place.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        setContentView(R.layout.activity_eci_web);
        showToolbarTitle(false);
        showToolbarCenterImage(true);
        showToolbarLeftButton(true);
        showToolbarRightButton(false);
        disableDrawerBackButton();
        webView = findViewById(R.id.web_activity_eci_web_main);
        final ProgressBar progressBar = findViewById(R.id.pgs_eci_web_activity_progress);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Timber.v("Override Loading url: " + url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Timber.v("Starting page: " + url);
                // Each page start resets the bar to 0; onProgressChanged moves it and
                // onPageFinished hides it again.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Timber.v("Page finished: " + url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, final
            WebResourceError error) {
                // Load errors are only logged; the page stays as the WebView renders it.
                Timber.e("Error loading web content: " + request.toString() + "\n Error: " + error);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(final WebView view, final int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // getResources exists only from API 21, so on older devices resources stays null
                // and the request is neither granted nor denied.
                String[] resources = null;
                if (Build.VERSION.SDK_INT >= 21) {
                    resources = request.getResources();
                }
                if (resources != null) {
                    Timber.v("Permission request from merchant: " + Arrays.toString(resources));
                    // Requests from any origin other than the store's, for example a page reached
                    // by a link, are denied before any runtime permission is considered.
                    if (!isStoreOrigin(request.getOrigin())) {
                        request.deny();
                        return;
                    }
                    for (final String resource : resources) {
                        if (resource.equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                            // Posted to the UI thread because it may show the runtime permission
                            // dialog and writes pendingPermissionRequest, which
                            // onRequestPermissionsResult reads on that thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ContextCompat.checkSelfPermission(EciWebActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                        pendingPermissionRequest = request;
                                        ActivityCompat.requestPermissions(EciWebActivity.this,
                                                new String[]{Manifest.permission.CAMERA},
                                                11);
                                    } else {
                                        if (Build.VERSION.SDK_INT >= 21) {
                                            // Grants only the video-capture resource, even when
                                            // the page asked for others in the same request.
                                            request.grant(new String[]{resource});
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Timber.d("JS Console: " + consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Before API 23 (M) permissions are granted at install time, so only newer devices
                // need the runtime request; otherwise the prompt is answered immediately.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M &&
                        ContextCompat.checkSelfPermission(EciWebActivity.this,
                                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Fine and coarse location are requested together under code 12, and the
                    // origin and callback are kept until the answer arrives.
                    ActivityCompat.requestPermissions(EciWebActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION},
                            12);
                    pendingOrigin = origin;
                    pendingGeolocationCallback = callback;
                } else {
                    // Tell the WebView that we have the needed permission
                    callback.invoke(origin, true, false);
                }
            }
        });

        //
        // Set left image view to go back to Home screen
        //
        final ImageView leftImageView = findViewById(R.id.img_toolbar_left);
        if (leftImageView != null) {
            leftImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View view) {
                    openHomeScreen();
                }
            });
        }
        // JavaScript, DOM storage, databases and geolocation are turned on for the store page,
        // while file URLs may not read other files or other origins; geolocation data is kept in
        // the app's private files directory.
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setGeolocationDatabasePath(getApplicationContext().getFilesDir().getPath());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        loadStoreUrl();
    }

    @Override
    protected boolean useNavigationDrawer() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void navigateToHome() {

    }

    private void openHomeScreen() {

        // navigatedHome is set here so that onDestroy, which runs when this screen goes away,
        // skips its own navigateToHome call.
        navigateToHome();
        navigatedHome = true;

        final Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!navigatedHome) {
            navigateToHome();
        }
    }

    /**
     * Load the intended Store URL
     */
    private void loadStoreUrl() {
        try {
            // The URL comes from the WEBVIEW_URL extra set by the screen that started this one;
            // exceptions thrown while loading are caught and logged.
            webView.loadUrl(getIntent().getExtras().getString("WEBVIEW_URL"));
        } catch (final Exception e){
            Timber.e(e, "Exception while loading Store url: " + getIntent().getExtras().getString("WEBVIEW_URL"));
            e.printStackTrace();
        }
    }

    /**
     * The camera goes only to the store's own origin (scheme, host and port of the URL this screen
     * was opened with), not to any page reached from it.
     */
    private boolean isStoreOrigin(final Uri origin) {
        // Compares scheme and host ignoring case, plus the port; a null origin never matches.
        // getPort returns -1 when the URL gives no port, so a store URL without a port and an
        // origin with an explicit :443 give -1 against 443 and do not match.
        final Uri store = Uri.parse(getIntent().getExtras().getString("WEBVIEW_URL"));
        return origin != null && store.getScheme().equalsIgnoreCase(origin.getScheme())
                && store.getHost().equalsIgnoreCase(origin.getHost()) && store.getPort() == origin.getPort();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history, and leaves the activity only when there is
        // no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean useToolbar() {
        return true;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Timber.v("Permission grant result: " +
                "Request code=" + requestCode +
                ", Permissions=" + Arrays.toString(permissions) +
                ", Grant result=" + Arrays.toString(grantResults));

        // Any denied result refuses the page's camera request and stops; the video-capture
        // resource is granted only if every result is granted. An empty result array runs neither
        // branch.
        if (requestCode == 11 && grantResults.length > 0) {
            for (final int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    Timber.e("Permission not granted for: " + PermissionRequest.RESOURCE_VIDEO_CAPTURE);
                    if (Build.VERSION.SDK_INT >= 21) {
                        pendingPermissionRequest.deny();
                    }
                    return;
                }
            }
            if (Build.VERSION.SDK_INT >= 21) {
                pendingPermissionRequest.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
            }
        } else if (requestCode == 12) {
            // Only the first result, fine location, decides whether the origin is allowed; false
            // for retain means the answer is not remembered for later visits.
            pendingGeolocationCallback.invoke(pendingOrigin, (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED), false);
        }
    }

    @Override
    protected IEciWebPresenter getPresenter() {
        // Created on first use and then reused for the life of this activity instance.
        if(presenter == null){
            presenter = EciWebPresenter.getInstance(this);
        }
        return presenter;
    }
}
