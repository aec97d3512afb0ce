/*
 * Lets the user pick a location filter for one city and returns the choice to the caller. In
 * browse mode a single flat list shows a "no limit" row, then districts, business areas and metro
 * lines read from the local database, each group headed by a section row; tapping a metro line
 * expands its stations inline beneath it. Typing a keyword hides the tab toolbar and hands the
 * search to CbdSearcher, whose results appendSearchResults adds to the same list. Every row is a
 * map whose "loctype" decides how it is drawn, clicked and returned. A click on a selectable row
 * puts the result in the launching intent, sets result code 1 and finishes.
 */
package com.sytetec.hotel.base.hotel;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.db.DatabaseHelper;
import com.sytetec.hotel.base.util.AppConfig;
import com.sytetec.hotel.base.util.AppSettings;
import com.umeng.analytics.MobclickAgent;

public class CBDListActivity extends ListActivity {
	private String pendingText = "";
	private EditText keynameEdit;
	private String prefsName = "USER_INFO";
	
	DatabaseHelper dbHelper = null;
	
	List<Map<String,Object>> items = new ArrayList<Map<String,Object>>();
	
	private String cityId = "";
	private String cityName = "";
	
	String areaId = "";
	private String areaName = "";
	
	String cbdId = "";
	private String cbdName = "";
	
	String keyName = "";
	
	/**
	 * Set in onCreate only when neither an area nor a business area was chosen before.
	 */
	String selectedStat = "";//之前选中的地铁站名称（地铁站只返回keyname）
	
	int selectedIndex = 0;
	
	/**
	 * Empty when no line is expanded; onListItemClick toggles it.
	 */
	String selectedLineId = "";//已展开的地铁线的id
	
	
	private CbdSearcher cbdSearcher;
	private CbdListAdapter adapter;
	/**
	 * 是否有行政区数据
	 */
	int hasAreas = 0;
	/**
	 * 是否有商圈数据
	 */
	int hasCbds = 0;
	
	/**
	 * 是否有地铁线数据
	 */
	int hasDtlines = 0;
	
	/**
	 * 可滚动到指定的位置
	 * @param sectionTitle 分组标题
	 */
	private void scrollToSection(String sectionTitle){
		// Scans from the top for the first "@section" row with the given title. If the section is
		// absent, e.g. no metro data, the list does not move.
		for(int i=0;i<items.size();i++){
			String loctype = (String) items.get(i).get("loctype");
			String name = (String) items.get(i).get("name");
			
			if(loctype == null){
				loctype = "";
			}
			
			if(name == null){
				name = "";
			}
			
			
			if(loctype.equals("@section") && name.equals(sectionTitle)){
				//当前section
				ListView currentListView = this.getListView();
				currentListView.setSelection(i);
				break;
			}
		}
	}
	
	/**
	 * 更新地铁站点
	 * @param lineId 地铁线id
	 * @param status 操作状态，open为展开，close为关闭
	 */
	private void updateDtStations(String lineId, String status){
		if(items == null || items.size() < 1){
			return;
		}
		
		//先删除已展开的地铁站
		for(int i = (items.size() - 1); i >= 0;i--){
			String loctype = (String)items.get(i).get("loctype");
			
			if("dtstat".equals(loctype)){
				//删除地铁站
				items.remove(i);
			}
		}
		
		//查询现有线路的序号
		int lineIndex = 0;
		// Runs after the removal, so the index matches the trimmed list. If no line row matches,
		// lineIndex stays 0.
		for(int i=0;i<items.size();i++){
			String loctype = (String)items.get(i).get("loctype");
			String idx = (String)items.get(i).get("id");
			
			if("dtline".equals(loctype) && lineId.equals(idx)){
				//是这条线
				lineIndex = i;
			}
		}
		
		// For "close" nothing is inserted; removing the stations above is the whole collapse.
		if("open".equals(status)){
			//展开动作
			if(dbHelper != null){
				String sql = "select id as id,title as name ,'dtstat' as loctype from api_dtstation where cityid=? and lineid=? order by paixu";
				List<Map<String,Object>> dtstats = dbHelper.query(sql, new String[]{cityId, lineId});
				
				if(dtstats != null){
					for(int i=0;i<dtstats.size();i++){
						// Stations go directly below their line: a line at index 12 with three
						// stations fills 13, 14 and 15, in paixu order.
						items.add((lineIndex+i+1), dtstats.get(i));
					}
				}
				
			}
			
		}
		
		adapter.notifyDataSetChanged();
		
		//重新赋位置
		ListView currentListView = this.getListView();
		currentListView.setSelection(lineIndex);
	}
	
