/*
 * Lists hazardous chemicals from a web service a page at a time, filtered by the category picked
 * in the spinner and by an optional name. setupView fills the spinner and checks the network. It
 * then starts MyTask2 for the first page of the default category, or shows a dialog that opens
 * wireless settings or closes the activity. The search button resets the page, switches to name
 * mode and runs a new MyTask2, whose result replaces the adapter's rows. Load-more advances the
 * page, rebuilds the SQL from queryType and dangerName, and appends the rows it gets back. getSql
 * reads the index field, so index must be set before each call.
 */
package com.veltavio.lygsafe.crashManager.danger;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.CheckNet;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.basepackage.TipsTool;
import com.veltavio.lygsafe.crashManager.danger.dao.DangerAdapter;
import com.veltavio.lygsafe.crashManager.danger.dao.Danger_Catalogue_WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Danger_Fragment extends Fragment{

	//危化品名称
	private EditText ed_catalogueName;
	private Spinner spin_danger_catalogue;
	private ImageButton img_btn_search_danger_catalogue;
	private RefreshListView listView;
	/**
	 * Service address read from resources in setupView and passed with every query to
	 * Danger_Catalogue_WebService.
	 */
	private String url ;
	
	private View view ;
	/**
	 * Rows behind the adapter: MyTask2 replaces them with each new result, and load-more appends
	 * pages in place.
	 */
	private List<HashMap<String,String>> list;
	private DangerAdapter adapter;
	//提示框
	private TipsTool tipsTool;
	//声明一个MyTask2对象
	private MyTask2 task;
	//声明危化品SQL语句
	private String sql;
	//声明危化品类别
	private String dangerType = "一般危化品";
	//当前列表所属的危化品类别
	private String queryType = dangerType;
	//声明危化品名称
	private String dangerName ;
	//声明拼装数据
	private String [] array ;
	//查询模式：1为默认列表，2为按名称查询
	private int mark = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view  = inflater.inflate(R.layout.danger_catalogue, container,false);
		setupView();
		addListener();
		return view;
	}
	
	private void setupView(){
		url = getResources().getString(R.string.url);
		spin_danger_catalogue = (Spinner)view.findViewById(R.id.spin_danger_catalogue);
		// These labels are also the exact 危化品类别 values written into the SQL, so they must match
		// the stored category text.
		array =  new String[] { "一般危化品", "成品油", "剧毒品", "易制爆危险化学品" };
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item, 
		       array);
		//简单的样式
		spin_danger_catalogue.setAdapter(adapter1);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		listView = (RefreshListView)view.findViewById(R.id.danger_catalogue_list);
		img_btn_search_danger_catalogue = (ImageButton)view.findViewById(R.id.img_btn_search_danger_catalogue);
		ed_catalogueName = (EditText)view.findViewById(R.id.ed_catalogueName);
		
		list = new ArrayList<HashMap<String,String>>();
		tipsTool = new TipsTool(getActivity());
		
		//新建一个MyTask2对象
		task = new MyTask2();
		//获取SQL语句---默认一般危化品类别的，危化品名称为空
		sql = getSql(dangerType, "");
		//判断网络是否连接
		if (CheckNet.isConnect(getActivity())) {
			// The progress tip shown here is cancelled in MyTask2.onPostExecute.
			tipsTool.tips();
			//执行异步任务
			task.execute(sql);
			// Creating the adapter after execute still works, because onPostExecute is posted to
			// the main thread and cannot run before this method returns.
			adapter = new DangerAdapter(getActivity(), list);
			listView.setAdapter(adapter);
		}else {
			new AlertDialog.Builder(getActivity())
			.setTitle("网络异常")
			.setMessage("网络连接失败,请确认网络连接")
			.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							getActivity().startActivity(
									new Intent(
											Settings.ACTION_WIRELESS_SETTINGS));
						}
					})
			.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
							// Cancelling leaves the host activity, since the list cannot load
							// without a network.
							getActivity().finish();
						}
					}).show();
		}
		
	}
	private void addListener(){
	spin_danger_catalogue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			//拼装dangerType
			dangerType = array[arg2];
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	});
		
		
		/**
		 *    查询
		 */
		img_btn_search_danger_catalogue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//获取危化品名称
				dangerName = ed_catalogueName.getText().toString();
				//index设置为0
				index = 0;
				//切换为按名称查询模式
				mark = 2;
				// Fixes the category for this result set, so later pages stay in it even if the
				// spinner changes.
				queryType = dangerType;
				//拼装SQL语句
				sql = getSql(dangerType, dangerName);
				//新建一个MyTask2对象
				MyTask2 t = new MyTask2();
				//执行异步任务
				t.execute(sql);
			}
		});
		
		
		listView.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				new AsyncTask<Void,Void,Void>(){
					@Override
					protected Void doInBackground(Void... params) {
						// Pull-to-refresh only waits two seconds and redraws the current rows; no
						// new query is sent.
						SystemClock.sleep(2000);
						return null;
					}
					@Override
					protected void onPostExecute(Void result) {
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}
				}.execute();
			}
			
			@Override
			public void onLoadMoring() {
				new AsyncTask<Void,Void,Void>(){
					private List<HashMap<String,String>> list03;
					@Override
					protected Void doInBackground(Void... params) {
						SystemClock.sleep(2000);
						
						// The page advances before getSql, which reads index; going from 0 to 1
						// requests rows 8 to 14.
						index++;
						//判断是否是查询功能
						if (mark ==1 ) {
							//拼装SQL语句
							sql = getSql(queryType, "");
							
						}else {
							//拼装SQL语句
							sql = getSql(queryType, dangerName);
						}
						
						//查询下一页危化品信息
						list03 = Danger_Catalogue_WebService.getDangerCatalogue(sql, url);
						return null;
					}
					@Override
					protected void onPostExecute(Void result) {
						 int num = list03.size();
						 for( int i=0;i< num ;i++)
						 {
							 list.add(list03.get(i));
						 }
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}
				}.execute();
			}
		});
		
	}
	//声明页面显示个数
	private int VIEW_COUNT= 7;
	//声明页面
	private int index = 0;
	/**
	 * 获取危化品信息的SQL语句
	 * @param dangerType01
	 * @param dangerName01
	 * @return
	 */
	public String getSql(String dangerType01,String dangerName01){
		//拼装SQL语句
		StringBuilder sb = new StringBuilder();
		//拼装SQL语句
		sb.append("(select ROW_NUMBER() over(order by id desc) as number,* from 危化品 where 1=1");
		// An empty name, as passed for the default list, adds no name condition.
		if (dangerName01.length()>0) {
			//转义单引号，防止SQL注入
			sb.append(" and 品名 like '%").append(dangerName01.replace("'", "''")).append("%'");
		}
		if (dangerType01.length()>0) {
			sb.append(" and 危化品类别='").append(dangerType01).append("'");
		}
		// Inclusive page window over rows numbered by id descending: index 0 gives rows 1 to 7,
		// and index 2 gives 15 to 21.
		sb.append(")b  where  number between ").append(index*VIEW_COUNT+1).append(" and ")
		  .append(index*VIEW_COUNT+VIEW_COUNT);
		return sb.toString();
	}
	
	/**
	 * 获取危化品表信息的异步任务处理类
	 */
	class MyTask2 extends AsyncTask<String, Double,List<HashMap<String,String>>>{

		

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// The result becomes the list that load-more appends to.
			list = result;
			// A null or empty result is still handed to the adapter so the old rows are cleared,
			// and then the warning is shown.
			if (list==null ||list.size()<=0) {
				adapter.changeData(result);
				adapter.notifyDataSetChanged();
				tipsTool.cancle();
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			}else {
				adapter.changeData(result);
				adapter.notifyDataSetChanged();
				tipsTool.cancle();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}
		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			//获取SQL语句
			String sql01 = params[0];
			//查询危化品信息
			List<HashMap<String,String>> list02 = Danger_Catalogue_WebService.getDangerCatalogue(sql01, url);
			return list02;
		}
		
	}
	}
