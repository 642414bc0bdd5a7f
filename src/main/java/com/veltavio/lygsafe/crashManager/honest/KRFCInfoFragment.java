/*
 * Shows a list of rows for the record whose "id" came in the host activity's intent, and opens
 * KRFCInfo1Activity for a tapped row. onCreateView first calls setupView to read the id and base
 * URL. It then binds an adapter over an empty list and starts MyTask2. The task calls
 * WsGet14JianGuan.getKRFCInfo off the main thread and hands the rows to the adapter back on the
 * main thread. The list field is shared by the task result and the click handler, so a tap reads
 * from the row set last given to the adapter.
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
import com.veltavio.lygsafe.crashManager.honest.adapter.KRFCInfoAdapter;
import com.veltavio.lygsafe.crashManager.honest.dao.WsGet14JianGuan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KRFCInfoFragment extends Fragment {

	private View view;
	private ListView listView;
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private KRFCInfoAdapter adapter;
	private String id;
	private String url;
	private TextView empty;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.krfc_info_fragment, container, false);
		
		this.setupView();
		
		// A fresh empty list each time the view is built, so the empty view is what shows until
		// the task delivers rows.
		list=new ArrayList<HashMap<String,String>>();
		adapter=new KRFCInfoAdapter(getActivity(), list);

		// Starting the task before setAdapter is fine: onPostExecute is posted to the main thread
		// and cannot run until onCreateView has returned.
		new MyTask2().execute();
		
		listView.setAdapter(adapter);
		listView.setEmptyView(empty);
		listView.setDivider(null);
		
		this.addListener();
		
		return view;
	}

	private void addListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), KRFCInfo1Activity.class);
				// The position indexes the list field last assigned in onPostExecute, and the
				// row's "id" value is passed on as the "id" extra.
				intent.putExtra("id", list.get(position).get("id"));
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}

	private void setupView() {
		id = getActivity().getIntent().getStringExtra("id");
		//获取xml中的内容 
		url=getResources().getString(R.string.url);
		
		listView = (ListView) view.findViewById(R.id.lv_krfc);
		empty= (TextView) view.findViewById(R.id.noSmsData);
	}
	
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>>{

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			list = result;
			// Both branches update the adapter; only a null or empty result also triggers the
			// warning message.
			if(list != null && list.size() > 0){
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
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// Runs on a background thread; id is null if the host intent carried no "id" extra,
			// and it is passed on unchanged.
			List<HashMap<String, String>> list01 = WsGet14JianGuan.getKRFCInfo(id, url);
			return list01;
		}
	}
	
}