	/**
	 * Yellow marks the active tab. The district section follows the "no limit" row at index 0, so
	 * scrolling to the top shows it.
	 */
	final void highlightAreaTab(){
		TextView areaBtnText = (TextView)findViewById(ViewIds.areaBtnText);
		TextView cbdBtnText = (TextView)findViewById(ViewIds.cbdBtnText);
		TextView dtBtnText = (TextView)findViewById(ViewIds.dtBtnText);
		
		areaBtnText.setTextColor(Color.YELLOW);
		cbdBtnText.setTextColor(Color.WHITE);
		dtBtnText.setTextColor(Color.WHITE);
		
		
		ListView currentListView = this.getListView();
		currentListView.setSelection(0);
	}
	
	final void highlightCbdTab(){
		TextView areaBtnText = (TextView)findViewById(ViewIds.areaBtnText);
		TextView cbdBtnText = (TextView)findViewById(ViewIds.cbdBtnText);
		TextView dtBtnText = (TextView)findViewById(ViewIds.dtBtnText);
		
		areaBtnText.setTextColor(Color.WHITE);
		cbdBtnText.setTextColor(Color.YELLOW);
		dtBtnText.setTextColor(Color.WHITE);
		
		
		scrollToSection("商圈");
	}
	
	final void highlightDtTab(){
		TextView areaBtnText = (TextView)findViewById(ViewIds.areaBtnText);
		TextView cbdBtnText = (TextView)findViewById(ViewIds.cbdBtnText);
		TextView dtBtnText = (TextView)findViewById(ViewIds.dtBtnText);
		
		areaBtnText.setTextColor(Color.WHITE);
		cbdBtnText.setTextColor(Color.WHITE);
		dtBtnText.setTextColor(Color.YELLOW);
		
		scrollToSection("地铁");
	}
	
	// 开始搜索, filter为待搜索关键字
	final void loadItems(String filter){
		// Clears the rows and the has* flags first, so each call rebuilds the list from nothing.
		items.clear();
		if(filter == null){
			filter = "";
		}else{
			filter = filter.trim();
		}
		hasAreas = 0;
		hasCbds = 0;
		hasDtlines = 0;

		// An empty filter rebuilds the browse list: the "no limit" row, then districts and
		// business areas by hotel count (highest first), then metro lines by paixu. A section row
		// is added only when its query returns rows.
		if("".equals(filter)){
			//当输入文本为空时进入，显示初始列表
			
			RelativeLayout toolbarLayout = (RelativeLayout)findViewById(ViewIds.cbdlist_toolbar_Layout);
			toolbarLayout.setVisibility(LinearLayout.VISIBLE);
			
			//不限
			HashMap<String, Object> item0 = new HashMap<String, Object>();
			item0.put("id", "");
			item0.put("name", "位置不限");
			item0.put("loctype", "locnot");
			items.add(item0);
			
			if(dbHelper != null){
				//城区
				String selectopr = "select areaid as id,areaname as name, 'area' as loctype from api_cityarea where cityid=?  order by hotelnum desc ";
				List<Map<String,Object>> cityareas = dbHelper.query(selectopr, new String[]{cityId});
				if(cityareas != null && cityareas.size() > 0){
					hasAreas = 1;
					
					HashMap<String, Object> item1 = new HashMap<String, Object>();
					item1.put("id", "");
					item1.put("name", "行政区");
					item1.put("loctype", "@section");
					items.add(item1);
					// 添加城区子项所显示的对象集合
					items.addAll(cityareas);
				}
				
				//商圈
				String selectopr2 = "select cbdid as id,cbdname as name, 'cbd' as loctype  from api_cbd where cityid=?  order by hotelnum desc";
				List<Map<String,Object>> cbds = dbHelper.query(selectopr2, new String[]{cityId});
				if(cbds != null && cbds.size() > 0){
					hasCbds = 1;
					HashMap<String, Object> item2 = new HashMap<String, Object>();
					item2.put("id", "");
					item2.put("name", "商圈");
					item2.put("loctype", "@section");
					items.add(item2);
					// 添加商圈子项所显示的对象集合
					items.addAll(cbds);
				}
				
				//添加地铁线
				String selectopr3 = "select id as id,title as name, 'dtline' as loctype from api_dtline where cityid=?  order by paixu";
				List<Map<String,Object>> dtlines = dbHelper.query(selectopr3, new String[]{cityId});
				if(dtlines != null && dtlines.size() > 0){
					hasDtlines = 1;
					
					HashMap<String, Object> item3 = new HashMap<String, Object>();
					item3.put("id", "");
					item3.put("name", "地铁");
					item3.put("loctype", "@section");
					items.add(item3);
					
					items.addAll(dtlines);
				}
				
			}
			
			// adapter is still null on the first call from onCreate, because the adapter is
			// created after loadInitialItems.
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
			
			
			
		}else{
			// The cleared list is pushed to the adapter at once, so old rows vanish before any
			// search results arrive.
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
			RelativeLayout toolbarLayout = (RelativeLayout)findViewById(ViewIds.cbdlist_toolbar_Layout);
			toolbarLayout.setVisibility(LinearLayout.GONE);
			
			//cbdSearcher.search传入keyword就是关键词
			cbdSearcher.search(cityName, filter);
		}
		
	}
	
