/*
 * Runs the example end to end under Robolectric and prints what happened. It starts AdServerStub
 * on a banner file taken from the ads property or the sample, and opens ExampleActivity with the
 * aid and lang properties. Once the view's threads finish, it prints the banner, its height, the
 * link a click opens and the install requests. It then parses a posts file named by the posts
 * property with ResponseManager.parseList and prints each post's likes and attachment counts.
 */
package com.talmelor.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melmelix.lib.SADViewTest;
import com.sytatro.vkapi.classes.MethodResponse.Post;
import com.sytatro.vkapi.classes.MethodResponse.Response;
import com.sytatro.vkapi.classes.MethodResponse.ResponseManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import adserver.AdServerStub;

@RunWith(RobolectricTestRunner.class)
public class RunExample
{
	@Test
	public void run() throws Exception
	{
		AdServerStub server = new AdServerStub(new File(System.getProperty("ads", AdServerStub.SAMPLE.getPath())));
		server.useAsProxy();
		try
		{
			Intent intent = new Intent()
					.putExtra(ExampleActivity.EXTRA_APPLICATION_ID, System.getProperty("aid", "example"))
					.putExtra(ExampleActivity.EXTRA_LANGUAGE, System.getProperty("lang", "en"));
			ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class, intent).setup().get();
			// Waits for the view's worker threads and runs the main looper, so the ad has loaded
			// before it is inspected.
			SADViewTest.finishViewThreads();
			ShadowWebView.LoadData shown = shadowOf(activity.adView).getLastLoadData();
			if (shown == null)
			{
				System.out.println("no banner shown");
			}
			else
			{
				String html = new String(Base64.getDecoder().decode(shown.data), "UTF-8");
				// Fires onPageFinished and then clicks the banner's first link, as a user would,
				// so onShowedAd and onAdClicked print and the link's intent is started.
				shadowOf(activity.adView).getWebViewClient().onPageFinished(activity.adView, "about:blank");
				// Takes the first href quoted with single or double quotes; for <a href='x'> group
				// 1 is x.
				Matcher link = Pattern.compile("href=['\"]([^'\"]+)").matcher(html);
				if (link.find())
				{
					shadowOf(activity.adView).getWebViewClient().shouldOverrideUrlLoading(activity.adView, link.group(1));
				}
				System.out.println("banner: " + html);
				System.out.println("height: " + activity.adView.getLayoutParams().height + " px");
				// null when no click started an activity, for example when the HTML has no href.
				Intent opened = shadowOf(activity).getNextStartedActivity();
				System.out.println("opened: " + (opened == null ? "nothing" : opened.getDataString()));
			}
			for (String[] install : server.getInstalls())
			{
				System.out.println("install request: aid=" + install[0] + " did=" + install[1]);
			}
		}
		finally
		{
			server.stop();
		}
		
		File posts = new File(System.getProperty("posts", "src/test/java/com/talmelor/example/posts.json"));
		JSONArray array = new JSONArray(new String(Files.readAllBytes(posts.toPath()), "UTF-8"));
		for (Response response : ResponseManager.parseList(Post.class, array))
		{
			Post post = (Post) response;
			// likes is null for posts without a likes object, so 0 is printed then.
			System.out.println("post " + post.id + ": " + post.text + " | likes " + (post.likes == null ? 0 : post.likes.count)
					+ " | photos " + post.getAttachmentPhotosCount() + ", videos " + post.getAttachmentVideosCount()
					+ ", polls " + post.getAttachmentPollsCount() + ", pages " + post.getAttachmentPageCount()
					+ ", links " + post.getAttachmentLinksCount() + ", docs " + post.getAttachmentDocsCount());
		}
	}
}
