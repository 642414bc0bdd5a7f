/*
 * Shows a list of records fetched in the background for the "id" extra of the hosting activity's
 * intent, and opens a detail screen for a tapped row. onCreateView inflates the layout and reads
 * the id and the R.string.url address in setupView. It then binds an empty adapter and starts
 * MyTask2. The task's result later replaces both the list field and the adapter's data. The click
 * handler looks rows up in that same list field, so it reads the row shown at that position and
 * passes its "id" value on to CGInfo1Activity.
 */
package com.veltavio.lygsafe.crashManager.honest;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.crashManager.honest.adapter.CGInfoAdapter;
import com.veltavio.lygsafe.crashManager.honest.dao.WsGet14JianGuan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CGInfoFragment extends Fragment{
	private View view;
	private ListView listView;
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();//list已经封装好的数据
	private CGInfoAdapter adapter;
	private TextView empty;
	private String id;
	private String url;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.cg_info_fragment, container, false);
		setupView();
		// A fresh empty list goes to the adapter, so until MyTask2 finishes the ListView has no
		// rows and shows the empty view set below.
		list = new ArrayList<HashMap<String,String>>();
		adapter = new CGInfoAdapter(getActivity(), list);
		// Starting the task before setAdapter does no harm, because onPostExecute runs on the main
		// thread only after onCreateView has returned.
		new MyTask2().execute();
		listView.setAdapter(adapter);
		listView.setEmptyView(empty);
		listView.setDivider(null);
		
		addListener();
		return view;
	}
	
	private void addListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getActivity(), CGInfo1Activity.class);
				// The position indexes the list field that onPostExecute replaced with the fetched
				// rows, which is the same data the adapter received.
				intent.putExtra("id", list.get(position).get("id"));
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		
	}

	private void setupView() {
		id = getActivity().getIntent().getStringExtra("id");
		url = getResources().getString(R.string.url);
		listView = (ListView) view.findViewById(R.id.lv_cg);
		empty = (TextView) view.findViewById(R.id.noSmsData);
	}
	
	/**
	 * 后台获取储罐列表
	 *
	 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			List<HashMap<String, String>> list01 = WsGet14JianGuan.getCGInfo(id, url);
			return list01;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);

			// Both branches hand the result to the adapter and refresh it. A null or empty result
			// also calls IsEmptyTool.warnMessage.
			list = result;
			if(list != null && list.size() > 0){
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
			}else{
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			}
		}
	}
}
