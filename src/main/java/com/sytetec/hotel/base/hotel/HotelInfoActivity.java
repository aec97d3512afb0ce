/*
 * Shows one hotel in a list screen with four tabs: room prices (the default), description,
 * comments and photos. onCreate settles the stay dates, preferring the dates saved in the
 * USER_INFO preferences over the intent extras, then fills the header and starts HotelPriceLoader.
 * The other tabs create their loader the first time they are shown and afterwards only post
 * message 1 to HotelInfoHandler. Date or night changes come back through onActivityResult, are
 * saved to the preferences and reload the room list. Tapping a room row either shows a sold-out
 * dialog or opens BookActivity with the room and stay details.
 */
package com.sytetec.hotel.base.hotel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import java.util.List;
import java.util.Map;

import com.sytetec.hotel.base.DrawableIds;
import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.util.AppConfig;
import com.sytetec.hotel.base.util.AppSettings;
import com.umeng.analytics.MobclickAgent;

public class HotelInfoActivity extends ListActivity {

	private String cityId = "";
	private String hotelId = "";
	String inHotelDate = "";
	private String outHotelDate = "";
	/**
	 * inHotelDay holds the night count as a decimal string, because saveDatesAndReload and
	 * onCreate parse it with Integer.parseInt. An empty or non-numeric value throws
	 * NumberFormatException there.
	 */
	String inHotelDay = "";
	
	String hotelName = "";
	private String hotelLevel = "";
	String address = "";
	String mapX = "";
	String mapY = "";
	String baiduLat = "";
	String baiduLng = "";
	
	/**
	 * Copied from photoLoader in updateTabTitle once the photo tab reports at least one picture;
	 * null until then.
	 */
	String[] photoUrls = null;
	String[] photoTitles = null;

	public String isFromOrder = "";
	public String fromMapList = "";
		
	HotelPriceLoader roomListLoader;
	/**
	 * This is the same list object as roomListLoader.roomList, taken once in onCreate, so clearing
	 * it also empties the loader's list.
	 */
	List<Map<String, Object>> roomList;

	String currentTab = ""; //1: 房间列表， 2：以上信息  3：评论 ， 4：图片
	private Button roomPriceTabButton;
	private Button descTabButton;
	private Button photoTabButton;
	private Button commentTabButton;
	private Button stayNightsButton;
	private LinearLayout dateRowLayout;
	private Button inDateButton;

	private TextView headerTitle;
	/**
	 * When this is non-null, tab switches and date reloads post message 1 to the handler;
	 * updateTabTitle posts it regardless.
	 */
	public HotelInfoAdapter loadingIndicator; // used as a flag
	
	// 酒店详情
	HotelInfoLoader descriptionLoader;
	//评论
	private HotelCommentLoader commentLoader;
	/**
	 * Taken from the loader's comments field when the comment tab is first shown. It is null
	 * before that, and the tab title then shows the plain label instead of a count.
	 */
	List<Map<String, Object>> commentList;
	//图片
	private HotelPicLoader photoLoader;
	List<Map<String, Object>> photoList;
	
	private String preferencesName = "USER_INFO";
	ImageView levelImage;
	
	/**
	 * Every tab and reload path sends what = 1 messages here.
	 */
	private Handler handler = new HotelInfoHandler(this);

