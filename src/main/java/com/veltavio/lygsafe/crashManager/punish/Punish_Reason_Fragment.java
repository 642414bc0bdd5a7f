/*
 * Shows a searchable, paged list of administrative penalty causes joined with their laws, plus a
 * popup with the discretion rows of a tapped entry. On creation it builds a first-page query and,
 * if the network is up, loads it with MyTask2, whose result replaces the adapter data. The search
 * button rebuilds the query from the spinner and two text fields and restarts at page one.
 * Load-more increments index and appends the next page, using queryType and mark to repeat the
 * last query's filters, while pull-to-refresh only waits two seconds and redraws.
 */
package com.veltavio.lygsafe.crashManager.punish;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.CheckNet;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.basepackage.TipsTool;
import com.veltavio.lygsafe.basepackage.Utility;
import com.veltavio.lygsafe.crashManager.punish.dao.PunishReasonAdapter;
import com.veltavio.lygsafe.crashManager.punish.dao.PunishReasonContentAdapter;
import com.veltavio.lygsafe.crashManager.punish.dao.Punish_Reason_Content_WebService;
import com.veltavio.lygsafe.crashManager.punish.dao.Punish_Reason_WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Punish_Reason_Fragment extends Fragment {

	private RefreshListView listView;
	private List<HashMap<String, String>> list;
	private Button btn_punish_search;
	private Spinner spin_law_type;
	private String[] array;
	private PunishReasonAdapter adapter;
	private PopupWindow popupWindow;
	private View view;
	private EditText edit_lawName;
	private EditText edit_punishName;
	private String lawName;
	private String punishName;
	/**
	 * Follows the spinner as it changes; it only affects queries once the search button copies it
	 * into queryType.
	 */
	private String lawType = "全部";
	// 当前列表所属的法律类型
	private String queryType = lawType;
	private String sql;
	private MyTask2 task;
	private ListView punish_content_list;
	private PunishReasonContentAdapter contentAdapter;
	//提示框工具类
	private TipsTool tipsTool;
	private String url;

	/**
	 * Zero-based page number read by getSql, with VIEW_COUNT rows per page; mark is 1 until a
	 * search runs and 2 afterwards, telling load-more whether to reuse the typed name filters.
	 */
	private int index = 0;
	private int VIEW_COUNT = 7;
	private int mark = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.punish_reason, container, false);
		setupView();
		addListener();
		return view;
	}

	private void setupView() {
		url = getResources().getString(R.string.url);
		listView = (RefreshListView) view.findViewById(R.id.punish_list);
		btn_punish_search = (Button) view.findViewById(R.id.btn_punish_search);
		spin_law_type = (Spinner) view.findViewById(R.id.spin_law_type);
		edit_lawName = (EditText) view.findViewById(R.id.edit_lawName);
		edit_punishName = (EditText) view.findViewById(R.id.edit_punishName);
		// An AsyncTask can be executed only once, so this instance serves the first load and each
		// search creates its own MyTask2.
		task = new MyTask2();
		
		//初始化提示框工具类
		tipsTool = new TipsTool(getActivity());
		
		// 创建数组保存字符串
		array = new String[] { "全部", "法律", "行政法规", "地方性法规", "部门法规" };
		// 将数组中的数据绑定到Spinner上
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(),
				R.layout.simple_spinner_item, array);

		spin_law_type.setAdapter(adapter1);

		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // 设置下拉列表的风格

		// 初始化适配器时将list集合的数据传递进来
		list = new ArrayList<HashMap<String, String>>();

		// First query: all law types, no name filters, index 0, which selects rows 1 to 7.
		sql = getSql(lawType,"","");

		// 在UI线程执行一个适配器，填充listView,
		adapter = new PunishReasonAdapter(getActivity(), list);
		listView.setAdapter(adapter);

		// 判断是否有网络，没有网络则弹出警告界面进行显示
		if (CheckNet.isConnect(getActivity())) {
			//在执行下载数据操作之前，开始提示框
			tipsTool.tips();
			// The tips dialog opened here is closed in MyTask2.onPostExecute on both success and
			// empty results.
			task.execute(sql);
		} else {
			// 弹出一个Dialog对话框
			// 参数：（Context上下文对象）
			new AlertDialog.Builder(getActivity())
			// 设置弹出窗口的标题
					.setTitle("网络异常")
					// 设置提示内容
					.setMessage("网络连接失败,请确认网络连接")
					// 并设置一个确定按钮，此处的onClick是一个事件，
					// 参数是(点击事件的实例,和 用户在对话框点击了哪一个按钮)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// 点击确定后，直接打开系统用于设置网络的程序
									getActivity()
											.startActivity(
													new Intent(
															Settings.ACTION_WIRELESS_SETTINGS));

								}
							})
					// 设置一个取消按钮，参数是（按钮上的标题，点击事件）
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// 当点击取消后，关闭当前对话框并结束页面
							dialog.dismiss();
							// Cancelling closes the dialog and finishes the host activity as well.
							getActivity().finish();
						}
					}).show();// 显示出来，如果不写show(),窗口不会显示。
		}
	}

	private void addListener() {

		spin_law_type
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View view,
							int position, long id) {
						// Only records the choice; no query runs until the search button is
						// pressed.
						lawType = array[position];
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		btn_punish_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lawName = edit_lawName.getText().toString();
				punishName = edit_punishName.getText().toString();

				// Resets paging to the first page and switches load-more to the filtered query
				// under the law type chosen now.
				index = 0;
				mark = 2;
				queryType = lawType;

				sql = getSql(lawType, lawName, punishName);

				MyTask2 task2 = new MyTask2();
				task2.execute(sql);

			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Cleared so showWindow always builds a new popup filled with the tapped row's
				// data.
				popupWindow = null;
				// Positions are offset by one against list: position p shows entry p-1, and
				// positions outside 1..list.size() do nothing.
				if (position < 1 || position > list.size()) {

				} else {
					showWindow(view, list.get(position - 1));
				}

			}
		});

		listView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {

				// Refresh fetches nothing; it sleeps two seconds off the UI thread, then redraws
				// the current data and ends the refresh state.
				AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						// Android系统Sleep的方法，是不会释放对象锁的
						SystemClock.sleep(2000);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();

					}
				};
				task.execute(new Void[] {});

			}

			@Override
			public void onLoadMoring() {

				// Advances the page before building the query, e.g. index 1 selects rows 8 to 14.
				index++;
				if(mark==1){
					sql = getSql(queryType,"","");
				}else{
					sql = getSql(queryType,lawName,punishName);
				}
				// A final copy is captured by the background task, so a later change to sql cannot
				// alter this request.
				final String loadSql = sql;
				AsyncTask<Void, Void, List<HashMap<String, String>>> task = new AsyncTask<Void, Void, List<HashMap<String, String>>>() {
					@Override
					protected List<HashMap<String, String>> doInBackground(Void... params) {
						// Android系统Sleep的方法，是不会释放对象锁的
						SystemClock.sleep(2000);

						List<HashMap<String, String>> list03 = Punish_Reason_WebService
								.getPunishLawInfo(loadSql, url);
						return list03;
					}

					@Override
					protected void onPostExecute(List<HashMap<String, String>> list03) {
						// New rows are appended after the existing ones, then the adapter is
						// notified and the loading state ends.
						int num = list03.size();
						for (int i = 0; i < num; i++) {
							list.add(list03.get(i));
						}
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}
				};
				task.execute(new Void[] {});
			}
		});
	}

	/**
	 * Builds a paged query: rows are numbered by 维护时间 descending with ROW_NUMBER, filtered, and
	 * the page comes from the index and VIEW_COUNT fields, rows index*VIEW_COUNT+1 through
	 * index*VIEW_COUNT+VIEW_COUNT; e.g. index 2 gives rows 15 to 21. The text is a parenthesised
	 * subquery aliased b followed by its WHERE clause, passed as-is to Punish_Reason_WebService.
	 */
	public String getSql(String lawType,String lawName,String punishName){
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("(select ROW_NUMBER() over(order by 维护时间 desc) as number,a.*,b.法律名称,b.法律类型,b.发布机关,b.编号  as 法律编号  from 行政案由 a left join 行政法律 b on a.行政法律id=b.id where 1=1 ");
		//添加查询条件，输入中的单引号转义
		if(lawName.length()>0){
			sBuilder.append("and 法律名称 like '%").append(lawName.replace("'", "''")).append("%' ");
		}
		if(punishName.length()>0){
			sBuilder.append("and 权力名称 like '%").append(punishName.replace("'", "''")).append("%' ");
		}
		// The 全部 entry adds no type filter; any other value is appended inside quotes as it is.
		if(!lawType.equals("全部")){
			sBuilder.append("and 法律类型='").append(lawType).append("'");
		}
		// Keeps only laws whose status is 现行, closes the subquery and applies the page range.
		sBuilder.append(" and b.状态='现行')b where number between ")
				.append(index * VIEW_COUNT + 1).append(" and ")
				.append(index * VIEW_COUNT + VIEW_COUNT);
		
		String sql = sBuilder.toString();
		return sql;
	}
	
	private void showWindow(View parent, HashMap<String, String> map) {
		WindowManager windowManager = (WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE);
		// -----------设置PopupWindow的大小---------------------//
		int xPos = windowManager.getDefaultDisplay().getWidth();
		// Integer math: a 1920-pixel-high display gives 1920 / 5 * 4 = 1536, so the popup is full
		// width and four fifths high.
		int yPos = windowManager.getDefaultDisplay().getHeight() / 5 * 4;

		if (popupWindow == null) {

			LayoutInflater layoutInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Reassigns the fragment's view field to the popup layout.
			view = layoutInflater.inflate(R.layout.punish_reason_content, null);
			popupWindow = new PopupWindow(view, xPos, yPos);

			TextView txt_lawName = (TextView) view.findViewById(R.id.txt_lawName);
			TextView txt_lawType = (TextView) view.findViewById(R.id.txt_lawType);
			TextView txt_public_department = (TextView) view
					.findViewById(R.id.txt_public_department);
			TextView txt_number = (TextView) view.findViewById(R.id.txt_number);
			TextView txt_punishName = (TextView) view.findViewById(R.id.txt_punishName);
			TextView txt_lawNumber = (TextView) view.findViewById(R.id.txt_lawNumber);
			TextView txt_lawRule = (TextView) view.findViewById(R.id.txt_lawRule);
			TextView txt_punishBase = (TextView) view.findViewById(R.id.txt_punishBase);
			punish_content_list = (ListView) view
					.findViewById(R.id.punish_content_list);

			// 填充上部内容
			txt_lawName.setText(map.get("lawName"));
			txt_lawType.setText(map.get("lawType"));
			txt_public_department.setText(map.get("publicDepartment"));
			txt_number.setText(map.get("number"));
			txt_punishName.setText(map.get("punishName"));
			txt_lawNumber.setText(map.get("lawNumber"));
			txt_lawRule.setText(map.get("lawRule"));
			txt_punishBase.setText(map.get("punishBase"));

			// 填充ListView
			String punishNumber = map.get("punishNumber");
			// Selects the discretion rows for this entry's punishNumber with single quotes
			// doubled; a null punishNumber appends the text "null".
			final String punishContentsql = new StringBuilder(" 行政处罚自由裁量 where 行政案由id='")
					.append(punishNumber == null ? null : punishNumber.replace("'", "''"))
					.append("'").toString();

			final ListView contentList = punish_content_list;
			// Loads the discretion rows off the UI thread, then attaches the adapter and sizes the
			// list in onPostExecute.
			new AsyncTask<Void, Void, List<HashMap<String, String>>>() {
				@Override
				protected List<HashMap<String, String>> doInBackground(Void... params) {
					return Punish_Reason_Content_WebService
							.getPunishContent(punishContentsql, url);
				}

				@Override
				protected void onPostExecute(List<HashMap<String, String>> punishContentlist) {
					contentAdapter = new PunishReasonContentAdapter(getActivity(),
							punishContentlist, contentList);

					contentList.setAdapter(contentAdapter);

					Utility.setListViewHeightBaseOnChildren(contentList);
				}
			}.execute();
			
		}
		popupWindow.setFocusable(true);
		// popupWindow.setOutSide为true的时候，点击非PopupWindow区域的地方，窗口会消失。
		popupWindow.setOutsideTouchable(true);
		// Together with focusable and outside-touchable, a background drawable lets a tap outside
		// the popup dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Placed 150 pixels below the window's top-left corner; the parent view only supplies the
		// window to attach to.
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 150);

	}

	// 分离线程内容
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// The web service's list replaces the field, so later load-more appends go into it;
			// both branches feed the adapter and close the tips, and an empty or null result also
			// shows a warning.
			list = result;
			if (list != null && list.size() > 0) {
				adapter.changeData(result);
				adapter.notifyDataSetChanged();
				//停止提示框
				tipsTool.cancle();
			} else {
				adapter.changeData(result);
				adapter.notifyDataSetChanged();
				// 停止提示框
				tipsTool.cancle();
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// The query built by getSql, fetched on the background thread.
			String sql = params[0];
			List<HashMap<String, String>> lawList = Punish_Reason_WebService
					.getPunishLawInfo(sql, url);
			return lawList;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		
	}
}
