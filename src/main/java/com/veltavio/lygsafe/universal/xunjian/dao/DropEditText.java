/*
 * Composite input made of an EditText and an arrow ImageView inflated from edit_layout, with a
 * ListPopupWindow anchored to the whole row. Tapping the arrow toggles the popup, and picking an
 * entry writes that adapter item's string form into the text field. The arrow ignores taps until
 * setAdapter has supplied a non-empty adapter.
 */
package com.veltavio.lygsafe.universal.xunjian.dao;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;

import com.veltavio.lygsafe.R;

/**
 * 带下拉列表的输入框：可以直接输入，也可以点右侧的箭头从列表中选一项填入。
 */
public class DropEditText extends LinearLayout {
	private EditText dropview_edit;// 输入框
	private ImageView dropview_image;// 下拉箭头
	private ListPopupWindow popupWindow;// 下拉列表
	private BaseAdapter adapter;

	public DropEditText(Context context) {
		this(context, null);
	}

	public DropEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// With attachToRoot true, the layout's views become children of this LinearLayout, which
		// is why the findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.edit_layout, this, true);
		dropview_edit = (EditText) findViewById(R.id.dropview_edit);
		dropview_image = (ImageView) findViewById(R.id.dropview_image);
		dropview_image.setImageResource(R.drawable.item_down);

		popupWindow = new ListPopupWindow(context);
		popupWindow.setAnchorView(this);
		// The popup is modal, so a tap outside closes the list instead of reaching the views
		// behind it.
		popupWindow.setModal(true);
		popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 选中的项填入输入框
				dropview_edit.setText(String.valueOf(adapter.getItem(position)));
				// Puts the cursor at the end of the filled text.
				dropview_edit.setSelection(dropview_edit.getText().length());
				popupWindow.dismiss();
			}
		});

		dropview_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null or empty adapter makes the arrow do nothing, so an empty popup is never
				// shown.
				if (adapter != null && adapter.getCount() > 0) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					} else {
						popupWindow.show();
					}
				}
			}
		});
	}

	/**
	 * 设置下拉列表的数据
	 */
	public void setAdapter(BaseAdapter adapter) {
		// The same adapter feeds the popup and the item lookup in onItemClick, so the filled text
		// always matches the tapped row.
		this.adapter = adapter;
		popupWindow.setAdapter(adapter);
	}

	/**
	 * 输入框中的内容
	 */
	public Editable getText() {
		return dropview_edit.getText();
	}
}