	/**
	 * Saves the current dates to USER_INFO so that the next onCreate starts from them, then
	 * recomputes the check-out date and restarts the room-price load. For example, inHotelDay "3"
	 * passes 3 to AppSettings.addDaysToDate together with the check-in date. roomList is cleared
	 * before setDates and startLoad so that rooms priced for the old dates are gone before the new
	 * load fills the list.
	 */
	private void saveDatesAndReload(){
		SharedPreferences preferences = getSharedPreferences(preferencesName, Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString("inHotelDate", inHotelDate);
		editor.putString("inHotelDay", inHotelDay);
		editor.commit();
		
		outHotelDate = AppSettings.addDaysToDate(inHotelDate, Integer.parseInt(inHotelDay));
		roomList.clear();
		
		if(loadingIndicator != null){
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
		
		roomListLoader.setDates(inHotelDate, outHotelDate);
		roomListLoader.startLoad();
	}

	
	/**
	 * The room tab has no lazy loader: its list is loaded in onCreate and reloaded by
	 * saveDatesAndReload, so showing it only swaps the header, the date row and the tab
	 * backgrounds.
	 */
	public void showRoomTab() {

		// headerTitle is the same view the other tabs look up again by ViewIds.headTilteDescr, so
		// clearing and hiding it here removes their titles.
		headerTitle.setText("");
		headerTitle.setVisibility(View.GONE);

		dateRowLayout.setVisibility(View.VISIBLE);
		roomPriceTabButton
				.setBackgroundResource(DrawableIds.icon_detailtab_selected);
		descTabButton.setBackgroundResource(DrawableIds.icon_detailtab_normal);
		photoTabButton.setBackgroundResource(DrawableIds.icon_detailtab_normal);
		commentTabButton
				.setBackgroundResource(DrawableIds.icon_detailtab_normal);

		if(loadingIndicator != null){
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}

	public void showDescriptionTab() {

		TextView tempTabTitle = (TextView)findViewById(ViewIds.headTilteDescr);
		tempTabTitle.setText("介绍和交通");
		headerTitle.setVisibility(View.VISIBLE);

		dateRowLayout.setVisibility(View.GONE);
		roomPriceTabButton.setBackgroundResource(DrawableIds.icon_detailtab_normal);
		descTabButton.setBackgroundResource(DrawableIds.icon_detailtab_selected);
		photoTabButton.setBackgroundResource(DrawableIds.icon_detailtab_normal);
		commentTabButton.setBackgroundResource(DrawableIds.icon_detailtab_normal);

		// The loader may already exist when isFromOrder was "1", because onCreate then starts it
		// early. In that case only the handler message is posted.
		if (descriptionLoader == null) {
			descriptionLoader = new HotelInfoLoader(HotelInfoActivity.this, hotelId,
					cityId);
			descriptionLoader.startLoading();
		} else {
			if(loadingIndicator != null){
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}

	public void showCommentTab() {
		
		TextView tempTabTitle = (TextView)findViewById(ViewIds.headTilteDescr);
		// The title follows the comment list state: the plain label while it is null before the
		// first load, then a no-comments text or a count. For example, 12 comments give "共12条评论".
		if(commentList == null){
			tempTabTitle.setText("评论");
		}else if(commentList.size()<1){
			tempTabTitle.setText("没有评论");
		}else{
			tempTabTitle.setText("共"+commentList.size()+"条评论");
		}
		headerTitle.setVisibility(View.VISIBLE);

		dateRowLayout.setVisibility(View.GONE);
		roomPriceTabButton
				.setBackgroundResource(DrawableIds.icon_detailtab_normal);
		descTabButton.setBackgroundResource(DrawableIds.icon_detailtab_normal);
		commentTabButton
				.setBackgroundResource(DrawableIds.icon_detailtab_selected);
		photoTabButton.setBackgroundResource(DrawableIds.icon_detailtab_normal);

		// The loader is created only once. commentList keeps the loader's comments list object, so
		// later counts read whatever the loader has put there.
		if (commentLoader == null) {
			commentLoader = new HotelCommentLoader(HotelInfoActivity.this,
					hotelId, cityId);
			commentList = commentLoader.comments;
			commentLoader.fetchComments();
		} else {
			if(loadingIndicator != null){
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}

	}

	/**
	 * Follows the same pattern as the comment tab: the title shows the plain label, a no-photos
	 * text or the photo count, and the loader is created only on first show.
	 */
	public void showPhotoTab() {
		TextView tempTabTitle = (TextView)findViewById(ViewIds.headTilteDescr);
		if(photoList == null){
			tempTabTitle.setText("图片");
		}else if(photoList.size()<1){
			tempTabTitle.setText("没有图片");
		}else{
			tempTabTitle.setText("共"+photoList.size()+"张");
		}
		headerTitle.setVisibility(View.VISIBLE);

		dateRowLayout.setVisibility(View.GONE);
		roomPriceTabButton
				.setBackgroundResource(DrawableIds.icon_detailtab_normal);
		descTabButton.setBackgroundResource(DrawableIds.icon_detailtab_normal);
		photoTabButton
				.setBackgroundResource(DrawableIds.icon_detailtab_selected);
		commentTabButton
				.setBackgroundResource(DrawableIds.icon_detailtab_normal);

		if (photoLoader == null) {
			photoLoader = new HotelPicLoader(HotelInfoActivity.this, hotelId,
					cityId);
			photoList = photoLoader.pics;
			photoLoader.startLoading();
		} else {
			if(loadingIndicator != null){
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Refreshes the header after data changes. Unlike the tab methods, it posts message 1 whether
	 * or not loadingIndicator is set. Tab "1" leaves the title alone. For tab "4" with pictures,
	 * it also copies the URL and title arrays from photoLoader, so photoUrls is filled only after
	 * the photo tab has loaded and this method has run.
	 */
	public void updateTabTitle(){
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		if("2".equals(currentTab)){
			TextView tempTabTitle = (TextView)findViewById(ViewIds.headTilteDescr);
			tempTabTitle.setText("介绍和交通");
		}else if("3".equals(currentTab)){
			TextView tempTabTitle = (TextView)findViewById(ViewIds.headTilteDescr);
			if(commentList == null){
				tempTabTitle.setText("评论");
			}else if(commentList.size()<1){
				tempTabTitle.setText("没有评论");
			}else{
				tempTabTitle.setText("共"+commentList.size()+"条评论");
			}
		}else if("4".equals(currentTab)){
			TextView tempTabTitle = (TextView)findViewById(ViewIds.headTilteDescr);
			if(photoList == null){
				tempTabTitle.setText("图片");
			}else if(photoList.size()<1){
				tempTabTitle.setText("没有图片");
			}else{
				
				photoUrls = photoLoader.picUrls;
				photoTitles = photoLoader.picTitles;
				tempTabTitle.setText("共"+photoList.size()+"张");
			}
		}
	}
	
	/**
	 * Fills in details the intent did not carry. It runs only when the screen was opened from an
	 * order, the address is still empty and descriptionLoader has a hotelInfo. Each value read is
	 * turned from null into an empty string, and a non-empty address then stops later calls from
	 * overwriting it.
	 */
	public void updateHotelInfo(){
		if("1".equals(isFromOrder) && "".equals(address) && descriptionLoader != null && descriptionLoader.hotelInfo!=null){
			address = descriptionLoader.hotelInfo.getAddress();
			hotelLevel = descriptionLoader.hotelInfo.getLevel();
			mapX = descriptionLoader.hotelInfo.getMapX();
			mapY = descriptionLoader.hotelInfo.getMapY();
			baiduLat = descriptionLoader.hotelInfo.getBaiduLat();
			baiduLng = descriptionLoader.hotelInfo.getBaiduLng();
			
			if(address == null){
				address = "";
			}
			if(hotelLevel == null){
				hotelLevel = "";
			}
			if(mapX == null){
				mapX = "";
			}
			if(mapY == null){
				mapY = "";
			}
			if(baiduLat == null){
				baiduLat = "";
			}
			if(baiduLng == null){
				baiduLng = "";
			}
			
			
			ImageView reviewMark = (ImageView)findViewById(ViewIds.hotelLevelImg);
			
			// Levels "1" to "5" pick a badge drawable; any other value leaves the image as it was.
			if ("1".equals(hotelLevel)) {
				reviewMark.setBackgroundResource(DrawableIds.level1);
			} else if ("2".equals(hotelLevel)) {
				reviewMark.setBackgroundResource(DrawableIds.level2);
			} else if ("3".equals(hotelLevel)) {
				reviewMark.setBackgroundResource(DrawableIds.level3);
			} else if ("4".equals(hotelLevel)) {
				reviewMark.setBackgroundResource(DrawableIds.level4);
			} else if ("5".equals(hotelLevel)) {
				reviewMark.setBackgroundResource(DrawableIds.level5);
			}
			TextView haddress = (TextView)findViewById(ViewIds.hotelAddress);
			haddress.setText(address);
			
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// resultCode is not checked; only a null data intent skips handling.
		if (data != null) {
			Bundle bundle = data.getExtras();
			// Request 1 returns a new check-in date and night count. A missing extra becomes an
			// empty string before saveDatesAndReload parses the nights.
			if (requestCode == 1) {
				String datevalue = bundle.getString("datevalue");
				bundle.getString("datename");
				String dayvalue = bundle.getString("dayvalue");
				dayvalue = (dayvalue == null) ? "" : dayvalue;
				datevalue = (datevalue == null) ? "" : datevalue;
				
				inHotelDate = datevalue;
				inHotelDay = dayvalue;

				inDateButton.setText(AppSettings.getDateRangeString(inHotelDate, 0)
						+ "入住(" + inHotelDay + "晚)，修改日期");

				saveDatesAndReload();
				
			} else if (requestCode == 2) {
				// Request 2 returns a night count that may carry the 晚 suffix, which is stripped
				// here; for example "3晚" becomes "3". The room list reloads only when the count
				// differs from the current one.
				String daysStr = bundle.getString("inHotelDay");
				daysStr = (daysStr == null) ? "" : daysStr;
				daysStr = daysStr.replaceAll("晚","");
				
				if (!daysStr.equals(inHotelDay)){
					inHotelDay = daysStr;
					if (stayNightsButton != null) {
						stayNightsButton.setText("住" + inHotelDay + "晚");
					}
					saveDatesAndReload();		
				}				
			}

		}
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// getExtras() returns null when the intent has none, so a launch without extras throws on
		// the first getString.
		Bundle hotelSearchAttr = getIntent().getExtras();
		// 酒店入住信息、城市ID
		cityId = hotelSearchAttr.getString("cityid");
		
		hotelId = hotelSearchAttr.getString("hotelId");
		SharedPreferences preferences = getSharedPreferences(preferencesName, Activity.MODE_PRIVATE);
		String preSavedInDate = preferences.getString("inHotelDate", "");
		String preSavedInNights = preferences.getString("inHotelDay", "");
		
		// Saved dates win only when both the date and the night count were stored. Otherwise all
		// three values, including check-out, come from the extras unchanged.
		if(preSavedInDate == null || "".equals(preSavedInDate)
				|| preSavedInNights == null || "".equals(preSavedInNights)){
			inHotelDate = hotelSearchAttr.getString("inHotelDate");
			inHotelDay = hotelSearchAttr.getString("inHotelDay");
			outHotelDate = hotelSearchAttr.getString("outHotelDate");
		}else{
			inHotelDate = preSavedInDate;
			inHotelDay = preSavedInNights;
			outHotelDate = AppSettings.addDaysToDate(inHotelDate, Integer.parseInt(inHotelDay));
		}
		
		hotelName = hotelSearchAttr.getString("hotelName");
		hotelLevel = hotelSearchAttr.getString("hotelLevel");
		mapX = hotelSearchAttr.getString("mapX"); 
		mapY = hotelSearchAttr.getString("mapY");
		baiduLat = hotelSearchAttr.getString("baiduLat");
		baiduLng = hotelSearchAttr.getString("baiduLng");
		
		address = hotelSearchAttr.getString("address"); 
		if(address == null){
			address = "";
		}
		
		isFromOrder = hotelSearchAttr.getString("isfromorder");
		if(isFromOrder == null){
			isFromOrder = "";
		}
		
			fromMapList = hotelSearchAttr.getString("frommaplist");
			if(fromMapList == null){
				fromMapList = "";
			}
		
		// requestWindowFeature must come before setContentView, and setFeatureInt after it, for
		// the custom title bar to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(LayoutIds.hotelinfo);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.hotelinfo_title);
		
		dateRowLayout = (LinearLayout)findViewById(ViewIds.hotelDateRowLayout);
		dateRowLayout.setVisibility(View.VISIBLE);
		
		inDateButton = (Button)findViewById(ViewIds.inHotelDateSelBtn);
		inDateButton.setOnClickListener(new OpenDateListListener(HotelInfoActivity.this));
		inDateButton.setText(AppSettings.getDateRangeString(inHotelDate, 0)
				+ "入住(" + inHotelDay + "晚)，修改日期");	
	
		headerTitle = (TextView)findViewById(ViewIds.headTilteDescr);
		headerTitle.setVisibility(View.GONE);
		
		// 酒店名称
		TextView hotelNameTv = (TextView)findViewById(ViewIds.hotelName);
		hotelNameTv.setText(hotelSearchAttr.getString("hotelName"));
		
		ImageView hotelLevelView = (ImageView)findViewById(ViewIds.hotelLevelImg);
		if ("1".equals(hotelLevel)) {
			hotelLevelView.setBackgroundResource(DrawableIds.level1);
		} else if ("2".equals(hotelLevel)) {
			hotelLevelView.setBackgroundResource(DrawableIds.level2);
		} else if ("3".equals(hotelLevel)) {
			hotelLevelView.setBackgroundResource(DrawableIds.level3);
		} else if ("4".equals(hotelLevel)) {
			hotelLevelView.setBackgroundResource(DrawableIds.level4);
		} else if ("5".equals(hotelLevel)) {
			hotelLevelView.setBackgroundResource(DrawableIds.level5);
		}
		//酒店地址
		TextView hotelAddrTv = (TextView)findViewById(ViewIds.hotelAddress);
		hotelAddrTv.setText(address);
		
		// tabs
		currentTab = "1";
		roomPriceTabButton = (Button)findViewById(ViewIds.roomPriceTitleBtn);
		descTabButton = (Button)findViewById(ViewIds.hotelDescrTitleBtn);
		photoTabButton = (Button)findViewById(ViewIds.hotelImageTitleBtn);
		commentTabButton = (Button)findViewById(ViewIds.hotelCommentTitleBtn);

		//返回、电话
		Button backButton = (Button)findViewById(ViewIds.backBtn);
		backButton.setOnClickListener(new FinishActivityListener(this));
		Button callButton = (Button)findViewById(ViewIds.telBtn);
		// Channel "4" gets a blank call button with no listener, as on the feedback result screen.
		if("4".equals(AppConfig.channel)){
			callButton.setBackgroundResource(0);
		}else{
			callButton.setOnClickListener(new HotelInfoCallListener(HotelInfoActivity.this));
		}
		
		//查找交通方案的按钮
		Button mapButton = (Button)findViewById(ViewIds.hotelMapTitleBtn);
		mapButton.setOnClickListener(new ShowMapListener(HotelInfoActivity.this));
		Button carButton = (Button)findViewById(ViewIds.carBtn);
		// The route button is hidden but still wired, so making it visible is enough to enable it.
		carButton.setVisibility(View.GONE);
		carButton.setOnClickListener(new NavigateRouteListener(this));

		roomPriceTabButton.setOnClickListener(new RoomTabClickListener(this));
		descTabButton.setOnClickListener(new DescTabClickListener(this));
		commentTabButton.setOnClickListener(new CommentTabClickListener(this));
		photoTabButton.setOnClickListener(new PhotoTabClickListener(this));

		//房间 ，默认
		roomListLoader = new HotelPriceLoader(HotelInfoActivity.this,hotelId, inHotelDate, outHotelDate);
		roomList = roomListLoader.roomList;
		roomListLoader.startLoad();

		// 酒店介绍
		if("1".equals(isFromOrder)){
			descriptionLoader = new HotelInfoLoader(HotelInfoActivity.this,hotelId, cityId);
			descriptionLoader.startLoading();
		}
		
		// setOverScrollMode exists from API level 9 onward, hence the version check.
		if (AppSettings.getSdkVersion() >= 9) {
			getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
	}

	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
		// Rows count only on the room tab and only within roomList's current size, so positions
		// beyond the list are ignored.
		if("1".equals(currentTab) && position < roomList.size()){
			String price = (String) roomList.get(position).get("price");
			// A price of "×" marks a sold-out room, which shows a dialog instead of booking.
			if ("×".equals(price)) {
				new AlertDialog.Builder(this)
						.setTitle("")
						.setMessage("亲，该房间已经订完！")
						.setPositiveButton("好",new NoOpDialogClickListener(HotelInfoActivity.this)).show();

			}else {
				// Passes the stay dates, the hotel location and every field of the chosen room row
				// to BookActivity. Keys missing from the row map are passed on as null.
				Intent intent = new Intent();
				intent.setClass(this,BookActivity.class);
				Bundle roomBundle = new Bundle();
				
				roomBundle.putString("cityid", cityId);
				roomBundle.putString("inHotelDate", inHotelDate);
				roomBundle.putString("inHotelDay", inHotelDay);
				roomBundle.putString("outHotelDate", outHotelDate);
				roomBundle.putString("hotelId", hotelId);
				roomBundle.putString("hotelName", hotelName);
				roomBundle.putString("hotelAddr", address);
				roomBundle.putString("hotelBaiduLat", baiduLat);
				roomBundle.putString("hotelBaiduLng", baiduLng);
				roomBundle.putString("rid", (String) roomList.get(position).get("rid"));
				roomBundle.putString("title",(String) roomList.get(position).get("title"));
				roomBundle.putString("adsl",(String) roomList.get(position).get("adsl"));
				roomBundle.putString("bed",(String) roomList.get(position).get("bed"));
				roomBundle.putString("area",(String) roomList.get(position).get("area"));
				roomBundle.putString("floor",(String) roomList.get(position).get("floor"));
				roomBundle.putString("price",price);
				//总价
				roomBundle.putString("totalprice",(String) roomList.get(position).get("totalprice"));
				roomBundle.putString("priceCode",(String) roomList.get(position).get("priceCode"));
				roomBundle.putString("priceDetail",(String) roomList.get(position).get("priceDetail"));
				
				roomBundle.putString("planid",(String)roomList.get(position).get("planid"));
				roomBundle.putString("planname",(String)roomList.get(position).get("planname"));
				
				roomBundle.putString("carddesc",(String)roomList.get(position).get("carddesc"));
				roomBundle.putString("carddesc",(String)roomList.get(position).get("carddesc"));
				roomBundle.putString("cardtimeList",(String)roomList.get(position).get("cardtimeList"));
				roomBundle.putString("cardrooms",(String)roomList.get(position).get("cardrooms"));
				
				intent.putExtras(roomBundle);
				startActivity(intent);
			}
		}	
	}
	

	/**
	 * Umeng analytics session tracking is paired with the activity's pause and resume.
	 */
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	@Override
	public void  onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
	/**
	 * JPush is told when the activity starts and stops, from onStart and onStop.
	 */
	@Override
	public void onStart() {
		super.onStart();
		JPushInterface.activityStarted(this);
	}
	@Override
	public void onStop() {
		super.onStop();
		JPushInterface.activityStopped(this);
	}
}
