/*
 * Applies hotel list results to HotelListActivity on the thread whose Looper created the handler.
 * Message 1 parses the activity's responseBody, reports an error or an empty result by toast, sets
 * the title with the hotel count and refreshes the list. Message 2 only refreshes the list from
 * the activity's current data.
 */
package com.sytetec.hotel.base.hotel;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class HotelListHandler extends Handler {
	final HotelListActivity activity;
	HotelListHandler(HotelListActivity mainActivity){
		activity = mainActivity;
	}
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			// 解析数据并填充适配器显示
			activity.parseHotelList(activity.responseBody);

			// A non-empty errorMessage left by parseHotelList is shown instead of the no-results
			// hint, which appears only when totalCount is the string "0".
			if (!"".equals(activity.errorMessage)) {
				Toast
						.makeText(activity, activity.errorMessage,
								Toast.LENGTH_LONG).show();
			} else {
				// 没有符合条件的酒店时提示重新查询
                if ("0".equals(activity.totalCount)) {
                    Toast
							.makeText(
									activity,
									"没有符合条件的酒店，请重新查询。",
									Toast.LENGTH_LONG).show();
                }
			}

            // When nearHotelFlag is "Y", the title drops the city name: 12 results show "附近酒店
            // 12家" instead of "上海酒店 12家".
            if ("Y".equals(activity.nearHotelFlag)) {
            	activity.titleView.setText("附近酒店  " + activity.totalCount + "家");
            } else {
            	activity.titleView.setText(activity.cityName + "酒店 " + activity.totalCount + "家");
            }

			// The adapter is created on the first message that arrives. Later messages keep it and
			// notify it of the new data.
			if (activity.hotelAdapter == null) {

				activity.hotelAdapter = new HotelListAdapter(activity,
						activity);

                activity.setListAdapter(activity.hotelAdapter);
			} else {
				// The list view is hidden around notifyDataSetChanged and shown again within this
				// same call.
				activity.getListView().setVisibility(View.GONE);
				activity.hotelAdapter.notifyDataSetChanged();
				activity.getListView().setVisibility(View.VISIBLE);
			}

			break;

		case 2:

            if (activity.hotelAdapter == null) {

				activity.hotelAdapter = new HotelListAdapter(activity,
						activity);

                activity.setListAdapter(activity.hotelAdapter);
			} else {
				activity.getListView().setVisibility(View.GONE);
				activity.hotelAdapter.notifyDataSetChanged();
				activity.getListView().setVisibility(View.VISIBLE);
			}

			break;
		}

	}
}
