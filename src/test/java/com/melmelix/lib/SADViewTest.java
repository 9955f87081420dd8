/*
 * Robolectric tests for SADView against AdServerStub, which the JVM reaches as its HTTP proxy.
 * Each test resets the CachedData singleton, starts the stub on the sample banner file and builds
 * an Activity. Views come from newView, whose listener records each callback in calls and tags any
 * that arrive off the main thread. load calls loadAd and then finishViewThreads, which waits for
 * the library's threads and runs the main looper, so the assertions see the callbacks those
 * threads posted.
 */
package com.melmelix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import com.melmelix.lib.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import adserver.AdServerStub;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class SADViewTest
{
	private static final String BANNER_HTML = "<a href='http://shop.example/app'>Get the app</a>";
	
	/**
	 * Synchronized because callbacks may be recorded from worker threads; record marks those, so
	 * an assertion fails if a callback skips the main thread.
	 */
	private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	private AdServerStub server;
	private Activity activity;
	
	@Before
	public void setUp() throws Exception
	{
		// Clears the shared cache so a place stored by one test can't show up in the next.
		CachedData.instance = null;
		server = new AdServerStub(AdServerStub.SAMPLE);
		// Sets the JVM proxy properties to the stub, so the library's requests reach it;
		// tearDown's stop clears them again.
		server.useAsProxy();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}
	
	@After
	public void tearDown()
	{
		server.stop();
	}
	
	private SADView newView(final String applicationId)
	{
		SADView view = new SADView(activity, applicationId);
		view.setAdListener(new SADView.SADListener()
		{
			public void noAdFound() { record("noAdFound"); }
			public void onError(SADView.ErrorCode errorCode) { record("onError " + errorCode); }
			public void onShowedAd() { record("onShowedAd"); }
			public void onAdClicked() { record("onAdClicked"); }
			public void onReceiveAd() { record("onReceiveAd"); }
		});
		return view;
	}
	
	private void record(final String call)
	{
		calls.add(Looper.myLooper() == Looper.getMainLooper() ? call : call + " off the main thread");
	}
	
	private SADView load(final String applicationId, final String language, final String placeId) throws Exception
	{
		SADView view = newView(applicationId);
		view.loadAd(language, placeId);
		finishViewThreads();
		return view;
	}
	
	public static void finishViewThreads() throws InterruptedException
	{
		boolean running = true;
		while (running)
		{
			running = false;
			// Ten spare slots, since threads may start between activeCount and enumerate, and
			// enumerate silently drops any that don't fit.
			Thread[] threads = new Thread[Thread.activeCount() + 10];
			int count = Thread.enumerate(threads);
			for (int i = 0; i < count; i++)
			{
				// Matches only Thread subclasses declared under the library's package. A joined
				// thread may start others, so the scan repeats until a pass finds none alive.
				if (threads[i].getClass().getName().startsWith("com.melmelix.lib.") && threads[i].isAlive())
				{
					threads[i].join(10000);
					running = true;
				}
			}
		}
		// Runs the tasks the threads posted to the main looper, so callbacks delivered through it
		// are recorded before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	private static WebViewClient client(final SADView view)
	{
		return shadowOf(view).getWebViewClient();
	}
	
	@Test
	public void showsTheBannerOfThePlace() throws Exception
	{
		SADView view = load("app", SADView.LANGUAGE_EN, SADView.PLACE_ID_DEFAULT);
		
		assertEquals(Arrays.asList("onReceiveAd"), calls);
		ShadowWebView.LoadData loaded = shadowOf(view).getLastLoadData();
		assertEquals("base64", loaded.encoding);
		assertEquals(BANNER_HTML, new String(Base64.getDecoder().decode(loaded.data), "UTF-8"));
		// Under xhdpi 80 dp gives 160 px, as checksNetworkAndConvertsDp also shows.
		assertEquals(160, view.getLayoutParams().height);
		assertEquals(View.GONE, view.getVisibility());
		
		// Robolectric loads no page, so onPageFinished is called by hand. Only after it is the
		// view visible and onShowedAd fired.
		client(view).onPageFinished(view, "about:blank");
		
		assertEquals(View.VISIBLE, view.getVisibility());
		assertEquals(Arrays.asList("onReceiveAd", "onShowedAd"), calls);
	}
	
	@Test
	public void reportsErrorsAndMissingAds() throws Exception
	{
		// An empty application id makes the stub answer with an error object, which the view
		// reports as RECEIVEAD_ERROR.
		load("", SADView.LANGUAGE_EN, SADView.PLACE_ID_DEFAULT);
		assertEquals(Arrays.asList("onError RECEIVEAD_ERROR"), calls);
		
		calls.clear();
		// A place without banners still counts as a received answer, so onReceiveAd comes before
		// noAdFound and nothing is loaded into the WebView.
		SADView view = load("app", SADView.LANGUAGE_EN, "footer");
		assertEquals(Arrays.asList("onReceiveAd", "noAdFound"), calls);
		assertNull(shadowOf(view).getLastLoadData());
		
		calls.clear();
		// After stop the request can no longer reach the stub, which the view reports as
		// CONNECTION_ERROR.
		server.stop();
		load("app", SADView.LANGUAGE_EN, SADView.PLACE_ID_DEFAULT);
		assertEquals(Arrays.asList("onError CONNECTION_ERROR"), calls);
	}
	
	@Test
	public void showsTheCachedPlaceBeforeTheAnswer() throws Exception
	{
		load("app", SADView.LANGUAGE_EN, SADView.PLACE_ID_DEFAULT);
		server.stop();
		calls.clear();
		
		// The first load filled CachedData. This failing load still shows that cached banner, so a
		// failed request leaves the stored place in use.
		SADView view = load("app", SADView.LANGUAGE_EN, SADView.PLACE_ID_DEFAULT);
		
		assertEquals(Arrays.asList("onError CONNECTION_ERROR"), calls);
		String shown = shadowOf(view).getLastLoadData().data;
		assertEquals(BANNER_HTML, new String(Base64.getDecoder().decode(shown), "UTF-8"));
	}
	
	@Test
	public void clickOpensTheLink() throws Exception
	{
		SADView view = newView("app");
		
		// Returning true keeps the WebView from navigating itself; the view starts an ACTION_VIEW
		// intent for the URL instead.
		assertTrue(client(view).shouldOverrideUrlLoading(view, "http://shop.example/app"));
		
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://shop.example/app", intent.getDataString());
		assertEquals(Arrays.asList("onAdClicked"), calls);
	}
	
	@Test
	public void doesNotShowBannersOfInstalledApps() throws Exception
	{
		// Installs com.example.app in the shadow PackageManager. The expected noAdFound means the
		// sample place's banner names that package and is filtered out.
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.app";
		installed.applicationInfo = new ApplicationInfo();
		installed.applicationInfo.packageName = installed.packageName;
		shadowOf(activity.getPackageManager()).installPackage(installed);
		
		SADView view = load("app", SADView.LANGUAGE_EN, SADView.PLACE_ID_DEFAULT);
		
		assertEquals(Arrays.asList("onReceiveAd", "noAdFound"), calls);
		assertNull(shadowOf(view).getLastLoadData());
	}
	
	@Test
	public void reportsTheInstallOncePerApplication() throws Exception
	{
		// Building a view sends an install report and sets a flag under the application id in the
		// "installs" preferences, so a second view with the same id sends nothing.
		newView("app");
		finishViewThreads();
		assertEquals(1, server.getInstalls().size());
		assertEquals("app", server.getInstalls().get(0)[0]);
		assertTrue(activity.getSharedPreferences("installs", 0).getBoolean("app", false));
		
		newView("app");
		finishViewThreads();
		assertEquals(1, server.getInstalls().size());
		
		// An empty id is still sent to the server but is not recorded in the preferences.
		newView("");
		finishViewThreads();
		assertEquals(2, server.getInstalls().size());
		assertFalse(activity.getSharedPreferences("installs", 0).contains(""));
		
		final boolean[] lookupStarted = {false};
		// Simulates a device id lookup that completes after construction: the constructor's call
		// does nothing, and the later call runs the real lookup. The install report must then go
		// out carrying that id.
		SADView lookupPending = new SADView(activity, "late")
		{
			@Override
			protected void initDeviceId()
			{
				if (lookupStarted[0])
				{
					super.initDeviceId();
				}
			}
		};
		lookupStarted[0] = true;
		lookupPending.initDeviceId();
		finishViewThreads();
		assertEquals(3, server.getInstalls().size());
		assertEquals(lookupPending.deviceId, server.getInstalls().get(2)[1]);
	}
	
	@Test
	public void checksNetworkAndConvertsDp()
	{
		// Robolectric starts with an active network; setting it to null makes isNetworkAvailable
		// false.
		assertTrue(Utils.isNetworkAvailable(activity));
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(Utils.isNetworkAvailable(activity));
		
		assertEquals(160, Utils.convertDpToPixel(80, activity));
		// With a null context the value comes back unscaled.
		assertEquals(80, Utils.convertDpToPixel(80, null));
	}
}
