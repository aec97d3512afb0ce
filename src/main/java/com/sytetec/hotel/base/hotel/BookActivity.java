/*
 * Runs the hotel booking form: onCreate copies the room, price and date extras from the launching
 * Intent into fields, fills the guest inputs with any values saved under USER_INFO, and builds two
 * spinners, one for room count (1 to 6 rooms with running totals) and one for arrival time. When a
 * selection changes, updatePersonRows shows one name row per room and updateCardTip decides
 * whether the booking needs a credit-card guarantee, which changes the tip text, the deposit
 * message and the submit button label. onCreate ends by starting LoadOrdersTask; loadOrderNotices
 * then fetches recent order notices over HTTP and parses them into orderNotices. The listener and
 * task classes get this activity and work on its package-visible fields.
 */
package com.sytetec.hotel.base.hotel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.util.AppConfig;
import com.sytetec.hotel.base.util.AppSettings;
import com.umeng.analytics.MobclickAgent;

/**
 * Holds the booking state shared with the listener and task classes, which are handed this
 * instance in onCreate.
 */
public class BookActivity extends Activity {
	/**
	 * The fields from here to hotelBaiduLng are filled from the Intent extras in onCreate, so any
	 * of them may be null when the extra is missing.
	 */
	private String cityId = "";
	String hotelId = "";
	EditText personNameInput;
	EditText personName2Input;
	EditText personName3Input;
	EditText personName4Input;
	EditText personName5Input;
	EditText personName6Input;
	EditText mobileInput;
	EditText idcardInput;
	EditText remarkInput;
	String inDate = "";
	String inDay = "";
	String outDate = "";
	String hotelName = "";
	String roomId = "";
	String roomTitle = "";

	private String adslInfo = "";
	private String bedType = "";
	private String area = "";
	private String floor = "";
	private String price = "";
	String totalPrice = "";
	String priceCode = "";
	private String priceDetail = "";
	String planId = "";
	private String planName = "";
	private String cardDesc = "";
	private String cardRooms = "";
	String hotelAddr = "";
	String hotelBaiduLat = "";
	String hotelBaiduLng = "";

	/**
	 * Views assigned in onCreate; updateCardTip and updateDepositTip read both spinners and
	 * submitButton, so they must not run before onCreate has assigned them.
	 */
	TextView noticeView;
	Spinner roomCountSpinner;
	Spinner arriveSpinner;

	private Button submitButton;
	
	/**
	 * Message about freezing the first night's price, rebuilt by updateDepositTip every time
	 * updateCardTip runs.
	 */
	String depositTip = "";

	// 用户信息保存key
	String userInfoPrefsName = "USER_INFO";

	private Handler handler = new Handler();
	/**
	 * Filled by parseOrderNotices with one map per order, keyed "mobile" and "hotelname"; no shown
	 * code clears it, so every parse adds to the list.
	 */
	List<Map<String, Object>> orderNotices = new ArrayList<Map<String, Object>>();

	/**
	 * Each entry of cardTimeList is a map with keys iscard, cardtime and cardtimeDesc, and its
	 * index matches the arriveSpinner position.
	 */
	int selectedCardIndex = 0;
	List<Map<String, Object>> cardTimeList = new ArrayList<Map<String, Object>>();
	/**
	 * Guarantee flag, 1 when a credit-card guarantee is required and 0 otherwise, set only by
	 * updateCardTip.
	 */
	int needsCardGuarantee = 0;
	
	/**
	 * The timer, its handler and its task all receive this activity when they are constructed.
	 */
	Timer timer = new Timer();
	Handler timerHandler = new BookTickerHandler(this);
	TimerTask timerTask = new BookTickerTask(this);

