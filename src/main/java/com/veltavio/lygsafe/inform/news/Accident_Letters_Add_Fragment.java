/*
 * Lets a user enter, edit, delete and submit one accident flash report, with all database work
 * sent as SQL text through Accident_Letters_Add_WebService.getNumber, which returns an
 * affected-row count as a string; any count under 1 is treated as failure. setupView reads the
 * caller's arguments and, when an infoId is given, loads that record; addListener then wires the
 * date and time pickers, the district and town spinners, and the delete, save and submit buttons.
 * The spinner listener fills the shared qxCode and xzCode fields that the save and submit handlers
 * write. The id, saveId, x and infoId fields decide whether the next save inserts a new row or
 * updates an existing one. Submitting first saves, then may queue text-message rows for
 * recipients, then marks the record as submitted.
 */
package com.veltavio.lygsafe.inform.news;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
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

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 安全快讯添加
 */
public class Accident_Letters_Add_Fragment extends Fragment {
	private View view;
	/**
	 * Reporting unit, reporter, report time and phone; on an existing record the unit, reporter
	 * and phone end up showing the argument values, not the stored ones.
	 */
	private TextView tbdw, tbr,tbsj,phone;
	private EditText sggk,fsrq,fssj,fsdw,swrs,szrs,ssrs,et_address;
	/**
	 * Trimmed copies of the form, refreshed at the start of every save or submit click and then
	 * defaulted or checked in place.
	 */
	private String tbdw1, tbr1, phone1,day,time,fsdw1,swrs1,szrs1,ssrs1,sggk1;
	private Button btn_save,btn_submit,btn_delete;
	
	/**
	 * list3 holds the districts for the spinner, list4 the towns of the chosen district, and list5
	 * the text-message recipients found at submit.
	 */
	private List<HashMap<String, String>> list3;
	private List<HashMap<String, String>> list4;
	private List<HashMap<String, String>> list5;
	
	private Spinner sp3;
	private Spinner sp4;
	private ArrayAdapter<String> adapter3;
	private ArrayAdapter<String> adapter4;
	private ImageView iv_ksrq,iv_kssj;
	/**
	 * Id used in the next insert or update: either infoId or a value from RandomId.
	 */
	String id;
	/**
	 * qxCode and xzCode stay empty until the spinner listener picks a district and town, and are
	 * written as-is into the report row.
	 */
	String qxCode = "";
	String xzCode = "";
	/**
	 * Value written to the enterprise-nature column, chosen in setupView from the length of
	 * areaId.
	 */
	String ssqy = "";
	private String xzName,qxName;
	/**
	 * saveId keeps the first id generated for a new report; x becomes "1" when a later attempt
	 * reuses that id, which turns the insert into an update.
	 */
	private String saveId,x;
	private LinearLayout ll_tbsj;
	
	private String areaId="";
	private String userId="";
	private String user;
	private String userdw;
	private String Mobile;
	/**
	 * Id of the record being edited; empty means a new report, and it is set to id after the first
	 * successful save.
	 */
	private String infoId;
	private String url;
	/**
	 * Rows of the existing record; only the first row is read.
	 */
	private List<HashMap<String, String>> list1;
	/**
	 * Result of the id lookup in checkNewId; a non-empty list means the id is taken.
	 */
	private List<HashMap<String, String>> list;
	private String address1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// setupView must run before addListener, because the listeners read areaId and url, which
		// setupView fills.
		view = inflater.inflate(R.layout.accident_letters_add, container, false);
		setupView();
		addListener();
		
