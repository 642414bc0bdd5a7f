/*
 * Shows a single certificate record for the "id" extra of the hosting activity's intent. setupView
 * stores that id and the R.string.url address, then binds sixteen TextViews and two row
 * containers. MyTask2 calls WsGetInfo.getHGZSInfo off the main thread. In onPostExecute it copies
 * the first row's values into the views by key. The zylb and zcxm rows appear only when the person
 * type is "特种作业人员".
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
import com.veltavio.lygsafe.crashManager.honest.dao.WsGetInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CertificateFragment extends Fragment {
	private View mView;

	private TextView name;
	private TextView sex;
	private TextView whcd;
	private TextView zc;
	private TextView sfzh;
	private TextView zsbh;
	private TextView dwlx;
	private TextView rylx;
	private TextView dwmc;
	private TextView pxrq;
	private TextView fzjg;
	private TextView khrq;
	private TextView pxjg;
	private TextView pxbj;
	private TextView zylb;
	private TextView zcxm;
	
	private LinearLayout ll_zylb;
	private LinearLayout ll_zcxm;
	
	/**
	 * Filled from the intent's "id" extra and passed as the lookup key to getHGZSInfo.
	 */
	private String infoid;
	private String url;
	
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();//list已经封装好的数据
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.certificate_fragment, container,
				false);
		setupView();
		
		// Runs after setupView, so infoid, url and the view fields are set before doInBackground
		// and onPostExecute read them.
		new MyTask2().execute();
		
		return mView;
	}

	private void setupView() {
		infoid = getActivity().getIntent().getStringExtra("id");
		url = getActivity().getResources().getString(R.string.url);

		name = (TextView) mView.findViewById(R.id.name);
		sex = (TextView) mView.findViewById(R.id.sex);
		whcd = (TextView) mView.findViewById(R.id.whcd);
		zc = (TextView) mView.findViewById(R.id.zc);
		sfzh = (TextView) mView.findViewById(R.id.sfzh);
		zsbh = (TextView) mView.findViewById(R.id.zsbh);
		dwlx = (TextView) mView.findViewById(R.id.dwlx);
		rylx = (TextView) mView.findViewById(R.id.rylx);
		dwmc = (TextView) mView.findViewById(R.id.dwmc);
		pxrq = (TextView) mView.findViewById(R.id.pxrq);
		fzjg = (TextView) mView.findViewById(R.id.fzjg);
		khrq = (TextView) mView.findViewById(R.id.khrq);
		pxjg = (TextView) mView.findViewById(R.id.pxjg);
		pxbj = (TextView) mView.findViewById(R.id.pxbj);
		zylb = (TextView) mView.findViewById(R.id.zylb);
		zcxm = (TextView) mView.findViewById(R.id.zcxm);
		
		ll_zylb = (LinearLayout) mView.findViewById(R.id.ll_zylb);
		ll_zcxm = (LinearLayout) mView.findViewById(R.id.ll_zcxm);
	}
	
	/**
	 * 后台获取合格证信息
	 *
	 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			List<HashMap<String, String>> list01 = WsGetInfo.getHGZSInfo(infoid, url);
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
			// There is no else branch here. A null or empty result leaves every field as inflated
			// and shows no message. Only the first row is read.
			if(list != null && list.size() > 0){
				
				name.setText(list.get(0).get("name"));
				sex.setText(list.get(0).get("sex"));
				whcd.setText(list.get(0).get("whcd"));
				zc.setText(list.get(0).get("zc"));
				sfzh.setText(list.get(0).get("sfzh"));
				zsbh.setText(list.get(0).get("zsbh"));
				dwlx.setText(list.get(0).get("dwlx"));
				// The person type is read once, so the same value is both displayed and tested.
				// The null check keeps a missing key from throwing.
				String s = list.get(0).get("rylx");
				rylx.setText(s);
				// For example, rylx "特种作业人员" shows both rows filled with zylb and zcxm. Any other
				// value, null included, hides both rows and leaves their texts untouched.
				if( s != null && s.equals("特种作业人员")){
					ll_zylb.setVisibility(View.VISIBLE);
					ll_zcxm.setVisibility(View.VISIBLE);
					zylb.setText(list.get(0).get("zylb"));
					zcxm.setText(list.get(0).get("zcxm"));
				}else{
					ll_zylb.setVisibility(View.GONE);
					ll_zcxm.setVisibility(View.GONE);
				}
				// These remaining fields are set whatever the person type is.
				dwmc.setText(list.get(0).get("dwmc"));
				pxrq.setText(list.get(0).get("pxrq"));
				fzjg.setText(list.get(0).get("fzjg"));
				khrq.setText(list.get(0).get("khrq"));
				pxjg.setText(list.get(0).get("pxjg"));
				pxbj.setText(list.get(0).get("pxbj"));
			}
		}
	}
}
