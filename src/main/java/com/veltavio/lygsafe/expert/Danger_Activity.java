/*
 * Shows a paged list of hazardous-chemical catalogue rows fetched from a web service through SQL
 * text built in GetSql, and lets the user filter it by category, name and alias in a popup.
 * onCreate builds the views, starts MyTask2 for the first window of rows and attaches
 * NewDangerAdapter to the refreshing list. Loading more moves the row window forward and appends
 * the result, while confirming the popup resets the window to rows 1 to 10 and replaces the list.
 * The filter fields whplb, whpm and whpbm and the pageIndex/pageSize window are shared state:
 * GetSql reads them, and the popup and the load-more task write them.
 */
package com.veltavio.lygsafe.expert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.crashManager.danger.dao.NewDangerAdapter;
import com.veltavio.lygsafe.crashManager.danger.dao.WsGetNewDanger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 危化品目录
 */
public class Danger_Activity extends Activity{
	
	 private TextView title;
	 private ImageButton leftBtn;
	 private NewDangerAdapter adapter;
	 private ArrayAdapter<String> adapter1;
	 private View line;
	 private Button shaixuan;
	 private String url;
	private RefreshListView listView;
	/**
	 * These are the lower and upper row numbers of the BETWEEN window in GetSql, not a page number
	 * and a size. They start at rows 1 to 10, and each load-more adds 10 to both, giving 11 to 20,
	 * then 21 to 30.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> map = null;
	
	private Spinner sp1;
	/**
	 * A filter value is added to the query only when it is non-empty; an empty string means no
	 * condition on that column.
	 */
	private String whplb = "";
	private String whpm = "";
	private String whpbm = "";
	private Context context = this;
	
