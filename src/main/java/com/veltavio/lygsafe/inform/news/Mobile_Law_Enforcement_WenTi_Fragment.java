/*
 * Shows, ten rows at a time, the problem records for the inspection whose infoId the host activity
 * was started with, and opens Mobile_Law_Enforcement_CZWT_Edit_Activity to add or change a record.
 * Paging state lives in startRow and endRow. onResume resets them to rows 1–10 and MyTask2
 * replaces the whole list, while load-more moves both ends by ten and appends the new rows. GetSql
 * turns the current window into the query that is passed with url to
 * Mobile_Law_Enforcement_WebService.getCZWTInfo2, always from a background task.
 */
package com.veltavio.lygsafe.inform.news;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.inform.dao.Mobile_Law_Enforcement_WebService;
import com.veltavio.lygsafe.inform.dao.Mobile_Law_Enforcement_WenTi_Adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName: Mobile_Law_Enforcement_WenTi_Fragment
 * @Description: 执法问题列表
 */
public class Mobile_Law_Enforcement_WenTi_Fragment extends Fragment {
	private View view;
	private Button btnAdd;
	private TextView empty;
	private RefreshListView listView;
	private List<HashMap<String,String>> list ;
	private Mobile_Law_Enforcement_WenTi_Adapter adapter;
	/**
	 * These form an inclusive row-number window used by GetSql. Both ends move together, so the
	 * window is always ten rows wide.
	 */
	private int startRow = 1;
	private int	endRow = 10;
	private String url;//调取WebService需要的网址
	private String infoId = "";
	private View line;// 分割线
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 view = inflater.inflate(R.layout.mobile_law_enforcement_wenti,container,false);
		setupView();
		// 空数据传入时adapter会将其处理
        list = new ArrayList<HashMap<String,String>>();
        adapter = new Mobile_Law_Enforcement_WenTi_Adapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setEmptyView(empty);
        listView.setDivider(null);
		addListen();
	        return view;
	    }
	  @Override
	    public void onResume() {
	        super.onResume();
	        // Resetting the window here means each return to this screen reloads from the first
	        // ten rows and drops pages loaded earlier.
	        startRow = 1;
	        endRow = 10;
	        new MyTask2().execute();
	    }
	//初始化变量
	private void setupView() {
		line = view.findViewById(R.id.line);
		url = getResources().getString(R.string.url);
		listView = (RefreshListView) view.findViewById(R.id.listView1);
		btnAdd = (Button)view.findViewById(R.id.bt_add);
		empty = (TextView) view.findViewById(R.id.noSmsData);
		// infoId is read from the host activity's intent, not from fragment arguments. It serves
		// both as the query filter and as the value passed on to the edit screen.
		infoId = getActivity().getIntent().getStringExtra("infoId");
	}
	//添加各种监听事件
	private void addListen(){
		btnAdd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
			    Intent i = new Intent(getActivity(),Mobile_Law_Enforcement_CZWT_Edit_Activity.class);
	            i.putExtra("infoId", infoId);
	            // The add button sends zId "0". Item clicks send the tapped row's own zId instead.
	            i.putExtra("zId", "0");
	            getActivity().startActivity(i);
	            getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent i = new Intent(getActivity(),Mobile_Law_Enforcement_CZWT_Edit_Activity.class);
                i.putExtra("infoId", infoId);
                // position is reduced by one, so position 1 reads list.get(0).
                i.putExtra("zId", list.get(position-1).get("zId"));
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                
            }
        });
		//刷新操作
        listView.setOnRefreshListener(new OnRefreshListener() {
            public void onRefresh() {
                //异步刷新
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        // Pull-to-refresh runs no query. After the two-second pause it only
                        // re-notifies the adapter with the rows it already holds.
                        SystemClock.sleep(2000);//可在此进行数据刷新处理
                        return null;
                    }
                    @Override
                    protected void onPostExecute(Void result) {
                        adapter.notifyDataSetChanged();
                        //刷新完成时执行
                        listView.onRefreshFinish();
                    }
                }.execute();
            }
            public void onLoadMoring() {
                new AsyncTask<Void, Void, List<HashMap<String,String>>>() {
                    @Override
                    protected List<HashMap<String,String>> doInBackground(Void... params) {
                        SystemClock.sleep(2000);//可在此进行数据加载处理
                        // Both ends are advanced on the background thread before GetSql runs.
                        // Starting from the first page 1–10, this asks for rows 11–20.
                        startRow = startRow+10;
    					endRow =endRow+10;
    					List<HashMap<String,String>> list03 = Mobile_Law_Enforcement_WebService.getCZWTInfo2(GetSql(),url);
                        return list03;
                    }
 
                    @Override
                    protected void onPostExecute(List<HashMap<String,String>> list03) {
                        // New rows are appended to the existing list, so it grows page by page
                        // until onResume replaces it.
                        int num = list03.size();
                        for(int i=0;i<num;i++){
                            list.add(list03.get(i));
                        }
                        //刷新完成时执行
                        adapter.notifyDataSetChanged();
                        listView.onRefreshFinish();
                    }
                }.execute();
            }
        });

		
	}
	
	 private String GetSql() {
			// Builds a fragment rather than a full statement: a parenthesised select that numbers
			// rows by id descending, aliased b and filtered to the window, e.g. "number between
			// 11  and  20". infoId passes through quoteLiteral before it is placed between the
			// quotes.
			String sql3 = "(select ROW_NUMBER() over(order by id desc) as number,* from 执法检查问题记录 where 检查表ID='"+quoteLiteral(infoId)+"'";
			sql3+=")b where number between  "+startRow+"  and  "+endRow+" ";
	        return sql3;
	     }

	 private static String quoteLiteral(String value) {
		 // Doubles each single quote so the value stays inside one SQL string literal, e.g. a'b
		 // becomes a''b. Null is returned as is, and string concatenation then writes the text
		 // null.
		 return value == null ? null : value.replace("'", "''");
	 }
	 
	 class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
	        
	        @Override
	        protected void onPostExecute(List<HashMap<String, String>> result) {
	            super.onPostExecute(result);
	            // The fetched list replaces the field, so later load-more appends go into this
	            // result.
	            list = result;
	            
	            System.out.println(">>>11111111"+String.valueOf(list));
	            // Both branches hand the result to the adapter. The else branch, taken for a null
	            // or empty result, also shows a warning.
	            if (list != null && list.size() > 0) {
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
	            String sql2 = GetSql();
	            List<HashMap<String, String>> list01 = Mobile_Law_Enforcement_WebService.getCZWTInfo2(sql2,url);
	            return list01;
	        }

	    }


}
