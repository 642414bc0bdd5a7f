/*
 * Shows a list of records fetched from a web service for the host activity's "id" and "dwdm"
 * intent extras, and opens a detail screen when a row is tapped. onCreateView finds the views,
 * creates the adapter over an empty list and starts MyTask2. The task calls
 * WsGet14JianGuan.getHGGYInfo off the main thread and hands the result to the adapter in
 * onPostExecute. The field list is shared by the task and the click listener, so a click indexes
 * into the most recently loaded rows.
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
import com.veltavio.lygsafe.crashManager.honest.adapter.HGGYInfoAdapter;
import com.veltavio.lygsafe.crashManager.honest.dao.WsGet14JianGuan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HGGYInfoFragment extends Fragment {
	private View view;
	private ListView listView;
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String> >();
	private HGGYInfoAdapter adapter;
	private TextView empty;
	private String url;
	private String dwdm;
	private String id;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.hggy_info_fragment, container, false);
		setupView();
		list = new ArrayList<HashMap<String,String>>();
		adapter = new HGGYInfoAdapter(getActivity(), list);
		// The task's onPostExecute is posted to the main thread, so it can only run after this
		// method returns, by which time the adapter below is attached.
		MyTask2 task = new MyTask2();
		task.execute();
		listView.setAdapter(adapter);
		listView.setEmptyView(empty);
		listView.setDivider(null);
		addListener();
		return view;
	}

	private void addListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),HGGYInfo1Activity.class);
				// Reads the "infoid" entry of the tapped row from list, which onPostExecute
				// replaced with the loaded result, and passes it to the detail activity under the
				// key "id".
				intent.putExtra("id", list.get(position).get("infoid"));
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}

	private void setupView() {
		Intent intent = getActivity().getIntent();
		id = intent.getStringExtra("id");
		dwdm = intent.getStringExtra("dwdm");
		url = getResources().getString(R.string.url);
		listView = (ListView)view.findViewById(R.id.lv_hggy);
		
		empty = (TextView) view.findViewById(R.id.noSmsData);
	}
	class MyTask2 extends AsyncTask<String,Double, List<HashMap<String, String>>>{

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// Skips all adapter and warning work once the fragment is no longer attached, because
			// getActivity then returns null and there is no host to show the warning.
			if (!isAdded()) {
				return;
			}
			list = result;
			if (null!=list&&list.size()>0) {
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
			List<HashMap<String, String>> list01= 
					WsGet14JianGuan.getHGGYInfo(dwdm, id, url);
			return list01;
		}
		
	}

}
