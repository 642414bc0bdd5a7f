/*
 * Shows a fireworks wholesale licence using the same WsGetInfo.getFireworks query as the retail
 * page. Unlike that page, it does no second lookup, so the licence number is always shown as
 * stored. setupView reads the intent id and the URL resource before the background task starts.
 * onPostExecute copies eleven fields from the first record into the views.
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

public class FireworksWholesaleFragment extends Fragment {

	private TextView zslx, fzjg, zsbh, dwmc, zyfzr, jjlx, jyfw, ccssdz, yxq, fzrq, zcdz;
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();
	private List<HashMap<String, String>> zsbhList = new ArrayList<HashMap<String,String>>();
	private String infoid,url;
	private View mView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout must contain every id that setupView looks up. A missing id makes
		// findViewById return null, and the matching setText then fails.
		mView = inflater.inflate(R.layout.fireworks_wholesale_fragment, container, false);
		
		setupView();
		
		new MyTask2().execute();
		return mView;
	}
	
	private void setupView() {
		infoid = getActivity().getIntent().getStringExtra("id");
		url = getActivity().getResources().getString(R.string.url);
		
		zslx = (TextView) mView.findViewById(R.id.zslx);
		dwmc = (TextView) mView.findViewById(R.id.dwmc);
		zyfzr = (TextView) mView.findViewById(R.id.zyfzr);
		zcdz = (TextView) mView.findViewById(R.id.zcdz);
		jjlx = (TextView) mView.findViewById(R.id.jjlx);
		ccssdz = (TextView) mView.findViewById(R.id.ccssdz);
		jyfw = (TextView) mView.findViewById(R.id.jyfw);
		zsbh = (TextView) mView.findViewById(R.id.zsbh);
		yxq = (TextView) mView.findViewById(R.id.yxq);
		fzjg = (TextView) mView.findViewById(R.id.fzjg);
		fzrq = (TextView) mView.findViewById(R.id.fzrq);
		
	}
	
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>>{
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			
			list = result;
			
			// Nothing is written when the result is null or empty. Otherwise only record zero is
			// used.
			if(list!=null && list.size()>0){
				zslx.setText("烟花爆竹经营（"+list.get(0).get("jyfs")+"）许可证");
				dwmc.setText(list.get(0).get("dwmc"));
				// Several views read keys with other names: zyfzr reads "fzr", zcdz reads
				// "jycsdz", jjlx reads "jjlx1" and ccssdz reads "ccd".
				zyfzr.setText(list.get(0).get("fzr"));
				zcdz.setText(list.get(0).get("jycsdz"));
				jjlx.setText(list.get(0).get("jjlx1"));
				ccssdz.setText(list.get(0).get("ccd"));
				jyfw.setText(list.get(0).get("jyfw"));
				zsbh.setText(list.get(0).get("zsbh"));
				// The validity range is built as "yxqqs 至 yxq". Here "yxq" is the end date,
				// whereas FireworksFragment shows "yxq" alone.
				yxq.setText(list.get(0).get("yxqqs")+" 至 "+list.get(0).get("yxq"));
				fzjg.setText(list.get(0).get("fzjg"));
				fzrq.setText(list.get(0).get("fzrq"));
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// This returns the raw list with no number rebuilding, so zsbhList stays empty for
			// this page.
			List<HashMap<String, String>> list01 = WsGetInfo.getFireworks(infoid, url);
			return list01;
		}
	}
}
