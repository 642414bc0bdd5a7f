/*
 * Shows occupational hazard factors in a paged pull-to-refresh list, filtered by a type spinner
 * and a name box. If the network is up, setupView starts the first unfiltered query for page 0; if
 * not, it offers the wireless settings or closes the activity. A search resets to page 0 and
 * replaces the list through MyTask2, while load-more moves index forward and appends the next
 * page. The fields index, mark, searchType and dangerName carry paging and filter state between
 * these steps, and getSql reads them to build the query text passed to WebServiceFactor.
 */
package com.veltavio.lygsafe.crashManager.whfactor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.CheckNet;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.basepackage.TipsTool;
import com.veltavio.lygsafe.crashManager.whfactor.dao.FactorAdapter;
import com.veltavio.lygsafe.crashManager.whfactor.dao.WebServiceFactor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 危害因素
 * 
 */
public class Factor_Fragment extends Fragment {
	private View view;
	/**
	 * Spinner labels; position 0 means no type filter, and any other label is matched exactly
	 * against 因素大类.
	 */
	private String[] array;
	private Spinner spin_danger_catalogue;
	//标题
	private TextView re_title;
	//危害类型目录
	private String dangerType = "";
	//当前查询所用的危害类型
	private String searchType = "";
	//危害名称
	private String dangerName;
	private EditText ed_catalogueName;
	private ImageButton img_btn_search_danger_catalogue;
	private RefreshListView listView;
	private FactorAdapter adapter;
	/**
	 * Replaced by each MyTask2 result and then extended by load-more pages.
	 */
	private List<HashMap<String, String>> list;
	private String url;
	// 控制搜索的标记模式,1为下拉选择搜索，2为编辑框搜索
	private int mark = 1;
	//控制开始页
	private int index = 0;
	//控制每页显示记录
	private int VIEW_COUNT = 7;
	/**
	 * Holds the most recently built query; search and load-more overwrite it before each request.
	 */
	private String sql;
	private TipsTool tipsTool;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.danger_catalogue, container, false);
		setupView();
		addListener();
		return view;
	}
	/**
	 * Reads the service address, fills the spinner, binds the list to the adapter and starts the
	 * first query, so the list is populated without any user action.
	 */
	private void setupView() {
		// webservice的地址
		url = getResources().getString(R.string.url);
		
		spin_danger_catalogue = (Spinner) view.findViewById(R.id.spin_danger_catalogue);//危害事项中的spinner
		spin_danger_catalogue.setPrompt("危害因素类型选择");
		array = new String[] { "全部", 
				"金属及其化合物(毒物)",
				"类金属及其化合物(毒物)", 
				"农药及药物",
				"其他化学毒物", 
				"生产性粉尘",
				"生物性因素", 
				"酸、碱", 
				"物理性因素", 
				"油类、合成树脂", 
				"有机溶剂",
				"窒息性气体" };
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, array); 
		spin_danger_catalogue.setAdapter(adapter1); 
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);//列表样式
		re_title = (TextView) view.findViewById(R.id.re_title);//面板名称
		re_title.setText("因素类型");
		listView = (RefreshListView) view.findViewById(R.id.danger_catalogue_list);//显示危害因素类型列表
		img_btn_search_danger_catalogue = (ImageButton) view.findViewById(R.id.img_btn_search_danger_catalogue);//搜索按钮
		ed_catalogueName = (EditText) view.findViewById(R.id.ed_catalogueName);//搜索编辑框
		ed_catalogueName.setHint("请输入因素名称");
		list = new ArrayList<HashMap<String, String>>();
		tipsTool = new TipsTool(getActivity());
		//第一次执行查询
		task = new MyTask2();
		// With dangerType empty and index 0, the first query has no filters and asks for rows 1 to
		// 7.
		sql = getSql(dangerType, "");
		//适配器
		adapter = new FactorAdapter(getActivity(), list);
		listView.setAdapter(adapter);
		if (CheckNet.isConnect(getActivity())) {
			tipsTool.tips();
			task.execute(new String[]{sql});
		}else{
			new AlertDialog.Builder(getActivity()).setTitle("网络异常")
			.setMessage("网络连接失败,请确认网络连接")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					getActivity().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Cancel closes the hosting activity, since the list cannot load without a
					// connection.
					getActivity().finish();
				}
			})
			.show();
		}
	
	}
	
	
	
	private void addListener() {
		spin_danger_catalogue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Picking an item only records the type; no query runs until the search button is
				// pressed. Position 0 ("全部") is stored as empty, so getSql adds no type clause.
				if(arg2 == 0){
					dangerType = "";
				}else{
					dangerType = array[arg2];
					
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		img_btn_search_danger_catalogue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dangerName = ed_catalogueName.getText().toString();
				// Freezes the type for this search, so later load-more pages keep the same filter
				// even if the spinner changes afterwards.
				searchType = dangerType;
				index = 0;
				// Mark 2 makes load-more keep the name filter as well; once a search has run, mark
				// stays 2.
				mark = 2;
				sql = getSql(dangerType, dangerName);
				
				new MyTask2().execute(new String[]{sql});

			}
		});
		
		listView.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Refresh only waits two seconds and redraws; it does not fetch new data.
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
				// Moves to the next page; with VIEW_COUNT 7, index 1 asks for rows 8 to 14.
				index = index + 1;
				//找到list并延伸
				if(mark == 1){
					sql = getSql(searchType, "");
				}else{
					sql = getSql(searchType, dangerName);
				}
				// Captured at this moment so that a later change to the sql field cannot alter the
				// request this task sends.
				final String pageSql = sql;
				new AsyncTask<Void, Void, Void>() {
					private List<HashMap<String, String>> list03;

					@Override
					protected Void doInBackground(Void... params) {
						SystemClock.sleep(2000);
						list03 = WebServiceFactor.getFactorInfo(pageSql,url);
						
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// New rows are appended after the ones already shown, in the order
						// returned.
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
	 * Builds a subquery that numbers rows by id descending and adds the optional name and type
	 * filters. It then keeps only the window for the current page; for example, index 2 gives
	 * "between 15 and 21".
	 */
	public String getSql(String dangerType01 , String dangerName01){
		StringBuilder sqls = new StringBuilder();
		sqls.append("(select ROW_NUMBER() over(order by id desc) as number,* from 职业病危害因素 where 1=1");
		// An empty name adds no like clause, so every name matches.
		if(dangerName01.length()>0){
			// 单引号转义,防止拼接注入
			sqls.append(" and 因素名称 like '%").append(dangerName01.replace("'", "''")).append("%'");
		}
		if(dangerType01.length()>0){
			sqls.append(" and 因素大类=").append("'").append(dangerType01).append("'");
		}
		sqls.append(")b  where  number between ").append(index*VIEW_COUNT+1).append(" and ").append(index*VIEW_COUNT+VIEW_COUNT);
		return sqls.toString();
	}
	

	@Override
	public void onPause() {
		super.onPause();
	}
	
	
    private MyTask2 task;
    /**
     * Fetches one page in the background, then replaces the list and adapter data on the main
     * thread.
     */
    class  MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>>{

    	@Override  
		protected void onPostExecute(List<HashMap<String, String>> result) {
		   super.onPostExecute(result);
		   // The list field now refers to the result, so later load-more pages are appended to it.
		   list= result;
		   // Both branches pass the result to the adapter and dismiss the loading tip; only an
		   // empty or null result adds the warning.
		   if(list != null && list.size()>0){
			    adapter.changeData(result);
			    adapter.notifyDataSetChanged();
			    tipsTool.cancle();
			   }else{
			    adapter.changeData(result);
			    adapter.notifyDataSetChanged();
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
			//根据返回的sql进行数据的更新
			String sql=params[0];
			List<HashMap<String, String>> list02 = WebServiceFactor.getFactorInfo(sql,url);
			return list02;
		}
    	
    }
	
}
