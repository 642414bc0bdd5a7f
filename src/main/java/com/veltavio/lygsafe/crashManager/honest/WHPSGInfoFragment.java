/*
 * Lists records fetched for the id in the host activity's intent and opens a detail screen for the
 * tapped one. onCreateView wires setupView, an adapter over an empty list, MyTask2, the list view
 * and the item listener. The task loads rows through WsGet14JianGuan.getWHPSGInfo off the main
 * thread and passes them to the adapter on the UI thread. A tap sends the row's "infoid" as the
 * "id" extra to WHPSGInfo1Activity, whose fragment reads that extra.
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
import com.veltavio.lygsafe.crashManager.honest.adapter.WHPSGInfoAdapter;
import com.veltavio.lygsafe.crashManager.honest.dao.WsGet14JianGuan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WHPSGInfoFragment extends Fragment{
	private String url;
	private String id;
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private WHPSGInfoAdapter adapter;
	private View view;
	private ListView listView;
	private TextView empty;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.whpsg_info_fragment, container, false);
		setupView();
		list = new ArrayList<HashMap<String, String>>();
		// The adapter must exist before the task starts, because onPostExecute calls changeData on
		// it; until the result arrives the empty view is shown.
		adapter = new WHPSGInfoAdapter(getActivity(), list);
		new MyTask2().execute();
		listView.setAdapter(adapter);
		listView.setEmptyView(empty);
		listView.setDivider(null);
		addListener();
		return view;
	}
	
	private void addListener(){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getActivity(), WHPSGInfo1Activity.class);
				// position indexes the list field, which onPostExecute replaced with the same
				// result it handed to the adapter, so the tapped row and the map read here line
				// up.
				intent.putExtra("id", list.get(position).get("infoid"));
				getActivity().startActivity(intent);
				// The screen slides in from the left; the detail activity's back handling uses the
				// matching right-slide transition.
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}
	
	private void setupView(){
		id = getActivity().getIntent().getStringExtra("id");
		url = getResources().getString(R.string.url);
		listView = (ListView) view.findViewById(R.id.lv_whpsg);
		empty = (TextView) view.findViewById(R.id.noSmsData);
	}
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// Both branches give the result, possibly null, to the adapter so each load replaces
			// the shown rows; only the empty case adds the warning.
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
			List<HashMap<String, String>> list01 = WsGet14JianGuan.getWHPSGInfo(id, url);
			return list01;
		}
	}
}
