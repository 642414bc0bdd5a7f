/*
 * Edits an existing accident quick report by loading its stored fields from a web service, letting
 * the user change them, and on submit sending a new record plus a status change for the old one.
 * `setupView` reads login and record ids from the fragment arguments and fills the form.
 * `addListener` then wires the date and time pickers, builds the district spinner from `areaId`,
 * and attaches the submit dialog. Picking a district in `SpinnerSelectedListener` loads the town
 * spinner, and in edit mode it restores the stored town. Submit validates the fields and rejects
 * an unchanged form. It then posts an insert-plus-update SQL batch and, for reports dated on or
 * after a fixed cutoff, queues SMS rows for recipients looked up by district and town.
 */
package com.veltavio.lygsafe.inform.news;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsqxInfo;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsxzInfo;
import com.veltavio.lygsafe.inform.dao.Accident_Letters_Add_WebService;
import com.veltavio.lygsafe.inform.dao.Accident_Letters_Info_WebService;
import com.veltavio.lygsafe.inform.dao.DateTool;
import com.veltavio.lygsafe.inform.dao.WsGetThing;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class Accident_Letters_Edit_Fragment extends Fragment{

	private View view;
	private TextView tbdw;
	private TextView tbr;
	private TextView phone;
	private TextView tbsj;
	private EditText fsrq;
	private EditText fssj;
	private ImageView iv_ksrq;
	private ImageView iv_kssj;
	private Button btn_save;
	private Button btn_submit;
	private Button bt_delete;
	private Spinner sp3;
	private Spinner sp4;
	private ArrayAdapter<String> adapter3;
	private ArrayAdapter<String> adapter4;
	private EditText fsdw;
	private EditText swrs;
	private EditText szrs;
	private EditText ssrs;
	private EditText sggk;
	private EditText et_address;
	/**
	 * Stored district and town names from the loaded record (`szqx`/`szjd`), compared with
	 * `qxName`/`xzName` at submit to detect an unchanged form.
	 */
	private String qxvalue;
	private String xzvalue;
	private String url;
	/**
	 * District rows (`ssqx`, `ssqxCode`) and town rows (`ssxz`, `ssxzCode`) backing `sp3` and
	 * `sp4`; spinner positions are mapped back into these lists.
	 */
	private List<HashMap<String, String>> list3;
	private List<HashMap<String, String>> list4;
	/**
	 * Record loaded for `infoId`; only element 0 is ever read.
	 */
	private List<HashMap<String, String>> list1;
	private List<HashMap<String, String>> list5;
	/**
	 * Names of the district and town currently chosen in the spinners, set by the selection
	 * listener or by the restore methods.
	 */
	private String qxName;
	private String xzName;
	private String user;
	private String userdw;
	private String Mobile;
	private String areaId ="";//登录用户切换子区域的标识码
	private String userId = "";
	private String address1;
	private String address2;
	/**
	 * Fields ending in 2 hold the values as loaded from the record; fields ending in 1 (and
	 * `day`/`time`) hold the form values read at submit, and the two sets are compared field by
	 * field.
	 */
	private String day2;
	private String time2;
	private String fsdw2;
	private String swrs2;
	private String szrs2;
	private String ssrs2;
	private String sggk2;
	private String fsdw1;
	private String swrs1;
	private String szrs1;
	private String ssrs1;
	private String sggk1;
	private String day;
	private String time;
	/**
	 * Codes of the chosen district and town that are written into the insert and used for the SMS
	 * recipient lookup; they stay empty until a real spinner entry is picked.
	 */
	String qxCode = "";		
	String xzCode = "";   	
	private String tbdw1;
	private String tbr1;
	private String phone1;
	private String infoId;
	private List<HashMap<String,String>> list;
	/**
	 * `ssqy` is "市属企业" for a 4-character `areaId`, otherwise empty; `ssqy2` is the value stored on
	 * the loaded record.
	 */
	String ssqy = "";
	String ssqy2 = "";
	/**
	 * Accident code carried over unchanged from the loaded record into the new row.
	 */
	private String sgId;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// `setupView` must run before `addListener` because the spinner setup there reads `areaId`
		// and `url`, which `setupView` fills from the arguments.
		view = inflater.inflate(R.layout.accident_letters_add, container,false);
		setupView();
		addListener();
		// Restoring the stored district only makes sense in edit mode with a loaded record, and
		// the spinner adapter must already be set by `addListener`.
		if(infoId !=null && !infoId.equals("") && list1 != null && list1.size() > 0){
			setSpinnerItemSelectedByValue();
		}	
		return view;
	}
	 
	  /**
	   * Finds the district spinner entry whose trimmed text equals the record's `szqx` and selects
	   * it. The selection then fires `SpinnerSelectedListener`, which loads the towns. If no entry
	   * matches, the spinner keeps its current position and `qxName` is left untouched.
	   */
	  private void setSpinnerItemSelectedByValue()
	 	{
	   	SpinnerAdapter apsAdapter= sp3.getAdapter(); 
	 		int k= apsAdapter.getCount();
	 		// Sets `qxvalue` as a side effect, which the unchanged-form check at submit relies on.
	 		qxvalue=list1.get(0).get("szqx").trim();
	 		System.out.println("ddddddk"+k);
	 		for(int i=0;i<k;i++)
	 		{    
	 			if(qxvalue.equals(apsAdapter.getItem(i).toString().trim()))
	 			{
	 				sp3.setSelection(i,true);// 默认选中项
	 				qxName=qxvalue;
	 				break;
	 			}
	 		} 
	 	}
	 	/**
	 	 * Same search as the district version but over the town spinner using the record's `szjd`.
	 	 * It is called from the listener only after `sp4` has been given its adapter for the newly
	 	 * selected district.
	 	 */
	 	private void setSpinnerItemSelectedByValue1()
	 	{
	   	SpinnerAdapter apsAdapter1= sp4.getAdapter(); 
	 		int j= apsAdapter1.getCount();
	 		xzvalue=list1.get(0).get("szjd").trim();
	 		for(int l=0;l<j;l++)
	 		{    
	 			if(xzvalue.equals(apsAdapter1.getItem(l).toString().trim()))
	 			{
	 				sp4.setSelection(l,true);// 默认选中项
	 				xzName=xzvalue;
	 				break;
	 			}
	 		} 
	 	}
	private void setupView() {
		// Base web service address passed to every service call in this fragment.
		url=getResources().getString(R.string.url);
		tbdw = (TextView)view.findViewById(R.id.tbdw);
		tbr = (TextView)view.findViewById(R.id.tbr);
		phone = (TextView)view.findViewById(R.id.phone);
		tbsj = (TextView)view.findViewById(R.id.tbsj);
		fsrq = (EditText)view.findViewById(R.id.startdate);
		fssj = (EditText)view.findViewById(R.id.starttime);
		iv_ksrq = (ImageView)view.findViewById(R.id.iv_ksrq);
		iv_kssj = (ImageView)view.findViewById(R.id.iv_kssj);
		btn_save = (Button)view.findViewById(R.id.btn_save);
		btn_submit = (Button)view.findViewById(R.id.btn_submit);
		bt_delete = (Button)view.findViewById(R.id.btn_delete);
		sp3 = (Spinner)view.findViewById(R.id.sp_quxian);
		sp4 = (Spinner)view.findViewById(R.id.sp_xiangzheng);
		fsdw = (EditText)view.findViewById(R.id.et_fsdw);
		swrs = (EditText)view.findViewById(R.id.et_swrs);
		szrs = (EditText)view.findViewById(R.id.et_szrs);
		ssrs = (EditText)view.findViewById(R.id.et_ssrs);
		sggk = (EditText)view.findViewById(R.id.et_sggk);
		et_address = (EditText)view.findViewById(R.id.et_address);
		// Save and delete are hidden; the only action offered is submit.
		btn_save.setVisibility(View.GONE);
		 //获取登陆用户的信息
		Bundle bd = this.getArguments();
		// Reads the arguments without a null check, so the fragment must be created with a Bundle
		// carrying these keys.
		user = bd.getString("userName");//获取登录人姓名
		userdw = bd.getString("tbdw");//获取登录人所属单位
		Mobile = bd.getString("phone");
		areaId = bd.getString("areaId");//获取登陆用户切换子区域后的标识码
		userId = bd.getString("userId");
		infoId = bd.getString("infoId");
		if(infoId !=null && !infoId.equals(""))
		{
			// The record lookup runs synchronously on the calling thread during view creation. An
			// empty or null result only shows a warning and leaves the form blank.
			list1=Accident_Letters_Info_WebService.getId(infoId,url);
			if (list1 != null && list1.size() > 0)
			{
				setData();
			}else
			{
				IsEmptyTool.warnMessage(this.getActivity(),"无数据或网络异常！");
			}
		}
		// A 4-character area code marks the user at the top level, which drives both `ssqy` and
		// the multi-entry district spinner.
		if(areaId.length() == 4){
			ssqy="市属企业";
		}else{
			ssqy="";
		}
		// These run after `setData`, so the submitter's unit, name and phone shown are the
		// logged-in user's and not the ones on the loaded record; `tbsj` keeps the record's value.
		tbdw.setText(userdw);
		tbr.setText(user);
		phone.setText(Mobile);
		// Hidden again here, in addition to the earlier `btn_save` hiding.
		bt_delete.setVisibility(View.GONE);
	}
	/**
	 * Copies the record's fields into the `...2` snapshot fields and the form.
	 */
	private void setData() {
		System.out.println(">>>>>list"+list1);
		day2=list1.get(0).get("date");
		// Keeps only hours and minutes, for example "08:30:00" becomes "08:30", so the value
		// matches the picker's "HH:mm" format in the unchanged check.
		time2=list1.get(0).get("time").substring(0, 5);
		address2=list1.get(0).get("address");
		fsdw2=list1.get(0).get("sgdw");
		swrs2=list1.get(0).get("swrs");
		szrs2=list1.get(0).get("szrs");
		ssrs2=list1.get(0).get("shrs");
		sggk2=list1.get(0).get("sggk");
		sgId=list1.get(0).get("sgId");
		ssqy2=list1.get(0).get("ssqy");
		tbdw.setText(list1.get(0).get("tbdw"));
		
		tbr.setText(list1.get(0).get("tbr"));
		phone.setText(list1.get(0).get("phone"));
		tbsj.setText(list1.get(0).get("tbsj"));
		fsrq.setText(day2);
		fssj.setText(time2);
		et_address.setText(address2);
		fsdw.setText(fsdw2);
		swrs.setText(swrs2);
		szrs.setText(szrs2);
		ssrs.setText(ssrs2);
		sggk.setText(sggk2);
		
		
	}

	// 在SQL字符串常量中转义单引号
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	private void addListener() {
		// 开始日期
		iv_ksrq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Opens the picker at today's date; `cal` is reused inside the callback to build
				// the chosen date.
				Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DATE);
				DatePickerDialog dpd = new DatePickerDialog(
						Accident_Letters_Edit_Fragment.this.getActivity(),
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// `monthOfYear` is zero-based like `Calendar.MONTH`, so 0 is
								// January; the format then writes a two-digit month.
								cal.set(year, monthOfYear, dayOfMonth);
								SimpleDateFormat format = new SimpleDateFormat(
										"yyyy-MM-dd");
								fsrq.setText(format.format(cal.getTime()));
							}
						}, year, month, day);
				dpd.show();
				
			}
		});
		// 开始时间
		iv_kssj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Calendar cal = Calendar.getInstance();
				int hour = cal.get(Calendar.HOUR_OF_DAY);
				int minute = cal.get(Calendar.MINUTE);
				TimePickerDialog tpd = new TimePickerDialog(
						Accident_Letters_Edit_Fragment.this.getActivity(),
						new TimePickerDialog.OnTimeSetListener() {
							@Override
							public void onTimeSet(TimePicker view,
									int hourOfDay, int minute) {
								String newhour, newmin;
								// Pads both parts to two digits, for example 9 and 5 give "09:05",
								// matching the "HH:mm" text loaded by `setData`.
								if (hourOfDay < 10) {
									newhour = "0" + hourOfDay;
								} else {
									newhour = hourOfDay + "";
								}
								if (minute < 10) {
									newmin = "0" + minute;
								} else {
									newmin = minute + "";
								}
								fssj.setText(newhour + ":" + newmin);
							}
						}, hour, minute, true);
				tpd.show();
			}
		});

		sp3.setPrompt("所在区县");
		sp4.setPrompt("所在乡镇");
		// For a 4-character `areaId`, the list starts with the placeholder "区县" at position 0
		// followed by every returned district. Example: three districts give four entries, and
		// position 2 maps to `list3` index 1.
		if(areaId.length() == 4){
			list3=WsGetSsqxInfo.getSsqxInfo(areaId,url);
			if (list3 != null && list3.size() > 0)
			{
				String[] s1=new String[list3.size()+1];
				s1[0]="区县";
				for(int i=0;i<list3.size();i++)
				{
					s1[i+1]=list3.get(i).get("ssqx").trim();
				}
				sp3.setPrompt("所在区县");
				adapter3=new ArrayAdapter<String>(this.getActivity(),R.layout.simple_spinner_item,s1);
			}else
			{
				// An empty district result returns from `addListener` before the adapter, the
				// spinner listener and the submit listener are attached.
				return;
			}
		}else if(areaId.length() == 6){
			list3=WsGetSsqxInfo.getSsqxInfo(areaId,url);
			if (list3 != null && list3.size() > 0)
			{
				String[] s1=new String[1];
				s1[0]=list3.get(0).get("ssqx").trim();
				sp3.setPrompt("所在区县");
				adapter3=new ArrayAdapter<String>(this.getActivity(),R.layout.simple_spinner_item,s1);
			}else
			{
				return;
			}
		}else if(areaId.length() == 8){
			list3=WsGetSsqxInfo.getSsqxInfo(areaId,url);
			if (list3 != null && list3.size() > 0)
			{
				String[] s1=new String[1];
				s1[0]=list3.get(0).get("ssqx").trim();
				sp3.setPrompt("所在区县");
				adapter3=new ArrayAdapter<String>(this.getActivity(),R.layout.simple_spinner_item,s1);
			}else
			{
				return;
			}
		}
		
		
		// Setting the adapter here triggers an initial selection callback for position 0, which
		// the listener handles per `areaId` length.
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp3.setAdapter(adapter3);
		sp3.setOnItemSelectedListener(new SpinnerSelectedListener());
		sp3.setVisibility(View.VISIBLE);
		
		
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog alertDialog = new AlertDialog.Builder(Accident_Letters_Edit_Fragment
							.this.getActivity())
							.setTitle("提示")
							.setMessage("提交之后将不能修改,你确定要提交吗？")
							.setIcon(R.drawable.login_infor)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) 
										{
											// Reads every form value fresh at confirmation time;
											// the checks below then decide whether to stop with a
											// toast.
											tbdw1=tbdw.getText().toString().trim();
											tbr1=tbr.getText().toString().trim();
											phone1=phone.getText().toString().trim();
											day=fsrq.getText().toString().trim();
											time=fssj.getText().toString().trim();
											fsdw1=fsdw.getText().toString().trim();
											swrs1=swrs.getText().toString().trim();
											szrs1=szrs.getText().toString().trim();
											ssrs1=ssrs.getText().toString().trim();
											sggk1=sggk.getText().toString().trim();
											address1=et_address.getText().toString().trim();
											// Required fields stop with a toast in this order:
											// date, district, town, occurrence unit, death count,
											// summary.
											if (TextUtils.isEmpty(day.trim())) {
												Toast.makeText(Accident_Letters_Edit_Fragment
														.this.getActivity(), "发生日期不能为空！",Toast.LENGTH_SHORT).show();
												return;
											}
											else if (qxCode == "") 
											{
												Toast.makeText(
														Accident_Letters_Edit_Fragment
																.this.getActivity(),
														"区县不能为空！", Toast.LENGTH_SHORT).show();
												return;
											}
											else if (xzCode == "") 
											{
												Toast.makeText(
														Accident_Letters_Edit_Fragment
																.this.getActivity(),
														"乡镇不能为空！", Toast.LENGTH_SHORT).show();
												return;
											}
											// The address is optional and becomes an empty string
											// when left blank.
											if (TextUtils.isEmpty(address1.trim())) {
												address1 = "";
											}
											if (TextUtils.isEmpty(fsdw1.trim())) {
												Toast.makeText(Accident_Letters_Edit_Fragment
														.this.getActivity(), "事故发生单位不能为空！",Toast.LENGTH_SHORT).show();
												return;
											}
											else if (TextUtils.isEmpty(swrs1.trim())) {
												Toast.makeText(Accident_Letters_Edit_Fragment
														.this.getActivity(),
														"死亡人数不能为空！",
														Toast.LENGTH_SHORT).show();
												return;
											}
											// Missing and injured counts default to "0" rather
											// than blocking submission.
											if (TextUtils.isEmpty(szrs1.trim())) {
												szrs1 = "0";
											}
											if (TextUtils.isEmpty(ssrs1.trim())) {
												ssrs1 = "0";
											}
											if (TextUtils.isEmpty(sggk1.trim())) {
												Toast.makeText(Accident_Letters_Edit_Fragment.this.getActivity(), "事故概况不能为空！",Toast.LENGTH_SHORT).show();
												return;
											}		
											else if(day2.equals(day)&& time2.equals(time) && qxvalue.equals(qxName)&& xzvalue.equals(xzName)&& address2.equals(address1) 
													&& fsdw2.equals(fsdw1)&& swrs2.equals(swrs1)&& szrs2.equals(szrs1)&& ssrs2.equals(ssrs1)&& sggk2.equals(sggk1)&& ssqy2.equals(ssqy))
											{
												Toast.makeText(Accident_Letters_Edit_Fragment.this.getActivity(),"内容一致，无法提交！",Toast.LENGTH_SHORT).show();
												return;
											}		
											    // The stored time carries seconds, so "08:30" is
											    // sent as "08:30:00".
											    time=time+":00";
												// Generates a fresh `id` for the new row just before
												// it is used in the insert.
												RandomId();
												//     向服务器端提交
												SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
												Date now=new Date();  
												StringBuilder sb=new StringBuilder();
												// One batch inserts the edited report as a new
												// submitted row marked 现用, then marks the row for
												// `infoId` as 曾用. The edit therefore keeps the old
												// row and adds a new one. Both timestamp columns get
												// the same `now`.
												sb.append("insert into 事故信息快报 (id,事故发生单位,通报单位,通报人,联系电话,发生日期,发生时分,事故发生所在区县,事故发生所在街道,事故发生所在地址,死亡人数,失踪或下落不明人数,受伤人数,快报录入时间,提交人,提交时间,是否提交,状态,事故编码,事故概况,企业性质) values (");
												sb.append("'"+escapeSql(id)+"','"+escapeSql(fsdw1)+"','"+escapeSql(tbdw1)+"','"+escapeSql(userId)+"','"+escapeSql(phone1)+"','"+escapeSql(day)+"','"+escapeSql(time)+"','"+escapeSql(qxCode)+"','"+escapeSql(xzCode)+"','"+escapeSql(address1)+"','"+escapeSql(swrs1)+"','"+escapeSql(szrs1)+"','"+escapeSql(ssrs1)+"','"+sdf.format(now)+"','"+escapeSql(tbr1)+"','"+sdf.format(now)+"','1','现用','"+escapeSql(sgId)+"','"+escapeSql(sggk1)+"','"+escapeSql(ssqy)+"') ");
												sb.append(" update 事故信息快报 set 状态='曾用' where id='"+escapeSql(infoId)+"' ");
												String sql=sb.toString();
												System.out.println("dddddddddsql=="+sql);
												// The service reply is parsed as an integer
												// affected-row count, and a value below 1 is
												// reported as failure. A non-numeric reply makes
												// `parseInt` throw `NumberFormatException`.
												int num = Integer.parseInt(Accident_Letters_Add_WebService.getNumber(sql,url));
												if(num<1){
													IsEmptyTool.warnMessage(Accident_Letters_Edit_Fragment.this.getActivity(),"提交失败！");
												}else{
													IsEmptyTool.warnMessage(Accident_Letters_Edit_Fragment.this.getActivity(), "提交成功!");
												//进行短信推送
												String content_time = day;
												String qixian ="2017-03-01";
												Date d3 = DateTool.StringToDate(content_time,"yyyy-MM-dd");
												Date d4=DateTool.StringToDate(qixian,"yyyy-MM-dd");
												// SMS rows are queued only when the accident date is
												// on or after the fixed cutoff in `qixian`.
												// Otherwise the dialog ends after the success
												// message and the screen stays open.
												if ((d3.getTime() - d4.getTime()) >= 0) 
												{
													String content4 = userdw;
													String content5 = user;
													String content6 = sggk1;
													String content7 = Mobile;
													// Message text is the summary followed by the
													// registering unit, user name and phone.
													String content = content6 + "  登记人：" + content4 + " " + content5 + ",联系电话：" + content7;
													// Recipients are looked up by the chosen district
													// and town codes; each returned row's `mobile` gets
													// its own insert statements.
													list5 = WsGetThing.GetUserIdAndMobile(getString(R.string.database),qxCode,xzCode,url);
														System.out.println(">>>>>>>>>list5"+list5);
													String sql01 = "";
													if (list5 != null && list5.size() > 0) 
													{
														for (int i = 0; i < list5.size(); i++) 
														{
															String mobile = escapeSql(list5.get(i).get("mobile"));
															// Content is split into chunks of up to 250
															// characters. Example: 300 characters give rows for
															// 0–250 and 250–300. 600 characters give 0–250 and
															// 250–500, the second with 状态 '1', and characters
															// past 500 are not included.
															if (content.trim().length() > 250)
															{
																sql01 = sql01+ "insert into 短信发送(发送内容,接收人手机,生成日期,";
																sql01 = sql01+ "录入用户) values (";
																sql01 = sql01+ "'"+ escapeSql(content.trim().substring(0, 250))+ "',";
																sql01 = sql01+ "'"+ mobile+ "',";
																sql01 = sql01 +"'"+ sdf.format(now)+ "',";
																sql01 = sql01+"'"+ escapeSql(userId)+ "'";
																sql01 = sql01 +")";
																if (content.trim().length() > 500) 
																{
																	sql01 = sql01+ "insert into 短信发送(发送内容,接收人手机,生成日期,";
																	sql01 = sql01+ "录入用户,状态) values (";
																	sql01 = sql01+ "'"+ escapeSql(content.trim().substring(250, 500))+ "',";
																	sql01 = sql01+ "'"+ mobile+ "',";
																	sql01 = sql01 +"'"+ sdf.format(now)+ "',";
																	sql01 = sql01+"'"+ escapeSql(userId)+ "',";
																	sql01 = sql01+"'1')";																		
																}
																else if (content.trim().length() <= 500) 
																{
																	sql01 = sql01+ "insert into 短信发送(发送内容,接收人手机,生成日期,";
																	sql01 = sql01+ "录入用户) values (";
																	sql01 = sql01+ "'"+ escapeSql(content.trim().substring(250, content.trim().length()))+ "',";
																	sql01 = sql01+ "'"+ mobile+ "',";
																	sql01 = sql01 +"'"+ sdf.format(now)+ "',";
																	sql01 = sql01+"'"+ escapeSql(userId)+ "'";
																	sql01 = sql01+")";
																}
															}else if (content.trim().length() <= 250) 
															{
																sql01 = sql01+ "insert into 短信发送(发送内容,接收人手机,生成日期,";
																sql01 = sql01+ "录入用户) values (";
																sql01 = sql01+ "'"+ escapeSql(content.trim())+ "',";
																sql01 = sql01+ "'"+ mobile+ "',";
																sql01 = sql01 +"'"+ sdf.format(now)+ "',";
																sql01 = sql01+"'"+ escapeSql(userId)+ "'";
																sql01 = sql01+")";
															}
														}
														System.out.println(">>>>>>>>>>sql==="+sql01);
														// All SMS inserts for all recipients go in one call,
														// and its count decides the second message. When
														// `list5` is empty this whole block is skipped and
														// no call is made.
														int numbers = Integer.parseInt(Accident_Letters_Add_WebService.getNumber(sql01, url));
														if(numbers<1){
															IsEmptyTool.warnMessage(Accident_Letters_Edit_Fragment.this.getActivity(),"提交失败！");
														}else{
															IsEmptyTool.warnMessage(Accident_Letters_Edit_Fragment.this.getActivity(), "提交成功!");
															// Leaving the screen happens only after the SMS
															// batch reports success, with a slide animation.
															Accident_Letters_Edit_Fragment.this.getActivity().onBackPressed();
															Accident_Letters_Edit_Fragment.this.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
														}
												}
											}
											}
									}})
							.setNegativeButton("取消",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,	int which) 
										{
											dialog.dismiss();
										}})
							.create();
					alertDialog.show();
										
			}
		});

	}	

	/**
	 * Builds `id` as the current epoch milliseconds followed by three random digits. Example:
	 * 1234567890123 and digits 4, 0, 7 give "1234567890123407".
	 */
	private void RandomId() {
		StringBuilder str = new StringBuilder();
		Random random = new Random();
		for (int i = 0; i < 3; i++) {
			str.append(random.nextInt(10));
		}
		Date date = new Date();
		id = date.getTime() + str.toString();
	}
	/**
	 * Id of the row being inserted; shared by `RandomId`, the submit handler and `MyTask2`.
	 */
	String id;

	/**
	 * Looks up a record by the current `id` off the main thread. When that lookup returns rows,
	 * `onPostExecute` generates a new `id`, so a non-empty result always leads to a fresh value.
	 */
	class MyTask2 extends
			AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			list = result;
			if (list != null && list.size() > 0) {
				RandomId();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			List<HashMap<String, String>> list01 = Accident_Letters_Info_WebService.getId(
					id, url);
			return list01;
		}

	}
	/**
	 * One instance handles both spinners, telling them apart by comparing `arg0` with `sp3` and
	 * `sp4`; `arg2` is the selected position.
	 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener
	{
		 @Override
		 public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3)
		 {
			 if(arg0==sp3)
			 {
				 // With the "区县" placeholder at 0, position n maps to `list3` index n-1, and the
				 // towns are fetched for that district code. Position 0 clears the district and
				 // hides the town spinner.
				 if(areaId.length() == 4){
					 if (arg2 > 0) 
					 {
							qxCode=list3.get(arg2 - 1).get("ssqxCode");
							qxName=list3.get(arg2 - 1).get("ssqx");
							list4=WsGetSsxzInfo.getSsxzInfo(qxCode,url);
							if (list4 != null && list4.size() > 0) {
								String[] s1 = new String[list4.size()+1];
								s1[0] = "乡镇";
								for (int i = 0; i < list4.size(); i++)
									s1[i+1] = list4.get(i).get("ssxz").trim();
								adapter4 = new ArrayAdapter<String>(Accident_Letters_Edit_Fragment.this.getActivity()
									,R.layout.simple_spinner_item, s1);
								adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								sp4.setAdapter(adapter4);
								sp4.setOnItemSelectedListener(new SpinnerSelectedListener());
								sp4.setVisibility(View.VISIBLE);
							}else{
								return;
							}
						}else if(arg2 == 1){
							qxCode="";
							qxName="";
							sp4.setVisibility(View.GONE);
						}else if(arg2 == 0){
							qxCode="";
							qxName="";
							sp4.setVisibility(View.GONE);
						}
				 }else if(areaId.length() == 6){
					 // Single-entry district list, so the position is used as the index directly.
					 // The town list then gets the "乡镇" placeholder at position 0.
					 qxCode=list3.get(arg2).get("ssqxCode");
					 qxName=list3.get(arg2).get("ssqx");
					 list4=WsGetSsxzInfo.getSsxzInfo(qxCode,url);
						if (list4 != null && list4.size() > 0) {
							String[] s1 = new String[list4.size()+1];
							s1[0] = "乡镇";
							for (int i = 0; i < list4.size(); i++)
								s1[i+1] = list4.get(i).get("ssxz").trim();
							adapter4 = new ArrayAdapter<String>(Accident_Letters_Edit_Fragment.this.getActivity()
								,R.layout.simple_spinner_item, s1);
							adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp4.setAdapter(adapter4);
							sp4.setOnItemSelectedListener(new SpinnerSelectedListener());
							sp4.setVisibility(View.VISIBLE);
						}else{
							return;
						}
				 }else if(areaId.length() == 8){
					 qxCode=list3.get(arg2).get("ssqxCode");
					 qxName=list3.get(arg2).get("ssqx");
					 // At this level the towns are fetched with `areaId` itself rather than
					 // `qxCode`, and the list has no placeholder, so town positions map directly.
					 list4=WsGetSsxzInfo.getSsxzInfo(areaId,url);
					 if (list4 != null && list4.size() > 0) {
							String[] s1 = new String[list4.size()];
							for (int i = 0; i < list4.size(); i++)
								s1[i] = list4.get(i).get("ssxz").trim();
							adapter4 = new ArrayAdapter<String>(Accident_Letters_Edit_Fragment.this.getActivity()
								,R.layout.simple_spinner_item, s1);
							adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp4.setAdapter(adapter4);
							sp4.setOnItemSelectedListener(new SpinnerSelectedListener());
							sp4.setVisibility(View.VISIBLE);
						}else{
							return;
						}
				 }
		 
			 }else if(arg0==sp4)
			 {
				 if(areaId.length() == 4){
					 // A town is only recorded when a district code is set. Otherwise the town is
					 // cleared, as it also is when the "乡镇" placeholder at position 0 is picked.
					 if(qxCode != ""){
						 if(arg2>0)
						 {
							 xzCode=list4.get(arg2-1).get("ssxzCode");
							 xzName=list4.get(arg2-1).get("ssxz");
						 }else{
							 xzCode="";
							 xzName=""; 
						 }
					 }else{
						 xzCode="";
						 xzName=""; 
					 }
					 
				 }else if(areaId.length() == 6){
					 if(qxCode != ""){
						 if(arg2>0)
						 {
							 xzCode=list4.get(arg2-1).get("ssxzCode");
							 xzName=list4.get(arg2-1).get("ssxz");
						 }else{
							 xzCode="";
							 xzName=""; 
						 }
					 }else{
						 xzCode="";
						 xzName=""; 
					 }
				 }else if(areaId.length() == 8){
					 if(qxCode != ""){
						 // No placeholder at this level, so position n is `list4` index n.
						 xzCode=list4.get(arg2).get("ssxzCode");
						 xzName=list4.get(arg2).get("ssxz");
					 }else{
						 xzCode="";
						 xzName=""; 
					 }
				 }
			 }
             // In edit mode, each district selection is followed by restoring the stored town on
             // the freshly built `sp4`. If the district lookup returned early above, this restore
             // is skipped.
             if(arg0==sp3 && infoId !=null && !infoId.equals("") && list1 != null && list1.size() > 0) 
             {
             	setSpinnerItemSelectedByValue1();
     		}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}
	
}
