/*
 * Example screen that builds a SADView for the application id in its intent, prints each listener
 * callback to standard output, shows the view as its whole content and loads an ad in the intent's
 * language.
 */
package com.talmelor.example;

import android.app.Activity;
import android.os.Bundle;

import com.melmelix.lib.SADView;

public class ExampleActivity extends Activity
{
	public static final String EXTRA_APPLICATION_ID = "aid";
	public static final String EXTRA_LANGUAGE = "lang";
	
	protected SADView adView;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		adView = new SADView(this, getIntent().getStringExtra(EXTRA_APPLICATION_ID));
		adView.setAdListener(new SADView.SADListener()
		{
			public void noAdFound() { System.out.println("noAdFound"); }
			public void onError(SADView.ErrorCode errorCode) { System.out.println("onError " + errorCode); }
			public void onShowedAd() { System.out.println("onShowedAd"); }
			public void onAdClicked() { System.out.println("onAdClicked"); }
			public void onReceiveAd() { System.out.println("onReceiveAd"); }
		});
		setContentView(adView);
		// This overload takes only a language, unlike the tests, which also pass a place id.
		adView.loadAd(getIntent().getStringExtra(EXTRA_LANGUAGE));
	}
}
