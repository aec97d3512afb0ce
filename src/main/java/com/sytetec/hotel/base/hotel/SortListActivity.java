/*
 * Picker screen that returns a sort order to the screen that launched it. The three labels in
 * sortNames back the list through SortListAdapter, and the current order is read from the queryPx
 * extra. Tapping a row writes a queryPx code and a queryPxName label into the launching intent,
 * sets result code 1 and finishes.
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

public class SortListActivity extends ListActivity {
	/**
	 * Labels in row order. The codes sent back are derived from these positions in
	 * onListItemClick.
	 */
	String[] sortNames = new String[3];
	String sortKey = "";
	

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sortNames[0] = "热门排序↓";
        sortNames[1] = "价格排序↑";
        sortNames[2] = "评价排序↓";         
        
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(LayoutIds.sortlist);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,LayoutIds.sortlist_title);
        //设置自定义适配器
        setListAdapter(new SortListAdapter(this,this));
        
        //获取页面参数
        Bundle extras = getIntent().getExtras();
        // A missing key becomes an empty string. The intent must carry extras, since the bundle is
        // used without a null check.
        sortKey = extras.getString("queryPx");//当前排序条件
        if(sortKey == null) sortKey = "";
        
        //返回按钮事件
        Button backBtn = (Button)findViewById(ViewIds.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	finish();
            }
        });
        
        //电话
        Button callBtn = (Button)findViewById(ViewIds.telBtn);
        // For channel "4" the call button loses its background and gets no listener.
        if ("4".equals(AppConfig.channel)) {
			callBtn.setBackgroundResource(0);
		} else {
			callBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try{
						String telno = AppSettings.getTelephone(SortListActivity.this);
						Intent intent = new Intent("android.intent.action.CALL", Uri.parse(telno));
						startActivity(intent);
					}catch(Exception e){					
					}
				}
			});
		}
        
        // setOverScrollMode exists only from API level 9, hence the guard.
        if (AppSettings.getSdkVersion() >= 9){
        	getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }


	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = this.getIntent();
		Bundle param = new Bundle();
		// Rows 0 and 1 send position+1, giving codes "1" and "2". Row 2 skips "3" and sends "4".
		// Tapping row 1 returns queryPx "2" with label sortNames[1].
		if(position < sortNames.length){
			if(position == 2){
				param.putString("queryPx", "4");//评价排序由高至低
			}else{
				param.putString("queryPx", "" + (position + 1));
			}
			param.putString("queryPxName", sortNames[position]);
		}else{
			// Out-of-range positions fall back to code "1" with a label that is not in sortNames.
			param.putString("queryPx", "1");  //推荐
			param.putString("queryPxName", "推荐↓");
		}
		intent.putExtras(param);
		// Result code 1, not RESULT_OK, is what the caller must check for.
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
