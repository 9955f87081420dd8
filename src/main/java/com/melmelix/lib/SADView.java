/*
 * A WebView that fetches ad banners for an application id, place and language, caches them through
 * CachedData and renders one banner's HTML. loadAd first shows any cached banner through the
 * handler, then requests fresh data on a worker thread, stores it and posts showAd back. Listener
 * events from that thread travel through the same handler. The device id is the advertising id,
 * looked up on a background thread at construction. The install check runs from whichever of
 * setApplicationId or setDeviceId finds the other value already set. Clicked links open in an
 * external activity, not in this view.
 */
package com.melmelix.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import net.iharder.Base64;
import com.melmelix.lib.utils.UrlLoader;
import com.melmelix.lib.utils.Utils;

import java.net.UnknownHostException;

import org.json.JSONObject;

public class SADView extends WebView
{
	
	/**
	 * Tells which stage failed: an unexpected exception while fetching, a null or error reply, a
	 * rendering failure, or an unknown host.
	 */
	public enum ErrorCode {
		INTERNAL_ERROR, RECEIVEAD_ERROR, SHOWAD_ERROR, CONNECTION_ERROR
	}
	
	public interface SADListener
	{
		void noAdFound();
		
		void onError(ErrorCode errorCode);
		
		void onShowedAd();
		
		void onAdClicked();
		
		void onReceiveAd();
	}
	
	public static final int BANNERSIZE_120 = 120;
	public static final int BANNERSIZE_80 = 80;
	
	protected static final String TAG = "AdLib";
	
	public static final String SDK_VERSION_CODE = "1";
	/**
	 * Placeholders in order: application id, place id, language, device id.
	 */
	protected static final String URL_GET_AD = "http://api.adnetwork.example/ad/get/?aid=%s&pid=%s&l=%s&did=%s&v=1";
	/**
	 * Placeholders: application id, then device id; formatted by SADInstallManager.checkInstall.
	 */
	protected static final String URL_INSTALL = "http://api.adnetwork.example/ad/install/?aid=%s&did=%s&v=1";
	
	public static final String LANGUAGE_RU = "ru";
	public static final String LANGUAGE_EN = "en";
	protected String applicationId;
    /**
     * volatile because the advertising-id thread writes it and the loadAd worker thread reads it.
     */
    protected volatile String deviceId;
	
	protected SADListener listener;
	
    // Storage for install manager
    protected SADInstallManager installManager;
    /**
     * Bound to the looper of the thread that constructs the view; worker threads use it to reach
     * showAd and the listener.
     */
    protected Handler handler;
    public static final String PLACE_ID_DEFAULT = "default";
    
    /**
     * Becomes true only after a fetched ad has been passed to showAd; until then each loadAd also
     * shows cached data first.
     */
    protected Boolean isLoaded = false;
    
