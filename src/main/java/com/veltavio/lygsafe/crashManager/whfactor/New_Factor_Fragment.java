/*
 * A second hazard-factor browser with six categories plus "全部类型" in the spinner, a name box, and a
 * pull-to-refresh list paged ten rows at a time. A query runs when the view is created and again
 * on each search, and both replace the list through MyTask2. Load-more moves the rowStart/rowEnd
 * window forward and appends the next page. GetSql reads the name box on every call, together with
 * the shared fields rowStart, rowEnd and queryType.
 */
package com.veltavio.lygsafe.crashManager.whfactor;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.crashManager.whfactor.dao.NewFactorAdapter;
import com.veltavio.lygsafe.crashManager.whfactor.dao.WsGetNewFactor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class New_Factor_Fragment extends Fragment{
	private Spinner sp1;
	private EditText et_ysmc;
	private Button btn_search;
	
	private RefreshListView listView;
	private TextView empty;
	
	private ArrayAdapter<String> adapter1;
	private String ysmc;
	/**
	 * Inclusive window of ROW_NUMBER values for the current page; both ends move together by 10.
	 */
	private int rowStart=1;
	private int rowEnd=10;
	private String yslx="";
	//当前列表所属的因素类型
	private String queryType="";
	
	
	private String url;
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private NewFactorAdapter adapter;
	private View mView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.new_factor_fragment, container, false);
		//获取spinner并设置
		setupView();
		// The task starts before the adapter is created, but its onPostExecute runs later on the
		// main thread, after onCreateView has returned and set the adapter.
		new MyTask2().execute();
		adapter = new NewFactorAdapter(getActivity(), list);
		listView.setAdapter(adapter);
		listView.setEmptyView(empty);
		listView.setDivider(null);
		addlistener();
		return mView;
	}
	
	/**
	 * Reads the name box at call time, so a load-more page uses whatever text is there now. Rows
	 * are numbered by id ascending; with rowStart 11 and rowEnd 20 the query ends in "between 11
	 * and 20".
	 */
	private String GetSql(){
		ysmc=et_ysmc.getText().toString().trim();
		
		String sql=	"(select ROW_NUMBER() over(order by id asc) as number,* from 职业病危害因素 where  1=1 ";
		if(ysmc.length()>0){
			// 单引号转义,防止拼接注入
			sql=sql+" and 因素名称 like '%"+ysmc.replace("'", "''")+"%' ";
		}
		// Both an empty type and "全部类型" mean no type filter.
		if(queryType.length()>0&&!queryType.equals("全部类型")){
			sql=sql+" and 因素大类='"+queryType+"' ";
		}
		sql=sql+" )b where number between "+rowStart+" and "+rowEnd;
		return sql;
	}

		private void setupView() {
			
		
			url = getActivity().getString(R.string.url);
			sp1=(Spinner)mView.findViewById(R.id.sp_yslx);
			et_ysmc=(EditText)mView.findViewById(R.id.et_ysmc);
			listView=(RefreshListView)mView.findViewById(R.id.listView1);
			empty=(TextView)mView.findViewById(R.id.noSmsData);
			btn_search=(Button)mView.findViewById(R.id.btn_search);
			sp1.setPrompt("因素类型");
			final String[] s1 = new String[]{"全部类型","粉尘","化学因素","物理因素","放射性因素","生物因素","其他因素"};
			adapter1=new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, s1);
			adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp1.setAdapter(adapter1);
						
			sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// Only records the choice; search copies it into queryType.
					yslx=s1[position];
					System.out.println("dddddd"+yslx);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
				
			});
			sp1.setVisibility(View.VISIBLE);
			
			
			
		}
		
	private void addlistener() {
		btn_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Resets the window to the first page, rows 1 to 10.
				rowStart=1;
				rowEnd=10;
				queryType=yslx;
				new MyTask2().execute();
				hintKbTwo();//收起软键盘
			}
		});
		
		listView.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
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
				new AsyncTask<Void, Void, List<HashMap<String, String>>>() {

					@Override
					protected List<HashMap<String, String>> doInBackground(Void... params) {
						SystemClock.sleep(2000);
						
						// The window moves before the query is built, so the first load-more goes
						// from rows 1 to 10 to rows 11 to 20.
						rowStart=rowStart+10;
						rowEnd=rowEnd+10;
						
						List<HashMap<String, String>> list03 = WsGetNewFactor.getFactor(GetSql(), url);
						return list03;
					}

					@Override
					protected void onPostExecute(List<HashMap<String, String>> list03) {
						// Rows from the next page are appended after the current ones.
						int num = list03.size();
						for (int i = 0; i < num; i++) {
							list.add(list03.get(i));
						}
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}
				}.execute();
				
			}
		});
	}
	   private void hintKbTwo() {  
	        InputMethodManager imm = (InputMethodManager) getActivity()
	                .getSystemService(Context.INPUT_METHOD_SERVICE);  
	        // The keyboard is hidden only when the input method is active and a focused view with
	        // a window token exists.
	        if (imm.isActive() && getActivity()  
	                .getCurrentFocus() != null) {  
	            if (getActivity().getCurrentFocus()  
	                    .getWindowToken() != null) {  
	                imm.hideSoftInputFromWindow(getActivity()  
	                        .getCurrentFocus().getWindowToken(),  
	                        InputMethodManager.HIDE_NOT_ALWAYS);  
	            }  
	        }  
	    }  
	class  MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>>{

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// The list field now refers to the result, so later load-more pages are appended to
			// it.
			list = result ;
			if(list != null && list.size()>0){
				adapter.changeData(list);
				adapter.notifyDataSetChanged();

			}else{
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
				
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// execute() is called without arguments, so params is unused and the query comes
			// entirely from the current fields and name box.
			List<HashMap<String, String>> list01 = WsGetNewFactor.getFactor(GetSql(),url);
			return list01;
		}
	}
	
}
