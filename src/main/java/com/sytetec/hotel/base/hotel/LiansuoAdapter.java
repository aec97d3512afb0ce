/*
 * List adapter over the activity's chainList, where each entry is a map with lsid and lsname. Each
 * row shows the name after three spaces and a check icon. The icon is visible on the row whose
 * lsid equals the activity's chainId, or on the first row when chainId is empty. Rows are recycled
 * through a LiansuoViewHolder kept as the view tag.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.ViewIds;

import java.util.Map;

// 连锁品牌列表适配器
public class LiansuoAdapter extends BaseAdapter {
	final LiansuoActivity activity;
	
	private LayoutInflater inflater;

	public LiansuoAdapter(LiansuoActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	public Map getItemMap(int position) {
		return (Map) activity.chainList.get(position);
	}

	public int getCount() {
		return activity.chainList.size();
	}

	public Object getItem(int position) {
		return getItemMap(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	public View getView(int position, View convertView,
			ViewGroup parent) {
		// A position past the end of the list returns null instead of a row.
		if (position < activity.chainList.size()) {
			LiansuoViewHolder holder = null;
			TextView name = null;
			ImageView iconDuigou = null;

			// A recycled view without a holder tag is inflated afresh, just as when none is given.
			if (convertView == null || convertView.getTag() == null) {
				convertView = inflater.inflate(LayoutIds.liansuolist_item, null);
								
				name = (TextView) convertView.findViewById(ViewIds.liansuoName);
				iconDuigou = (ImageView) convertView.findViewById(ViewIds.iconGou);

				holder = new LiansuoViewHolder();
				holder.nameView = name;
				holder.iconView = iconDuigou;

				convertView.setTag(holder);
			} else {
				holder = (LiansuoViewHolder) convertView.getTag();
				iconDuigou = holder.iconView;
				name = holder.nameView;
			}
			
			String chainId = (String) ((Map) activity.chainList.get(position)).get("lsid");
			String chainName = (String) ((Map) activity.chainList.get(position)).get("lsname");
			
			if (iconDuigou != null)
			{
				// An empty chainId is shown as a check on row 0. chainId must not be null, or the
				// equals call below throws.
				if ("".equals(activity.chainId) && position == 0)
				{
					iconDuigou.setVisibility(View.VISIBLE);
				}
				else if (activity.chainId.equals(chainId))
				{
					iconDuigou.setVisibility(View.VISIBLE);
				}
				else
				{
					iconDuigou.setVisibility(View.GONE);
				}
			}
			if (name != null)
			{
				name.setText("   "+chainName);
			}
		} else {
			convertView = null;
		}
		return convertView;
	}
}
