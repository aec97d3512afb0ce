/*
 * Supplies the rows of the hotel detail list for HotelInfoActivity and switches its content on the
 * activity's currentTab string: "1" for room offers, "2" for six fixed description sections, "3"
 * for guest comments and "4" for photos. It keeps no data of its own: every count and row is read
 * live from the activity's roomList, commentList, photoList and loaders, so the activity must
 * update those fields before the adapter is notified. Each branch that draws a row inflates a new
 * view instead of reusing the recycled one. Taps inside rows go to HotelInfoFinishListener,
 * CallHotelClickListener and HotelImageClickListener, which reach the activity through this
 * adapter's activity field.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytetec.hotel.base.DrawableIds;
import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.util.AppConfig;

import java.util.Map;

public class HotelInfoAdapter extends BaseAdapter {
	/**
	 * This field is package-visible so the listeners and the image callback built from this
	 * adapter can read the activity's data and start activities from it.
	 */
	final HotelInfoActivity activity;
	
	private LayoutInflater inflater;
	
	/**
	 * The inflater comes from the context argument, while every data read goes through the
	 * activity argument.
	 */
	public HotelInfoAdapter(HotelInfoActivity mainActivity , Context paramContext) {
        
		activity = mainActivity;
        
        inflater = LayoutInflater.from(paramContext);
        
    }
	
    /**
     * Returns null when the room list is null, empty or no longer than position. With three rooms,
     * positions 0 to 2 give maps and position 3 gives null.
     */
    public Map<String,Object> getRoomMap(int position) {
        if (activity.roomList != null && activity.roomList.size()>0) {
            if (position < activity.roomList.size())
				return activity.roomList.get(position);
        }

        return null;
    }
    
    /**
     * Row count depends on the tab. Comments and photos give their list size, or zero when the
     * list is null or empty, and any unknown tab value gives zero.
     */
    @Override
    public int getCount() {
        	if ("1".equals(activity.currentTab)) { 
        		 // A non-null but empty room list gets exactly one row, the not-found panel built
        		 // in getView, but only while roomListLoader exists and its loadState is 1.
        		 // Otherwise the list is blank, and a null list also counts as zero.
        		 if (activity.roomList != null && activity.roomList.size()<1) {
                	 if ((activity.roomListLoader != null && activity.roomListLoader.loadState == 1))
                		 return 1;
                     else
                         return 0;
                 } else {
                     return (activity.roomList != null ? activity.roomList.size() : 0);
                 }
        	} else if ("2".equals(activity.currentTab)) {
        		// The count is fixed at six to match the six cases of the description switch in
        		// getView.
        		return 6;
        	} else if ("3".equals(activity.currentTab)) {
        		return (activity.commentList != null && activity.commentList.size()>=1 ? activity.commentList.size() : 0);
        	} else if ("4".equals(activity.currentTab)) {
        		return (activity.photoList != null && activity.photoList.size()>=1 ? activity.photoList.size() : 0);
        	} else {
        		return 0;
        	}
    }

    /**
     * Reads only from the room list whatever the current tab is, and returns null past its end.
     */
    @Override
    public Object getItem(int paramInt) {
        return getRoomMap(paramInt);
    }

    /**
     * The position doubles as the id, so ids move when rows are added or removed.
     */
    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    /**
     * Builds one row for the current tab. When no branch applies, for example a comment position
     * past the end of commentList, the view passed in is returned unchanged, and that view may be
     * null.
     */
    @Override
    public View getView(final int position, View paramView, ViewGroup paramViewGroup) {
    	if ("1".equals(activity.currentTab)) {

    		// This is the same condition as the placeholder case in getCount, so the single
    		// counted row lands here as the not-found panel.
    		if (activity.roomList != null && activity.roomList.size()==0 && activity.roomListLoader != null && activity.roomListLoader.loadState == 1) {
                paramView = inflater.inflate(LayoutIds.hotelinfo_roomnofind, null);
                
                Button backButton = (Button)paramView.findViewById(ViewIds.toBackBtn);
                Button callButton = (Button)paramView.findViewById(ViewIds.telCallBtn);
        		
                // The back button closes the detail screen through HotelInfoFinishListener.
                backButton.setOnClickListener(new HotelInfoFinishListener(this));
                
        		// When the channel is "4", the call button's background is cleared, no click
        		// listener is attached, and the title tells the user to go back and retry instead.
        		if ("4".equals(AppConfig.channel)) {
        			callButton.setBackgroundResource(0);
        			((TextView)paramView.findViewById(ViewIds.nofindtitle)).setText("没有找到客房，请返回重试。");
                } else {
                	callButton.setOnClickListener(new CallHotelClickListener(this));
                }
        	} else if (position < activity.roomList.size()) {
        		// The room map is also stored as the row's tag, so code holding the view can read
        		// the room data back.
        		Map<String,Object> roomMap = this.getRoomMap(position);
	        	paramView = inflater.inflate(LayoutIds.hotelinfo_roomlist, null);
	        	paramView.setTag(roomMap);
	        	
	        	TextView roomTitle = (TextView)paramView.findViewById(ViewIds.roomName);
	        	
	        	// The plan name is appended only when it is present, non-empty and not "不含早". With
	        	// title Deluxe and plan name Breakfast the text reads "Deluxe-Breakfast". If the
	        	// title is null, the layout's default text stays.
	        	if (roomMap.get("planname") != null && !"".equals((String)roomMap.get("planname")) && !"不含早".equals((String)roomMap.get("planname"))) {
	        		if (roomMap.get("title") != null) {
	        			roomTitle.setText(((String)roomMap.get("title")) + "-" + ((String)roomMap.get("planname")));
	        		}
	        	} else {
	        		if (roomMap.get("title") != null) {
	        			roomTitle.setText((String)roomMap.get("title"));
	        		}
	        	}
	        	
	        	TextView allNeedCard = (TextView)paramView.findViewById(ViewIds.allNeedCard);
	        	
	        	// Only the string "1" shows "需担保"; any other value, including null, clears the
	        	// label.
	        	if (roomMap.get("allNeedCard") != null && "1".equals((String)roomMap.get("allNeedCard"))) {
	        		allNeedCard.setText("需担保");
	        	} else {
	        		allNeedCard.setText("");
	        	}
	        	
	        	TextView areaFloor = (TextView)paramView.findViewById(ViewIds.areafloor);
	        	TextView adslBed = (TextView)paramView.findViewById(ViewIds.adslbed);
	        	
	        	String adslStr = "";
				// Each detail field starts empty, so a missing or empty value adds nothing before
				// its unit label.
				if (roomMap.get("adsl") != null && !"".equals((String)roomMap.get("adsl"))) {
					// "&nbsp;" and the literal text "null" are removed from every detail field
					// before display.
					adslStr = ((String)roomMap.get("adsl")).replaceAll("&nbsp;", "").replaceAll("null","");
				}
				String bedStr = "";
				if (roomMap.get("bed") != null && !"".equals((String)roomMap.get("bed"))) {
					bedStr = ((String)roomMap.get("bed")).replaceAll("&nbsp;", "").replaceAll("null","");
					// Bed text longer than 16 characters is cut to its first 16 and marked with
					// "*". A 20-character description becomes 16 characters plus the asterisk.
					if (bedStr.length() > 16) {
						bedStr = bedStr.substring(0,16) + "*";
					}
				}
				
				String areaStr = ""; 
				
				if (roomMap.get("area") != null && !"".equals((String)roomMap.get("area"))) {
					areaStr = ((String)roomMap.get("area")).replaceAll("&nbsp;", "").replaceAll("null","");
					// An area of exactly "0" is blanked, but the unit label below is still
					// appended.
					if (areaStr.equals("0")) {
				    	areaStr = "";
				    }
				}
				
				String floorStr = "";
				
				if (roomMap.get("floor") != null && !"".equals((String)roomMap.get("floor"))) {
					floorStr = ((String)roomMap.get("floor")).replaceAll("&nbsp;", "").replaceAll("null","");
				}
				
				// Unit labels are always added, so a room with no area and no floor shows "平米 层".
				areaFloor.setText(areaStr + "平米 " + floorStr + "层");
				adslBed.setText(adslStr + " 宽带  " + bedStr);
	        	
	        	TextView menshiPrice = (TextView)paramView.findViewById(ViewIds.menshiPrice);
	        	// A missing menshi value is joined as the text "null" by string concatenation.
	        	menshiPrice.setText("门市" + (String)roomMap.get("menshi") + "元");
	        	
	        	TextView roomPrice = (TextView)paramView.findViewById(ViewIds.roomPrice);
	        	
	        	// A price of "×" marks a full room: the text becomes "满房" and the booking image is
	        	// hidden with INVISIBLE, which keeps its space. A priceCode other than RMB,
	        	// matched in any letter case, is shown as a suffix at 14sp, so 50 with USD reads
	        	// "50USD". A null priceCode also takes that branch.
	        	if ("×".equals((String)roomMap.get("price"))) {
	        		roomPrice.setText("满房");
	        		((ImageView)paramView.findViewById(ViewIds.booktitle)).setVisibility(View.INVISIBLE);
	        		roomPrice.setTextSize(16);
	        	} else if (!"RMB".equalsIgnoreCase((String)roomMap.get("priceCode"))) {
	        		roomPrice.setText((String)roomMap.get("price") + (String)roomMap.get("priceCode"));
	        		roomPrice.setTextSize(14);
	        	} else {
	        		roomPrice.setText((String)roomMap.get("price") + "元");
	        		roomPrice.setTextSize(16);
	        	}
        	}
        } else if ("2".equals(activity.currentTab)) {
        	// Each of the six positions pairs a fixed heading with one getter of
        	// descriptionLoader.hotelInfo as listed below; for example, position 1 shows "交通指南"
        	// over getMenshi(). Without a descriptionLoader every section shows its heading over
        	// an empty body.
        	paramView = inflater.inflate(LayoutIds.hotelinfo_desc, null);
        	
        	TextView hotelTitle = (TextView)paramView.findViewById(ViewIds.hotelTitle);
        	TextView hotelDesc = (TextView)paramView.findViewById(ViewIds.hotelDesc);
        	
        	String titleStr = "";
        	String descContext = "";
        	
        	switch(position) {
        		case 0:
        			titleStr = "酒店介绍";
        			if (activity.descriptionLoader != null)
        				descContext = activity.descriptionLoader.hotelInfo.getStar();
        			break;
        		case 1:
        			titleStr = "交通指南";
        			if (activity.descriptionLoader != null)
        				descContext = activity.descriptionLoader.hotelInfo.getMenshi();
        			break;
        		case 2:
        			titleStr = "交通状况";
        			if (activity.descriptionLoader != null)
        				descContext = activity.descriptionLoader.hotelInfo.getImageUrl();
        			break;
        		case 3:
        			titleStr = "服务设施";
        			if (activity.descriptionLoader != null)
        				descContext = activity.descriptionLoader.hotelInfo.getScore();
        			break;
        		case 4:
        			titleStr = "餐饮服务";
        			if (activity.descriptionLoader != null)
        				descContext = activity.descriptionLoader.hotelInfo.getLatitude();
        			break;
        	    case 5:
        			titleStr = "支持卡类";
        			if (activity.descriptionLoader != null)
        				descContext = activity.descriptionLoader.hotelInfo.getLongitude();
        			break;
       			// While getCount returns 6 this case is not reached; if it were, the row would
       			// show an empty heading and body.
       			default:
       				break;
        	}
        	
        	hotelTitle.setText(titleStr);
        	hotelDesc.setText(descContext);
        	
        } else if ("3".equals(activity.currentTab)) {
        	// A comment row is inflated only for a position inside commentList; otherwise the
        	// incoming view is returned.
        	if (activity.commentList != null && activity.commentList.size()>0 && position < activity.commentList.size()) {
	        	paramView = inflater.inflate(LayoutIds.hotelinfo_comment, null);
	        	
	        	TextView userName = (TextView)paramView.findViewById(ViewIds.commentUsername);
	        	TextView commentTime = (TextView)paramView.findViewById(ViewIds.commentTime);
	        	TextView commentContent = (TextView)paramView.findViewById(ViewIds.commentContent);
	        	ImageView haopingImage  = (ImageView)paramView.findViewById(ViewIds.commentHaopingImage);
	        	
	        	userName.setText((String)activity.commentList.get(position).get("username"));
	        	commentTime.setText((String)activity.commentList.get(position).get("time"));
	        	commentContent.setText((String)activity.commentList.get(position).get("content"));
	        	
	        	String df_haoping = (String)activity.commentList.get(position).get("df_haoping");

	        	// Ratings map to icons: "1" gives the good icon, "-1" the bad icon, and "0", a
	        	// missing value or anything else the common icon.
	        	if (df_haoping == null)
	        		df_haoping = ""; 
	        	
	        	if ("1".equals(df_haoping)) {
	        		haopingImage.setBackgroundResource(DrawableIds.icon_goodview);
	        	} else if ("0".equals(df_haoping)) {
	        		haopingImage.setBackgroundResource(DrawableIds.icon_commonview);
	        	} else if ("-1".equals(df_haoping)) {
	        		haopingImage.setBackgroundResource(DrawableIds.icon_badview);
	        	} else {
	        		haopingImage.setBackgroundResource(DrawableIds.icon_commonview);
	        	}
	        	
        	}
        } else if ("4".equals(activity.currentTab)) {
	        	// A photo row is inflated only for a position inside photoList; otherwise the
	        	// incoming view is returned.
	        	if (activity.photoList != null && activity.photoList.size()>0 && position < activity.photoList.size()) {
		        	paramView = inflater.inflate(LayoutIds.hotelinfo_imglist, null);
		        	
		        	TextView hotelImgName = (TextView)paramView.findViewById(ViewIds.hotelImgName);
		        	
		        	if (position < activity.photoList.size())
		        		hotelImgName.setText((String)activity.photoList.get(position).get("title"));
		        	
		        	// Every photo row overwrites the activity's shared levelImage field, so after
		        	// drawing it holds the image view of the last row built. The loader and click
		        	// listener below receive this row's own view, because they read the field
		        	// right after it is set.
		        	activity.levelImage = (ImageView)paramView.findViewById(ViewIds.hotelImg);
		        	// The default hotel image shows until a loaded drawable replaces it.
		        	activity.levelImage.setImageResource(DrawableIds.hotel_default_img);
	        	
	        	
		        	// Sends the row's pic160 URL, its image view and a HotelImageCallback to the
		        	// loader. A non-null return is applied at once with the same 160 by 120 layout
		        	// the callback uses, and a null return leaves the default image shown here.
		        	Drawable paramDrawable = ImageLoader.loadDrawable((String)activity.photoList.get(position).get("pic160"), activity.levelImage, new HotelImageCallback(this));
			        	
	        		if (paramDrawable != null) {
	        			activity.levelImage.setImageDrawable(paramDrawable);
	        			
	        			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(160,120);
	    		        params.gravity = Gravity.CENTER_HORIZONTAL;
	    		        params.topMargin = 10;
	    		        activity.levelImage.setLayoutParams(params);
	    		        activity.levelImage.setScaleType(ScaleType.FIT_CENTER);
	    		        
	        		}
	        		// Tapping any photo opens the viewer with the activity's whole photo array,
	        		// not only this picture.
	        		activity.levelImage.setOnClickListener(new HotelImageClickListener(this));
	        	
	        	}
        }
    	
    	return paramView;
    }
    
}
