/*
 * Drives booking from the home screen's search through the hotel list and room list to the booking
 * form, then the credit-card form and the result screen. Helpers set views directly and read
 * spinners, dialogs and started intents from Robolectric shadows. The tests check each validation
 * dialog in the order the form runs its checks, the extras of the started screen, the order the
 * HotelServer records and what OrderRepository keeps. All tests share AppRunner's server, so
 * lastOrder reads its newest order. The test that edits the server's room data puts it back in a
 * finally block.
 */
package com.sytetec.hotel.base.hotel;

import static com.sytetec.hotel.base.hotel.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.kd19.hotel.hotelmishu.MainActivity;
import com.sytetec.hotel.base.ViewIds;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Each test builds its own activities, but the servers and the app's data folder carry over
 * between tests within a run.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

	/** Home → searchBtn → the Beijing hotel list → the named hotel → its room row: the booking form. */
	static BookActivity openRoom(String hotel, int room) throws Exception {
		// MainActivity is assigned to HomeActivity, so it is that class or a subclass of it.
		HomeActivity home = AppRunner.start(MainActivity.class);
		home.findViewById(ViewIds.searchBtn).performClick();
		HotelListActivity list = (HotelListActivity) AppRunner.next(home);
		int pos = 0;
		while (!hotel.equals(list.hotelList.get(pos).get("name"))) pos++;
		tap(list.getListView(), pos);
		HotelInfoActivity info = (HotelInfoActivity) AppRunner.next(list);
		tap(info.getListView(), room);
		// The room index picks that row on the hotel screen, which starts the booking form.
		return (BookActivity) AppRunner.next(info);
	}

	static void tap(ListView list, int pos) {
		// The row view is built fresh from the adapter rather than taken from the laid-out list,
		// so rows off screen can be clicked too; the position doubles as the row id.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
	}

	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	static void pick(Activity a, int id, int pos) {
		((Spinner) a.findViewById(id)).setSelection(pos);
		// The selection is delivered through the main looper, so idling 200 ms lets onItemSelected
		// update the form before anything is asserted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	static String item(Activity a, int id, int pos) {
		// Uses the adapter item's toString, such as "1间/359.0元".
		return ((Spinner) a.findViewById(id)).getAdapter().getItem(pos).toString();
	}

	static String items(Activity a, int id) {
		StringBuilder s = new StringBuilder();
		// Joins every entry with "|"; for example, three arrival choices give
		// "20:00|24:00|次日06:00".
		for (int i = 0; i < ((Spinner) a.findViewById(id)).getCount(); i++) s.append(i > 0 ? "|" : "").append(item(a, id, i));
		return s.toString();
	}

	/** Taps the view: it gives "title|message" of the dialog shown, and starts no screen. */
	static String dialogOf(Activity a, int id) {
		a.findViewById(id).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// A failed check must only show a dialog; any started screen fails the assertion.
		assertNull(shadowOf(a).getNextStartedActivity());
		// Title and message joined by "|", for example "提示|手机号码不能为空，请输入手机号码！".
		return shadowOf(d).getTitle() + "|" + shadowOf(d).getMessage();
	}

	/** Tapping the button dials the service phone that getVersionInfo gave at start. */
	static void assertCalls(Activity a, View button) {
		button.performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The number is the one the server's version info gives the app at start.
		assertEquals("tel:4008001234", call.getDataString());
	}

	static void online(boolean on) {
		// Switches what the ConnectivityManager shadow reports for the default network; false is
		// what brings up the app's no-connection message in these tests.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setDefaultNetworkActive(on);
	}

	static JSONObject lastOrder() throws Exception {
		List<JSONObject> orders = AppRunner.server().orders;
		// The server keeps orders in arrival order, so the last one is the newest; with no orders,
		// get(-1) throws.
		return orders.get(orders.size() - 1);
	}

	@Test
	public void fillsTheBookingForm() throws Exception {
		BookActivity book = openRoom("锦江之星(北京国贸店)", 0);
		assertEquals("锦江之星(北京国贸店)", text(book, ViewIds.hotelInfoTitle));
		assertTrue(text(book, ViewIds.hotelInOutDate).endsWith("入住(1晚)，下单后会有短信通知。"));
		assertEquals("标准间", text(book, ViewIds.roomName));
		// Each count's price is count times the nightly price: 6 × 359.0 = 2154.0.
		assertEquals("1间/359.0元", item(book, ViewIds.roomCountSpinner, 0));
		assertEquals("6间/2154.0元", item(book, ViewIds.roomCountSpinner, 5));
		// For this hotel the third arrival choice carries the credit-card label.
		assertEquals("20:00|24:00|次日06:00(信用卡担保)", items(book, ViewIds.arriveValue));
		// For this hotel the ID-card row is hidden; the 7天 hotel in the next test shows it.
		assertEquals(View.GONE, book.findViewById(ViewIds.idcardRow).getVisibility());
		assertEquals(View.GONE, book.findViewById(ViewIds.personName2Row).getVisibility());
		assertEquals("提交订单", text(book, ViewIds.bookSumbitBtn));

		// Position 2 means three rooms, which shows guest rows up to the third, adds the tip and
		// makes submit lead to a further step.
		pick(book, ViewIds.roomCountSpinner, 2);
		assertEquals(View.VISIBLE, book.findViewById(ViewIds.personName3Row).getVisibility());
		assertEquals(View.GONE, book.findViewById(ViewIds.personName4Row).getVisibility());
		assertEquals("3间及以上需信用卡担保，建议您每次预订2间，分多次预订。", text(book, ViewIds.roomCountTip));
		assertEquals("下一步", text(book, ViewIds.bookSumbitBtn));
		// Two rooms bring the plain submit label back, but the late arrival at index 2 again needs
		// the next step.
		pick(book, ViewIds.roomCountSpinner, 1);
		assertEquals("提交订单", text(book, ViewIds.bookSumbitBtn));
		pick(book, ViewIds.arriveValue, 2);
		assertEquals("下一步", text(book, ViewIds.bookSumbitBtn));
		assertCalls(book, book.findViewById(ViewIds.telBtn));

		// the ticker of recent bookings turns after 4 s
		Thread.sleep(4200);
		shadowOf(Looper.getMainLooper()).idle();
		// "感谢1", two digits, four asterisks, four digits, "预订了" and more: a partly masked mobile
		// number.
		assertTrue(text(book, ViewIds.notice).matches("感谢1\\d\\d\\*{4}\\d{4}预订了.+"));

		// what a valid form held is offered again the next time
		type(book, ViewIds.personName, "张三");
		type(book, ViewIds.personName2, "李四");
		type(book, ViewIds.mobile, "13800001111");
		// The arrival choice at index 2 needs a guarantee, so submit starts the card form.
		book.findViewById(ViewIds.bookSumbitBtn).performClick();
		assertEquals(NeedVisaCardActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
		// A new BookActivity built from the same intent shows the names and mobile again, so the
		// valid form's values were saved beyond the first instance.
		BookActivity again = Robolectric.buildActivity(BookActivity.class, book.getIntent()).setup().get();
		assertEquals("张三|李四|13800001111", text(again, ViewIds.personName) + "|" + text(again, ViewIds.personName2) + "|"
				+ text(again, ViewIds.mobile));
	}

	@Test
	public void eachCheckOfTheFormHasItsOwnDialog() throws Exception {
		BookActivity book = openRoom("7天连锁酒店(北京前门店)", 0);
		assertEquals(View.VISIBLE, book.findViewById(ViewIds.idcardRow).getVisibility());
		assertEquals("20:00|24:00|次日06:00", items(book, ViewIds.arriveValue));
		int submit = ViewIds.bookSumbitBtn;
		// The dialogs show the checks in their order: mobile empty, then mobile wrong (10 digits),
		// then ID card empty, then wrong, then guest names.
		assertEquals("提示|手机号码不能为空，请输入手机号码！", dialogOf(book, submit));
		type(book, ViewIds.mobile, "1380000111");
		assertEquals("提示|手机号码不正确，请重新输入手机号码！", dialogOf(book, submit));
		type(book, ViewIds.mobile, "13800001111");
		assertEquals("提示|身份证号码不能为空，请输入身份证号码！", dialogOf(book, submit));
		// 17 characters are rejected; the 18-character number two lines down passes.
		type(book, ViewIds.idcard, "11010119900101123");
		assertEquals("提示|身份证号码不正确，请重新输入身份证号码！", dialogOf(book, submit));
		type(book, ViewIds.idcard, "110101199001011234");
		assertEquals("提示|客人姓名不能为空，请输入客人姓名！", dialogOf(book, submit));
		type(book, ViewIds.personName, "张三");
		// With three rooms the third guest name is required as well; the second is typed so that
		// name 3 is the first check to fail.
		pick(book, ViewIds.roomCountSpinner, 2);
		type(book, ViewIds.personName2, "李四");
		assertEquals("提示|客人姓名3不能为空，请输入客人姓名3！", dialogOf(book, submit));
		type(book, ViewIds.personName3, "王五");
		// Index 1 is "24:00" in the list, yet the intent below carries "23:59".
		pick(book, ViewIds.arriveValue, 1);

		book.findViewById(submit).performClick();
		Intent next = shadowOf(book).getNextStartedActivity();
		assertEquals(BookResultActivity.class.getName(), next.getComponent().getClassName());
		// For this hotel, three rooms go straight to the result screen with isNeedCard "N", and
		// the ID card is passed as puidno.
		assertEquals("3|23:59|110101199001011234|N", extras(next, "roomCount", "arrive", "puidno", "isNeedCard"));

		online(false);
		// The connection check comes only once every field check passes.
		assertEquals("提示|当前无可用连接，请检查您的网络！", dialogOf(book, submit));
	}

	/** The form of the given room with a guest and a mobile typed in, arriving at the given time. */
	static BookActivity filledForm(String hotel, int room, int arrive) throws Exception {
		// No ID card is typed, so this only reaches submit for hotels that hide the ID row.
		BookActivity book = openRoom(hotel, room);
		type(book, ViewIds.personName, "张三");
		type(book, ViewIds.mobile, "13800001111");
		pick(book, ViewIds.arriveValue, arrive);
		return book;
	}

	@Test
	public void guaranteesTheBookingWithACreditCard() throws Exception {
		// Room row 1 with the guaranteed arrival at index 2, which leads to the card form.
		BookActivity book = filledForm("锦江之星(北京国贸店)", 1, 2);
		book.findViewById(ViewIds.bookSumbitBtn).performClick();
		NeedVisaCardActivity card = (NeedVisaCardActivity) AppRunner.next(book);
		// The hold is the first night of this room, 379.0, where row 0 costs 359.0.
		assertEquals("因房间紧张，需冻结您信用卡中379.0元（首晚房费）作为担保，如未入住将扣除该费用作为违约金。", text(card, ViewIds.carddesc));
		Calendar first = Calendar.getInstance();
		first.add(Calendar.DAY_OF_MONTH, 36);
		// The earliest expiry month is taken 36 days ahead of today.
		int month = first.get(Calendar.MONTH) + 1;
		assertEquals(10, card.yearSpinner.getCount());
		assertEquals(first.get(Calendar.YEAR) + "年", item(card, ViewIds.puyearValue, 0));
		// The month spinner runs from that month to December, so 13 − month entries; a month of 11
		// gives 11 and 12.
		assertEquals(13 - month, card.monthSpinner.getCount());
		assertEquals(String.format("%02d月", month), item(card, ViewIds.pumonthValue, 0));
		pick(card, ViewIds.puyearValue, 2);
		// A later year (index 2) offers all twelve months.
		assertEquals(12, card.monthSpinner.getCount());
		pick(card, ViewIds.pumonthValue, 0);
		type(card, ViewIds.pucardno, "6222020200112233445");
		type(card, ViewIds.pucode, "123");
		type(card, ViewIds.puname, "张三");
		type(card, ViewIds.puidno, "110101199001011234");
		assertCalls(card, card.findViewById(ViewIds.telBtn));

		card.findViewById(ViewIds.bookSumbitBtn).performClick();
		// The result screen opens once the order has gone to the server, so lastOrder reads it.
		Activity result = AppRunner.next(card);
		JSONObject order = lastOrder();
		assertEquals("订单号:" + order.getString("orderid") + "\n订单已提交，请等待短信通知。", text(result, ViewIds.bookResultDesc));
		// Row index 1 is sent as room id "2", the next-morning arrival as "06:00", and guaranteed
		// is true.
		assertEquals("0101006|2|06:00|true", order.getString("hid") + "|" + order.getString("rid") + "|"
				+ order.getString("arrive") + "|" + order.getBoolean("guaranteed"));
	}

	@Test
	public void eachCheckOfTheCardFormHasItsOwnDialog() throws Exception {
		BookActivity book = filledForm("锦江之星(北京国贸店)", 0, 2);
		book.findViewById(ViewIds.bookSumbitBtn).performClick();
		NeedVisaCardActivity card = (NeedVisaCardActivity) AppRunner.next(book);
		int submit = ViewIds.bookSumbitBtn;
		assertEquals("信用卡号不能为空|请输入信用卡号！", dialogOf(card, submit));
		type(card, ViewIds.pucardno, "6222020200112233445");
		// The spinners offer no month before the earliest one the card must reach; a form whose
		// earliest month lies a year later stands in for a card that runs out too soon.
		String earliest = card.expiryYear;
		// Moving the earliest year forward makes every offered month too early, which trips the
		// expiry check.
		card.expiryYear = String.valueOf(Integer.parseInt(earliest) + 1);
		assertEquals("只接受有效期为当月份之后的信用卡|请重新选择！", dialogOf(card, submit));
		// Put back before the next check, so the expiry check passes from here on.
		card.expiryYear = earliest;
		assertEquals("CVV2码不能为空|请输入CVV2码！", dialogOf(card, submit));
		type(card, ViewIds.pucode, "12");
		// Two digits fail; CVV2 must be exactly three digits.
		assertEquals("CVV2码应为3位数字|请重新输入CVV2码！", dialogOf(card, submit));
		type(card, ViewIds.pucode, "123");
		assertEquals("持卡人不能为空|请输入持卡人！", dialogOf(card, submit));
		type(card, ViewIds.puname, "张三");
		assertEquals("身份证号码不能为空|请输入身份证号码！", dialogOf(card, submit));
		// 16 characters are rejected with the "提示" title of the shared ID check, while 15
		// characters pass on this form.
		type(card, ViewIds.puidno, "1101011990010112");
		assertEquals("提示|身份证号码不正确，请重新输入身份证号码！", dialogOf(card, submit));
		type(card, ViewIds.puidno, "110101900101123");
		online(false);
		assertEquals("提示|当前无可用连接，请检查您的网络！", dialogOf(card, submit));
		// Back online, so the next tap starts the result screen.
		online(true);
		card.findViewById(submit).performClick();
		// The card form forwards the card data as extras, with isNeedCard "Y".
		assertEquals("Y|6222020200112233445|123|110101900101123", extras(shadowOf(card).getNextStartedActivity(),
				"isNeedCard", "pucardno", "pucode", "puidno"));
	}

	@Test
	public void submitsTheOrderAndShowsItsNumberAndTheOrderInMyOrders() throws Exception {
		BookActivity book = filledForm("如家快捷酒店(北京王府井店)", 0, 0);
		// Two rooms; the two guest names reach the server joined by a comma in oname.
		pick(book, ViewIds.roomCountSpinner, 1);
		type(book, ViewIds.personName2, "李四");
		type(book, ViewIds.remark, "无烟房");
		book.findViewById(ViewIds.bookSumbitBtn).performClick();
		Activity result = AppRunner.next(book);
		JSONObject order = lastOrder();
		String no = order.getString("orderid");
		assertEquals("订单号:" + no + "\n订单已提交，请等待短信通知。", text(result, ViewIds.bookResultDesc));
		assertEquals("张三,李四|13800001111|2|20:00|无烟房", order.getString("oname") + "|" + order.getString("mobile") + "|"
				+ order.getInt("roomCount") + "|" + order.getString("arrive") + "|" + order.getString("remark"));
		assertCalls(result, result.findViewById(ViewIds.telBtn));

		result.findViewById(ViewIds.toOrderBtn).performClick();
		OrderListActivity orders = (OrderListActivity) AppRunner.next(result);
		// Index 0 must be the order just placed.
		Map<String, Object> kept = orders.orders.get(0);
		// Total 658 for two rooms at the default one night, that is 329 a room.
		assertEquals(no + "|0101001|如家快捷酒店(北京王府井店)|标准间|2|张三|13800001111|20:00|无烟房|658",
				kept.get("orderno") + "|" + kept.get("hotelid") + "|" + kept.get("hotelname") + "|" + kept.get("roomname") + "|"
						+ kept.get("roomcount") + "|" + kept.get("username") + "|" + kept.get("usermobile") + "|"
						+ kept.get("arrivetime") + "|" + kept.get("ordermemo") + "|" + kept.get("totalprice"));
	}

	@Test
	public void showsWhyAnOrderFailedAndAsksForACardWhenTheServerWantsAGuarantee() throws Exception {
		BookActivity book = filledForm("如家快捷酒店(北京王府井店)", 1, 0);
		// Edits the server's live data in place, so each change counts from the next submit with
		// no restart.
		JSONObject room = AppRunner.server().data.getJSONArray("cities").getJSONObject(0).getJSONArray("hotels")
				.getJSONObject(0).getJSONArray("rooms").getJSONObject(1);
		// Saved orders are counted first, so the end can show that failed submissions saved
		// nothing.
		int kept = new OrderRepository(book).loadOrders().size();
		int submit = ViewIds.bookSumbitBtn;
		try {
			room.put("full", true);
			book.findViewById(submit).performClick();
			// The result screen shows the server's refusal text after the fixed failure prefix.
			assertEquals("提交订单失败,请返回重试或电话预订! \n错误信息:该房型已满房，请选择其他房型",
					text(AppRunner.next(book), ViewIds.bookResultDesc));
			// With a card note and card rooms set, the server asks for a guarantee instead of
			// refusing.
			room.put("full", false).put("carddesc", "房间紧张，需信用卡担保").put("cardrooms", 1);
			book.findViewById(submit).performClick();
			Activity result = AppRunner.next(book);
			String rules = "因房间紧张，需冻结您信用卡中349.0元（首晚房费）作为担保，如未入住将扣除该费用作为违约金。";
			assertEquals("该房型需要信用卡担保\n" + rules, text(result, ViewIds.bookResultDesc));
			// The result screen's next screen is the card form, with the same deposit rules.
			assertEquals(rules, text(AppRunner.next(result), ViewIds.carddesc));
		} finally {
			// Restored in finally because the server data is shared with every later test in the
			// run.
			room.put("full", false).put("carddesc", "").put("cardrooms", 0);
		}
		book.findViewById(submit).performClick();
		// Going offline after the tap but before the result screen is built still gives the
		// no-connection error, so sending waits until that screen runs.
		online(false);
		assertEquals("提交订单失败,请返回重试或电话预订! \n错误信息:当前无可用连接，请检查您的网络！",
				text(AppRunner.next(book), ViewIds.bookResultDesc));
		// Failed submissions add nothing to the saved orders.
		assertEquals(kept, new OrderRepository(book).loadOrders().size());
	}

	static String extras(Intent intent, String... keys) {
		StringBuilder s = new StringBuilder();
		// A missing key gives null from getStringExtra, which is appended as "null".
		for (String key : keys) s.append(s.length() > 0 ? "|" : "").append(intent.getStringExtra(key));
		return s.toString();
	}
}
