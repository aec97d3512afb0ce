/*
 * Hosts every screen the SDK shows. onCreate reads KEY_ACTION from the launching intent, builds
 * the one matching view and makes it the content; any other value finishes the screen at once.
 * Only the chosen view's field is set, so onConfigurationChanged and onDestroy act on that mode
 * alone. openTime is taken when the screen is created and passed to the detail and wall views on
 * destroy. The wall ends the screen through the WallCloseCallback close method.
 */
package com.norvania.dianju.sdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import com.norvania.dianju.sdk.other.AdBrowserView;
import com.norvania.dianju.sdk.other.AdInfo;
import com.norvania.dianju.sdk.other.AdWallView;
import com.norvania.dianju.sdk.other.AppDetailView;
import com.norvania.dianju.sdk.other.FullScreenAdView;
import com.norvania.dianju.sdk.other.WallCloseCallback;

/**
 * The SDK's screen. The extra KEY_ACTION picks the mode: the in-app browser on an ad's link
 * (extra adDetailInfo), an app's detail page (extras ad.key.app / ad.key.ad), the offer wall, or
 * a prepared full-screen ad (extra adDetailInfo).
 */
public class DianJuActivity extends Activity implements WallCloseCallback {

    /**
     * DianJuPlatform and FullAdController set this extra when they start the screen, and its value
     * selects the mode.
     */
    static final String KEY_ACTION = "com.norvania.dianju.intent.action.key";
    static final String ACTION_BROWSER = "com.norvania.dianju.intent.action.browser";
    static final String ACTION_DETAIL = "com.norvania.dianju.intent.action.detail";
    static final String ACTION_WALL = "com.norvania.dianju.intent.action.wall";
    static final String ACTION_FULLSCREEN = "com.norvania.dianju.intent.action.fullscreen";

    private long openTime;
    private AdBrowserView browserView;
    private AppDetailView detailView;
    private AdWallView wallView;
    private FullScreenAdView fullScreenView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any setContentView below, because a window feature can't be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        openTime = System.currentTimeMillis();
        String action = getIntent().getStringExtra(KEY_ACTION);
        if (ACTION_BROWSER.equals(action)) {
            AdInfo ad = getIntent().getParcelableExtra("com.norvania.dianju.extra.adDetailInfo");
            // the toolbar's close button ends the screen
            browserView = new AdBrowserView(this, ad) {
                @Override
                protected void onClose() {
                    finish();
                }
            };
            setContentView(browserView);
        } else if (ACTION_DETAIL.equals(action)) {
            detailView = new AppDetailView(this);
            setContentView(detailView);
            detailView.openDetail(getIntent().getStringExtra("com.norvania.dianju.ad.key.app"),
                    getIntent().getStringExtra("com.norvania.dianju.ad.key.ad"));
        } else if (ACTION_WALL.equals(action)) {
            // The activity is passed twice: once as the context and once as the WallCloseCallback
            // whose close ends the screen.
            wallView = new AdWallView(this, this);
            setContentView(wallView);
            wallView.resetToFirstPage();
        } else if (ACTION_FULLSCREEN.equals(action)) {
            // its close button finishes this screen
            fullScreenView = new FullScreenAdView(this);
            setContentView(fullScreenView);
            fullScreenView.setAdDetail((AdInfo) getIntent().getParcelableExtra("com.norvania.dianju.extra.adDetailInfo"));
        } else {
            // A missing or unknown action leaves nothing to show.
            finish();
        }
    }

    /**
     * WallCloseCallback: back on the wall's first page ends the screen.
     */
    @Override
    public void close() {
        finish();
    }

    /**
     * The full-screen ad shows its portrait card or its landscape panel as the screen turns.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (fullScreenView != null) {
            fullScreenView.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Each view is told the screen is going away. The fields of modes that weren't chosen stay
        // null and are skipped.
        if (browserView != null) {
            browserView.close();
        }
        if (detailView != null) {
            detailView.onClose(openTime);
        }
        if (wallView != null) {
            wallView.close(openTime);
        }
        if (fullScreenView != null) {
            fullScreenView.onClosed();
        }
        super.onDestroy();
    }
}
