/*
 * Shows the fields of a single certificate record in fixed text views. onCreateView inflates the
 * layout, then setupView reads the "id" extra from the host activity's intent and the base URL,
 * and binds twelve TextViews. MyTask2 then fetches rows with WsGetCompany.getZSXX1 off the main
 * thread. On the main thread, onPostExecute copies the fields of the first row into those views,
 * or shows a warning when there are no rows.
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
import com.veltavio.lygsafe.crashManager.honest.dao.WsGetCompany;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZSXXInfoFragment extends Fragment{

	private View view;
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private String url;
	private TextView zsbh;
	private TextView dwmc;
	private TextView bzhdj;
	private TextView szqx;
	private TextView szxz;
	private TextView sshy;
	private TextView sszy;
	private TextView fzrq;
	private TextView yxqx;
	private TextView pszzdw;
	private TextView psdw;
	private TextView fzdw;
	private String id;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.zsxx_info_fragment, container, false);
		setupView();
		// onPostExecute is posted to the main thread, which is still running this method, so every
		// TextView is bound by setupView before it writes to them.
		new MyTask2().execute();
		addListener();
		return view;
	}

	private void addListener(){
		
	}
	private void setupView(){
		Intent intent = getActivity().getIntent();
		// The id must be read before MyTask2 starts, because doInBackground passes it straight to
		// the service call.
		id = intent.getStringExtra("id");
		System.out.println("dddddd222"+id);
		url=getResources().getString(R.string.url);
		// Each view id matches the map key read from the fetched row in onPostExecute; the two
		// must change together.
		dwmc = (TextView) view.findViewById(R.id.dwmc);
		szqx = (TextView) view.findViewById(R.id.szqx);
		szxz = (TextView) view.findViewById(R.id.szxz);
		bzhdj = (TextView) view.findViewById(R.id.bzhdj);
		zsbh = (TextView) view.findViewById(R.id.zsbh);
		sshy = (TextView) view.findViewById(R.id.sshy);
		sszy = (TextView) view.findViewById(R.id.sszy);
		fzrq = (TextView) view.findViewById(R.id.fzrq);
		yxqx = (TextView) view.findViewById(R.id.yxqx);
		pszzdw = (TextView) view.findViewById(R.id.pszzdw);
		psdw = (TextView) view.findViewById(R.id.psdw);
		fzdw = (TextView) view.findViewById(R.id.fzdw);
	}
	
	
	
	/** 启动异步线程的方法 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);

			list = result;
			// On a null or empty result only the no-data or network warning is shown; the text
			// views keep their layout contents.
			if (list == null || list.size() <= 0) {
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			} else {
				// Only the first row is displayed; rows from index 1 on are ignored. Each view
				// takes the value stored under the key of the same name, for example the "zsbh"
				// entry goes to the zsbh view.
				dwmc.setText(list.get(0).get("dwmc"));
				szqx.setText(list.get(0).get("szqx"));
				szxz.setText(list.get(0).get("szxz"));
				bzhdj.setText(list.get(0).get("bzhdj"));
				zsbh.setText(list.get(0).get("zsbh"));
				sshy.setText(list.get(0).get("sshy"));
				sszy.setText(list.get(0).get("sszy"));
				fzrq.setText(list.get(0).get("fzrq"));			
				yxqx.setText(list.get(0).get("yxqx"));
				pszzdw.setText(list.get(0).get("pszzdw"));
				psdw.setText(list.get(0).get("psdw"));
				fzdw.setText(list.get(0).get("fzdw"));
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// Runs on a background thread with the id and base URL captured in setupView.
			List<HashMap<String, String>> list01 = WsGetCompany.getZSXX1(id, url);
			return list01;
		}
	}
}
