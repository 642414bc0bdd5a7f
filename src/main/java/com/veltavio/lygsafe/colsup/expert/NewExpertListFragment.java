/*
 * Shows a paged list of experts fetched from a web service, with a pop-up filter for name,
 * professional group and subgroup, city and district. onCreateView wires the views and runs
 * MyTask2, which sends the SQL text from GetSql to WsGetNewExpertInfo and hands the rows to
 * Expert_Adapter; load-more moves a 10-row window forward and appends rows. The filter button
 * clears every filter, fetches the city and group lists, then builds the popup, whose spinner
 * listeners fill the filter fields and load the dependent district and subgroup lists. Dismissing
 * the popup runs MyTask2 again, and all filter and paging state lives in fields shared by these
 * callbacks.
 */
package com.veltavio.lygsafe.colsup.expert;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.veltavio.lygsafe.colsup.expert.adapter.Expert_Adapter;
import com.veltavio.lygsafe.colsup.expert.dao.WsGetNewExpertInfo;
import com.veltavio.lygsafe.colsup.expert.dao.WsGetZYLB;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsdsInfo;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsqxInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewExpertListFragment extends Fragment {
    private RefreshListView listView;
	private Expert_Adapter adapter;
	/**
	 * Rows shown in the list, each a map whose "id" key opens the detail screen; MyTask2 replaces
	 * this reference with each fetched result, and load-more appends to it.
	 */
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();
	private HashMap<String, String> map = null;
	private String url;
	/**
	 * 1-based inclusive row window used in GetSql's BETWEEN: the first page is rows 1 to 10, and
	 * each load-more shifts both ends by 10 (11 to 20, then 21 to 30).
	 */
	private int startRow = 1;
	private int endRow = 10;
	private String zjname = "";//专家姓名
	private String zyzb = "";//专业组别
	private String zyzbxl = "";//专业组别小类
	private String qxCode = "";//所在区县
	private String dsCode = "";//所在地市
	/**
	 * GetSql filters only on the codes; the names are set alongside them but GetSql does not read
	 * them.
	 */
	private String qxName = "";//所在区县
	private String dsName = "";//所在地市
	private Button shaixuan;
	private TextView empty;
	private View line;
	private View mView;
	private Spinner sp1;
	private Spinner sp2;
	private Spinner sp3;
	private Spinner sp4;
	private ArrayAdapter<String> adapter1;
	private ArrayAdapter<String> adapter2;
	private ArrayAdapter<String> adapter3;
	private ArrayAdapter<String> adapter4;
	/**
	 * list1 holds cities, list2 the districts of the chosen city, list3 groups and list4
	 * subgroups; spinner positions index into them after the leading "all" items.
	 */
	private List<HashMap<String, String>> list1;
	private List<HashMap<String, String>> list2;
	private List<HashMap<String, String>> list3;
	private List<HashMap<String, String>> list4;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.new_expert_list_fragment, container, false);
		setupView();
		// The task's onPostExecute runs later on the main thread, after the adapter below has been
		// assigned.
		new MyTask2().execute();
		adapter = new Expert_Adapter(getActivity(), list);
		listView.setAdapter(adapter);
		listView.setEmptyView(empty);
		listView.setDivider(null);
		addListener();
		return mView;
	}
	private void setupView() {
		line = mView.findViewById(R.id.line);
		url = getResources().getString(R.string.url);
		shaixuan = (Button) mView.findViewById(R.id.btn_shaixuan);
		listView = (RefreshListView) mView.findViewById(R.id.listView1);
		empty = (TextView) mView.findViewById(R.id.noSmsData);

	}
	 /**
	  * Builds a derived table "( ... )b" that numbers experts by name and joins city and district
	  * names, then ends with a WHERE on that number, so the text is not a complete statement on
	  * its own.
	  */
	 private String GetSql(){
			String sql="";
			// Only rows whose 是否注销 is null or empty are numbered, so the window counts these rows
			// alone.
			sql=sql+"( select ROW_NUMBER() over(order by 姓名 asc) as number,a.编号,姓名,专业组别,b.名称 as 地市名称, c.名称 as 区县名称  from 专家人员管理 as a left join 地市代码 as b on a.所在地市=b.地市代码 left join 区县代码 as c on a.所在区县=c.区县代码 where (是否注销 is null OR 是否注销 ='')  ";
		    if (zjname.length()>0) {
				// escape quotes in the user-typed name so it stays inside the literal
				sql=sql+" and 姓名 like '%"+zjname.replace("'", "''")+"%'";
			}
		    // Each filter is appended only when its field is non-empty, so an empty string means
		    // no filter; group and subgroup match by substring, city and district by exact code.
		    if (zyzb.length()>0) {
				sql=sql+" and 专业组别 like '%"+zyzb+"%'";
			}
		    if (zyzbxl.length()>0) {
				sql=sql+" and 专业组别小类   like '%"+zyzbxl+"%'";
			}

		    if (dsCode.length()>0) {
				sql=sql+" and 所在地市='"+dsCode+"'";
			}
            if (qxCode.length()>0) {
				sql=sql+" and 所在区县='"+qxCode+"'";
			}
            // With startRow 11 and endRow 20 this appends "number between 11 and 20", both ends
            // included.
            sql = sql+"  )b where number between "+startRow+" and "+endRow;
		return sql;
		}
	private void addListener() {
		shaixuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening the filter starts a new search: paging returns to the first page and
				// every filter is cleared, and the reload itself happens when the popup is
				// dismissed.
				startRow = 1;
				endRow = 10;
				zjname = "";//专家姓名
				zyzb = "";//专业组别
				zyzbxl = "";//专业组别小类
				qxCode = "";//所在区县
				qxName = "";//所在区县
				dsCode = "";//所在地市
				dsName = "";//所在地市
				showwindow();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is ignored and later positions are shifted by one to index list, so
				// position 3 opens list.get(2).
				if (position < 1) {
					return;
				}
				Intent intent = new Intent(getActivity(),
						NewExpertInfoActivity.class);
				String expertId = list.get(position - 1).get("id");
				intent.putExtra("id", expertId);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}

		});
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh only waits two seconds and redraws the current rows; it neither
				// resets the window nor fetches again.
				new AsyncTask<Void, Void, Void>() {
					@Override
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
				new AsyncTask<Void, Void, List<HashMap<String, String>>>() {
					@Override
					protected List<HashMap<String, String>> doInBackground(Void... params) {
						SystemClock.sleep(2000);
						// The window is advanced before GetSql reads it, so this fetch covers the
						// next 10 rows under the filters last set.
						startRow+=10;
						endRow+=10;
						List<HashMap<String, String>> list03 = WsGetNewExpertInfo.getExpertList(GetSql(),url);
						return list03;
					}
					@Override
					protected void onPostExecute(List<HashMap<String, String>> list03) {
						// New rows go after the existing ones; an empty page adds nothing but
						// still ends the loading state.
						int num=list03.size();
						for(int i=0;i<num;i++){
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
	 * Fetches the city list for code "32" and the group list off the main thread, then builds the
	 * popup from them.
	 */
	protected void showwindow() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				list1 = WsGetSsdsInfo.getSsdsInfo("32", url);
				list3 = WsGetZYLB.getZYLB(url);
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
		// The fragment may have been detached by the time the lists arrive, and getActivity() is
		// needed for every view built below.
		if (getActivity() == null) return;
		final PopupWindow popup = new PopupWindow(getActivity());
	    View contentView = ((LayoutInflater) getActivity().getSystemService("layout_inflater"))
	        .inflate(R.layout.popuwindow_expert, null);

	    final EditText et_dwmc = (EditText) contentView.findViewById(R.id.et_name);
	    sp3 = (Spinner) contentView.findViewById(R.id.sp_zyzb);
	    sp4 = (Spinner) contentView.findViewById(R.id.sp_zyzbxl);
	    sp1 = (Spinner) contentView.findViewById(R.id.sp_zcqx);
	    sp2 = (Spinner) contentView.findViewById(R.id.sp_zcxz);
	 	TextView reset = (TextView) contentView.findViewById(R.id.filter_reset);
		TextView confirm = (TextView) contentView.findViewById(R.id.filter_sure);
		View view = contentView.findViewById(R.id.popup_goods_noview);

        sp1.setPrompt("所在地市");
		if (list1!=null&&list1.size()>0) {
			// Positions 0 ("all cities") and 1 ("out of province") come first, so city i sits at
			// spinner position i + 2.
			String[] items = new String[list1.size()+2];
			items[0] ="全部地市";
			items[1] ="外省";
			for (int i = 0; i < list1.size(); i++) {
				items[i+2]=list1.get(i).get("ssds").trim();
			}
			adapter1 = new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item,items);
			adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp1.setAdapter(adapter1);
			sp1.setOnItemSelectedListener(new SpinnerSelectedListener());
			sp1.setVisibility(View.VISIBLE);
		}else{
			// When either list is empty or missing the method returns before the popup is shown,
			// so nothing opens and no reload runs, although the filters were already cleared.
			return;
		}
		sp3.setPrompt("专业组别");
		if (list3!=null&&list3.size()>0) {
			// One leading "all groups" item, so group i sits at position i + 1.
			String[] items = new String[list3.size()+1];
			items[0] ="全部组别";
			for (int i = 0; i < list3.size(); i++) {
				items[i+1]=list3.get(i).get("zymc").trim();
			}
			adapter3 = new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item,items);
			adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp3.setAdapter(adapter3);
			sp3.setOnItemSelectedListener(new SpinnerSelectedListener1());
			sp3.setVisibility(View.VISIBLE);
		}else{
			return;
		}

		// Reset clears the fields and returns both top spinners to their first item while the
		// popup stays open.
		reset.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				zjname = "";//专家姓名
				zyzb = "";//专业组别
				zyzbxl = "";//专业组别小类
				et_dwmc.setText("");
				qxCode = "";//所在区县
				qxName = "";//所在区县
				dsCode = "";//所在地市
				dsName = "";//所在地市
				sp1.setSelection(0, true);
				sp3.setSelection(0, true);

			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v){
				// Only confirm reads the name box; closing by the empty area leaves zjname empty.
				zjname=et_dwmc.getText().toString().trim();
				popup.dismiss();
			}
		});
		// Tapping the empty area of the popup layout closes it without reading the name.
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				popup.dismiss();
			}
		});

	    popup.setContentView(contentView);
	    popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
	    popup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
	    ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
	    popup.setBackgroundDrawable(background);
	    popup.setFocusable(true);
	    popup.setOutsideTouchable(false);
	    // Any dismissal reloads the first page with whatever filters are set at that moment.
	    popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
	        @Override public void onDismiss() {
	            new MyTask2().execute();
	        }
	    });
	    popup.showAsDropDown(line);
	    popup.update();
			}
		}.execute();
	}

	class MyTask2 extends AsyncTask<String, Double,List<HashMap<String,String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// The field is replaced by the result, which may be null; the adapter gets the same
			// reference either way, and a warning is shown when nothing came back.
			list = result;
			if(list != null && list.size() > 0 ){
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
			}else{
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
		protected List<HashMap<String, String>> doInBackground(
				String... params) {
			List<HashMap<String, String>> list01 = WsGetNewExpertInfo.getExpertList(GetSql(),url);
			return list01;
		}
	}
	/**
	 * Shared by sp1 and sp2 and told apart by comparing parent with each spinner.
	 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			sp2.setPrompt("所在区县");
			if(parent==sp1){
				// Position 2 or higher maps to list1.get(position - 2), so position 3 picks the
				// second city, whose districts are then fetched.
				if (position>1) {
					dsCode=list1.get(position-2).get("ssdsCode");
					dsName = list1.get(position-2).get("ssds");

					final String code = dsCode;
					new AsyncTask<Void, Void, List<HashMap<String, String>>>() {
						@Override
						protected List<HashMap<String, String>> doInBackground(Void... params) {
							return WsGetSsqxInfo.getSsqxInfo(code, url);
						}
						@Override
						protected void onPostExecute(List<HashMap<String, String>> result) {
					// The result is dropped if the fragment is detached or a different city has
					// been chosen since, so a slow reply cannot replace a newer district list.
					if (getActivity() == null || !code.equals(dsCode)) return;
					list2 = result;
	    			if (null!=list2 && list2.size()>0) {
	    				// A leading "all districts" item puts district i at position i + 1; sp2
	    				// reuses this listener for its own selections.
	    				String[] items = new String[list2.size()+1];
	    				items[0] ="全部区县";
	    				for (int i = 0; i < list2.size(); i++) {
	    					items[i+1]=list2.get(i).get("ssqx").trim();
	    				}
	    				adapter2 = new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item,items);
	    				adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    				sp2.setAdapter(adapter2);
	    				sp2.setOnItemSelectedListener(new SpinnerSelectedListener());
	    				sp2.setVisibility(View.VISIBLE);
					}else{
						return;
					}
						}
					}.execute();
				}else if(position==1){
					// Position 1 pairs code "99" with the out-of-province label and hides the
					// district spinner, since no district applies.
					dsCode="99";
					dsName="外省";
					sp2.setVisibility(View.GONE);
				}else{
					dsCode="";
					dsName="";
					sp2.setVisibility(View.GONE);
				}
			}else if(parent==sp2){
				// A district code is taken only while dsCode holds a city code other than "99";
				// position 0 clears it.
				if (dsCode!=""&&!dsCode.equals("99")) {
					if (position>0) {
						qxCode=list2.get(position-1).get("ssqxCode");
						qxName = list2.get(position-1).get("ssqx");
					}else{
						qxCode="";
						qxName = "";
					}
				}else{
					qxCode="";
					qxName = "";
				}

			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/**
	 * Same pattern for the group spinners: the chosen group name itself is stored in zyzb and used
	 * to fetch its subgroups.
	 */
	class SpinnerSelectedListener1 implements AdapterView.OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			sp4.setPrompt("组别小类");
			if(parent==sp3){
				if (position>0) {
					zyzb=list3.get(position-1).get("zymc");
					final String group = zyzb;
					new AsyncTask<Void, Void, List<HashMap<String, String>>>() {
						@Override
						protected List<HashMap<String, String>> doInBackground(Void... params) {
							return WsGetZYLB.getZYLBXL(group, url);
						}
						@Override
						protected void onPostExecute(List<HashMap<String, String>> result) {
					// Drops the reply if the fragment is detached or another group was chosen
					// while it loaded.
					if (getActivity() == null || !group.equals(zyzb)) return;
					list4 = result;
	    			if (null!=list4 && list4.size()>0) {
	    				String[] items = new String[list4.size()+1];
	    				items[0] ="组别小类";
	    				for (int i = 0; i < list4.size(); i++) {
	    					items[i+1]=list4.get(i).get("zymc").trim();
	    				}
	    				adapter4 = new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item,items);
	    				adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    				sp4.setAdapter(adapter4);
	    				sp4.setOnItemSelectedListener(new SpinnerSelectedListener1());
	    				sp4.setVisibility(View.VISIBLE);
					}else{
						return;
					}
						}
					}.execute();
				}else{
					// Choosing "all groups" clears the group filter and hides the subgroup
					// spinner.
					zyzb = "";
					sp4.setVisibility(View.GONE);
				}
			}else if(parent==sp4){
				// The subgroup comes from list4.get(position - 1) only while a group is set;
				// position 0 clears it.
				if (zyzb!="") {
					if (position>0) {
						zyzbxl=list4.get(position-1).get("zymc");
					}else{
						zyzbxl = "";
					}
				}else{
					zyzbxl = "";
				}
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
}
