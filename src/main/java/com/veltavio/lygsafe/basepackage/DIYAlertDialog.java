/*
 * One-button message dialog with chained setters. builder inflates the layout and creates the
 * Dialog, so it must be called before any setter or show, since they all use the views and dialog
 * it creates.
 */
package com.veltavio.lygsafe.basepackage;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veltavio.lygsafe.R;

/**
 * 只有一个按钮的提示框：new DIYAlertDialog(context).builder().setMsg(..).setPositiveButton(..).show()。
 */
public class DIYAlertDialog {
	private final Context context;
	private Dialog dialog;
	private TextView txt_msg;
	private Button btn_pos;

	public DIYAlertDialog(Context context) {
		this.context = context;
	}

	public DIYAlertDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		// The dialog uses AlertDialogStyle, and the inflated view becomes its whole content.
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		return this;
	}

	public DIYAlertDialog setMsg(String msg) {
		txt_msg.setText(msg);
		return this;
	}

	public DIYAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
		btn_pos.setText(text);
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs first and the dialog is dismissed after it, so the
				// listener passed in must not be null.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public DIYAlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public DIYAlertDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void show() {
		dialog.show();
	}
}
