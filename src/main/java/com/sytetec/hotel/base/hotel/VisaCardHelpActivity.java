/*
 * Help screen listing title and description entries parsed from an XML resource. onCreate wires
 * the title bar buttons, fills helpItems through loadHelpItems, and only then builds and attaches
 * VisaCardHelpAdapter over this activity. Tapping a row stores its position in selectedPosition
 * and notifies the adapter, so the rows are rebuilt with the new selection.
 */
package com.sytetec.hotel.base.hotel;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.sytetec.hotel.base.ArrayIds;
import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.util.AppConfig;
import com.sytetec.hotel.base.util.AppSettings;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VisaCardHelpActivity extends ListActivity {
	private VisaCardHelpAdapter helpAdapter;
	
	List<Map<String,Object>> helpItems = new ArrayList<Map<String,Object>>();
	/**
	 * -1 means no row has been tapped yet. onListItemClick sets it to the tapped position.
	 */
	int selectedPosition = -1;


	/**
	 * Walks the pull parser event by event until END_DOCUMENT and adds one map per help start tag.
	 * The first attribute becomes title and the second descr, so attribute order in the resource
	 * matters: a help tag with attributes X then Y yields title X and descr Y. On a parse or I/O
	 * error, items read so far are kept, and finally always closes the parser.
	 */
	private void loadHelpItems(){
		XmlResourceParser parser = getResources().getXml(ArrayIds.visahelp);
		try {
			while(parser.getEventType() != XmlPullParser.END_DOCUMENT){
				if(parser.getEventType() == XmlPullParser.START_TAG){
					String tagName = parser.getName();
					if("help".equals(tagName)){
						Map<String,Object> item = new HashMap<String,Object>();
						item.put("title", parser.getAttributeValue(0));
						item.put("descr", parser.getAttributeValue(1));
						helpItems.add(item);
					}
				}
				// Advances on every pass, including non-matching events; without it the loop would
				// never reach END_DOCUMENT.
				parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			parser.close();
		}
	}
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
        setContentView(LayoutIds.visacardhelp);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,LayoutIds.visacardhelp_title);
        
        Button backBtn = (Button)findViewById(ViewIds.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	finish();
            }
        });
        
        Button telBtn = (Button)findViewById(ViewIds.telBtn);
        // For channel "4" the tel button loses its background and gets no listener.
        if ("4".equals(AppConfig.channel)) {
        	telBtn.setBackgroundResource(0);
		} else {
			telBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try{
						String telno = AppSettings.getTelephone(VisaCardHelpActivity.this);
						Intent intent = new Intent("android.intent.action.CALL", Uri.parse(telno));
						startActivity(intent);
					}catch(Exception e){					
					}
				}
			});
		}
        
        // Called once per activity instance. loadHelpItems only appends, so a second call would
        // list every entry twice.
        loadHelpItems();
        
        helpAdapter = new VisaCardHelpAdapter(this,this);
        setListAdapter(helpAdapter);

        // setOverScrollMode exists only from API level 9, hence the guard.
        if (AppSettings.getSdkVersion() >= 9){
        	getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }
    
    @Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		this.selectedPosition = position;
		// Only the selection changes; notifyDataSetChanged makes the list request its row views
		// again.
		helpAdapter.notifyDataSetChanged();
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
