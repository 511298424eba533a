/*
 * Holds the request base URL, built by joining the host and port of the first service address
 * exactly as they are given.
 */
package com.cyvilor.merchant.util.http;

import com.cyvilor.merchant.base.BaseApplication;

public class ApiConfig {
	
	public static String baseUrl =
		BaseApplication.getInstance().apiServiceAddresses.get(0).getHost()
			+ BaseApplication.getInstance().apiServiceAddresses.get(0).getPort();

	/**
	 * Computed once from baseUrl when the class loads, so a later reassignment of baseUrl leaves
	 * these two unchanged.
	 */
	public static final String imageUrl = baseUrl + "/user/showimg?img=";
	public static final String videoUrl = baseUrl + "/user/showvideo?video=";
}
