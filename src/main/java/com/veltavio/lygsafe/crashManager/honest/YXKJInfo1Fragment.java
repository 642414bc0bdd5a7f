/*
 * Shows one record's fields. The "id" extra from the host activity's intent and the url string
 * resource go to WsGet14JianGuan.getYXKJInfo1, which MyTask2 calls in its background step.
 * onPostExecute then copies the first returned row into ten TextViews. setupView must run before
 * the task starts, because it sets the id and url that doInBackground reads and the TextView
 * fields that onPostExecute writes.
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

public class YXKJInfo1Fragment extends Fragment {
	private View view;
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private String url;
	private String id;
	private TextView yxkjmc,yxkjwz,yxkjlb,yxkjzl,kjdx,zypc,wxysmc,ffcs,yjcs,fhyjzb;	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.yxkj_info1_fragment, container,false);
		setupView();
		// onPostExecute is delivered on the main thread after this method returns, so the views
		// found in setupView are attached by the time their text is set.
		new MyTask2().execute();
		addListener();
		return view;
	}
	private void addListener() {
		
	}
	private void setupView() {
		Intent intent =getActivity().getIntent();
		id = intent.getStringExtra("id");
		url = getResources().getString(R.string.url);
		yxkjmc = (TextView) view.findViewById(R.id.yxkjmc);
		yxkjwz = (TextView) view.findViewById(R.id.yxkjwz);
		yxkjlb = (TextView) view.findViewById(R.id.yxkjlb);
		yxkjzl = (TextView) view.findViewById(R.id.yxkjzl);
		kjdx = (TextView) view.findViewById(R.id.kjdx);
		zypc = (TextView) view.findViewById(R.id.zypc);
		wxysmc = (TextView) view.findViewById(R.id.wxysmc);
		ffcs = (TextView) view.findViewById(R.id.ffcs);
		yjcs = (TextView) view.findViewById(R.id.yjcs);
		fhyjzb = (TextView) view.findViewById(R.id.fhyjzb);
	}
	
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>>{
		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
				List<HashMap<String, String>> list01 = WsGet14JianGuan.getYXKJInfo1(id,url);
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
			// Only row 0 is read, and any further rows are ignored. Each TextView takes the map
			// value whose key matches the field's name; for example, the "kjdx" entry goes to
			// kjdx.
			if(list != null && list.size()>0){
				yxkjmc.setText(list.get(0).get("yxkjmc"));
				yxkjwz.setText(list.get(0).get("yxkjwz"));
				yxkjlb.setText(list.get(0).get("yxkjlb"));
				yxkjzl.setText(list.get(0).get("yxkjzl"));
				kjdx.setText(list.get(0).get("kjdx"));
				zypc.setText(list.get(0).get("zypc"));
				wxysmc.setText(list.get(0).get("wxysmc"));
				ffcs.setText(list.get(0).get("ffcs"));
				yjcs.setText(list.get(0).get("yjcs"));
				fhyjzb.setText(list.get(0).get("fhyjzb"));
			}else{
				// A null or empty result leaves every field as inflated from the layout and shows
				// a warning through IsEmptyTool.
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			}
		}
	}
}
