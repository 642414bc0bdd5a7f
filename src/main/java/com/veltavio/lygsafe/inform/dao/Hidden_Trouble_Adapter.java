/*
 * Shows one row per report map, with its unit, a date, a status and the working days left. getView
 * picks the date field by step, and takes the status text from the single zhuangtai value shared
 * by all rows. holiday is a parallel list read at the same position, so it must have at least as
 * many entries as list. changeData swaps the status and the rows together and then redraws.
 */
package com.veltavio.lygsafe.inform.dao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Hidden_Trouble_Adapter extends BaseAdapter{

	private List<HashMap<String, String>> list;
	private Context context;
	private LayoutInflater inflater;
	private List<String> holiday;
	private String zhuangtai;
	private int step;
	public Hidden_Trouble_Adapter(Context context,List<HashMap<String, String>> list,List<String> holiday,String zhuangtai,int step){
                       this.context=context;	
                       this.list=list;
                       this.holiday=holiday;
                       this.zhuangtai=zhuangtai;
                       this.step=step;
                       inflater = LayoutInflater.from(context);
		
	}
	 /**
	  * A null list is replaced by an empty one, so getCount returns 0.
	  */
	 public void setList(List<HashMap<String, String>> list){
	    	if (list != null) {
				this.list = list;
			} else {
				this.list = new ArrayList<HashMap<String, String>>();
			}
	    }
	    /**
	     * The status and the rows are both set before notifyDataSetChanged, so the redraw uses the
	     * new values of both.
	     */
	    public void changeData(List<HashMap<String, String>> list,String zhuangtai){
	    	
	    	this.zhuangtai=zhuangtai;
	    	setList(list);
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
		// The id is the map's hash code, so rows with equal contents share an id.
		return list.get(position).hashCode();
	}
	/**
	 * 
	 * 根据步骤来显示时间和状态
	 */

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hidden_trouble_adapter, parent, false);
		}
		TextView tv_jbdx=ViewHolder.get(convertView, R.id.tv_jbdx);
		TextView tv_ddsj=ViewHolder.get(convertView, R.id.tv_ddsj);
		TextView tv_zhuangt=ViewHolder.get(convertView, R.id.tv_zhuangt);
		TextView tv_timer=ViewHolder.get(convertView, R.id.tv_timer);
		tv_jbdx.setText(list.get(position).get("jbdw"));
		//状态
		if(zhuangtai==null||zhuangtai.equals("")||zhuangtai.equals("待审")){
			tv_zhuangt.setText("待审");
		}else{
			tv_zhuangt.setText(zhuangtai);
		}
		String num=holiday.get(position);
		//距离到期时间
		if(num.equals("-1")){
			tv_timer.setText("已过期");
		}else if(num.equals("0")){
			tv_timer.setText("今日到期");
		}else{
			tv_timer.setText(num+"个工作日");
		}
		//步骤
		 if(step==1){
			// Each date value must have at least 10 characters, because only its first 10 are
			// shown.
			tv_ddsj.setText(list.get(position).get("tjsj").substring(0,10));			
		}else if(step==2){
			tv_ddsj.setText(list.get(position).get("shsj").substring(0,10));
		}else if(step==3){
			// Step 3 replaces the status set above, and its default is 未派送 instead of 待审.
			tv_ddsj.setText(list.get(position).get("ldqpsj").substring(0,10));
			if(zhuangtai==null||zhuangtai.equals("")||zhuangtai.equals("未派送")){
				tv_zhuangt.setText("未派送");
			}else{
				tv_zhuangt.setText(zhuangtai);
			}
		}else if(step==4){
			tv_ddsj.setText(list.get(position).get("tjsj").substring(0,10));
		}
		
		
		return convertView;
	}

}
