/*
 * Binds contact rows (name, mobilePhone, department, phone, judge) to the file_send_list_item
 * layout, with a checkbox per row. Check state lives in the static isSelected map, keyed by row
 * position and shared by every instance. Each constructor replaces that map and marks positions 0
 * to size-1 as false. A row whose judge value is "1" is shown checked; otherwise the checkbox
 * follows isSelected.
 */
package com.veltavio.lygsafe.inform.dao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.officalOA.dao.File_Send_ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class People_select_Adapter extends BaseAdapter {
	
	  private Context context;// 上下文对象
	  private List<HashMap<String,String>> list;// 存放集合
	  private LayoutInflater inflater;// 填充器
	  private ListView listView;
	  /**
	   * Static, so getIsSelected and setSelected reach the map of the most recently built adapter
	   * from anywhere.
	   */
	  private static HashMap<Integer,Boolean> isSelected;// 复选框集合
		
	  
	  public People_select_Adapter(Context context,List<HashMap<String,String>> list,ListView listView) {
		this.context = context;
		this.list = list;
		this.listView = listView;
		inflater = LayoutInflater.from(context);
		// 调用复选框初始化函数
		isSelected = new HashMap<Integer,Boolean>();
		initDate();

	}
	
	// 初始化isSelected的数据
    private void initDate() {
     // Seeds one false entry per row present at construction time.
     for (int i = 0; i < list.size(); i++) {
      getIsSelected().put(i, false);
     }
    }
    
    
    /**
     * 设置list值
     * @param list
     */
    public void setList(List<HashMap<String,String>> list){
     if(list != null){
      this.list = list;
     }else{
      System.out.println("sbsbsbsbsbssbs");
      this.list = new ArrayList<HashMap<String,String>>();
     }
  }

  /**
   * 改变数据及刷新
   * @param list
   */
  public void changeData(List<HashMap<String,String>> list){
     // setList swaps in the list (an empty one for null) before notifyDataSetChanged makes the
     // ListView rebind its rows.
     setList(list);
     notifyDataSetChanged();
  }

    @Override
    public int getCount() {
     return list.size();
    }

    @Override
    public Map<String,String> getItem(int position) {
     return list.get(position);
    }

    @Override
    public long getItemId(int position) {
     // Uses the row map's hashCode, so two rows with equal contents report the same id.
     return list.get(position).hashCode();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
		File_Send_ViewHolder holder = null;
		// 判断是否被缓存
		if (convertView == null) {
			/* 
			 * 导入XML布局文件 将Inflate实例化 
			 */
			convertView = this.inflater.inflate(R.layout.file_send_list_item, parent, false);
			holder = new File_Send_ViewHolder();
			holder.address_name = (TextView) convertView.findViewById(R.id.adress_name);
			holder.address_mobilePhone = (TextView) convertView.findViewById(R.id.adress_mobilePhone);
			holder.address_department = (TextView) convertView.findViewById(R.id.adress_department);
			holder.address_phone = (TextView) convertView.findViewById(R.id.adress_phone);
			holder.check_box = (CheckBox) convertView.findViewById(R.id.send_check);
			convertView.setTag(holder);
		} else {
			holder = (File_Send_ViewHolder) convertView.getTag();
		}
		
        // setChecked runs on every bind because a recycled checkbox still carries the previous
        // row's state.
        if(list.get(position).get("judge").equals("1")){
        	holder.check_box.setChecked(true);
        }else{
        	holder.check_box.setChecked(getIsSelected().get(position));
        }
	      
		
		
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
		People_select_Adapter.isSelected = isSelected;
	}


}
