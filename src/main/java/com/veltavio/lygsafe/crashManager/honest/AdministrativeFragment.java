/*
 * Shows one record returned by WsGetInfo.getWXHXPJYXKZ. onCreateView inflates the layout, then
 * setupView reads the record id and service url and binds twelve TextViews. MyTask2 then fetches
 * the record off the main thread and fills the views from the first row. setupView has to run
 * before the task starts, because doInBackground reads infoid and url and onPostExecute writes
 * into the bound views.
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

public class AdministrativeFragment extends Fragment {

	
	private View mView;
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private String infoid;
	private String url;
	private TextView dwmc;
	private TextView dwzs;
	private TextView dwfzr;
	private TextView dwlx;
	private TextView djbh;
	private TextView fzjg;
	private TextView jyfs;
	private TextView yxrq;
	private TextView fzrq;
	private TextView jyfw;
	private TextView jypz;
	private TextView cbss;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(
				R.layout.administrative_fragment, container, false);
		setupView();
		// Started on every view creation, so recreating the view fetches the record again.
		new MyTask2().execute();
		return mView;

	}

	private void setupView() {
		// The id comes from the host activity's intent extra "id", not from fragment arguments; if
		// the extra is absent, infoid is null and is passed to the web call unchanged.
		infoid = getActivity().getIntent().getStringExtra("id");
		
		url = getActivity().getResources().getString(
				R.string.url);
		System.out.println("dddddddinfoid"+infoid);
		
		dwmc=(TextView) mView.findViewById(
				R.id.jydwmc);
		dwzs=(TextView) mView.findViewById(
				R.id.jydwzs);
		dwfzr=(TextView) mView.findViewById(
				R.id.jydwfzr);
		dwlx=(TextView) mView.findViewById(
				R.id.jydwlx);
		djbh=(TextView) mView.findViewById(
				R.id.zsdjbh);
		fzjg=(TextView) mView.findViewById(
				R.id.fzjg);
		jyfs=(TextView) mView.findViewById(
				R.id.jyfs);
		yxrq=(TextView) mView.findViewById(
				R.id.yxq);
		fzrq=(TextView) mView.findViewById(
				R.id.fzrq);
		jyfw=(TextView) mView.findViewById(
				R.id.xkjyfw);
		jypz=(TextView) mView.findViewById(
				R.id.jypz);
		// The cbss field is bound to the view with id ccsb.
		cbss=(TextView) mView.findViewById(
				R.id.ccsb);
	}

	
	/**
	 * execute() is called with no parameters; the query inputs come from the fragment's infoid and
	 * url fields. onPostExecute runs on the UI thread, so it may touch the views.
	 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// Overwrites the field's initial empty list with the task result, which may be null.
			list=result;
			// A null or empty result leaves every view as the layout defines it, and only row 0 is
			// shown even if more rows come back.
			if(list!=null&&list.size()>0){
				dwmc.setText(list.get(0).get("dwmc"));
				dwzs.setText(list.get(0).get("dwzs"));
				dwfzr.setText(list.get(0).get("dwfzr"));
				dwlx.setText(list.get(0).get("dwlx"));
				djbh.setText(list.get(0).get("djbh"));
				fzjg.setText(list.get(0).get("fzjg"));
				jyfs.setText(list.get(0).get("jyfs"));
				// Joins two values into a range: a start value A and an end value B show as "A 至
				// B", and a missing key shows as the text "null" through string concatenation.
				yxrq.setText(list.get(0).get("yxqsr")+" 至 "+list.get(0).get("yxzzr"));
				fzrq.setText(list.get(0).get("fzrq"));
				jyfw.setText(list.get(0).get("jyfw"));
				jypz.setText(list.get(0).get("jypz"));
				cbss.setText(list.get(0).get("cbss"));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// Runs on a background thread, so the blocking web call stays off the UI thread.
			List<HashMap<String, String>> list01 = WsGetInfo.getWXHXPJYXKZ(infoid, url);
			return list01;
		}

	}
}
