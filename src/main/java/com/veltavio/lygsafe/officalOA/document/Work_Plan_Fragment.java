/*
 * Shows a paged list of work plans, either the user's own plans or the plans of the user's area,
 * with a popup for filtering them. Every query is a SQL string that GetSql builds from shared
 * fields: plan_name, bhjzt, gznr, start, end, bmdm and the rowStart/rowEnd window. That string is
 * sent with url to WsGetWorkPlan.GetWorkPlan on a background task. MyTask2 replaces the shown
 * rows, and load-more appends the next ten. Handlers must set or reset those fields before calling
 * GetSql, because GetSql reads them at the moment it runs.
 */
package com.veltavio.lygsafe.officalOA.document;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.officalOA.dao.Work_Plan_Adapter;
import com.veltavio.lygsafe.officalOA.dao.WsGetWorkPlan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 功 能:列表显示工作计划。
 *
 */
public class Work_Plan_Fragment extends Fragment {

	/**
	 * List with pull-to-refresh and load-more callbacks; its click positions are one higher than
	 * the index into list, as onItemClick shows.
	 */
	private RefreshListView listView;
	private Work_Plan_Adapter adapter;
	private TextView empty;
	/**
	 * The button for the current mode is disabled, so only the other one can be clicked to switch.
	 */
	private Button mPlan,allPlan;
	private Button btn_add;
	// 筛选按钮
	private Button bt_shaixuan;

	/**
	 * line is the anchor under which the filter popup is dropped.
	 */
	private View view,  line;
	//筛选数据参数
	private String plan_name;//计划名称
	private String gznr;//工作内容
	private String start;//工作计划开始时间
	private String end;//工作计划结束时间
	/**
	 * Null, empty or "未完成" keeps only rows with 完成状态='0'; "已完成" keeps '1'; "所有计划" adds no status
	 * filter but changes the sort order.
	 */
	private String  bhjzt;//工作计划是否办毕_结状态
	
	/**
	 * Rebuilt each time the filter popup loads departments.
	 */
	private ArrayAdapter<String> adapter1;
	//所有部门
	private List<HashMap<String,String>> bmList;
	//部门代码
	private String bmdm;
	//部门名称
	private String bmmc;
	//服务地址
	private String url;

