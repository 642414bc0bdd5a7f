/*
 * Drives one inspection-plan record of a unit through entry, editing, review, approval and
 * read-only viewing. The mode is chosen by the "infoId" and "state" extras of the host activity's
 * intent. onCreateView runs setupView to read the extras and application settings, bind widgets,
 * build reviewer and approver radio groups and set which sections show or can be edited. It then
 * runs addListener to wire the controls and starts MyTask2 to load the unit's details, while
 * setupView starts MyTask3 to fill an existing record. Save, submit and delete build SQL text and
 * send it through Accident_Letters_Add_WebService.getNumber, reading a returned count below 1 as
 * failure. The handlers share infoId, state, shrId, sprId and num.
 */
package com.veltavio.lygsafe.inform.news;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.inform.dao.Accident_Letters_Add_WebService;
import com.veltavio.lygsafe.inform.dao.Mobile_Law_Enforcement_Check_WebService;
import com.veltavio.lygsafe.inform.dao.Mobile_Law_Enforcement_WebService;
import com.veltavio.lygsafe.inform.dao.Select_ZhiFa_People_adapter;
import com.veltavio.lygsafe.inform.dao.WsGetPeople;
import com.veltavio.lygsafe.inform.dao.WsGetThing;
import com.veltavio.lygsafe.officalOA.dao.AddressWebService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 移动执法检查 新增 修改 查看
 */
public class Mobile_Law_Enforcement_Add_Fragment extends Fragment{

	/**
	 * Service address read from R.string.url in setupView and passed to every web-service call in
	 * this class.
	 */
	private String url;
	private String database;
	private MyApplication myApplication;
	private String areaId;
	private String userId;
	private String department;
	private String bmdm;
	private PopupWindow popupWindow;
	/**
	 * list receives MyTask2's unit rows, list1 receives MyTask3's record rows, and maxList
	 * receives the id lookup after a first save; only maxList starts as an empty list.
	 */
	private List<HashMap<String, String>> list,list1,maxList = new ArrayList<HashMap<String, String>>();
	/**
	 * "" or "0" marks a record not yet stored. After the first successful save it holds the id
	 * read back, so later saves take the update branch and the document link opens.
	 */
	private String infoId = "";
	/**
	 * dwmc1 and dwdm are the unit name and code from the intent, type is written into 检查对象类型 on
	 * insert, and state picks the workflow step that the screen and the SQL follow.
	 */
	private String type,dwmc1,dwdm,state;
	private LinearLayout ll1,ll2;
	private LinearLayout ll_selectPeople,ll_shr,ll_spr;
	/**
	 * Inspector slot (1 or 2) that a row tapped in the people popup fills; bt_add sets 1 and
	 * bt_add1 sets 2 before the popup opens.
	 */
	private int num;
	private ImageView iv1,iv2,iv_ksrq,iv_kssj,iv_shrq,iv_sprq;
	private LinearLayout ll_btn,ll_1_0,ll_1_1,ll_2_0,ll_2_1;
	/**
	 * Expanded flags for the two collapsible sections, 1 meaning expanded; each tap on the header
	 * flips the flag together with the section's visibility and arrow icon.
	 */
	private int ll_1 = 0;
	private int ll_2 = 1;
	private TextView dwmc,zcdz,fddbr,phone1,dwfzr,phone2,zhy,fhy,jcbm;
	private EditText startdate,starttime;
	private EditText hcry1,zjbh1,hcry2,zjbh2,jcfs,jcnr,shyj,spyj,shrq,sprq;
	private TextView shr,spr;
	private Button btn_save,btn_submit,btn_delete;
	private Button bt_add,bt_add1;
	private List<HashMap<String, String>> bmlbList = new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>> shrList = new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>> sprList = new ArrayList<HashMap<String, String>>();
	/**
	 * userId values of the checked reviewer and approver, written by the radio group listeners.
	 * They stay null until a radio is checked, and submit refuses to run while either is null or
	 * empty.
	 */
	private String shrId,sprId;
	private TextView kjws1;
	/**
	 * Department code used as a filter by GetSql. Each add button resets it to "", and the popup
	 * spinner sets it to the chosen department's "code".
	 */
	private String  szbm;
	// 部门名称集合引用
	private ArrayAdapter<String> bmlbAdapter;
	// listview 引用
	private ListView infoview;
	// 引入人员选择的适配器
	private Select_ZhiFa_People_adapter infoAdapter;
	// 定义一个List，用来存放检查人信息
	private List<HashMap<String, String>> infolist;
	/**
	 * Button i in each array is built from row i of shrList or sprList. The check listeners and
	 * MyTask3 rely on that matching index.
	 */
	private RadioButton[] rb_shr,rb_spr;
	private RadioGroup rg_shr,rg_spr;
	/**
	 * Root of the fragment layout. showWindow later assigns the popup's inflated layout to the
	 * same field.
	 */
	private View view;




