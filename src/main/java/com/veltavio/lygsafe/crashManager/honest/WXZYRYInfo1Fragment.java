/*
 * Shows one record's detail fields for the id carried in the host activity's intent. setupView
 * reads the id and service URL and binds seven TextViews, then MyTask2 calls
 * WsGet14JianGuan.getTZZYRYInfo1 off the main thread. On the UI thread, onPostExecute copies
 * values from the first returned row into the views, each under a map key spelled like the view's
 * id.
 */
package com.veltavio.lygsafe.crashManager.honest;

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

public class WXZYRYInfo1Fragment extends Fragment{
	private String url;
	private String id;
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private View view;
	private TextView name;
	private TextView sfzh;
	private TextView zygz;
	private TextView zjbh;
	private TextView qzrq;
	private TextView yxqx;
	private TextView fzjg;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.wxzyry_info1_fragment, container, false);
		setupView();
		// setupView runs first because doInBackground reads id and url on its own thread and
		// onPostExecute writes to the bound views.
		new MyTask2().execute();
		return view;
	}
	
	private void setupView(){
		id = getActivity().getIntent().getStringExtra("id");
		url = getResources().getString(R.string.url);
		name = (TextView) view.findViewById(R.id.name);
		sfzh = (TextView) view.findViewById(R.id.sfzh);
		zygz = (TextView) view.findViewById(R.id.zygz);
		zjbh = (TextView) view.findViewById(R.id.zjbh);
		qzrq = (TextView) view.findViewById(R.id.qzrq);
		yxqx = (TextView) view.findViewById(R.id.yxqx);
		fzjg = (TextView) view.findViewById(R.id.fzjg);
	}
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			list = result;
			// Only the first row is shown and later rows are dropped. A null or empty result
			// leaves the layout's text untouched and shows the warning.
			if (list != null && list.size() > 0) {
				name.setText(list.get(0).get("name"));
				sfzh.setText(list.get(0).get("sfzh"));
				zygz.setText(list.get(0).get("zygz"));
				zjbh.setText(list.get(0).get("zjbh"));
				qzrq.setText(list.get(0).get("qzrq"));
				yxqx.setText(list.get(0).get("yxqx"));
				fzjg.setText(list.get(0).get("fzjg"));
			} else {
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			List<HashMap<String, String>> list01 = WsGet14JianGuan.getTZZYRYInfo1(id, url);
			return list01;
		}
	}
}