	//当前登录人ID
	private String userId="";
	//当前登录人所在区县ID
	private String areaId="";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// setupView must run before the adapter is attached because it looks up listView and
		// empty; list starts empty until the first query returns.
		view = inflater.inflate(R.layout.work_plan, container, false);
		setupView();
		list= new ArrayList<HashMap<String, String>>();
		adapter = new Work_Plan_Adapter(getActivity(), list,plan_name);
		listView.setAdapter(adapter);
		listView.setEmptyView(empty);
		listView.setDivider(null);
		addListener();
		return view;
	}

	/*
	 * 加载控件
	 */
	private void setupView() {
		mPlan=(Button) view.findViewById(R.id.bt_mypaln);
		//当前是我的计划，不能点击
		mPlan.setEnabled(false);
		allPlan=(Button) view.findViewById(R.id.bt_quanju);

		empty = (TextView) view.findViewById(R.id.noSmsData);
		listView = (RefreshListView) view.findViewById(R.id.listView1);
		bt_shaixuan = (Button) view.findViewById(R.id.bt_shaixuan);
		btn_add= (Button) view.findViewById(R.id.bt_add);
		line = view.findViewById(R.id.line);
		// The fragment needs an arguments Bundle; a missing userId or areaId gives null, and
		// GetSql then skips the matching condition.
		url = getActivity().getResources().getString(R.string.url);
		//获取userid
		Bundle bd=getArguments();
		userId=bd.getString("userId");
		areaId=bd.getString("areaId");
	}
	@Override
	public void onResume() {
		// Returning to the fragment, for example after adding a plan, reloads from the first page
		// with the date range cleared; gznr, bhjzt and plan_name keep their values.
		rowStart=1;
		rowEnd=10;
	    start="";
	    end="";
	    new MyTask2().execute(GetSql());
		super.onResume();
	}
	
	 /**
	  * Inclusive 1-based row window used by GetSql; the first page is 1..10, the next 11..20.
	  */
	 private int rowStart = 1;
     private int rowEnd = 10;
	 
	/*
	 * 加载监听
	 */
	private void addListener() {
		//筛选按钮事件
        bt_shaixuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//重置筛选数据
				Work_Plan_Fragment.this.gznr="";
				Work_Plan_Fragment.this.start="";
				Work_Plan_Fragment.this.end="";			
				Work_Plan_Fragment.this.bhjzt = "";
				showWindow();
				
			}
		});
		//点击我的计划
        mPlan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//重置筛选数据
				rowStart=1;
				rowEnd=10;
				Work_Plan_Fragment.this.gznr="";
				Work_Plan_Fragment.this.start="";
				Work_Plan_Fragment.this.end="";			
				Work_Plan_Fragment.this.bhjzt = "";
				
				//是否全局
				Work_Plan_Fragment.this.plan_name="我的计划";
				// Highlights the active tab in white with blue text and restores the selector
				// background on the other.
				mPlan.setBackgroundColor(Color.parseColor("#ffffff"));
				mPlan.setTextColor(Color.parseColor("#6495ED"));
				allPlan.setTextColor(Color.parseColor("#ffffff"));
				allPlan.setBackgroundResource(R.drawable.down_selector);
				mPlan.setEnabled(false);
				allPlan.setEnabled(true);
				new MyTask2().execute(GetSql());	
								
			}
		});
        allPlan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//重置筛选数据
				rowStart=1;
				rowEnd=10;
				Work_Plan_Fragment.this.gznr="";
				Work_Plan_Fragment.this.start="";
				Work_Plan_Fragment.this.end="";			
				Work_Plan_Fragment.this.bhjzt = "";
				
				//是否全局
				Work_Plan_Fragment.this.plan_name="全局计划";
				allPlan.setBackgroundColor(Color.parseColor("#ffffff"));
				allPlan.setTextColor(Color.parseColor("#6495ED"));
				mPlan.setBackgroundResource(R.drawable.down_selector);
				mPlan.setTextColor(Color.parseColor("#ffffff"));
				allPlan.setEnabled(false);
				mPlan.setEnabled(true);
				new MyTask2().execute(GetSql());
								
			}
		});
		
		//添加工作计划
		btn_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(getActivity(),
						Work_Plan_Add_Activity.class);
				getActivity().startActivity(mIntent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				    Intent intent = new Intent( getActivity(),Work_Plan_Info_Activity.class);
					// position - 1 skips the list's header row; the plan's "id" is what the info
					// activity receives.
					String infoId = list.get(position - 1).get("id");
					intent.putExtra("id", infoId);
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(
							R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		//下拉刷新
		listView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh only waits two seconds and redraws the current rows; it does not
				// query again.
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
				// Moves the window forward by ten before GetSql runs, so 1..10 becomes 11..20 and
				// the query fetches the next page.
				rowStart=rowStart+10;
				rowEnd=rowEnd+10;
				new AsyncTask<String, Void, List<HashMap<String, String>>>() {
					
											
					@Override
					protected List<HashMap<String, String>> doInBackground(String... params) {
						SystemClock.sleep(2000);
						
						return WsGetWorkPlan.GetWorkPlan(params[0], url);
					}

					@Override
					protected void onPostExecute(List<HashMap<String, String>> list03) {
						// Appends to list, which MyTask2 last set, so earlier pages stay visible
						// above the new rows.
						list.addAll(list03);
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}
				}.execute(GetSql());
			}
		});

	}
	/**
	 * Builds an inner select that numbers the rows with ROW_NUMBER in an order chosen by bhjzt,
	 * then adds conditions behind "where 1=1" so each one can start with "and". The conditions
	 * come in order: scope by plan_name, status, keyword and dates. The outer part keeps rows
	 * rowStart..rowEnd. With default state the result is own plans, 完成状态='0', sorted by 拟完成结束时间
	 * ascending, rows 1..10.
	 */
	private String GetSql() {
		StringBuilder sb=new StringBuilder();

		// Unfinished plans sort by end time ascending, so the soonest is first; finished plans
		// sort descending; "所有计划" sorts status ascending, then end time descending.
		if(bhjzt!=null&&!bhjzt.equals("")&&!bhjzt.equals("未完成")){
			if(bhjzt.equals("已完成")){
				sb.append("(select ROW_NUMBER() over(order by 拟完成结束时间 desc) as number,");
			}else if(bhjzt.equals("所有计划")){
				sb.append("(select ROW_NUMBER() over(order by 完成状态 asc ,拟完成结束时间 desc) as number,");
			}
		}else{
			sb.append("(select ROW_NUMBER() over(order by 拟完成结束时间 asc) as number, ");
		}
		sb.append("a.id,工作内容,录入人 ,UserName as 录入人姓名,部门列表 as 所在部门,完成状态,拟完成开始时间,拟完成结束时间,处理完成时间 "
				+",case when 完成状态='1' then '已完成' else '未完成' end  as 状态 from");
		// The database name from resources prefixes UserInfo, so that table is read from that
		// database.
		sb.append(" 工作计划  as a   left  join "+getString(R.string.database)+"UserInfo  as c  on  a.录入人=c.UserID  left  join dept  as d  on  a.录入部门=d.部门代码  "
                 +"  where  1=1 ");
		if(plan_name!=null&&!plan_name.equals("")&&!plan_name.equals("我的计划")){
			if(plan_name.equals("全局计划")){
				if(areaId!=null&&!areaId.equals("")){
					sb.append("  and d.所在区县='"+areaId+"' ");
				}
				if(bmdm!=null&&!bmdm.equals("")){
					sb.append(" and a.录入部门='"+bmdm+"'  ");
				}
			}
		}else{
			if(userId!=null&&!userId.equals("")){
				// Own plans include those the user entered and those where the user is listed in
				// 工作计划协同人员 for the plan.
				sb.append(" and (录入人='"+userId+"'  or '"+userId+"'  in(select 工作协同人员id from [工作计划协同人员] where 工作计划id=a.id))");
			}
			
		}
		if(bhjzt!=null&&!bhjzt.equals("")&&!bhjzt.equals("未完成")){
			if(bhjzt.equals("已完成")){
				sb.append(" and 完成状态='1'");
			}else if(bhjzt.equals("所有计划")){
				
			}
		}else{
			
			sb.append(" and 完成状态='0'");			
			
		}
		//工作内容模糊查询
		if(gznr!=null&&!gznr.equals("")){
			// Single quotes in the keyword are doubled so it stays inside the SQL string literal.
			sb.append(" and 工作内容 like '%" + gznr.replace("'", "''") +"%' ");	
		}
		// Start only keeps plans starting on or after that day at 00:00:00. End only keeps plans
		// ending on or before that day at 23:59:59. Both keep plans whose span overlaps the range.
		// For example, a plan that began before the range and ends inside it still matches.
		if(start!=null && !start.equals("") && (end==null || end.equals(""))){
			sb.append(" and 拟完成开始时间 >='" + start.replace("'", "''") +" 00:00:00.000' "); 
		}
		if(end!=null && !end.equals("") && (start==null || start.equals(""))){
			sb.append(" and 拟完成结束时间 <='" + end.replace("'", "''")+ " 23:59:59.000' "); 
		}
		if((start!=null && !start.equals("")) && (end!=null && !end.equals(""))){
			sb.append("  and (拟完成开始时间<='"+end.replace("'", "''")+" 23:59:59.000' and  拟完成结束时间 >='"+ start.replace("'", "''")+" 00:00:00.000') "); 	
		}
		// The window is inclusive at both ends, so rows 11..20 return ten rows when that many
		// exist.
		sb.append(")b where number between '"+rowStart+"' and '"+rowEnd+"'");
		String sql=sb.toString();
		return sql;
	}
	 
	/*
	 * 筛选按钮打开的弹出窗口
	 */
 	private void showWindow() {
 		// Full-screen popup holding the filter form; the status choice is written to the fields as
 		// soon as it is tapped, while text and dates are only applied on confirm.
 		PopupWindow p = new PopupWindow( getActivity());
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.popuwindow_work_plan, null);
		//内容编辑控件
		final EditText et_gznr =(EditText) contentView.findViewById(R.id.et_gznr);
		//选择起始日期
		final EditText startriqi=(EditText) contentView.findViewById(R.id.et_riqi);
		//结束日期
		final EditText endriqi=(EditText) contentView.findViewById(R.id.et_riqi2);
		final Spinner sp_szbm = (Spinner)contentView. findViewById(R.id.sp_szbm);
		//所在部门区域
		final LinearLayout ll_bumen = (LinearLayout)contentView. findViewById(R.id.ll_bumen);
		//全局计划时显示所在部门
		if(plan_name!=null&&!plan_name.equals("")&&!plan_name.equals("我的计划")){
			if(plan_name.equals("全局计划")){
				ll_bumen.setVisibility(View.VISIBLE);
			}
		}else{
			ll_bumen.setVisibility(View.GONE);
		}

		//未完成
		final TextView wwc= (TextView) contentView.findViewById(R.id.wwc);
		//已完成
		final TextView ywc= (TextView) contentView.findViewById(R.id.ywc);
		final TextView syjh = (TextView) contentView.findViewById(R.id.suoyou);
		//开始时间选择
		final ImageView iv_starttime=(ImageView) contentView.findViewById(R.id.iv_kaishi);
		//结束时间选择
		final ImageView iv_endttime=(ImageView) contentView.findViewById(R.id.iv_jieshu);
		//重置按钮
		TextView filterReset = (TextView) contentView.findViewById(R.id.filter_reset);
		//确定按钮
		TextView filterSure = (TextView) contentView.findViewById(R.id.filter_sure );
		//点击背景页面关闭事件
		View view = contentView.findViewById(R.id.popup_goods_noview);

		// Each of the three status chips sets bhjzt and highlights itself while greying the other
		// two, so exactly one looks selected.
		wwc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Work_Plan_Fragment.this.bhjzt = "未完成";
				wwc.setBackgroundResource(R.drawable.edittext_shape_select);
				wwc.setTextColor(Color.WHITE);
				ywc.setBackgroundResource(R.drawable.edittext_shape);
				ywc.setTextColor(Color.GRAY);
				syjh.setBackgroundResource(R.drawable.edittext_shape);   
                syjh.setTextColor(Color.GRAY);  
			}
		});
		ywc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Work_Plan_Fragment.this.bhjzt = "已完成";
				ywc.setBackgroundResource(R.drawable.edittext_shape_select);
				ywc.setTextColor(Color.WHITE);
				wwc.setBackgroundResource(R.drawable.edittext_shape);
				wwc.setTextColor(Color.GRAY);
				syjh.setBackgroundResource(R.drawable.edittext_shape);
                syjh.setTextColor(Color.GRAY); 
			}
		});
		syjh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Work_Plan_Fragment.this.bhjzt = "所有计划";
				syjh.setBackgroundResource(R.drawable.edittext_shape_select);   
                syjh.setTextColor(Color.WHITE);  
                wwc.setBackgroundResource(R.drawable.edittext_shape);
				wwc.setTextColor(Color.GRAY);
				ywc.setBackgroundResource(R.drawable.edittext_shape);
				ywc.setTextColor(Color.GRAY);
			}
		});
		
		sp_szbm.setPrompt("所在部门");
		
		
		//	绑定数据前 需要创建部门名称列表
		new AsyncTask<Void, Void, List<HashMap<String, String>>>() {

			@Override
			protected List<HashMap<String, String>> doInBackground(Void... params) {
				return WsGetWorkPlan.Getbmlb(areaId,url);
			}

			@Override
			protected void onPostExecute(List<HashMap<String, String>> result) {
				// The fragment may be detached by the time the result arrives; building an adapter
				// then would need a null Activity.
				if (getActivity() == null) {
					return;
				}
				bmList = result;
		
		// Spinner entries are the placeholder "所在部门" at index 0 followed by trimmed names; for
		// example, two departments give an array of length 3, and none gives just the placeholder.
		String[] s1 = new  String[0];
		if(bmList!=null&&bmList.size()>0){
			s1 = new String[bmList.size()+1];
			s1[0]="所在部门";
			for(int i=0;i<bmList.size();i++){
				s1[i+1]=bmList.get(i).get("bmlb").trim();
				
			}
			
				adapter1=new ArrayAdapter<String>(
						getActivity(),R.layout.simple_spinner_item,s1
						);
				
			
		}else{
			s1 = new  String[1];
			s1[0]="所在部门";
			adapter1=new ArrayAdapter<String>(
					getActivity(),R.layout.simple_spinner_item,s1
					);
			
		}
		//	为适配器设置下拉菜单样式。
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//	将适配器添加到下拉列表上
		sp_szbm.setAdapter(adapter1);
			}
		}.execute();
		//	为下拉列表设置各种事件的响应，这个事响应菜单被选中 
		sp_szbm.setOnItemSelectedListener(new OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the placeholder and clears the department; position p reads bmList
				// entry p-1.
				if(position>0){
					bmmc=bmList.get(position-1).get("bmlb");
					bmdm=bmList.get(position-1).get("bmdm");
				}else if(position==0){
					bmmc="";
					bmdm="";
				}
				
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		iv_starttime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog opens on today's date, and the picked date is written as yyyy-MM-dd,
				// which GetSql extends with a time of day.
				final Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DATE);
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								cal.set(year, monthOfYear, dayOfMonth);	
								SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
								startriqi.setText(format.format(cal.getTime()));    
							}
						}, year, month, day);
				dpd.show();

				
			}
		});
		//结束时间选择
		iv_endttime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DATE);
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								cal.set(year, monthOfYear, dayOfMonth);	
								SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
								endriqi.setText(format.format(cal.getTime()));

							}
						}, year, month, day);
				dpd.show();

			}
		});
		// Clears the form and the filter fields but leaves the department spinner as it is.
		filterReset.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
     
				et_gznr.setText("");
				startriqi.setText("");
				endriqi.setText("");

                wwc.setBackgroundResource(R.drawable.edittext_shape);  
                wwc.setTextColor(Color.GRAY);
                ywc.setBackgroundResource(R.drawable.edittext_shape); 
   			    ywc.setTextColor(Color.GRAY);  
   			    syjh.setBackgroundResource(R.drawable.edittext_shape);
                syjh.setTextColor(Color.GRAY); 
   			    
				Work_Plan_Fragment.this.gznr="";
				Work_Plan_Fragment.this.start="";
				Work_Plan_Fragment.this.end="";			
				Work_Plan_Fragment.this.bhjzt = "";
			}
		});
		filterSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// 关闭软键盘
				InputMethodManager imm = (InputMethodManager) v
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				// The soft keyboard is hidden for each input before the popup is dismissed.
				imm.hideSoftInputFromWindow(et_gznr.getWindowToken(), 0); 	
				imm.hideSoftInputFromWindow(startriqi.getWindowToken(), 0); 
				imm.hideSoftInputFromWindow(endriqi.getWindowToken(), 0); 
				p.dismiss();
				// Confirm goes back to the first page, copies the typed keyword and dates into the
				// fields and queries; bhjzt was already set by the chip clicks.
				rowStart=1;
				rowEnd=10;
				Work_Plan_Fragment.this.gznr=et_gznr.getText().toString().trim();
				Work_Plan_Fragment.this.start=startriqi.getText().toString().trim();
				Work_Plan_Fragment.this.end=endriqi.getText().toString().trim();	
				new MyTask2().execute(GetSql());
			}
		});
	    //背景点击关闭页面
		 view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Tapping the background closes without applying and clears the filter fields, so
				 // the next query ignores what was chosen.
				 p.dismiss();
				//重置筛选数据
				Work_Plan_Fragment.this.gznr="";
				Work_Plan_Fragment.this.start="";
				Work_Plan_Fragment.this.end="";			
				Work_Plan_Fragment.this.bhjzt = "";
				}
		});
		p.setContentView(contentView);
		p.setWidth(LayoutParams.MATCH_PARENT);
		p.setHeight(LayoutParams.MATCH_PARENT);

		// A transparent background lets the layout's own background show through the full-screen
		// popup.
		ColorDrawable dw = new ColorDrawable(0);
		p.setBackgroundDrawable(dw);

		p.setFocusable(true);
		p.setOutsideTouchable(false);
		p.showAsDropDown(line);
		p.update();
	}
 	  
 	 /**
 	  * Rows currently shown; MyTask2 replaces it, load-more appends to it, and item clicks read
 	  * from it.
 	  */
 	 private List<HashMap<String, String>> list;
	/**
	 * Runs one query off the UI thread and hands the rows to the adapter with the current
	 * plan_name. A null or empty result still goes to the adapter, so old rows clear, and a
	 * warning is shown as well.
	 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
       
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			list=result;
			if (list!=null&&list.size() > 0) {
				//刷新列表显示			
				adapter.changeData(list,plan_name);
				adapter.notifyDataSetChanged();

			} else {

				adapter.changeData(list,plan_name);
				adapter.notifyDataSetChanged();
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(
				String... params) {
			// The SQL arrives as the single parameter, built on the UI thread before execute, so
			// it reflects the filter state at that moment.
			String sql01 = params[0];
			List<HashMap<String, String>> list01 = WsGetWorkPlan.GetWorkPlan(sql01, url);

			return list01;
		}}
}
