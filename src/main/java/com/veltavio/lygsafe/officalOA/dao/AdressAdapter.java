/*
 * Binds contact maps (keys name, mobilePhone, department, phone) to rows of
 * R.layout.address_list_item and turns each non-empty number into a tap-to-dial action. getView
 * fills four TextViews, hides the number views when infoId is non-empty, and attaches click
 * listeners that show a confirmation AlertDialog. Confirming starts an android.intent.action.CALL
 * intent with a tel: URI and dismisses the supplied PopupWindow if there is one. changeData swaps
 * the backing list through setList, which replaces null with an empty list, then notifies the
 * ListView.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdressAdapter extends BaseAdapter {

	private Context  context;
	private List<HashMap<String, String>> list;
	private LayoutInflater inflater;

	/**
	 * When non-null and non-empty, getView hides both phone icons and both number TextViews in
	 * every row it binds.
	 */
	private String infoId;
	/**
	 * Optional; it is dismissed after a call is started, and the dismissal is skipped when it is
	 * null.
	 */
	private PopupWindow popuWindow;
	/**
	 * 通讯录列表的适配器
	 * 
	 * @param context
	 * @param list：映射数据的集合
	 * @param listView：绑定的listview
	 * @param popupWindow：拨号后关闭的弹窗
	 * @param infoId：不为空时隐藏电话
	 */
	public AdressAdapter(Context context, List<HashMap<String, String>> list,
						 ListView listView,PopupWindow popupWindow,String infoId) {
		this.context = context;
		this.list = list;
		popuWindow =popupWindow;
		this.infoId = infoId;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 设置list
	 * 
	 * @param list
	 */
	public void setList(List<HashMap<String, String>> list) {
		// A null argument is replaced by an empty ArrayList, so after setList getCount returns 0
		// instead of failing.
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
	 * @param list
	 */
	public void changeData(List<HashMap<String, String>> list) {
		// setList must run before notifyDataSetChanged so the ListView re-reads the new list.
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
		// The id is the map's content hash, so two rows with equal entries get the same id and
		// changing a map's entries changes its id.
		return list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only a null convertView is inflated; a recycled row keeps its old text, visibility and
		// listeners, which is why the listeners are cleared below before being set again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.address_list_item,
					parent, false);
		}
		TextView address_name = (TextView) ViewHolder.get(convertView,
				R.id.adress_name);
		TextView address_mobilePhone = (TextView) ViewHolder.get(convertView,
				R.id.adress_mobilePhone);
		TextView address_department = (TextView) ViewHolder.get(convertView,
				R.id.adress_department);
		TextView address_phone = (TextView) ViewHolder.get(convertView,
				R.id.adress_phone);

		ImageView phone1 = (ImageView)ViewHolder.get(convertView,
				R.id.phone1);
		ImageView phone2 = (ImageView)ViewHolder.get(convertView,
				R.id.phone2);

		final String mobilePhone = list.get(position).get("mobilePhone");
		final String phone = list.get(position).get("phone");
		final String name = list.get(position).get("name");
		final String department = list.get(position).get("department");
		
		address_name.setText(name);
		address_mobilePhone.setText(mobilePhone);
		address_department.setText(department);
		address_phone.setText(phone);
		// Example: infoId "5" hides the mobile and office numbers and their icons, leaving only
		// name and department visible.
		if(infoId!=null&&!infoId.equals("")){
			phone1.setVisibility(View.GONE);
			phone2.setVisibility(View.GONE);
			address_mobilePhone.setVisibility(View.GONE);
			address_phone.setVisibility(View.GONE);
		}

		// Clearing first stops a recycled row from dialing the previous row's mobile number when
		// this row's mobilePhone is empty.
		address_mobilePhone.setOnClickListener(null);
		// Only a non-empty number gets a listener; the comparison expects mobilePhone to be
		// non-null.
		if(!mobilePhone.equals("")){
        address_mobilePhone.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context)
				.setTitle("拨号提示：")
				.setIcon(R.drawable.make_phone)
				.setMessage("您确定拨打"+ department+" "+name+" "+mobilePhone+"号码吗？") 
				.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					@Override 
					public void onClick(DialogInterface dialog,int which) 
					{
							Intent intent = new Intent();
					        intent.setAction("android.intent.action.CALL");
					        // The call starts only after the user presses the positive button;
					        // e.g. mobilePhone 12345 gives the data URI tel:12345.
					        intent.setData(Uri.parse("tel:"+mobilePhone));
					        context.startActivity(intent);
					        if(popuWindow!=null){
								popuWindow.dismiss();
							}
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
		
		// The office number follows the same flow as the mobile number: listener cleared, set only
		// for a non-empty value, confirmation dialog, then a CALL intent with tel: plus phone and
		// popup dismissal.
		address_phone.setOnClickListener(null);
		if(!phone.equals("")){
		address_phone.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context)
				.setTitle("拨号提示：")
				.setIcon(R.drawable.make_phone)
				.setMessage("您确定拨打  "+ department+" "+name+" "+phone+"号码吗？")
				.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which)
					{
							Intent intent = new Intent();
					        intent.setAction("android.intent.action.CALL");
					        intent.setData(Uri.parse("tel:"+phone));
					        context.startActivity(intent);
							if(popuWindow!=null){
								popuWindow.dismiss();
							}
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


		return convertView;
	}
}
