/*
 * Shows a list of rows fetched in the background for the id in the host activity's intent, and
 * opens KFInfo1Activity for a tapped row. onCreateView inflates the layout, wires the views in
 * setupView, creates an empty adapter and starts MyTask2. On the main thread the task's result
 * replaces both the list field and the adapter's data. The click handler looks rows up by position
 * in the list field, so that field must always hold the same data the adapter shows.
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
import com.veltavio.lygsafe.crashManager.honest.adapter.KQInfoAdapter;
import com.veltavio.lygsafe.crashManager.honest.dao.WsGet14JianGuan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KFInfoFragment extends Fragment {
	private String id;
	private View view;
	private ListView listView;
	private TextView empty;
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private KQInfoAdapter adapter;
	private String url;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.kg_info_fragment, container, false);

		setupView();
		
		list = new ArrayList<HashMap<String, String>>();
		// The adapter starts with an empty list, so the setEmptyView call below shows the
		// noSmsData text until rows arrive.
		adapter = new KQInfoAdapter(getActivity(),list);

		// Starting the task before setAdapter works because onPostExecute runs later on the main
		// thread, after this method has returned.
		new MyTask2().execute();// 开线程获取值

		listView.setAdapter(adapter);
		listView.setEmptyView(empty);
		listView.setDivider(null);

		return view;
	}

	private void setupView() {
		Intent  intent=getActivity().getIntent();
		id=intent.getStringExtra("id");
		
		url = getResources().getString(R.string.url);

		listView = (ListView) view.findViewById(R.id.lv_kf);
		empty = (TextView) view.findViewById(R.id.noSmsData);
	
		
		//	点击看信息
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(getActivity(),KFInfo1Activity.class);
				// Passes the tapped row's value under the key "id" to the next screen.
				intent.putExtra("id",list.get(position).get("id"));
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		
	}

	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
		    List<HashMap<String, String>> list01 =WsGet14JianGuan.getKQInfo(id,url);
			
			return list01;
		}

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			
		    list = result;
			// Both branches hand the result to the adapter, so the list refreshes either way. The
			// else branch also covers a null result and shows a warning.
			if (list != null && list.size() > 0) {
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
	}
    
	
}
