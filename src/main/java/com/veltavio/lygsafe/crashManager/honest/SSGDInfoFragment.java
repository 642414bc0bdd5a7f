/*
 * Lists pipeline records in a ListView. It creates an empty list and SSGDInfoAdapter, starts
 * MyTask2 to fetch rows via WsGet14JianGuan.getSSGDInfo(id, url), and hands the result to the
 * adapter. A null or empty result raises a warning. Tapping a row opens SSGDInfo1Activity with
 * that row's "infoid" value as the "id" extra. The list field is shared between the task and the
 * click listener, so clicked positions index the rows last given to the adapter.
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
import com.veltavio.lygsafe.crashManager.honest.adapter.SSGDInfoAdapter;
import com.veltavio.lygsafe.crashManager.honest.dao.WsGet14JianGuan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SSGDInfoFragment extends Fragment {

	private String url ;
	private String id ;

	/**
	 * Replaced by the task result, which the click listener then indexes by position.
	 */
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();
	
	private View view;
	
	private SSGDInfoAdapter adapter;

	private ListView listView;
	
	private TextView empty;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		view = inflater.inflate(R.layout.ssgd_info_fragment, container,false);

		setupView();
				
		// A fresh empty list is built so the adapter starts with no rows until the task finishes.
		list= new ArrayList<HashMap<String, String>>();
		adapter = new SSGDInfoAdapter(getActivity(), list);

		// 异步任务
		new MyTask2().execute();
		
		listView.setAdapter(adapter);
		// The noSmsData TextView shows whenever the adapter reports zero rows, including while the
		// fetch is still running.
		listView.setEmptyView(empty);// 空数据，listview为空时，要显示就用这句
		listView.setDivider(null);

		addListener();
		
		return view;
	}

	/**
	 * listview点击事件
	 */
	private void addListener() {

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
		
				Intent intent=new Intent(getActivity(),SSGDInfo1Activity.class);

				// Position maps directly into list, which holds the rows given to the adapter. The
				// row's "infoid" becomes the next screen's "id" extra.
				intent.putExtra("id", list.get(position).get("infoid"));
				
				getActivity().startActivity(intent);
				
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				
			}
		});
		
		
	}

	/**
	 * 控件初始化
	 */
	private void setupView() {

		id=getActivity().getIntent().getStringExtra("id");
		 
		 url=getResources().getString(R.string.url);

		listView = (ListView) view.findViewById(R.id.lv_ssgd);
		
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
			// Both branches hand the result to the adapter and refresh it, so earlier rows are
			// always replaced; only the empty case adds the warning.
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
					.getSSGDInfo(id,url);
			return list01;
		}
	}

}
