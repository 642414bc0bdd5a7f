/*
 * Edits one inspection problem record: the form collects the problem text, hazard level,
 * rectification measures, status and deadline, then builds an SQL insert or update string and
 * sends it through a background task. The record id and the inspection-sheet id come from the
 * hosting activity's intent extras "zId" and "infoId". When the id is null, empty or "0" the form
 * starts blank for a new record and the delete button is hidden; otherwise MyTask2 loads the
 * stored record and fills the fields. Spinner listeners copy the chosen option into the yhjb and
 * zgzt fields, and those fields are what the SQL uses at save time. Saving and deleting both go
 * through UpdateTask, which shows the result and leaves the screen on success.
 */
package com.veltavio.lygsafe.inform.news;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.inform.dao.Accident_Letters_Add_WebService;
import com.veltavio.lygsafe.inform.dao.Mobile_Law_Enforcement_WebService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 安全隐患检查
 *
 */
public class Mobile_Law_Enforcement_CZWT_Edit_Fragment extends Fragment {
    private View view;
    private MyApplication myApplication;
    private EditText aqscwt; 
    private Spinner sp_yhjb;
    private EditText zgyj;
    private Spinner sp_zgzt;
    private EditText zgqx;
    private ImageView iv_zgqx;

    private Button btn_save;
    private Button btn_dalete;
    
    private String userName;
    private String userId;
    private String url;
    /**
     * Record key from the "zId" extra: null, "" or "0" means a new record (insert), any other
     * value means the existing row to update or delete.
     */
    private String id;
    /**
     * Inspection sheet id from the "infoId" extra; it is written into 检查表ID on insert only.
     */
    private String infoId;

   
    /**
     * Receives the rows returned by MyTask2; only row 0 is ever read.
     */
    private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

