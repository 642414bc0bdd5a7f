/*
 * Shows organisation maps (keys jgName and jgid) in R.layout.emergency_jg_item rows, with up to
 * two tap-to-dial phone numbers per row. For each row, getView calls
 * Emergency_Jg_Contact_WebService.getJgContact synchronously with that row's jgid. It then takes
 * the number values of the first two results in 序号 order and attaches a confirmation dialog that
 * starts an android.intent.action.CALL intent. changeData replaces the list through setList, which
 * turns null into an empty list, and then notifies the ListView.
 */
package com.veltavio.lygsafe.officalOA.dao;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Emergency_Jg_Adapter extends BaseAdapter {
	private Context  context;
	private List<HashMap<String, String>> list;
	private LayoutInflater inflater;
	private ListView listView;

	/**
	 * 应急机构列表的适配器
	 *
	 */
	public Emergency_Jg_Adapter(Context context,
			  List<HashMap<String, String>> list) {
		this.context = context;
		this.list = list;
		this.listView=listView;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 设置list
	 *
	 */
	public void setList(List<HashMap<String, String>> list) {
		// A null argument becomes an empty list, so after setList getCount returns 0 rather than
		// failing.
		if (list != null) {
			this.list = list;
		} else {
			System.out.println("sbsbsbsbsbssbs");
			this.list = new ArrayList<HashMap<String, String>>();
		}
	}

	/**
	 * 改变list的数据内容
	 *
	 */
	public void changeData(List<HashMap<String, String>> list) {
		// setList must run before notifyDataSetChanged so the redraw reads the new list.
		setList(list);
		this.notifyDataSetChanged();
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
		// Ids come from the map's content hash, so rows with equal entries share an id.
		return list.get(position).hashCode();
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.emergency_jg_item, parent, false);
		}
		
		TextView txt_jg_name = (TextView) ViewHolder.get(convertView,R.id.txt_jg_name);
		TextView txt_jg_contact = (TextView) ViewHolder.get(convertView,R.id.txt_jg_contact);
		TextView txt_jg_contact2 = (TextView) ViewHolder.get(convertView,R.id.txt_jg_contact2);
		// Resetting text and listeners first matters because a recycled row would otherwise keep
		// the previous organisation's numbers when this one has fewer than two, or none.
		txt_jg_contact.setText("");
		txt_jg_contact.setOnClickListener(null);
		txt_jg_contact2.setText("");
		txt_jg_contact2.setOnClickListener(null);

		
		final String jgName=list.get(position).get("jgName");
		txt_jg_name.setText(jgName);

		final String jgid=list.get(position).get("jgid");
		
		// Rows without a jgid skip the lookup and keep the cleared contact views. The query
		// selects id and 号码 where 类型='电话' for this organisation, ordered by 序号, with single quotes
		// in jgid doubled; e.g. 7'1 becomes 7''1.
		if(jgid!=null&&!jgid.equals("")){
			// 转义单引号，防止拼接进查询语句时被注入
			List<HashMap<String, String>> contactList=Emergency_Jg_Contact_WebService.
					getJgContact("id,号码", " 应急通讯录机构联系方式 where 类型='电话' and 机构ID='"+jgid.replace("'", "''")+"'  order by 序号",
            context.getResources().getString(R.string.url));
			
			if(contactList!=null&&contactList.size()>0){


				// Index 0 holds the lowest 序号 because of the order by; a zero-length number is
				// shown as empty text and gets no listener.
				final String contact=contactList.get(0).get("number");
				txt_jg_contact.setText(contact);

				if(contact.length()>0){
					txt_jg_contact.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							new AlertDialog.Builder(context)
							.setTitle("拨号提示：")
							.setIcon(R.drawable.make_phone)
							.setMessage("您确定拨打"+ jgName+"的"+contact+"号码吗？") 
							.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								@Override 
								public void onClick(DialogInterface dialog,int which) 
								{
										Intent intent = new Intent();
								        intent.setAction("android.intent.action.CALL");
								        // The dial happens only after the user confirms; e.g.
								        // contact 12345 gives tel:12345.
								        intent.setData(Uri.parse("tel:"+contact));
								        context.startActivity(intent);
								} 
							}) 
							.setNegativeButton("取消",new DialogInterface.OnClickListener() 
							{ 
								@Override 
								public void onClick(DialogInterface dialog,int which) 
								{ 
									dialog.dismiss();
								} 
							}).show();
							}
						});
}

				// Only index 1 is used for the second view, so with three results the third number
				// is never shown.
				if(contactList.size()>1){
					final String contact01=contactList.get(1).get("number");
					if(contact01.length()>0){
						txt_jg_contact2.setText(contact01);
						txt_jg_contact2.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								new AlertDialog.Builder(context)
								.setTitle("拨号提示：")
								.setIcon(R.drawable.make_phone)
								.setMessage("您确定拨打"+ jgName+"的"+contact01+"号码吗？") 
								.setPositiveButton("确定",new DialogInterface.OnClickListener() {
									@Override 
									public void onClick(DialogInterface dialog,int which) 
									{
											Intent intent = new Intent();
									        intent.setAction("android.intent.action.CALL");
									        intent.setData(Uri.parse("tel:"+contact01));
									        context.startActivity(intent);
									} 
								}) 
								.setNegativeButton("取消",new DialogInterface.OnClickListener() 
								{ 
									@Override 
									public void onClick(DialogInterface dialog,int which) 
									{ 
										dialog.dismiss();
									} 
								}).show();
								}
							});
					}
			
				}else{
					txt_jg_contact2.setText("");
				}
				
			}else{
				txt_jg_contact.setText("");
			}
			
		}
		
		
		return convertView;
	}

}