	/**
	 * Shows one extra name row for each room beyond the first. The first name row is never touched
	 * here. Example: spinner position 2 means 3 rooms, so rows 2 and 3 become VISIBLE and rows 4
	 * to 6 become GONE.
	 */
	final void updatePersonRows() {
		int spinnerSeletion = roomCountSpinner.getSelectedItemPosition();
		// Spinner positions 0..5 map to room counts 1..6, the same order used by roomCountStrings
		// in onCreate.
		int num = spinnerSeletion + 1;

		for (int x = 2; x <= 6; x++) {
			switch (x) {
			case 2:
				if (x <= num) {
					((TableRow) findViewById(ViewIds.personName2Row))
							.setVisibility(View.VISIBLE);
				} else {
					((TableRow) findViewById(ViewIds.personName2Row))
							.setVisibility(View.GONE);
				}
				break;
			case 3:
				if (x <= num) {
					((TableRow) findViewById(ViewIds.personName3Row))
							.setVisibility(View.VISIBLE);
				} else {
					((TableRow) findViewById(ViewIds.personName3Row))
							.setVisibility(View.GONE);
				}
				break;
			case 4:
				if (x <= num) {
					((TableRow) findViewById(ViewIds.personName4Row))
							.setVisibility(View.VISIBLE);
				} else {
					((TableRow) findViewById(ViewIds.personName4Row))
							.setVisibility(View.GONE);
				}
				break;
			case 5:
				if (x <= num) {
					((TableRow) findViewById(ViewIds.personName5Row))
							.setVisibility(View.VISIBLE);
				} else {
					((TableRow) findViewById(ViewIds.personName5Row))
							.setVisibility(View.GONE);
				}
				break;
			case 6:
				if (x <= num) {
					((TableRow) findViewById(ViewIds.personName6Row))
							.setVisibility(View.VISIBLE);
				} else {
					((TableRow) findViewById(ViewIds.personName6Row))
							.setVisibility(View.GONE);
				}
				break;
			}
		}
	}

	/**
	 * Decides whether a guarantee is needed and sets the flag to match. There are three cases: a
	 * guarantee room whose selected arrival time is marked iscard "1" always needs it; a guarantee
	 * room with a positive cardRooms threshold needs it once the room count reaches that
	 * threshold; anything else does not.
	 */
	final void updateCardTip() {
		TextView tip = (TextView) findViewById(ViewIds.roomCountTip);

		// 是否是担保房型
		boolean isCardRoom = false;
		// A room counts as a guarantee room only when cardDesc is non-empty.
		if (cardDesc != null && !"".equals(cardDesc)) {
			isCardRoom = true;
		}

		// 当前选择的房间数
		int selectedRoomCount = 1;

		int arriveSeletion = arriveSpinner.getSelectedItemPosition();
		String isCard = "";
		selectedRoomCount = roomCountSpinner.getSelectedItemPosition() + 1;

		// 当前到店时间对应的iscard
		if (arriveSeletion < cardTimeList.size()) {
			isCard = (String) cardTimeList.get(arriveSeletion).get("iscard");
		}
		// 担保房型且当前到店选择的时间是担保时间
		if (isCardRoom && isCard != null && "1".equals(isCard)) {
			needsCardGuarantee = 1;
			// 渠道4不显示担保房间数提示
			if ("4".equals(AppConfig.channel)) {
				tip.setText("");
				tip.setVisibility(View.GONE);
			}
			// 其他渠道
			else {
				tip.setText("6间以上，请电话预订");
				// The phone-booking text is set but kept GONE, so the user never sees it here.
				tip.setVisibility(View.GONE);
			}

		}
		// 当前到店时间不是担保时间，但是为担保房时
		else if (isCardRoom && cardRooms != null && !"".equals(cardRooms)
				&& !"0".equals(cardRooms)) {
			// 预订间数达到需担保的间数时，需要信用卡担保
			if (selectedRoomCount >= Integer.parseInt(cardRooms)) {
				tip.setText(cardRooms + "间" + "及以上需信用卡担保，建议您每次预订"
						+ (Integer.parseInt(cardRooms) - 1) + "间，分多次预订。");
				tip.setVisibility(View.VISIBLE);
				
				needsCardGuarantee = 1;
			} else {
				// 渠道4不显示担保房间数提示
				if ("4".equals(AppConfig.channel)) {
					tip.setText("");
					tip.setVisibility(View.GONE);
				}
				// 其他渠道
				else {
					tip.setText("6间以上，请电话预订");
					tip.setVisibility(View.GONE);
				}
				needsCardGuarantee = 0;
			}
		}
		// 当前到店时间不是担保时间，且为非担保房时
		else {
			needsCardGuarantee = 0;
			// 渠道4不显示担保房间数提示
			if ("4".equals(AppConfig.channel)) {
				tip.setText("");
				tip.setVisibility(View.GONE);
			}
			// 其他渠道
			else {
				tip.setText("6间以上，请电话预订");
				tip.setVisibility(View.GONE);
			}
		}
		// Both branches rebuild the deposit message; only the button label changes, showing a
		// next-step label when a guarantee is needed and a submit-order label when it is not.
		if (needsCardGuarantee == 1) {
			updateDepositTip();
			submitButton.setText("下一步");
		}
		else{
			updateDepositTip();
			submitButton.setText("提交订单");
		}
	}
	
