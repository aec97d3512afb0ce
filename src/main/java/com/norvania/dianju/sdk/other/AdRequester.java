/*
 * Singleton entry point for ad calls. Each public method builds an AdRequestPacket with an action
 * number and a request object, then hands it to the inherited request() together with the caller's
 * handler. List requests also send a report event after the request is issued.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;

public class AdRequester extends BaseRequester
{

	private static AdRequester instance = null;

	private AdRequester()
	{
		super();
	}

	/**
	 * Synchronized lazy creation, so concurrent first calls still share one instance.
	 */
	public static synchronized AdRequester getInstance()
	{
		if (instance == null)
		{
			instance = new AdRequester();
		}
		return instance;
	}


	/**
	 * 通用广告请求
	 * 
	 * @param startIndex 起始下标
	 */
	private void requestAd(Context ctx, int adType, int startIndex, int size, int count, ResponseHandler<AdListResponse> handler)
	{
		// Action 1004 is shared by every list-style ad request; only adType and the paging fields
		// tell them apart.
		AdRequestPacket requestPacket = new AdRequestPacket((short) 1004); // 设置请求接口号
		AdListResponse adRequest = new AdListResponse(); // 请求包body

		adRequest.adType = adType;
		// Clamps the inputs: offset -3 becomes 0, size 0 becomes 1 and count 0 becomes 1, so the
		// server never receives a zero or negative value.
		adRequest.offset = (startIndex <= 0) ? 0 : startIndex;
		adRequest.size = (size <= 1) ? 1 : size;
		adRequest.count = (count > 1) ? count : 1;
		// Joins installed and downloaded app ids with a comma so the server can leave those apps
		// out of the results.
		adRequest.excludeList = InstalledAppManager.getInstance().getAppIdsString(ctx) + "," + AppDownloadManager.getInstance().getDownloadedAppIds();
		requestPacket.setPayload(ctx, adRequest);
		request(ctx, requestPacket, handler);
	}

	/**
	 * 上报请求
	 */
	private void reportRequest(Context ctx, EventType eventType)
	{
		ReportEvent event = new ReportEvent(eventType.code);
		ReportManager.getInstance().reportIfActive(ctx, event);
	}

	/**
	 * 获取推荐墙广告
	 * 
	 * @param startIndex 起始下标
	 */
	public void requestWallAd(Context ctx, int startIndex, int size, ResponseHandler<AdListResponse> handler)
	{
		// Wall ads use type 3 with a count of 10; the report goes out right after the request is
		// issued, whatever the request's outcome.
		requestAd(ctx, 3, startIndex, size, 10, handler);
		reportRequest(ctx, EventType.REQUSET_WALL_AD);
	}

	/**
	 * 获取banner广告
	 */
	public void requestBannerAd(Context ctx, ResponseHandler<AdListResponse> handler)
	{
		requestAd(ctx, 1, 0, 1, 1, handler);
		reportRequest(ctx, EventType.REQUSET_BANNER_AD);
	}

	/**
	 * 请求详情
	 */
	public void requestAdById(Context ctx, String adId, ResponseHandler<AdInfo> handler)
	{
		// A detail lookup uses action 1005 and carries only adId; unlike the list requests, it
		// sends no report event.
		AdRequestPacket requestPacket = new AdRequestPacket((short) 1005);
		AdInfo requestInfo = new AdInfo();
		requestInfo.adId = adId;
		requestPacket.setPayload(ctx, requestInfo);
		request(ctx, requestPacket, handler);
	}

	/**
	 * 请求全屏广告
	 */
	public void requestFullAd(Context ctx, ResponseHandler<AdListResponse> handler)
	{
		requestAd(ctx, 2, 0, 1, 1, handler);
		reportRequest(ctx, EventType.REQUSET_FULL_AD);
	}

}
