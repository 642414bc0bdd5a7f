/*
 * Shows one detail record. On a background thread, the "id" extra from the host activity's intent
 * and the base URL resource are passed to WsGet14JianGuan.getSAZLInfo1. The first returned row
 * then fills nineteen text views. setupView must run before the task starts, because it sets both
 * the request parameters and the view references that onPostExecute writes into. Rows past the
 * first are ignored. A null or empty result leaves the views as inflated and shows a warning
 * message instead.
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

public class SAZLInfo1Fragment extends Fragment {


	private View view;
	private TextView sazlzmc;
	private TextView yt;
	private TextView cclfs;
	private TextView zzszwz;
	private TextView jianju;
	private TextView zbhj;
	private TextView ktxt;
	private TextView sfddzy;
	private TextView zyrs;
	private TextView sfzdwxy;
	private TextView sfyzz;
	private TextView shejacc;
	private TextView shijacc;
	private TextView yacgsl;
	private TextView ddjsl;
	private TextView zaqzrl;
	private TextView sjdw;
	private TextView jsdw;
	private TextView tcrq;

	private String id;
	private String url;

	/**
	 * Holds the last task result; only its first row is ever read.
	 */
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.sazl_info1_fragment, container, false);
		setupView();
		// onPostExecute reaches the main thread only after this method returns, so the views found
		// in setupView are in place when the data arrives.
		new MyTask2().execute();
		return view;
	}
	
	private void setupView() {
		
		// Null when the host was started without an "id" extra; it goes to the service as is.
		id = getActivity().getIntent().getStringExtra("id");
		//获取xml中的内容 
		url=getResources().getString(R.string.url);
		
		// Each view ID matches its field name, and so does the map key used in onPostExecute,
		// except sazlzmc, which is filled from "samc".
		sazlzmc = (TextView)view.findViewById(R.id.sazlzmc);
		yt = (TextView)view.findViewById(R.id.yt);
		cclfs = (TextView)view.findViewById(R.id.cclfs);
		zzszwz = (TextView)view.findViewById(R.id.zzszwz);
		jianju = (TextView)view.findViewById(R.id.jianju);
		zbhj = (TextView)view.findViewById(R.id.zbhj);
		ktxt = (TextView)view.findViewById(R.id.ktxt);
		sfddzy = (TextView)view.findViewById(R.id.sfddzy);
		zyrs = (TextView)view.findViewById(R.id.zyrs);
		sfzdwxy = (TextView)view.findViewById(R.id.sfzdwxy);
		sfyzz = (TextView)view.findViewById(R.id.sfyzz);
		shejacc = (TextView)view.findViewById(R.id.shejacc);
		shijacc = (TextView)view.findViewById(R.id.shijacc);
		yacgsl = (TextView)view.findViewById(R.id.yacgsl);
		ddjsl = (TextView)view.findViewById(R.id.ddjsl);
		zaqzrl = (TextView)view.findViewById(R.id.zaqzrl);
		sjdw = (TextView)view.findViewById(R.id.sjdw);
		jsdw = (TextView)view.findViewById(R.id.jsdw);
		tcrq = (TextView)view.findViewById(R.id.tcrq);
	}
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>>{
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			list = result;
			if(list != null && list.size() > 0){
				// Each setText reads one key from the first row; a key missing from the map yields
				// null, which a TextView shows as empty text.
				sazlzmc.setText(list.get(0).get("samc"));
				yt.setText(list.get(0).get("yt"));
				cclfs.setText(list.get(0).get("cclfs"));
				zzszwz.setText(list.get(0).get("zzszwz"));
				jianju.setText(list.get(0).get("jianju"));
				zbhj.setText(list.get(0).get("zbhj"));
				ktxt.setText(list.get(0).get("ktxt"));
				sfddzy.setText(list.get(0).get("sfddzy"));
				zyrs.setText(list.get(0).get("zyrs"));
				sfzdwxy.setText(list.get(0).get("sfzdwxy"));
				sfyzz.setText(list.get(0).get("sfyzz"));
				shejacc.setText(list.get(0).get("shejacc"));
				shijacc.setText(list.get(0).get("shijacc"));
				yacgsl.setText(list.get(0).get("yacgsl"));
				ddjsl.setText(list.get(0).get("ddjsl"));
				zaqzrl.setText(list.get(0).get("zaqzrl"));
				sjdw.setText(list.get(0).get("sjdw"));
				jsdw.setText(list.get(0).get("jsdw"));
				tcrq.setText(list.get(0).get("tcrq"));
			}else{
				// Reached when the service returned null or no rows; the nineteen views keep
				// whatever the layout gave them.
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// Uses getSAZLInfo1, the single-record call, whereas SAZLInfoFragment uses getSAZLInfo
			// for the list.
			List<HashMap<String, String>> list01 = WsGet14JianGuan.getSAZLInfo1(id, url);
			return list01;
		}
	}

}
