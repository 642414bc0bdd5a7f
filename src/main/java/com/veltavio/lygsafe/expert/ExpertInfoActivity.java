/*
 * Shows one expert's profile, fetched in the background using the id held by the application
 * object. onCreate builds the view and reads the service url and id in setupView, then starts
 * MyTask2. The task's background step fetches the expert record and resolves each six-character
 * code in its tv_syfw field into a name. Its UI step copies the first record's fields into the
 * text views and joins the codes into one comma-separated line.
 */
package com.veltavio.lygsafe.expert;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.colsup.expert.dao.WsGetNewExpertInfo;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsqxInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpertInfoActivity extends Activity{
	private ImageButton leftBtn;
	private String url;
	private MyApplication myApplication;
	private TextView title	;
	private String id;
	private TextView tv_name,tv_sex,tv_xl,tv_sxzy,tv_zc,tv_sfzh,tv_bgdh,tv_sjhm,tv_gzdw,tv_szds,tv_szqx,tv_szdz,tv_zytc,tv_zyzb,tv_spjb,tv_syfw;
	/**
	 * Holds the last task result; onPostExecute replaces it wholesale.
	 */
	private List<HashMap<String,String>> list=new ArrayList<HashMap<String,String>>();
	private View mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expert_info_activity);
		setupView();
		// Started after setupView because doInBackground reads the id and url fields that
		// setupView sets.
		new  MyTask2().execute();
	}

	private void setupView() {
		title=(TextView) findViewById(R.id.common_title);
		title.setText("专家个人信息");
		url=this.getResources().getString(R.string.url);
		myApplication=(MyApplication) this.getApplication();
		id=myApplication.getUserId_2();
		tv_name=(TextView) findViewById(R.id.tv_name);
		tv_sex=(TextView) findViewById(R.id.tv_sex);

		tv_xl=(TextView) findViewById(R.id.tv_xl);
		tv_sxzy=(TextView) findViewById(R.id.tv_sxzy);
		tv_zc=(TextView) findViewById(R.id.tv_zc);
		tv_sfzh=(TextView) findViewById(R.id.tv_sfzh);
		tv_bgdh=(TextView) findViewById(R.id.tv_bgdh);
		tv_sjhm=(TextView) findViewById(R.id.tv_sjhm);
		tv_gzdw=(TextView) findViewById(R.id.tv_gzdw);
		tv_szds=(TextView) findViewById(R.id.tv_szds);
		tv_szqx=(TextView) findViewById(R.id.tv_szqx);
		tv_szdz=(TextView) findViewById(R.id.tv_szdz);
		tv_zytc=(TextView) findViewById(R.id.tv_zytc);
		tv_zyzb=(TextView) findViewById(R.id.tv_zyzb);
		tv_spjb=(TextView) findViewById(R.id.tv_spjb);
		tv_syfw=(TextView) findViewById(R.id.tv_syfw);
		leftBtn=(ImageButton) findViewById(R.id.left_btn);
		
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}
	
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>>{
		/**
		 * Filled in doInBackground and read in onPostExecute. AsyncTask runs onPostExecute only
		 * after doInBackground returns, so every lookup is finished before the text is built. Each
		 * task instance has its own map.
		 */
		private HashMap<String, String> ssqxMap = new HashMap<String, String>();

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			list=result;
			if(list!=null&&list.size()>0){
				// Only the first record is shown, even if the service returns several.
				tv_name.setText(list.get(0).get("tv_name"));
				tv_sex.setText(list.get(0).get("tv_sex"));
				tv_xl.setText(list.get(0).get("tv_xl"));
				tv_sxzy.setText(list.get(0).get("tv_sxzy"));
				tv_zc.setText(list.get(0).get("tv_zc"));
				tv_sfzh.setText(list.get(0).get("tv_sfzh"));
				tv_bgdh.setText(list.get(0).get("tv_bgdh"));
				tv_sjhm.setText(list.get(0).get("tv_sjhm"));
				tv_gzdw.setText(list.get(0).get("tv_gzdw"));
				// When dsdm is "99", a fixed label replaces the tv_szds value.
				if(list.get(0).get("dsdm").equals("99")){
					tv_szds.setText("外省");
				}else{
					tv_szds.setText(list.get(0).get("tv_szds"));
				}
				tv_szqx.setText(list.get(0).get("tv_szqx"));
				
				tv_szdz.setText(list.get(0).get("tv_szdz"));
				tv_zytc.setText(list.get(0).get("tv_zytc"));
				tv_zyzb.setText(list.get(0).get("tv_zyzb"));
				tv_spjb.setText(list.get(0).get("tv_spjb"));
				String str=list.get(0).get("tv_syfw");
				String []sub=str.split(",");
				List<String> templist = new ArrayList<String>();
				String dq = "";
				// Each comma-separated code adds one entry and one comma. A four-character code
				// adds the fixed label, a six-character code adds its looked-up name when one was
				// found, and any other code adds nothing. For "1234,567890" with 567890 resolved
				// to N, dq becomes "label,N,", and the final comma is cut below. If 567890 is
				// unresolved, dq is "label,," and is cut to "label,".
				for (int i = 0; i < sub.length; i++) {
					if (sub[i].length() == 4) {
						dq += "常州安监局";
					} else if (sub[i].length() == 6) {

						if (ssqxMap.containsKey(sub[i])) {
							dq += ssqxMap.get(sub[i]);
						}
					}
					dq += ",";
				}
				tv_syfw.setText(dq.substring(0, dq.length()-1));
				
			}
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			List<HashMap<String, String>> list01=WsGetNewExpertInfo.getExpertInfo(id, url);
			if(list01!=null&&list01.size()>0){
				// Only six-character codes are looked up, one service call each. Four-character
				// codes need no lookup because onPostExecute shows a fixed label for them.
				for(String code:list01.get(0).get("tv_syfw").split(",")){
					if(code.length()==6){
						List<HashMap<String, String>> fwList=WsGetSsqxInfo.getSsqxInfo(code, url);
						// A code with no result is left out of the map, so onPostExecute adds an
						// empty entry for it.
						if(fwList.size()>0){
							ssqxMap.put(code, fwList.get(0).get("ssqx"));
						}
					}
				}
			}
			return list01;
		}
		
	}

}
