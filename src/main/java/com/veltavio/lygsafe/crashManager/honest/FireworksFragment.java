/*
 * Shows one fireworks trading licence. When the stored licence number is short, a second query
 * builds that number from its parts. In doInBackground, WsGetInfo.getFireworks is called with the
 * intent id. If the first record's "zsbh" is 12 characters or fewer, WsGetInfo.getZSBH is also
 * called and its result is stored in zsbhList. onPostExecute then fills eleven views from the
 * first record. zsbhList is written on the worker thread and read on the UI thread. This works
 * because AsyncTask runs onPostExecute only after doInBackground returns.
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

// 烟花爆竹经营许可证信息
public class FireworksFragment extends Fragment {

private TextView zslx, fzjg, zsbh, dwmc, zyfzr, jycsdz, jjlx, jyfw, xzcfl, yxq, fzrq;
private List<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();
/**
 * Starts empty, and getZSBH replaces it only when a short number triggers the second query. While
 * it is empty, the "not issued" message is shown.
 */
private List<HashMap<String, String>> zsbhList = new ArrayList<HashMap<String,String>>();
private String infoid,url;
private View mView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fireworks_fragment, container, false);
		
		setupView();
		
		new MyTask2().execute();
		return mView;
	}
	
	private void setupView() {
		infoid = getActivity().getIntent().getStringExtra("id");
		url = getActivity().getResources().getString(R.string.url);
		
		zslx = (TextView) mView.findViewById(R.id.zslx);
		fzjg = (TextView) mView.findViewById(R.id.fzjg);
		zsbh = (TextView) mView.findViewById(R.id.zsbh);
		dwmc = (TextView) mView.findViewById(R.id.dwmc);
		zyfzr = (TextView) mView.findViewById(R.id.zyfzr);
		jycsdz = (TextView) mView.findViewById(R.id.jycsdz);
		jjlx = (TextView) mView.findViewById(R.id.jjlx);
		jyfw = (TextView) mView.findViewById(R.id.jyfw);
		xzcfl = (TextView) mView.findViewById(R.id.xzcfl);
		yxq = (TextView) mView.findViewById(R.id.yxq);
		fzrq = (TextView) mView.findViewById(R.id.fzrq);
	}
	
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>>{
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			
			list = result;
			
			if(list!=null && list.size()>0){
				// The licence-type heading wraps the record's "jyfs" value in fixed text inside
				// full-width parentheses.
				zslx.setText("烟花爆竹经营（"+list.get(0).get("jyfs")+"）许可证");
				fzjg.setText(list.get(0).get("fzjg"));
				String bh = list.get(0).get("zsbh");
				String jiedao = list.get(0).get("jiedao");
				// A number longer than 12 characters is treated as complete and shown as stored. A
				// shorter one is rebuilt from zsbhList.
				if(bh.length()>12){
					zsbh.setText(bh);
				}else{
					if(zsbhList!=null && zsbhList.size()>0){
						// Street code "32048105" uses the fixed segment 溧天 in place of the
						// record's "qxmc". Otherwise, with zi "X", qxmc "Y" and bh "7", the number
						// becomes "（苏）YHLS[X]CZXY7号".
						if(!jiedao.equals("32048105")){
							zsbh.setText("（苏）YHLS["+zsbhList.get(0).get("zi")+"]CZX"+list.get(0).get("qxmc")+zsbhList.get(0).get("bh")+"号");
						}else{
							zsbh.setText("（苏）YHLS["+zsbhList.get(0).get("zi")+"]CZX溧天"+zsbhList.get(0).get("bh")+"号");
						}
					}else{
						// With no certificate-number row returned, the view shows a fixed notice
						// instead of a number.
						zsbh.setText("受理通知书未发，无法获取许可证编号");
					}
				}
				dwmc.setText(list.get(0).get("dwmc"));
				zyfzr.setText(list.get(0).get("zyfzr"));
				jycsdz.setText(list.get(0).get("jycsdz"));
				jjlx.setText(list.get(0).get("jjlx"));
				jyfw.setText(list.get(0).get("jyfw"));
				// The "xzcfl" value gets the unit 箱 appended, so "20" shows as "20箱".
				xzcfl.setText(list.get(0).get("xzcfl")+"箱");
				yxq.setText(list.get(0).get("yxq"));
				fzrq.setText(list.get(0).get("fzrq"));
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			List<HashMap<String, String>> list01 = WsGetInfo.getFireworks(infoid, url);
			// This length test mirrors the 12-character split in onPostExecute, so the extra query
			// runs only when the number will be rebuilt. A null "zsbh" skips the query.
			if(list01!=null && list01.size()>0 && list01.get(0).get("zsbh")!=null && list01.get(0).get("zsbh").length()<=12){
				// The second lookup uses the fetched record's own "infoid" and "dwdm", not the
				// intent's id.
				zsbhList = WsGetInfo.getZSBH(list01.get(0).get("infoid"), list01.get(0).get("dwdm"), url);
			}
			return list01;
		}
	}
}
