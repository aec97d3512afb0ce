/*
 * Shows a searchable city picker. loadCities fills the shared cities list from DatabaseHelper
 * queries, and CityListAdapter displays it. A grid of letter buttons built in onCreate jumps
 * between section rows. Text typed into searchInput goes through CitySearchWatcher, and an empty
 * search rebuilds the full list with a hot-cities section and one header row per letter. onScroll
 * keeps the floating letter overlay and the highlighted letter button in step with the top visible
 * row. Tapping a real city stores it in the USER_INFO preferences and returns it to the caller in
 * the result intent.
 */
package com.sytetec.hotel.base.hotel;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytetec.hotel.base.DrawableIds;
import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.db.DatabaseHelper;
import com.sytetec.hotel.base.util.AppConfig;
import com.sytetec.hotel.base.util.AppSettings;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityActivity extends ListActivity implements View.OnClickListener,
		AbsListView.OnScrollListener {

	private EditText searchInput;

	WindowManager windowManager;

	/**
	 * True only between onResume and onPause or onDestroy; onScroll does nothing while it is
	 * false.
	 */
	boolean resumed;

	private List<Button> letterButtons;
	CityListAdapter cityAdapter;
	List<Map<String, Object>> cities;
	private String prefsName = "USER_INFO";
	TextView positionView;
	private boolean positionShown;
	private CityHidePositionRunnable hidePositionRunnable;
	Handler handler;
	/**
	 * Letter of the top row at the last onScroll; it starts at 0, so the overlay appears on the
	 * first scroll call.
	 */
	private char lastLetter = 0;

	DatabaseHelper cityDb = null;

	/**
	 * The letter button currently drawn with the selected background; it stays null until onCreate
	 * selects the hot-cities button.
	 */
	private Button selectedButton = null;

	/**
	 * Acts only if onScroll showed the overlay, and clears positionShown so the next letter change
	 * can show it again.
	 */
	final void hidePosition() {
		if (positionShown) {
			positionShown = false;
			positionView.setVisibility(View.INVISIBLE);
		}
	}

	private TextWatcher searchWatcher = new CitySearchWatcher(this);

	public CityActivity() {
		letterButtons = new ArrayList<Button>();
		cities = new ArrayList<Map<String, Object>>();
		hidePositionRunnable = new CityHidePositionRunnable(this);
		handler = new Handler();
	}

	/**
	 * Clears and refills cities in place rather than replacing the list. Null and whitespace-only
	 * input count as an empty search.
	 */
	void loadCities(String searchValue) {
		cities.clear();

		List<CityItem> cityItems = new ArrayList<CityItem>();

		if (searchValue == null) {
			searchValue = "";
		}
		searchValue = searchValue.trim();
		// Section rows exist only for an empty search: one hot-cities header, one header per
		// letter in cxzm, and the cities from api_cityhot, each tagged with the letter 热 so they
		// sit with the hot header.
		if ("".equals(searchValue)) {
			CityItem cityItem = null;
			cityItem = new CityItem();
			cityItem.setCityId("@section");
			cityItem.setCityName("热门城市");
			cityItem.setSortKey("-1");
			cityItem.setLetter("热");
			cityItems.add(cityItem);

			// The same 22 letters the onCreate grid makes buttons for (no I, O, U or V). A
			// header's cityName is its letter, which is what onClick matches against.
			String cxzm[] = { "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z" };

			for (int j = 0; j < cxzm.length; j++) {
				cityItem = new CityItem();
				cityItem.setCityId("@section" + cxzm[j]);
				cityItem.setCityName(cxzm[j]);
				cityItem.setSortKey(cxzm[j]);
				cityItem.setLetter(cxzm[j]);
				cityItems.add(cityItem);
			}

			if (cityDb != null) {
				String sqlCity = "select cityid,cityname,paixu from api_cityhot  order by paixu ";

				List<Map<String, Object>> datas = cityDb.query(sqlCity, null);
				if (datas != null && datas.size() > 0) {
					for (int j = 0; j < datas.size(); j++) {
						Map<String, Object> map = datas.get(j);
						map.put("firstLetter", "热");
						cityItem = new CityItem();
						cityItem.setCityId(map.get("cityid").toString());
						cityItem.setCityName(map.get("cityname").toString());
						cityItem.setSortKey(map.get("paixu").toString());
						cityItem.setLetter("热");
						cityItems.add(cityItem);
					}
				}
			}
		}
		// With search text, this matches cities whose name, suoxie or pinyin starts with it;
		// otherwise it loads every city.
		if (cityDb != null) {
			//如果是空白字符串则显示列表
			//否则就是字符串进行模糊查询
			String sqlCity ="";
			if(!"".equals(searchValue)){
				// 转义单引号，避免破坏SQL语句
				String escapedValue = searchValue.replace("'", "''");
				sqlCity = "select cityid,cityname,suoxie,abcd as firstLetter,(9999-hotelnum) as hotelnum   from api_city  where ( cityname like '" + escapedValue + "%' or   suoxie like '" + escapedValue + "%'  or   pinyin like '"
						+ escapedValue + "%' )";
			}else{
				sqlCity = "select cityid,cityname,suoxie,abcd as firstLetter,(9999-hotelnum) as hotelnum   from api_city ";
			}

			List<Map<String, Object>> datas = cityDb.query(sqlCity, null);
			if (datas != null && datas.size() > 0) {
				for (int j = 0; j < datas.size(); j++) {
					Map<String, Object> map = datas.get(j);

					CityItem cityItem = null;
					cityItem = new CityItem();
					cityItem.setCityId(map.get("cityid").toString());
					cityItem.setCityName(map.get("cityname").toString());
					//CityItem排序规则：首字母(a~z 九9999~000)
					String hotelNum=map.get("hotelnum").toString();
					// Pads the SQL value 9999-hotelnum to four digits so keys compare as strings.
					// For example, 9950 hotels gives 49, padded to 0049, so cities with more
					// hotels get smaller keys under the same letter.
					if(hotelNum==null){hotelNum="";}
					if(hotelNum.length()<4){
						if(hotelNum.length()==0){	hotelNum="0000"; }
						else if(hotelNum.length()==1){	hotelNum="000"+hotelNum; }
						else if(hotelNum.length()==2){	hotelNum="00"+hotelNum; }
						else if(hotelNum.length()==3){	hotelNum="0"+hotelNum; }
					}
					// The first character of suoxie serves as both the sort prefix and the section
					// letter, so suoxie must be non-empty.
					cityItem.setSortKey(map.get("suoxie").toString().substring(0, 1)+hotelNum);
					cityItem.setLetter(map.get("suoxie").toString().substring(0, 1));
					cityItems.add(cityItem);
				}
			}
		}
		if (cityItems != null && cityItems.size() > 0) {
			// Ordering comes from CityItem's own comparison. The rows are then copied into maps
			// under the keys that onClick, onScroll and onListItemClick read.
			Collections.sort(cityItems); // 可以对集合排序，列表排序

			for (int i = 0; i < cityItems.size(); i++) {
				CityItem cityItem= cityItems.get(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("cityid", cityItem.getCityId());
				map.put("cityname", cityItem.getCityName());
				map.put("suoxie", cityItem.getInitial());
				map.put("pinyin", cityItem.getSortKey());
				map.put("firstLetter", cityItem.getLetter());
				cities.add(map);
			}
		}
	}

	private void loadAllCities() {
		loadCities("");
	}

	/**
	 * Moves the selected background from the previous button to newSelectedButton. The layout
	 * params match resetLetter's, so only the background changes.
	 */
	public void selectLetter(Button newSelectedButton) {
		if (selectedButton != null) {
			resetLetter(selectedButton);
		}
		selectedButton = newSelectedButton;
		LinearLayout.LayoutParams pramt = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
		selectedButton.setLayoutParams(pramt);
		selectedButton.setBackgroundResource(DrawableIds.btn_map_opt2_selected);
	}

	public void resetLetter(Button btn) {
		LinearLayout.LayoutParams pramt = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 1f);
		btn.setLayoutParams(pramt);
		btn.setBackgroundResource(DrawableIds.btn_map_opt2_normal);
	}

	@Override
	public void onClick(View view) {
		// Scrolls to the first row whose cityname equals the button's text, which is that letter's
		// header. During a search there are no headers, so nothing happens.
		Button btnLetter = (Button) view;
		ListView listView = getListView();
		String strLetter = (String) btnLetter.getText();
		String values = null;
		int i;
		for (i = 0; i < cities.size(); i++) {
			values = (String) cities.get(i).get("cityname");
			if (strLetter.trim().equals(values.trim())) {
				listView.setSelection(i);
				selectLetter(btnLetter);
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		// Character code of A; the letter grid below walks the codes up to Z.
		int charint = 65;
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(LayoutIds.cityquery);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.city_title);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		cityDb = new DatabaseHelper(CityActivity.this);
		searchInput = (EditText) findViewById(ViewIds.cityletter);
		searchInput.addTextChangedListener(searchWatcher);
		Button btnClose = (Button) findViewById(ViewIds.backBtn);
		btnClose.setOnClickListener(new CityCloseListener(this));

		Button btnCall = (Button) findViewById(ViewIds.telBtn);
		// In channel 4 the call button gets no background and no click listener.
		if("4".equals(AppConfig.channel)){
			btnCall.setBackgroundResource(0);
		}
		else{
			btnCall.setOnClickListener(new CityCallListener(this));
		}
		// Cities must be loaded before the adapter is created and set.
		loadAllCities();
		cityAdapter = new CityListAdapter(this, this);
		setListAdapter(cityAdapter);

		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		getListView().setOnScrollListener(this);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		positionView = (TextView) inflater.inflate(LayoutIds.cityposition, null);
		positionView.setVisibility(View.INVISIBLE);
		// Posted rather than run directly, so CityPopupShower runs only after onCreate has
		// returned.
		handler.post(new CityPopupShower(this));

		Button btnRM=(Button)findViewById(ViewIds.rmBtn);
		// The hot-cities button starts selected and is the first entry in letterButtons.
		selectLetter(btnRM);
		btnRM.setOnClickListener(this);

		letterButtons.add(btnRM);

		LinearLayout parent = (LinearLayout) findViewById(ViewIds.linearLayout_city);
		int i = 1;
		// Builds up to ten rows of three buttons. I, O, U and V are skipped without using a slot,
		// so the 22 letters fill seven rows plus an eighth holding only Z. The outer loop ends
		// once the code passes Z (charint above 91).
		lable1: while (i <= 10) {
			LinearLayout linearLayout2 = new LinearLayout(this);
			LinearLayout.LayoutParams pldt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1f);
			linearLayout2.setLayoutParams(pldt);
			linearLayout2.setOrientation(LinearLayout.HORIZONTAL);

			parent.addView(linearLayout2);

			int j = 1;
			while (j <= 3) {
				int charSetNO = charint;
				charint++; // 指向下一个
				String uChar = String.valueOf((char) charSetNO);
				if (charint > 91)
					break lable1;

				if (!uChar.equals("I") && !uChar.equals("O") && !uChar.equals("U") && !uChar.equals("V")) {
					Button btn = new Button(this);
					resetLetter(btn);
					btn.setTextSize(14f);
					btn.setText(uChar);
					btn.setOnClickListener(this);
					letterButtons.add(btn);
					linearLayout2.addView(btn);
				} else {
					// 跳过的字母不占位置
					j--;
				}
				j++;
			}

			i++;
		}

		// 设置 阴影
		if (AppSettings.getSdkVersion() >= 9) {
			getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the overlay from windowManager and clears resumed so any late scroll callbacks
		// do nothing.
		windowManager.removeView(positionView);
		resumed = false;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Header rows carry ids starting with @section, and taps on them are ignored.
		String cityid = (String) cities.get(position).get("cityid");

		if (cityid.startsWith("@section")) {
			;
		} else {
			// Saves the choice as newcityid and newcityname in USER_INFO before returning it in
			// the result bundle.
			SharedPreferences settings = getSharedPreferences(prefsName, MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("newcityid", cityid);
			editor.putString("newcityname", (String) cities.get(position).get("cityname"));
			editor.commit();

			Intent intent = getIntent();
			Bundle bundle = new Bundle();
			bundle.putString("cityid", cityid);
			bundle.putString("cityname", (String) cities.get(position).get("cityname"));
			intent.putExtras(bundle);

			// Result code 0 is the same value as RESULT_CANCELED.
			setResult(0, intent);
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		hidePosition();
		resumed = false;
		MobclickAgent.onPause(this); // umeng
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		MobclickAgent.onResume(this); // umeng
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// firstVisibleItem indexes cities directly, so the list must have no header views.
		if (resumed && cities != null && cities.size() > 0) {
			String strLetter = cities.get(firstVisibleItem).get("firstLetter").toString();
			char letter = strLetter.charAt(0);

			strLetter = String.valueOf(letter);
			strLetter = strLetter.trim();

			// The letter overlay shows the top row's letter and hides a second after scrolling stops.
			if (!positionShown && letter != lastLetter) {
				positionShown = true;
				positionView.setVisibility(View.VISIBLE);
			}
			positionView.setText(strLetter);
			handler.removeCallbacks(hidePositionRunnable);
			handler.postDelayed(hidePositionRunnable, 1000);
			lastLetter = letter;

			// Hot rows carry 热, while the hot-cities header's cityname, and so the text onClick
			// matches, is 热门城市. The swap lets the button search below find that button.
			if (strLetter.equals("热")) {
				strLetter = "热门城市";
			}

			// 显示相应字母版块
			String values = "";

			// Highlights the first letter button whose text equals the top row's letter, leaving
			// the selection unchanged if none matches.
			for (int i = 0; i < letterButtons.size(); i++) {
				Button button = (Button) letterButtons.get(i);
				values = (String) button.getText();

				if (values.trim().equals(strLetter)) {
					selectLetter(button);
					break;
				}
			}
		}
	}

	/**
	 * Scroll state changes are ignored; the overlay is hidden only by the delayed runnable.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int i) {
	}



}
