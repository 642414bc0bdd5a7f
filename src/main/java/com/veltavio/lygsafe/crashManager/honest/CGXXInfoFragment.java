/*
 * Fills a detail form for the record whose id arrives as the "id" extra of the hosting activity's
 * intent. onCreateView inflates the layout and binds each TextView in setupView. It then starts
 * MyTask2, which calls WsGet14JianGuan.getCGXXHZ1Info on a background thread and copies fields of
 * the first returned row into the views on the main thread. The yldj row is shown only when the
 * fetched sfylrq value is "是".
 */
package com.veltavio.lygsafe.crashManager.honest;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.crashManager.honest.dao.WsGet14JianGuan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CGXXInfoFragment extends Fragment{
	private View view;

	private TextView zgxh;
	private TextView zgwz;
	private TextView zgrl;
	private TextView zdccl;
	private TextView zgxz;
	private TextView sfylrq;
	private TextView yldj;
	private TextView cgcz;
	private String id;
	private String url;
	
	private LinearLayout ll_yldj;
	
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();//list已经封装好的数据
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.cgxx_info_fragment, container, false);
		setupView();
		// setupView must run first. doInBackground reads the id and url it stores, and
		// onPostExecute writes into the views it looks up.
		new MyTask2().execute();
		addListener();
		return view;
	}

	private void setupView() {
		id = getActivity().getIntent().getStringExtra("id");
		url = getResources().getString(R.string.url);
		zgxh = (TextView) view.findViewById(R.id.zgxh);
		zgwz = (TextView) view.findViewById(R.id.zgwz);
		zgrl = (TextView) view.findViewById(R.id.zgrl);
		zdccl = (TextView) view.findViewById(R.id.zdccl);
		zgxz = (TextView) view.findViewById(R.id.zgxz);
		sfylrq = (TextView) view.findViewById(R.id.sfylrq);
		yldj = (TextView) view.findViewById(R.id.yldj);
		cgcz = (TextView) view.findViewById(R.id.cgcz);
		
		ll_yldj = (LinearLayout) view.findViewById(R.id.ll_yldj);
	}
	
	private void addListener() {
		
	}
	
	/**
	 * 后台获取储罐详细信息
	 *
	 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			List<HashMap<String, String>> list01 = WsGet14JianGuan.getCGXXHZ1Info(id, url);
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
			// A null or empty result leaves the inflated texts unchanged and only shows the
			// warning. Rows after the first are ignored.
			if(list != null && list.size() > 0){
				
				zgxh.setText(list.get(0).get("zgxh"));
				zgwz.setText(list.get(0).get("zgwz"));
				zgrl.setText(list.get(0).get("zgrl"));
				zdccl.setText(list.get(0).get("zdccl"));
				zgxz.setText(list.get(0).get("zgxz"));
				// For example, sfylrq "是" shows "是", makes ll_yldj visible and fills yldj. Any
				// other value, such as "否", displays "否" and hides the ll_yldj row.
				if(list.get(0).get("sfylrq").equals("是")){
					sfylrq.setText("是");
					ll_yldj.setVisibility(View.VISIBLE);
					yldj.setText(list.get(0).get("yldj"));
				}else{
					sfylrq.setText("否");
					ll_yldj.setVisibility(View.GONE);
				}
				cgcz.setText(list.get(0).get("cgcz"));
			}else{
				
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			}
		}
	}
}
