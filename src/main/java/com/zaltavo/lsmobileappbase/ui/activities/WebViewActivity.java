/*
 * Shows a web page inside the drawer layout. The intent extras become the fragment arguments, and
 * their title names the selected drawer item. Back steps through the page history before the
 * activity closes.
 */
package com.zaltavo.lsmobileappbase.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.zaltavo.lsmobileappbase.config.Constants;
import com.zaltavo.lsmobileappbase.ui.fragments.WebViewFragment;

public class WebViewActivity extends DrawerActivity  {
    private String mNavDrawerItemName;
    private Bundle mArgs;
    private WebViewFragment mWebViewFragment;

    @Override
    protected Fragment getContentFragment() {
        mWebViewFragment = WebViewFragment.newInstance(mArgs);
        return mWebViewFragment;
    }

    @Override
    protected Bundle getFragmentArguments() {
        return mArgs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so mArgs and the drawer item name are already set if the
        // parent's creation asks for them.
        mArgs = getIntent().getExtras();
        if(mArgs != null){
            mNavDrawerItemName = mArgs.getString(Constants.TITLE);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getSelfNavDrawerItem() {
        // An empty name is returned when the intent carried no title.
        return mNavDrawerItemName != null ? mNavDrawerItemName : "";
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back goes one page back in the web history when it can, otherwise it
                    // finishes the activity. The key is consumed either way.
                    if(mWebViewFragment != null && mWebViewFragment.getWebView() != null && mWebViewFragment.getWebView().canGoBack()){
                        mWebViewFragment.getWebView().goBack();
                    } else {
                        finish();
                    }
                    return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }
}
