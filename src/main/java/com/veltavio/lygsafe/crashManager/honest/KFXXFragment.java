/*
 * Fetches a record in the background for the id in the host activity's intent and shows its fields
 * in nine text views. setupView must run before the task starts, because onPostExecute writes to
 * the views that setupView looks up. The task reads only the first map of the returned list.
 */
package com.veltavio.lygsafe.crashManager.honest;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.crashManager.honest.dao.WsGet14JianGuan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KFXXFragment extends Fragment {
	private String id;
	private View view;
	private TextView kfxh;//库房序号
	private TextView kfmc;//库房名称
	private TextView kfcs;//库房层数
	private TextView kfjg;//库房结构
	private TextView sjsynx;//设计使用年限
	private TextView jgsj;//竣工时间
	private TextView zdmj;//最大面积
	private TextView ywfhq;//有无防火墙
	private TextView jwd;//经纬度
	
	private String url;
	
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.kfxx_fragment, container, false);

		setupView();
		new MyTask2().execute();// 开线程获取值

		return view;
	}

	private void setupView() {
		Intent  intent=getActivity().getIntent();
		// getStringExtra returns null when the intent has no "id" extra, and that null is still
		// passed on to the fetch.
		id=intent.getStringExtra("id");
		
		url = getResources().getString(R.string.url);

		kfxh = (TextView) view.findViewById(R.id.kfxh);
		kfmc = (TextView) view.findViewById(R.id.kfmc);
		kfcs = (TextView) view.findViewById(R.id.kfcs);
		kfjg = (TextView) view.findViewById(R.id.kfjg);
		sjsynx = (TextView) view.findViewById(R.id.sjsynx);
		jgsj = (TextView) view.findViewById(R.id.jgsj);
		zdmj = (TextView) view.findViewById(R.id.zdmj);
		ywfhq = (TextView) view.findViewById(R.id.ywfhq);
		jwd = (TextView) view.findViewById(R.id.jwd);
		
		
	}

	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
		    // Runs off the main thread and gives getKFInfo1 the id and the base url from the url
		    // string resource.
		    List<HashMap<String, String>> list01 =WsGet14JianGuan.getKFInfo1(id,url);
			
			return list01;
		}

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			
		    list = result;
			// With at least one row, each view gets the value stored under the key of the same
			// name in the first row, and any further rows are ignored. A null or empty result
			// leaves the views as laid out and shows a warning instead.
			if (list != null && list.size() > 0) {
				
				kfxh.setText(list.get(0).get("kfxh"));
				kfmc.setText(list.get(0).get("kfmc"));
				kfcs.setText(list.get(0).get("kfcs"));
				kfjg.setText(list.get(0).get("kfjg"));
				sjsynx.setText(list.get(0).get("sjsynx"));
				jgsj.setText(list.get(0).get("jgsj"));
				zdmj.setText(list.get(0).get("zdmj"));
				ywfhq.setText(list.get(0).get("ywfhq"));
				jwd.setText(list.get(0).get("jwd"));
				
			} else {
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
    
	

}
