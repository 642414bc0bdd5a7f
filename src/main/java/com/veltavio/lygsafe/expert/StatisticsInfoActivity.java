/*
 * Shows per-category evaluation statistics for the signed-in user, filtered by year and month
 * spinners. onCreate builds the views and spinners, starts MyTask2 and binds a
 * StatisticsInfoAdapter. The spinner listeners store the selected text in slYear and slMonth. Both
 * the first load and each search button press run MyTask2, whose background step builds its query
 * from those fields through GetSql.
 */
package com.veltavio.lygsafe.expert;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.expert.adapter.StatisticsInfoAdapter;
import com.veltavio.lygsafe.expert.ws.WsGetStatistics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 服务质量考评统计
 */
public class StatisticsInfoActivity extends Activity {
	/* 属性声明 */
	private String url;
	private TextView title;
	private TextView zjName;
	private MyApplication myApplication;
	
	private String sfzh;
	private String userName;
	private ListView listView;//统计列表
	private Button bt_search;

	private StatisticsInfoAdapter adapter;//信息列表适配器
	private ArrayAdapter<String> adapter1,adapter2;
	private ImageButton leftBtn;

	private Spinner sp1,sp2;
	private Context context = this;
	private TextView empty;
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();//信息列表数据List 声明

	/**
	 * These hold the selected spinner text, unit character included, or the placeholder entry at
	 * index 0.
	 */
	private String slYear = "";
	private String slMonth = "";	
	/**
	 * The current year, used to preselect the year spinner and as the default year filter.
	 */
	private int nYear;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics_info_activity);
		setupView();
		
		//首次加载列表数据
		new MyTask2().execute();
		adapter = new StatisticsInfoAdapter(context, list);
		System.out.println("adapter:"+adapter);
		listView.setAdapter(adapter);
		listView.setEmptyView(empty);  //没有数据时候背景
		listView.setDivider(null);     //条目的线
		addListener();
	}

	/**
	 * 初始化界面组件
	 */
	private void setupView() {
		url = getResources().getString(R.string.url);
		title = (TextView) this.findViewById(R.id.common_title);
		zjName = (TextView) this.findViewById(R.id.zjName);
		myApplication = (MyApplication) this.getApplication();
		userName = myApplication.getUsername();
		sfzh = myApplication.getSfzh();
		listView = (ListView) this.findViewById(R.id.listView1);//统计列表
		empty = (TextView) this.findViewById(R.id.noSmsData);
		bt_search = (Button) this.findViewById(R.id.btn_search);//搜索检索按钮
		leftBtn  = (ImageButton) this.findViewById(R.id.left_btn);
		
		title.setText("服务质量考评统计");
		zjName.setText(userName);
		sp1 = (Spinner) this.findViewById(R.id.sp_year);
		sp2 = (Spinner) this.findViewById(R.id.sp_month);
		
		//获取年份
		Calendar c = Calendar.getInstance();
		nYear = c.get(Calendar.YEAR);
		int sYear = 2010;
		int eYear = nYear + 3;
		
		sp1.setPrompt("年份");
		// One slot per year from sYear to eYear inclusive (eYear - sYear + 1) plus the placeholder
		// at index 0, so year y sits at index y - sYear + 1.
		String[] s1 = new String[eYear-sYear+2];
		s1[0] = "年份";
		for(int i=sYear;i<=eYear;i++){
			s1[i-sYear+1] = String.valueOf(i)+"年";
		}
		adapter1 = new ArrayAdapter<String>(context,
				R.layout.simple_spinner_item, s1);
		adapter1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp1.setAdapter(adapter1);// 将适配器添加到下拉列表上

		sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				slYear = s1[position];
				System.out.println(">>>>>>年份=="+slYear);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}

		});
	
		sp1.setVisibility(View.VISIBLE);
		// Preselects the current year; it always lies between sYear and eYear, so a match is
		// found.
		SpinnerAdapter apsAdapter = sp1.getAdapter();   		//默认选中当前年份
		for (int i = 0; i < s1.length; i++) {
			if (apsAdapter.getItem(i).toString().equals(String.valueOf(nYear)+"年")) {
				System.out.println(">>>>>>"+apsAdapter.getItem(i).toString());
				sp1.setSelection(i, true);
				break;
			}
		}
		
		sp2.setPrompt("月份");
		// The entry index equals the month number, with the placeholder at index 0.
		final String[] s2 = new String[]{"月份","1月","2月","3月","4月","5月","6月","7月","8月","9月","10月","11月","12月"};
		adapter2 = new ArrayAdapter<String>(context,
				R.layout.simple_spinner_item, s2);
		adapter2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp2.setAdapter(adapter2);// 将适配器添加到下拉列表上

		sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				slMonth = s2[position];
				System.out.println(">>>>>>月份=="+slMonth);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}

		});
	
		sp2.setVisibility(View.VISIBLE);			
	
	}
	
	
	/**
	 * 方法功能 ：进行各种操作的监听事件
	 */
	private void addListener() {
		bt_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Queries again using whatever the spinners hold at the moment of the click.
				new MyTask2().execute();
			
			}
		});

		leftBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				StatisticsInfoActivity.this.onBackPressed();
				StatisticsInfoActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});


	}

		
	/**
	 * 方法功能：获取Sql语句
	 */
	public String GetSql(){
		// The inner subquery, aliased e, collects evaluation rows for this user; the right join
		// below keeps every row of 专家服务类别管理 even when no evaluation matches it.
		String sql = "(select a.考评等级,b.技术服务类别 from 专家人员选派管理 a  join 专家选取条件管理 b on a.选择条件id=b.id join 专家人员管理 c on a.专家人员id=c.编号 "+
					" where 1=1 and b.选派结果='已选派' and c.身份证号码='"+sfzh+"' and b.专家选取取消 is null";
	
		//考评年份
		if (!slYear.equals("")&& !slYear.equals("年份")) {
			// Strips the trailing unit character, so "N年" becomes "N".
			sql += " and year(b.选派时间)='" + slYear.substring(0, slYear.length() - 1) + "' ";
		}else{
			// When no year is chosen, the current year is used, so a year condition is always
			// applied; the month condition is optional.
			sql += " and year(b.选派时间)='" + nYear + "' ";
		}		
		//考评月份
		if (!slMonth.equals("")&& !slMonth.equals("月份")) {
			// Strips the trailing "月", so "10月" becomes "10".
			sql += " and month(b.选派时间)='" + slMonth.substring(0, slMonth.length() - 1) + "' ";
		}		
		
		sql += " ) as e ";
		sql += " right join 专家服务类别管理 as f "+
				"on e.技术服务类别=f.服务类别 group by 服务类别 ";
		
		return sql;
	}
	
	/**
	 * 异步获取列表数据
	 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			list = result;
			System.out.println(">>>>>list"+String.valueOf(list));
			//判断是否有数据了
			if(list !=null && list.size()>0){
				adapter.changeData(list); 
				adapter.notifyDataSetChanged();
			}else{
				adapter.changeData(list);  //清空现有数据
				adapter.notifyDataSetChanged();
				IsEmptyTool.warnMessage(context, "无数据或网络异常！");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
				// Reads slYear, slMonth and sfzh at the time the background step runs.
				List<HashMap<String, String>> list01 = WsGetStatistics.getStatistics(GetSql(),url);
			return list01;
		}

	}
	


}