	/**
	 * Builds the deposit text from the per-night price times the selected room count. Example:
	 * price "300" with spinner position 1 gives 600.0 and "600.0元", because a float is
	 * concatenated as it stands. The price code is added after the amount unless it is empty or
	 * RMB in upper or lower case.
	 */
	final void updateDepositTip(){
		float numPrice = 0f;
		
		// If price is null or empty the amount stays 0.
		if (price != null && !"".equals(price)) {
			numPrice = Float.parseFloat(price);
		}
		
		numPrice = numPrice * (roomCountSpinner.getSelectedItemPosition() + 1);
		String priceString = (numPrice) + "元";
		if (priceCode != null && !"".equals(priceCode) && !"RMB".equals(priceCode) && !"rmb".equals(priceCode)) {
			priceString = priceString + priceCode;
		}

		depositTip = "因房间紧张，需冻结您信用卡中" + priceString + "（首晚房费）作为担保，如未入住将扣除该费用作为违约金。";
	}

	/**
	 * 加载已下单的通知
	 */
	final void loadOrderNotices() {
		// The request is skipped entirely when no network is available, which leaves orderNotices
		// unchanged.
		if (AppSettings.isNetworkAvailable(BookActivity.this)) {
			String jsonString = fetchOrderNoticeJson();
			parseOrderNotices(jsonString);
		}
	}

