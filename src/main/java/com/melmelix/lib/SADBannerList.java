/*
 * Holds one ad place's banners and its size value, and picks a banner from them at random.
 */
package com.melmelix.lib;

import java.util.ArrayList;
import java.util.Random;

public class SADBannerList
{
	public static class SADBanner
	{
		public String html;
		public String appPackage;
	}
	
	protected static final Random RANDOM = new Random();
	
	protected ArrayList<SADBanner> bannerList;
	protected int adPlaceSize;
	
	public SADBannerList(final ArrayList<SADBanner> bannerList, final int adPlaceSize)
	{
		this.bannerList = bannerList;
		this.adPlaceSize = adPlaceSize;
	}
	
	public ArrayList<SADBanner> getBannerList()
	{
		return bannerList;
	}
	
	public SADBanner getBanner()
	{
		// An empty list throws IllegalArgumentException here, since nextInt needs a positive
		// bound.
		return bannerList.get(RANDOM.nextInt(bannerList.size()));
	}
	
	public int getAdPlaceSize()
	{
		return adPlaceSize;
	}
}
