/*
 * Shows one inspection problem record read-only. setupView reads the record key from the "id"
 * extra, which is a different extra from the edit form's "zId", and binds five text views. MyTask2
 * then fetches the record through getCZWTInfo1 on a background thread. On the UI thread it copies
 * the czwt, yhjb, zgyj, zgzt and zgqx values of the first returned row into those views. setupView
 * must run first, because the task writes to the views it binds.
 */
package com.veltavio.lygsafe.inform.news;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.inform.dao.Mobile_Law_Enforcement_WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 安全隐患检查详情
 *
 */
public class Mobile_Law_Enforcement_CZWT_Fragment extends Fragment {
    private View view;
    private TextView czwt; // 安全生产问题
	private TextView yhjb; // 隐患级别
	private TextView zgyj; // 整改要求
	private TextView zgzt; // 整改状态
	private TextView zgqx; // 整改期限

   
    private String id;
    private String url;

   
    /**
     * Replaced by the task result; only row 0 is displayed.
     */
    private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mobile_law_enforcement_czwt,
				container, false);
		setupView();

      
		// Starts on every view creation without checking id, so a missing extra is simply passed
		// on to the service.
		new MyTask2().execute(new String[0]);
		return view;
	}
    /***********************************************************
     ****************************初始化
     **********************************************************/
    private void setupView() {
		Intent intent = getActivity().getIntent();
		id=intent.getStringExtra("id");
		url = getResources().getString(R.string.url);
        
		czwt = (TextView) view.findViewById(R.id.czwt);
		yhjb = (TextView) view.findViewById(R.id.yhjb);
		zgyj = (TextView) view.findViewById(R.id.zgyj);
		zgzt = (TextView) view.findViewById(R.id.zgzt);
		zgqx = (TextView) view.findViewById(R.id.zgqx);
		
	}
	

	
	class MyTask2 extends
    AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			List<HashMap<String, String>> list01 = Mobile_Law_Enforcement_WebService
					.getCZWTInfo1(id, url);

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
			
			// With no rows, the text views keep whatever the layout gives them.
			if (list == null || list.size() <= 0) {
				return;
			}

			// 安全生产问题
		    czwt.setText(list.get(0).get("czwt"));
		    
		    // 隐患级别
		    yhjb.setText(list.get(0).get("yhjb"));
		    // 整改要求
		    zgyj.setText(list.get(0).get("zgyj"));
		    
		    // 整改状态
		    zgzt.setText(list.get(0).get("zgzt"));
		    // 整改期限
		    zgqx.setText(list.get(0).get("zgqx"));
		}
	
	}
	
}
