/*
 * Shows a web page whose address comes from the extra.url intent extra, with that address as the
 * title and an up button that closes the screen. JavaScript is enabled, and a WebViewClient turns
 * load errors, HTTP errors, HTTP auth requests and SSL errors into one indefinite snackbar.
 */
package com.brilatro.android.view.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brilatro.android.R;
import com.google.android.material.snackbar.Snackbar;

public class WebviewActivity extends AppCompatActivity {
	private Unbinder unbinder;

	@BindView(R.id.webview)
	WebView webView;

	@BindView(R.id.toolbar)
	Toolbar toolbar;

	private void showLoadError()
	{
		Snackbar.make(webView, 2131823953, Snackbar.LENGTH_INDEFINITE).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		unbinder = ButterKnife.bind(this);

		String url = getIntent().getStringExtra("extra.url");
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);

		// The raw address, null when the extra is missing, becomes the title.
		setTitle(url);
		setSupportActionBar(toolbar);
		//noinspection ConstantConditions
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Auth requests and SSL errors are cancelled rather than continued, so those pages are not
		// loaded; every listed failure shows the same message.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				showLoadError();
			}

			@Override
			public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
				handler.cancel();
				showLoadError();
			}

			@Override
			public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
				showLoadError();
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
				showLoadError();
			}
		});

		// Loading starts only after the client is installed, so early errors still reach it.
		webView.loadUrl(url);
	}

	@Override
	public void onDestroy() {
		// The WebView is destroyed before super.onDestroy, and the bindings are cleared last.
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
		unbinder.unbind();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
