/*
 * Shows a list of records for one id. onCreateView binds the ListView and empty view, starts with
 * an empty STSInfoAdapter, and launches MyTask2, which fetches rows via
 * WsGet14JianGuan.getSTSInfo(id, url) in the background. The task passes the result to the adapter
 * on the main thread and warns when it is null or empty. Rows have no click handling.
 */
package com.veltavio.lygsafe.crashManager.honest;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.crashManager.honest.adapter.STSInfoAdapter;
import com.veltavio.lygsafe.crashManager.honest.dao.WsGet14JianGuan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class STSInfoFragment extends Fragment {

	private String url ;
	private String id ;

	private List<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();
	
	private View view;
	
	private STSInfoAdapter adapter;

	private ListView listView;
	
	private TextView empty;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		view = inflater.inflate(R.layout.sts_info_fragment, container,false);

		setupView();
				
		// The adapter begins with an empty list, so the empty view is what shows until the fetch
		// completes.
		list= new ArrayList<HashMap<String, String>>();
		adapter = new STSInfoAdapter(getActivity(), list);

		// 异步任务
		new MyTask2().execute();
		
		listView.setAdapter(adapter);
		listView.setEmptyView(empty);// 空数据，listview为空时，要显示就用这句
		listView.setDivider(null);
		
		
		return view;
	}

	

	/**
	 * 控件初始化
	 */
	private void setupView() {

		// The "id" extra comes from the host activity's intent; it is null if absent.
		id=getActivity().getIntent().getStringExtra("id");
		 
		 url=getResources().getString(R.string.url);

		listView = (ListView) view.findViewById(R.id.lv_sts);
		
		empty=(TextView)view.findViewById(R.id.noSmsData);
	}
	
	/**
	 * 异步任务,更新数据
	 *
	 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String,String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// Both branches swap the adapter's data and refresh, so the list always reflects the
			// latest fetch.
			list = result;
			if (list != null&&list.size()>0 ) {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();

			}else {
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

			List<HashMap<String, String>> list01 = WsGet14JianGuan
					.getSTSInfo(id,url);
			return list01;
		}
	}

}
