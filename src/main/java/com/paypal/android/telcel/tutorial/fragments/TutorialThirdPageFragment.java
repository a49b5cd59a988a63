/*
 * Inflates the third tutorial page and fills its description text from the third-page header
 * string. The activity calls loadPage when this page is selected; it configures a WebView and
 * loads a bundled HTML asset. loadPage uses rootView, which is only set in onCreateView, so the
 * view must have been created first.
 */
package com.paypal.android.telcel.tutorial.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.paypal.android.telcel.R;

public class TutorialThirdPageFragment extends Fragment {

    View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tutorial_third_page, container, false);

        TextView toptext = (TextView)rootView.findViewById(R.id.tutorialdesc);
        toptext.setText(getResources().getString(R.string.Tutorial_thirdpageheader));

        return rootView;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void loadPage()
    {
        // Each call reapplies the settings and reloads the asset. Single-column layout, overview
        // mode and a wide viewport make the page fit the view's width, and JavaScript is turned on
        // for the asset.
        WebView webview = (WebView)rootView.findViewById(R.id.webview3);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.setVerticalScrollBarEnabled(false);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl("file:///android_asset/ppvalue.html");

        // Consume all touches so the page can't be scrolled or interacted with
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }
}