    /* spinner显示数据模型 */  
    private ArrayAdapter<String> adapter1;
    /**
     * Starts as the first entry of yhjbOptions, so it holds one of the spinner's options even
     * before any selection callback has run.
     */
    private String yhjb = "一般隐患";
    /* spinner显示数据模型 */  
    private ArrayAdapter<String> adapter2;
    /**
     * Starts as the first entry of zgztOptions, for the same reason as yhjb.
     */
    private String zgzt = "未整改";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mobile_law_enforcement_czwt_edit,
				container, false);
		// setupView must run before the load task and addListener, because both use the views,
		// adapters and extras it sets up.
		setupView();

		// The same new-record test is repeated in the save handler; the two must stay in step or a
		// loaded record could be inserted again.
		if(id !=null && !id.equals("") && !id.equals("0")){
           // The query runs off the UI thread, and the fields are filled in onPostExecute once it
           // returns.
           new MyTask2().execute(new String[0]);
		}else{
			 btn_dalete.setVisibility(View.GONE);
		}
		addListener();
		return view;
	}
    /***********************************************************
     ****************************初始化
     **********************************************************/
    private void setupView() {
    	myApplication = (MyApplication) getActivity().getApplication();
        userName=myApplication.getUsername();
        userId=myApplication.getUserId_2();
        
		Intent intent = getActivity().getIntent();
		// Extras are read here, so id is already set when onCreateView tests it.
		id=intent.getStringExtra("zId");
		infoId=intent.getStringExtra("infoId");
		url = getResources().getString(R.string.url);
        
		aqscwt = (EditText) view.findViewById(R.id.aqscwt);
		sp_yhjb = (Spinner) view.findViewById(R.id.sp_yhjb);
		zgyj = (EditText) view.findViewById(R.id.zgyj);
		sp_zgzt = (Spinner) view.findViewById(R.id.sp_zgzt);
		zgqx = (EditText) view.findViewById(R.id.zgqx);
		iv_zgqx = (ImageView) view.findViewById(R.id.iv_zgqx);

		
        btn_save = (Button) view.findViewById(R.id.btn_save);//保存
        btn_dalete = (Button) view.findViewById(R.id.btn_dalete);//删除
		
        //隐患级别
        sp_yhjb.setPrompt("隐患级别");//设置标题
		// 建立数据源
		final String[] yhjbOptions = { "一般隐患", "重大隐患"};
		 // The order of the options fixes the spinner positions: the listener maps a position
		 // straight into yhjbOptions, and MyTask2 matches loaded text against the adapter items.
		 adapter1 = new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item, 
				 yhjbOptions);// 建立适配器
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_yhjb.setAdapter(adapter1);// 为下拉列表配置适配器
		sp_yhjb.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
						// The position indexes the same array the adapter shows, so position 1
						// stores "重大隐患".
						yhjb = yhjbOptions[position];

						System.out.println("dddddd"+yhjb);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		sp_yhjb.setVisibility(View.VISIBLE);
		
        //整改状态
        sp_zgzt.setPrompt("整改状态");//设置标题
		// 建立数据源
		final String[] zgztOptions = { "未整改", "已整改" };
		 adapter2 = new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item, 
				 zgztOptions);// 建立适配器
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_zgzt.setAdapter(adapter2);// 为下拉列表配置适配器
		sp_zgzt.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
						zgzt = zgztOptions[position];

						System.out.println("dddddd"+zgzt);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		sp_zgzt.setVisibility(View.VISIBLE);
	}
	
	/**************************************************************
	 ***********************添加监听事件
	 *************************************************************/
    private void addListener() {
		//整改期限
		iv_zgqx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cal is captured by the date listener and reused; the picker opens on today's
				// date.
				final Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				final int month = cal.get(Calendar.MONTH);
				final int day = cal.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// DatePicker's monthOfYear and Calendar's month are both
								// zero-based, so it passes straight through; monthOfYear 2 is
								// formatted by MM as "03".
								cal.set(year, monthOfYear, dayOfMonth);
								SimpleDateFormat formatter = new SimpleDateFormat(
										"yyyy-MM-dd");
								zgqx.setText(formatter.format(cal.getTime()));
							}
						}, year, month, day);
				dpd.show();
			}
		});
		
		
        // 保存
		btn_save.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
                    // 单引号转义，避免破坏拼接的SQL
                    String t_czwt = aqscwt.getText().toString().trim().replace("'", "''");
                    String t_zgyj = zgyj.getText().toString().trim().replace("'", "''");
                    String t_zgqx = zgqx.getText().toString().trim().replace("'", "''");
                    // This timestamp fills 录入时间 on insert only; an update leaves the stored entry
                    // time unchanged.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(System.currentTimeMillis());
                    String now = sdf.format(date);

                    // The problem text is checked first, then the deadline, so only the first
                    // missing field is reported per tap; the measures text may be left empty.
                    if (t_czwt == null || t_czwt.equals("")) {
                    	Toast.makeText(getActivity(), "请填写安全生产问题！",
                                Toast.LENGTH_LONG).show();
                    	
                    } else if (t_zgqx == null || t_zgqx.equals("")) {
                    	Toast.makeText(getActivity(), "请选择整改期限！",
                                Toast.LENGTH_LONG).show();
                    }else {

                        StringBuilder sb = new StringBuilder();
                        // After the escaping above, a typed value such as it's is sent as it''s
                        // and stays inside its quoted literal; yhjb and zgzt come from the fixed
                        // option arrays.
                        if (id == null || id.equals("") || id.equals("0")) {
                            sb.append("insert into 执法检查问题记录([检查表ID],[录入人],[录入人姓名],[录入时间],[问题内容],[隐患级别],[整改状态],整改措施,[整改期限]) values('"
                                    + escapeSql(infoId)
                                    + "','"
                                    + escapeSql(userId)
                                    + "','"
                                    + escapeSql(userName)
                                    + "','"
                                    + now
                                    + "','"
                                    + t_czwt
                                    + "','"
                                    + yhjb
                                    + "','"
                                    + zgzt
                                    + "','"
                                    + t_zgyj
                                    + "','"
                                    + t_zgqx+"')");
                        } else {
                            // Only the five form columns change, keyed by id; the sheet id, entry
                            // user and entry time stay as stored.
                            sb.append("update 执法检查问题记录 set 问题内容='"
                                    + t_czwt
                                    + "',整改期限='"
                                    + t_zgqx
                                    + "',整改措施='"
                                    + t_zgyj
                                    + "',隐患级别='"
                                    +yhjb+"',整改状态='"+zgzt+"' where id='"
                                    + escapeSql(id) + "' ");
                        }
                        String sql = sb.toString();
                        // The messages are passed failure first and success second, matching
                        // UpdateTask's constructor order.
                        new UpdateTask("保存失败！", "保存成功!").execute(sql);
                    }
				}
		});

        // 删除
		btn_dalete.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
                    // 弹出对话框
					AlertDialog.Builder dialog=new AlertDialog.Builder(getActivity());
					dialog.create();
					dialog.setMessage("是否确认删除？");
					dialog.setTitle("温馨提示");
					dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
					});
				    // The delete runs only after this confirmation; the negative button just
				    // dismisses the dialog.
				    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
				            // This is reachable only for a loaded record, since the delete button
				            // is hidden when id is null, empty or "0".
				            String sql="delete from 执法检查问题记录   where ID='"+escapeSql(id)+"'";
				            new UpdateTask("删除失败！", "删除成功!").execute(sql);
						}
					});
				    dialog.show();

				}
		});



			
	 }
	
	/**
	 * Doubles each single quote so the value stays inside a quoted SQL literal. A null input
	 * returns null, which string concatenation writes as the text null.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 后台执行保存或删除语句，完成后提示结果，成功时返回上一页
	 */
	class UpdateTask extends AsyncTask<String, Void, String> {
		/**
		 * Message shown when the statement affects no rows.
		 */
		private final String failed;
		/**
		 * Message shown on success, just before the screen is left.
		 */
		private final String done;

		UpdateTask(String failed, String done) {
			this.failed = failed;
			this.done = done;
		}

		@Override
		protected String doInBackground(String... params) {
			// The service returns its result as a string, which onPostExecute parses as a count.
			return Accident_Letters_Add_WebService.getNumber(params[0], url);
		}

		@Override
		protected void onPostExecute(String returnFlag) {
			// The fragment may have been detached while the request ran; getActivity() then
			// returns null and nothing is shown.
			if (getActivity() == null) {
				return;
			}
			// A value below 1 (for example 0) shows the failure message and keeps the form open; 1
			// or more shows success and goes back.
			int returnNum = Integer.parseInt(returnFlag);
			if (returnNum < 1) {
				IsEmptyTool.warnMessage(getActivity(), failed);
			} else {
				IsEmptyTool.warnMessage(getActivity(), done);
				getActivity().onBackPressed();
				getActivity().overridePendingTransition(
						R.anim.push_right_in, R.anim.push_right_out);
			}
		}
	}

	/**
	 * Loads the existing record for id and fills the form with its first row.
	 */
	class MyTask2 extends
    AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			List<HashMap<String, String>> list01 = Mobile_Law_Enforcement_WebService
					.getCZWTInfo1(id, url);

			return list01;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);

			list = result;
			
			// With no rows, the fields keep their blank layout values and the spinners keep their
			// first option.
			if (list == null || list.size() <= 0) {
				return;
			}

			System.out.println(">>>>>>>>list==="
					+ String.valueOf(list));

			// 安全生产问题
		    aqscwt.setText(list.get(0).get("czwt"));
		    
		    // 隐患级别
		    //获取spinner中的条目数量
		    int yhjbCount = adapter1.getCount(); 
		    // Both sides are trimmed so padded stored text still matches an option; if nothing
		    // matches, the spinner and the yhjb field keep their current values.
		    String yh = list.get(0).get("yhjb").trim();
            System.out.println(">>>>>>list3"+yh);
		    //根据条目数量进行循环
		    for(int i=0;i<yhjbCount;i++){ 
		         // This local yhjb shadows the field; the field is updated only through the
		         // spinner listener when the selection changes.
		         String yhjb = adapter1.getItem(i).toString().trim(); 
		         if (yh.equals(yhjb)) {
		        	 // Changing the selection makes the spinner's listener copy the option into
		        	 // the yhjb field, which is what a later save reads.
		        	 sp_yhjb.setSelection(i, true);  
					break;
				}
		    } 

		    // 整改要求
            zgyj.setText(list.get(0).get("zgyj"));
		    
		    // 整改状态
		    //获取spinner中的条目数量
		    int zgztCount = adapter2.getCount(); 
		    // Matched the same way as the hazard level; a value that fits no option leaves zgzt
		    // unchanged.
		    String zg = list.get(0).get("zgzt").trim();
		    //根据条目数量进行循环
		    for(int i=0;i<zgztCount;i++){ 
		         String zgzt = adapter2.getItem(i).toString().trim(); 
		         if (zg.equals(zgzt)) {
		        	 // As with the hazard level, the listener copies this option into the zgzt
		        	 // field.
		        	 sp_zgzt.setSelection(i, true);  
					break;
				}
		    } 
		    
		    // 整改期限
            zgqx.setText(list.get(0).get("zgqx"));
		}
	
	}
	
}
