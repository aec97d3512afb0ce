/*
 * Builds the hotel search result list from the shared state of HotelListActivity: its hotelList of
 * string maps, totalCount, pageNo, loadState and flags. Rows come in three kinds: a no-results row
 * with home and call buttons, a trailing load-more row, and hotel rows. Drawing the load-more row
 * starts a HotelListLoadTask for the next page. Each hotel row is filled through the activity's
 * row* view fields, which getView points at the current row's views before writing to them. So the
 * adapter and the activity must be used together on the UI thread.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.util.AppConfig;

public class HotelListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	final HotelListActivity activity;

	public HotelListAdapter(HotelListActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Counts rows from the activity's paging state. All pages count as loaded when totalCount is
	 * null, empty, "0", or no more than pageNo * 10. For example, totalCount "25" with pageNo "2"
	 * gives 25 > 20, so 20 loaded hotels show 21 rows, the last being the load-more row. With
	 * pageNo "3", 25 <= 30, so only the hotels show. A non-numeric totalCount or pageNo makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public int getCount() {
		int count = 1;

		if (this.activity.totalCount == null
				|| "".equals(this.activity.totalCount)
				|| "0".equals(this.activity.totalCount)
				|| Integer.parseInt(this.activity.totalCount) <= Integer
						.parseInt(this.activity.pageNo) * 10) {
			if (this.activity.hotelList != null
					&& this.activity.hotelList.size() > 0) {
				count = this.activity.hotelList.size();
			} else if (this.activity.loadState == 1) {

			} else {
				// This branch is reached only while loadState is not 1, meaning a load is still
				// running, so no rows show. Once loadState is 1 and the list is empty, the
				// starting count of 1 is kept for the single no-results row.
				count = 0;
			}
		} else if (this.activity.hotelList != null
				&& this.activity.hotelList.size() > 0) {
			// one extra row for the "load more" item
			count = this.activity.hotelList.size() + 1;
		} else if (this.activity.loadState == 1) {

		} else {
			count = 0;
		}

		return count;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Picks the row kind in a fixed order. First it checks for an empty list after loading
	 * finished, then the load-more position, then a hotel row. Only hotel rows set a tag, so the
	 * other two kinds are always inflated fresh.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (activity.hotelList.size() == 0 && activity.loadState == 1) {
			convertView = inflater.inflate(LayoutIds.hotellist_nofind, null);

			Button toHomeButton = (Button)convertView.findViewById(ViewIds.toHomeBtn);
			Button callButton = (Button)convertView.findViewById(ViewIds.telCallBtn);

			toHomeButton.setOnClickListener(new ToHomeClickListener(this));

			// On channel "4" the call button gets no click listener, and its background is
			// cleared.
			if("4".equals(AppConfig.channel)) {
				callButton.setBackgroundResource(0);
			} else {
				callButton.setOnClickListener(new HotelListCallClickListener(this));
			}
		} else if (position == this.activity.hotelList.size()) {
			// Position equal to the list size exists only when getCount added the extra load-more
			// row.
			convertView = inflater.inflate(LayoutIds.hotellist_more, null);
			if (this.activity.loadState == 1) {
				// Setting loadState to 0 before starting the task means a repeated draw of this
				// row does not start a second load for the same page. HotelListLoadTask sets it
				// back to 1 when done.
				this.activity.loadState = 0;
				// Setting refreshFlag to "Y" makes HotelListLoadTask.onPreExecute skip its
				// progress dialog for paging loads.
				this.activity.refreshFlag = "Y";
				this.activity.pageNo = ""
						+ (Integer.parseInt(this.activity.pageNo) + 1);

				HotelListLoadTask hotelListLoadTask = new HotelListLoadTask(
						this.activity);
				hotelListLoadTask.execute((Void) null);
			}
		} else {
			ViewHolder holder = null;

			// A recycled view is reused only if it carries a ViewHolder tag. Views from the
			// no-results or load-more rows have no tag and are replaced.
			if (convertView == null
					|| (convertView != null && convertView.getTag() == null)) {
				holder = new ViewHolder();
				if (this.activity.locationEnabled) {
					convertView = inflater.inflate(LayoutIds.hotellist_item,
							null);
					this.activity.rowHotelImage = ((ImageView) convertView
							.findViewById(ViewIds.hotelImg));
					this.activity.rowHotelImage.setImageDrawable(null);
				} else {
					convertView = inflater.inflate(
							LayoutIds.hotellist_item_noimage, null);
				}

				// These activity fields act as the current-row pointers. Everything below writes
				// through them, so they must point at this row's views before filling starts.
				this.activity.rowNameText = ((TextView) convertView
						.findViewById(ViewIds.hotelName));
				this.activity.rowPriceText = ((TextView) convertView
						.findViewById(ViewIds.hotelPrice));
				this.activity.rowAreaText = ((TextView) convertView
						.findViewById(ViewIds.shangyequ));
				this.activity.rowLevelImage = ((ImageView) convertView
						.findViewById(ViewIds.hotelLevelImg));
				this.activity.rowRatingText = ((TextView) convertView
						.findViewById(ViewIds.haopingpercent));

				// Fields are blanked because later steps set rating, area and level only when data
				// is present. Without this, a row would keep text from a fresh layout or an
				// earlier row.
				this.activity.rowNameText.setText("");
				this.activity.rowPriceText.setText("");
				this.activity.rowAreaText.setText("");
				this.activity.rowRatingText.setText("");

				this.activity.rowLevelImage.setImageDrawable(null);

				holder.levelImage = this.activity.rowLevelImage;
				holder.nameText = this.activity.rowNameText;
				holder.priceText = this.activity.rowPriceText;
				holder.areaText = this.activity.rowAreaText;
				holder.ratingText = this.activity.rowRatingText;
				if (this.activity.rowHotelImage != null) {
					holder.hotelImage = this.activity.rowHotelImage;
				}

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

				if (holder != null) {
					this.activity.rowLevelImage = holder.levelImage;
					this.activity.rowNameText = holder.nameText;
					this.activity.rowPriceText = holder.priceText;
					this.activity.rowAreaText = holder.areaText;
					this.activity.rowRatingText = holder.ratingText;
					if (holder.hotelImage != null) {
						this.activity.rowHotelImage = holder.hotelImage;
					}

					this.activity.rowNameText.setText("");
					this.activity.rowPriceText.setText("");
					this.activity.rowAreaText.setText("");
					this.activity.rowRatingText.setText("");

					this.activity.rowLevelImage.setImageDrawable(null);

					if (this.activity.rowHotelImage != null) {
						this.activity.rowHotelImage.setImageDrawable(null);
					}
				}
			}

			this.activity.rowNameText
					.setText((String) this.activity.hotelList
							.get(position).get("name"));
			this.activity.rowPriceText
					.setText(((String) this.activity.hotelList
							.get(position).get("price")) + "元起");

			String haopingpercent = (String) this.activity.hotelList.get(position)
					.get("haopingpercent");
			// The rating line is written only when the "haopingpercent" value is non-empty, so
			// otherwise it stays blank.
			if (haopingpercent != null && !"".equals(haopingpercent)) {
				this.activity.rowRatingText.setText("好评:" + haopingpercent);
			}
			String distance = (String) this.activity.hotelList.get(position)
					.get("juli");

			if (distance != null && !"".equals(distance)) {
				// When nearHotelFlag is "Y", the distance is shown as measured from the user.
				// Otherwise it is measured from keyName. If keyName is empty, the area text stays
				// blank even though a distance exists.
				if ("Y".equals(this.activity.nearHotelFlag)) {
					this.activity.rowAreaText.setText(distance + "公里 离您");
				} else if (this.activity.keyName != null
						&& !"".equals(this.activity.keyName)) {
					this.activity.rowAreaText.setText(distance + "公里 离"
							+ this.activity.keyName);
				}
			} else {
				String area = (String) this.activity.hotelList.get(position)
						.get("area");
				// With no distance, the "area" value is shown, and a fixed placeholder replaces a
				// null or empty area.
				if (area == null || "".equals(area)) {
					area = "不详";
				}
				this.activity.rowAreaText.setText(area);
			}

			// Level strings "1" to "5" map to levelIcons[0] to levelIcons[4]. Any other value
			// leaves the level image cleared.
			if ("1".equals((String) this.activity.hotelList.get(position)
					.get("level"))) {
				this.activity.rowLevelImage.setImageResource(this.activity.levelIcons[0]);
			} else if ("2".equals((String) this.activity.hotelList
					.get(position).get("level"))) {
				this.activity.rowLevelImage.setImageResource(this.activity.levelIcons[1]);
			} else if ("3".equals((String) this.activity.hotelList
					.get(position).get("level"))) {
				this.activity.rowLevelImage.setImageResource(this.activity.levelIcons[2]);
			} else if ("4".equals((String) this.activity.hotelList
					.get(position).get("level"))) {
				this.activity.rowLevelImage.setImageResource(this.activity.levelIcons[3]);
			} else if ("5".equals((String) this.activity.hotelList
					.get(position).get("level"))) {
				this.activity.rowLevelImage.setImageResource(this.activity.levelIcons[4]);
			}

			if (this.activity.locationEnabled && this.activity.rowHotelImage != null) {
				Drawable cachedImage = null;
				String url = (String) this.activity.hotelList
						.get(position).get("image");

				if (url != null && !"".equals(url)) {
					// A drawable returned right away is set at once. ListImageCallback sets the
					// drawable on the passed view whenever it is called back.
					cachedImage = ImageLoader.loadDrawable(url,
							this.activity.rowHotelImage, new ListImageCallback(this));

					if (cachedImage != null) {
						this.activity.rowHotelImage.setImageDrawable(cachedImage);
					}
				}
			}
		}

		return convertView;
	}
}
