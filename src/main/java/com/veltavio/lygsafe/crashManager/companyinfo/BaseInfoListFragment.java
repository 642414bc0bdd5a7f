/*
 * Shows a paged list of unit names fetched over SOAP. onCreateView reads the filter arguments and
 * builds the first row-window query. MyTask2 runs WsGetDwName.getDwName in the background and
 * hands the rows to BaseInfoListAdapter. Load-more shifts the startRow/endRow window by ten,
 * fetches that page the same way and appends it to list, while pull-to-refresh only redraws the
 * current rows. Tapping a row opens BaseInfoDetailActivity with its "dwmc" value; getArguments
 * must be set before the view is created, since setupView reads it directly.
 */
package com.veltavio.lygsafe.crashManager.companyinfo;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetDwName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 基本信息    -  列表
 */
public class BaseInfoListFragment extends Fragment{
	
	private View view;
	
	private RefreshListView listView;
	private BaseInfoListAdapter adapter;
	
	private String url;
	String qxCode="";
	String xzCode="";
	String dwName="";
	String areaId="";
	String ssqy="";
	/**
	 * Paging query with an sss placeholder, which WsGetDwName replaces with the filtered table
	 * expression; it is rebuilt each time the row window moves.
	 */
	private String sql;
	/**
	 * Inclusive ROW_NUMBER window ten rows wide: the first page is rows 1 to 10, and after one
	 * load-more it is 11 to 20.
	 */
	private int startRow=1;
	private int endRow=10;
	private List<HashMap<String, String>> list=new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> map = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.cz_zhjg_baseinfo_list, container, false);
		setupView();
		// onPostExecute is posted to the UI thread, so it runs after onCreateView has assigned
		// adapter below. The argument order must match doInBackground: query, column, district,
		// street, name, ssqy.
		new MyTask2().execute(sql,"单位名称",qxCode,xzCode,dwName,ssqy);
		adapter=new BaseInfoListAdapter(getActivity(), list);
		System.out.println("adapter:"+adapter);
		listView.setAdapter(adapter);
		addListen();
		return view;
	}

	private void setupView() {
		url=getResources().getString(R.string.url);
		listView=(RefreshListView) view.findViewById(R.id.listView);
		view.findViewById(R.id.titlebar).setVisibility(View.GONE);
		Bundle bd=getArguments();
		qxCode=bd.getString("qxCode");
		xzCode=bd.getString("xzCode");
		dwName=bd.getString("dwName");
		areaId=bd.getString("areaId");
		ssqy=bd.getString("ssqy");
		StringBuilder builder=new StringBuilder();
		// Numbering the rows in 单位代码 order gives each between-window its own set of rows.
		builder.append("(select ROW_NUMBER() over(order by 单位代码) as number,单位名称  from sss)b where number between ")
		       .append(this.startRow)
		       .append(" and ")
		       .append(this.endRow);
		this.sql=builder.toString();
	}

	private void addListen() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// The adapter index used is the click position minus one.
				if (arg2<=list.size()) {
					Intent mIntent=new Intent(getActivity(), BaseInfoDetailActivity.class);
					mIntent.putExtra("dwmc", adapter.getItem(arg2-1).get("dwmc"));
					getActivity().startActivity(mIntent);
		            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			}
		});
		listView.setOnRefreshListener(new OnRefreshListener() {
		    @Override
		    public void onRefresh() {
		    	// Waits two seconds off the UI thread and then only redraws; no new query is sent.
		    	new AsyncTask<Void,Void,Void>(){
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
				new AsyncTask<Void,Void,List<HashMap<String, String>>>(){
					@Override
					protected List<HashMap<String, String>> doInBackground(Void... params) {
						SystemClock.sleep(2000);
						// Each load-more moves both bounds by ten, so the second call asks for
						// rows 21 to 30, and the stored sql is overwritten with the new window.
						startRow=startRow+10;
						endRow=endRow+10;
						StringBuilder builder=new StringBuilder();
						builder.append("(select ROW_NUMBER() over(order by 单位代码) as number,单位名称  from sss)b where number between ")
						       .append(startRow)
						       .append(" and ")
						       .append(endRow);
						sql=builder.toString();
						List<HashMap<String, String>> list03 = WsGetDwName.getDwName(sql, "单位名称",qxCode,xzCode,dwName,ssqy,url);
						return list03;
					}
					@Override
					protected void onPostExecute(List<HashMap<String, String>> list03) {
						int num = list03.size();
						for(int i = 0; i < num; i++){
							// New rows go after the existing ones, so the list grows page by page.
							list.add(list03.get(i));
						}
						adapter.notifyDataSetChanged();
		                listView.onRefreshFinish();
					}
				}.execute();
			}
		});
	}
	
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>>{
		
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// The field now points at the result, so later load-more pages are appended to this
			// list. getDwName returns an empty list rather than null when nothing comes back, so
			// the else branch covers both no rows and no reply.
			list = result;
			if(list != null && list.size() > 0){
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
			// Positions follow the execute call in onCreateView.
			String sql01 = params[0];
			String ziduan01 = params[1];
			String qx = params[2];
			String xz = params[3];
			String dw = params[4];
			String qy = params[5];
			List<HashMap<String, String>> list01 = WsGetDwName.getDwName(sql01, ziduan01,qx,xz,dw,qy,url);
			return list01;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
	}
}