	/**
	 * Sends a GET request built from AppSettings values: the token acts as the base URL, followed
	 * by credentials and app identifiers as query parameters. It returns the body only on HTTP
	 * 200, and returns an empty string on any other status or on a protocol or IO exception. The
	 * call blocks, so it must run off the UI thread.
	 */
	protected String fetchOrderNoticeJson() {
		String result = "";
		String url = AppSettings.getToken() + "/getOrderNoticeList?loginName="
				+ AppSettings.getLoginName() + "&loginPassword="
				+ AppSettings.getLoginPassword() + "&appName="
				+ AppSettings.getClientIdPrefix() + "&orderType="
				+ AppSettings.getAppName();
		HttpGet request = new HttpGet(url);
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void parseOrderNotices(String jsonString) {
		// Both the empty string from a failed fetch and null end parsing here.
		if ("".equals(jsonString) || jsonString == null) {
			return;
		}
		try {
			// The JSON must hold a "status" string and an "orders" array; if either is missing, a
			// JSONException is thrown, caught below, and nothing is added.
			JSONObject notices = new JSONObject(jsonString);
			String status = notices.getString("status");
			JSONArray orders = notices.getJSONArray("orders");

			// Orders are only copied when the status is exactly "OK" and the array is non-empty.
			if ("OK".equals(status) && orders != null && orders.length() > 0) {
				for (int x = 0; x < orders.length(); x++) {
					JSONObject order = (JSONObject) orders.opt(x);

					Map<String, Object> map = new HashMap<String, Object>();
					map.put("mobile", order.getString("mobile"));
					map.put("hotelname", order.getString("title"));
					orderNotices.add(map);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and the custom title
		// layout can only be set after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(LayoutIds.book);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				LayoutIds.book_title);

		// 将传递过来的值填充进来
		Bundle bundle = this.getIntent().getExtras();
		// getExtras can return null when the Intent has no extras, and every line below assumes a
		// bundle is present.
		cityId = bundle.getString("cityid");
		hotelId = bundle.getString("hotelId");
		hotelName = bundle.getString("hotelName");
		inDate = bundle.getString("inHotelDate");
		inDay = bundle.getString("inHotelDay");
		outDate = bundle.getString("outHotelDate");
		roomId = bundle.getString("rid");
		roomTitle = bundle.getString("title");

		adslInfo = bundle.getString("adsl");
		bedType = bundle.getString("bed");
		area = bundle.getString("area");
		floor = bundle.getString("floor");
		price = bundle.getString("price");
		totalPrice = bundle.getString("totalprice");
		priceCode = bundle.getString("priceCode");
		priceDetail = bundle.getString("priceDetail");
		planId = bundle.getString("planid");
		planName = bundle.getString("planname");
		cardDesc = bundle.getString("carddesc");
		cardRooms = bundle.getString("cardrooms");
		hotelAddr = bundle.getString("hotelAddr");
		hotelBaiduLat = bundle.getString("hotelBaiduLat");
		hotelBaiduLng = bundle.getString("hotelBaiduLng");

		// 提示信息
		TextView noticeView = (TextView) findViewById(ViewIds.notice);

		// 酒店名称
		((TextView) findViewById(ViewIds.hotelInfoTitle)).setText(hotelName);

		// The local view is kept in the field so that other classes working on this activity can
		// reach it.
		this.noticeView = noticeView;

		// 预订人姓名
		personNameInput = (EditText) findViewById(ViewIds.personName);
		personName2Input = (EditText) findViewById(ViewIds.personName2);
		personName3Input = (EditText) findViewById(ViewIds.personName3);
		personName4Input = (EditText) findViewById(ViewIds.personName4);
		personName5Input = (EditText) findViewById(ViewIds.personName5);
		personName6Input = (EditText) findViewById(ViewIds.personName6);

		mobileInput = (EditText) findViewById(ViewIds.mobile);
		remarkInput = (EditText) findViewById(ViewIds.remark);
		
		// 7天连锁酒店显示身份证输入
		idcardInput = ((EditText) findViewById(ViewIds.idcard));
		View idcardLine = findViewById(ViewIds.idcardLine);
		TableRow idcardRow = ((TableRow) findViewById(ViewIds.idcardRow));
		// The ID card row and its separator are shown only when the hotel name contains a
		// particular chain name, and hidden otherwise. hotelName must not be null here.
		if(hotelName.indexOf("7天连锁") > -1){
			idcardLine.setVisibility(View.VISIBLE);
			idcardRow.setVisibility(View.VISIBLE);
		}
		else{
			idcardLine.setVisibility(View.GONE);
			idcardRow.setVisibility(View.GONE);
		}

		// 用户信息保存器（仅本应用可读）
		SharedPreferences userInfoPrefs = getSharedPreferences(userInfoPrefsName,
				Context.MODE_PRIVATE);

		// 如果已保存过姓名，则显示已保存的姓名
		if (userInfoPrefs.getString("personName", "") != null
				&& !"".equals(userInfoPrefs.getString("personName", ""))) {
			// A saved value fills its input only when it is non-empty, so the layout's default
			// text stays when nothing was saved.
			String fillPersonName = userInfoPrefs.getString("personName", "");
			personNameInput.setText(fillPersonName);
		}

		// 如果已保存过姓名，则显示已保存的姓名
		if (userInfoPrefs.getString("personName2", "") != null
				&& !"".equals(userInfoPrefs.getString("personName2", ""))) {
			String fillPersonName = userInfoPrefs.getString("personName2", "");
			personName2Input.setText(fillPersonName);
		}

		// 如果已保存过姓名，则显示已保存的姓名
		if (userInfoPrefs.getString("personName3", "") != null
				&& !"".equals(userInfoPrefs.getString("personName3", ""))) {
			String fillPersonName = userInfoPrefs.getString("personName3", "");
			personName3Input.setText(fillPersonName);
		}

		// 如果已保存过姓名，则显示已保存的姓名
		if (userInfoPrefs.getString("personName4", "") != null
				&& !"".equals(userInfoPrefs.getString("personName4", ""))) {
			String fillPersonName = userInfoPrefs.getString("personName4", "");
			personName4Input.setText(fillPersonName);
		}

		// 如果已保存过姓名，则显示已保存的姓名
		if (userInfoPrefs.getString("personName5", "") != null
				&& !"".equals(userInfoPrefs.getString("personName5", ""))) {
			String fillPersonName = userInfoPrefs.getString("personName5", "");
			personName5Input.setText(fillPersonName);
		}

		// 如果已保存过姓名，则显示已保存的姓名
		if (userInfoPrefs.getString("personName6", "") != null
				&& !"".equals(userInfoPrefs.getString("personName6", ""))) {
			String fillPersonName = userInfoPrefs.getString("personName6", "");
			personName6Input.setText(fillPersonName);
		}

		// 如果已保存过手机号码，则显示已保存的号码
		if (userInfoPrefs.getString("mobile", "") != null
				&& !"".equals(userInfoPrefs.getString("mobile", ""))) {
			String fillMobile = userInfoPrefs.getString("mobile", "");
			mobileInput.setText(fillMobile);
		}
		
		// 如果已保存过身份证号码，则显示已保存的号码
		if (userInfoPrefs.getString("idcard", "") != null
			&& !"".equals(userInfoPrefs.getString("idcard", ""))) {
			String fillIdcard = userInfoPrefs.getString("idcard", "");
			idcardInput.setText(fillIdcard);
		}

		// 入住和退房日期
		if (inDate != null && !"".equals(inDate) && outDate != null
				&& !"".equals(outDate)) {
			((TextView) findViewById(ViewIds.hotelInOutDate))
					.setText(AppSettings.getDateRangeString(inDate, 0)
							+ "入住(" + inDay
							+ "晚)，下单后会有短信通知。");
		}

		// 房型名称显示
		if (roomTitle != null && !"".equals(roomTitle)) {
			// 有早餐计划
			if (planName != null && !"".equals(planName)
					&& !"不含早".equals(planName)) {
				((TextView) findViewById(ViewIds.roomName)).setText(roomTitle
						+ "-" + planName);
			}
			// 没有早餐计划
			else {
				((TextView) findViewById(ViewIds.roomName)).setText(roomTitle);
			}
		}
		
		// The price unit is the yuan symbol, followed by a space and the price code whenever the
		// code is anything other than RMB in any letter case.
		String priceSymbol = "元";
		
		if (!"RMB".equalsIgnoreCase(priceCode)) {
			priceSymbol = priceSymbol + " " + priceCode;
		}

		// Total price defaults to 0 when the extra is missing or empty.
		float numTotalPrice = 0f;
		if (totalPrice != null && !"".equals(totalPrice)) {
			numTotalPrice = Float.parseFloat(totalPrice);
		}

		// 该房型的房间数下拉框
		roomCountSpinner = (Spinner) findViewById(ViewIds.roomCountSpinner);

		// Each entry is the room count times the stay's total price. Example: totalPrice "500"
		// gives "2间/1000.0元" for position 1.
		String[] roomCountStrings = {
				"1间/" + numTotalPrice + priceSymbol,
				"2间/" + (2 * numTotalPrice) + priceSymbol,
				"3间/" + (3 * numTotalPrice) + priceSymbol,
				"4间/" + (4 * numTotalPrice) + priceSymbol,
				"5间/" + (5 * numTotalPrice) + priceSymbol,
				"6间/" + (6 * numTotalPrice) + priceSymbol };

		ArrayAdapter<String> roomCountAdapter = new ArrayAdapter<String>(this,
				LayoutIds.spinner, roomCountStrings);
		roomCountAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		roomCountSpinner.setAdapter(roomCountAdapter);
		// 默认显示为1间
		roomCountSpinner.setSelection(0);
		roomCountSpinner
				.setOnItemSelectedListener(new BookHotelSelectListener(this));

		// 预计到店下拉框
		// 银行卡担保到店时间
		String cardTimeString = bundle.getString("cardtimeList");

		if (cardTimeString != null && !"".equals(cardTimeString)) {
			String[] times = cardTimeString.split(";");
			if (times != null && times.length > 0) {
				for (int x = 0; x < times.length; x++) {
					String[] timeParts = times[x].split(",");
					if (timeParts != null && timeParts.length > 0) {
						Map<String, Object> map = new HashMap<String, Object>();
						for (int y = 0; y < timeParts.length; y++) {
							if (y == 0) {
								// 到店时间是否是担保时间
								map.put("iscard", timeParts[y]);
							} else if (y == 1) {
								// 具体到店时间
								map.put("cardtime", timeParts[y]);
							} else if (y == 2) {
								// 到店时间描述
								map.put("cardtimeDesc", timeParts[y]);
							}
						}
						cardTimeList.add(map);
					}
				}
			}
		}

		// When no guarantee times arrive, three times that never need a guarantee are used
		// instead: 20:00, 24:00 and 06:00 the next day.
		if (cardTimeList.size() < 1) {
			// 没有担保时间时展示的默认时间，第一项为晚八点到店
			// iscard/cardtime/cardtimeDesc
			Map<String, Object> cardTime = new HashMap<String, Object>();
			cardTime.put("iscard", "0");
			cardTime.put("cardtime", "20:00");
			cardTime.put("cardtimeDesc", "20:00");
			cardTimeList.add(cardTime);

			// 加上晚12点到店
			Map<String, Object> cardTime2 = new HashMap<String, Object>();
			cardTime2.put("iscard", "0");
			cardTime2.put("cardtime", "23:59");
			cardTime2.put("cardtimeDesc", "24:00");
			cardTimeList.add(cardTime2);

			// 加上次日早6点到店
			Map<String, Object> cardTime3 = new HashMap<String, Object>();
			cardTime3.put("iscard", "0");
			cardTime3.put("cardtime", "06:00");
			cardTime3.put("cardtimeDesc", "次日06:00");
			cardTimeList.add(cardTime3);
		}

		// 显示担保时间的到店下拉框
		arriveSpinner = (Spinner) findViewById(ViewIds.arriveValue);

		// The labels are built in cardTimeList order, so a spinner position indexes straight into
		// cardTimeList in updateCardTip.
		String[] arriveTimeStrings = new String[cardTimeList.size()];

		// 到店时间文本
		for (int x = 0; x < cardTimeList.size(); x++) {
			String isCard = (String) cardTimeList.get(x).get("iscard");
			// Guaranteed times get a credit-card guarantee suffix on their label.
			if (isCard != null && "1".equals(isCard)) {
				arriveTimeStrings[x] = (String) cardTimeList.get(x).get(
						"cardtimeDesc")
						+ "(信用卡担保)";
			} else {
				arriveTimeStrings[x] = (String) cardTimeList.get(x).get(
						"cardtimeDesc");
			}
		}

		ArrayAdapter<String> arriveAdapter = new ArrayAdapter<String>(this,
				LayoutIds.spinner, arriveTimeStrings);
		arriveAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		arriveSpinner.setAdapter(arriveAdapter);
		// 默认显示为下拉列表的第一项
		arriveSpinner.setSelection(0);
		arriveSpinner
				.setOnItemSelectedListener(new BookRoomSelectListener(this));

		// 标题返回按钮
		Button backBtn = (Button) findViewById(ViewIds.backBtn);
		backBtn.setOnClickListener(new BookFinishListener(this));

		// 电话按钮
		Button telBtn = (Button) findViewById(ViewIds.telBtn);
		// 渠道4无需电话
		if ("4".equals(AppConfig.channel)) {
			telBtn.setBackgroundResource(0);
		} else {
			telBtn.setOnClickListener(new BookCallListener(this));
		}

		// 提交按钮
		submitButton = (Button) findViewById(ViewIds.bookSumbitBtn);
		submitButton.setOnClickListener(new BookSubmitListener(this));

		// 异步请求已下单信息
		new LoadOrdersTask(this).execute(new Void[] { null });
	}

	@Override
	public void onPause() {
		// The analytics pause call is paired with the resume call in onResume, so the time spent
		// on this page can be tracked.
		super.onPause();

		// 友盟统计页面暂停
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		// 友盟统计页面恢复
		MobclickAgent.onResume(this);
	}
}
