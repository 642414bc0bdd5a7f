/*
 * Shows a paged, filterable list of units fetched from a web service by a SQL fragment that GetSql
 * builds from the fragment's fields. onCreateView reads the areaId argument, seeds the county and
 * town codes from it, and starts MyTask2, which runs the query off the main thread and passes the
 * rows to BaseInfoListAdapter. The filter button clears paging and filters and opens a popup. In
 * that popup, SpinnerSelectedListener sets qxCode, xzCode and ssqy, and every dismissal reruns
 * MyTask2. Pull-up load-more shifts the ten-row window and appends the rows, and tapping a row
 * opens YqydinfoActivity.
 */
package com.veltavio.lygsafe.crashManager.yqyd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.crashManager.companyinfo.BaseInfoListAdapter;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsqxInfo;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsxzInfo;
import com.veltavio.lygsafe.crashManager.yqyd.dao.WsGetComInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YqydListFragment extends Fragment {

	private View mView;
	private TextView empty;
	private RefreshListView listView;// 自定义下拉刷新ListView
	private BaseInfoListAdapter adapter;// 自定义适配器
	private String url;
	private Button shaixuan;
	private Spinner sp1;
	private Spinner sp2;
	private ArrayAdapter<String> adapter1;
	private ArrayAdapter<String> adapter2;
	private View line;

	/**
	 * Inclusive 1-based row window matched against ROW_NUMBER in GetSql; each load-more shifts
	 * both ends by 10, so 1–10 becomes 11–20.
	 */
	private int rowStart = 1;
	private int rowEnd = 10;
	/**
	 * Its length (4, 6 or 8 characters) picks how the county and town spinners are filled and how
	 * their positions are read.
	 */
	private String areaId = "";
	private String dwmc = "";
	private String qxCode = "";
	private String xzCode = "";
	private String qxName = "";
	private String xzName = "";
	/**
	 * Only tested for non-empty in GetSql; the county spinner's second entry sets it to "1".
	 */
	private String ssqy = "";
	/**
	 * Rows from the town and county services; spinner positions are mapped back into these lists
	 * with fixed offsets.
	 */
	private List<HashMap<String, String>> list2;
	private List<HashMap<String, String>> list1;
	/**
	 * Backs the adapter; MyTask2 replaces this reference and load-more appends to whatever list it
	 * then points at.
	 */
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> map = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// setupView must run before the task starts because GetSql reads url, qxCode and xzCode.
		// The adapter is created after execute, but onPostExecute is posted to the main thread and
		// so runs only after this method returns.
		mView = inflater.inflate(R.layout.activity_yqyd_list, container, false);
		setupView();
		new MyTask2().execute();
		adapter = new BaseInfoListAdapter(getActivity(), list);
		System.out.println("adapter:" + adapter);
		listView.setAdapter(adapter);
		// The noSmsData text is shown whenever the adapter has no rows.
		listView.setEmptyView(empty);
		listView.setDivider(null);
		addListen();
		return mView;
	}

	private void setupView() {
		line = mView.findViewById(R.id.line);
		url = getResources().getString(R.string.url);
		shaixuan = (Button) mView.findViewById(R.id.btn_shaixuan);
		listView = (RefreshListView) mView.findViewById(R.id.listView1);
		empty = (TextView) mView.findViewById(R.id.noSmsData);
		areaId = getArguments().getString("areaId");
		// Codes are prefixes of areaId: "12345678" gives qxCode "123456" and xzCode "12345678",
		// while a 4-character areaId leaves both empty.
		if(areaId.length()>=6){
			qxCode = areaId.substring(0,6);
		}
		if(areaId.length()>=8){
			xzCode = areaId.substring(0,8);
		}
	}

	/**
	 * Returns a parenthesised subquery aliased b that numbers 单位概况 rows by 单位代码, followed by a
	 * range test on that number. It is not a complete SELECT, and each non-empty filter field adds
	 * one AND clause.
	 */
	private String GetSql() {
		StringBuilder sb =new StringBuilder();
		sb.append("(select ROW_NUMBER() over(order by 单位代码) as number,单位名称,单位代码 from ");
		sb.append(" 单位概况  where 1=1 ");
		if(dwmc!=null&&!dwmc.equals(""))
		{
			// 单引号转义，防止SQL注入
			sb.append("  and 单位名称 like '%"+dwmc.replace("'", "''")+"%' " );
		}
		if (qxCode.length() > 0) {
			sb.append(" and 所在区县='" + qxCode + "'");
		}
		if (xzCode.length() > 0) {
			sb.append(" and 所在街道牌号='" + xzCode + "'");
		}
		// The condition is fixed text; the value of ssqy itself never enters the query.
		if (ssqy.length() > 0) {
			sb.append(" and 管理机构级别='市属企业'");
		}
		// With rowStart 11 and rowEnd 20 this appends ")b where number between 11 and 20".
		sb.append(")b where number between ").append(rowStart).append(" and ").append(rowEnd);
		String sql =sb.toString();
		return sql;
	}

	private void addListen() {
		// 筛选的监听
		shaixuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cleared before the popup opens because dismissing it reruns the query from these
				// fields, starting again at the first page.
				rowStart = 1;
				rowEnd = 10;
				dwmc = "";
				qxCode = "";
				qxName = "";
				xzCode = "";
				xzName = "";
				ssqy = "";
				showwindow();
			}
		});
		// list的监听（单击）
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// One row sits ahead of the data in the list view, so data rows start at position
				// 1 and are read from list at position-1.
				if (position < 1) {
					return;
				}
				Intent intent = new Intent(getActivity(), YqydinfoActivity.class);
				String companydm = list.get(position-1).get("dwdm");
				String companymc = list.get(position-1).get("dwmc");
				String s = list.get(position-1).get("id");
				intent.putExtra("dwdm", companydm);
				intent.putExtra("dwmc", companymc);
				intent.putExtra("id", id);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		// list下拉刷新监听（刷新和加载更多）
		listView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-down refresh does not query again. It waits two seconds off the main
				// thread, then redraws the current rows and closes the header.
				new AsyncTask<Void, Void, Void>() {
					protected Void doInBackground(Void... params) {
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

			@Override
			public void onLoadMoring() {
				// Load-more sleeps two seconds, moves the window by 10 on the background thread
				// before GetSql reads it, and fetches that page.
				new AsyncTask<Void, Void, List<HashMap<String, String>>>() {
					@Override
					protected List<HashMap<String, String>> doInBackground(Void... params) {
						SystemClock.sleep(2000);
						rowStart += 10;
						rowEnd += 10;
						List<HashMap<String, String>> list03 = WsGetComInfo.getDwName(GetSql(),url);
						return list03;
					}

					@Override
					protected void onPostExecute(List<HashMap<String, String>> list03) {
						// Returned rows are appended, not swapped in, so earlier pages stay
						// visible.
						int num = list03.size();
						for (int i = 0; i < num; i++) {
							list.add(list03.get(i));
						}
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}
				}.execute();
			}
		});
	}

	/**
	 * Builds the filter popup. The county service is called on the calling thread, and if it
	 * returns no rows the method returns before the popup is shown.
	 */
	protected void showwindow() {
		final PopupWindow p = new PopupWindow(getActivity());
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// 引入窗口配置文件
		View contentView = inflater.inflate(R.layout.popuwindow_yqyd, null);
		final EditText et_dwmc = (EditText) contentView.findViewById(R.id.et_dwmc);
		sp1 = (Spinner) contentView.findViewById(R.id.sp_zcqx);
		sp2 = (Spinner) contentView.findViewById(R.id.sp_zcxz);
		TextView reset = (TextView) contentView.findViewById(R.id.filter_reset);
		TextView confirm = (TextView) contentView.findViewById(R.id.filter_sure);
		View view = contentView.findViewById(R.id.popup_goods_noview);

		sp1.setPrompt("所在区县");
		if(areaId.length()==4)
		{
			list1 = WsGetSsqxInfo.getSsqxInfo(areaId,url);
			if(list1!=null&&list1.size()>0)
			{
				// The two fixed entries come first, so county i of list1 sits at spinner position
				// i+2; SpinnerSelectedListener undoes this with position-2.
				String[] s1 = new String[list1.size()+2];
				s1[0]="全部区县";
				s1[1]="市属";
				for(int i=0;i<list1.size();i++)
				{
					s1[i+2]=list1.get(i).get("ssqx").trim();
				}
				sp1.setPrompt("所在地区");
				adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, s1);
			}
			else
			{
				return;
			}
		}
		else if(areaId.length()==6)
		{
			list1 = WsGetSsqxInfo.getSsqxInfo(areaId,url);
			if(list1!=null&&list1.size()>0)
			{
				// A 6-character areaId offers just the first county returned.
				String[] s1 = new String[1];
				s1[0]=list1.get(0).get("ssqx").trim();
				sp1.setPrompt("所在地区");
				adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, s1);
			}
			else
			{
				return;
			}
		}else if(areaId.length()==8)
		{
			list1 = WsGetSsqxInfo.getSsqxInfo(areaId,url);
			if(list1!=null&&list1.size()>0)
			{
				String[] s1 = new String[1];
				s1[0]=list1.get(0).get("ssqx").trim();
				sp1.setPrompt("所在地区");
				adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, s1);
			}
			else
			{
				return;
			}
		}
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp1.setAdapter(adapter1);
		sp1.setOnItemSelectedListener(new SpinnerSelectedListener());
		sp1.setVisibility(View.VISIBLE);

		reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dwmc = "";
				et_dwmc.setText("");
				qxCode = "";
				qxName = "";
				xzCode = "";
				xzName = "";
				ssqy = "";
				sp1.setSelection(0, true);
			}
		});

		// Only confirm reads the typed name; the dismissal it triggers then runs the query.
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dwmc = et_dwmc.getText().toString().trim();
				p.dismiss();
			}
		});
		// Tapping the area outside the dialog content dismisses without reading the name field,
		// but the spinner choices already stored are still used by the query that follows.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				p.dismiss();
			}
		});
		// Each way of closing the popup ends here, so the list is always reloaded with the current
		// filter fields.
		p.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				new MyTask2().execute();
			}
		});

		// 加载弹出框的布局
		p.setContentView(contentView);

		// 设置弹出框的宽高
		p.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		p.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// A transparent background with focus enabled lets the EditText take input; the
		// full-screen popup is placed below the line view.
		ColorDrawable dw = new ColorDrawable(0);
		p.setBackgroundDrawable(dw);
		p.setFocusable(true);
		p.setOutsideTouchable(false);
		p.showAsDropDown(line);
		p.update();
	}

	@Override
	public void onPause() {
    	super.onPause();
    }

	/**
	 * Both spinners share this listener, and it tells them apart by parent. A sp1 pick sets the
	 * county and reloads sp2's towns from the service; a sp2 pick sets the town code.
	 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			sp2.setPrompt("所在乡镇");
			if (parent == sp1) {
				// With a 4-character areaId, position 0 (all counties) clears every filter,
				// position 1 sets qxCode "0000" and ssqy "1", and a higher position reads list1 at
				// position-2. For example, position 3 gives list1.get(1).
				if (areaId.length() == 4) {
					if (position > 1) {
						qxCode = list1.get(position-2).get("ssqxCode");
						qxName = list1.get(position-2).get("ssqx");
						list2 = WsGetSsxzInfo.getSsxzInfo(qxCode,url);
						if (list2 != null && list2.size() > 0) {
							// A leading "乡镇" entry stands for no town, so sp2 positions above 0
							// map to list2 at position-1.
							String[] xz = new String[list2.size() + 1];
							xz[0] = "乡镇";
							for (int i = 0; i < list2.size(); i++) {
								xz[i + 1] = list2.get(i).get("ssxz").trim();
							}
							adapter2 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, xz);
							adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp2.setAdapter(adapter2);
							sp2.setOnItemSelectedListener(new SpinnerSelectedListener());
							sp2.setVisibility(View.VISIBLE);
						} else {
							return;
						}

					} else if (position == 1) {
						qxCode = "0000";
						qxName = "0000";
						xzCode = "";
						xzName = "";
						ssqy="1";
						sp2.setVisibility(View.GONE);
					} else if (position == 0) {
						qxCode = "";
						qxName = "";
						xzCode = "";
						xzName = "";
						ssqy="";
						sp2.setVisibility(View.GONE);
					}	
				} else if (areaId.length() == 6) {
					// The 6-character spinner holds one county, so position 0 reads list1.get(0).
					qxCode = list1.get(position).get("ssqxCode");
					qxName = list1.get(position).get("ssqx");
					list2 = WsGetSsxzInfo.getSsxzInfo(qxCode,url);
					if (list2 != null && list2.size() > 0) {
						String[] xz = new String[list2.size()+1];
						xz[0] = "乡镇";
						for (int i = 0; i < list2.size(); i++) {
							xz[i + 1] = list2.get(i).get("ssxz").trim();
						}
						adapter2 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, xz);
						adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp2.setAdapter(adapter2);
						sp2.setOnItemSelectedListener(new SpinnerSelectedListener());
						sp2.setVisibility(View.VISIBLE);
					} else {
						return;
					}
				} else if (areaId.length() == 8) {
					qxCode = list1.get(position).get("ssqxCode");
					qxName = list1.get(position).get("ssqx");
					list2 = WsGetSsxzInfo.getSsxzInfo(areaId,url);
					if (list2 != null && list2.size() > 0) {
						String[] xz = new String[list2.size()];
						for (int i = 0; i < list2.size(); i++) {
							xz[i] = list2.get(i).get("ssxz").trim();
						}
						adapter2 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, xz);
						adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp2.setAdapter(adapter2);
						sp2.setOnItemSelectedListener(new SpinnerSelectedListener());
						sp2.setVisibility(View.VISIBLE);
					} else {
						return;
					}
				}
			} else if (parent == sp2) {
				if (areaId.length() == 4) {
					if (qxCode != "") {
						if(position>0){
							xzCode = list2.get(position-1).get("ssxzCode");
							xzName = list2.get(position-1).get("ssxz");
						}else{
							xzCode ="";
							xzName = "";
						}
					} else {
						xzCode = "";
						xzName = "";
					}
				} else if (areaId.length() == 6) {
					if (qxCode != "") {
						if(position>0){
							xzCode = list2.get(position-1).get("ssxzCode");
							xzName = list2.get(position-1).get("ssxz");
						}else{
							xzCode ="";
							xzName = "";
						}
					} else {
						xzCode = "";
						xzName = "";
					}
				} else if (areaId.length() == 8) {
					if (qxCode != "") {
						xzCode = list2.get(position).get("ssxzCode");
						xzName = list2.get(position).get("ssxz");
					} else {
						xzCode = "";
						xzName = "";
					}
				}
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	// 查询企业列表的异步任务
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// 如果返回的是空值，就进行弹框
			list = result;
			if (list != null && list.size() > 0) {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
			} else {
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
			// The query is built here from the field values at the time the task runs, not when it
			// was created.
			List<HashMap<String, String>> list01 = WsGetComInfo.getDwName(GetSql(),url);
			return list01;
		}
	}
}
