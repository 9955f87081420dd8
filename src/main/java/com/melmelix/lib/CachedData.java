/*
 * Caches, per language and place id, the banner lists built from ad place JSON, in one shared
 * instance. prepareAdPlaceData turns the "banners" array into SADBanner objects, passes them
 * through Utils.removeInstalledApps and stores them with the "size" value. getBannerList reads an
 * entry back. Both lock the map, so one thread can fill it while another reads it.
 */
package com.melmelix.lib;

import android.app.Activity;
import android.content.Context;

import com.melmelix.lib.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CachedData
{
	protected static CachedData instance;
	
	protected final Map<String, SADBannerList> adPlaces = new HashMap<String, SADBannerList>();
	
	public static synchronized CachedData getInstance()
	{
		if (instance == null)
		{
			instance = new CachedData();
		}
		return instance;
	}
	
	public void prepareAdPlaceData(final Context context, final String language, final String placeId,
			final JSONObject data) throws JSONException
	{
		ArrayList<SADBannerList.SADBanner> banners = new ArrayList<SADBannerList.SADBanner>();
		JSONArray items = data.getJSONArray("banners");
		for (int i = 0; i < items.length(); i++)
		{
			JSONObject item = items.getJSONObject(i);
			SADBannerList.SADBanner banner = new SADBannerList.SADBanner();
			banner.html = item.getString("html");
			banner.appPackage = item.optString("package");
			banners.add(banner);
		}
		// context must be an Activity, or this cast throws ClassCastException.
		banners = Utils.removeInstalledApps((Activity) context, banners);
		synchronized (adPlaces)
		{
			adPlaces.put(getKey(language, placeId), new SADBannerList(banners, data.getInt("size")));
		}
	}
	
	public SADBannerList getBannerList(final String language, final String placeId)
	{
		synchronized (adPlaces)
		{
			SADBannerList bannerList = adPlaces.get(getKey(language, placeId));
			if (bannerList == null)
			{
				// An unknown key gives a fresh empty list of size 0, never null.
				return new SADBannerList(new ArrayList<SADBannerList.SADBanner>(), 0);
			}
			return bannerList;
		}
	}
	
	protected String getKey(final String language, final String placeId)
	{
		// Example: "en" and "main" give the key "en/main".
		return language + "/" + placeId;
	}
}
