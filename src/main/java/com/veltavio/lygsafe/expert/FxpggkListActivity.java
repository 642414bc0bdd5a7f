/*
 * Shows the signed-in expert's risk assessment and control projects as a paged list, and lets the
 * user filter, page through and open them. On each resume it reads the ID number from the
 * application object, resets the ten-row window and runs MyTask2. MyTask2's background step builds
 * a query with GetSql from the filter fields and paging bounds and sends it through WsGetFxpggk.
 * The result replaces the list and is handed to the adapter. The filter popup writes fwdx, xmlx
 * and xmss and starts a fresh query, load-more shifts the window by ten and appends, and tapping a
 * row opens one of two detail screens based on its dqzt value.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.expert.adapter.FxpggkListAdapter;
import com.veltavio.lygsafe.expert.ws.WsGetFxpggk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FxpggkListActivity extends Activity {
	/**用于分页--------------------开始 */
	private int rowStart = 1;// 记录从第几条开始读
	/**
	 * Together with rowStart this forms an inclusive window over the query's ROW_NUMBER values,
	 * which start at 1; load-more moves both bounds by ten, so the second page is rows 11 to 20.
	 */
	private int rowEnd = 10; // 记录到哪一条结束用于分页
	/**用于分页--------------------结束 */
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>(); // 存储要添加到listView的每一条信息
	/**
	 * Created in onResume around the list reference of that moment; later full reloads give it new
	 * data through changeData instead of building a new adapter.
	 */
	private FxpggkListAdapter adapter;
	private ImageButton leftBtn;
	private RefreshListView listView;
	private String url;
	private TextView title, empty;
	private MyApplication myApplication;
	/**
	 * The expert's ID number taken from MyApplication; GetSql matches it anywhere inside the
	 * expert ID column with LIKE.
	 */
	private String sfzh;
	private Button shaixuan;
	
	/**筛选条件*/
	private Context context = FxpggkListActivity.this;
	private Spinner sp1;
	private ArrayAdapter<String> adapter1;
	
	/**筛选条件*/
	private String fwdx = "";//服务对象
	private String xmlx = "";// 项目类型
	private String xmss = "";// 实施类型
	private View line;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fxxpggk_list);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Views are looked up again on every resume, so the fields point at the current layout
		// before the adapter and listeners are attached.
		setupView();
		rowStart = 1;// 记录从第几条开始读
		rowEnd = 10; // 记录到哪一条结束用于分页
		// The task's onPostExecute runs on the main thread after this method returns, so the
		// adapter created below already exists when results arrive.
		new MyTask2().execute();
		adapter = new FxpggkListAdapter(FxpggkListActivity.this, list);
		System.out.println("adapter:" + adapter);
		listView.setAdapter(adapter);
		listView.setEmptyView(empty);
		listView.setDivider(null);
		addListener();
	}
	
	private void setupView() {
		url = getString(R.string.url);
		title = (TextView) findViewById(R.id.common_title);
		title.setText("风险评估管控列表");
		myApplication = (MyApplication) getApplication();
		sfzh = myApplication.getSfzh();
		line = findViewById(R.id.line);

		shaixuan = (Button) findViewById(R.id.btn_shaixuan);
		listView = (RefreshListView) findViewById(R.id.listView1);
		empty = (TextView) findViewById(R.id.noSmsData);
		leftBtn = (ImageButton) findViewById(R.id.left_btn);
	}
	
	/**获得显示结果的sql语句*/
	private String GetSql() {
		// 查找数据库的语句
		String sql = "( select ROW_NUMBER() over(order by 是否提交 asc,发起时间 desc) as number,"
				+ "id,项目类型,服务对象,项目实施时间,CONVERT(varchar(100), 发起时间, 23) as 项目发起时间"
				+ " from 安全风险管理预防流程 where 1=1 ";

		// 有筛选情况
		if (fwdx.equals("") == false)// 通过服务对象筛选，单引号转义防止注入
			sql = sql + " and 服务对象 like '%" + fwdx.trim().replace("'", "''") + "%' ";
		// An explicit type narrows the rows to that one value; empty or 全部类型 instead limits them
		// to the three types the spinner offers.
		if (xmlx.equals("") == false && !xmlx.equals("全部类型")) {
			sql = sql + " and 项目类型='" + xmlx.trim() + "' ";
		} else {
			sql = sql + " and (项目类型='事故隐患排查' "
					+ "or 项目类型='风险辨识评估' " + "or 项目类型='重点风险管控')";
		}
		
		// 已实施 keeps rows that have an implementation time; empty or 未实施 keeps submitted, approved
		// rows without one; any other non-empty value adds no status condition. With all filters
		// empty, the query lists approved, unimplemented projects of the three types.
		if (xmss.equals("") == false && !xmss.equals("未实施")) {
			if(xmss.equals("已实施")){
				sql = sql + " and 项目实施时间 is not null";
			}
		} else {
			sql = sql + " and 是否提交='1' and 项目实施时间 is null and 审核结果='审核通过'";
		}
		sql = sql + " and 专家身份证号  like '%" + sfzh + "%'";
		// ************分页实现的sql**************
		sql = sql + " )b where number between '" + rowStart
				+ "' and '" + rowEnd + "' ";
		// The result is a parenthesized subquery aliased b, followed by a filter on its row
		// numbers; with rowStart 11 and rowEnd 20 it ends in "where number between '11' and '20'",
		// the second page ordered by 是否提交 ascending, then newest 发起时间.
		return sql;
	}
	
	/**
	 * 添加监听事件
	 */
	private void addListener() {
		leftBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FxpggkListActivity.this.onBackPressed();// 返回
				FxpggkListActivity.this.overridePendingTransition(
						R.anim.push_right_in, R.anim.push_right_out);// 返回动画
			}
		});
		
		//筛选按钮监听事件
		shaixuan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Filters are cleared before the popup opens, so each popup session starts from
				// the defaults; if the popup is closed without confirming, the cleared values are
				// used by the next query.
				fwdx = "";
				xmlx = "";
				xmss = "";
				showWindow(); 
			}

		});

		// listView的点击事件
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The clicked position is one higher than the list index, so position 1 reads
				// entry 0; rows whose dqzt is neither 未实施 nor 已实施 open nothing.
				if (list.get(position-1).get("dqzt").equals("未实施")){
					Intent intent = new Intent(FxpggkListActivity.this,FxpggkInfoActivity.class);
					intent.putExtra("id", list.get(position-1).get("id"));
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}else if (list.get(position-1).get("dqzt").equals("已实施")){
					// Implemented items go to the checking screen, also keyed by the row id.
					Intent intent = new Intent(FxpggkListActivity.this,FxpggkInfoCheckActivity.class);
					intent.putExtra("id", list.get(position-1).get("id"));
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			}
		});

		// 下拉刷新
		listView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh does not query again: it waits two seconds, redraws the current
				// rows and ends the refresh state.
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						// 保持两秒的刷新状态
						SystemClock.sleep(2000);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}

				}.execute();
			}

			// 加载更多，再线程中执行耗时操作----开始
			@Override
			public void onLoadMoring() {
				new AsyncTask<Void, Void, List<HashMap<String, String>>>() {
					// Captures which list object is current when loading starts; if a filter or
					// resume reload replaces list meanwhile, the page is dropped instead of being
					// appended to the new data.
					private final List<HashMap<String, String>> target = list;

					@Override
					protected List<HashMap<String, String>> doInBackground(Void... params) {
						// 保持两秒的刷新状态
						SystemClock.sleep(2000);
						/**设置分页读取的起始条数---开始*/
						rowStart = rowStart + 10;
						// The window moves before the query is built, so the first load-more asks
						// for rows 11 to 20.
						rowEnd = rowEnd + 10;
						/**设置分页读取的起始条数---结束*/
						List<HashMap<String, String>> list03 = WsGetFxpggk
								.getFxpggkList(GetSql(), url);
						return list03;
					}

					@Override
					protected void onPostExecute(List<HashMap<String, String>> list03) {
						if (target == list) {
							int num = list03.size();
							// Rows are appended in the order returned, after the ones already
							// shown.
							for (int i = 0; i < num; i++) {
								list.add(list03.get(i));
							}
						}
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}

				}.execute();
			}
			// 加载更多，再线程中执行耗时操作----结束
		});
	}
	
	// 显示筛选条件的方法
	private void showWindow() {

		final PopupWindow p = new PopupWindow(FxpggkListActivity.this);

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.popuwindow_fxpggk_list,
				null);
		sp1 = (Spinner) contentView.findViewById(R.id.sp_xmlx);
		final EditText et_riqi  =(EditText) contentView.findViewById(R.id.et_fwdx);
		final TextView accept = (TextView) contentView.findViewById(R.id.wss);
		final TextView cancel = (TextView) contentView.findViewById(R.id.yss);
		final TextView filterReset = (TextView) contentView.findViewById(R.id.filter_reset);
		final TextView filterSure = (TextView) contentView.findViewById(R.id.filter_sure);
		View view = contentView.findViewById(R.id.popup_goods_noview);
		
		sp1.setPrompt("项目类型");
		// The spinner index maps straight into this array, so index 0 stores 全部类型, which GetSql
		// treats the same as no type filter.
		final String []s1 = {"全部类型","事故隐患排查","风险辨识评估","重点风险管控"};
		adapter1 = new ArrayAdapter<String>(context,R.layout.simple_spinner_item,s1);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp1.setAdapter(adapter1);
		sp1.setOnItemSelectedListener(new OnItemSelectedListener()

		{
			@Override  
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {			
				xmlx = s1[position];
				System.out.println(">>>>>>项目类型=="+xmlx);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});		
		
		sp1.setVisibility(View.VISIBLE);
		
		accept.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The two status buttons form a toggle pair: the chosen one gets the selected
				// background and white text, the other returns to the plain shape and gray text.
				xmss = "未实施";
				accept.setBackgroundResource(R.drawable.edittext_shape_select);
				accept.setTextColor(0xffffffff);
				cancel.setBackgroundResource(R.drawable.edittext_shape);
				cancel.setTextColor(0xff888888);
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				xmss = "已实施";
				cancel.setBackgroundResource(R.drawable.edittext_shape_select);
				cancel.setTextColor(0xffffffff);
				accept.setBackgroundResource(R.drawable.edittext_shape);
				accept.setTextColor(0xff888888);
			}
		});
		filterReset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset returns the spinner to index 0 and clears the text and status; empty and
				// 全部类型 both mean no type filter, so the spinner callback and the line below agree.
				// The list stays as it is until a query runs.
				sp1.setSelection(0);
				et_riqi.setText("");
				xmlx = "";
				xmss = "";
				accept.setBackgroundResource(R.drawable.edittext_shape);
				accept.setTextColor(0xff888888);
				cancel.setBackgroundResource(R.drawable.edittext_shape);
				cancel.setTextColor(0xff888888);
			}
		});
		
		filterSure.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				//滑动显示搜索框时，软件盘会自动出现，点击确定隐藏
					InputMethodManager imm = (InputMethodManager) v.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et_riqi.getWindowToken(), 0);							
					p.dismiss();
					
				// A confirmed filter restarts paging at the first ten rows and reads the typed
				// service target before the background query is built.
				rowStart = 1;// 记录从第几条开始读
				rowEnd = 10; // 记录到哪一条结束用于分页
				fwdx = et_riqi.getText().toString().trim();
				// MyTask2 does not read this argument; its doInBackground calls GetSql again with
				// the current fields.
				new MyTask2().execute(GetSql());
			}
		});

		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				p.dismiss();
			}
		});
		p.setContentView(contentView);
		p.setWidth(LayoutParams.MATCH_PARENT);
		p.setHeight(LayoutParams.MATCH_PARENT);
		// The literal is octal zero, so the background color is 0, fully transparent.
		ColorDrawable dw = new ColorDrawable(0000000000);
		p.setBackgroundDrawable(dw);
		p.setFocusable(true);
		p.setOutsideTouchable(false);// 设置为false即点击PopupWindow外部区域无效
		// Opens below the line view, at the full width and height set above.
		p.showAsDropDown(line);
		p.update();
	}
	/**
	 * Loads the first page for the current filters: the background step queries through
	 * WsGetFxpggk, and onPostExecute replaces list with the result and passes it to the adapter.
	 */
	class MyTask2 extends
			AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			list = result;
			System.out.println(">>>>>list" + list + "");
			// Both branches pass the result to the adapter; an empty or null result also shows the
			// no-data warning.
			if(list != null && list.size() > 0){
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
			}else{
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
				IsEmptyTool.warnMessage(FxpggkListActivity.this.context, "无数据或网络异常！");	
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected List<HashMap<String, String>> doInBackground(
				String... params) {
			// Reads the filter and paging fields at run time on the background thread, so changes
			// made after execute() but before this runs are included.
			List<HashMap<String, String>> list01 = WsGetFxpggk
					.getFxpggkList(GetSql(), url);
			
			return list01;
		}

	}
}
