package com.paypal.android.telcel.tutorial.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.paypal.android.telcel.R;

/**
 * Second tutorial page: a header text plus a web view showing a bundled HTML asset, like the third
 * page.
 */
public class TutorialSecondPageFragment extends Fragment {

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tutorial_second_page, container, false);

        TextView toptext = (TextView) rootView.findViewById(R.id.tutorialdesc);
        toptext.setText(getResources().getString(R.string.Tutorial_secondpageheader));

        return rootView;
    }

    /**
     * Needs onCreateView to have run first, since rootView is set there.
     */
    public void loadPage() {
        WebView webview = (WebView) rootView.findViewById(R.id.webview2);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.setVerticalScrollBarEnabled(false);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl("file:///android_asset/requestvalue.html");

        // Consume all touches so the page can't be scrolled or interacted with
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }
}
