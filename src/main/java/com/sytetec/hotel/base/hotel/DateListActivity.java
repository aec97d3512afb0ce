/*
 * Lets the user pick a check-in date and a number of nights, then hands both back to the caller.
 * onCreate reads the incoming date and nights, builds six night options, fills dates through
 * buildDates and shows them with DateListAdapter. Three month tabs scroll the list to a month's
 * first day, and onScroll recolors the tabs as the top row reaches those days. Tapping a date row
 * sets dateValue and dateName, tapping a night option sets dayValue, and finishWithResult returns
 * all three with result code 1.
 */
package com.sytetec.hotel.base.hotel;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.util.AppSettings;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateListActivity extends ListActivity implements AbsListView.OnScrollListener {
	/**
	 * One map per day, with keys datevalue (yyyy-MM-dd), datename (MM月DD日(label)) and datetype,
	 * which buildDates always sets to item.
	 */
	List<Map<String, Object>> dates;
	private DateListAdapter dateAdapter;
	private Calendar calendar;
	int spare = 0;
	int hourOfDay = 0;// 当前小时数
	/**
	 * Calendar months count from 0 for January; the display texts below add one.
	 */
	int currMonth = 0;// 当月
	int dayOfMonth = 0;// 当前日
	int nextMonth = 0;// 下月
	int nextNextMonth = 0;// 下下个月

	String currMonthText = "";// 当月 显示用
	String nextMonthText = "";// 下个月 显示用
	String nextNextMonthText = "";// 下下个月 显示用

	String inHotelDateValue = "";// 入住时间 原传入值
	String inHotelDay = "";// 入住天数 原传入值

	String dateValue = "";// 当前选择的 入住日期(时间)
	String dateName = "";// 当前选择的 入住日期名称
	String dayValue = "";// 当前选择的 入住天数(入住天数)

	public DateListActivity() {
		dates = new ArrayList<Map<String, Object>>();
	}

	/**
	 * 选择多少天
	 */
	void selectDay(View vDay) {
		// Night options are tagged 11 to 16 for 1 to 6 nights. The tapped one shows its check icon
		// and sets dayValue (tag 13 gives dayValue 3), and every other option's icon is hidden.
		if (vDay.getTag() != null) {
			ImageView iconGou;
			String sday = (String) vDay.getTag();
			LinearLayout dayListLayout = (LinearLayout) findViewById(ViewIds.dayListLayout);
			for (int i = 1; i <= 6; i++) {
				View vy = dayListLayout.findViewWithTag("" + (10 + i));
				if (vy != null) {
					iconGou = (ImageView) vy.findViewById(ViewIds.dayiconGou);
					if (iconGou != null) {
						if (("" + (10 + i)).equals(sday)) {
							dayValue = i + "";
							iconGou.setVisibility(View.VISIBLE);
						} else {
							iconGou.setVisibility(View.GONE);
						}
					}
				}
			}
		}
	}

	/**
	 * Scrolls to the 1st of the month whose text, such as 03月, begins the row names. The position
	 * check stops it from reselecting the row already on top, which is the case when onScroll
	 * itself triggered the call.
	 */
	private void scrollToDate(String action) {
		for (int i = 0; i < dates.size(); i++) {
			String type = (String) dates.get(i).get("datetype");
			String value = (String) dates.get(i).get("datename");
			if (value == null) {
				value = "";
			}
			if (value.startsWith(action)) {
				if (value.indexOf("01日") > 0) {
					if (getListView().getFirstVisiblePosition() != i) {
						getListView().setSelection(i);
					}
					break;
				}
			}
		}
	}

	/**
	 * Builds at least 59 days from today, then continues to the end of the third tab month,
	 * stopping at i = 93 at most. For example, today January 31 in a non-leap year gives March 30
	 * at i = 58 and March 31 at i = 59, then breaks at April 1 because April is not one of the
	 * three months.
	 */
	private void buildDates() {
		int dateSize = 58;
		calendar = Calendar.getInstance();

		hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

		currMonth = calendar.get(Calendar.MONTH);
		// Wraps the two following months past December: November gives December and January, and
		// December gives January and February.
		if (currMonth == 10) {
			nextMonth = 11;
			nextNextMonth = 0;
		} else if (currMonth == 11) {
			nextMonth = 0;
			nextNextMonth = 1;
		} else {
			nextMonth = currMonth + 1;
			nextNextMonth = currMonth + 2;
		}
		// Tab texts are zero-padded months such as 03月, the same prefix datename uses;
		// scrollToDate and onScroll rely on this match.
		if (currMonth + 1 < 10) {
			currMonthText = "0" + (currMonth + 1) + "月";
		} else {
			currMonthText = (currMonth + 1) + "月";
		}

		if (nextMonth + 1 < 10) {
			nextMonthText = "0" + (nextMonth + 1) + "月";
		} else {
			nextMonthText = (nextMonth + 1) + "月";
		}

		if (nextNextMonth + 1 < 10) {
			nextNextMonthText = "0" + (nextNextMonth + 1) + "月";
		} else {
			nextNextMonthText = (nextNextMonth + 1) + "月";
		}

		Map<String, Object> map = new HashMap<String, Object>();

		int startDate = 0;
		// Between midnight and 6:59 the list starts one day earlier, with yesterday's date labeled
		// 现在.
		if ((hourOfDay >= 0) && (hourOfDay <= 6)) {
			startDate = -1;
		}

		for (int i = startDate; i <= (0 + dateSize + 1 + 34); i++) {

			if (i == -1) {
				// 重置当前时间到昨天
				calendar.add(Calendar.DAY_OF_MONTH, -1);
			}

			int y = calendar.get(Calendar.YEAR);
			int m = calendar.get(Calendar.MONTH);
			int d = calendar.get(Calendar.DAY_OF_MONTH);
			String datevalue = "";
			String datename = "";
			String datevalueName = "";

			String datetype = "item";

			// Labels are 现在 for the extra early-morning row, then today, tomorrow and the day
			// after, and weekday names from AppSettings for all later days.
			if (i == -1)
				datevalueName = "现在";
			else if (i == 0)
				datevalueName = "今天";
			else if (i == 1)
				datevalueName = "明天";
			else if (i == 2)
				datevalueName = "后天";
			else
				datevalueName = AppSettings.getWeekdayName(calendar);

			// After the first 59 days, a day outside the three tab months ends the list before
			// that day is added.
			if (i > dateSize && m != currMonth && m != nextMonth && m != nextNextMonth)
				break;

			String m2 = String.valueOf(m + 1);
			if (m2.length() == 1) {
				m2 = "0" + m2;
			}
			String d2 = String.valueOf(d);
			if (d2.length() == 1) {
				d2 = "0" + d2;
			}
			datevalue = y + "-" + m2 + "-" + d2;
			datename = m2 + "月" + d2 + "日(" + datevalueName + ")";

			map = new HashMap<String, Object>();
			map.put("datevalue", datevalue);
			map.put("datename", datename);
			map.put("datetype", datetype);
			dates.add(map);
			// The calendar advances after each row, so each pass reads the following day.
			calendar.add(Calendar.DAY_OF_MONTH, 1);// 注意是加一天
		}
	}

	/**
	 * Colors the current-month tab yellow and the others white, then returns to the first row.
	 */
	final void highlightCurrMonth() {
		TextView nextNextBtn = (TextView) findViewById(ViewIds.nextNextMonthBtnText);
		TextView nextBtn = (TextView) findViewById(ViewIds.nextMonthBtnText);
		TextView currMonth = (TextView) findViewById(ViewIds.currMonthBtnText);

		nextNextBtn.setTextColor(Color.WHITE);
		nextBtn.setTextColor(Color.WHITE);
		currMonth.setTextColor(Color.YELLOW);

		ListView listView = this.getListView();

		if (listView.getFirstVisiblePosition() != 0) {
			listView.setSelection(0);
		}
	}

	/**
	 * Applies the same recoloring with the next month in yellow, then scrolls to its 1st using the
	 * tab's text.
	 */
	final void highlightNextMonth() {
		TextView nextNextBtn = (TextView) findViewById(ViewIds.nextNextMonthBtnText);
		TextView nextBtn = (TextView) findViewById(ViewIds.nextMonthBtnText);
		TextView currMonth = (TextView) findViewById(ViewIds.currMonthBtnText);

		nextNextBtn.setTextColor(Color.WHITE);
		nextBtn.setTextColor(Color.YELLOW);
		currMonth.setTextColor(Color.WHITE);

		String action = (String) nextBtn.getText();
		this.scrollToDate(action);
	}

	final void highlightNextNextMonth() {
		TextView nextNextBtn = (TextView) findViewById(ViewIds.nextNextMonthBtnText);
		TextView nextBtn = (TextView) findViewById(ViewIds.nextMonthBtnText);
		TextView currMonth = (TextView) findViewById(ViewIds.currMonthBtnText);

		nextNextBtn.setTextColor(Color.YELLOW);
		nextBtn.setTextColor(Color.WHITE);
		currMonth.setTextColor(Color.WHITE);

		String action = (String) nextNextBtn.getText();
		this.scrollToDate(action);
	}

	/**
	 * Returns result code 1 with dateValue, dateName and dayValue. dateName stays empty unless a
	 * date row was tapped, while the other two start from the incoming values.
	 */
	protected void finishWithResult() {
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		bundle.putString("datevalue", dateValue);
		bundle.putString("datename", dateName);
		bundle.putString("dayvalue", dayValue);
		intent.putExtras(bundle);
		setResult(1, intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(LayoutIds.datelist);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.datelist_title);

		// Expects the launching intent to carry extras; missing values become empty strings.
		Bundle bundle = getIntent().getExtras();
		inHotelDateValue = bundle.getString("inHotelDateValue");// 初始 入住日期
		inHotelDay = bundle.getString("inHotelDay");// 初始 入住天数

		if (inHotelDateValue == null)
			inHotelDateValue = "";
		if (inHotelDay == null)
			inHotelDay = "";
		dateValue = inHotelDateValue;
		dayValue = inHotelDay;

		Button btnClose = (Button) findViewById(ViewIds.backBtn);
		btnClose.setOnClickListener(new DateCloseListener(this));

		Button btnOk = (Button) findViewById(ViewIds.okBtn);
		btnOk.setOnClickListener(new DateQueryListener(this));

		LinearLayout workspace = (LinearLayout) findViewById(ViewIds.dayListLayout);
		// Creates six options for 1 to 6 nights, tagged 11 to 16 as selectDay expects. The option
		// equal to the incoming inHotelDay starts checked.
		for (int i = 1; i <= 6; i++) {
			LayoutInflater flater = LayoutInflater.from(this);
			View currentView = flater.inflate(LayoutIds.datelist_dayitem, null);
			currentView.setTag("" + (10 + i));
			currentView.setOnClickListener(new DateFieldClickListener(this));

			TextView labelDay = (TextView) currentView.findViewById(ViewIds.dayName);
			ImageView icon = (ImageView) currentView.findViewById(ViewIds.dayiconGou);
			labelDay.setText("住" + i + "晚");
			if (inHotelDay.equals("" + i)) {
				icon.setVisibility(View.VISIBLE);
			} else {
				icon.setVisibility(View.GONE);
			}
			workspace.addView(currentView);
		}

		// dates must be filled before the adapter is created.
		buildDates();// 建立所有日期
		dateAdapter = new DateListAdapter(this, this);
		setListAdapter(dateAdapter);
		getListView().setOnScrollListener(this);

		// The layout, button and text of each tab each get a separate listener.
		LinearLayout currMonthLayout = (LinearLayout) findViewById(ViewIds.currMonthLayout);
		currMonthLayout.setOnClickListener(new CurrMonthLayoutClickListener(this));
		Button currMonthBtn = (Button) findViewById(ViewIds.currMonthBtn);
		currMonthBtn.setOnClickListener(new CurrMonthBtnClickListener(this));
		TextView currMonthBtnText = (TextView) findViewById(ViewIds.currMonthBtnText);
		currMonthBtnText.setOnClickListener(new CurrMonthBtnTextClickListener(this));

		LinearLayout nextMonthLayout = (LinearLayout) findViewById(ViewIds.nextMonthLayout);
		nextMonthLayout.setOnClickListener(new NextMonthLayoutClickListener(this));
		Button nextMonthBtn = (Button) findViewById(ViewIds.nextMonthBtn);
		nextMonthBtn.setOnClickListener(new NextMonthBtnClickListener(this));
		TextView nextMonthBtnText = (TextView) findViewById(ViewIds.nextMonthBtnText);
		nextMonthBtnText.setOnClickListener(new NextMonthBtnTextClickListener(this));

		LinearLayout nextNextMonthLayout = (LinearLayout) findViewById(ViewIds.nextNextMonthLayout);
		nextNextMonthLayout.setOnClickListener(new NextNextMonthLayoutClickListener(this));
		Button nextNextMonthBtn = (Button) findViewById(ViewIds.nextNextMonthBtn);
		nextNextMonthBtn.setOnClickListener(new NextNextMonthBtnClickListener(this));
		TextView nextNextMonthBtnText = (TextView) findViewById(ViewIds.nextNextMonthBtnText);
		nextNextMonthBtnText.setOnClickListener(new NextNextMonthBtnTextClickListener(this));

		// The tab texts are set in buildDates, so this must come after it.
		currMonthBtnText.setText(currMonthText);
		nextMonthBtnText.setText(nextMonthText);
		nextNextMonthBtnText.setText(nextNextMonthText);

		// 设置 阴影
		if (AppSettings.getSdkVersion() >= 9) {
			getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Rows at or past dates.size(), and rows not typed item, are ignored.
		if (position >= dates.size()) {
			return;
		}

		String datetype = (String) dates.get(position).get("datetype");
		if (datetype == null) {
			return;
		}
		if (!"item".equals(datetype)) {
			return;
		}
		String datevalue;
		String datename;
		datevalue = (String) dates.get(position).get("datevalue");
		datename = (String) dates.get(position).get("datename");
		if (datevalue == null)
			datevalue = "";
		if (datename == null)
			datename = "";

		// inHotelDateValue is overwritten as well, so the new date replaces the incoming one.
		inHotelDateValue = datevalue;
		dateValue = datevalue;
		dateName = datename;

		// Redraws the list after the selection changes.
		dateAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); // umeng
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // umeng
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (dates == null || dates.size() <= 0)
			return;
		int first = firstVisibleItem;
		String dateTypem = "";
		String dateNamem = "";

		dateTypem = (String) dates.get(first).get("datetype");
		dateNamem = (String) dates.get(first).get("datename");
		if (dateNamem == null)
			dateNamem = "";

		// Row 0 highlights the current month. Otherwise the tabs change only when the top row is
		// the 1st of the next month or the month after, so scrolling within a month keeps the last
		// highlight.
		if (firstVisibleItem == 0) {
			this.highlightCurrMonth();
		} else {
			if (dateNamem.startsWith(nextMonthText)) {
				if (dateNamem.indexOf("01日") > 0) {
					this.highlightNextMonth();
				}
			} else if (dateNamem.startsWith(nextNextMonthText)) {
				if (dateNamem.indexOf("01日") > 0) {
					this.highlightNextNextMonth();
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int i) {

	}

}
