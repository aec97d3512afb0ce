/*
 * Feeds VisaCardHelpActivity.helpItems into a list, one row per map, showing every row's "title"
 * but the "descr" only for the row at activity.selectedPosition. The adapter keeps no data of its
 * own; count and items are read from the activity on each call, so changes there appear once the
 * list asks for views again.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.ViewIds;

import java.util.Map;

// 帮助类适配器
// 第一步：建一个类，继承 BaseAdapter ，他里面的属性和方法，挨个重写
public class VisaCardHelpAdapter extends BaseAdapter {

    // 第一步：先拿到主类
    final VisaCardHelpActivity activity;
    
    // 布局填充器（里面的几个方法最重要）
    private LayoutInflater inflater;

    // 第二步：写构造方法
    // 参数：主体类，和 代表应用当前状态的那个类
    public VisaCardHelpAdapter(VisaCardHelpActivity activity, Context context) {                
        this.activity= activity;
        inflater= LayoutInflater.from(context);
    }

	// 第三步：编写 获取数据的方法
    // 参数：位置
    public Map<String, Object> getItemData(int position) {
        // 主体类.数据源[i]（那里是个list，每一个list里面是个map），这样就得到了这条数据
        return activity.helpItems.get(position);
    }

    // 第四步：重写 获取 Item的个数的方法
    public int getCount() {
        // 如果 主类中的数据源 里面有数据，就返回数据源的个数；否则就是0个
        if ((activity.helpItems != null) && (activity.helpItems.size() > 0))
            return activity.helpItems.size();
        else
            return 0;
    }

    // 第五步：重写 获取 Item的几个方法
    public Object getItem(int position) {
        return getItemData(position);
    }
    /**
     * Every row reports id 0, so rows cannot be told apart by id.
     */
    public long getItemId(int position) {
        return 0;
    }

    // 最重要的方法，在这里写具体的布局的操作
    // 参数是：当前在第几项，Item布局，父布局
    public View getView(int position, View convertView, ViewGroup parent){
    	// 同样要先拿到数据，赋给map
        Map<String, Object> item = getItemData(position);

        // A null map returns the given convertView unchanged; otherwise a new row is inflated on
        // each call and convertView is not reused.
        if (item != null) {
        	// 通过 第一步 纲领性的布局填充器，填充布局，代表 helpTitle 这一项数据
        	convertView = inflater.inflate(LayoutIds.visacardhelp_item, null);
            // 然后就是在 convertView 找 textView，这里面就有显示文字的 “图层”
            TextView helpTitle = (TextView) convertView.findViewById(ViewIds.helpTitle);
            TextView helpdescr = (TextView) convertView.findViewById(ViewIds.helpdescr);

            // 布局找到了，开始填充内容
            // 先获取这一项的文字内容
        	// 找到map 里面叫做 title 的 文字部分
            String title = item.get("title") != null ? (String) item.get("title") : "";
            // A missing "title" or "descr" entry shows as empty text.
            String descr = item.get("descr") != null ? (String) item.get("descr") : "";
            
            // 为 title 填上内容
            helpTitle.setText(title);
            
            // For example with selectedPosition 2, row 2 shows its description while rows 0, 1 and
            // 3 hide it.
            if (activity.selectedPosition == position) {
                helpdescr.setVisibility(View.VISIBLE);
                helpdescr.setText(descr);
            } else {
                helpdescr.setVisibility(View.INVISIBLE);
                // INVISIBLE alone still reserves space, so the height is also set to 0 to collapse
                // the row to its title.
                helpdescr.setHeight(0);
            }
        }

        return convertView;
    }
}
