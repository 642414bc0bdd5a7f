package com.veltavio.lygsafe.universal.safe.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.ViewHolder;
import com.veltavio.lygsafe.universal.safe.dao.DBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 危险化学品列表：按简称的首字母排序分组，点击进入该化学品的说明页。
 * 数据来自随应用发布的化学品库（raw/chemical，表chemical：name名称，jc简称即说明页的文件名）。
 */
public class ChemicalListActivity extends Activity {
	private TextView textview_title;
	private ImageButton leftBtn;
	private ListView city_list;
	private TextView btn_more;
	private PopupWindow popupWindow;
	private List<HashMap<String, String>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chemical_list);
		setupView();
		addListener();
	}

	private void setupView() {
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("危险化学品");
		leftBtn = (ImageButton) findViewById(R.id.left_btn);
		btn_more = (TextView) findViewById(R.id.btn_more);
		city_list = (ListView) findViewById(R.id.city_list);
		list = getChemicals();
		city_list.setAdapter(new ChemicalAdapter(this, list));
	}

	/**
	 * 读取化学品库，按简称排序
	 */
	private List<HashMap<String, String>> getChemicals() {
		List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
		// 首次使用时把raw中的库复制到应用目录
		DBManager dbManager = new DBManager(this);
		dbManager.openDateBase();
		dbManager.closeDatabase();

		SQLiteDatabase db = null;
		Cursor cs = null;
		try {
			db = SQLiteDatabase.openDatabase(DBManager.DB_PATH + "/" + DBManager.DB_NAME,
					null, SQLiteDatabase.OPEN_READONLY);
			cs = db.rawQuery("select name,jc from chemical order by jc", null);
			while (cs.moveToNext()) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("name", cs.getString(cs.getColumnIndex("name")));
				map.put("jc", cs.getString(cs.getColumnIndex("jc")));
				items.add(map);
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			if (cs != null) {
				cs.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return items;
	}

	// 简称的首字母（大写），不是字母时为#
	private static String getAlpha(String jc) {
		if (jc == null || jc.trim().length() == 0) {
			return "#";
		}
		char c = jc.trim().charAt(0);
		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
			return String.valueOf(c).toUpperCase(Locale.ENGLISH);
		}
		return "#";
	}

	private void addListener() {
		city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ChemicalListActivity.this, ChemicalShowDetailActivity.class);
				intent.putExtra("jc", list.get(position).get("jc"));
				intent.putExtra("name", list.get(position).get("name"));
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		btn_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showWindow(v);
			}
		});
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}

	// 危险化学品常识（chemical_more）弹出窗口
	private void showWindow(View parent) {
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		if (popupWindow == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.chemical_more, null);
			popupWindow = new PopupWindow(view, wm.getDefaultDisplay().getWidth(),
					wm.getDefaultDisplay().getHeight() / 5 * 4);
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 150);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 化学品列表的适配器：首字母变化时在该行上方显示字母
	 */
	private static class ChemicalAdapter extends BaseAdapter {
		private Context context;
		private List<HashMap<String, String>> list;

		ChemicalAdapter(Context context, List<HashMap<String, String>> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.chemical_list_item, parent, false);
			}
			TextView alpha = ViewHolder.get(convertView, R.id.alpha);
			TextView txt_name = ViewHolder.get(convertView, R.id.txt_name);
			String currentAlpha = getAlpha(list.get(position).get("jc"));
			String previewAlpha = position > 0 ? getAlpha(list.get(position - 1).get("jc")) : " ";
			if (!currentAlpha.equals(previewAlpha)) {
				alpha.setVisibility(View.VISIBLE);
				alpha.setText(currentAlpha);
			} else {
				alpha.setVisibility(View.GONE);
			}
			txt_name.setText(list.get(position).get("name"));
			return convertView;
		}
	}
}