	/**
	 * The view stays GONE until a page finishes loading.
	 */
	public SADView(final Activity context)
	{
		super(context);
        initDeviceId();
        handler = new Handler();
		setVisibility(GONE);
        getSettings().setJavaScriptEnabled(true);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setFocusable(false);
        setFocusableInTouchMode(false);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view, final String url)
			{
				try {
					openUrl(url);
					if (listener != null)
					{
						listener.onAdClicked();
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				return true;
			}
			
			@Override
			public void onPageFinished(final WebView view, final String url)
			{
				// Runs after every finished page load, so each loaded banner makes the view
				// visible and reports a shown ad.
				setVisibility(VISIBLE);
				if (listener != null)
				{
					listener.onShowedAd();
				}
			}
		});
	}
	
	public SADView(final Activity context, final String applicationId)
	{
		this(context);
		setApplicationId(applicationId);
	}
	
    /**
     * Synchronized with setDeviceId so the install check sees a consistent pair of values. If the
     * device id is still null, setDeviceId runs the check once the id arrives.
     */
    public synchronized void setApplicationId(final String applicationId) {
        this.applicationId = applicationId;
        if (deviceId != null) {
            getInstallManager().checkInstall(this.applicationId, deviceId);
        }
    }
    
	public void setAdListener(final SADListener listener)
	{
		this.listener = listener;
	}

	public void loadAd(final String language)
	{
		loadAd(language, PLACE_ID_DEFAULT);
	}
	
	public void loadAd(final String language, final String placeId)
	{
		// The cached banner is shown without notifying, so an empty cache raises no noAdFound
		// before the fetch finishes.
		if (!isLoaded)
		{
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					showAd(language, placeId, false);
				}
			});
		}
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                	UrlLoader urlLoader = new UrlLoader();
                    
                    // If the advertising id is not resolved yet, getDeviceId returns null and
                    // starts another lookup; the request does not wait for it.
                    String requestUrl = String.format(URL_GET_AD, applicationId, placeId, language,
                    getDeviceId());
                    
                    JSONObject hash = urlLoader.loadUrlJSONObjectData(requestUrl);
                    // A null reply or any non-null "error" value reports RECEIVEAD_ERROR and stops
                    // before anything is cached.
                    if (hash == null) {
                    	if (listener != null) {
                            postError(ErrorCode.RECEIVEAD_ERROR);
                        }
                        return;
                    }
                    if (!hash.isNull("error"))
                    {
                        if (listener != null)
                        {
                            postError(ErrorCode.RECEIVEAD_ERROR);
                        }
                        return;
                    }
                    // This is posted before the showAd post, so the listener hears onReceiveAd
                    // before onShowedAd or noAdFound.
                    handler.post(new Runnable() {
						
						@Override
						public void run() {
							if (listener != null) {
								listener.onReceiveAd();
							}
						}
					});
                    // Runs on the worker thread; getJSONObject throws if "data" is missing, which
                    // ends in INTERNAL_ERROR.
                    CachedData.getInstance().prepareAdPlaceData(getContext(), language, placeId, hash.getJSONObject("data"));
                    handler.post(new Runnable() {
						
						@Override
						public void run() {
							showAd(language, placeId);
							// Set even when showAd found no banners.
							isLoaded = true;
						}
					});
                    
                } catch (UnknownHostException e)
                {
                    e.printStackTrace();
                    if (listener != null)
                    {
                        postError(ErrorCode.CONNECTION_ERROR);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    if (listener != null)
                    {
                        postError(ErrorCode.INTERNAL_ERROR);
                    }
                }
            }
        }.start();
	}
	
	/**
	 * The listener is checked again on the handler thread, since it may change between post and
	 * run.
	 */
	protected void postError(final ErrorCode errorCode)
	{
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				if (listener != null)
				{
					listener.onError(errorCode);
				}
			}
		});
	}
	
	protected void openUrl(final String url)
	{
		// startActivity throws if no app handles the URL; shouldOverrideUrlLoading catches that,
		// so onAdClicked is then skipped.
		Intent openBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		getContext().startActivity(openBrowserIntent);
	}
	
	protected void updateHeight(final int height)
	{
		ViewGroup.LayoutParams lp = getLayoutParams();
        // The height is in dp; for example, 80 dp at a display density of 2.0 gives 160 px.
        lp.height = Utils.convertDpToPixel(height, getContext());
        setLayoutParams(lp);
	}
	
	protected void showAd(final String language, final String placeId)
	{
		showAd(language, placeId, true);
	}
	
    /**
     * needToNotify is false for the cache-first display in loadAd, so those attempts stay silent
     * to the listener.
     */
    protected void showAd(final String language, final String placeId, final Boolean needToNotify) {
        SADBannerList bannerList = CachedData.getInstance().getBannerList(language, placeId);
        if(bannerList.getBannerList().size() == 0) {
            if (listener != null && needToNotify)
            {
                listener.noAdFound();
            }
            return;
        }
        try {
            String html = bannerList.getBanner().html;
            // The HTML is passed base64-encoded as UTF-8 bytes, so characters such as '#' or '%'
            // are not read as URL syntax.
            loadData(Base64.encodeBytes(html.getBytes("UTF-8"), Base64.ENCODE), "text/html; charset=utf-8", "base64");
            updateHeight(bannerList.getAdPlaceSize());
        } catch (Exception e) {
            e.printStackTrace();
            // Hides the view again after a failed render, since onPageFinished may already have
            // shown it.
            setVisibility(GONE);
            if (listener != null && needToNotify)
            {
                listener.onError(ErrorCode.SHOWAD_ERROR);
            }
        }
    }
	
    /**
     * Created on first use; both setters call it, so the preferences are opened only when an
     * install check is needed.
     */
    protected SADInstallManager getInstallManager() {
        if(installManager ==null) {
            installManager = new SADInstallManager(getContext());
        }
        return installManager;
    }

    /**
     * getAdvertisingIdInfo blocks and must not run on the main thread. When ad tracking is
     * limited, or the lookup fails, a blank id is stored instead. That value is non-null, so no
     * further lookups start.
     */
    protected void initDeviceId() {
        new Thread() {
            @Override
            public void run()
            {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getContext());
                    setDeviceId(adInfo.isLimitAdTrackingEnabled() ? "" : adInfo.getId());
                }catch (Exception e) {
                    e.printStackTrace();
                    setDeviceId("");
                }
            }
        }.start();
    }

    protected synchronized void setDeviceId(final String deviceId) {
        // Only the first id runs the check, and only if an application id is set. The incoming id
        // is passed because the field is still null.
        if (this.deviceId == null && applicationId != null) {
            getInstallManager().checkInstall(applicationId, deviceId);
        }
        this.deviceId = deviceId;
    }

    /**
     * Returns at once without waiting; each call made while the id is null starts its own lookup
     * thread.
     */
    protected String getDeviceId() {
        if (deviceId == null) {
            initDeviceId();
        }
        return deviceId;
    }

}
