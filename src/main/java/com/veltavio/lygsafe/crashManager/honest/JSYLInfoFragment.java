/*
 * Fills a read-only detail form for one record, keyed by the host activity's "id" intent extra,
 * from three web-service calls. MyTask2 fetches the main record with getJSYLInfo in the
 * background. Only if that returns at least one row does it also fetch the two sub-lists into
 * zycpList and zysbList. onPostExecute then fills text fields from the first row and binds each
 * non-empty sub-list to its own ListView, sized by setListViewHeightBasedOnChildren so every row
 * shows at once. An empty sub-list hides its section and shows 无 in its label instead.
 */
package com.veltavio.lygsafe.crashManager.honest;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.crashManager.honest.adapter.ZYCPInfoAdapter;
import com.veltavio.lygsafe.crashManager.honest.adapter.ZYSBInfoAdapter;
import com.veltavio.lygsafe.crashManager.honest.dao.WsGet14JianGuan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JSYLInfoFragment extends Fragment {
	private View view;
	private TextView hyfl;
	private TextView zyscgy;
	private TextView zycpxx;
	private TextView zysbxx;
	private TextView sfczmqzy;
	private TextView sfmqfhz;
	private TextView cyry;
	private TextView zyry;
	private TextView sgry;
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String> >();
	private List<HashMap<String, String>> zycpList = new ArrayList<HashMap<String, String> >();
	private List<HashMap<String, String>> zysbList = new ArrayList<HashMap<String, String> >();
	private String url;
	private String id;
	
	private ZYCPInfoAdapter mAdapter;
	private ZYSBInfoAdapter mAdapter1;
	private LinearLayout ll_zycpxx;
	private LinearLayout ll_zysbxx;
	private ListView lv_zycpxx;
	private ListView lv_zysbxx;
	private LinearLayout ll_sfmqzy;
	private LinearLayout ll_sfmq;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.jsyl_info_fragment, container, false);
		setupView();
		list = new ArrayList<HashMap<String,String>>();
		MyTask2 task = new MyTask2();
		task.execute();
		
		return view;
	}

	private void setupView() {
		Intent intent = getActivity().getIntent();
		id = intent.getStringExtra("id");
		url = getResources().getString(R.string.url);
		hyfl=(TextView) view.findViewById(R.id.hyfl);
		zyscgy=(TextView) view.findViewById(R.id.zyscgy);
		zycpxx=(TextView) view.findViewById(R.id.zycpxx);
		zysbxx=(TextView) view.findViewById(R.id.zysbxx);
		sfczmqzy=(TextView) view.findViewById(R.id.sfczmqzy);
		sfmqfhz=(TextView) view.findViewById(R.id.sfmqfhz);
		cyry=(TextView) view.findViewById(R.id.cyry);
		zyry=(TextView) view.findViewById(R.id.zyry);
		sgry=(TextView) view.findViewById(R.id.sgry);
		ll_zycpxx=(LinearLayout) view.findViewById(R.id.ll_zycpxx);
		ll_zysbxx=(LinearLayout) view.findViewById(R.id.ll_zysbxx);
		ll_sfmqzy=(LinearLayout) view.findViewById(R.id.ll_sfmqzy);
		ll_sfmq=(LinearLayout) view.findViewById(R.id.ll_sfmq);
		lv_zycpxx=(ListView) view.findViewById(R.id.lv_zycpxx);
		lv_zysbxx=(ListView) view.findViewById(R.id.lv_zysbxx);
		
	}
	
	/**
	 * 根据各子项计算listview的高度
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
	    if (listView != null) {

	        ListAdapter mListAdapter = listView.getAdapter();
	        if (mListAdapter != null) {

	            int totalHeight = 0;
	            int count = mListAdapter.getCount();
	            for (int i = 0; i < count; i++) {
	                View temp = mListAdapter.getView(i, null, listView);
	                // Passing 0 for both measure specs means UNSPECIFIED, so each row reports its
	                // natural height; a new row view is requested for each position by passing
	                // null as convertView.
	                temp.measure(0, 0);
	                totalHeight += temp.getMeasuredHeight();
	            }
	            ViewGroup.LayoutParams param = listView.getLayoutParams();
	            // Adds one divider between each pair of rows: for example, three rows of 40 px
	            // with a 2 px divider give 120 + 2 × 2 = 124 px.
	            param.height=totalHeight+(listView.getDividerHeight()*(count-1));
	            listView.setLayoutParams(param);
	        }
	    }
	}
	
	
	class MyTask2 extends AsyncTask<String,Double, List<HashMap<String, String>>>{

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			list = result;
			if (null!=list&&list.size()>0) {
				hyfl.setText(list.get(0).get("hyfl"));
				zyscgy.setText(list.get(0).get("zyscgy"));
				// zycpList and zysbList were assigned in doInBackground before it returned, and
				// AsyncTask makes those writes visible here on the main thread.
				if (zycpList.size()>0) {
					mAdapter = new ZYCPInfoAdapter(getActivity(), zycpList);
					lv_zycpxx.setAdapter(mAdapter);
					lv_zycpxx.setDivider(null);
					setListViewHeightBasedOnChildren(lv_zycpxx);
				}else {
					ll_zycpxx.setVisibility(View.GONE);
					zycpxx.setText("无");
				}
				
				if (zysbList.size()>0) {
					mAdapter1 = new ZYSBInfoAdapter(getActivity(), zysbList);
					lv_zysbxx.setAdapter(mAdapter1);
					lv_zysbxx.setDivider(null);
					setListViewHeightBasedOnChildren(lv_zysbxx);
				}else {
					ll_zysbxx.setVisibility(View.GONE);
					zysbxx.setText("无");
				}
				
				// Chooses the branch from the first row's "sfmqzy": "" or "0" hides the ll_sfmqzy
				// section and changes ll_sfmq's background; "1" shows the section with its
				// details; any other value changes neither the label nor the section's visibility.
				if (list.get(0).get("sfmqzy").equals("")||list.get(0).get("sfmqzy").equals("0")) {
					sfczmqzy.setText("否");
					ll_sfmqzy.setVisibility(View.GONE);
					ll_sfmq.setBackgroundResource(R.drawable.more_itembottom_press);
				}else if (list.get(0).get("sfmqzy").equals("1")) {
					sfczmqzy.setText("是");
					ll_sfmqzy.setVisibility(View.VISIBLE);
					
					// The nested "sfsymqz" flag follows the same rule: "" or "0" gives 否, "1"
					// gives 是, and anything else leaves the label unchanged.
					if (list.get(0).get("sfsymqz").equals("")||list.get(0).get("sfsymqz").equals("0")) {
						sfmqfhz.setText("否");
					}else if (list.get(0).get("sfsymqz").equals("1")) {
						sfmqfhz.setText("是");
					}
					cyry.setText(list.get(0).get("cyry"));
					zyry.setText(list.get(0).get("zyry"));
					sgry.setText(list.get(0).get("sgry"));
				}
			}else {
				// Reached when the main fetch returned null or an empty list.
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			List<HashMap<String, String>> list01= 
					WsGet14JianGuan.getJSYLInfo(id, url);
			// Makes the two sub-list requests only when the main record exists; otherwise zycpList
			// and zysbList keep their previous contents and onPostExecute shows the warning
			// instead.
			if (null!=list01&&list01.size()>0) {
				zycpList = WsGet14JianGuan.getZYCPInfo(id, url);
				zysbList = WsGet14JianGuan.getZYSBInfo(id, url);
			}
			return list01;
		}
		
	}

}
