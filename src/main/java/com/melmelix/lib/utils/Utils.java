/*
 * Static helpers for checking network connectivity, converting dp to pixels, and dropping banners
 * whose advertised package is already installed on the device.
 */
package com.melmelix.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;

import com.melmelix.lib.SADBannerList;

import java.util.ArrayList;
import java.util.List;

public class Utils
{
	public static boolean isNetworkAvailable(final Context context)
	{
		ConnectivityManager cm =
        (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

		// if no network is available networkInfo will be null
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when no network is active, so this returns false in that
		// case.
		if (networkInfo != null && networkInfo.isConnected())
        {
			return true;
		}
		return false;
	}
	
	public static int convertDpToPixel(final float dp, final Context context)
	{
		// Without a context the dp value is used as pixels, so 80 returns 80.
		if (context == null) {
			return (int)dp;
		}
		Resources r = context.getResources();
		// applyDimension multiplies by the display density and the cast truncates; for example, 50
		// dp at a density of 1.5 gives 75.
		int px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
		return px;
	}
	
	/**
	 * Returns a new list of the banners whose appPackage matches no installed package name, in
	 * their original order. A null or empty input is returned as it is. If any exception is
	 * thrown, the original list comes back unfiltered.
	 */
	public static ArrayList<SADBannerList.SADBanner> removeInstalledApps(Activity context,
			ArrayList<SADBannerList.SADBanner> banners) {
		if (banners == null || banners.size() == 0) {
			return banners;
		}
		try {
			PackageManager packManager = context.getPackageManager();
			List<ApplicationInfo> apps = 
					packManager.getInstalledApplications(0);
	        ArrayList<SADBannerList.SADBanner> res = new ArrayList<SADBannerList.SADBanner>();
			for (int i = 0; i < banners.size(); i++) {
				Boolean installed = false;
				for (int j = 0; j < apps.size(); j++) {
					// A banner with a null appPackage never matches and is kept; each banner is
					// checked against every installed app.
					if (apps.get(j).packageName.equals(banners.get(i).appPackage)) {
						installed = true;
						break;
					}
				}
				if (!installed) {
					res.add(banners.get(i));
				}
			}
			return res;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return banners;
	}
}
