/*
 * Lists the current user's companies from a background query and, after a confirmed tap, inserts
 * an inspection record for that company and opens its detail screen. onCreate wires the title bar,
 * builds an empty list and adapter, attaches the click handler, and then starts MyTask2. MyTask2
 * queries through WsGetJggblz using the clause from getSql, and its onPostExecute swaps the rows
 * into the adapter. The click handler reads the same list field by position, so it always indexes
 * the rows the task last delivered.
 */
package com.veltavio.lygsafe.inform.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.dao.WsExecuteNonQuery;
import com.veltavio.lygsafe.inform.dao.Jggblz_fj_Adapter;
import com.veltavio.lygsafe.inform.dao.WsGetJggblz;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class Company_select_Activity extends Activity {
	private String url;
	 public ImageButton left_btn;  //返回按钮
	    private TextView title;// 标题view
	    private ListView lv_company;//企业列表
	    private List<HashMap<String, String>> list;// 存放数据
	    private  TextView empty; // 空数据view
	    private Jggblz_fj_Adapter adapter;
	    private Context context=this;
	    private String userId;
	    private MyApplication myApplication;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_select);
		setTitle();
		setupView();
		// MyTask2 starts only after setupView because getSql reads userId and doInBackground reads
		// url, both assigned there.
		addListen();
		new MyTask2().execute();
		
	}

	private void setTitle() {
        title = (TextView) findViewById(R.id.common_title);
        left_btn = (ImageButton) findViewById(R.id.left_btn);
        title.setText("企业选择");
        left_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	onBackPressed();
        		// The slide-right transition is applied right after onBackPressed so that closing
        		// this screen animates.
        		overridePendingTransition(R.anim.push_right_in,
        				R.anim.push_right_out);
            }
        });
    }
	private void setupView(){
		url = getString(R.string.url);

		  myApplication = (MyApplication) getApplication();
		  userId=myApplication.getUserId_2();
		empty=(TextView) findViewById(R.id.noSmsData);
		lv_company=(ListView) findViewById(R.id.lv_company);
		list = new ArrayList<HashMap<String, String>>();
		adapter = new Jggblz_fj_Adapter(context, list);
		lv_company.setAdapter(adapter); 
		// The list switches to this view by itself whenever the adapter holds zero rows, as it
		// does before the task returns.
		lv_company.setEmptyView(empty);
		lv_company.setDivider(null);
	}
	
	private void addListen(){
		lv_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// 点击企业，确认后发起检查
				AlertDialog dialog=new AlertDialog.Builder(context)
	            .setTitle("是否确认对该企业发起检查?")//弹出提示框
	            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
	                	// One generated id serves as the new row's key and as the extra passed to
	                	// Jggblz_Info_Activity, so the next screen can locate the record just
	                	// inserted.
	                	String id=RandomId();
	                	// Values come from the tapped row's "dwdm" and "id" keys plus the current
	                	// userId, and the database's getdate() supplies the entry time.
	                	String sql=" insert into 履职监管企业检查记录(id,单位代码,履职监管企业列表id,录入人,录入时间)values("+" '"+id+"'"+","+
	                			 " '"+list.get(position).get("dwdm")+"'"+","+
	                			" '"+list.get(position).get("id")+"'"+","+
	                			" '"+userId+"'"+
	                			","+" getdate())";
	                	// The count comes back directly inside the dialog callback rather than
	                	// from a task; a value above zero is taken as a successful insert.
	                	int number=WsExecuteNonQuery.getNumber(sql, url);
	            	    if(number>0){
	            	    	Intent intent=new Intent(context,Jggblz_Info_Activity.class);
	            	    	intent.putExtra("id",id);
	            	    	startActivity(intent);
	            	    	overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	            	    	// Finishing removes the selection screen, so backing out of the detail
	            	    	// screen skips past it.
	            	    	finish();
	            	    }else{
	            	    	// On a zero or negative count the user stays on the list and can tap
	            	    	// again.
	            	    	IsEmptyTool.warnMessage(context, "发起检查失败！");
	            	    }
	                }
	            })
	            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
	                	
	                }
	            }).create();             //创建AlertDialog对象  
	    dialog.show();
			}
		});
	}

	  // 当前时间毫秒数加三位随机数字作为记录id
	  private String RandomId() {
			String id="";

			StringBuilder sb = new StringBuilder();
			Random rand = new Random();
			int size = 3;
			for (int i = 0; i < size; i++) {
				sb.append(rand.nextInt(10));
			}
			Date currentTime = new Date();
			// If getTime() returns 123456 and the digits drawn are 4, 0 and 7, the id is
			// "123456407"; digits are appended as characters, so a leading zero is kept.
			id = currentTime.getTime() + sb.toString();

			return id;
		}

	private String getSql() {
	 	String sql = "";
	 	// Returns a fragment that starts at the table name rather than a complete statement: it
	 	// joins the two tables on 单位代码 and keeps rows whose userid equals the current user.
	 	sql = "履职监管企业列表 as a"+ " join 单位概况 as b on a.单位代码=b.单位代码 " + "where 1=1 and"
				+ " a."+"userid='"+userId+"'";

		// Newest entries come first, ordered by inserttime.
		sql += " order by inserttime desc";
		return sql;
	}
	
	/**
	 * 后台获取企业列表并刷新列表
	 * 
	 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// Replacing the field keeps the click handler's list.get(position) aligned with what
			// is shown; an empty or null result still refreshes the adapter and also shows the
			// no-data toast.
			list = result;
			if (list != null && list.size() > 0) {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
			} else {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
				IsEmptyTool.warnMessage(context, "无数据！");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// params is ignored because execute() is called without arguments.
			List<HashMap<String, String>> list01 = WsGetJggblz.getCompanyList(
					getSql(), url);

			return list01;
		}
	}
}
