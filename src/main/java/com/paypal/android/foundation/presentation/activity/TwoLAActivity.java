/*
 * Runs a login-approval challenge in a web view after an instruction dialog. onCreate shows the
 * dialog. Its OK button dismisses it and loads the challenge URI with token, context and
 * success/failure headers. The web client then inspects each navigation. A URL matching the
 * success or failure target fires both a global Events trigger and a completed event carrying the
 * result. tel: links open the dialer, mailto: links become an email intent when some app can take
 * it, and any other URL is loaded in the same view.
 */
package com.paypal.android.foundation.presentation.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.TwoLaChallengeParams;
import com.paypal.android.foundation.presentation.event.CompletedTwoLaEvent;
import com.paypal.android.foundation.presentationcore.utils.WebViewUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class TwoLAActivity extends FoundationPresentationActivity<TwoLaChallengeParams> {
    /**
     * Compared with startsWith, so the match is case-sensitive: "TEL:123" is not treated as a
     * phone link.
     */
    public static final String MAILTO_PREFIX = "mailto:";
    public static final String TEL_PREFIX = "tel:";

    /**
     * MIME type set on the send intent, so only apps that declare handling this message type are
     * offered.
     */
    public static final String EMAIL_MESSAGE_TYPE = "message/rfc822";

    @Override
    public int getLayoutId() {
        return R.layout.twola_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTwoLADialog();
    }

    /**
     * Two LA dialog with instructions for user to follow
     */
    private void showTwoLADialog() {
        // Dialog built from the custom layout without a title bar; the web view container stays
        // hidden while it is up.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView title = (TextView) dialog.findViewById(R.id.dialog_title_bar);
        title.setText(getResources().getString(R.string.twola_dialog_title));
        TextView message = (TextView) dialog.findViewById(R.id.dialog_message);
        message.setText(getResources().getString(R.string.twola_dialog_message));
        dialog.show();
        Button ok = (Button) dialog.findViewById(R.id.dialog_button);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then loads, so the web view is revealed only after the dialog
                // is gone.
                dialog.dismiss();
                loadWebView();
            }
        });
    }

    private WebViewClient mWebClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the web view this client handled the URL itself; false lets the
            // web view load it.
            boolean result = false;
            // Called for every navigated URL, as well as for the initial one in loadWebView.
            WebViewUtil.relaxStageSSL(view, url);
            // Success is tested before failure, so a URL matching both targets counts as success.
            if (isChallengeSuccess(url)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("twoLaChallengeResult", true);
                Events.trigger("twoLaChallengeCompleted", bundle);
                new CompletedTwoLaEvent(true).post();
                // The web view does not go on to load the success URL.
                result = true;
            } else if (isChallengeFailure(url)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("twoLaChallengeResult", false);
                Events.trigger("twoLaChallengeCompleted", bundle);
                new CompletedTwoLaEvent(false).post();
                result = true;
            } else if (canContactSupport(url, TEL_PREFIX)) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                result = true;
            } else if (canContactSupport(url, MAILTO_PREFIX)) {
                MailTo mailto = MailTo.parse(url);
                Intent intent = createEmailIntent(mailto);
                // If no app can take the email intent, result stays false and the web view handles
                // the mailto URL itself.
                if (isAppAvailable(intent)) {
                    startActivity(intent);
                    view.reload();
                    result = true;
                }
            } else {
                // Keeps navigation inside this view, but this load carries none of the custom
                // headers sent by loadWebView.
                view.loadUrl(url);
                result = true;
            }
            return result;
        }
    };

    private Intent createEmailIntent(MailTo mailto) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // EXTRA_EMAIL takes a string array, so the single to-address is wrapped in one; EXTRA_CC
        // gets getCc() as returned.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailto.getTo()});
        intent.putExtra(Intent.EXTRA_TEXT, mailto.getBody());
        intent.putExtra(Intent.EXTRA_SUBJECT, mailto.getSubject());
        intent.putExtra(Intent.EXTRA_CC, mailto.getCc());
        intent.setType(EMAIL_MESSAGE_TYPE);
        return intent;
    }


    private boolean isChallengeSuccess(String urlToLoad) {
        return checkSuccess(urlToLoad, challengeParams.getSuccessUri());
    }

    private boolean isChallengeFailure(String urlToLoad) {
        return checkSuccess(urlToLoad, challengeParams.getFailureUri());
    }

    private boolean checkSuccess(String urlToLoad, String key) {
        // Matches the url against the value stored in the intent extras under the given key
        boolean result = false;
        // Returns false when the intent, its extras or the named extra are missing or empty, so an
        // absent target never matches.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            String successUri = bundle.getString(key);
            if (TextUtils.isEmpty(successUri) == false) {
                result = matchesUri(urlToLoad, successUri);
            }
        }
        return result;
    }

    private boolean matchesUri(String urlToLoad, String expectedUri) {
        Uri target = Uri.parse(urlToLoad);
        Uri expected = Uri.parse(expectedUri);
        // An expected value without a scheme, such as "/done", matches any scheme and host with
        // that path.
        if (expected.getScheme() != null) {
            if (!expected.getScheme().equalsIgnoreCase(target.getScheme())) {
                return false;
            }
            String expectedHost = expected.getHost();
            if (expectedHost != null && !expectedHost.equalsIgnoreCase(target.getHost())) {
                return false;
            }
        }
        return normalizePath(expected.getPath()).equals(normalizePath(target.getPath()));
    }

    private String normalizePath(String path) {
        return TextUtils.isEmpty(path) ? "/" : path;
    }

    private boolean canContactSupport(@NonNull String urlString, String prefix) {
        return (urlString.startsWith(prefix));
    }

    /**
     * Loads the web view with the Two LA challenge url
     */
    private void loadWebView() {

        // Container made visible only now, after the dialog's OK.
        findViewById(R.id.web_view_container).setVisibility(View.VISIBLE);

        final WebView webView = (WebView) findViewById(R.id.web_view);
        TwoLaChallengeParams challenge = challengeParams;
        String urlToLoad = challenge.getChallengeUri();

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        WebViewUtil.relaxStageSSL(webView, urlToLoad);
        Map<String, String> header = new HashMap<String, String>();
        // Token, context and both target URIs travel as request headers on this first load only.
        header.put("Token", challenge.getTokenValue());
        header.put("X-PayPal-ConsumerApp-Context", challenge.getContextHeader());
        header.put("successUri", challenge.getSuccessUri());
        header.put("failureUri", challenge.getFailureUri());
        webView.loadUrl(urlToLoad, header);
        webView.setWebViewClient(mWebClient);
    }

    private boolean isAppAvailable(Intent intent) {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // MATCH_DEFAULT_ONLY keeps only activities that accept default-category intents, as
        // startActivity needs; an empty list means no handler.
        return list.size() > 0;
    }
}
