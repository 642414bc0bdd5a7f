/*
 * Shows one chemical's detail page. The launching Intent supplies an asset base name and a title,
 * and the page is loaded as a local HTML file from the app assets into a WebView with JavaScript
 * and zoom enabled. The back button or back key closes the screen.
 */
package com.veltavio.lygsafe.universal.safe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veltavio.lygsafe.R;

public class ChemicalShowDetailActivity extends Activity {
	private WebView webView;
	private ImageButton bBack;
	private TextView title;
	private String assetName = "";
	private String name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chemical_show);
		// setupView must run first, because it binds bBack and webView and reads assetName, and
		// all three are used below.
		setupView();
		bBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ChemicalShowDetailActivity.this.onBackPressed();
				ChemicalShowDetailActivity.this.overridePendingTransition(
						R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);  
        webView.setHorizontalScrollBarEnabled(false);  
        webView.getSettings().setSupportZoom(true);  
        webView.getSettings().setBuiltInZoomControls(true);  
        webView.setHorizontalScrollbarOverlay(true);  
		webView.loadUrl("file:///android_asset/web/" + assetName+ ".html");

	}

	private void setupView() {
		webView = (WebView) findViewById(R.id.webView);
		title = (TextView) findViewById(R.id.common_title);
		bBack=(ImageButton)findViewById(R.id.left_btn);
		Intent intent = getIntent();
		assetName = intent.getStringExtra("jc");
		name = intent.getStringExtra("name");
		title.setText(name);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Passing true clears the WebView's disk-cached files as well as the memory cache, as the
		// screen is torn down.
		webView.clearCache(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key's down action is handled here, and returning true consumes the event
		// so the superclass does not act on it as well.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