	private TextView empty;//  表示没有数据时显示的布局
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_danger_fragment1);
		
		// setupView must run first: it fills url, which MyTask2 reads, and listView, which the
		// lines below use.
		setupView();
		
		//先加载数据
		new MyTask2().execute();	
		//设置适配器
		adapter = new NewDangerAdapter(context, list);
		System.out.println("adapter:"+adapter);
		listView.setAdapter(adapter);
		listView.setEmptyView(empty);
		
		listView.setDivider(null);
		
		addListener();
		
	}
	private void setupView()
	{
		url = getString(R.string.url);
		title = (TextView) findViewById(R.id.common_title);
		title.setText("危化品目录");
		line = findViewById(R.id.line);
		shaixuan = (Button) findViewById(R.id.btn_shaixuan);
		listView = (RefreshListView) findViewById(R.id.listView1);
		empty = (TextView) findViewById(R.id.noSmsData);
		leftBtn = (ImageButton) findViewById(R.id.left_btn);
		
	}
	/**
	 * Builds a derived-table fragment that numbers the matching rows by CN编号 and keeps only rows
	 * whose 年份 equals 2015. It adds one AND clause per non-empty filter, then keeps rows numbered
	 * pageIndex through pageSize. For example, category 剧毒品 with empty name and alias on the first
	 * window ends with: where 年份='2015' and 危化品类别='剧毒品')b where number between 1 and 10.
	 */
	private String GetSql(){
		String Sql = "(select ROW_NUMBER() over(order by CN编号 asc) as number,CN编号,品名,别名,危化品类别 from 危化品 where 年份='2015' ";
		if (whplb.length()>0)//类别
   		{
			Sql += "and 危化品类别='" +whplb + "'";
   		
   		}
		if (whpm.length()>0)//品名
   		{
			Sql += "and 品名  like '%" + whpm +  "%'";
   		
   		}
		if (whpbm.length()>0)//别名
		{
			Sql += "and 别名 like '%" + whpbm +  "%'";
		}
		 Sql += ")b where number between " + pageIndex + " and " + pageSize;
		
		return Sql;
	}
	
	
	private void addListener()
	{
		// 点击返回
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Danger_Activity.this.onBackPressed();

				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
		//筛选
		shaixuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				showwindow();
				
			}
		});
		// 设置条目点击监听
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 点击之后跳转到对应的条目详细展示
				 Intent intent = new Intent(context,NewDangerInfoActivity.class);
				
				 // The list is indexed at position minus one, so the first data row is taken to
				 // sit at view position 1 of RefreshListView.
				 String cnbh = list.get(position-1).get("cnbh");
				intent.putExtra("cnbh",cnbh);
				
				startActivity(intent);
				// 改变界面切换效果
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				
			}
		});
		listView.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Pull-to-refresh does not query again. It waits two seconds off the main thread,
				// then only redraws the current list and closes the refresh indicator.
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						SystemClock.sleep(2000);
						return null;
					}

					protected void onPostExecute(Void result) {
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}

				}.execute();
			}
			
			@Override
			public void onLoadMoring() {
				new AsyncTask<Void, Void, List<HashMap<String, String>>>() {

					@Override
					protected List<HashMap<String, String>> doInBackground(Void... params) {
						SystemClock.sleep(2000);
						// Both bounds move before GetSql is called in this same background call,
						// so the request asks for the next ten rows.
						pageIndex = pageIndex + 10;
						pageSize = pageSize + 10;
						List<HashMap<String, String>> list03 = WsGetNewDanger
								.getDangerCatalogue(GetSql(),url);
						return list03;
					}

					// Rows are appended rather than replaced, so earlier rows stay visible; size()
					// is called on result, so result must not be null here.
					protected void onPostExecute(List<HashMap<String, String>> result) {
						int num = result.size();
						for (int i = 0; i < num; i++) {
							list.add(result.get(i));
						}
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}
				}.execute();
			}
		});
		
		
	}
	
	
	/**
	 * Opens a full-screen popup whose controls write the filter fields directly. The dismiss
	 * listener restores the snapshot taken below unless Confirm was pressed, so closing the popup
	 * any other way discards the changes.
	 */
	protected void showwindow() {
		
		
		PopupWindow p = new PopupWindow(context);
		final String oldLb = whplb, oldPm = whpm, oldPbm = whpbm;
		// A one-element array lets the anonymous listeners set a flag that the dismiss listener
		// reads later.
		final boolean[] confirmed = {false};
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.popuwindow_danger, null, false);
		
		final EditText et_whpm = (EditText) contentView.findViewById(R.id.et_whpm);
		final EditText et_whpbm = (EditText) contentView.findViewById(R.id.et_whpbm);
		sp1 = (Spinner ) contentView.findViewById(R.id.sp_whplb);
		
		TextView reset = (TextView) contentView.findViewById(R.id.filter_reset);
		TextView confirm = (TextView) contentView.findViewById(R.id.filter_sure);
				
		final View view = contentView.findViewById(R.id.popup_goods_noview);
		
		sp1.setPrompt("类别选择");
		final String [] s1={"全部类别","一般危化品","成品油","剧毒品","易制爆危险化学品"};
		adapter1 = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, s1);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp1.setAdapter(adapter1);
		
		sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Position 0 is 全部类别 and clears the category; every other position uses its label
				// text itself as the 危化品类别 value.
				if (position==0) {
					whplb = "";
				}else
				{
					whplb = s1[position];
				}
				System.out.println("dddddd"+position);
				System.out.println("dddddd"+whplb);
				
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		sp1.setVisibility(View.VISIBLE);
		
		//按钮监听
		//重置
		reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				  
				whpm = "";
				et_whpm.setText("");
				
				whpbm = "";
				et_whpbm.setText("");
				
				whplb = "";
				sp1.setSelection(0, true);
				
			}
		});
		
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag must be set before p.dismiss(), because dismissing triggers onDismiss,
				// which would otherwise restore the old filters.
				confirmed[0] = true;
				// Resets the window to rows 1 to 10 so the filtered result starts from its first
				// row.
				pageIndex = 1;
				pageSize = 10;
				
				p.dismiss();
				
				// 单引号转义，避免拼接进SQL时出错
				whpm = et_whpm.getText().toString().trim().replace("'", "''");
				
				whpbm = et_whpbm.getText().toString().trim().replace("'", "''");
				
				
				new MyTask2().execute();
				
			}
		});
		
		// The empty area around the form acts as a close target, since outside touches are turned
		// off below.
		view.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				p.dismiss();
				
			}
		});
		
		p.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (!confirmed[0]) {
					whplb = oldLb;
					whpm = oldPm;
					whpbm = oldPbm;
				}
			}
		});
		p.setContentView(contentView);
		p.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
		p.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置透明背景
		ColorDrawable dw = new ColorDrawable(0x00);
		p.setBackgroundDrawable(dw);
		
		// Focusable lets the two EditText fields take keyboard input; the popup is anchored just
		// below the line view.
		p.setFocusable(true);
		p.setOutsideTouchable(false);
		p.showAsDropDown(line);
		p.update();
		
	}
	
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// The field is replaced with the fetched list, which later item clicks and load-more
			// appends use. Both branches hand the list to the adapter; a null or empty result also
			// shows a warning.
			list = result;
			System.out.println(">>>>>list"+String.valueOf(list));
			
			if (list != null && list.size() > 0) {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();

			} else {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
				IsEmptyTool.warnMessage(context,"无数据或网络异常！");
		
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			
			// GetSql runs here in the background, using the filters and row window current at that
			// moment.
			List<HashMap<String, String>> list01 = WsGetNewDanger
					.getDangerCatalogue(GetSql(),url);

			return list01;

		}

	}
	

}
