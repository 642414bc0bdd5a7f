/*
 * Shows a list of rows fetched for the id carried in the host activity's intent. onCreateView has
 * setupView read the id and service URL and bind the views, wraps an empty list in a
 * WHPInfoAdapter, then starts MyTask2. The task loads rows through WsGet14JianGuan.getWHPInfo off
 * the main thread and hands them to the adapter on the UI thread.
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
import com.veltavio.lygsafe.crashManager.honest.adapter.WHPInfoAdapter;
import com.veltavio.lygsafe.crashManager.honest.dao.WsGet14JianGuan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WHPInfoFragment extends Fragment{
	private String url;
	private String id;
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private WHPInfoAdapter adapter;
	private View view;
	private ListView listView;
	private TextView empty;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.whp_info_fragment, container, false);
		// setupView must run before the task starts, because doInBackground reads id and url on
		// another thread.
		setupView();
		list = new ArrayList<HashMap<String, String>>();
		// The adapter exists before the task runs because onPostExecute calls changeData on it;
		// until then it holds no rows, so the empty view shows.
		adapter = new WHPInfoAdapter(getActivity(), list);
		new MyTask2().execute();
		listView.setAdapter(adapter);
		listView.setEmptyView(empty);
		listView.setDivider(null);
		return view;
	}
	
	private void setupView(){
		id = getActivity().getIntent().getStringExtra("id");
		url = getResources().getString(R.string.url);
		listView = (ListView) view.findViewById(R.id.lv_whp);
		empty = (TextView) view.findViewById(R.id.noSmsData);
	}
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// The field takes the result, which may be null; both branches pass it to the adapter,
			// so each load replaces what was shown, and only the empty case also warns.
			list = result;
			if (list != null && list.size() > 0) {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
			} else {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
				// 数据为空就提示
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			List<HashMap<String, String>> list01 = WsGet14JianGuan.getWHPInfo(id, url);
			return list01;
		}
	}
}
