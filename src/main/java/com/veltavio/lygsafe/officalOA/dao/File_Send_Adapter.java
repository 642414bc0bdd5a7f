/*
 * Backs a ListView of contact rows showing name, mobile, department and phone, each with a
 * checkbox, from a list of string maps. Check state lives in a static map from row position to
 * Boolean. It is filled with false for each position when the adapter is built and read by getView
 * to set each checkbox. Because the map is static, every instance and any caller of getIsSelected
 * or setSelected share one selection map. changeData swaps in a new row list and asks the list to
 * redraw.
 */
package com.veltavio.lygsafe.officalOA.dao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavio.lygsafe.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class File_Send_Adapter extends BaseAdapter {

	private Context context;
	private List<HashMap<String, String>> list;
	private LayoutInflater inflater;
	private ListView listView;

	public File_Send_Adapter(Context context,
			List<HashMap<String, String>> list,ListView listView) {
		super();
		this.context = context;
		this.list = list;
		this.listView=listView;
		this.inflater = LayoutInflater.from(context);
		// isSelected must exist before initDate runs, because initDate writes into it through
		// getIsSelected.
		isSelected = new HashMap<Integer, Boolean>();
		// 初始化数据
		initDate();

	}

	// 初始化isSelected的数据
	private void initDate() {
		// Entries are keyed by position, not by row content, so a selection follows the index even
		// if the rows behind it change.
		for (int i = 0; i <list.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	private static HashMap<Integer, Boolean> isSelected;

	/**
	 * A null list is replaced by an empty one so getCount can keep calling size.
	 */
	public void setList(List<HashMap<String, String>> list) {
		if (list != null) {
			this.list = list;	
		} else {
			System.out.println("sbsbsbsbsbssbs");
			this.list = new ArrayList<HashMap<String, String>>();
		}
	}

	public void changeData(List<HashMap<String, String>> list) {
		this.setList(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row map's hashCode, so two rows with equal contents get the same id, and
		// the id changes when a row's values change.
		return list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		File_Send_ViewHolder holder = null;
		// A new row view gets its holder stored as the tag, and a recycled view reuses that
		// holder, so findViewById runs once per view.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.file_send_list_item,
					parent, false);
			holder = new File_Send_ViewHolder();
			// 姓名
			holder.address_name = (TextView) convertView
					.findViewById(R.id.adress_name);
			// 手机号码
			holder.address_mobilePhone = (TextView) convertView
					.findViewById(R.id.adress_mobilePhone);
			// 部门
			holder.address_department = (TextView) convertView
					.findViewById(R.id.adress_department);
			// 电话号码
			holder.address_phone = (TextView) convertView
					.findViewById(R.id.adress_phone);

		
			// 得到checkbox对象
			holder.check_box = (CheckBox) convertView
					.findViewById(R.id.send_check);
			convertView.setTag(holder);
		} else {
			
			holder = (File_Send_ViewHolder) convertView.getTag();
		}
		// 根据isSelected来设置checkbox的选中状况
		holder.check_box.setChecked(getIsSelected().get(position));
	
		// Missing keys give null, which the text views show as empty text.
		String mobilePhone = list.get(position).get("mobilePhone");
		String phone = list.get(position).get("phone");
		holder.address_name.setText(list.get(position).get("name"));
		holder.address_mobilePhone.setText(mobilePhone);
		holder.address_department.setText(list.get(position).get("department"));
		holder.address_phone.setText(phone);

		return convertView;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setSelected(HashMap<Integer, Boolean> isSelected) {
		File_Send_Adapter.isSelected = isSelected;
	}

}
