package com.veltavio.lygsafe.universal.danger.activity;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.universal.safe.dao.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐患排查（首页"隐患排查"）：按名称查找随应用发布的危险化学品库（raw/chemical），
 * 点击一项弹出它的应急处置说明（assets中的web/<jc>.html）。
 */
public class Danger_Handle_Activity extends Activity {
	private ImageButton left_btn;
	private TextView title;
	private EditText etSearch;
	private ImageView ivDeleteText;
	private Button btnSearch;
	private ListView danger_listview1;
	private PopupWindow popupWindow;

	private List<String> names = new ArrayList<String>();
	private List<String> jcs = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_danger_handle);
		setupView();
		addListener();
	}

	private void setupView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("隐患排查");
		left_btn = (ImageButton) findViewById(R.id.left_btn);
		etSearch = (EditText) findViewById(R.id.etSearch);
		ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		danger_listview1 = (ListView) findViewById(R.id.danger_listview1);
		// 首次使用时把raw中的库复制到应用目录
		DBManager dbManager = new DBManager(this);
		dbManager.openDateBase();
		dbManager.closeDatabase();
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
		danger_listview1.setAdapter(adapter);
		search("");
	}

	/**
	 * 名称中含有key的危险化学品，key为空时列出全部
	 */
	private void search(String key) {
		names.clear();
		jcs.clear();
		SQLiteDatabase db = null;
		Cursor cs = null;
		try {
			db = SQLiteDatabase.openDatabase(DBManager.DB_PATH + "/" + DBManager.DB_NAME,
					null, SQLiteDatabase.OPEN_READONLY);
			cs = db.rawQuery("select name,jc from chemical where name like ? order by _id",
					new String[] { "%" + key + "%" });
			while (cs.moveToNext()) {
				names.add(cs.getString(cs.getColumnIndex("name")));
				jcs.add(cs.getString(cs.getColumnIndex("jc")));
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
		adapter.notifyDataSetChanged();
	}

	private void addListener() {
		// 有输入时显示清除按钮
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				ivDeleteText.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
			}
		});
		ivDeleteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etSearch.setText("");
				search("");
			}
		});
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search(etSearch.getText().toString().trim());
			}
		});
		danger_listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showWindow(view, names.get(position), jcs.get(position));
			}
		});
		left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}

	// 应急处置说明（activity_danger_handle_info）弹出窗口
	private void showWindow(View parent, String name, String jc) {
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		View view = LayoutInflater.from(this).inflate(R.layout.activity_danger_handle_info, null);
		TextView dm = (TextView) view.findViewById(R.id.dm);
		dm.setText(name);
		WebView danger_info = (WebView) view.findViewById(R.id.danger_info);
		danger_info.loadUrl("file:///android_asset/web/" + jc + ".html");
		popupWindow = new PopupWindow(view, wm.getDefaultDisplay().getWidth(),
				wm.getDefaultDisplay().getHeight() / 5 * 4);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 150);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
