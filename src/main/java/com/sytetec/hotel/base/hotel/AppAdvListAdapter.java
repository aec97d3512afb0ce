/*
 * Feeds a list of app entries to a ListView, with each row showing a name, a description and an
 * icon. Row data comes from the maps in the owning AppAdvListActivity's advList, looked up by
 * position. getCount reads that list's size on every call, so the rows follow the activity's
 * current list. getView inflates a row once and keeps its three child views in an OrderViewHolder
 * tag. On reuse it clears them before filling, so a recycled row never shows the previous entry's
 * text or image.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.ViewIds;

import java.util.Map;

public class AppAdvListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The adapter holds no data of its own; every row is read from this activity's advList at
	 * display time.
	 */
	final AppAdvListActivity activity;
	public AppAdvListAdapter(AppAdvListActivity activity, Context context) {
		this.activity=activity;
		inflater = LayoutInflater.from(context);
	}
	public int getCount() {
		// A null list and an empty list both give 0 rows, so getView is never asked for a position
		// in either case.
		if(this.activity.advList!=null && this.activity.advList.size()>0){
			return this.activity.advList.size();
		}else{
			return 0;
		}
	}

	public Object getItem(int item) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		/*
		 * 相关显示内容的View及View中数据的初始化
		 */
		TextView textView=null;
		ImageView imageView=null;
		TextView textView2=null;
		// A recycled view without a tag is treated like a new one and inflated again, because the
		// else branch casts the tag to OrderViewHolder.
		if (convertView == null||(convertView!=null&&convertView.getTag()==null)){//第一次初始化的View执行
			/*
			 * 相关显示内容的View及View中数据的初始化
			 */
			OrderViewHolder orderViewHolder = new OrderViewHolder();
			convertView = inflater.inflate(LayoutIds.appadv_item, null);
			imageView=(ImageView) convertView.findViewById(ViewIds.appImg);
			textView = (TextView) convertView.findViewById(ViewIds.appName);
			textView2 = (TextView) convertView.findViewById(ViewIds.appDescr);
			if(imageView!=null){imageView.setImageDrawable(null);}
			if(textView!=null){textView.setText("");}
			if(textView2!=null){textView2.setText("");}
			orderViewHolder.icon=imageView;
			orderViewHolder.titleView = textView;
			orderViewHolder.subtitleView = textView2;
			convertView.setTag(orderViewHolder);
		}else{//不是第一次初始化的View进行利用viewholder减少创新实例
			OrderViewHolder orderViewHolder = (OrderViewHolder) convertView.getTag();
			if (orderViewHolder!=null) {
				imageView= (ImageView) orderViewHolder.icon;
				textView= (TextView) orderViewHolder.titleView;
				textView2= (TextView) orderViewHolder.subtitleView;
				if(imageView!=null){imageView.setImageDrawable(null);}
				if(textView!=null){textView.setText("");}
				if(textView2!=null){textView2.setText("");}
			}
		}
		// Each entry is a Map; a missing appName or appDescr leaves the cleared empty text in
		// place.
		if(textView!=null && ((Map) this.activity.advList.get(position)).get("appName")!=null){
			textView.setText(((Map) this.activity.advList.get(position)).get("appName").toString());
		}

		if(textView2!=null && ((Map) this.activity.advList.get(position)).get("appDescr")!=null){
			textView2.setText(((Map) this.activity.advList.get(position)).get("appDescr").toString());
		}
		if(imageView!=null){
	         // 获取图片的url
	         String imageUrl=(String) ((Map) this.activity.advList.get(position)).get("appImageUrl");
	         // A null or empty URL leaves the icon cleared. Otherwise ImageLoader gets the URL,
	         // the target view and a callback bound to this adapter, and a non-null return is
	         // shown at once.
	         if( ( imageUrl!=null && !"".equals(imageUrl) ) ){
	              //开始获取图片
	              Drawable cachedImage = ImageLoader.loadDrawable( imageUrl ,imageView, new SimpleImageCallback( AppAdvListAdapter.this ) );
	              if( cachedImage != null ){
	                 imageView.setImageDrawable( cachedImage );
	              }
	         }
		}
		return convertView;
	}
}
