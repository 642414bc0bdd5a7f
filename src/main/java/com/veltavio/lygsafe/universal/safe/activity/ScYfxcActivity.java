/*
 * Shows a prevention-publicity list read from a bundled JSON asset. getNearBy parses the asset
 * into a list of maps, and setupView hands that list to a YfxcAdapter. Tapping a row flips that
 * row's selected flag in the adapter's static flag map and redraws the list. A "more" button opens
 * a popup sized from the display, and the back button or back key leaves with the right-push
 * animation.
 */
package com.veltavio.lygsafe.universal.safe.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.universal.safe.adapter.YfxcAdapter;
import com.veltavio.lygsafe.universal.safe.dao.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScYfxcActivity extends Activity {
	TextView textview_title;
	private ImageButton btn_back;
	TextView btn_more;
	private ListView listView;

	/**
	 * Each map holds the keys title, image and content, filled from the JSON fields ask, image and
	 * answer.
	 */
	private List<HashMap<String, String>> list;
	private YfxcAdapter yfxcAdapter;
	private View view;
	private PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.sc_yfxc);
		setupView();
		addListener();
	}

	// 为视图加载数据
	private void setupView() {
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("预防宣传");
		btn_back = (ImageButton) findViewById(R.id.left_btn);
		btn_more = (TextView) findViewById(R.id.btn_more);
		listView = (ListView) findViewById(R.id.lt_yfxc_content);
		// getNearBy must run before the adapter is built, because that is where list is created.
		getNearBy();
		yfxcAdapter = new YfxcAdapter(this, list, listView);
		listView.setAdapter(yfxcAdapter);
		yfxcAdapter.changeData(list);
	}

	/**
	 * The list is created before parsing and each row is added only after all three fields are
	 * read. For example, if the third object has no answer field, the stack trace is printed and
	 * the list keeps the first two rows. Invalid JSON at the top level leaves the list empty.
	 */
	protected void getNearBy() {
		String json = TextUtil.getJosn(this, "yfxc/datas/yfxc.secure");
		list = new ArrayList<HashMap<String, String>>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("title", jsonObject.getString("ask"));
				map.put("image", jsonObject.getString("image"));
				map.put("content", jsonObject.getString("answer"));
				list.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 为视图注册监听器
	private void addListener() {
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				YfxcAdapter.ViewHolder holder = (YfxcAdapter.ViewHolder) arg1.getTag();
				// 改变CheckBox的状态
				boolean flag = YfxcAdapter.getIsSelected().get(arg2);
				if (flag) {
					YfxcAdapter.getIsSelected().put(arg2, false);
				} else {
					YfxcAdapter.getIsSelected().put(arg2, true);
				}
				yfxcAdapter.notifyDataSetChanged();
			}
		});

		btn_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the field makes showWindow inflate a new popup on every tap instead of
				// reusing the old one.
				popupWindow = null;
				showWindow(v);
			}
		});

		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ScYfxcActivity.this.onBackPressed();
				ScYfxcActivity.this.overridePendingTransition(
						R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}

	private void showWindow(View parent) {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int xPos = wm.getDefaultDisplay().getWidth();
		// The division runs first and drops the remainder. A display 1920 pixels tall gives 1920/5
		// = 384, times 4 = 1536, while one 1001 pixels tall gives 200*4 = 800.
		int yPos = wm.getDefaultDisplay().getHeight() / 5 * 4;
		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.machine, null);
			popupWindow = new PopupWindow(view, xPos, yPos);
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// Setting a background drawable along with outside-touchable lets a touch outside the
		// popup dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// With NO_GRAVITY the popup is placed at x 0 and y 150 in the window and spans the full
		// display width.
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 150);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			onBackPressed();
			ScYfxcActivity.this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
