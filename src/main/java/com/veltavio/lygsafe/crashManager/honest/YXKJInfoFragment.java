/*
 * Lists records for the "id" extra in the host activity's intent. MyTask2 calls
 * WsGet14JianGuan.getYXKJInfo with that id and the url string resource on a background thread, and
 * onPostExecute hands the rows to a YXKJInfoAdapter. The list field is shared by two users: the
 * task replaces it with each result, and the click listener reads a row's "infoid" from it to
 * start YXKJInfo1Activity with that value as extra "id".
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
import com.veltavio.lygsafe.crashManager.honest.adapter.YXKJInfoAdapter;
import com.veltavio.lygsafe.crashManager.honest.dao.WsGet14JianGuan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YXKJInfoFragment extends Fragment {
	private View view;
	private ListView listView;
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private String url;
	private String id;
	private TextView empty;	
	private YXKJInfoAdapter adapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.yxkj_info_fragment, container,false);
		setupView();
		// The adapter starts with an empty list, so the ListView can be attached now and show the
		// noSmsData empty view until the task's result arrives on the main thread after this
		// method returns.
		list = new ArrayList<HashMap<String, String>>();
		adapter = new YXKJInfoAdapter(getActivity(), list); 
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),YXKJInfo1Activity.class);
				// position is applied to the list field, which holds the same rows that
				// onPostExecute passes to the adapter through changeData.
				intent.putExtra("id", list.get(position).get("infoid"));
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}
	private void setupView() {
		Intent intent =getActivity().getIntent();
		id = intent.getStringExtra("id");
		url = getResources().getString(R.string.url);
		listView =(ListView) view.findViewById(R.id.lv_yxkj);
		empty = (TextView) view.findViewById(R.id.noSmsData);
	}
	
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>>{
		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
				List<HashMap<String, String>> list01 = WsGet14JianGuan.getYXKJInfo(id,url);
				return list01;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			list = result;
			// Both branches refresh the adapter. The null or empty branch also shows a warning
			// through IsEmptyTool.
			if(list != null && list.size()>0){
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