	/**
	 * setupView must run before addListener because the listeners attach to widgets that setupView
	 * finds. MyTask2 writes its result into TextViews that are already bound.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mobile_law_enforcement_add, container,false);
		setupView();
		addListener();
		new MyTask2().execute();
		return view;
	}


	//初始化布局
	private void setupView(){
		// Record id, unit name and code, workflow state and object type come from the activity
		// that hosts this fragment, not from fragment arguments.
		Intent intent = getActivity().getIntent();
		infoId = intent.getStringExtra("infoId");
		dwmc1 = intent.getStringExtra("dwmc");
		dwdm = intent.getStringExtra("dwdm");
		state  = intent.getStringExtra("state");
		type = intent.getStringExtra("type");
		System.out.println(">>>>>>type="+type);

		//加载资源文件
		url = getResources().getString(R.string.url);
		// Database name for the reviewer and approver lists. MyTask3 reads R.string.database
		// instead.
		database= getResources().getString(R.string.lianbiao);

		//获取系统参数
		myApplication = (MyApplication) getActivity().getApplication();
		// Area, user id, department name and department code of the signed-in user. They filter
		// staff lists and are written into the SQL built below.
		areaId = myApplication.getAreaId();
		userId = myApplication.getUserId_2();
		department = myApplication.getDepartment();
		bmdm = myApplication.getBmdm();
		ll_1_0 = (LinearLayout) view.findViewById(R.id.ll_1_0);
		ll_1_1 = (LinearLayout) view.findViewById(R.id.ll_1_1);
		ll_2_0 = (LinearLayout)view.findViewById(R.id.ll_2_0);
		ll_2_1 = (LinearLayout)view.findViewById(R.id.ll_2_1);
		iv1= (ImageView)view.findViewById(R.id.iv1);
		iv2= (ImageView)view.findViewById(R.id.iv2);
		ll_btn= (LinearLayout)view.findViewById(R.id.ll_btn);
		//获取单位基本信息控件
		dwmc = (TextView) view.findViewById(R.id.dwmc);
		zcdz = (TextView) view.findViewById(R.id.zcdz);
		fddbr = (TextView) view.findViewById(R.id.fddbr);
		phone1 = (TextView) view.findViewById(R.id.phone1);
		dwfzr = (TextView) view.findViewById(R.id.dwfzr);
		phone2 = (TextView) view.findViewById(R.id.phone2);
		zhy = (TextView) view.findViewById(R.id.zhy);
		fhy = (TextView) view.findViewById(R.id.fhy);
		btn_save= (Button) view.findViewById(R.id.btn_save);
		btn_submit= (Button) view.findViewById(R.id.btn_submit);
		btn_delete= (Button) view.findViewById(R.id.btn_delete);
		bt_add= (Button) view.findViewById(R.id.bt_add);
		bt_add1= (Button) view.findViewById(R.id.bt_add1);


		jcbm = (TextView) view.findViewById(R.id.jcbm);
		startdate= (EditText) view.findViewById(R.id.startdate);
		starttime= (EditText) view.findViewById(R.id.starttime);
		iv_ksrq = (ImageView) view.findViewById(R.id.iv_ksrq);
		iv_kssj = (ImageView) view.findViewById(R.id.iv_kssj);
		hcry1= (EditText) view.findViewById(R.id.hcry1);
		zjbh1= (EditText) view.findViewById(R.id.zjbh1);
		hcry2= (EditText) view.findViewById(R.id.hcry2);
		zjbh2= (EditText) view.findViewById(R.id.zjbh2);
		jcfs= (EditText) view.findViewById(R.id.jcfs);
		jcnr= (EditText) view.findViewById(R.id.jcnr);
		ll1 = (LinearLayout) view.findViewById(R.id.ll1);
		ll2 = (LinearLayout)view. findViewById(R.id.ll2);
		ll_selectPeople = (LinearLayout) view.findViewById(R.id.ll_selectPeople);

		ll_shr = (LinearLayout) view.findViewById(R.id.ll_shr);
		shr= (TextView) view.findViewById(R.id.shr);
		shrq= (EditText) view.findViewById(R.id.shdate);
		shyj= (EditText) view.findViewById(R.id.shyj);
		iv_shrq = (ImageView) view.findViewById(R.id.iv_shrq);
		ll_spr = (LinearLayout) view.findViewById(R.id.ll_spr);
		spr= (TextView) view.findViewById(R.id.spr);
		sprq= (EditText) view.findViewById(R.id.spdate);
		spyj= (EditText) view.findViewById(R.id.spyj);
		iv_sprq = (ImageView) view.findViewById(R.id.iv_sprq);

		//获取审核人员信息
		shrList = Mobile_Law_Enforcement_Check_WebService.GetSHRLIST(areaId, url, database);
		if(shrList != null||shrList.size()>0){
			// Buttons are added in list order and nothing else is added to the group, so a checked
			// child's index equals its row index in shrList.
			rg_shr = new RadioGroup(getActivity());
			rg_shr.setOrientation(RadioGroup.VERTICAL);
			rb_shr = new RadioButton[shrList.size()];
			for (int i = 0; i < shrList.size(); i++) {
				rb_shr[i] = new RadioButton(getActivity());
				rb_shr[i].setText(shrList.get(i).get("username"));
				rb_shr[i].setTextColor(Color.BLACK);//设置字体颜色
				rg_shr.addView(rb_shr[i]);
			}
			ll1.addView(rg_shr);
		}

		//获取审批人员信息
		sprList = Mobile_Law_Enforcement_Check_WebService.GetSPRLIST(areaId, url, database);
		if(sprList != null||sprList.size()>0){
			rg_spr = new RadioGroup(getActivity());
			rg_spr.setOrientation(RadioGroup.VERTICAL);
			rb_spr = new RadioButton[sprList.size()];
			for (int i = 0; i < sprList.size(); i++) {
				rb_spr[i] = new RadioButton(getActivity());
				rb_spr[i].setText(sprList.get(i).get("username"));
				rb_spr[i].setTextColor(Color.BLACK);//设置字体颜色
				rg_spr.addView(rb_spr[i]);
			}
			ll2.addView(rg_spr);
		}

		kjws1 = (TextView)view.findViewById(R.id.kjws1);
		// A new record has no row yet, so submit and delete are hidden, the inspector picker is
		// shown and the check department defaults to the user's own department.
		if(infoId.equals("")||infoId.equals("0")){
			//证明是新增
			jcbm.setText(department);
			btn_submit.setVisibility(View.GONE);
			btn_delete.setVisibility(View.GONE);
			ll_selectPeople.setVisibility(View.VISIBLE);
		}else{
			//证明是修改或查看
			new MyTask3().execute();
			bt_add.setVisibility(View.GONE);
			bt_add1.setVisibility(View.GONE);
			// "已提交未审核" locks the plan fields and opens the review section. "已审核未审批" also locks the
			// review opinion and opens the approval section. "已审批" locks every field and hides the
			// button bar. An empty state or "未提交" keeps the plan editable with the inspector
			// picker visible.
			if(state!=null&&!state.equals("")&&!state.equals("未提交")){
				if(state.equals("已提交未审核")){
					jcfs.setEnabled(false);
					jcnr.setEnabled(false);
					ll_shr.setVisibility(View.VISIBLE);
				}else if(state.equals("已审核未审批")){
					ll_shr.setVisibility(View.VISIBLE);
					iv_shrq.setVisibility(View.GONE);
					jcfs.setEnabled(false);
					jcnr.setEnabled(false);
					shyj.setEnabled(false);
					ll_spr.setVisibility(View.VISIBLE);
				}else if(state.equals("已审批")){
					ll_shr.setVisibility(View.VISIBLE);
					ll_spr.setVisibility(View.VISIBLE);
					iv_shrq.setVisibility(View.GONE);
					iv_sprq.setVisibility(View.GONE);
					jcfs.setEnabled(false);
					jcnr.setEnabled(false);
					shyj.setEnabled(false);
					spyj.setEnabled(false);
					ll_btn.setVisibility(View.GONE);
				}
			}else{
				//未提交状态
				ll_selectPeople.setVisibility(View.VISIBLE);
			}
		}

	}

	//给控件添加事件监听
	private void addListener(){
		// Expands or collapses ll_1_1. The flag starts at 0, so the first tap expands it and shows
		// the lfd_1 icon.
		ll_1_0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ll_1==0){
					ll_1=1;
					ll_1_1.setVisibility(View.VISIBLE);
					iv1.setBackgroundResource(R.drawable.lfd_1);
				}else if(ll_1==1){
					ll_1=0;
					ll_1_1.setVisibility(View.GONE);
					iv1.setBackgroundResource(R.drawable.lfd);
				}
			}
		});
		ll_2_0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ll_2==0){
					ll_2=1;
					ll_2_1.setVisibility(View.VISIBLE);
					iv2.setBackgroundResource(R.drawable.lfd_1);
				}else if(ll_2==1){
					ll_2=0;
					ll_2_1.setVisibility(View.GONE);
					iv2.setBackgroundResource(R.drawable.lfd);
				}
			}
		});

		//检查人员选择
		bt_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks slot 1 as the target and clears the department filter, so the popup's
				// first list covers every enforcement department.
				num = 1;
				szbm = "";
				showWindow(v, GetSql());
			}
		});
		bt_add1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				num = 2;
				szbm = "";
				showWindow(v, GetSql());
			}
		});

		//获取审核人选择的id
		rg_shr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Turns the checked button's child index into a row of shrList. This depends on
				// the group holding only the buttons built in setupView, in list order.
				int num = group.indexOfChild(group.findViewById(checkedId));
				shrId = shrList.get(num).get("userId");
			}
		});

		//获取审批人选择的id
		rg_spr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int num = group.indexOfChild(group.findViewById(checkedId));
				sprId = sprList.get(num).get("userId");
			}
		});

		//开始日期
		iv_ksrq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens on today's date. The chosen date goes back into the captured
				// Calendar and is written as yyyy-MM-dd. Calendar months count from 0 while the MM
				// pattern prints from 1.
				Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
								cal.set(year, monthOfYear, dayOfMonth);
								SimpleDateFormat format = new SimpleDateFormat(
										"yyyy-MM-dd");
								startdate.setText(format.format(cal
										.getTime()));
							}
						}, year, month, day);
				dpd.show();
			}
		});

		//开始时间
		iv_kssj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar cal = Calendar.getInstance();
				int hour = cal.get(Calendar.HOUR_OF_DAY);
				int minute = cal.get(Calendar.MINUTE);
				// Opens a 24-hour picker on the current time. onTimeSet zero-pads both parts, so
				// hour 9 and minute 5 become "09:05".
				TimePickerDialog tpd = new TimePickerDialog(getActivity(),
						new TimePickerDialog.OnTimeSetListener() {
							@Override
							public void onTimeSet(TimePicker view,
												  int hourOfDay, int minute) {
								String newhour,newmin;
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
								starttime.setText(newhour+ ":" + newmin);
							}
						}, hour, minute, true);
				tpd.show();
			}
		});

		//打开文书页面
		kjws1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The document page needs a stored record id. Until the first save it only shows a
				// toast; after that it passes sffc "0" with the record's id, state and unit.
				if(infoId.equals("")||infoId.equals("0")){
					Toast.makeText(getActivity(), "请先保存信息！", Toast.LENGTH_LONG).show();
				}else{
					Intent intent = new Intent(getActivity(),Mobile_Law_Enforcement_WenShu1_Activity.class);
					intent.putExtra("sffc", "0");
					intent.putExtra("infoId", infoId);
					intent.putExtra("state", state);
					intent.putExtra("dwmc", dwmc1);
					intent.putExtra("dwdm", dwdm);
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(
							R.anim.push_left_in, R.anim.push_left_out);
				}
			}
		});

		//审核日期
		iv_shrq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
								cal.set(year, monthOfYear, dayOfMonth);
								SimpleDateFormat format = new SimpleDateFormat(
										"yyyy-MM-dd");
								shrq.setText(format.format(cal
										.getTime()));
							}
						}, year, month, day);
				dpd.show();
			}
		});

		//审批日期
		iv_sprq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
								cal.set(year, monthOfYear, dayOfMonth);
								SimpleDateFormat format = new SimpleDateFormat(
										"yyyy-MM-dd");
								sprq.setText(format.format(cal
										.getTime()));
							}
						}, year, month, day);
				dpd.show();
			}
		});



		//保存
		btn_save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads and trims every form value. The two reads of shrq and sprq are discarded,
				// and save never writes review or approval dates.
				String t_ksrq = startdate.getText().toString().trim();
				String t_kssj = starttime.getText().toString().trim();
				String t_hcry1 = hcry1.getText().toString().trim();
				String t_zjbh1 = zjbh1.getText().toString().trim();
				String t_hcry2 = hcry2.getText().toString().trim();
				String t_zjbh2 = zjbh2.getText().toString().trim();
				String t_jcfs = jcfs.getText().toString().trim();
				String t_jcnr = jcnr.getText().toString().trim();
				shrq.getText().toString().trim();
				String t_shyj = shyj.getText().toString().trim();
				sprq.getText().toString().trim();
				String t_spyj = spyj.getText().toString().trim();

				// Adds seconds to the chosen time, so "09:05" becomes "<date> 09:05:00". The
				// checks that follow run in order (date, time, both inspectors, different
				// inspectors, both certificate numbers, method, content), and the first empty one
				// shows a toast and stops the save.
				String data1 = t_ksrq + " " + t_kssj+":00";

				//判空
				if(t_ksrq==null||t_ksrq.equals("")){
					Toast.makeText(getActivity(), "开始日期不能为空！", Toast.LENGTH_LONG).show();
				}else{
					if(t_kssj==null||t_kssj.equals("")){
						Toast.makeText(getActivity(), "开始时间不能为空！", Toast.LENGTH_LONG).show();
					}else{
						if(t_hcry1==null||t_hcry1.equals("")){
							Toast.makeText(getActivity(), "检查人员不能为空！", Toast.LENGTH_LONG).show();
						}else{
							if(t_hcry2==null||t_hcry2.equals("")){
								Toast.makeText(getActivity(), "检查人员不能为空！", Toast.LENGTH_LONG).show();
							}else{
								if(t_hcry1.equals(t_hcry2)){
									Toast.makeText(getActivity(), "两位检查人员不能相同！", Toast.LENGTH_LONG).show();
								}else{
									if(t_zjbh1==null||t_zjbh1.equals("")){
										Toast.makeText(getActivity(), "证件编号不能为空！", Toast.LENGTH_LONG).show();
									}else{
										if(t_zjbh2==null||t_zjbh2.equals("")){
											Toast.makeText(getActivity(), "证件编号不能为空！", Toast.LENGTH_LONG).show();
										}else{
											if(t_jcfs==null||t_jcfs.equals("")){
												Toast.makeText(getActivity(), "检查方式不能为空！", Toast.LENGTH_LONG).show();
											}else{
												if(t_jcnr==null||t_jcnr.equals("")){
													Toast.makeText(getActivity(), "检查内容不能为空！", Toast.LENGTH_LONG).show();
												}else{
													StringBuilder sb = new StringBuilder();
													// The insert fills unit code and name from the
													// intent, department, department code and user from
													// the application, and the rest from the form. It
													// fixes 提交结果 to '立案调查', 是否存在问题 to '0' and 当前处理环节 to
													// '检查登记'. Typed text passes through sqlText.
													if(infoId.equals("")||infoId.equals("0")){
														//证明是点击新增按钮进入的详情页面，保存为新增
														//获取最大Id
														sb.append("insert into 执法检查(");
														sb.append("[单位代码],[单位名称],[检查人员],[检查人员二],[方案检查时间],[检查部门],[部门代码],[检查方式] ,[检查内容],[检查对象类型],[人员证件号],[人员证件号二],[检查登记人员],[提交结果],方案审核人员,方案审批人员,检查时间,是否存在问题,[当前处理环节]");
														sb.append(")");
														sb.append(" values (");
														sb.append("'"+dwdm+"'" + ",");
														sb.append("'"+dwmc1+"'" + ",");
														sb.append("'"+sqlText(t_hcry1) + "',");
														sb.append("'"+sqlText(t_hcry2) + "',");
														sb.append("'"+sqlText(data1) + "',");
														sb.append("'"+department+ "',");
														sb.append("'"+bmdm + "',");
														sb.append("'"+sqlText(t_jcfs) + "',");
														sb.append("'"+sqlText(t_jcnr) + "',");
														sb.append("'"+type + "',");
														sb.append("'"+sqlText(t_zjbh1) + "',");
														sb.append("'"+sqlText(t_zjbh2) + "',");
														sb.append("'"+userId + "',");
														sb.append("'立案调查',");
														sb.append("'"+shrId + "',");
														sb.append("'"+sprId + "',");
														sb.append("'"+sqlText(data1) + "',");
														sb.append("'0',");
														sb.append("'检查登记')");
														// Appends a SQL Server IDENT_CURRENT query to the
														// same batch, asking for the last identity value
														// generated for 执法检查.
														sb.append("  select IDENT_CURRENT('执法检查')");
													}else{
														//证明是修改，保存为修改
														if(state!=null&&!state.equals("")&&!state.equals("未提交")){
															// For a record already in the workflow, save stores
															// only the current step's opinion: the review
															// opinion for "已提交未审核" and the approval opinion for
															// "已审核未审批". It returns early with a toast if that
															// opinion is empty.
															if(state.equals("已提交未审核")){
																if(t_shyj==null||t_shyj.equals("")){
																	Toast.makeText(getActivity(), "审核意见不能为空！", Toast.LENGTH_LONG).show();
																	return;
																}
																sb.append("update 执法检查 set 方案审核意见='"+sqlText(t_shyj)+"' where id='"+infoId+"'");
															}else if(state.equals("已审核未审批")){
																if(t_spyj==null||t_spyj.equals("")){
																	Toast.makeText(getActivity(), "审批意见不能为空！", Toast.LENGTH_LONG).show();
																	return;
																}
																sb.append("update 执法检查 set 方案审批意见='"+sqlText(t_spyj)+"' where id='"+infoId+"'");
															}
														}else{
															// An unsubmitted record lets save rewrite the plan
															// time, method, content and the chosen reviewer and
															// approver. Inspectors and certificate numbers are
															// not part of this update.
															sb.append("update 执法检查 set ");
															sb.append("方案检查时间='"+sqlText(data1)+"',");
															sb.append("检查方式='"+sqlText(t_jcfs)+"',");
															sb.append("检查内容='"+sqlText(t_jcnr)+"',");
															sb.append("方案审核人员='"+shrId+"',");
															sb.append("方案审批人员='"+sprId+"'");
															sb.append(" where ID='"+infoId+"'");
														}
													}

													// Whichever branch ran, the batch goes to getNumber
													// as a single string. Its numeric reply, once
													// parsed, decides between the failure and success
													// messages.
													String sql = sb.toString();
													System.out.println(">>>>>>sql="+sql);
													int returnNum = Integer.parseInt(Accident_Letters_Add_WebService.getNumber(sql, url));
													if(returnNum<1){
														IsEmptyTool.warnMessage(getActivity(), "保存失败！");
													}else{
														IsEmptyTool.warnMessage(getActivity(), "保存成功!");

														// Only a first save of a new record reaches the
														// lookup. It finds the stored row by recorder,
														// inspection time and unit name. The time gets
														// ".000" appended, so "<date> 09:05:00" is matched
														// as "<date> 09:05:00.000".
														if(infoId==null||infoId.equals("0")){
															//保存新增后，保存后显示提交按钮和删除按钮
															String sql01 =" 执法检查  where 检查登记人员='"+userId+"' and 检查时间='"+data1+".000"+"' and 单位名称='"+dwmc1+"'" ;
															// The lookup passes GetMaxId a FROM/WHERE fragment
															// and reads the "maxId" key of the first row. If it
															// finds the row, infoId is set and submit and delete
															// appear; if not, infoId keeps its old value.
															maxList  = WsGetThing.GetMaxId(sql01, url);
															System.out.println(">>>>>maxList=="+maxList);
															if(maxList != null && maxList.size()>0){
																infoId =  maxList.get(0).get("maxId");
																btn_submit.setVisibility(View.VISIBLE);
																btn_delete.setVisibility(View.VISIBLE);
																bt_add.setVisibility(View.GONE);
																bt_add1.setVisibility(View.GONE);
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
			}
		});

		//提交
		btn_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The real submission runs only when the positive button of this confirmation
				// dialog is tapped; the negative button just cancels it.
				AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
				dialog.create();
				dialog.setMessage("是否确认提交？");
				dialog.setTitle("温馨提示");
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				dialog.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Submit rereads every field because the form may have changed since the
						// last save. It also reads the review and approval dates, which save
						// ignores.
						String t_ksrq = startdate.getText().toString().trim();
						String t_kssj = starttime.getText().toString().trim();
						String t_hcry1 = hcry1.getText().toString().trim();
						String t_zjbh1 = zjbh1.getText().toString().trim();
						String t_hcry2 = hcry2.getText().toString().trim();
						String t_zjbh2 = zjbh2.getText().toString().trim();
						String t_jcfs = jcfs.getText().toString().trim();
						String t_jcnr = jcnr.getText().toString().trim();
						String t_shsj = shrq.getText().toString().trim();
						String t_shyj = shyj.getText().toString().trim();
						String t_spsj = sprq.getText().toString().trim();
						String t_spyj = spyj.getText().toString().trim();

						// Uses the same date, time and seconds join and the same check order as
						// save, and adds two more steps: a reviewer and an approver must both be
						// chosen.
						String data1 = t_ksrq + " " + t_kssj+":00";
						//判空
						if(t_ksrq==null||t_ksrq.equals("")){
							Toast.makeText(getActivity(), "开始日期不能为空！", Toast.LENGTH_LONG).show();
						}else{
							if(t_kssj==null||t_kssj.equals("")){
								Toast.makeText(getActivity(), "开始时间不能为空！", Toast.LENGTH_LONG).show();
							}else{
								if(t_hcry1==null||t_hcry1.equals("")){
									Toast.makeText(getActivity(), "检查人员不能为空！", Toast.LENGTH_LONG).show();
								}else{
									if(t_hcry2==null||t_hcry2.equals("")){
										Toast.makeText(getActivity(), "检查人员不能为空！", Toast.LENGTH_LONG).show();
									}else{

										if(t_hcry1.equals(t_hcry2)){
											Toast.makeText(getActivity(), "两位检查人员不能相同！", Toast.LENGTH_LONG).show();
										}else{
											if(t_zjbh1==null||t_zjbh1.equals("")){
												Toast.makeText(getActivity(), "证件编号不能为空！", Toast.LENGTH_LONG).show();
											}else{
												if(t_zjbh2==null||t_zjbh2.equals("")){
													Toast.makeText(getActivity(), "证件编号不能为空！", Toast.LENGTH_LONG).show();
												}else{
													if(t_jcfs==null||t_jcfs.equals("")){
														Toast.makeText(getActivity(), "检查方式不能为空！", Toast.LENGTH_LONG).show();
													}else{
														if(t_jcnr==null||t_jcnr.equals("")){
															Toast.makeText(getActivity(), "检查内容不能为空！", Toast.LENGTH_LONG).show();
														}else{
															if(shrId==null||shrId.equals("")){
																Toast.makeText(getActivity(), "请选择审核人！", Toast.LENGTH_LONG).show();
															}else{
																if(sprId==null||sprId.equals("")){
																	Toast.makeText(getActivity(), "请选择审批人！", Toast.LENGTH_LONG).show();
																}else{
																	//系统当前时间
																	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
																	// One timestamp in yyyy-MM-dd HH:mm:ss is taken here
																	// and reused as the submission time, the history
																	// row's arrival and handling times, and the to-do
																	// send date.
																	Date date = new Date(System.currentTimeMillis());
																	String now = sdf.format(date);
																	//判断提交
																	StringBuilder sb = new StringBuilder();
																	// "已提交未审核" needs a review date and opinion and
																	// stores both. "已审核未审批" does the same with the
																	// approval date and opinion. Missing values return
																	// with a toast before anything is sent.
																	if(state!=null&&!state.equals("")&&!state.equals("未提交")){
																		if(state.equals("已提交未审核")){
																			if(t_shsj==null||t_shsj.equals("")){
																				Toast.makeText(getActivity(), "审核时间不能为空！", Toast.LENGTH_LONG).show();
																				return;
																			}else{
																				if(t_shyj==null||t_shyj.equals("")){
																					Toast.makeText(getActivity(), "审核意见不能为空！", Toast.LENGTH_LONG).show();
																					return;
																				}else{
																					sb.append("update 执法检查 set 方案审核意见='"+sqlText(t_shyj)+"',方案审核时间='"+sqlText(t_shsj)+"' where id='"+infoId+"'");
																				}
																			}
																		}else if(state.equals("已审核未审批")){
																			if(t_spsj==null||t_spsj.equals("")){
																				Toast.makeText(getActivity(), "审批时间不能为空！", Toast.LENGTH_LONG).show();
																				return;
																			}else{
																				if(t_spyj==null||t_spyj.equals("")){
																					Toast.makeText(getActivity(), "审批意见不能为空！", Toast.LENGTH_LONG).show();
																					return;
																				}else{
																					sb.append("update 执法检查 set 方案审批意见='"+sqlText(t_spyj)+"',方案审批时间='"+sqlText(t_spsj)+"' where id='"+infoId+"'");
																				}
																			}
																		}
																	}else{

																		// The first submission copies the plan time into
																		// 检查时间 as well, stores the chosen reviewer and
																		// approver, and sets 方案是否提交 to '1' with the
																		// submission time.
																		sb.append("update 执法检查 set ");
																		sb.append("方案检查时间='"+sqlText(data1)+"',");
																		sb.append("检查时间='"+sqlText(data1)+"',");
																		sb.append("检查方式='"+sqlText(t_jcfs)+"',");
																		sb.append("检查内容='"+sqlText(t_jcnr)+"',");
																		sb.append("方案审核人员='"+shrId+"',");
																		sb.append("方案审批人员='"+sprId+"',");
																		sb.append("方案提交时间='"+now+"',");
																		sb.append("方案是否提交='1'");
																		sb.append(" where id='"+infoId+"'");

																		// In the same batch, a history row for this record
																		// is recorded as '已提交' at stage '检查方案登记', with the
																		// current user and the unit code.
																		sb.append("insert into 执法检查处理流程(");
																		sb.append("[主表ID],[业务类型],[到达时间],[处理时间],[处理人员],[处理结果],[单位代码],[许可环节]");
																		sb.append(")");
																		sb.append(" values (");
																		sb.append("'"+infoId+"',");
																		sb.append("'执法检查',");
																		sb.append("'"+now+"',");
																		sb.append("'"+now+"',");
																		sb.append("'"+userId+"',");
																		sb.append("'已提交',");
																		sb.append("'"+dwdm+"',");
																		sb.append("'检查方案登记')");
																	}

																	// To-do rows change only after the main batch
																	// reports a count of at least 1. If it fails, the
																	// record keeps its current step and no to-do row
																	// changes.
																	String sql = sb.toString();
																	int returnNum = Integer.parseInt(Accident_Letters_Add_WebService.getNumber(sql, url));
																	if (returnNum < 1) {
																		IsEmptyTool.warnMessage(getActivity(), "提交失败！");
																	} else {

																		//添加待办事项
																		StringBuilder sb1 = new StringBuilder();
																		// Each branch marks the open to-do items of the step
																		// just finished as handled (处理状态 '1') and inserts
																		// one new item with 处理状态 '0'. In the new item, 审核环节
																		// names the next step and 当前环节 the finished step.
																		if(state!=null&&!state.equals("")&&!state.equals("未提交")){
																			if(state.equals("已提交未审核")){

																				//更新审核待办事项
																				sb1.append(" update 执法检查待办事项 set ");
																				sb1.append(" 处理状态='1' ");
																				sb1.append(" where 执法检查表id='"+infoId+"' and  当前环节='方案审核';  ");

																				//增加审批待办事项
																				sb1.append(" insert into 执法检查待办事项(");
																				sb1.append("[执法检查表id],[发送人id],[收件人id],[发送日期],[处理状态],[审核环节],[当前环节]");
																				sb1.append(")");
																				sb1.append(" values (");
																				sb1.append("'"+infoId+"',");
																				sb1.append("'"+userId+"',");
																				sb1.append("'"+sprId+"',");
																				sb1.append("'"+now+"',");
																				sb1.append("'0',");
																				sb1.append("'方案审批',");
																				sb1.append("'方案审核'");
																				sb1.append(")");
																			}else if(state.equals("已审核未审批")){

																				//更新审批待办事项
																				sb1.append(" update 执法检查待办事项 set ");
																				sb1.append(" 处理状态='1' ");
																				sb1.append(" where 执法检查表id='"+infoId+"' and  当前环节='方案审批';  ");

																				//增加检查登记待办事项
																				sb1.append(" insert into 执法检查待办事项(");
																				sb1.append("[执法检查表id],[发送人id],[收件人id],[发送日期],[处理状态],[审核环节],[当前环节]");
																				sb1.append(")");
																				sb1.append(" values (");
																				sb1.append("'"+infoId+"',");
																				sb1.append("'"+userId+"',");
																				sb1.append("'"+sprId+"',");
																				sb1.append("'"+now+"',");
																				sb1.append("'0',");
																				sb1.append("'检查登记',");
																				sb1.append("'方案审批'");
																				sb1.append(")");
																			}
																		}else{
																			// When a plan is first submitted, the new to-do item
																			// goes to the chosen reviewer (shrId) for '方案审核'.
																			// The review and approval branches above address
																			// their items to sprId instead.
																			sb1.append(" update 执法检查待办事项 set ");
																			sb1.append(" 处理状态='1' ");
																			sb1.append(" where 执法检查表id='"+infoId+"' and  当前环节='新增执法检查方案';  ");

																			sb1.append(" insert into 执法检查待办事项(");
																			sb1.append("[执法检查表id],[发送人id],[收件人id],[发送日期],[处理状态],[审核环节],[当前环节]");
																			sb1.append(")");
																			sb1.append(" values (");
																			sb1.append("'"+infoId+"',");
																			sb1.append("'"+userId+"',");
																			sb1.append("'"+shrId+"',");
																			sb1.append("'"+now+"',");
																			sb1.append("'0',");
																			sb1.append("'方案审核',");
																			sb1.append("'新增执法检查方案'");
																			sb1.append(")");

																		}
																		// The screen closes with the right-slide animation
																		// only when both batches succeed. If the to-do batch
																		// fails, the screen stays open even though the main
																		// record was already updated.
																		int returnNum02 = Integer.parseInt(Accident_Letters_Add_WebService.getNumber(sb1.toString(), url));
																		if (returnNum02 < 1) {
																			IsEmptyTool.warnMessage(getActivity(), "待办事项提交失败！");
																		} else {
																			IsEmptyTool.warnMessage(getActivity(), "提交成功！");
																			// Leaves through the activity's back handling, so
																			// the previous list screen comes back.
																			getActivity().onBackPressed();
																			getActivity().overridePendingTransition(
																					R.anim.push_right_in, R.anim.push_right_out);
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
						}
					}
				});
				dialog.show();
			}
		});

		//删除
		btn_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//添加提示框
				AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
				dialog.create();
				dialog.setMessage("是否确认删除？");
				dialog.setTitle("温馨提示");
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				dialog.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Removes only the main 执法检查 row, matched by id.
						String sql = "delete from 执法检查   where id='"+infoId+"'";
						int returnNum = Integer.parseInt(Accident_Letters_Add_WebService.getNumber(sql, url));
						if(returnNum<1){
							IsEmptyTool.warnMessage(getActivity(), "删除失败！");
						}else{
							// Disables save after a successful delete so the screen cannot save
							// again while it closes.
							btn_save.setClickable(false);
							IsEmptyTool.warnMessage(getActivity(), "删除成功!");
							getActivity().onBackPressed();
							getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
						}
					}
				});
				dialog.show();
			}
		});
	}

	//拼接sql语句（查询执法人员）
	private String GetSql() {
		// Returns only the FROM/WHERE/ORDER part of a query; callers supply the column list. It
		// keeps users marked as enforcement staff in the user's area whose department is an
		// enforcement department. A non-empty szbm narrows this to one department code, and rows
		// are ordered by a.序号.
		String sql = "userinfo as a  left  join  dept as  b on a.部门代码 =b.部门代码  where 是否执法人员='1' and  所在区县='"+ areaId + "' and b.是否为执法部门 ='1' ";
		if (szbm != null && !szbm.equals("")) {
			sql += "and b.部门代码 ='" + szbm + "'";
		}
		sql += "  order by a.序号";
		return sql;
	}

	//单引号转义
	private static String sqlText(String s) {
		// Doubles each single quote so that typed text stays inside a quoted SQL literal; for
		// example a'b becomes a''b. A null input returns null.
		return s == null ? null : s.replace("'", "''");
	}

	//显示弹框（检查人员选择）
	private void showWindow(View parent,String sql) {
		//设置窗口的大小
		WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		// The popup spans the full display width and four fifths of its height, dividing before
		// multiplying: a height of 1920 gives 1920/5*4 = 1536.
		int xPos = windowManager.getDefaultDisplay().getWidth();
		int yPos = windowManager.getDefaultDisplay().getHeight()/5*4;
		//窗口布局
		LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Replaces the fragment's view field with the popup layout. Widgets were already bound in
		// setupView, so they keep working.
		view = inflater.inflate(R.layout.mobile_prople_list, null);
		popupWindow = new PopupWindow(view, xPos, yPos);
		//获取弹框下面控件
		infoview = (ListView) view.findViewById(R.id.file_send_listview);
		Button bt_serach = (Button) view.findViewById(R.id.bt_search);
		Spinner sp_bmlb = (Spinner) view.findViewById(R.id.sp_bmlb);
		//加载部门名称的下拉框
		bmlbList = WsGetPeople.getBMLB(areaId,url);
		// Spinner entry 0 is "全部部门", so spinner position p matches bmlbList row p-1. With no
		// departments, only a toast is shown and the popup stays hidden.
		if (bmlbList != null && bmlbList.size()>0 ) {
			String[] s1 = new String[bmlbList.size()+1];
			s1[0] = "全部部门";
			for (int i = 0; i < bmlbList.size(); i++) {
				s1[i+1] = bmlbList.get(i).get("name").trim();
			}
			sp_bmlb.setPrompt("所在部门");
			bmlbAdapter = new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item, s1);
			bmlbAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_bmlb.setAdapter(bmlbAdapter);
			sp_bmlb.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent,
										   View view, int position, long id) {
					//获取选中的部门代码
					if(position>0){
						// Picking a department only records its code; the list refreshes when the
						// search button is tapped.
						szbm = bmlbList.get(position-1).get("code");
					}else{
						szbm = "";
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
			//显示部门下拉框
			sp_bmlb.setVisibility(View.VISIBLE);
			//获取人员信息
			infolist = AddressWebService.getAdressList("a.UserId, a.UserName, a.执法证号,a.序号,b.部门列表 as Department", sql,url);
			//如果获取的list不为空或长度大于0
			if (infolist != null && infolist.size()>0) {
				// The first list comes from the sql argument, which the add buttons built while
				// szbm was "", so it shows staff from every department.
				infoAdapter = new Select_ZhiFa_People_adapter(getActivity(), infolist, infoview);
				infoview.setAdapter(infoAdapter);
				infoAdapter.notifyDataSetChanged();
			}
			bt_serach.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Search queries again through GetSql, which now includes the chosen
					// department, and rebuilds the adapter. If the new list is empty or null, it
					// pushes that result into any existing adapter and warns that the department
					// has no staff or the network failed.
					infolist.clear();
					infolist = AddressWebService.getAdressList("a.userid, a.UserName, a.执法证号,a.序号,b.部门列表 as Department", GetSql(),url);
					//如果获取的list不为空或长度大于0
					if (infolist != null && infolist.size()>0) {
						infoAdapter = new Select_ZhiFa_People_adapter(getActivity(), infolist, infoview);
						infoview.setAdapter(infoAdapter);
						infoAdapter.changeData(infolist);
						infoAdapter.notifyDataSetChanged();
					} else {
						if (infoAdapter != null) {
							infoAdapter.changeData(infolist);
							infoAdapter.notifyDataSetChanged();
						}
						IsEmptyTool.warnMessage(getActivity(), "该部门下无人员或网络异常！");
					}
				}
			});
			// Makes the popup focusable and dismissable by touches outside it, then shows it 150
			// pixels down from the top-left corner of the window.
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 150);
			//给弹框添加事件
			infoview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

					// Copies the tapped row's "name" and "zjbh" into the inspector and certificate
					// fields of the slot chosen by num, then closes the popup.
					if(num==1){
						hcry1.setText(infolist.get(arg2).get("name"));
						zjbh1.setText(infolist.get(arg2).get("zjbh"));
					}else if(num==2){
						hcry2.setText(infolist.get(arg2).get("name"));
						zjbh2.setText(infolist.get(arg2).get("zjbh"));
					}
					popupWindow.dismiss();
				}
			});
		} else {
			// Reached when the department list is empty or null. popupWindow was created above but
			// is never shown in this case.
			Toast.makeText(getActivity(), "没有可以选择的检查人员", Toast.LENGTH_LONG).show();
		}
	}


	//获取单位基本信息
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		/**
		 * Runs on the UI thread after the background fetch. It copies the first row's unit name,
		 * address, representative, contacts, phones and industry fields, and leaves the labels
		 * unchanged when the result is null or empty.
		 */
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			list = result;
			if(list!=null&&list.size()>0){
				dwmc.setText(list.get(0).get("dwmc"));
				zcdz.setText(list.get(0).get("address"));
				fddbr.setText(list.get(0).get("fddbr"));
				phone1.setText(list.get(0).get("phone1"));
				dwfzr.setText(list.get(0).get("dwfzr"));
				phone2.setText(list.get(0).get("phone2"));
				zhy.setText(list.get(0).get("zhy"));
				fhy.setText(list.get(0).get("fhy"));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// Looks up the unit's details by the name and code that came with the intent.
			List<HashMap<String, String>> list01 = Mobile_Law_Enforcement_WebService.getCompanyInfo(dwmc1,dwdm,url);
			return list01;
		}
	}

	//获取详细信息
	class MyTask3 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			list1 = result;
			if(list1!=null&&list1.size()>0){
				jcbm.setText(list1.get(0).get("jcbm"));
				// "start" is expected to look like "yyyy-MM-dd HH:mm..." and is split only when it
				// has at least 16 characters. For "<date> 09:05:00", characters 0-9 give the date
				// and 11-15 give "09:05".
				if(list1.get(0).get("start").length()>=16){
					startdate.setText(list1.get(0).get("start").substring(0,10));
					starttime.setText(list1.get(0).get("start").substring(11,16));
				}
				hcry1.setText(list1.get(0).get("jcry1"));
				zjbh1.setText(list1.get(0).get("ryzjh1"));
				hcry2.setText(list1.get(0).get("jcry2"));
				zjbh2.setText(list1.get(0).get("ryzjh2"));
				jcfs.setText(list1.get(0).get("jcfs"));
				jcnr.setText(list1.get(0).get("jcnr"));
				shr.setText(list1.get(0).get("shry"));
				shrq.setText(list1.get(0).get("shsj"));
				shyj.setText(list1.get(0).get("shyj"));
				spr.setText(list1.get(0).get("spry"));
				sprq.setText(list1.get(0).get("spsj"));
				spyj.setText(list1.get(0).get("spyj"));

				// Checks the radio whose label equals the stored reviewer name. Matching is by
				// display name, and index i is valid because rb_shr was built from the same
				// shrList. Checking a radio also fires the group listener, which sets shrId.
				for(int i=0;i<shrList.size();i++){
					String lgid1 = shrList.get(i).get("username");
					if(list1.get(0).get("shry").equals(lgid1)){
						rb_shr[i].setChecked(true);
					}
				}
				for(int i=0;i<sprList.size();i++){
					String lgid1 = sprList.get(i).get("username");
					if(list1.get(0).get("spry").equals(lgid1)){
						rb_spr[i].setChecked(true);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// Loads the record by infoId, using R.string.database as the database name rather than
			// the lianbiao name used for the reviewer and approver lists.
			List<HashMap<String, String>> list01 = Mobile_Law_Enforcement_Check_WebService.getCheckInfo(getString(R.string.database),infoId,url);
			return list01;
		}
	}

}
