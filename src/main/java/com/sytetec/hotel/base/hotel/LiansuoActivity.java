/*
 * Lists hotel chains for filtering a search and returns the picked chain to the caller. onCreate
 * reads the hotel name, chain and city from the intent, builds chainList and wires the search,
 * back and phone buttons. chainList starts with a no-limit row and an all-chains row. These are
 * followed by the city's chains from the local database or, when there are none, a fixed list of
 * ten chains.
 */
package com.sytetec.hotel.base.hotel;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.db.DatabaseHelper;
import com.sytetec.hotel.base.util.AppConfig;
import com.sytetec.hotel.base.util.AppSettings;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiansuoActivity extends ListActivity {

	EditText hotelNameInput;
	
	String chainId = "";
	private String chainName = "", hotelName = "";
	
	DatabaseHelper dbHelper = null;
	
	/**
	 * Each entry maps "lsid" and "lsname" to strings; onListItemClick indexes this list by the
	 * clicked position.
	 */
	List<Map<String, Object>> chainList = new ArrayList<Map<String, Object>>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(LayoutIds.liansuolist);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.liansuolist_title);
		
		Bundle bundle = this.getIntent().getExtras();
		hotelName = bundle.getString("hotelname");
		chainId = bundle.getString("lsid");
		chainName = bundle.getString("lsname");
		
		String currentCityId = bundle.getString("cityid");
		
		if(hotelName == null) hotelName = "";
		if(chainId == null) chainId = "";
		if(chainName == null) chainName = "";
		if(currentCityId == null) currentCityId = "";
		
		hotelNameInput = (EditText)this.findViewById(ViewIds.hotelname);		
		
		// A passed-in name pre-fills the search box; an empty one leaves it untouched.
		if(!"".equals(hotelName)) hotelNameInput.setText(hotelName);
		
		// The helper is created before loadChainsByCity, which uses it for the city query.
		dbHelper = new DatabaseHelper(this);
		
		loadChainsByCity(currentCityId);
		
		Button hnDoneBtn = (Button)this.findViewById(ViewIds.hnDoneBtn);
		hnDoneBtn.setOnClickListener(new HotelNameSearchListener(this));
		
		Button backBtn = (Button)this.findViewById(ViewIds.backBtn);
		backBtn.setOnClickListener(new LiansuoBackClickListener(this));
		
		Button telBtn = (Button)this.findViewById(ViewIds.telBtn);
		if("4".equals(AppConfig.channel)){
			telBtn.setBackgroundResource(0);
		}else{
			telBtn.setOnClickListener(new LiansuoCallClickListener(this));	
		}
		
		this.setListAdapter(new LiansuoAdapter(this, this));
		
		if(AppSettings.getSdkVersion() >= 9){
			this.getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
	}
	
	/**
	 * Appends to chainList without clearing it. The first two rows always have ids "" (no limit)
	 * and "-1" (all chains).
	 */
	private void loadChainsByCity(String cityid){
				
		HashMap<String, Object> itemNolimit = new HashMap<String, Object>();
    	itemNolimit.put("lsid", "");
    	itemNolimit.put("lsname", "品牌不限");
		chainList.add(itemNolimit);
		
		HashMap<String, Object> itemAll = new HashMap<String, Object>();
    	itemAll.put("lsid", "-1");
    	itemAll.put("lsname", "全部连锁");
		chainList.add(itemAll);
    	
    	if(cityid == null || "".equals(cityid)){
    		loadDefaultChains();
    		
    	}else{
    		if(dbHelper == null) dbHelper = new DatabaseHelper(this);
    		// Joins the city-chain table with the chain table to get each chain's id and short
    		// name for this city, ordered by liansuonum descending. The city id is bound through
    		// the ? placeholder.
    		List<Map<String, Object>> chainsOfCity = dbHelper.query("SELECT a.liansuoid as lsid ,b.lsshortname as lsname from api_citychain a,api_chain b where a.liansuoid=b.lsid and a.cityid= ?  order by a.liansuonum desc   ", new String[]{cityid});
    		
            // A null or empty result falls back to the same defaults as a missing city, so the
            // list never holds only the two fixed rows.
            if(chainsOfCity != null && chainsOfCity.size() > 0){
            	chainList.addAll(chainsOfCity);
            }else{
            	loadDefaultChains();
            }    		
    	}		
	}
	
	/**
	 * Appends ten fixed chains with their own ids; the ids are not sorted, and this order is the
	 * list order.
	 */
	protected void loadDefaultChains(){
		HashMap<String, Object> item7Tian = new HashMap<String, Object>();
		item7Tian.put("lsid", "3");
		item7Tian.put("lsname", "7天");
		chainList.add(item7Tian);
		
		HashMap<String, Object> itemRujia = new HashMap<String, Object>();
		itemRujia.put("lsid", "1");
		itemRujia.put("lsname", "如家");
		chainList.add(itemRujia);
		
		HashMap<String, Object> itemHanting = new HashMap<String, Object>();
		itemHanting.put("lsid", "5");
		itemHanting.put("lsname", "汉庭");
		chainList.add(itemHanting);
		
		HashMap<String, Object> itemJinjiangxx = new HashMap<String, Object>();
		itemJinjiangxx.put("lsid", "2");
		itemJinjiangxx.put("lsname", "锦江之星");
		chainList.add(itemJinjiangxx);
		
		HashMap<String, Object> itemGelinhtao = new HashMap<String, Object>();
		itemGelinhtao.put("lsid", "7");
		itemGelinhtao.put("lsname", "格林豪泰");
		chainList.add(itemGelinhtao);
		
		HashMap<String, Object> itemSu8 = new HashMap<String, Object>();
		itemSu8.put("lsid", "4");
		itemSu8.put("lsname", "速8");
		chainList.add(itemSu8);
		
		HashMap<String, Object> itemFutai = new HashMap<String, Object>();
		itemFutai.put("lsid", "6");
		itemFutai.put("lsname", "莫泰");
		chainList.add(itemFutai);
		
		HashMap<String, Object> itemYibisi = new HashMap<String, Object>();
		itemYibisi.put("lsid", "85");
		itemYibisi.put("lsname", "宜必思");
		chainList.add(itemYibisi);
		
		HashMap<String, Object> itemBudin = new HashMap<String, Object>();
		itemBudin.put("lsid", "58");
		itemBudin.put("lsname", "布丁");
		chainList.add(itemBudin);
		
		HashMap<String, Object> itemWeinuna = new HashMap<String, Object>();
		itemWeinuna.put("lsid", "89");
		itemWeinuna.put("lsname", "维也纳");
		chainList.add(itemWeinuna);
	}
	
	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
		
		// Clicks on positions past the end of chainList are ignored. Picking row 0 returns lsid
		// "", and row 1 returns "-1".
		if(position < chainList.size()){
			String hotelSelectedChainid = (String)(chainList.get(position).get("lsid"));
			String hotelSelectedChainName = (String)(chainList.get(position).get("lsname"));
			
			Intent intent = getIntent();        
	        Bundle bundle = new Bundle();
	        
	        bundle.putString("lsid", hotelSelectedChainid);
	        bundle.putString("lsname", hotelSelectedChainName);
	        // The chain name is also returned as hotelname. All three extras go back on the
	        // launching intent with result code 1.
	        bundle.putString("hotelname", hotelSelectedChainName);
	        intent.putExtras(bundle);
	        setResult(1, intent);
	        finish();
		}

    }
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
