/*
 * Shows a single record's detail fields for the id carried in the host activity's intent.
 * setupView reads the id and service URL and binds nine TextViews, then MyTask2 fetches rows with
 * WsGet14JianGuan.getWHPSGInfo1 off the main thread. On the UI thread, onPostExecute fills each
 * TextView from the first row. Each field uses a map key spelled like the view's id, and the
 * method warns when nothing came back.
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

public class WHPSGInfo1Fragment extends Fragment{
	private String url;
	private String id;
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private View view;
	private TextView sgmc;
	private TextView sgsj;
	private TextView swrs;
	private TextView zsrs;
	private TextView ccss;
	private TextView sglx;
	private TextView zjyy;
	private TextView jjyy;
	private TextView sgjyjg;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.whpsg_info1_fragment, container, false);
		setupView();
		// setupView has already set id and url, which doInBackground reads on its own thread, and
		// has bound the views that onPostExecute fills.
		new MyTask2().execute();
		return view;
	}
	
	private void setupView(){
		// When this screen is opened from WHPSGInfoFragment, the extra holds the tapped row's
		// "infoid" value.
		id = getActivity().getIntent().getStringExtra("id");
		url = getResources().getString(R.string.url);
		sgmc = (TextView) view.findViewById(R.id.sgmc);
		sgsj = (TextView) view.findViewById(R.id.sgsj);
		swrs = (TextView) view.findViewById(R.id.swrs);
		zsrs = (TextView) view.findViewById(R.id.zsrs);
		ccss = (TextView) view.findViewById(R.id.ccss);
		sglx = (TextView) view.findViewById(R.id.sglx);
		zjyy = (TextView) view.findViewById(R.id.zjyy);
		jjyy = (TextView) view.findViewById(R.id.jjyy);
		sgjyjg = (TextView) view.findViewById(R.id.sgjyjg);
	}
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			list = result;
			// Only row 0 is used, and any further rows are ignored. A null or empty result leaves
			// the layout's own text in place and shows the warning instead.
			if (list != null && list.size() > 0) {
				sgmc.setText(list.get(0).get("sgmc"));
				sgsj.setText(list.get(0).get("sgsj"));
				swrs.setText(list.get(0).get("swrs"));
				zsrs.setText(list.get(0).get("zsrs"));
				ccss.setText(list.get(0).get("ccss"));
				sglx.setText(list.get(0).get("sglx"));
				zjyy.setText(list.get(0).get("zjyy"));
				jjyy.setText(list.get(0).get("jjyy"));
				sgjyjg.setText(list.get(0).get("sgjyjg"));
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
			List<HashMap<String, String>> list01 = WsGet14JianGuan.getWHPSGInfo1(id, url);
			return list01;
		}
	}
}
