/*
 * Shows a list of records for the "id" and "dwdm" extras of the host activity's intent.
 * onCreateView inflates the layout and lets setupView read both extras, the base URL and the
 * views. It then attaches a ZDWXYInfoAdapter over an empty list and starts MyTask2. MyTask2 calls
 * WsGet14JianGuan.getZDWXYInfo in the background and passes the result to the adapter on the main
 * thread, warning when it is null or empty.
 */
package com.veltavio.lygsafe.crashManager.honest;

import android.content.Intent;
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
import com.veltavio.lygsafe.crashManager.honest.adapter.ZDWXYInfoAdapter;
import com.veltavio.lygsafe.crashManager.honest.dao.WsGet14JianGuan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZDWXYInfoFragment extends Fragment{

	private View view;
	private ListView listView;
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private ZDWXYInfoAdapter adapter;
	private String url;
	private String dwdm;
	private String id;
	private TextView empty;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.zdwxy_info_fragment, container, false);
		setupView();
		// The adapter starts on a fresh empty list; later rows arrive through changeData, not
		// through reassigning this field.
		list = new ArrayList<HashMap<String,String>>();
		adapter = new ZDWXYInfoAdapter(getActivity(), list);
		// onPostExecute is posted to the main thread, which is still inside this method, so the
		// adapter and empty view are in place before any result is applied.
		new MyTask2().execute();
		listView.setAdapter(adapter);
		// The empty TextView stays visible while the adapter has no rows, including during the
		// fetch.
		listView.setEmptyView(empty);
		listView.setDivider(null);
		addListener();
		return view;
	}

	private void addListener(){
		
	}
	private void setupView(){
		Intent intent = getActivity().getIntent();
		id = intent.getStringExtra("id");
		// Both extras are read here before the task starts, because doInBackground passes them
		// unchanged to the service call.
		dwdm = intent.getStringExtra("dwdm");
		url=getResources().getString(R.string.url);
		listView = (ListView) view.findViewById(R.id.lv_zdwxy);
		empty = (TextView) view.findViewById(R.id.noSmsData);
	}
	
	/** 启动异步线程的方法 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);

			list = result;
			// Null and empty results share this branch: the adapter is still given the value and
			// refreshed, then the no-data or network warning is shown.
			if (list == null || list.size() <= 0) {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			} else {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// Runs on a background thread; the argument order is dwdm, id, url.
			List<HashMap<String, String>> list01 = WsGet14JianGuan.getZDWXYInfo(dwdm, id, url);
			return list01;
		}
	}

}
