/*
 * Feeds the order list from the activity's orders, with one row per locally stored order, or a
 * single not-found row when there are none. Each row shows the stored fields and starts a
 * background status refresh that may later rewrite its status text. Each row also wires clear,
 * call and hotel-info listeners that read the row's data back from view tags. The activity's
 * orderLoader must exist before any order row is drawn.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.util.AppSettings;

public class OrderListAdapter extends BaseAdapter {
  private LayoutInflater inflater;
  final OrderListActivity activity;
  private Map<Integer, View> viewCache = new HashMap();

  public OrderListAdapter(OrderListActivity activity, Context context) {
    this.activity = activity;
    this.inflater = LayoutInflater.from(context);
  }

  /**
   * Returns null when the list is null or empty; otherwise position must lie within the list.
   */
  public Map<String, Object> getOrderAt(int position) {
    if ((this.activity.orders != null) && (this.activity.orders.size() > 0)) {
      return (Map) this.activity.orders.get(position);
    }
    return null;
  }

  @SuppressWarnings("unchecked")
public void refreshOrders(String id) {
    this.activity.orderLoader.deleteOrder(id);
    if ((this.activity.orders != null) && (this.activity.orders.size() > 0)) {
      this.activity.orders.clear();
    }
    this.activity.orders = this.activity.orderLoader.loadOrders();
    if (this.activity.orderAdapter != null)
      this.activity.orderAdapter.notifyDataSetChanged();
  }

  public int getCount()
  {
    // With no orders the count is 1, not 0, so getView draws the single not-found row.
    if ((this.activity.orders != null) && (this.activity.orders.size() > 0))
      return this.activity.orders.size();
    return 1;
  }
  
  public Object getItem(int arg0)
  {
    return getOrderAt(arg0);
  }

  public long getItemId(int arg0)
  {
    return 0L;
  }

  @SuppressWarnings("unchecked")
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if ((this.activity.orders != null) && (this.activity.orders.size() > 0)) {
      Map order = getOrderAt(position);
      if (order != null) {
        // A new row is inflated on every call; convertView is never reused.
        convertView = inflater.inflate(LayoutIds.orderlist_item, null);

        ((TextView)convertView.findViewById(ViewIds.hotelName)).setText((String)order.get("hotelname"));
        ((TextView)convertView.findViewById(ViewIds.hotelAddr)).setText((String)order.get("hoteladdr"));

        TextView statusView = (TextView) convertView.findViewById(ViewIds.zhuangtai);
        statusView.setText((String)order.get("zhuangtai"));

        // Starts a background lookup for this order number; nothing starts when the number is
        // empty. A non-empty result is stored in the table and written into this text view.
        activity.orderLoader.refreshStatus((String)order.get("orderno"), statusView,
                new StatusTextCallback(this));

        ((TextView) convertView.findViewById(ViewIds.formid))
                .setText((String)order.get("orderno"));
        ((TextView) convertView.findViewById(ViewIds.fangxing)).setText((String)order
                .get("roomname")
                + " " + (String)order.get("roomcount") + "间");

        TextView zongjia = (TextView) convertView.findViewById(ViewIds.zongjia);
        // RMB prices, compared ignoring case, show only the amount and 元. Any other code is
        // appended, so "120" with "USD" gives "120元 USD".
        if ("RMB".equalsIgnoreCase((String)order.get("pricecode"))) {
          zongjia.setText((String)order.get("totalprice") + "元");
        } else {
          zongjia.setText((String)order.get("totalprice") + "元 " + (String)order.get("pricecode"));
        }
        ((TextView)convertView.findViewById(ViewIds.daodian)).setText((String)order.get("indate") + "  保留到：" + (String)order.get("arrivetime"));
        ((TextView)convertView.findViewById(ViewIds.lidian)).setText((String)order.get("outdate"));
        ((TextView)convertView.findViewById(ViewIds.ruzhuren)).setText((String)order.get("username") + " " + (String)order.get("usermobile"));

        Button clearOrderBtn = (Button)convertView.findViewById(ViewIds.clearOrderBtn);
        // searchText is shared by all rows and ends up holding the last rendered row's id. A null
        // id becomes "".
        activity.searchText = ((String)order.get("id"));
        if (activity.searchText == null) {
          activity.searchText = "";
        }
        // the button remembers the id of its own row
        clearOrderBtn.setTag(activity.searchText);
        clearOrderBtn.setOnClickListener(new ClearOrderClickListener(this));

        ((TextView)convertView.findViewById(ViewIds.telServiceText)).setText("方法二：拨打客服电话(" + AppSettings.getTelephoneShow(this.activity) + ")取消");
        ((Button)convertView.findViewById(ViewIds.telServiceBtn)).setOnClickListener(new OrderListServiceCallListener(this));

        TableLayout orderTableLayout = (TableLayout)convertView.findViewById(ViewIds.orderTableLayout);
        // A null hotel id or name appears as the text "null" in this tag.
        orderTableLayout.setTag((String)order.get("hotelid") + "," + (String)order.get("hotelname"));
        orderTableLayout.setOnClickListener(new OpenHotelInfoListener(this));
      }
    } else {
      // This is the single row that getCount reports when there are no orders.
      convertView = inflater.inflate(LayoutIds.orderlist_notfind, null);
    }
    return convertView;
  }
}
