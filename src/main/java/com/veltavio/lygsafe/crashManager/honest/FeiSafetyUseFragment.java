/*
 * Shows one record fetched from a web service on a page of nine text fields. onCreateView inflates
 * the layout, then setupView reads the host activity's "id" extra and the URL string resource and
 * looks up the views, and then the background task starts. The order matters: doInBackground
 * passes infoid and url to WsGetInfo.getFMKS, and onPostExecute writes into the views that
 * setupView found. Network work runs off the UI thread, and the views are filled on the UI thread.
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
import com.veltavio.lygsafe.crashManager.honest.dao.WsGetInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeiSafetyUseFragment extends Fragment {

	private TextView qymc ,zcdz ,zyfzr ,jjlx ,zsbh ,fzjg ,yxq ,fzrq ,xkfw;
	/**
	 * Holds the latest fetched result. onPostExecute replaces it outright rather than appending to
	 * it, so the initial empty list is only a placeholder.
	 */
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();
	private String infoid,url;
	private View mView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.security_use_fragment1, container, false);
		
		setupView();
		
		new MyTask2().execute();
		return mView;
	}

	private void setupView() {
		// The id comes from the activity's intent, not from fragment arguments. A missing extra
		// leaves infoid null, and that null goes to the query unchanged.
		infoid = getActivity().getIntent().getStringExtra("id");
		url = getActivity().getResources().getString(R.string.url);
		
		qymc = (TextView) mView.findViewById(R.id.qymc);
		zcdz = (TextView) mView.findViewById(R.id.zcdz);
		zyfzr = (TextView) mView.findViewById(R.id.zyfzr);
		jjlx = (TextView) mView.findViewById(R.id.jjlx);
		zsbh = (TextView) mView.findViewById(R.id.zsbh);
		fzjg = (TextView) mView.findViewById(R.id.fzjg);
		yxq = (TextView) mView.findViewById(R.id.yxq);
		fzrq = (TextView) mView.findViewById(R.id.fzrq);
		xkfw = (TextView) mView.findViewById(R.id.xkfw);
	}
	
	
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>>{
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			list = result;
			// A null or empty result skips every setText, so all nine views keep their inflated
			// text. Only the first record is shown, and any later records are ignored.
			if(list!=null && list.size()>0){
				qymc.setText(list.get(0).get("qymc"));
				zcdz.setText(list.get(0).get("zcdz"));
				zyfzr.setText(list.get(0).get("zyfzr"));
				jjlx.setText(list.get(0).get("jjlx"));
				zsbh.setText(list.get(0).get("zsbh"));
				fzjg.setText(list.get(0).get("fzjg"));
				// The validity period joins the start and end keys with " 至 ". Start "A" and end
				// "B" give "A 至 B". A missing key appears as the text "null", because Java string
				// concatenation renders null that way.
				yxq.setText(list.get(0).get("yxqsr")+" 至 "+list.get(0).get("yxzzr"));
				fzrq.setText(list.get(0).get("fzrq"));
				xkfw.setText(list.get(0).get("xkfw"));
				
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// This runs on the worker thread and reads infoid and url, which setupView set before
			// execute().
			List<HashMap<String, String>> list01 = WsGetInfo.getFMKS(infoid, url);
			return list01;
		}
	}
}
