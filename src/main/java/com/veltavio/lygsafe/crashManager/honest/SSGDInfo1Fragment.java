/*
 * Shows the details of one pipeline record. On view creation it reads an "id" extra from the host
 * activity's intent and the service URL from resources, and binds fifteen TextViews. It then
 * starts MyTask2, which fetches rows through WsGet14JianGuan.getSSGDInfo1 off the main thread and
 * writes the first row into those views. A null or empty result shows a warning instead. setupView
 * has to run before execute(), because the background step reads id and url and the result step
 * writes into the bound views.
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

public class SSGDInfo1Fragment extends Fragment {

	/**
	 * Set in setupView and read by doInBackground on the worker thread.
	 */
	private String url ;
	private String id ;

	/**
	 * Replaced wholesale by the task result in onPostExecute; the initial empty list is never
	 * displayed.
	 */
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();
	
	private View view;
	
	private TextView gdmc,ssjz,qdwz,zgdgj,zdwz,zcd,cymc,sfylgd,czyl,sjyl,
					jzzt,ssnl,mqzt,jsfs,jkss;
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		view = inflater.inflate(R.layout.ssgd_info1_fragment, container,false);

		// Must precede the task start so id, url and every TextView are assigned before MyTask2
		// uses them.
		setupView();
		
		// 异步任务
		new MyTask2().execute();
		
		addListener();
		
		return view;
	}

	private void addListener() {
		
	}

	/**
	 * 控件初始化
	 */
	private void setupView() {

		// getStringExtra returns null when the host intent carries no "id" extra; that null is
		// then passed on to getSSGDInfo1.
		id=getActivity().getIntent().getStringExtra("id");
		 
		 url=getResources().getString(R.string.url);

		gdmc=(TextView)view.findViewById(R.id.gdmc);
		ssjz=(TextView)view.findViewById(R.id.ssjz);
		qdwz=(TextView)view.findViewById(R.id.qdwz);
		zgdgj=(TextView)view.findViewById(R.id.zgdgj);
		zdwz=(TextView)view.findViewById(R.id.zdwz);
		zcd=(TextView)view.findViewById(R.id.zcd);
		// The cymc field is bound to the R.id.cyqy view, but it is filled from the "cymc" key of
		// the row.
		cymc=(TextView)view.findViewById(R.id.cyqy);
		sfylgd=(TextView)view.findViewById(R.id.sfylgd);
		czyl=(TextView)view.findViewById(R.id.czyl);
		sjyl=(TextView)view.findViewById(R.id.sjyl);
		jzzt=(TextView)view.findViewById(R.id.jzzt);
		ssnl=(TextView)view.findViewById(R.id.ssnl);
		mqzt=(TextView)view.findViewById(R.id.mqzt);
		jsfs=(TextView)view.findViewById(R.id.jsfs);
		jkss=(TextView)view.findViewById(R.id.jkss);
	}
	
	/**
	 * 异步任务,更新数据
	 *
	 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String,String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			list = result;
			// The null check covers a null task result; when several rows come back, only index 0
			// is shown.
			if (list != null&&list.size()>0 ) {
				gdmc.setText(list.get(0).get("gdmc"));
				ssjz.setText(list.get(0).get("ssjz"));
				qdwz.setText(list.get(0).get("qdwz"));
				zgdgj.setText(list.get(0).get("zgdgj"));
				zdwz.setText(list.get(0).get("zdwz"));
				zcd.setText(list.get(0).get("zcd"));
				cymc.setText(list.get(0).get("cymc"));

				// "0" is shown as 否 (no) and "1" as 是 (yes); any other value leaves the view's
				// layout text unchanged.
				if (list.get(0).get("sfylgd").equals("0")) {
					sfylgd.setText("否");
				} else if (list.get(0).get("sfylgd").equals("1")) {
					sfylgd.setText("是");
				} 
				
				czyl.setText(list.get(0).get("czyl"));
				sjyl.setText(list.get(0).get("sjyl"));
				jzzt.setText(list.get(0).get("jzzt"));

				// The capacity unit depends on jzzt. For example, ssnl "12" with jzzt "气体" shows
				// "12(万立方/年)", while jzzt "液体" would show "12(万吨/年)".
				if (list.get(0).get("jzzt").equals("气体")) {
					ssnl.setText(list.get(0).get("ssnl")+"(万立方/年)");
				} else {
					ssnl.setText(list.get(0).get("ssnl")+"(万吨/年)");
				}
				mqzt.setText(list.get(0).get("mqzt"));
				jsfs.setText(list.get(0).get("jsfs"));
				jkss.setText(list.get(0).get("jkss"));

			}else {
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
					.getSSGDInfo1(id,url);
			return list01;
		}
	}

}
