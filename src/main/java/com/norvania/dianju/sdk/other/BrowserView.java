/*
 * Wraps a JavaScript-enabled WebView in a RelativeLayout; initOnce adds a bottom toolbar whose
 * five buttons call back into this view through small listener classes. Subclasses override three
 * hooks: onUrlLoaded, onPageFinished and onClose.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class BrowserView extends RelativeLayout {
	private final int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;
	private final int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;
	private boolean initialized;

    /**
     * Package-private so OpenExternalClickListener can read the current URL.
     */
    WebView webView;

	public BrowserView(Context context) {
		super(context);
        initWebView();
	}

	private ImageButton addButton(ViewGroup parent, int resourceId) {
		ImageButton button = new ImageButton(this.getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Each of the five buttons gets weight 1 against the panel's weight sum of 5, so each
		// takes a fifth of the width.
		params.weight = 1;
		button.setLayoutParams(params);
		button.setImageResource(resourceId);
		parent.addView(button);

		return button;
	}

	private void initWebView() {
        webView = new WebView(this.getContext());
		
		webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		webView.setWebViewClient(new PageWebViewClient(this));

		webView.requestFocus();
		
		int id = 999;
		webView.setId(id);
		
		webView.setInitialScale(39);
		
		webView.getSettings().setBuiltInZoomControls(true);
		
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		// Added without params, so it gets the layout's default params, which initToolbar later
		// edits.
		addView(webView);
	}

	private void initToolbar() {
		LinearLayout buttonPanel = new LinearLayout(this.getContext());
		int panelId = 999;
		buttonPanel.setId(panelId);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(matchParent, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(buttonPanel, params);

		LayoutParams layoutParams = (LayoutParams) webView.getLayoutParams();
		if (layoutParams == null)
		{
			layoutParams = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
		}
		// Places the web view above the panel, with a 10 px gap.
		layoutParams.addRule(RelativeLayout.ABOVE, buttonPanel.getId());
		layoutParams.bottomMargin = 10;

		// Buttons appear left to right as back, forward, reload, open externally and close.
		addButton(buttonPanel, android.R.drawable.ic_menu_revert).setOnClickListener(new BackClickListener(this));
		addButton(buttonPanel, android.R.drawable.ic_media_play).setOnClickListener(new ForwardClickListener(this));
		addButton(buttonPanel, android.R.drawable.ic_menu_rotate).setOnClickListener(new ReloadClickListener(this));
		addButton(buttonPanel, android.R.drawable.ic_menu_directions).setOnClickListener(new OpenExternalClickListener(this));
		addButton(buttonPanel, android.R.drawable.ic_menu_close_clear_cancel).setOnClickListener(new CloseClickListener(this));

		buttonPanel.setWeightSum(5);		
	}

	protected void onClose() {
	}
	
	public void loadUrl(String url)
	{
		// Null or empty URLs are ignored, and then no onUrlLoaded hook runs.
		if (!TextUtils.isEmpty(url))
		{
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				url = "http://" + url;
			}
			
			webView.loadUrl(url);
			
			// WebView.loadUrl returns before the page arrives, so this hook marks the start of a
			// load, not its end.
			onUrlLoaded();
		}
	}
	
	protected void onUrlLoaded() {
	}
	
	public void openExternal(String url)
	{
		// A null URL, as getUrl can give before any page loads, does nothing here.
		if (!TextUtils.isEmpty(url))
		{
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			this.getContext().startActivity(intent);
		}
	}

	protected void onPageFinished() {
	}
		

	public void initOnce() {
		// The flag makes later calls do nothing, so a second toolbar is never added.
		if(!initialized) {
			initialized = true;

			initToolbar();
		}
	}
	
	public void goForward()
	{
		webView.goForward();
	}
	
	public void goBack()
	{
		webView.goBack();
	}
	
	public void reload()
	{
		webView.reload();
	}
	
	public void clearPage()
	{
		webView.clearView();
	}
}