		// A new report has no record to delete and no report time yet, so both are hidden.
		if(infoId==null||infoId.equals("")){
			btn_delete.setVisibility(View.GONE);
			ll_tbsj.setVisibility(View.GONE);
		}else if(list1!=null&&list1.size()>0&&sp3.getAdapter()!=null){
			setSpinnerItemSelectedByValue();
		}
		return view;
	}
	
    /* 根据Spinner的值来选中Item */  
    private void setSpinnerItemSelectedByValue() {  
        // Picks the first district item whose trimmed text equals the stored szqx value; if
        // nothing matches, the selection is left unchanged. Selecting fires the spinner listener,
        // which reloads the towns and then calls setSpinnerItemSelectedByValue1.
        SpinnerAdapter apsAdapter = sp3.getAdapter(); //得到SpinnerAdapter对象  
        int k = apsAdapter.getCount();  
        String qxvalue=list1.get(0).get("szqx").trim();
        for (int i = 0; i < k; i++) {  
            if (qxvalue.equals(apsAdapter.getItem(i).toString().trim())) {  
                sp3.setSelection(i, true);// 默认选中项  
                break;  
            }  
        }  
    }
    
    /**
     * Same matching for the town spinner against the stored szjd value. It is called from the
     * listener after sp4 has received a fresh adapter.
     */
    private void setSpinnerItemSelectedByValue1() {  
        SpinnerAdapter apsAdapter1 = sp4.getAdapter(); //得到SpinnerAdapter对象  
        int j = apsAdapter1.getCount();  
        String xzvalue=list1.get(0).get("szjd").trim();
        for (int l = 0; l < j; l++) {  
            if (xzvalue.equals(apsAdapter1.getItem(l).toString().trim())) {  
                sp4.setSelection(l, true);// 默认选中项  
                break;  
            }  
        }  
    } 
	private void setupView() {
		// Base address passed to every web service call in this class.
		url = getResources().getString(R.string.url);
		tbdw = (TextView) view.findViewById(R.id.tbdw);
		tbr = (TextView) view.findViewById(R.id.tbr);
		tbsj = (TextView) view.findViewById(R.id.tbsj);
		phone = (TextView) view.findViewById(R.id.phone);
		fsrq = (EditText) view.findViewById(R.id.startdate);
		fssj = (EditText) view.findViewById(R.id.starttime);
		iv_ksrq = (ImageView) view.findViewById(R.id.iv_ksrq);
		iv_kssj = (ImageView) view.findViewById(R.id.iv_kssj);
		btn_save = (Button)view.findViewById(R.id.btn_save);
		btn_submit = (Button)view.findViewById(R.id.btn_submit);
		btn_delete=(Button)view.findViewById(R.id.btn_delete);
		sp3 = (Spinner) view.findViewById(R.id.sp_quxian);
		sp4 = (Spinner) view.findViewById(R.id.sp_xiangzheng);
		fsdw = (EditText)view.findViewById(R.id.et_fsdw);
		swrs = (EditText)view.findViewById(R.id.et_swrs);
		szrs = (EditText)view.findViewById(R.id.et_szrs);
		ssrs = (EditText)view.findViewById(R.id.et_ssrs);
		sggk = (EditText)view.findViewById(R.id.et_sggk);
		ll_tbsj=(LinearLayout)view.findViewById(R.id.ll_tbsj);
		et_address=(EditText)view.findViewById(R.id.et_address);
		// Expects the caller to supply these keys; infoId decides between new and edit mode.
		Bundle bd = getArguments();
		user = bd.getString("userName");
		userdw = bd.getString("tbdw");
		Mobile = bd.getString("phone");
		areaId = bd.getString("areaId");
		userId = bd.getString("userId");
		infoId = bd.getString("infoId");
		if(infoId!=null&&!infoId.equals("")){
			// Synchronous fetch of the record being edited; on success its first row fills the
			// form.
			list1 = Accident_Letters_Info_WebService.getId(infoId,url);
			if (list1 != null && list1.size() > 0) {
				setData();
			} else {
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			}
		}
		
		// A four-character areaId selects the enterprise-nature value; any other length writes an
		// empty one.
		if(areaId.length()==4){
			ssqy = "市属企业";
		}else{
			ssqy = "";
		}
			
		
		// These run after setData, so in edit mode the unit, reporter and phone shown come from
		// the arguments; only the report time keeps the stored value.
		tbdw.setText(userdw);
		tbr.setText(user);
		phone.setText(Mobile);
	}
	private void setData() {
		tbdw.setText(list1.get(0).get("tbdw"));
		tbr.setText(list1.get(0).get("tbr"));
		tbsj.setText(list1.get(0).get("tbsj"));
		phone.setText(list1.get(0).get("phone"));
		fsrq.setText(list1.get(0).get("date"));
		// Keeps hours and minutes only, e.g. "08:30:00" shows as "08:30"; save and submit append
		// ":00" again. The stored time must have at least five characters.
		fssj.setText(list1.get(0).get("time").subSequence(0, 5));
		et_address.setText(list1.get(0).get("address"));
		fsdw.setText(list1.get(0).get("sgdw"));
		swrs.setText(list1.get(0).get("swrs"));
		szrs.setText(list1.get(0).get("szrs"));
		ssrs.setText(list1.get(0).get("shrs"));
		sggk.setText(list1.get(0).get("sggk"));
	}
	
	// 单引号转义，防止拼接的SQL被篡改
	private static String escapeSql(String value) {
		// Doubles every single quote so the value stays inside its quoted SQL literal, e.g. O'Neil
		// becomes O''Neil. Null is returned as null, and string concatenation would then write the
		// text "null".
		return value == null ? null : value.replace("'", "''");
	}
	
	private void addListener() {
		iv_ksrq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The date dialog opens on today, and the chosen date is written back as
				// yyyy-MM-dd.
				Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// monthOfYear is zero-based, as Calendar expects: picking day 5 of
								// month index 6 gives "...-07-05".
								cal.set(year, monthOfYear, dayOfMonth);

								SimpleDateFormat format = new SimpleDateFormat(
										"yyyy-MM-dd");
								fsrq.setText(format.format(cal.getTime()));
							}
						}, year, month, day);
				dpd.show();
			}
		});
		
		iv_kssj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar cal = Calendar.getInstance();
				// The time dialog opens on the current time in 24-hour mode, because the last
				// argument is true.
				int hour=cal.get(Calendar.HOUR_OF_DAY);
				int minute=cal.get(Calendar.MINUTE);
				TimePickerDialog tpd=new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {
						String newhour;
						// Pads to two digits, e.g. hour 9 and minute 5 give "09:05", so the text
						// later parses with HH:mm:ss once ":00" is added.
						if(hourOfDay < 10){
							newhour = "0"+hourOfDay;
						}else{
							newhour=hourOfDay+"";
						}
						String newmin;
						if(minute < 10){
							newmin = "0"+minute;
						}else{
							newmin=minute+"";
						}
						fssj.setText(""+newhour+":" + newmin);
					}
				}, hour, minute, true);
				tpd.show();
			}
		});
		
		sp3.setPrompt("所在区县");
		sp4.setPrompt("所在乡镇");
		// Spinner contents depend on the areaId length. Length 4 lists every district after a
		// placeholder at index 0. Lengths 6 and 8 show only the first district, with no
		// placeholder. Any other length leaves adapter3 null. The listener's index offsets depend
		// on these layouts.
		if(areaId.length()==4){
			list3=WsGetSsqxInfo.getSsqxInfo(areaId,url);
			if (list3 != null && list3.size() > 0) {
				String[] s1 = new String[list3.size() + 1];
				s1[0] = "区县";
				for (int i = 0; i < list3.size(); i++) {
					s1[i + 1] = list3.get(i).get("ssqx").trim();
				}
				sp3.setPrompt("所在区县");
				adapter3= new ArrayAdapter<String>(getActivity(),
						R.layout.simple_spinner_item, s1);
			} else {
				adapter3 = null;
			}
		}else{
			if(areaId.length()==6){
				list3=WsGetSsqxInfo.getSsqxInfo(areaId,url);
				if (list3 != null && list3.size() > 0) {
					String[] s1 = new String[1];
					s1[0] = list3.get(0).get("ssqx").trim();
					sp3.setPrompt("所在区县");
					adapter3= new ArrayAdapter<String>(getActivity(),
							R.layout.simple_spinner_item, s1);
				} else {
					adapter3 = null;
				}
			}else if(areaId.length()==8){
				list3=WsGetSsqxInfo.getSsqxInfo(areaId,url);
				if (list3 != null && list3.size() > 0) {
					String[] s1 = new String[1];
					s1[0] = list3.get(0).get("ssqx").trim();
					sp3.setPrompt("所在区县");
					adapter3= new ArrayAdapter<String>(getActivity(),
							R.layout.simple_spinner_item, s1);
				} else {
					adapter3 = null;
				}
			}
		}
		
		// The listener is attached only when an adapter was built. Setting the adapter makes the
		// spinner report its first position, so for lengths 6 and 8 the single district is picked
		// and its towns load without a tap.
		if (adapter3 != null) {
			adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp3.setAdapter(adapter3);
			sp3.setOnItemSelectedListener(new SpinnerSelectedListener());
			sp3.setVisibility(View.VISIBLE);
		}
		
		//删除
		btn_delete.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
		        .setTitle("提示")
		        .setMessage("是否确定删除？")
		        .setIcon(R.drawable.login_infor )
		        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	// Deletes the row whose id is infoId, after the user confirms.
		            	String sql="delete from 事故信息快报 where id='"+escapeSql(infoId)+"' ";
		        		int num=Integer.parseInt(Accident_Letters_Add_WebService.getNumber(sql,url));
		        		if(num<1){
		        			IsEmptyTool.warnMessage(getActivity(), "删除失败！");
		        		}else{
		        			IsEmptyTool.warnMessage(getActivity(), "删除成功!");	
		        			// On success, leaves the screen with the slide-right animation pair.
		        			getActivity().onBackPressed();
		        			getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		        		}
		            }
		        })
		        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	dialog.dismiss();
		            }
		        })
		        .create();
		        alertDialog.show();
			}
		});
		
		//保存数据
		btn_save.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				tbdw1 = tbdw.getText().toString().trim();
				tbr1 = tbr.getText().toString().trim();
				phone1 = phone.getText().toString().trim();
				day=fsrq.getText().toString().trim();
				// Turns "HH:mm" into "HH:mm:ss"; an empty time field becomes just ":00".
				time=fssj.getText().toString().trim()+":00";
				fsdw1=fsdw.getText().toString().trim();
				swrs1=swrs.getText().toString().trim();
				szrs1=szrs.getText().toString().trim();
				ssrs1=ssrs.getText().toString().trim();
				sggk1=sggk.getText().toString().trim();
				address1 = et_address.getText().toString().trim();
				DecimalFormat df = new DecimalFormat("00");
				//发生日期不能为空
				if(TextUtils.isEmpty(day.trim())){
					Toast.makeText(getActivity(), "发生日期不能为空！", Toast.LENGTH_SHORT).show();
				}else {
					//发生日期不能大于当天
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
					Date now = new Date();
					String data1 = day;
					String data2 = sdf1.format(now);
					Date d1 = DateTool.StringToDate(data1,"yyyy-MM-dd");
					Date d2 = DateTool.StringToDate(data2,"yyyy-MM-dd");
					// Whole-day difference by integer division: a date one day ahead gives
					// 86400000 / 86400000 = 1 and is refused, while today gives 0 and goes on to
					// the time check.
					Long days = (d1.getTime() - d2.getTime()) / (1000 * 60 * 60 * 24);
					if(days>0){
						Toast.makeText(getActivity(), "发生日期不能超过当天！", Toast.LENGTH_LONG).show();
					}else{
						//发生日期不能超过当前时间 
						Date now1 = new Date();
						String data3 = day+" "+time;
						String data4 = sdf.format(now1);
						Date d3 = DateTool.StringToDate(data3, "yyyy-MM-dd HH:mm:ss");
						Date d4 = DateTool.StringToDate(data4, "yyyy-MM-dd HH:mm:ss");
						// Compares the full date and time with now: for example, today at 23:00
						// entered at 14:00 gives a positive difference and is refused.
						Long min = (d3.getTime() - d4.getTime()) ;
						if(min>0){
							Toast.makeText(getActivity(), "发生日期不能超过当前时间！", Toast.LENGTH_LONG).show();
						}else{
							
							// Saving allows an empty district, town and address; only the accident
							// unit is required.
							if(qxCode==null||qxCode.equals("")){
								qxCode="";
							}
							
							if(xzCode==null||xzCode.equals("")){
								xzCode="";
							}
							
							
							if(TextUtils.isEmpty(address1.trim())){
								address1="";
							}
							
							//针对可能的空值，赋值为零
							if (TextUtils.isEmpty(fsdw1.trim())){
								Toast.makeText(getActivity(), "事故发生单位不能为空！", Toast.LENGTH_SHORT).show();
							}else {
								// Empty people counts are stored as "0".
								if (TextUtils.isEmpty(swrs1.trim())){
									swrs1 = "0";
								}
								if (TextUtils.isEmpty(szrs1.trim())){
									szrs1 = "0";
								}
								if (TextUtils.isEmpty(ssrs1.trim())){
									ssrs1 = "0";
								}
								//针对可能的空值，赋值为""
								if (TextUtils.isEmpty(sggk1.trim())){
									sggk1 = "";
								}
								
								Toast.makeText(getActivity(), sggk1.trim().length()+"", Toast.LENGTH_SHORT).show();
								
								// The 300 limit counts String.length, which is UTF-16 code units.
								if(sggk1.trim().length()>300){
									Toast.makeText(getActivity(), "事故概况内容不能大于300字！", Toast.LENGTH_SHORT).show();
								} else {
									//保存所有数据的id
									StringBuilder sb = new StringBuilder();
									// On the first save of a new report, RandomId runs. Since
									// saveId is still empty, saveId = id, x stays empty,
									// checkNewId ensures the id is unused, and an insert follows.
									// If that insert fails, infoId stays empty; on the next
									// attempt saveId is set, so id takes the old value, x becomes
									// "1", and an update of that id is sent instead.
									if(infoId==null||infoId.equals("")){
										RandomId();
										if(saveId!=null&&!saveId.equals("")){
											id=saveId;
											x="1";
										}else{
											saveId=id;
										}
									}else{
										id=infoId;
									}
									
									if((infoId==null||infoId.equals(""))&&(x==null||x.equals(""))){
										checkNewId();
									}
									
									// Updates change the accident fields and refresh the entry
									// time, but do not touch the unit, reporter or phone columns,
									// which only the insert writes.
									if(infoId!=null&&!infoId.equals("")){
										sb.append("update 事故信息快报 set " + "发生日期='"+escapeSql(day)+"',发生时分='"+escapeSql(time)+"',事故发生所在区县='"+escapeSql(qxCode)+"',"
												+ "事故发生所在街道='"+escapeSql(xzCode)+"',事故发生单位='"+escapeSql(fsdw1)+"',死亡人数='"+escapeSql(swrs1)+"',"
												+ "失踪或下落不明人数='"+escapeSql(szrs1)+"',受伤人数='"+escapeSql(ssrs1)+"',事故概况='"+escapeSql(sggk1)+"',快报录入时间='"+sdf.format(now)+"',事故发生所在地址='"+escapeSql(address1)+"',"
														+"企业性质='"+ssqy+"' where id='"+escapeSql(id)+"'");
									}else if(x!=null&&!x.equals("")){
										if(x.equals("1")){
											sb.append("update 事故信息快报 set " + "发生日期='"+escapeSql(day)+"',发生时分='"+escapeSql(time)+"',事故发生所在区县='"+escapeSql(qxCode)+"',"
													+ "事故发生所在街道='"+escapeSql(xzCode)+"',事故发生单位='"+escapeSql(fsdw1)+"',死亡人数='"+escapeSql(swrs1)+"',"
													+ "失踪或下落不明人数='"+escapeSql(szrs1)+"',受伤人数='"+escapeSql(ssrs1)+"',事故概况='"+escapeSql(sggk1)+"',快报录入时间='"+sdf.format(now)+"',事故发生所在地址='"+escapeSql(address1)+"',"
													+"企业性质='"+ssqy+"' where id='"+escapeSql(id)+"'");
										}
									}else{
										//执行保存数据的sql语句
										sb.append("  insert into 事故信息快报(id,通报单位,通报人,"
												+ "联系电话,发生日期,发生时分,事故发生所在区县,"
												+ "事故发生所在街道,事故发生单位,死亡人数,"
												+ "失踪或下落不明人数,受伤人数,事故概况,快报录入时间,状态,事故编码,事故发生所在地址,"
												+ "企业性质) values("
												+ "'"+escapeSql(id)+"','"+escapeSql(tbdw1)+"','"+escapeSql(userId)+"','"
												+ escapeSql(phone1)+"','"+escapeSql(day)+"','"+escapeSql(time)+"','"+escapeSql(qxCode)+"','"
												+ escapeSql(xzCode)+"','"+escapeSql(fsdw1)+"','"
												+ escapeSql(swrs1)+"','"+escapeSql(szrs1)+"','"+escapeSql(ssrs1)+"','"
												+ escapeSql(sggk1)+"','"+sdf.format(now)+"','现用','"+escapeSql(id)+"','"+escapeSql(address1)+"','"+ssqy+"')");	
									}
									// Built from the same now as the date checks, so the entry
									// time matches the moment of validation.
									String sql = sb.toString();
									int num = Integer.parseInt(Accident_Letters_Add_WebService.getNumber(sql,url));
									if (num < 1) {
										IsEmptyTool.warnMessage(getActivity(), "保存失败！");
									} else {
										IsEmptyTool.warnMessage(getActivity(), "保存成功!");
										// From now on the fragment is in edit mode: later saves
										// take the infoId update branch, and delete becomes
										// available.
										infoId=id;
										btn_delete.setVisibility(View.VISIBLE);
									}
								
								}
							}
						}
					}
				}
			}
		});
		
		/*************提交数据****************/
		btn_submit.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
		        .setTitle("提示")
		        .setMessage("提交之后将不能修改,你确定要提交吗？")
		        .setIcon(R.drawable.login_infor )
		        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                // Submit re-reads the form and repeats the save checks, but is stricter: a
		                // district, a town, the death count and the summary are all required. Only
		                // the missing and injured counts default to "0".
		                tbdw1 = tbdw.getText().toString().trim();
						tbr1 = tbr.getText().toString().trim();
						phone1 = phone.getText().toString().trim();
						day=fsrq.getText().toString().trim();
						time=fssj.getText().toString().trim()+":00";
						fsdw1=fsdw.getText().toString().trim();
						swrs1=swrs.getText().toString().trim();
						szrs1=szrs.getText().toString().trim();
						ssrs1=ssrs.getText().toString().trim();
						sggk1=sggk.getText().toString().trim();
						address1=et_address.getText().toString().trim();
						DecimalFormat df = new DecimalFormat("00");
						//发生日期不能为空
						if(TextUtils.isEmpty(day.trim())){
							Toast.makeText(getActivity(), "发生日期不能为空！", Toast.LENGTH_SHORT).show();
						}else{
							//发生日期不能大于当天
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
							Date now = new Date();
							String data1 = day;
							String data2 = sdf1.format(now);
							Date d1 = DateTool.StringToDate(data1,"yyyy-MM-dd");
							Date d2 = DateTool.StringToDate(data2,"yyyy-MM-dd");
							Long days = (d1.getTime() - d2.getTime()) / (1000 * 60 * 60 * 24);
							if(days>0){
								Toast.makeText(getActivity(), "发生日期不能超过当天！", Toast.LENGTH_LONG).show();
							}else{
								//发生日期不能超过当前时间 
								Date now1 = new Date();
								String data3 = day+" "+time;
								String data4 = sdf.format(now1);
								Date d3 = DateTool.StringToDate(data3, "yyyy-MM-dd HH:mm:ss");
								Date d4 = DateTool.StringToDate(data4, "yyyy-MM-dd HH:mm:ss");
								Long min = (d3.getTime() - d4.getTime()) ;
								if(min>0){
									Toast.makeText(getActivity(), "发生日期不能超过当前时间！", Toast.LENGTH_LONG).show();
								}else{
									
									if(qxCode==""){
										Toast.makeText(getActivity(), "区县不能为空！", Toast.LENGTH_SHORT).show();
									}else{
										if(xzCode==""){
											Toast.makeText(getActivity(), "乡镇不能为空！", Toast.LENGTH_SHORT).show();
										}else{
											// The address stays optional on submit.
											if(TextUtils.isEmpty(address1.trim())){
												address1="";
											}
											if (TextUtils.isEmpty(fsdw1.trim())){
												Toast.makeText(getActivity(), "事故发生单位不能为空！", Toast.LENGTH_SHORT).show();
											}else {
												if (TextUtils.isEmpty(swrs1.trim())){
													Toast.makeText(getActivity(), "死亡人数不能为空！", Toast.LENGTH_SHORT).show();
												}else{
													if (TextUtils.isEmpty(szrs1.trim())){
														szrs1 = "0";
													}
													if (TextUtils.isEmpty(ssrs1.trim())){
														ssrs1 = "0";
													}
													if (TextUtils.isEmpty(sggk1.trim())){
														Toast.makeText(getActivity(), "事故概况不能为空！", Toast.LENGTH_SHORT).show();
													} else {
														if(sggk1.trim().length()>300){
															Toast.makeText(getActivity(), "事故概况内容不能大于300字！", Toast.LENGTH_SHORT).show();
														}else{
															
															//保存所有数据的id
															StringBuilder sb = new StringBuilder();
															if(infoId==null||infoId.equals("")){
																RandomId();
																if(saveId!=null&&!saveId.equals("")){
																	id=saveId;
																	x="1";
																}else{
																	saveId=id;
																}
															}else{
																id=infoId;
															}
															
															if((infoId==null||infoId.equals(""))&&(x==null||x.equals(""))){
																checkNewId();
															}
															
															if(infoId!=null&&!infoId.equals("")){
																sb.append("update 事故信息快报 set " + "发生日期='"+escapeSql(day)+"',发生时分='"+escapeSql(time)+"',事故发生所在区县='"+escapeSql(qxCode)+"',"
																		+ "事故发生所在街道='"+escapeSql(xzCode)+"',事故发生单位='"+escapeSql(fsdw1)+"',死亡人数='"+escapeSql(swrs1)+"',"
																		+ "失踪或下落不明人数='"+escapeSql(szrs1)+"',受伤人数='"+escapeSql(ssrs1)+"',事故概况='"+escapeSql(sggk1)+"',快报录入时间='"+sdf.format(now)+"',事故发生所在地址='"+escapeSql(address1)+"',"
																				+"企业性质='"+ssqy+"' where id='"+escapeSql(id)+"'");
															}else if(x!=null&&!x.equals("")){
																if(x.equals("1")){
																	sb.append("update 事故信息快报 set " + "发生日期='"+escapeSql(day)+"',发生时分='"+escapeSql(time)+"',事故发生所在区县='"+escapeSql(qxCode)+"',"
																			+ "事故发生所在街道='"+escapeSql(xzCode)+"',事故发生单位='"+escapeSql(fsdw1)+"',死亡人数='"+escapeSql(swrs1)+"',"
																			+ "失踪或下落不明人数='"+escapeSql(szrs1)+"',受伤人数='"+escapeSql(ssrs1)+"',事故概况='"+escapeSql(sggk1)+"',快报录入时间='"+sdf.format(now)+"',事故发生所在地址='"+escapeSql(address1)+"',"
																					+"企业性质='"+ssqy+"' where id='"+escapeSql(id)+"'");
																}
															}else{
																//执行保存数据的sql语句
																sb.append("  insert into 事故信息快报(id,通报单位,通报人,"
																		+ "联系电话,发生日期,发生时分,事故发生所在区县,"
																		+ "事故发生所在街道,事故发生单位,死亡人数,"
																		+ "失踪或下落不明人数,受伤人数,事故概况,快报录入时间,状态,事故编码,事故发生所在地址,"
																		+ "企业性质) values("
																		+ "'"+escapeSql(id)+"','"+escapeSql(tbdw1)+"','"+escapeSql(userId)+"','"
																		+ escapeSql(phone1)+"','"+escapeSql(day)+"','"+escapeSql(time)+"','"+escapeSql(qxCode)+"','"
																		+ escapeSql(xzCode)+"','"+escapeSql(fsdw1)+"','"
																		+ escapeSql(swrs1)+"','"+escapeSql(szrs1)+"','"+escapeSql(ssrs1)+"','"
																		+ escapeSql(sggk1)+"','"+sdf.format(now)+"','现用','"+escapeSql(id)+"','"+escapeSql(address1)+"','"+ssqy+"')");	
															}
															// The same insert or update as Save runs first;
															// nothing else happens unless that succeeds.
															String sql = sb.toString();
															int num = Integer.parseInt(Accident_Letters_Add_WebService.getNumber(sql,url));
															if (num < 1) {
																IsEmptyTool.warnMessage(getActivity(), "保存失败！");
															} else {
																
																//发生日期在2017-03-01及以后的，生成短信
																String content_time = day;
																String qixian = "2017-03-01";
																d3 = DateTool.StringToDate(content_time, "yyyy-MM-dd");
																d4 = DateTool.StringToDate(qixian, "yyyy-MM-dd");
																if((d3.getTime()-d4.getTime())>= 0){
																	String content4 = userdw;
																	String content5 = user;
																	String content6 = sggk1;
																	String content7 = Mobile;
																	// Message body: the summary, then the registering
																	// unit, the user's name and the phone from the
																	// arguments.
																	String content = content6+"  "+"登记人："+content4+" "+content5+",联系电话："+content7;
																	
																	// Looks up recipient mobiles for the chosen district
																	// and town in the database named by the resource
																	// string.
																	list5=WsGetThing.GetUserIdAndMobile(getString(R.string.database),qxCode,xzCode, url);
																	String sql01 = "";
																	if(list5!=null&&list5.size()>0){
																		for(int i=0;i<list5.size();i++){
																			String mobile=list5.get(i).get("mobile");
																			// Each recipient gets one row when the body is 250
																			// characters or fewer. Between 251 and 500
																			// characters there are two rows, e.g. 320 characters
																			// gives parts of 250 and 70. Above 500 characters
																			// the second row holds characters 250 to 500 and its
																			// status is set to '1'; anything past 500 is not
																			// included.
																			if (content.trim().length() > 250) {
										
																				sql01 += "insert into 短信发送(发送内容,接收人手机,生成日期,";
																				sql01 += "录入用户) values (";
																				sql01 += "'" + escapeSql(content.trim().substring(0, 250)) + "',";
																				sql01 += "'" + escapeSql(mobile) + "',";
																				sql01 += "'" + sdf.format(now) + "',";
																				sql01 += "'" + escapeSql(userId) + "'";
																				sql01 += ")";
										
																				if (content.trim().length() > 500) {
																					sql01 += "insert into 短信发送(发送内容,接收人手机,生成日期,";
																					sql01 += "录入用户,状态) values (";
																					sql01 += "'" + escapeSql(content.trim().substring(250, 500)) + "',";
																					sql01 += "'" + escapeSql(mobile) + "',";
																					sql01 += "'" + sdf.format(now) + "',";
																					sql01 += "'" + escapeSql(userId) + "',";
																					sql01 += "'1')";
																				} else if (content.trim().length() <= 500) {
												
																					sql01 += "insert into 短信发送(发送内容,接收人手机,生成日期,";
																					sql01 += "录入用户) values (";
																					sql01 += "'" + escapeSql(content.trim().substring(250, content.trim().length())) + "',";
																					sql01 += "'" + escapeSql(mobile) + "',";
																					sql01 += "'" + sdf.format(now) + "',";
																					sql01 += "'" + escapeSql(userId) + "'";
																					sql01 += ")";
																				}
																			} else if (content.trim().length() <= 250) {
																				sql01 += "insert into 短信发送(发送内容,接收人手机,生成日期,";
																				sql01 += "录入用户) values (";
																				sql01 += "'" + escapeSql(content.trim()) + "',";
																				sql01 += "'" + escapeSql(mobile) + "',";
																				sql01 += "'" + sdf.format(now) + "',";
																				sql01 += "'" + escapeSql(userId) + "'";
																				sql01 += ")";
																			}
											
																		}
									
																		// All rows for all recipients are joined into one
																		// string and sent in a single call.
																		System.out.println(">>>>>>>>>>sql===" + sql01);
																		// A failed batch returns before the record is marked
																		// as submitted, so it stays saved but not submitted.
																		// With no recipients, this step is skipped.
																		int num1 = Integer.parseInt(Accident_Letters_Add_WebService.getNumber(sql01,url));
																		if (num1 < 1) {
																			IsEmptyTool.warnMessage(getActivity(), "提交失败！");
																			return ;
																		} else {
																			IsEmptyTool.warnMessage(getActivity(), "提交成功!");
																		}
																		
																	}
																}
																
															
																// Marks the record as submitted, with the submitter
																// name and time. On success the screen closes with
																// the slide-right animation.
																String sql1="update 事故信息快报 set 是否提交='1',提交人='"+escapeSql(user)+"',提交时间='"+sdf.format(now)+"' where id='"+escapeSql(id)+"'";
																int num2 = Integer.parseInt(Accident_Letters_Add_WebService.getNumber(sql1,url));
																if (num2 < 1) {
																	IsEmptyTool.warnMessage(getActivity(), "提交失败！");
																} else {
																	IsEmptyTool.warnMessage(getActivity(), "提交成功!");
																	getActivity().onBackPressed();
																	getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
																}
															}
														
														}
													}
												}
											}
										}
									
									}
								}
							}
							
						}
		            }
		        })
		        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	dialog.dismiss();
		            }
		        })
		        .create();
		        alertDialog.show();
			}
		});	
		
		
		
	}


	// by ID generated
	private void RandomId() {
		// The id is the current epoch milliseconds followed by three random digits: 1234567890123
		// and the digits 0, 4, 2 give "1234567890123042".
		StringBuilder str = new StringBuilder();// 定义变长字符串
		Random random = new Random();
		// 随机生成数字，并添加到字符串
		for (int i = 0; i < 3; i++) {
			str.append(random.nextInt(10));
		}
		// 将当前时间毫秒数转换为字符串
		java.util.Date date = new Date();
		id = date.getTime() + str.toString();
	}

	/**
	 * 确认新生成的id未被使用，已存在时重新生成
	 */
	private void checkNewId() {
		// Repeats the lookup until no row has this id. Every retry draws a new id, records it in
		// saveId, and makes another network call.
		list=Accident_Letters_Info_WebService.getId(id,url);
		while((list != null) && (list.size() > 0)){
			RandomId();
			saveId=id;
			list=Accident_Letters_Info_WebService.getId(id,url);
		}
	}
	
	
	/**
	 * One listener class serves both spinners and tells them apart by comparing the source view. A
	 * new instance is attached each time the town adapter is rebuilt.
	 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// 区县选中后加载乡镇，乡镇选中后记录编码
	           if (arg0 == sp3) {  
	        	   if(areaId.length()==4){
					if(arg2>0){
					  // With a placeholder at index 0, position p maps to list3 entry p-1:
					  // position 2 reads list3.get(1). The towns of that district are then loaded,
					  // behind their own placeholder.
					  qxCode = list3.get(arg2-1).get("ssqxCode");
					  qxName = list3.get(arg2-1).get("ssqx");
					  //从WebService中获取所有的街道信息
					  list4=WsGetSsxzInfo.getSsxzInfo(qxCode, url);
						if ((list4 != null) && (list4.size() > 0)) {
							String[] xz = new String[list4.size()+1];
							xz[0] = "乡镇";
							for (int i = 0; i < list4.size(); i++) {
								xz[i + 1] = list4.get(i).get("ssxz").trim();
							}
							adapter4 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item,xz);
						}else{
							// With no towns returned, the old town adapter stays and the
							// stored-town preselection below is skipped.
							return;
						}
					  adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					  sp4.setAdapter(adapter4);
					  sp4.setOnItemSelectedListener(new SpinnerSelectedListener());
					  sp4.setVisibility(View.VISIBLE);
					}else if(arg2==1){
					  qxCode="";
					  qxName="";
					  sp4.setVisibility(View.GONE);
					}else if(arg2==0){
					  qxCode="";
					  qxName="";
					  sp4.setVisibility(View.GONE);
				  }
	        	   }else{
						if(areaId.length()==6){
							// No placeholder for this length, so the position indexes list3
							// directly. The towns still get a placeholder.
							qxCode = list3.get(arg2).get("ssqxCode");
							  qxName = list3.get(arg2).get("ssqx");
							  //从WebService中获取所有的街道信息
							  list4=WsGetSsxzInfo.getSsxzInfo(qxCode, url);
								if ((list4 != null) && (list4.size() > 0)) {
									String[] xz = new String[list4.size()+1];
									xz[0] = "乡镇";
									for (int i = 0; i < list4.size(); i++) {
										xz[i + 1] = list4.get(i).get("ssxz").trim();
									}
									adapter4 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item,xz);
								}else{
									return;
								}
							  adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							  sp4.setAdapter(adapter4);
							  sp4.setOnItemSelectedListener(new SpinnerSelectedListener());
							  sp4.setVisibility(View.VISIBLE);
						}else if(areaId.length()==8){
							qxCode = list3.get(arg2).get("ssqxCode");
							qxName = list3.get(arg2).get("ssqx");
							  //从WebService中获取所有的街道信息
							  list4=WsGetSsxzInfo.getSsxzInfo(areaId, url);
								if ((list4 != null) && (list4.size() > 0)) {
									String[] xz = new String[list4.size()];
									for (int i = 0; i < list4.size(); i++) {
										xz[i] = list4.get(i).get("ssxz").trim();
									}
									adapter4 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item,xz);
								}else{
									return;
								}
							  adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							  sp4.setAdapter(adapter4);
							  sp4.setOnItemSelectedListener(new SpinnerSelectedListener());
							  sp4.setVisibility(View.VISIBLE);
						}
					 
	        	  }
	           }else if (arg0 == sp4) {  
	        	   // Town positions shift by one where a placeholder exists (lengths 4 and 6) and
	        	   // are used directly for length 8. Without a district, the town is cleared.
	        	   if(areaId.length()==4){
						if(qxCode!=""){
							if(arg2>0){
								xzCode = list4.get(arg2-1).get("ssxzCode");
								xzName = list4.get(arg2-1).get("ssxz");
							}else{
								xzCode="";
								xzName="";
							}
						}else{
							xzCode="";
							xzName="";
						}
					}else{
						if(areaId.length()==6){
							if(qxCode!=""){
								if(arg2>0){
									xzCode = list4.get(arg2-1).get("ssxzCode");
									xzName = list4.get(arg2-1).get("ssxz");
								}else{
									xzCode="";
									xzName="";
								}
							}else{
								xzCode="";
								xzName="";
							}
						}else if(areaId.length()==8){
							if(qxCode!=""){
								xzCode = list4.get(arg2).get("ssxzCode");
								xzName = list4.get(arg2).get("ssxz");
							}else{
								xzCode="";
								xzName="";
							}
						}
				  }
			    }  
				// When editing, after a district change rebuilds the towns, the stored town is
				// selected again. That selection fires this listener for sp4, which sets xzCode.
				if(arg0==sp3&&infoId!=null&&!infoId.equals("")&&list1!=null&&list1.size()>0){
					setSpinnerItemSelectedByValue1();  
				 }
		}

		/**
		 * No selection leaves qxCode and xzCode as they were.
		 */
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
}