	private void loadInitialItems(){
		loadItems("");
	}
	
	private TextWatcher keynameWatcher = new KeynameTextWatcher(this);
	
	
	/**
	 * Adds to, rather than replaces, the rows, relying on loadItems having cleared them. Results
	 * are skipped while the field is empty, so they can't mix into the browse list.
	 */
	public void appendSearchResults(){
		String keyname = keynameEdit.getText() != null ? keynameEdit.getText().toString() : "";
		
		if(!"".equals(keyname)){
			//关键词有内容
			items.addAll(cbdSearcher.results);
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
			
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//定义自定义标题
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		
		setContentView(LayoutIds.cbdlist);
		
		//设置标题
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.cbdlist_title);
		//设置输入法的启动模式
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		
		this.cbdSearcher = new CbdSearcher(this);
		
		Bundle bundle = this.getIntent().getExtras();
		cityId = bundle.getString("cityid");
		cityName = bundle.getString("cityname");
		
		//以下为获取之前已经选值，让列表页得知之前是否已经有选择行政区或是商圈的值
		cbdId = bundle.getString("cbdid");
		cbdName = bundle.getString("cbdname");
		areaId = bundle.getString("areaid");
		areaName = bundle.getString("areaname");
		keyName = bundle.getString("keyname");
		
		// Missing extras become "", so later equals checks and the bundle built on return never
		// see null.
		if(cbdId == null){
			cbdId = "";
		}
		if(cbdName == null){
			cbdName = "";
		}
		if(areaId == null){
			areaId = "";
		}
		if(areaName == null){
			areaName = "";
		}
		if(keyName == null){
			keyName = "";
		}
		if(cityName == null){
			cityName = "";
		}
		// With no area or business area chosen, the previous keyname is taken as the selected
		// station.
		if("".equals(areaId) && "".equals(cbdId)){
			selectedStat = keyName;
		}
		
		TextView listTitle = (TextView)findViewById(ViewIds.cbdListTitle);
		listTitle.setText(cityName + "位置筛选");
		
		
		// Without a city id the screen shows a toast and stops here, so no listeners, database,
		// adapter or list are set up.
		if(cityId != null){
			cityId = cityId.trim();
		}else{
			cityId = "";
			Toast.makeText(this, "没有选择城市，请返回重新选择。", Toast.LENGTH_LONG).show();
			return;
		}
		
		
		if(cityName != null){
			cityName = cityName.trim();
		}else{
			cityName = "";
		}
		
		
		//返回键
		Button closeBtn = (Button)findViewById(ViewIds.backBtn);
		closeBtn.setOnClickListener(new CbdListCloseListener(this));
		
		//拨打电话
		Button telBtn = (Button)findViewById(ViewIds.telBtn);
		if("4".equals(AppConfig.channel)){
			telBtn.setBackgroundResource(0);
		}else{
			telBtn.setOnClickListener(new CbdListCallListener(this));
		}
		
		
		//输入框
		keynameEdit = (EditText)findViewById(ViewIds.keyname);
		keynameEdit.addTextChangedListener(keynameWatcher);
		
		dbHelper = new DatabaseHelper(this);
		
		// Must run before the metro tab check below, because it sets hasDtlines; a city without
		// metro lines then hides that tab.
		loadInitialItems();
		
		
		adapter = new CbdListAdapter(this, this);
		setListAdapter(adapter);
		
		//设置行政区
		LinearLayout areaLayout =  (LinearLayout)findViewById(ViewIds.areaFilterLayout);
		areaLayout.setOnClickListener(new AreaLayoutClickListener(this));
		Button areaBtn = (Button)findViewById(ViewIds.areaBtn);
		areaBtn.setOnClickListener(new AreaBtnClickListener(this));
		TextView areaBtnText = (TextView)findViewById(ViewIds.areaBtnText);
		areaBtnText.setOnClickListener(new AreaBtnTextClickListener(this));
		
		//设置商圈
		LinearLayout cbdLayout =  (LinearLayout)findViewById(ViewIds.cbdFilterLayout);
		cbdLayout.setOnClickListener(new CbdLayoutClickListener(this));
		Button cbdBtn = (Button)findViewById(ViewIds.cbdBtn);
		cbdBtn.setOnClickListener(new CbdBtnClickListener(this));
		TextView cbdBtnText = (TextView)findViewById(ViewIds.cbdBtnText);
		cbdBtnText.setOnClickListener(new CbdBtnTextClickListener(this));
		
		//设置地铁
		LinearLayout dtLayout =  (LinearLayout)findViewById(ViewIds.dtFilterLayout);
		if(hasDtlines == 0){
			//没有获取到地铁数据
			dtLayout.setVisibility(View.GONE);
		}else{
			//显示地铁
			dtLayout.setVisibility(View.VISIBLE);
		}

		dtLayout.setOnClickListener(new DtLayoutClickListener(this));
		Button dtBtn = (Button)findViewById(ViewIds.dtBtn);
		dtBtn.setOnClickListener(new DtBtnClickListener(this));
		TextView dtBtnText = (TextView)findViewById(ViewIds.dtBtnText);
		dtBtnText.setOnClickListener(new DtBtnTextClickListener(this));
		
		// 在2.3以上的版本中，发现不能屏除ListView向下或向上滚动时的蓝色渐变，以下将其屏掉
		if(AppSettings.getSdkVersion() >= 9){
			ListView listView = getListView();
			listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		}
		
	}
	
	
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		
		// Ignores positions past the end of items, which can change between drawing and the click.
		if(items == null || position >= items.size()){
			return;
		}
		
