/*
 * Shows one registered report in read-only text fields. onCreateView inflates the layout, and
 * setupView binds the fields and reads the record id and service URL. MyTask2 then fetches the
 * record off the main thread through Hidden_Trouble_WebService.getInfo. onPostExecute stores the
 * rows in list and calls setData, which copies the first row's values into the fields and may make
 * a second service call for the checker's name. setupView must run before the task starts, because
 * doInBackground reads the id and url fields it sets.
 */
package com.veltavio.lygsafe.inform.news;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.inform.dao.Hidden_Trouble_WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Report_Register_Info_Fragment extends Fragment {
	private View mView;
	private String id;
	/**
	 * Rows returned by getInfo. The whole list is replaced in onPostExecute, and only index 0 is
	 * ever displayed.
	 */
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>> nameList = new ArrayList<HashMap<String, String>>();
	private String url;
	
	private TextView djbh;// 登记编号
	private	TextView djrq;// 登记日期
	private	TextView djbm;// 登记部门
	private	TextView djr;// 登记人
	private	TextView jbrxm;// 举报人姓名
	private	TextView jblb;// 举报方式
	private	TextView phone;// 举报电话
	private	TextView jbrq;// 举报日期
	private	TextView qyhyfl;// 企业和行业分类
	private	TextView yhlx;// 隐患类型
	private	TextView tsdx;// 投诉对象
	private	TextView yhszd;// 隐患所在地
	private	TextView jbnr;// 举报内容
	private 	TextView bmhcr;// 部门核查人
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		mView = inflater.inflate(R.layout.report_register_info_fragment, container, false);
		
		setupView();
		new MyTask2().execute();
		return mView;
	}

	private void setupView() {
		djbh = (TextView) mView.findViewById(R.id.djbh);
		djrq = (TextView) mView.findViewById(R.id.djrq);
		djbm = (TextView) mView.findViewById(R.id.djbm);
		djr = (TextView) mView.findViewById(R.id.djr);
		jbrxm = (TextView) mView.findViewById(R.id.jbrxm);
		jblb = (TextView) mView.findViewById(R.id.jblb);
		phone = (TextView) mView.findViewById(R.id.phone);
		jbrq = (TextView) mView.findViewById(R.id.jbrq);
		qyhyfl = (TextView) mView.findViewById(R.id.qyhyfl);
		yhlx = (TextView) mView.findViewById(R.id.yhlx);
		tsdx = (TextView) mView.findViewById(R.id.tsdx);
		yhszd = (TextView) mView.findViewById(R.id.yhszd);
		jbnr = (TextView) mView.findViewById(R.id.jbnr);
		bmhcr = (TextView) mView.findViewById(R.id.bmhcr);
		// 取出页面跳转时传过来的值
		id = getActivity().getIntent().getStringExtra("infoId");
		System.out.println("dddddd" + id);
	
		// The service base URL comes from a string resource, not the intent, and is passed to both
		// getInfo and getbmhcr.
		url = getActivity().getResources().getString(R.string.url);

	}
	private void setData() {
		// Each field reads one fixed key of the first row, so these keys must match the ones
		// getInfo puts in its maps.
		djbh.setText(list.get(0).get("jbbh")+"号");
		djrq.setText(list.get(0).get("jdrq"));
		djbm.setText(list.get(0).get("jdbm"));
		djr.setText(list.get(0).get("jdr"));
		jbrxm.setText(list.get(0).get("jbrxm"));
		jblb.setText(list.get(0).get("jblb"));
		phone.setText(list.get(0).get("jbrdh"));
		jbrq.setText(list.get(0).get("jbrq"));
		qyhyfl.setText(list.get(0).get("hyfl"));
		yhlx.setText(list.get(0).get("yhlx"));
		tsdx.setText(list.get(0).get("jbdw"));
		// Joins the qxmc, jdmc and address values with two spaces each, so "A", "B" and "C" show
		// as "A  B  C".
		yhszd.setText(list.get(0).get("qxmc")+"  "+list.get(0).get("jdmc")+"  "+ list.get(0).get("address"));
		jbnr.setText(list.get(0).get("jbtsnr"));
		// The department checker is looked up only when sjlx is non-empty, and only the first
		// match's username is shown, if the checker is still a user. This lookup runs on the main
		// thread, because setData is called from onPostExecute.
		if(list.get(0).get("sjlx").length()>0){
			nameList = Hidden_Trouble_WebService.getbmhcr(getString(R.string.database),
					url, list.get(0).get("sjlx"));
			if(nameList.size()>0){
				bmhcr.setText(nameList.get(0).get("username"));//部门核查人
			}
		}
		
		
	}
	/**
	 * No input params are used and progress is never published; the result is the list of row
	 * maps.
	 */
	class  MyTask2  extends  AsyncTask < String ,Double ,  List < HashMap < String , String >>>{

		@Override  
		protected   void  onPostExecute(List < HashMap < String ,  String >> result) {
			super .onPostExecute(result);
			list= result;
			// A null or empty result, or a screen already left, leaves all fields as the layout defines them.
			if(isAdded()&&list!=null&&list.size()>0){
			   setData();
			}
			
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// Runs on a worker thread and reads the url and id fields that setupView set before
			// execute was called.
			List<HashMap<String, String>> list01 = Hidden_Trouble_WebService.getInfo(url, id);
			return list01;
		}
		
	}
}
