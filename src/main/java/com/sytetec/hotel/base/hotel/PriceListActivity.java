/*
 * Picker screen that returns a price range to the screen that launched it. The five labels in
 * priceRangeNames back the list through PriceListAdapter, and the incoming range is read from the
 * priceRangStart and priceRangEnd extras. Tapping a row writes start, end and label extras into
 * the launching intent, sets result code 1 and closes the screen. An empty string stands for an
 * open bound.
 */
package com.sytetec.hotel.base.hotel;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.util.AppConfig;
import com.sytetec.hotel.base.util.AppSettings;
import com.umeng.analytics.MobclickAgent;

public class PriceListActivity extends ListActivity {
	String priceRangeStart;
	String priceRangeEnd;
	/**
	 * Row labels in row order. Index 0 is the unrestricted row and must stay aligned with the
	 * position checks in onListItemClick.
	 */
	String[] priceRangeNames = new String[5];

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        priceRangeNames[0] = "不限价格";
        priceRangeNames[1] = "150元以下";
        priceRangeNames[2] = "150－300元";
        priceRangeNames[3] = "300－500元";
        priceRangeNames[4] = "500元以上";
        
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(LayoutIds.pricelist);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,LayoutIds.pricelist_title);
        //设置自定义适配器
        setListAdapter(new PriceListAdapter(this,this));
        
        //获取页面参数
        Bundle extras = getIntent().getExtras();
        // Keys are spelled priceRangStart and priceRangEnd, and callers must use the same
        // spelling; a missing key becomes an empty string. The launching intent must carry extras,
        // because the bundle is used without a null check.
        priceRangeStart = extras.getString("priceRangStart");
        if(priceRangeStart == null) priceRangeStart = "";
        priceRangeEnd = extras.getString("priceRangEnd");
        if(priceRangeEnd == null) priceRangeEnd = "";
        
        //返回按钮事件
        Button backBtn = (Button)findViewById(ViewIds.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	finish();
            }
        });
        
        //电话
        Button callBtn = (Button)findViewById(ViewIds.telBtn);
        // For channel "4" the call button loses its background and gets no listener, so it does
        // nothing.
        if ("4".equals(AppConfig.channel)) {
			callBtn.setBackgroundResource(0);
		} else {
			callBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try{
						String telno = AppSettings.getTelephone(PriceListActivity.this);
						Intent intent = new Intent("android.intent.action.CALL", Uri.parse(telno));
						startActivity(intent);
					}catch(Exception e){					
					}
				}
			});
		}
        
        // setOverScrollMode only exists from API level 9, so the call is guarded.
        if (AppSettings.getSdkVersion() >= 9){
        	getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }


	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The intent that started this screen is reused as the result, so its original extras
		// travel back too. The three keys below overwrite any earlier values for the same keys.
		Intent intent = this.getIntent();
		Bundle param = new Bundle();
		// Each position maps to a bound pair. Row 2 gives start "150", end "300" and label
		// priceRangeNames[2]. Row 4 gives start "500" with an empty end.
		if(position == 0){
			// Row 0 clears both bounds and returns an empty label rather than priceRangeNames[0].
			param.putString("priceRangStart", "");
			param.putString("priceRangEnd", "");
			param.putString("priceRangName", "");
		}else if(position == 1){
			param.putString("priceRangStart", "0");
			param.putString("priceRangEnd", "150");
			param.putString("priceRangName", priceRangeNames[1]);
		}else if(position == 2){
			param.putString("priceRangStart", "150");
			param.putString("priceRangEnd", "300");
			param.putString("priceRangName", priceRangeNames[2]);
		}else if(position == 3){
			param.putString("priceRangStart", "300");
			param.putString("priceRangEnd", "500");
			param.putString("priceRangName", priceRangeNames[3]);
		}else if(position == 4){
			param.putString("priceRangStart", "500");
			param.putString("priceRangEnd", "");
			param.putString("priceRangName", priceRangeNames[4]);
		}else{
			// Positions above 4 fall back to the same empty values as row 0.
			param.putString("priceRangStart", "");
			param.putString("priceRangEnd", "");
			param.putString("priceRangName", "");
		}
		intent.putExtras(param);
		// The result code is 1 rather than RESULT_OK (-1), so the caller must check for 1.
		setResult(1,intent);
		finish();
	}
	
	@Override
	public void onResume(){
		super.onResume();
	    //统计方法
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause(){
		super.onPause();
	    //统计方法
		MobclickAgent.onPause(this);
	}
}
