/*
 * Shows progress dialogs titled with a prompt that stay open when the user touches outside them.
 * Instance methods keep one dialog per TipsTool, and cancle closes only the most recent one, since
 * each tips call replaces the field. The static tishi and close pair share a single class-wide
 * dialog: tishi dismisses any showing one before creating the next, and close cancels it and
 * clears the field.
 */
package com.veltavio.lygsafe.basepackage;

import android.app.ProgressDialog;
import android.content.Context;

public class TipsTool
{

	private Context context;
	private ProgressDialog mDialog;
	private static ProgressDialog mDialog1;
	public TipsTool(Context context)
	{
		this.context = context;

	}

	public void tips()
	{
		mDialog = new ProgressDialog(context);
		mDialog.setTitle("提示:");
		mDialog.setMessage("正在加载文件，请稍后...");
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
	}

	public void tips(String msg)
	{
		mDialog = new ProgressDialog(context);
		mDialog.setTitle("提示:");
		mDialog.setMessage(msg);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
	}
	
	public static void tishi(Context context,String msg)
	{
		if (mDialog1 != null && mDialog1.isShowing())
		{
			mDialog1.dismiss();
		}
		mDialog1 = new ProgressDialog(context);
		mDialog1.setTitle("提示:");
		mDialog1.setMessage(msg);
		mDialog1.setCanceledOnTouchOutside(false);
		mDialog1.show();
	}

	public static void close(Context context)
	{
		if (mDialog1 != null)
		{

			mDialog1.cancel();
			mDialog1 = null;
		}
	}

	public void cancle()
	{
		if (mDialog != null)
		{

			mDialog.cancel();
		}
	}

}
