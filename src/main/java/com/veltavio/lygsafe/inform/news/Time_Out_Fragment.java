/*
 * Shows a paged list of complaint records that have no 办理状态 value, filtered by a district and a
 * township picked in two spinners. setupView reads areaId and userId from the fragment arguments
 * and fills the district spinner from a web-service lookup; the spinner's shape depends on whether
 * areaId has 4, 6 or 8 characters. Picking a district loads that district's townships into the
 * second spinner. The selected codes are kept in qxCode and xzCode, and GetSql folds them into the
 * query together with the startRow/endRow window. MyTask2 replaces the list with the first page,
 * and the load-more callback shifts the window by ten rows and appends the next page.
 */
package com.veltavio.lygsafe.inform.news;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsqxInfo;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsxzInfo;
import com.veltavio.lygsafe.inform.dao.Hidden_Trouble_Step_WebService;
import com.veltavio.lygsafe.inform.dao.Time_Out_Adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Time_Out_Fragment extends Fragment {

	private TextView empty;
	private RefreshListView listview;
	private Time_Out_Adapter adapter;
	private List<HashMap<String, String>> list;
	private View line;
	private Button bt_hidsx;

	private Spinner sp1, sp2;// 所在区县和乡镇spinner
	private ArrayAdapter<String> adapter1, adapter2;
	private String areaId = "";
	private String userId = "";
	private String url;
	private View mView;

	private List<HashMap<String, String>> list1;
	private List<HashMap<String, String>> list2;
	/**
	 * A null or empty code means no filter: GetSql treats both the same and adds no condition for
	 * that field.
	 */
	private String qxCode, qxName, xzCode, xzName; // 区县、乡镇的名称和编码
	
	//分页效果开始
	private int startRow=1;
	/**
	 * Together with startRow this is an inclusive, 1-based window over ROW_NUMBER. The filter
	 * button resets it to 1–10, and each load-more shifts both ends by ten, so the second page is
	 * rows 11–20.
	 */
	private int endRow=10; 
	//分页效果结束

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.time_out_fragment, container, false);
		// Must run before the adapter is bound, because it is what finds listview and empty in the
		// inflated layout.
		setupView();
		list = new ArrayList<HashMap<String, String>>();
		adapter = new Time_Out_Adapter(getActivity(), list);
	
		listview.setAdapter(adapter);
		listview.setEmptyView(empty);
		listview.setDivider(null);
		// The first load runs with the window at rows 1–10.
		new MyTask2().execute();
		addListener();
		return mView;
	}
	  
	private void setupView()
	{
		// Base service address from resources, passed to every web-service call in this class.
		url = getActivity().getResources().getString(R.string.url);
		empty = (TextView) mView.findViewById(R.id.noSmsData);
		listview = (RefreshListView) mView.findViewById(R.id.listView1);
		bt_hidsx = (Button) mView.findViewById(R.id.bt_hidsx);
		line = mView.findViewById(R.id.line);

		sp1 = (Spinner) mView.findViewById(R.id.sp_szqx);
		sp2 = (Spinner) mView.findViewById(R.id.sp_szxz);
		// 从传过来的参数中取得部门编码
		Bundle bd = getArguments();
		// The arguments must carry areaId, since its length is read just below.
		areaId = bd.getString("areaId");
		userId = bd.getString("userId");

		sp1.setPrompt("所在区县");
		// With a four-character areaId the spinner gets a leading all-districts entry, so spinner
		// position p maps to list1 entry p-1. For example, three districts give four spinner
		// items.
		if (areaId.length() == 4) {
			// 区县
			list1 = WsGetSsqxInfo.getSsqxInfo(areaId, url);
			// An empty or failed lookup returns early, before sp1 gets an adapter or a listener.
			if (list1 == null || list1.size() <= 0) {
				return;
			}
			String[] s1 = new String[list1.size() + 1];
			s1[0] = "全部区县";
			for (int i = 0; i < list1.size(); i++) {
				s1[i + 1] = list1.get(i).get("ssqx").trim();
			}
			sp1.setPrompt("所在地区");
			adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, s1);// 下拉框
		} else if (areaId.length() == 6) {
			list1 = WsGetSsqxInfo.getSsqxInfo(areaId, url);
			if (list1 == null || list1.size() <= 0) {
				return;
			}
			// Only the first district is offered and there is no leading entry, so spinner
			// positions map straight onto list1.
			String[] s1 = { list1.get(0).get("ssqx").trim() };
			sp1.setPrompt("所在地区");
			// 将可选内容与ArrayAdapter连接起来
			adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, s1);// 下拉框
		} else if (areaId.length() == 8) {
			list1 = WsGetSsqxInfo.getSsqxInfo(areaId, url);
			if (list1 == null || list1.size() <= 0) {
				return;
			}
			String[] s1 = { list1.get(0).get("ssqx").trim() };
			sp1.setPrompt("所在地区");
			adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, s1);// 下拉框
		}

		// 设置下拉列表的风格
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter添加到spinner中
		sp1.setAdapter(adapter1);
		// 添加事件Spinner事件监听
		sp1.setOnItemSelectedListener(new SpinnerSelectedListener());
		sp1.setVisibility(View.VISIBLE);
	}

	/**
	 * The inner select numbers rows by 提交时间, newest first, and joins the user table whose name is
	 * prefixed by the database resource. The outer select keeps only the current window. The codes
	 * are concatenated directly into the text.
	 */
	private String GetSql() {
		String sql01="(select ROW_NUMBER() over(order by 提交时间 desc) as number,a.*,CONVERT(varchar(100), 录入时间, 23) as 录入时间1 from 举报投诉 a left join "+getString(R.string.database)+"userinfo b on a.录入用户=b.userid where 1=1 ";
		
		if (qxCode != null && !qxCode.equals("")) {
			sql01 += "  and a.隐患所在地区县='" + qxCode + "' ";
		}
		if (xzCode != null && !xzCode.equals("")) {
			sql01 += "  and a.隐患所在地街道='" + xzCode + "' ";
		}
		// Only rows with no 办理状态 value are listed.
		sql01+=" and 办理状态 is null";
		
		// With startRow 11 and endRow 20, this becomes "number between 11 and 20".
		sql01+="  )b "
				+ "   where  number between "+startRow+" and "+endRow;
		
		return sql01;
	}


	private void addListener() {
		// 事件查询
		bt_hidsx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// Resets to the first page so a new filter starts at rows 1–10; MyTask2 then
				// replaces the list instead of appending to it.
				startRow = 1;
				endRow = 10;
				MyTask2 task2 =new MyTask2();
				task2.execute();
			}
		});
		listview.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A pull-to-refresh only waits two seconds and redraws the data already held; it
				// does not query again.
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						SystemClock.sleep(2000);
						return null;
					}
					@Override
					protected void onPostExecute(Void result) {
						adapter.notifyDataSetChanged();
						listview.onRefreshFinish();
					}

				}.execute();
			}

			@Override
			public void onLoadMoring() {
				new AsyncTask<Void, Void, List<HashMap<String, String>>>() {
					private String sql;
					private String database;

					@Override
					protected void onPreExecute() {
						//获取分页查询的数据
						startRow=startRow+10;
						// onPreExecute runs on the main thread, so the window moves and the query
						// is built before the background fetch starts. The window moves even if
						// that fetch returns nothing.
						endRow=endRow+10;
						sql = GetSql();
						database = getString(R.string.database);
					}

					@Override
					protected List<HashMap<String, String>> doInBackground(Void... params) {
						SystemClock.sleep(2000);
						// The call takes the database name, the service address and the query
						// text.
						return Hidden_Trouble_Step_WebService.sxyj(database,url,sql);
					}

					@Override
					protected void onPostExecute(List<HashMap<String, String>> list03) {
						int num = list03.size();
						for (int i = 0; i < num; i++) {
							// Appends to the field list, which MyTask2 last set to its result and
							// passed to the adapter through changeData.
							list.add(list03.get(i));
						}
						adapter.notifyDataSetChanged();
						listview.onRefreshFinish();
					}

				}.execute();
			}
		});
	}

	/**
	 * Fetches the current window and filters in the background, then swaps the result into the
	 * adapter on the UI thread. A null or empty result is still passed to the adapter, and a
	 * warning is shown.
	 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// The field now refers to this result, so later load-more pages are appended onto it.
			list = result;
			if (list != null && list.size() > 0) {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
			} else{
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// GetSql reads the filter codes and the window at the moment the background work runs.
			List<HashMap<String, String>> list01 = Hidden_Trouble_Step_WebService.sxyj(getString(R.string.database),url,GetSql());

			return list01;
		}
	}

	/**
	 * One listener class serves both spinners and tells them apart by comparing arg0; arg2 is the
	 * selected position.
	 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// 选择所在区县
			if (arg0 == sp1) {
				if (areaId.length() == 4) {
					if (arg2 > 0) {
						// Subtracts one to skip the all-districts entry: position 2 maps to list1
						// index 1.
						qxCode = list1.get(arg2 - 1).get("ssqxCode");
						qxName = list1.get(arg2 - 1).get("ssqx");
						list2 = WsGetSsxzInfo.getSsxzInfo(qxCode, url);
						if (list2 == null || list2.size() <= 0) {
							return;
						}
						String[] s2 = new String[list2.size() + 1];
						s2[0] = "全部乡镇";
						for (int i = 0; i < list2.size(); i++) {
							s2[i + 1] = list2.get(i).get("ssxz").trim();

						}
						adapter2 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, s2);
						// 设置下拉列表的风格
						adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						// 将adapter2添加到spinner中
						sp2.setAdapter(adapter2);
						// 添加事件Spinner事件监听
						sp2.setOnItemSelectedListener(new SpinnerSelectedListener());
						sp2.setVisibility(View.VISIBLE);
					} else if (arg2 == 0) {// 若选第一项全部区县，查询所有乡镇
						// Choosing all districts clears both codes, so GetSql adds no area filter.
						// sp2 keeps whatever adapter it had before.
						qxCode = "";
						qxName = "";
						xzCode = "";
						xzName = "";
					}
				} else if (areaId.length() == 6) {
					// There is no leading entry here, so the position indexes list1 directly.
					qxCode = list1.get(arg2).get("ssqxCode");
					qxName = list1.get(arg2).get("ssqx");

					list2 = WsGetSsxzInfo.getSsxzInfo(qxCode, url);
					if (list2 == null || list2.size() <= 0) {
						return;
					}
					String[] s2 = new String[list2.size() + 1];
					s2[0] = "全部乡镇";
					for (int i = 0; i < list2.size(); i++) {
						s2[i + 1] = list2.get(i).get("ssxz").trim();
					}
					adapter2 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, s2);
					// 设置下拉列表的风格
					adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// 将adapter2添加到spinner中
					sp2.setAdapter(adapter2);
					// 添加事件Spinner事件监听
					sp2.setOnItemSelectedListener(new SpinnerSelectedListener());

				} else if (areaId.length() == 8) {
					// 若为村委会，所有乡镇自动填上
					qxCode = list1.get(arg2).get("ssqxCode");
					qxName = list1.get(arg2).get("ssqx");

					// Townships are looked up by areaId itself rather than by the district code,
					// and without an all-townships entry, so sp2 positions map straight onto
					// list2.
					list2 = WsGetSsxzInfo.getSsxzInfo(areaId, url);
					if (list2 == null || list2.size() <= 0) {
						return;
					}
					String[] s2 = new String[list2.size()];
					for (int i = 0; i < list2.size(); i++) {
						s2[i] = list2.get(i).get("ssxz").trim();
					}
					adapter2 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, s2);
					// 设置下拉列表的风格
					adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// 将adapter2添加到spinner中
					sp2.setAdapter(adapter2);
					// 添加事件Spinner事件监听
					sp2.setOnItemSelectedListener(new SpinnerSelectedListener());

				}
			}
			// 选择所在乡镇
			else if (arg0 == sp2) {
				if (areaId.length() == 4) {
					// 若为地市用户，只取相应的乡镇

					if (qxCode != "") {
						// 若不选全部乡镇量取具体的乡镇编码和名称
						if (arg2 > 0) {
							// Subtracts one to skip the all-townships entry.
							xzCode = list2.get(arg2 - 1).get("ssxzCode");
							xzName = list2.get(arg2 - 1).get("ssxz");
						} else {
							xzCode = "";
							xzName = "";
						}

					} else {
						xzCode = "";
						xzName = "";
					}
				} else if (areaId.length() == 6) {
					// 若为县用户，只取相应的乡镇

					if (qxCode != "") {
						// 若不选全部乡镇量取具体的乡镇编码和名称
						if (arg2 > 0) {
							xzCode = list2.get(arg2 - 1).get("ssxzCode");
							xzName = list2.get(arg2 - 1).get("ssxz");
						} else {
							xzCode = "";
							xzName = "";
						}

					} else {
						xzCode = "";
						xzName = "";
					}
				} else if (areaId.length() == 8) {
					// 若为村委会用户,则只取乡镇的对应名称

					if (qxCode != "") {
						// There is no leading entry on sp2 in this case, so the position indexes
						// list2 directly.
						xzCode = list2.get(arg2).get("ssxzCode");
						xzName = list2.get(arg2).get("ssxz");
					} else {
						xzCode = "";
						xzName = "";
					}
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	}

}