		String itemId = (String)items.get(position).get("id");
		String itemName = (String)items.get(position).get("name");
		String loctype = (String) items.get(position).get("loctype");
		
		if(itemId == null){
			itemId = "";
		}
		
		if(itemName == null){
			itemName = "";
		}
		
		// The "no limit" row's label is not passed back as a name.
		if("位置不限".equals(itemName)){
			itemName = "";
		}
		
		if(loctype == null){
			loctype = "";
		}
		
		itemId = itemId.trim();
		itemName = itemName.trim();
		
		
		
		// Section header rows ignore clicks.
		if("@section".equals(loctype)){
			//当前项目为分组名称
			
			
		}else if("dtline".equals(loctype)){
			//当前点击的地铁线
			
			if(selectedLineId.equals(itemId)){
				//当前地铁是展开状态
				selectedLineId = "";
				this.updateDtStations(itemId, "close");
			}else{
				//关闭以前展开的
				selectedLineId = itemId;
				this.updateDtStations(itemId, "open");
			}
			
			
			
		}else{
			//可以结束当前的界面
			Intent intent = getIntent();
			
			Bundle bundle = new Bundle();
			// Every branch sets the same seven keys, so the caller always gets all of them. Only
			// address rows send coordinates, and area, business-area, station and address picks
			// also send the name as keyname.
			if("locnot".equals(loctype)){
				//位置不限
				bundle.putString("lat", "");
				bundle.putString("lng", "");
				bundle.putString("areaid", "");
				bundle.putString("areaname", "");
				bundle.putString("cbdid", "");
				bundle.putString("cbdname", "");
				bundle.putString("keyname", "");
			}else if("area".equals(loctype)){
				//属于行政区
				bundle.putString("lat", "");
				bundle.putString("lng", "");
				bundle.putString("areaid", itemId);
				bundle.putString("areaname", itemName);
				bundle.putString("cbdid", "");
				bundle.putString("cbdname", "");
				bundle.putString("keyname", itemName);
			}else if("cbd".equals(loctype)){
				//商圈
				bundle.putString("lat", "");
				bundle.putString("lng", "");
				bundle.putString("areaid", "");
				bundle.putString("areaname", "");
				bundle.putString("cbdid", itemId);
				bundle.putString("cbdname", itemName);
				bundle.putString("keyname", itemName);
			}else if("dtstat".equals(loctype)){
				//地铁站
				bundle.putString("lat", "");
				bundle.putString("lng", "");
				bundle.putString("areaid", "");
				bundle.putString("areaname", "");
				bundle.putString("cbdid", "");
				bundle.putString("cbdname", "");
				bundle.putString("keyname", itemName);
			}else if("address".equals(loctype)){
				//地址匹配
				
				String lng = (String)items.get(position).get("lng");
				String lat = (String)items.get(position).get("lat");
				
				if(lng == null){
					lng = "";
				}
				
				if(lat == null){
					lat = "";
				}
				
				bundle.putString("lat", lat);
				bundle.putString("lng", lng);
				
				bundle.putString("areaid", "");
				bundle.putString("areaname", "");
				bundle.putString("cbdid", "");
				bundle.putString("cbdname", "");
				bundle.putString("keyname", itemName);
			}else{
				//不是以上的，取消
				bundle.putString("lat", "");
				bundle.putString("lng", "");
				bundle.putString("areaid", "");
				bundle.putString("areaname", "");
				bundle.putString("cbdid", "");
				bundle.putString("cbdname", "");
				bundle.putString("keyname", "");
			}
			
		
			
			intent.putExtras(bundle);
			this.setResult(1, intent);
			finish();
		}
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
	    // Pauses the analytics session together with the activity; onResume resumes it.
	    MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
	    MobclickAgent.onResume(this);		
	}

}
