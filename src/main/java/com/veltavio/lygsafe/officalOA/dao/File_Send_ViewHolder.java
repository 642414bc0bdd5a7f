/*
 * Holds the views of one contact row so File_Send_Adapter can reuse them from a recycled row's tag
 * without looking them up again.
 */
package com.veltavio.lygsafe.officalOA.dao;

import android.widget.CheckBox;
import android.widget.TextView;

public class File_Send_ViewHolder {
	public TextView address_name; // 姓名
	public TextView address_mobilePhone; // 手机号码
	public TextView address_department; // 部门
	public TextView address_phone;// 电话号码
	public CheckBox check_box;// checkBox
}
