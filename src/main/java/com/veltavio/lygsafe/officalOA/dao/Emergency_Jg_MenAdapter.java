/*
 * Binds emergency-contact maps to rows showing name, position, office phone and mobile phone. Each
 * phone field becomes tappable only when it holds a non-blank number. Tapping opens a confirmation
 * dialog, and confirming starts an ACTION_CALL intent for the trimmed number and dismisses the
 * PopupWindow given at construction, if there is one. Keys read per row are man_name,
 * man_position, man_office_phone and man_mobile_phone.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Emergency_Jg_MenAdapter extends BaseAdapter {
	private Context context;
	private List<HashMap<String, String>> list;
	private LayoutInflater inflater;
	private PopupWindow popuWindow;

	/**
	 * 应急机构人员（联系人）列表的适配器，点击号码拨号
	 *
	 * @param context
	 * @param list：人员数据
	 * @param listView：绑定的listview
	 * @param popupWindow：拨号后关闭的弹窗
	 */
	public Emergency_Jg_MenAdapter(Context context, List<HashMap<String, String>> list,
			ListView listView, PopupWindow popupWindow) {
		this.context = context;
		this.list = list;
		// May be null; setCall checks it before dismissing.
		popuWindow = popupWindow;
		inflater = LayoutInflater.from(context);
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
		// Content hash of the row map, so identical rows share an id.
		return list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.emergency_men_item, parent, false);
		}
		TextView man_name = ViewHolder.get(convertView, R.id.man_name);
		TextView man_position = ViewHolder.get(convertView, R.id.man_position);
		TextView man_office_phone = ViewHolder.get(convertView, R.id.man_office_phone);
		TextView man_mobilePhone = ViewHolder.get(convertView, R.id.man_mobilePhone);

		final String name = list.get(position).get("man_name");
		final String officePhone = list.get(position).get("man_office_phone");
		final String mobilePhone = list.get(position).get("man_mobile_phone");

		man_name.setText(name);
		man_position.setText(list.get(position).get("man_position"));
		man_office_phone.setText(officePhone);
		man_mobilePhone.setText(mobilePhone);

		// Called for both phone fields on every bind, so a recycled row always gets listeners that
		// match its current numbers.
		setCall(man_office_phone, name, officePhone);
		setCall(man_mobilePhone, name, mobilePhone);
		return convertView;
	}

	/**
	 * 号码不为空时，点击后确认拨号
	 */
	private void setCall(TextView textView, final String name, final String number) {
		// Blank or null numbers clear the listener and clickability; without this a recycled row
		// would keep dialing the previous contact's number.
		if (number == null || number.trim().equals("")) {
			textView.setOnClickListener(null);
			textView.setClickable(false);
			return;
		}
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context)
						.setTitle("拨号提示：")
						.setIcon(R.drawable.make_phone)
						.setMessage("您确定拨打" + name + " " + number + "号码吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent();
								// ACTION_CALL dials at once without the dialer's own confirmation,
								// which is why this dialog asks first; it needs the CALL_PHONE
								// permission.
								intent.setAction("android.intent.action.CALL");
								intent.setData(Uri.parse("tel:" + number.trim()));
								// Started from the adapter's context, which is expected to be an
								// Activity for this call to work without a new-task flag.
								context.startActivity(intent);
								if (popuWindow != null) {
									popuWindow.dismiss();
								}
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
			}
		});
	}
}
