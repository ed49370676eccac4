/*
 * Creates its WebView in code each time the view is created, loads the URL passed in the arguments
 * and exposes the view to its host.
 */
package com.zaltavo.lsmobileappbase.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltavo.lsmobileappbase.config.Constants;

/**
 * Shows the "Url" argument in a WebView; followed links stay inside it, so its history can be
 * walked back.
 */
public class WebViewFragment extends Fragment {

    private WebView mWebView;

    public static WebViewFragment newInstance(Bundle args) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new WebView(getContext());
        // A plain WebViewClient makes followed links load in this view instead of leaving for
        // another app, which is what fills its back history.
        mWebView.setWebViewClient(new WebViewClient());
        Bundle args = getArguments();
        // With no arguments or no URL the view stays blank.
        if (args != null && args.getString(Constants.WebView.URL) != null) {
            mWebView.loadUrl(args.getString(Constants.WebView.URL));
        }
        return mWebView;
    }

    /**
     * Null until onCreateView has run.
     */
    public WebView getWebView() {
        return mWebView;
    }
}
