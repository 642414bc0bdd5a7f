/*
 * Loads one record in the background for the id in the host activity's intent and shows it in
 * twelve text views, all found in setupView before MyTask2 starts. On the main thread,
 * onPostExecute reads only the first map of the result and copies selected keys into the views. A
 * null or empty result shows a warning instead and leaves the views unchanged.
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

public class KRFCInfo1Fragment extends Fragment {
	private String id;
	private View view;
	
	private TextView fcmc;  //粉尘名称
	private TextView fclb;  //粉尘类别
	private TextView sccjmc; //生产厂家名称
	private TextView ztcp;  //主体产品
	private TextView zyzrs;
	private TextView dbzrs;
	private TextView sfgws; //是否干湿  
	private TextView fcrbz;
	private TextView jzjg;  //建筑结构
	private TextView jzcl;  //建筑材料
	private TextView cfqlx;
	private TextView qyhf;
	
	private String url;
	
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.krfc_info1_fragment, container, false);
		setupView();
		new MyTask2().execute();// 开线程获取值
		return view;
	}

	private void setupView() {
		Intent  intent=getActivity().getIntent();
		// With no "id" extra in the intent, getStringExtra gives null, and that null is passed to
		// getKRFCInfo1 unchanged.
		id=intent.getStringExtra("id");
		
		url = getResources().getString(R.string.url);
		
		fcmc =(TextView) view.findViewById(R.id.fcmc);
		fclb =(TextView) view.findViewById(R.id.fclb);
		sccjmc =(TextView) view.findViewById(R.id.sccjmc);
		ztcp =(TextView) view.findViewById(R.id.ztcp);
		zyzrs =(TextView) view.findViewById(R.id.zyzrs);
		dbzrs =(TextView) view.findViewById(R.id.dbzrs);
		sfgws =(TextView) view.findViewById(R.id.sfgws);
		fcrbz =(TextView) view.findViewById(R.id.fcrbz);
		jzjg =(TextView) view.findViewById(R.id.jzjg);
		jzcl =(TextView) view.findViewById(R.id.jzcl);
		cfqlx =(TextView) view.findViewById(R.id.cfqlx);
		qyhf =(TextView) view.findViewById(R.id.qyhf);
		
	}

	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
		    // Runs on a background thread, using the base url from the url string resource.
		    List<HashMap<String, String>> list01 =WsGet14JianGuan.getKRFCInfo1(id,url);
			
			return list01;
		}

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			
		    list = result;
			// Most views read the key that matches their field name, but sccjmc shows the value
			// under "fccjmc" and ztcp shows the one under "zycp". Renaming a field therefore does
			// not change the key it reads. A key missing from the map makes get return null.
			if (list != null && list.size() > 0) {
				
				fcmc.setText(list.get(0).get("fcmc"));
				fclb.setText(list.get(0).get("fclb"));
				sccjmc.setText(list.get(0).get("fccjmc"));
				ztcp.setText(list.get(0).get("zycp"));
				zyzrs.setText(list.get(0).get("zyzrs"));
				dbzrs.setText(list.get(0).get("dbzrs"));
				sfgws.setText(list.get(0).get("sfgws"));
				fcrbz.setText(list.get(0).get("fcrbz"));
				jzjg.setText(list.get(0).get("jzjg"));
				jzcl.setText(list.get(0).get("jzcl"));
				cfqlx.setText(list.get(0).get("cfqlx"));
				qyhf.setText(list.get(0).get("qyhf"));
				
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
