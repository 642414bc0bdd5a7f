/*
 * Shows one expert's details. onCreateView inflates the layout, and setupView reads url and the
 * host intent's "id" extra and binds the text views. It then starts MyTask2, whose worker thread
 * fetches the record through WsGetNewExpertInfo. For each six-character entry in tv_syfw, the task
 * looks up a county name through WsGetSsqxInfo and caches it in ssqxMap. onPostExecute fills the
 * views from the first record and builds the scope text from those cached names.
 */
package com.veltavio.lygsafe.colsup.expert;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.colsup.expert.dao.WsGetNewExpertInfo;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsqxInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 连云港专家详细信息界面
 */
public class NewExpertInfoFragment extends Fragment {
	/**
	 * 个人信息
	 */
	private TextView tv_bgdh;// 办公电话
	private TextView tv_zc;// 职称

	// 	联系地址
	private TextView tv_szdz;
	// 工作单位
	private TextView tv_gzdw;
	// 	手机号码
	private TextView tv_sjhm;
	// 	所在地市
	private TextView tv_szds;
	// 	所在区县
	private TextView tv_szqx;
	// 	身份证号
	private TextView tv_sfzh;
	// 姓名
	private TextView tv_name;
	// 性别
	private TextView tv_sex;
	// 学历
	private TextView tv_xl;
	// 所学专业
	private TextView tv_sxzy;
	
	
	/**
	 * 相关信息
	 */
	// 应急预案专家  (专业特长)
	private TextView tv_zytc;
	// 主要社会兼职
	private TextView tv_zyzb;
	// 审批级别
	private TextView tv_spjb ;
	// 适用范围
	private TextView tv_syfw;


	/**
	 * The "id" extra from the host activity's intent, used to choose which expert record is
	 * fetched.
	 */
	private String id ;
	private View mView ;
	private List<HashMap<String,String>> list =new ArrayList<HashMap<String,String>>() ;
	private String url ;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.new_expert_info_fragment, container ,false) ;

		setupView() ;

		// The task starts after setupView because doInBackground reads id and url, and
		// onPostExecute writes to the bound views.
		new MyTask2().execute();
		return mView;
	}


	private void setupView(){
		url = getResources().getString(R.string.url);
		id= getActivity().getIntent().getStringExtra("id");
		/**
		 * 个人信息
		 */
		tv_name = (TextView) mView.findViewById(R.id.tv_name);
		tv_sex = (TextView) mView.findViewById(R.id.tv_sex);
		tv_xl = (TextView) mView.findViewById(R.id.tv_xl);
		tv_sxzy = (TextView) mView.findViewById(R.id.tv_sxzy);
		tv_zc = (TextView) mView.findViewById(R.id.tv_zc);
		tv_sfzh = (TextView) mView.findViewById(R.id.tv_sfzh);
		tv_bgdh = (TextView) mView.findViewById(R.id.tv_bgdh);
		tv_sjhm = (TextView) mView.findViewById(R.id.tv_sjhm);
		tv_gzdw = (TextView) mView.findViewById(R.id.tv_gzdw);
		tv_szds = (TextView) mView.findViewById(R.id.tv_szds);
		tv_szqx = (TextView) mView.findViewById(R.id.tv_szqx);
		tv_szdz = (TextView) mView.findViewById(R.id.tv_szdz);
		/**
		 * 相关信息
		 */
		tv_zytc = (TextView) mView.findViewById(R.id.tv_zytc);
		tv_zyzb=(TextView) mView.findViewById(R.id.tv_zyzb);
		tv_spjb=(TextView) mView.findViewById(R.id.tv_spjb);
		tv_syfw=(TextView) mView.findViewById(R.id.tv_syfw);


	}
	/**
	 * 专家信息
	 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String,String>>>{

		// 县区代码 -> 县区名称，在后台线程中获取
		private HashMap<String,String> ssqxMap = new HashMap<String,String>();

		/**
		 * Runs on the UI thread and uses only the first record; a null or empty result leaves
		 * every view unchanged.
		 */
		@Override
		protected void onPostExecute(List<HashMap<String,String>> result) {
			super.onPostExecute(result);
			list = result;
			if(list!=null && list.size()>0){
				//姓名
				tv_name.setText(list.get(0).get("tv_name"));
				//性别
				tv_sex.setText(list.get(0).get("tv_sex"));
				//学历
				tv_xl.setText(list.get(0).get("tv_xl"));
				//所学专业
				tv_sxzy.setText(list.get(0).get("tv_sxzy"));

				tv_zc.setText(list.get(0).get("tv_zc"));//职称
				//身份证号
				tv_sfzh.setText(list.get(0).get("tv_sfzh"));

				//办公电话
				tv_bgdh.setText(list.get(0).get("tv_bgdh"));

				//手机号码
				tv_sjhm.setText(list.get(0).get("tv_sjhm"));

				//工作单位
				tv_gzdw.setText(list.get(0).get("tv_gzdw"));

				//所在地市
				if (list.get(0).get("dsdm").equals("99")) {//dsdm
					
					// A dsdm of "99" shows this fixed label instead of tv_szds.
					tv_szds.setText("外省");
				}else {
					tv_szds.setText(list.get(0).get("tv_szds"));
				}

				//所在区县
				tv_szqx.setText(list.get(0).get("tv_szqx"));

				//联系地址
				tv_szdz.setText(list.get(0).get("tv_szdz"));

			//专业特长
				tv_zytc.setText(list.get(0).get("tv_zytc"));

				//主要社会兼职
				tv_zyzb.setText(list.get(0).get("tv_zyzb"));

				//审批级别
				tv_spjb.setText(list.get(0).get("tv_spjb"));


				//适用范围
				String [] syfw = list.get(0).get("tv_syfw").split(",");
				List<HashMap<String,String>> fwList;
				List<String> syfwlist =new ArrayList<String>();
				// Builds a comma-joined label list. Four-character entries add the fixed bureau
				// name, and six-character entries add their cached county name if one was found.
				// Any other entry adds nothing but still adds a comma. For example, "AAAA,BBBBBB"
				// with BBBBBB cached as N gives "连云港应急管理局,N,".
				String dq = "";
				for (int i = 0; i < syfw.length; i++) {
					if ((syfw[i].length()==4)) {

						dq = dq+"连云港应急管理局";

					}else if (syfw[i].length()==6) {
						//县区名称已在后台线程获取
						if (ssqxMap.containsKey(syfw[i])) {
							dq = dq+ssqxMap.get(syfw[i]);
						}
					}

					dq = dq+",";
				}
				// Drops the trailing comma. Split always yields at least one element, so dq is
				// never empty here.
				tv_syfw.setText(dq.substring(0, dq.length()-1));


			}



		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String,String>> doInBackground(String... params) {
			// Runs on the worker thread, so the service calls here do not block the UI.
			List<HashMap<String,String>> list01 = WsGetNewExpertInfo.getExpertInfo(id ,url);
			if(list01!=null && list01.size()>0){
				// Makes one county lookup per six-character entry; repeated codes are fetched
				// again, but the map keeps a single name for each.
				for (String fw : list01.get(0).get("tv_syfw").split(",")) {
					if (fw.length()==6) {
						//获取县区名称
						List<HashMap<String,String>> fwList= WsGetSsqxInfo.getSsqxInfo(fw,url);
						if (fwList!=null && fwList.size()>0) {
							// The first returned row's ssqx becomes the name. Codes with no result
							// stay out of the map and show up as an empty slot in the scope text.
							ssqxMap.put(fw, fwList.get(0).get("ssqx"));
						}
					}
				}
			}
			return list01 ;


		}
	}



}
