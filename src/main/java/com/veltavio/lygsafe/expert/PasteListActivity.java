/*
 * Shows a paged list of rows fetched through WsGetPaste for the signed-in user, with a popup
 * filter over the list. onResume builds the views and sets the row window back to 1–10. It then
 * starts MyTask2, whose background step runs GetSql and hands the rows to the adapter. GetSql
 * reads the shared fields rowStart, rowEnd, fwlb, syqk, fwkssj and sfzh, so whatever the filter
 * popup or the load-more handler has set before a query runs decides what comes back. The filter
 * button clears the filters and fetches category rows into list1; showWindow then builds the
 * popup, and its confirm button resets paging and reruns MyTask2. Tapping a row opens
 * PasteInfoActivity with that row's id.
 */
package com.veltavio.lygsafe.expert;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.expert.adapter.PasteListAdapter;
import com.veltavio.lygsafe.expert.ws.WsGetPaste;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 专家技术服务列表  
 */
public class PasteListActivity extends Activity {
	
	/* 属性声明 */
	private String url;
	private TextView title;
	private MyApplication myApplication;
	private String sfzh;
	private View line;
	private Button shaixuan;
    
    //下拉刷新  加载更多
	private int rowStart = 1;
	private int rowEnd = 10;
	private PasteListAdapter adapter;
	private RefreshListView listView;
	private TextView empty;
	/**
	 * Rows currently shown; MyTask2 replaces this reference with its result and load-more appends
	 * to it.
	 */
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	/**
	 * Category rows fetched when the filter button is pressed; showWindow reads the "fwlb" key of
	 * each one.
	 */
	private List<HashMap<String, String>> list1 = new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> map = null;
	//筛选字段
	private String fwlb = "";
	private String syqk = "";
	private String fwkssj = "";
	private ArrayAdapter<String> adapter1;
	private Spinner sp1;
	private Context context = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paste_list_activity);
	}
	
	/**
	 * 方法功能：进行页面加载初始化
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so view references are looked up again and the list reloads its
		// first page, for example when returning from the detail screen.
		setupView();
		//首次加载列表数据，有下拉刷新方式更新数据
		rowStart = 1;
		rowEnd = 10;
		// The task starts before the adapter is created, but onPostExecute is posted to the main
		// thread and cannot run until onResume returns, so the adapter exists by then.
		new MyTask2().execute();
		adapter = new PasteListAdapter(context, list);
		System.out.println("adapter:"+adapter);
		listView.setAdapter(adapter);
		listView.setEmptyView(empty);  //没有数据时候背景
		listView.setDivider(null);     //条目的线
		addListener();
	}
	
	private ImageButton leftBtn;
	/**
	 * 方法功能： 初始化界面组件
	 */
	private void setupView() {
		url = getString(R.string.url); 
		title = (TextView) this.findViewById(R.id.common_title);
		title.setText("技术服务受邀列表");
		myApplication = (MyApplication) this.getApplication();
		sfzh = myApplication.getSfzh();
		line = findViewById(R.id.line);//底部底线
		shaixuan = (Button) findViewById(R.id.btn_shaixuan);
		listView = (RefreshListView) findViewById(R.id.listView1);
		empty = (TextView) this.findViewById(R.id.noSmsData);
		leftBtn  = (ImageButton) this.findViewById(R.id.left_btn);
		
	}
	
	/**
	 * 方法功能：获取Sql语句
	 */
	private String GetSql(){
		// The inner part numbers matching rows by 录入时间, newest first, and the final line picks a
		// numbered range; the returned string opens with a parenthesized subquery aliased b and is
		// only a fragment of a statement.
		String sql ="( select ROW_NUMBER() over(order by b.录入时间 desc) as number,  a.专家确认,b.录入人,b.技术服务类别,CONVERT(varchar(100), b.服务时间, 23) as 服务时间,c.姓名,b.id from 专家人员选派管理 a  "
		       +"join 专家选取条件管理 b on a.选择条件id=b.id join 专家人员管理 c on a.专家人员id=c.编号   "
			+"where 1=1 and b.审核结果='审核通过'  and c.身份证号码='"+sfzh+"'  and b.专家选取取消 is null ";
		
		
		// "全部类别" is the first spinner entry built in showWindow, so choosing it is treated like an
		// empty value and adds no category condition.
		if(!fwlb.equals("")&& !fwlb.equals("全部类别")){//服务类别
			sql += " and b.技术服务类别='"+fwlb+"' ";
		}
		
		if (fwkssj.length() > 0) {
			// Holds the text from et_riqi, normally yyyy-MM-dd from the date picker; any single
			// quote in typed text is doubled so it stays inside the literal.
			sql += " and 服务时间 >='" + fwkssj.replace("'", "''") + "' ";
		}
		if (syqk.length() > 0) {
			// syqk is only ever empty or one of the two strings set by the accept and cancel
			// buttons.
			sql += " and 专家确认='" + syqk + "' ";
		}
		//分页查询的行区间
		sql += " )b where number between '"+this.rowStart+"' and '"+this.rowEnd+"' ";
		return sql;
	}
	
	
	/**
	 * 方法功能 ：进行各种操作的监听事件
	 */
	private void addListener() {

		leftBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PasteListActivity.this.onBackPressed();
				PasteListActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		
		shaixuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				// Clearing here drops the previous filter even if the popup is later dismissed
				// without confirming, so a later load-more queries without it.
				fwlb = "";
				syqk = "";
				fwkssj = "";
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						// Fetched off the main thread; when the result is null or empty,
						// showWindow shows nothing.
						list1 = WsGetPaste.getFWLB(url);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// Skips the popup once the activity is closing, because a PopupWindow
						// needs a live window to attach to.
						if (isFinishing()) return;
						showWindow();
					}
				}.execute();
			
			}
		});
		
		
		
		
		// 点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Intent intent = new Intent(PasteListActivity.this,PasteInfoActivity.class);
			    	// The position is shifted down by one, so position 1 maps to the first entry
			    	// of list.
			    	intent.putExtra("id",list.get(position-1).get("id"));
					startActivity(intent);
					PasteListActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} 
		  });
		

		/*刷新方法 */
		listView.setOnRefreshListener(new OnRefreshListener() {
				
				@Override
				public void onRefresh() {
					new AsyncTask<Void, Void, Void>() {
	
						@Override
						protected Void doInBackground(Void... params) {
							// Pull-to-refresh does not query again; it waits two seconds, then
							// redraws the current data and closes the refresh indicator.
							SystemClock.sleep(2000);  //延迟两秒
							return null;
						}
	
						protected void onPostExecute(Void result) {
	
							adapter.notifyDataSetChanged();
							listView.onRefreshFinish();
						};
	
					}.execute();
					
				}
	
				@Override
				public void onLoadMoring() {
					new AsyncTask<Void, Void, Void>() {
						private List<HashMap<String, String>> list03;
	
						@Override
						protected Void doInBackground(Void... params) {
							SystemClock.sleep(2000);  //延迟两秒
							// The window moves before the query, for example from 1–10 to 11–20,
							// so GetSql asks for the next page.
							rowStart +=10;
							rowEnd +=10 ;
							list03 = WsGetPaste.getPasteList(GetSql(),url);
		
							return null;
						}
	
						protected void onPostExecute(Void result) {
	
						// Fetched rows are appended in order, so pages accumulate; an empty page
						// adds nothing.
						int num = list03.size();
						for(int i=0;i<num;i++){
							list.add(list03.get(i));
						}
						adapter.notifyDataSetChanged();
		                listView.onRefreshFinish();
						};
	
					}.execute();
				}



			});

	}
	
	/**
	 * 点击的展示框：
	 */
	private void showWindow(){

		final PopupWindow p;
		p = new PopupWindow(this.context);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.popuwindow_paste_list,null);

		sp1 = (Spinner)contentView.findViewById(R.id.sp_fwlx);
		EditText et_riqi = (EditText) contentView.findViewById(R.id.et_riqi);//开始时间，筛选条件
		ImageView iv_kaishi = (ImageView) contentView.findViewById(R.id.iv_kaishi);//开始时间选择
		
		TextView accept= (TextView) contentView.findViewById(R.id.accept);
		TextView cancel= (TextView) contentView.findViewById(R.id.cancel);
		TextView filterReset = (TextView) contentView.findViewById(R.id.filter_reset);//重置
		TextView filterSure = (TextView) contentView.findViewById(R.id.filter_sure);//确定
		
		View view = contentView.findViewById(R.id.popup_goods_noview);
		sp1.setPrompt("服务类别");
		// All of the popup setup, including showing it, sits inside this check, so with no
		// category rows the filter button has no visible effect.
		if(list1!=null && list1.size()>0){
			// There is one more slot than list1 has rows, for the leading "全部类别"; with 3
			// categories, position 2 maps to list1.get(1).
			String[] s1 = new String[list1.size()+1];
			s1[0] = "全部类别";
			for(int i=0;i<list1.size();i++){
				s1[i+1] = list1.get(i).get("fwlb").trim();
			}
			adapter1 = new ArrayAdapter<String>(context,
					R.layout.simple_spinner_item, s1);
			adapter1
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp1.setAdapter(adapter1);// 将适配器添加到下拉列表上

			sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View selectedView,
						int position, long id) {
					// The spinner also reports its initial selection, position 0, which sets fwlb
					// to "全部类别" and so means no category filter.
					fwlb = s1[position];
					System.out.println(">>>>>>服务类别=="+fwlb);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}

			});
		
			sp1.setVisibility(View.VISIBLE);
			
			//开始时间选择
			iv_kaishi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Calendar cal = Calendar.getInstance();
					int year = cal.get(Calendar.YEAR);
					int month = cal.get(Calendar.MONTH);
					int day = cal.get(Calendar.DAY_OF_MONTH);
					DatePickerDialog dpd = new DatePickerDialog(context,
							new DatePickerDialog.OnDateSetListener() {
								public void onDateSet(DatePicker view,
										int year, int monthOfYear,
										int dayOfMonth) {
									// The picked date is only written into et_riqi; fwkssj takes
									// it when the confirm button is pressed.
									cal.set(year, monthOfYear, dayOfMonth);
									SimpleDateFormat format = new SimpleDateFormat(
											"yyyy-MM-dd");
									et_riqi.setText(format.format(cal
											.getTime()));
								}
							}, year, month, day);
					dpd.show();

				}
			});
			
			//受邀、取消点击事件
	    	accept.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 受邀
					syqk = "受邀";
					accept.setBackgroundResource(R.drawable.edittext_shape_select);
					accept.setTextColor(Color.WHITE);
					cancel.setBackgroundResource(R.drawable.edittext_shape);
					cancel.setTextColor(Color.GRAY);
				}
			});
			
	    	cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 取消
					syqk = "取消";
					cancel.setBackgroundResource(R.drawable.edittext_shape_select);
					cancel.setTextColor(Color.WHITE);
					accept.setBackgroundResource(R.drawable.edittext_shape);
					accept.setTextColor(Color.GRAY);
				}
			});
	    	
	    	//重置
	    	filterReset.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reset clears the date field rather than fwkssj, so the next confirm reads an
					// empty date; reset does not query again.
					sp1.setSelection(0);
					et_riqi.setText("");
					fwlb = "";
					syqk = "";
					accept.setBackgroundResource(R.drawable.edittext_shape);
					accept.setTextColor(Color.GRAY);
					cancel.setBackgroundResource(R.drawable.edittext_shape);
					cancel.setTextColor(Color.GRAY);
				}
			});
	    	    	
	    	//确定
	    	filterSure.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden before the popup is dismissed, since et_riqi may
					// still hold focus.
					imm.hideSoftInputFromWindow(
							et_riqi.getWindowToken(), 0);
					p.dismiss();
					// A new filter restarts paging at the first page before the query runs.
					rowStart = 1;
					rowEnd = 10;
					fwkssj = et_riqi.getText().toString().trim();		
					new MyTask2().execute(GetSql());
				}
			});

	    	
	    	// Tapping this area closes the popup without applying the filter.
	    	view.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    			p.dismiss();
	    		}
	    	});
	    	
	    	
	    	p.setContentView(contentView);
			p.setWidth(LayoutParams.MATCH_PARENT);
			p.setHeight(LayoutParams.MATCH_PARENT);
			// A fully transparent background, so only the inflated layout's own drawing is
			// visible.
			ColorDrawable dw = new ColorDrawable(0); 
			p.setBackgroundDrawable(dw);
			p.setFocusable(true);//使弹框可获取焦点
			p.setOutsideTouchable(false);
			
			// The popup is anchored just below the line view.
			p.showAsDropDown(line);
			p.update();
			
		}
	}

	
	/**
	 * 异步获取列表数据
	 *
	 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {

		/**
		 * Runs on the main thread; the result replaces list. A null or empty result is still
		 * passed to the adapter to clear the old rows, and a warning is shown.
		 */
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
				// Builds the SQL from the field values at the time the background step runs.
				List<HashMap<String, String>> list01 = WsGetPaste.getPasteList(GetSql(),url);
			return list01;
		}

	}
	
	


}
