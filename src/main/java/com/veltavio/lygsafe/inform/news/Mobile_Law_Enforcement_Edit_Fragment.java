/*
 * Shows and edits one enforcement inspection record for one unit. On open it loads the unit's
 * details and, when a record id is passed in, the saved record, then lets the user fill in times,
 * two inspectors, findings and a legal basis chosen from category and clause popups. Save inserts
 * or updates the row by building SQL text and sending it through a web service call. Submit
 * rewrites status columns, adds a processing-flow row and, for the investigation outcome, creates
 * to-do rows for users found by role; a later review section is then saved or submitted on its
 * own. Intent extras infoId and sftj decide which buttons and sections appear, and fields such as
 * infoId, sfczwt, clyj, dlbh and xlbh are shared between the listeners and the SQL builders.
 */
package com.veltavio.lygsafe.inform.news;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.inform.dao.Accident_Letters_Add_WebService;
import com.veltavio.lygsafe.inform.dao.DateTool;
import com.veltavio.lygsafe.inform.dao.Mobile_Law_Enforcement_WebService;
import com.veltavio.lygsafe.inform.dao.Select_ZhiFa_People_adapter;
import com.veltavio.lygsafe.inform.dao.WsGetPeople;
import com.veltavio.lygsafe.inform.dao.WsGetThing;
import com.veltavio.lygsafe.inform.dao.XZCFDL_Adapter;
import com.veltavio.lygsafe.inform.dao.XZCFXL_Adapter;
import com.veltavio.lygsafe.officalOA.dao.AddressWebService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

// 移动执法新增及修改界面
public class Mobile_Law_Enforcement_Edit_Fragment extends Fragment
{
	/**
	 * Holds the inflated fragment layout; each popup method also assigns its own inflated popup
	 * layout to this same field.
	 */
	private View view;
	/**
	 * Record id of the inspection; an empty string or "0" marks a new, unsaved record, and save
	 * replaces it with the looked-up id after the first successful insert.
	 */
	private String infoId="";
	/**
	 * dwmc1 and dwdm come from the intent and identify the inspected unit; department, userId,
	 * areaId and bmdm come from MyApplication; szbm is the department filter used by the inspector
	 * picker query.
	 */
	private String dwmc1,dwdm,department,userId,areaId,szbm,bmdm;
	private String url;
	private List<HashMap<String,String>> list;
	private List<HashMap<String,String>> list1;
	private TextView dwmc,zcdz,fddbr,phone1,dwfzr,phone2,zhy,fhy,jcbm;
	private TextView kjws1,kjws2,czwt,fjzl,tv_cfdl,tv_cfxl,tv_cfnr;
	private RadioButton rb_yes,rb_no,rb_la,rb_bcl,rb_yj;
	private RadioGroup rg_sfczwt,rg_clyj;
	/**
	 * sfczwt holds the text of the checked radio button, starting as "否", and both validation and
	 * the SQL branches compare it to "是" and "否" literally; sftj is "0" before submit and "1"
	 * after.
	 */
	private String sfczwt="否",sftj="";
	private EditText startdate,starttime,enddate,endtime,fcrq,fcsj;
	private EditText fcyj,hcry1,zjbh1,hcry2,zjbh2,jccs,jcqkgs;
	/**
	 * One popup each for the inspector picker, the penalty category list and the penalty clause
	 * list.
	 */
	private PopupWindow popupWindow,popupWindow1,popupWindow2;
	private Select_ZhiFa_People_adapter infoAdapter;
	private XZCFDL_Adapter adapter3;
	private XZCFXL_Adapter adapter4;
	private List<HashMap<String, String>> infolist;
	private ListView infoview;
	private MyApplication myApplication;
	private Button bt_add,bt_add1,bt_select,bt_select1,btn_save,btn_submit,btn_delete,btn_fcsave,btn_fcsubmit;
	private LinearLayout ll_1_0,ll_1_1,ll_2_0,ll_2_1,ll_3_0,ll_3_1,ll_sfczwt,ll_xzwt,ll_fjzl;
	private ImageView iv1,iv2,iv3,iv_ksrq,iv_kssj,iv_jsrq,iv_jssj,iv_fcrq,iv_fcsj;
	/**
	 * Open flags for the three collapsible sections, 1 meaning expanded; section two starts
	 * flagged open, the other two closed, and the header listeners flip these in step with the
	 * arrow icons.
	 */
	private int ll_1=0,ll_2=1,ll_3=0;
	/**
	 * Text of the checked outcome button, one of three values; it stays null until a button is
	 * checked, which the save and submit checks guard against.
	 */
	private String clyj;
	/**
	 * Set to 1 or 2 by bt_add and bt_add1 and read when a person is picked, to choose which
	 * inspector name and ID-number pair is filled.
	 */
	private int num;
	private ArrayAdapter<String> bmlbAdapter;
	/**
	 * list3 and list4 back the category and clause popups; the other lists hold the results of
	 * single web service lookups made by the listeners.
	 */
	private List<HashMap<String,String>> list3=new ArrayList<HashMap<String,String>>();
	private List<HashMap<String,String>> list4=new ArrayList<HashMap<String,String>>();
	private List<HashMap<String,String>> maxList=new ArrayList<HashMap<String, String>>();
	private List<HashMap<String,String>> bmlbList=new ArrayList<HashMap<String,String>>();
	private List<HashMap<String,String>> wtList=new ArrayList<HashMap<String,String>>();
	private List<HashMap<String,String>> fjzlList=new ArrayList<HashMap<String,String>>();
	private List<HashMap<String,String>> zgwtList=new ArrayList<HashMap<String,String>>();
	private List<HashMap<String,String>> lablList=new ArrayList<HashMap<String,String>>();
	private List<HashMap<String,String>> dxfsList = new ArrayList<HashMap<String,String>>();
	/**
	 * dl and xl are the search texts for the category and clause lists; dlbh and dlmc are the code
	 * and name of the chosen category, xlbh and xlmc those of the chosen clause.
	 */
	private String dl="",xl="",dlbh,xlbh,dlmc,xlmc;
	/**
	 * Rows last picked in the category and clause popups, -1 when none; picking the same row again
	 * leaves every field as it is.
	 */
	private int posi1=-1,posi2=-1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// setupView must run before addListener because the listeners capture the views it looks
		// up.
		view = inflater.inflate(R.layout.mobile_law_enforcement_edit, container,false);
		setupView();
		addListener();
		// 开启线程获取该行政单位的信息
		new MyTask2().execute();
		return view;
	}
	
	/**
	 * Reads the intent extras and the app-wide user data, binds every view, then arranges buttons
	 * and sections for one of three modes: new record, saved but not submitted (sftj "0"), and
	 * submitted (sftj "1").
	 */
	private void setupView()
	{
		Intent intent  =  getActivity().getIntent();
		infoId = intent.getStringExtra("infoId");
		sftj = intent.getStringExtra("sftj");
		dwmc1 = intent.getStringExtra("dwmc");
		dwdm = intent.getStringExtra("dwdm");
		
		// Base address passed to every web service call in this class.
		url  =  this.getResources().getString(R.string.url);
		myApplication = (MyApplication) getActivity().getApplication();
		areaId = myApplication.getAreaId();
		userId = myApplication.getUserId_2();
		department = myApplication.getDepartment();
		bmdm = myApplication.getBmdm();
		
		ll_1_0 = (LinearLayout) view.findViewById(R.id.ll_1_0);
		ll_1_1 = (LinearLayout) view.findViewById(R.id.ll_1_1);
		ll_2_0 = (LinearLayout) view.findViewById(R.id.ll_2_0);
		ll_2_1 = (LinearLayout) view.findViewById(R.id.ll_2_1);
		ll_3_0 = (LinearLayout) view.findViewById(R.id.ll_3_0);
		ll_3_1 = (LinearLayout) view.findViewById(R.id.ll_3_1);
		ll_sfczwt = (LinearLayout) view.findViewById(R.id.ll_sfczwt);
		ll_xzwt = (LinearLayout) view.findViewById(R.id.ll_xzwt);
		ll_fjzl = (LinearLayout) view.findViewById(R.id.ll_fjzl);
		iv1 = (ImageView) view.findViewById(R.id.iv1);
		iv2 = (ImageView) view.findViewById(R.id.iv2);
		iv3 = (ImageView) view.findViewById(R.id.iv3);
		dwmc = (TextView) view.findViewById(R.id.dwmc);
		zcdz = (TextView) view.findViewById(R.id.zcdz);
		fddbr = (TextView) view.findViewById(R.id.fddbr);
		phone1 = (TextView) view.findViewById(R.id.phone1);
		dwfzr = (TextView) view.findViewById(R.id.dwfzr);
		phone2 = (TextView) view.findViewById(R.id.phone2);
		zhy = (TextView) view.findViewById(R.id.zhy);
		fhy = (TextView) view.findViewById(R.id.fhy);
		rg_sfczwt = (RadioGroup) view.findViewById(R.id.rg_sfczwt);
		rb_yes = (RadioButton) view.findViewById(R.id.rb_yes);
		rb_no = (RadioButton) view.findViewById(R.id.rb_no);
		rg_clyj = (RadioGroup) view.findViewById(R.id.rg_clyj);
		rb_la = (RadioButton) view.findViewById(R.id.rb_la);
		rb_bcl = (RadioButton) view.findViewById(R.id.rb_bcl);
		rb_yj = (RadioButton) view.findViewById(R.id.rb_yj);
		btn_save = (Button) view.findViewById(R.id.btn_save);
		btn_submit = (Button) view.findViewById(R.id.btn_submit);
		btn_delete = (Button) view.findViewById(R.id.btn_delete);
		btn_fcsave = (Button) view.findViewById(R.id.btn_fcsave);
		btn_fcsubmit = (Button) view.findViewById(R.id.btn_fcsubmit);
		bt_add = (Button) view.findViewById(R.id.bt_add);
		bt_add1 = (Button) view.findViewById(R.id.bt_add1);
		jcbm = (TextView) view.findViewById(R.id.jcbm);
		startdate = (EditText) view.findViewById(R.id.startdate);
		starttime = (EditText) view.findViewById(R.id.starttime);
		enddate = (EditText) view.findViewById(R.id.enddate);
		endtime = (EditText) view.findViewById(R.id.endtime);
		fcrq = (EditText) view.findViewById(R.id.fcrq);
		fcsj = (EditText) view.findViewById(R.id.fcsj);
		fcyj = (EditText) view.findViewById(R.id.fcyj);
		iv_ksrq = (ImageView) view.findViewById(R.id.iv_ksrq);
		iv_kssj = (ImageView) view.findViewById(R.id.iv_kssj);
		iv_jsrq = (ImageView) view.findViewById(R.id.iv_jsrq);
		iv_jssj = (ImageView) view.findViewById(R.id.iv_jssj);
		iv_fcrq = (ImageView) view.findViewById(R.id.iv_fcrq);
		iv_fcsj = (ImageView) view.findViewById(R.id.iv_fcsj);
		kjws1 = (TextView) view.findViewById(R.id.kjws1);
		kjws2 = (TextView) view.findViewById(R.id.kjws2);
		czwt = (TextView) view.findViewById(R.id.czwt);
		fjzl = (TextView) view.findViewById(R.id.fjzl);
		hcry1 = (EditText) view.findViewById(R.id.hcry1);
		zjbh1 = (EditText) view.findViewById(R.id.zjbh1);
		hcry2 = (EditText) view.findViewById(R.id.hcry2);
		zjbh2 = (EditText) view.findViewById(R.id.zjbh2);
		jccs = (EditText) view.findViewById(R.id.jccs);
		jcqkgs = (EditText) view.findViewById(R.id.jcqkgs);
		tv_cfdl = (TextView) view.findViewById(R.id.tv_cfdl);
		tv_cfxl = (TextView) view.findViewById(R.id.tv_cfxl);
		tv_cfnr = (TextView) view.findViewById(R.id.tv_cfnr);
		bt_select = (Button) view.findViewById(R.id.bt_select);
		bt_select1 = (Button) view.findViewById(R.id.bt_select1);
		// A new record shows only save and the inspector add buttons; submit, delete, the review
		// section, the problem link and the attachment link stay hidden until the first save.
		if(infoId.equals("")||infoId.equals("0"))
		{//新增时，初始化界面
			jcbm.setText(department);
			btn_submit.setVisibility(View.GONE);
			btn_delete.setVisibility(View.GONE);
			btn_fcsave.setVisibility(View.GONE);
			btn_fcsubmit.setVisibility(View.GONE);
			ll_3_0.setVisibility(View.GONE);
			ll_3_1.setVisibility(View.GONE);
			ll_xzwt.setVisibility(View.GONE);
			ll_fjzl.setVisibility(View.GONE);
		}
		else
		{//编辑页面，初始化界面
			// 开启线程获取该记录的信息
			new MyTask3().execute();
			// Inspectors of a saved record cannot be re-picked, so both add buttons are hidden.
			bt_add.setVisibility(View.GONE);
			bt_add1.setVisibility(View.GONE);
			if(sftj.equals("0"))
			{//未提交状态
				btn_fcsave.setVisibility(View.GONE);
				btn_fcsubmit.setVisibility(View.GONE);
				ll_3_0.setVisibility(View.GONE);
				ll_3_1.setVisibility(View.GONE);
			}
			else if(sftj.equals("1"))
			{//已提交状态
				btn_save.setVisibility(View.GONE);
				btn_submit.setVisibility(View.GONE);
				btn_delete.setVisibility(View.GONE);
				bt_select.setVisibility(View.GONE);
				bt_select1.setVisibility(View.GONE);
				iv2.setBackgroundResource(R.drawable.lfd);
				ll_2_1.setVisibility(View.GONE);
				ll_2=0;
				iv3.setBackgroundResource(R.drawable.lfd_1);
				ll_3=1;
				ll_3_0.setVisibility(View.VISIBLE);
				ll_3_1.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Registers every click and selection handler; each handler reads the current view contents
	 * and the shared fields at the moment it runs, not when it is registered.
	 */
	private void addListener()
	{
		ll_1_0.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// Each header click flips its flag between 0 and 1, shows or hides the matching
				// body and swaps the arrow icon to match.
				if(ll_1==0)
				{
					ll_1=1;
					ll_1_1.setVisibility(View.VISIBLE);
					iv1.setBackgroundResource(R.drawable.lfd_1);
				}
				else if(ll_1==1)
				{
					ll_1=0;
					ll_1_1.setVisibility(View.GONE);
					iv1.setBackgroundResource(R.drawable.lfd);
				}
			}
		});
		ll_2_0.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				if(ll_2==0)
				{
					ll_2=1;
					ll_2_1.setVisibility(View.VISIBLE);
					iv2.setBackgroundResource(R.drawable.lfd_1);
				}
				else if(ll_2==1)
				{
					ll_2=0;
					ll_2_1.setVisibility(View.GONE);
					iv2.setBackgroundResource(R.drawable.lfd);
				}
			}
		});
		ll_3_0.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				if(ll_3==0)
				{
					ll_3=1;
					ll_3_1.setVisibility(View.VISIBLE);
					iv3.setBackgroundResource(R.drawable.lfd_1);
				}
				else if(ll_3==1)
				{
					ll_3=0;
					ll_3_1.setVisibility(View.GONE);
					iv3.setBackgroundResource(R.drawable.lfd);
				}
			}
		});
		rg_sfczwt.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Only "是" shows the problem block; the stored text is what later decides the 0 or
				// 1 written to 是否存在问题.
				if(rb_yes.getId()==checkedId)
				{
					sfczwt = rb_yes.getText().toString(); // 是
					ll_sfczwt.setVisibility(View.VISIBLE);
				}
				else if(rb_no.getId()==checkedId)
				{
					sfczwt = rb_no.getText().toString(); // 否
					ll_sfczwt.setVisibility(View.GONE);
				}
			}
		});
		rg_clyj.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// The checked text is stored as it is, and save and submit compare it with the
				// same three literals to choose result and status columns.
				if(rb_la.getId()==checkedId)
				{
					clyj = rb_la.getText().toString(); // 立案调查
				}
				else if(rb_bcl.getId()==checkedId)
				{
					clyj = rb_bcl.getText().toString(); // 不处理
				}
				else if(rb_yj.getId()==checkedId)
				{
					clyj = rb_yj.getText().toString(); // 移交
				}
			}
		});
		iv_ksrq.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// The dialog opens on today; DatePicker months are zero-based like Calendar's, so
				// the callback values go straight into cal.set, and the date is written back as
				// yyyy-MM-dd.
				Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),new OnDateSetListener(){
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth)
					{
						cal.set(year, monthOfYear, dayOfMonth);
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
						startdate.setText(format.format(cal.getTime()));		
					}				
				}, year, month, day);
				dpd.show();
			}
		});	
		// Same picker as above, writing the end date field.
		iv_jsrq.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),new OnDateSetListener(){
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth)
					{
						cal.set(year, monthOfYear, dayOfMonth);
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
						enddate.setText(format.format(cal.getTime()));		
					}				
				}, year, month, day);
				dpd.show();
			}
		});	
		// Same picker again, writing the review date field.
		iv_fcrq.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),new OnDateSetListener(){
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth)
					{
						cal.set(year, monthOfYear, dayOfMonth);
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
						fcrq.setText(format.format(cal.getTime()));		
					}				
				}, year, month, day);
				dpd.show();
			}
		});	
		
		iv_kssj.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// Opens in 24-hour mode on the current time; the callback zero-pads both parts, so
				// 9:05 becomes "09:05", the HH:mm form that save later extends with ":00".
				Calendar cal = Calendar.getInstance();
				int hour = cal.get(Calendar.HOUR_OF_DAY);
				int minute = cal.get(Calendar.MINUTE);
				TimePickerDialog tpd = new TimePickerDialog(getActivity(),
				new OnTimeSetListener()
				{
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute)
					{
						String newhour,newmin;
						if(hourOfDay<10)
						{
							newhour = "0"+hourOfDay;
						}
						else
						{
							newhour = ""+hourOfDay;
						}
						if(minute<10)
						{
							newmin = "0"+minute;
						}
						else
						{
							newmin = ""+minute;
						}
						starttime.setText(newhour+":"+newmin);
					}
				}, hour, minute, true);
				tpd.show();	
			}
		});
		
		// Same time picker, writing the end time field.
		iv_jssj.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				Calendar cal = Calendar.getInstance();
				int hour = cal.get(Calendar.HOUR_OF_DAY);
				int minute = cal.get(Calendar.MINUTE);
				TimePickerDialog tpd = new TimePickerDialog(getActivity(),
				new OnTimeSetListener()
				{
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute)
					{
						String newhour,newmin;
						if(hourOfDay<10)
						{
							newhour = "0"+hourOfDay;
						}
						else
						{
							newhour = ""+hourOfDay;
						}
						if(minute<10)
						{
							newmin = "0"+minute;
						}
						else
						{
							newmin = ""+minute;
						}
						endtime.setText(newhour+":"+newmin);
					}
				}, hour, minute, true);
				tpd.show();	
			}
		});
		
		// Same time picker, writing the review time field.
		iv_fcsj.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				Calendar cal = Calendar.getInstance();
				int hour = cal.get(Calendar.HOUR_OF_DAY);
				int minute = cal.get(Calendar.MINUTE);
				TimePickerDialog tpd = new TimePickerDialog(getActivity(),
				new OnTimeSetListener()
				{
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute)
					{
						String newhour,newmin;
						if(hourOfDay<10)
						{
							newhour = "0"+hourOfDay;
						}
						else
						{
							newhour = ""+hourOfDay;
						}
						if(minute<10)
						{
							newmin = "0"+minute;
						}
						else
						{
							newmin = ""+minute;
						}
						fcsj.setText(newhour+":"+newmin);
					}
				}, hour, minute, true);
				tpd.show();	
			}
		});
		bt_add.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// num 1 targets the first inspector; szbm is cleared so the list opens on all
				// departments regardless of the last filter chosen.
				num=1;
				szbm="";
				showWindow(v,GetSql());
			}
		});
		bt_add1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// num 2 targets the second inspector, again starting with no department filter.
				num=2;
				szbm="";
				showWindow(v,GetSql());
			}
		});
		
		kjws1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// The document screen needs a saved record id, so an unsaved record only shows a
				// toast; kjws1 passes sffc "0" and kjws2 passes "1", each with the record id and
				// unit identity.
				if(infoId.equals("")||infoId.equals("0"))
				{
					Toast.makeText(getActivity(), "请先保存信息！", Toast.LENGTH_LONG).show();
				}
				else
				{
					Intent intent = new Intent(getActivity(),Mobile_Law_Enforcement_WenShu_Activity.class);
					intent.putExtra("sffc", "0");
					intent.putExtra("infoId", infoId);
					intent.putExtra("dwmc", dwmc1);
					intent.putExtra("dwdm", dwdm);
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			}
		});
		
		kjws2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				if(infoId.equals("")||infoId.equals("0"))
				{
					Toast.makeText(getActivity(), "请先保存信息！", Toast.LENGTH_LONG).show();
				}
				else
				{
					Intent intent = new Intent(getActivity(),Mobile_Law_Enforcement_WenShu_Activity.class);
					intent.putExtra("sffc", "1");
					intent.putExtra("infoId", infoId);
					intent.putExtra("dwmc", dwmc1);
					intent.putExtra("dwdm", dwdm);
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}	
			}
		});
		
		czwt.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// The problem screen is keyed by the record id, so it opens only after the first
				// save.
				if(infoId.equals("")||infoId.equals("0"))
				{
					Toast.makeText(getActivity(), "请先保存信息！", Toast.LENGTH_LONG).show();
				}
				else
				{
					Intent intent = new Intent(getActivity(),Mobile_Law_Enforcement_WenTi_Activity.class);
					intent.putExtra("infoId", infoId);
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			}
		});
		
		fjzl.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// Fetches the attachment rows on the click and opens the attachment screen only
				// when at least one row comes back.
				fjzlList = Mobile_Law_Enforcement_WebService.getFuJianInfo(infoId, url);
				if(fjzlList.size()<=0){
					Toast.makeText(getActivity(), "该信息下无附件资料！", Toast.LENGTH_LONG).show();
				}else{
					Intent intent = new Intent(getActivity(),Mobile_Law_Enforcement_FuJian_Activity.class);
					intent.putExtra("infoId", infoId);
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			}
		});
		bt_select.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// Clears the category search text so the popup opens with the unfiltered list.
				dl="";
				list3 = Mobile_Law_Enforcement_WebService.getCFDLInfo(url,dl);
				showWindow1(v);
			}
		});
		bt_select1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// The clause list is filtered by dlbh, which is set by a category pick in
				// showWindow1 or restored by MyTask3 for a saved record.
				xl="";
				list4 = Mobile_Law_Enforcement_WebService.getCFXLInfo(dlbh,url,xl);
				showWindow2(v);
			}
		});
		
		btn_delete.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// Deletion happens only in the positive button callback; the negative button just
				// cancels the dialog.
				AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
				dialog.create();
				dialog.setMessage("是否确认删除？");
				dialog.setTitle("温馨提示");
				dialog.setNegativeButton("取消",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.cancel();
							}
						}
				);
				dialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								String sql = "delete from 执法检查   where id='"+infoId+"'";
								// The service reply is parsed as an integer and anything below 1
								// counts as failure; a non-numeric reply makes Integer.parseInt
								// throw NumberFormatException.
								int returnNum = Integer.parseInt(Accident_Letters_Add_WebService.getNumber(sql, url));
								if(returnNum<1)
								{
									IsEmptyTool.warnMessage(getActivity(), "删除失败！");
								}
								else
								{
									// After a successful delete the save button is made
									// unclickable and the screen goes back with a right-slide
									// animation.
									btn_save.setClickable(false);
									IsEmptyTool.warnMessage(getActivity(), "删除成功!");
									getActivity().onBackPressed();
									getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
								}		
							}
						}
				);
				dialog.show();
			}
		});
		
		btn_save.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// All inputs are read and trimmed first, then checked in a fixed order, so only
				// the first failing rule's message is shown.
				String t_ksrq = startdate.getText().toString().trim();
				String t_jsrq = enddate.getText().toString().trim();
				String t_kssj = starttime.getText().toString().trim();
				String t_jssj = endtime.getText().toString().trim();
				String t_hcry1 = hcry1.getText().toString().trim();
				String t_zjbh1 = zjbh1.getText().toString().trim();
				String t_hcry2 = hcry2.getText().toString().trim();
				String t_zjbh2 = zjbh2.getText().toString().trim();
				String t_jccs = jccs.getText().toString().trim();
				String t_jcqkgs = jcqkgs.getText().toString().trim();
				String t_cfnr = tv_cfnr.getText().toString().trim();
				//验证输入内容
				if(t_ksrq==null||t_ksrq.equals(""))
				{
					Toast.makeText(getActivity(), "开始日期不能为空！", Toast.LENGTH_LONG).show();
				}
				else if(t_kssj==null||t_kssj.equals(""))
				{
					Toast.makeText(getActivity(), "开始时间不能为空！", Toast.LENGTH_LONG).show();
				}
				else if(t_jsrq==null||t_jsrq.equals(""))
				{
					Toast.makeText(getActivity(), "结束日期不能为空！", Toast.LENGTH_LONG).show();
				}
				else if(t_jssj==null||t_jssj.equals(""))
				{
					Toast.makeText(getActivity(), "结束日期不能为空！", Toast.LENGTH_LONG).show();
				}
				else
				{
					// Date and time are joined into "yyyy-MM-dd HH:mm:ss"; for example, a start of
					// 09:00 and an end of 08:30 on the same day give a negative duration, and
					// equal values give 0, and both are rejected.
					String data1 = t_ksrq+" "+t_kssj+":00";
					String data2 = t_jsrq+" "+t_jssj+":00";	
					Date d1 = DateTool.StringToDate(data1,"yyyy-MM-dd HH:mm:ss");
					Date d2 = DateTool.StringToDate(data2,"yyyy-MM-dd HH:mm:ss");
					long duration = d2.getTime()-d1.getTime();
					if(duration<=0)
					{
						Toast.makeText(getActivity(), "检查结束时间要大于开始时间!", Toast.LENGTH_LONG).show();
					}
					else if(t_hcry1==null||t_hcry1.equals(""))
					{
						Toast.makeText(getActivity(), "检查人员不能为空！", Toast.LENGTH_LONG).show();
					}
					else if(t_hcry2==null||t_hcry2.equals(""))
					{
						Toast.makeText(getActivity(), "检查人员不能为空！", Toast.LENGTH_LONG).show();
					}
					else if(t_hcry1.equals(t_hcry2))
					{
						Toast.makeText(getActivity(), "两位检查人员不能相同！", Toast.LENGTH_LONG).show();
					}
					else if(t_zjbh1==null||t_zjbh1.equals(""))
					{
						Toast.makeText(getActivity(), "证件编号不能为空！", Toast.LENGTH_LONG).show();
					}
					else if(t_zjbh2==null||t_zjbh2.equals(""))
					{
						Toast.makeText(getActivity(), "证件编号不能为空！", Toast.LENGTH_LONG).show();
					}			
					else if(t_jccs==null||t_jccs.equals(""))
					{
						Toast.makeText(getActivity(), "检查场所不能为空！", Toast.LENGTH_LONG).show();
					}
					else if(t_jcqkgs==null||t_jcqkgs.equals(""))
					{
						Toast.makeText(getActivity(), "检查情况概述不能为空！", Toast.LENGTH_LONG).show();
					}
					else if(!sfczwt.equals("否")&&sfczwt.equals("是")&&(clyj==null||clyj.equals("")))
					{//存在问题时，必须选择处理意见
						Toast.makeText(getActivity(), "处理意见不能为空！", Toast.LENGTH_LONG).show();
					}
					else if(sfczwt.equals("是")&&dlmc!=null&&!dlmc.equals("")&&(xlmc==null||xlmc.equals("")))
					{
						Toast.makeText(getActivity(), "法律依据请选择完整!", Toast.LENGTH_LONG).show();
					}
					else
					{
						// The timestamp is formatted to whole seconds; the same string is written
						// to 提交时间 and later used to find the newly inserted row.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date date = new Date(System.currentTimeMillis());
						String now = sdf.format(date);
						StringBuilder sb = new StringBuilder();
						// A new record becomes an INSERT of every column; an existing record gets
						// an UPDATE of the editable columns only.
						if(infoId.equals("")||infoId.equals("0"))
						{//新增，则插入新纪录
							sb.append("insert into 执法检查(");
							// The values appended below must follow this column order one to one,
							// so adding a column means adding its value at the same position.
							sb.append(
								"[单位代码],[单位名称],[检查人员],[检查人员二],[检查时间],[检查结束时间],"+
								"[检查部门],[部门代码],[检查场所] ,[检查情况概述],[是否存在问题],"+
								"[人员证件号],[人员证件号二],[检查登记人员],[提交时间],[提交结果],"+
								"[处罚依据] ,[处罚依据父类],[处罚依据具体内容],[当前处理环节]"
							);
							sb.append(") values ( ");
							sb.append("'"+dwdm+"',");
							sb.append("'"+sqlText(dwmc1)+"',");
							sb.append("'"+sqlText(t_hcry1)+"',");
							sb.append("'"+sqlText(t_hcry2)+"',");
							sb.append("'"+sqlText(data1)+"',");
							sb.append("'"+sqlText(data2)+"',");
							sb.append("'"+department+"',");
							sb.append("'"+bmdm+"',");
							sb.append("'"+sqlText(t_jccs)+"',");
							sb.append("'"+sqlText(t_jcqkgs)+"',");
							// 是否存在问题 is stored as '0' for "否" and '1' for "是".
							if(sfczwt.equals("否"))
							{
								sb.append("'0',");
							}
							else if(sfczwt.equals("是"))
							{
								sb.append("'1',");
							}
							sb.append("'"+sqlText(t_zjbh1)+"',");
							sb.append("'"+sqlText(t_zjbh2)+"',");
							sb.append("'"+userId+"',");
							sb.append("'"+now+"',");
							// With no problem the result is fixed to '无隐患结案' and the three
							// legal-basis columns get empty strings; otherwise the result comes
							// from clyj, followed by xlbh, dlbh and the clause text in column
							// order.
							if(sfczwt.equals("否"))
							{
								sb.append("'无隐患结案',");
								sb.append("'',");
								sb.append("'',");
								sb.append("'',");
							}
							else if(sfczwt.equals("是"))
							{
								if(clyj.equals("立案调查"))
								{
									sb.append("'立案调查',");
								}
								else if(clyj.equals("不处理"))
								{
									sb.append("'不处理',");
								}
								else if(clyj.equals("移交"))
								{
									sb.append("'移交',");
								}
								sb.append("'"+xlbh+"',");
								sb.append("'"+dlbh+"',");
								sb.append("'"+sqlText(t_cfnr)+"',");
							}
							// Every new row starts at the 检查登记 step, which is also the last column
							// in the list.
							sb.append("'检查登记') ");
						}
						else
						{//修改，则先修改旧纪录
							// Unit, inspectors, ID numbers and department are not part of the
							// update, so only times, place, summary, problem flag, result and
							// legal basis change.
							sb.append("update 执法检查 set ");
							
							sb.append("检查时间='"+sqlText(data1)+"', ");
							sb.append("检查结束时间='"+sqlText(data2)+"', ");
							sb.append("检查场所='"+sqlText(t_jccs)+"', ");
							sb.append("检查情况概述='"+sqlText(t_jcqkgs)+"', ");
							if(sfczwt.equals("否"))
							{
								sb.append("是否存在问题='0',");
								sb.append("提交结果='无隐患结案',");
								sb.append("处罚依据='',");
								sb.append("处罚依据父类='',");
								sb.append("处罚依据具体内容='',");
							}
							else if(sfczwt.equals("是"))
							{
								sb.append("是否存在问题='1',");
								if(clyj.equals("立案调查"))
								{
									sb.append("提交结果='立案调查',");
								}
								else if(clyj.equals("不处理"))
								{
									sb.append("提交结果='不处理',");
								}
								else if(clyj.equals("移交"))
								{
									sb.append("提交结果='移交',");
								}
								sb.append("处罚依据='"+xlbh+"',");
								sb.append("处罚依据父类='"+dlbh+"',");
								sb.append("处罚依据具体内容='"+sqlText(t_cfnr)+"',");
							}
							// 提交时间 is refreshed on every save; it is the last assignment, so it
							// carries no trailing comma before the where clause.
							sb.append("提交时间='"+now+"'");
							sb.append(" where ID='"+infoId+"'");
						}
						String sql = sb.toString();
						int returnNum = Integer.parseInt(Accident_Letters_Add_WebService.getNumber(sql, url));
						if(returnNum<1)
						{
							IsEmptyTool.warnMessage(getActivity(), "保存失败！");
						}
						else
						{
							IsEmptyTool.warnMessage(getActivity(), "保存成功!");
							// After an insert the new id is found by querying for the largest id
							// among rows with this user, the same timestamp with ".000" appended
							// for milliseconds, and the same unit name.
							if(infoId==null||infoId.equals("0"))
							{
								String sql01=" 执法检查  where 检查登记人员='"+userId+"' and 提交时间='"+now+".000"+"' and 单位名称='"+sqlText(dwmc1)+"'";
								maxList = WsGetThing.GetMaxId(sql01, url);
								if(maxList!=null&&maxList.size()>0)
								{
									// Once infoId is set, later saves take the update branch, and
									// submit, delete, the problem link and the attachment link
									// become available.
									infoId=maxList.get(0).get("maxId");
								
									btn_submit.setVisibility(View.VISIBLE);
									btn_delete.setVisibility(View.VISIBLE);
									bt_add.setVisibility(View.GONE);
									bt_add1.setVisibility(View.GONE);
									ll_xzwt.setVisibility(View.VISIBLE);
									ll_fjzl.setVisibility(View.VISIBLE);
								}
							}
						}			
					}
				}			
			}
		});
		
		btn_submit.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// Submit runs only in the positive button callback of this confirmation dialog.
				AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
				dialog.create();
				dialog.setMessage("是否确认提交？");
				dialog.setTitle("温馨提示");
				dialog.setNegativeButton("取消",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.cancel();
							}
						}
				);
				dialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener()
						{

								@Override
								public void onClick(DialogInterface dialog,
										int which)
								{
									// The on-screen values are validated again because submit
									// writes them to the row itself instead of relying on the last
									// save.
									String t_ksrq = startdate.getText().toString().trim();
									String t_jsrq = enddate.getText().toString().trim();
									String t_kssj = starttime.getText().toString().trim();
									String t_jssj = endtime.getText().toString().trim();
									String t_hcry1 = hcry1.getText().toString().trim();
									String t_zjbh1 = zjbh1.getText().toString().trim();
									String t_hcry2 = hcry2.getText().toString().trim();
									String t_zjbh2 = zjbh2.getText().toString().trim();
									String t_jccs = jccs.getText().toString().trim();
									String t_jcqkgs = jcqkgs.getText().toString().trim();
									String t_cfnr = tv_cfnr.getText().toString().trim();
									//验证输入内容
									if(t_ksrq==null||t_ksrq.equals(""))
									{
										Toast.makeText(getActivity(), "开始日期不能为空！", Toast.LENGTH_LONG).show();
									}
									else if(t_kssj==null||t_kssj.equals(""))
									{
										Toast.makeText(getActivity(), "开始时间不能为空！", Toast.LENGTH_LONG).show();
									}
									else if(t_jsrq==null||t_jsrq.equals(""))
									{
										Toast.makeText(getActivity(), "结束日期不能为空！", Toast.LENGTH_LONG).show();
									}
									else if(t_jssj==null||t_jssj.equals(""))
									{
										Toast.makeText(getActivity(), "结束日期不能为空！", Toast.LENGTH_LONG).show();
									}
									else
									{
										String data1 = t_ksrq+" "+t_kssj+":00";
										String data2 = t_jsrq+" "+t_jssj+":00";
										Date d1 = DateTool.StringToDate(data1, "yyyy-MM-dd HH:mm:ss");
										Date d2 = DateTool.StringToDate(data2, "yyyy-MM-dd HH:mm:ss");
										long duration = d2.getTime()-d1.getTime();
										if(duration<=0)
										{
											Toast.makeText(getActivity(), "检查结束时间要大于开始时间!", Toast.LENGTH_LONG).show();
										}
										else if(t_hcry1==null||t_hcry1.equals(""))
										{
											Toast.makeText(getActivity(), "检查人员不能为空！", Toast.LENGTH_LONG).show();
										}
										else if(t_hcry2==null||t_hcry2.equals(""))
										{
											Toast.makeText(getActivity(), "检查人员不能为空！", Toast.LENGTH_LONG).show();
										}
										else if(t_hcry1.equals(t_hcry2))
										{
											Toast.makeText(getActivity(), "两位检查人员不能相同！", Toast.LENGTH_LONG).show();
										}
										else if(t_zjbh1==null||t_zjbh1.equals(""))
										{
											Toast.makeText(getActivity(), "证件编号不能为空！", Toast.LENGTH_LONG).show();
										}
										else if(t_zjbh2==null||t_zjbh2.equals(""))
										{
											Toast.makeText(getActivity(), "证件编号不能为空！", Toast.LENGTH_LONG).show();
										}			
										else if(t_zjbh2==null||t_zjbh2.equals(""))
										{
											Toast.makeText(getActivity(), "证件编号不能为空！", Toast.LENGTH_LONG).show();
										}
										else if(t_zjbh2==null||t_zjbh2.equals(""))
										{
											Toast.makeText(getActivity(), "证件编号不能为空！", Toast.LENGTH_LONG).show();
										}
										else if(t_jccs==null||t_jccs.equals(""))
										{
											Toast.makeText(getActivity(), "检查场所不能为空！", Toast.LENGTH_LONG).show();
										}
										else if(t_jcqkgs==null||t_jcqkgs.equals(""))
										{
											Toast.makeText(getActivity(), "检查情况概述不能为空！", Toast.LENGTH_LONG).show();
										}
										else
										{
											// With a problem found, at least one problem row must
											// already exist for this record and an outcome must be
											// checked; either failure returns before any SQL is
											// built.
											if(!sfczwt.equals("否")&&sfczwt.equals("是"))
											{
												wtList = Mobile_Law_Enforcement_WebService.getSFAddQuestion(infoId, url);
												if(wtList.size()<=0)
												{
													Toast.makeText(getActivity(), "您还没有添加问题呢！", Toast.LENGTH_LONG).show();
													return;
												}
												if(clyj==null||clyj.equals(""))
												{
													Toast.makeText(getActivity(), "处理意见不能为空！", Toast.LENGTH_LONG).show();
													return;
												}
											}
											SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
											Date date = new Date(System.currentTimeMillis());
											String now = sdf.format(date);
											// One string collects the record update, the
											// attachment lock and the flow insert, and all three
											// are sent in a single call.
											StringBuilder sb = new StringBuilder();
											sb.append("update 执法检查 set ");
											
											sb.append("检查时间='"+sqlText(data1)+"',");
											sb.append("检查结束时间='"+sqlText(data2)+"',");
											sb.append("检查场所='"+sqlText(t_jccs)+"',");
											sb.append("检查情况概述='"+sqlText(t_jcqkgs)+"',");
											// No problem, 不处理 and 移交 close the case with 是否结案 '1'
											// and step '已结案'; 立案调查 keeps it open with 是否需要复查 '1';
											// every branch resets the filing and review columns to
											// NULL.
											if(sfczwt.equals("否"))
											{
												sb.append("是否存在问题='0',");
												sb.append("提交结果='无隐患结案',");
												sb.append("当前处理环节='已结案',");
												sb.append("是否结案='1',");
												sb.append("处罚依据=NULL,");
												sb.append("处罚依据父类=NULL,");
												sb.append("处罚依据具体内容=NULL,");
												sb.append("立案结果=NULL,");
												sb.append("立案退回意见=NULL,");
												sb.append("隐患复查人员意见=NULL,");
												sb.append("隐患复查审核时间=NULL,");
												sb.append("隐患复查审核人员=NULL,");
												sb.append("隐患复查是否提交=NULL,");
												sb.append("隐患复查时间=NULL,");
												sb.append("是否需要复查=NULL,");
											}
											else if(sfczwt.equals("是"))
											{
												sb.append("是否存在问题='1',");
												if(clyj.equals("立案调查"))
												{
													sb.append("提交结果='立案调查',");
													sb.append("当前处理环节='立案调查',");
													sb.append("是否需要复查='1',");
													sb.append("立案结果=NULL,");
													sb.append("立案退回意见=NULL,");
													sb.append("隐患复查人员意见=NULL,");
													sb.append("隐患复查审核时间=NULL,");
													sb.append("隐患复查审核人员=NULL,");
													sb.append("隐患复查是否提交=NULL,");
													sb.append("隐患复查时间=NULL,");
													sb.append("是否结案='0',");
												}
												else if(clyj.equals("不处理"))
												{
													sb.append("提交结果='不处理',");
													sb.append("当前处理环节='已结案',");
													sb.append("是否结案='1',");
													sb.append("是否需要复查=NULL,");
													sb.append("立案结果=NULL,");
													sb.append("立案退回意见=NULL,");
													sb.append("隐患复查人员意见=NULL,");
													sb.append("隐患复查审核时间=NULL,");
													sb.append("隐患复查审核人员=NULL,");
													sb.append("隐患复查是否提交=NULL,");
													sb.append("隐患复查时间=NULL,");
												}
												else if(clyj.equals("移交"))
												{
													sb.append("提交结果='移交',");
													sb.append("当前处理环节='已结案',");
													sb.append("是否结案='1',");
													sb.append("是否需要复查=NULL,");
													sb.append("立案结果=NULL,");
													sb.append("立案退回意见=NULL,");
													sb.append("隐患复查人员意见=NULL,");
													sb.append("隐患复查审核时间=NULL,");
													sb.append("隐患复查审核人员=NULL,");
													sb.append("隐患复查是否提交=NULL,");
													sb.append("隐患复查时间=NULL,");
												}
											
												// In both problem branches the legal-basis codes and
												// clause text are written the same way as in save.
												sb.append("处罚依据='"+xlbh+"',");
												sb.append("处罚依据父类='"+dlbh+"',");
												sb.append("处罚依据具体内容='"+sqlText(t_cfnr)+"',");
											}
											sb.append("提交时间='"+now+"',");
											// Marks the record as submitted and clears 执法检查退回环节
											// whichever outcome was chosen.
											sb.append("是否提交='1',");
											sb.append("执法检查退回环节=NULL ");
											sb.append(" where id='"+infoId+"'; ");
											System.out.println(">>>>sql语句="+sb.toString());
											// In the same batch the record's attachment rows get
											// 是否可操作 '0'.
											sb.append("\t  update 执法检查附件资料  set 是否可操作='0' where 执法检查ID ='"+infoId+"' ");
											//插入执法检测的处理流程表
											sb.append("insert into 执法检查处理流程(");
											sb.append("[主表ID]      ,[业务类型]      ,[到达时间]      ,[处理时间]      ,"
												+"[处理人员]      ,[处理结果]      ,[单位代码]      ,[许可环节]");
											sb.append(")");
											sb.append(" values (");
											sb.append("'"+infoId+"',"); // 主表ID
											sb.append("'执法检查',"); // 业务类型
											sb.append("'"+now+"',"); // 到达时间
											sb.append("'"+now+"',"); // 处理时间
											sb.append("'"+userId+"',"); // 处理人员
											//  处理结果
											if(sfczwt.equals("否"))
											{
												sb.append("'"+"已提交结案"+"',");
											}
											else if(sfczwt.equals("是"))
											{
												if(clyj.equals("立案调查"))
												{
													sb.append("'"+"已提交到立案调查"+"',");
												}
												else
												{
													sb.append("'"+"已提交结案"+"',");
												}
												
											}
											sb.append("'"+dwdm+"',"); // 单位代码
											sb.append("'检查登记')");
											String sql = sb.toString();
											int returnNum = Integer.parseInt(Accident_Letters_Add_WebService.getNumber(sql,url));
											if(returnNum<1)
											{
												IsEmptyTool.warnMessage(getActivity(), "提交失败！");
											}
											else
											{
												// sftj becomes "1" so the review save and submit
												// handlers accept their input from now on.
												sftj="1";
												if(sfczwt.equals("否"))
												{
													IsEmptyTool.warnMessage(getActivity(), "提交成功！");
													getActivity().onBackPressed();
													getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
												}
												else if(sfczwt.equals("是"))
												{
													// Only 立案调查 keeps the user on this screen for
													// review; every other outcome goes back to the
													// previous screen.
													if(clyj.equals("立案调查"))
													{
														// 获取立案办理的用户
														lablList = Mobile_Law_Enforcement_WebService.getLAYH("立案办理", url);
														// 拼接待办事项语句
														sb = new StringBuilder();
														if(lablList.size()>0)
														{
															// Each recipient adds two statements: an update
															// marking pending items whose 当前环节 is empty as
															// handled, repeated per user, and an insert of a
															// to-do with state '0' and step '立案'; for three
															// users the batch holds three updates and three
															// inserts.
															for(int i=0;i<lablList.size();i++)
															{
																sb.append(" update 执法检查待办事项 set ");
																sb.append(" 处理状态='1' ");
																sb.append(" where 执法检查表id='"+infoId+"' and  当前环节='';  ");
																
																sb.append(" insert into 执法检查待办事项(");
																sb.append("[执法检查表id],[发送人id],[收件人id],[发送日期],[处理状态],[审核环节],[当前环节]");
																sb.append(")");
																sb.append(" values (");
																sb.append("'"+infoId+"',"); // 执法检查表id
																sb.append("'"+userId+"',"); // 发送人id
																sb.append("'"+lablList.get(i).get("yhId")+"',"); // 收件人id
																sb.append("'"+now+"',"); // 发送日期
																sb.append("'0',"); // 处理状态
																sb.append("'立案',"); // 审核环节
																sb.append("'检查登记'"); // 当前环节
																sb.append(")");
															}
															int dbNum = Integer.parseInt(Accident_Letters_Add_WebService.getNumber(sb.toString(), url));
															if(dbNum<1)
															{
																// The main record is already submitted at this
																// point; only the to-dos failed, and the screen
																// stays as it is.
																IsEmptyTool.warnMessage(getActivity(), "登记信息已提交，但待办事项发送失败！");
																return;
															}
															IsEmptyTool.warnMessage(getActivity(), "提交成功！请填写下一步复查信息");
															// Switches the screen into review mode the same way
															// setupView does for a submitted record, keeping
															// ll_2 and ll_3 in step with the icons.
															btn_delete.setVisibility(View.GONE);
															btn_save.setVisibility(View.GONE);
															btn_submit.setVisibility(View.GONE);
															btn_fcsave.setVisibility(View.VISIBLE);
															btn_fcsubmit.setVisibility(View.VISIBLE);
															iv2.setBackgroundResource(R.drawable.lfd);
															ll_2_1.setVisibility(View.GONE);
															ll_2=0;
															iv3.setBackgroundResource(R.drawable.lfd_1);
															ll_3=1;
															ll_3_0.setVisibility(View.VISIBLE);
															ll_3_1.setVisibility(View.VISIBLE);
															bt_select.setVisibility(View.GONE);
															bt_select1.setVisibility(View.GONE);
																						
														}
														else
														{
															// The record stays submitted, but no to-dos are
															// created when no user has the filing role.
															IsEmptyTool.warnMessage(getActivity(), "没有找到立案办理操作用户，无法插入待办事项！");
														}
													}
													else
													{
														IsEmptyTool.warnMessage(getActivity(), "提交成功！");
														getActivity().onBackPressed();
														getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);							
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
		
		btn_fcsave.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// Saves the review date, time and opinion as a draft: 隐患复查是否提交 is set to '' and
				// the case is not closed.
				String t_fcrq = fcrq.getText().toString().trim();
				String t_fcsj = fcsj.getText().toString().trim();
				String t_fcyj = fcyj.getText().toString().trim();	
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = new Date(System.currentTimeMillis());
				String now = sdf.format(date);
				String data = t_fcrq+" "+t_fcsj+":00";
				StringBuilder sb = new StringBuilder();
				// sftj "0" means the main record has not been submitted yet, and the review cannot
				// be saved before that.
				if(sftj.equals("0"))
				{
					IsEmptyTool.warnMessage(getActivity(), "请先提交登记信息后才可以进行复查操作！");
				}
				else
				{
					if(t_fcrq==null||t_fcrq.equals(""))
					{
						Toast.makeText(getActivity(), "复查日期不能为空！", Toast.LENGTH_LONG).show();
					}
					else if(t_fcsj==null||t_fcsj.equals(""))
					{
						Toast.makeText(getActivity(), "复查时间不能为空！", Toast.LENGTH_LONG).show();
					}
					else if(t_fcyj==null||t_fcyj.equals(""))
					{
						Toast.makeText(getActivity(), "复查意见不能为空！", Toast.LENGTH_LONG).show();
					}						
					else
					{
						sb.append("update 执法检查 set ");
						sb.append("隐患复查时间='"+sqlText(data)+"',");
						sb.append("隐患复查人员意见='"+sqlText(t_fcyj)+"',");
						sb.append("隐患复查审核时间='"+now+"',");
						sb.append("隐患复查审核人员='"+userId+"',");
						sb.append("隐患复查是否提交='' ");
						sb.append("where ID='"+infoId+"' ");
						String sql = sb.toString();
						int returnNum = Integer.parseInt(Accident_Letters_Add_WebService.getNumber(sql,url));
						if(returnNum<1)
						{
							IsEmptyTool.warnMessage(getActivity(), "复查暂存失败！");
						}
						else
						{
							IsEmptyTool.warnMessage(getActivity(), "复查暂存成功!");
						}
					}
				}
			
			}
		});
		
		btn_fcsubmit.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
				dialog.create();
				dialog.setMessage("是否确认提交？");
				dialog.setTitle("温馨提示");
				dialog.setNegativeButton("取消",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.cancel();
							}
						}
				);
				dialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// Same inputs and checks as the review save, but this path also
								// requires every rectification to be finished and closes the case.
								String t_fcrq = fcrq.getText().toString().trim();
								String t_fcsj = fcsj.getText().toString().trim();
								String t_fcyj = fcyj.getText().toString().trim();	
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								Date date = new Date(System.currentTimeMillis());
								String now = sdf.format(date);
								String data = t_fcrq+" "+t_fcsj+":00";
								StringBuilder sb = new StringBuilder();
								if(sftj.equals("0"))
								{
									IsEmptyTool.warnMessage(getActivity(), "请先提交登记信息后才可以进行复查操作！");
								}
								else
								{
									if(t_fcrq==null||t_fcrq.equals(""))
									{
										Toast.makeText(getActivity(), "复查日期不能为空！", Toast.LENGTH_LONG).show();
									}
									else if(t_fcsj==null||t_fcsj.equals(""))
									{
										Toast.makeText(getActivity(), "复查时间不能为空！", Toast.LENGTH_LONG).show();
									}
									else if(t_fcyj==null||t_fcyj.equals(""))
									{
										Toast.makeText(getActivity(), "复查意见不能为空！", Toast.LENGTH_LONG).show();
									}						
									else
									{
										//复查提交前，先判断所有问题是否已经整改完成
										zgwtList=Mobile_Law_Enforcement_WebService.getZGQuestion(infoId, url);	
										if(zgwtList.size()>0)
										{
											for(int i=0;i<zgwtList.size();i++)
											{
												if(zgwtList.get(i).get("zgzt").equals("")||zgwtList.get(i).get("zgzt").equals("未整改"))
												{
													Toast.makeText(getActivity(), "您还有问题没有整改完成！", Toast.LENGTH_LONG).show();
													return;
												}
											}
										}										
										sb.append("update 执法检查 set ");
										sb.append("隐患复查时间='"+sqlText(data)+"',");
										sb.append("隐患复查人员意见='"+sqlText(t_fcyj)+"',");
										sb.append("隐患复查审核时间='"+now+"',");
										sb.append("隐患复查审核人员='"+userId+"',");
										// Marks the review as submitted and sets 是否结案 '1', then
										// goes back to the previous screen on success.
										sb.append("隐患复查是否提交='1',");
										sb.append("是否结案='1'");
										sb.append(" where ID='"+infoId+"'");								
										String sql = sb.toString();
										int returnNum = Integer.parseInt(Accident_Letters_Add_WebService.getNumber(sql,url));
										if(returnNum<1)
										{
											IsEmptyTool.warnMessage(getActivity(), "复查提交失败！");
										}
										else
										{
											IsEmptyTool.warnMessage(getActivity(), "复查提交成功!");
											getActivity().onBackPressed();
											getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
										}
									}
								}
							}
						});
				dialog.show();
			}
		});
	}
	// 转义SQL字符串常量中的单引号
	private static String sqlText(String value)
	{
		// Doubles every single quote so the text can sit inside a quoted SQL literal, for example
		// it's becomes it''s; null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}
	//构成执法人员查询语句
	private String GetSql()
	{
		// 用户为执法人员，并且所在区县为该区县
		String sql = "userinfo as a  left  join  dept as  b on a.部门代码 =b.部门代码  where "
				+ "是否执法人员='1' and  所在区县='"+areaId+"' and b.是否为执法部门 ='1' ";
		// The department filter is appended only when szbm is non-empty; the result is the FROM
		// through ORDER BY part of the query, and the column list is supplied separately by the
		// caller.
		if(szbm!=null&&!szbm.equals(""))
		{
			sql+="and b.部门代码 ='"+szbm+"'";
		}
		sql+="  order by a.序号";
		return sql;
	}
	// 显示PopupWindow窗口，获取执法人员信息
	private void showWindow(View parent,String sql)
	{
		// The popup takes the full screen width and four fifths of the height, with integer
		// division first: a height of 1920 gives 384*4 = 1536, and 1921 also gives 1536.
		WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);    
        int xPos = windowManager.getDefaultDisplay().getWidth();
        int yPos = windowManager.getDefaultDisplay().getHeight()/5*4;
        LayoutInflater layoutInflater  =  (LayoutInflater)getActivity().getSystemService("layout_inflater");
        view = layoutInflater.inflate(R.layout.mobile_prople_list, null);
        popupWindow=new PopupWindow(view, xPos, yPos);
        infoview=(ListView)view.findViewById(R.id.file_send_listview);
        Button bt_serach = (Button)view.findViewById(R.id.bt_search);
        Spinner sp_bmlb = (Spinner)view.findViewById(R.id.sp_bmlb);
        
        // The whole picker is built only when the department list is non-empty; otherwise just a
        // toast appears and no popup is shown.
        bmlbList = WsGetPeople.getBMLB(areaId, url);
        if(bmlbList!=null&&bmlbList.size()>0)
        {
        	// Slot 0 is the all-departments entry, so the array is one longer than the list; three
        	// departments give four entries.
        	String[] s1=new String[bmlbList.size()+1];
            s1[0]="全部部门";
            for(int i=0;i<bmlbList.size();i++)
            {
            	s1[i+1]=bmlbList.get(i).get("name").trim();
            }
            sp_bmlb.setPrompt("所在部门");
            bmlbAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, s1);
           
            bmlbAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_bmlb.setAdapter(bmlbAdapter);
            sp_bmlb.setOnItemSelectedListener(new OnItemSelectedListener()
    		{
    			@Override
    			public void onItemSelected(AdapterView<?> parent, View view,
    					int position, long id)
    			{
    				// Position 0 clears the filter; position 2 takes the code of bmlbList index 1.
    				// Changing the selection only updates szbm, and the list reloads when the
    				// search button is pressed.
    				if(position>0)
    				{
    					szbm= bmlbList.get(position-1).get("code");
    				}
    				else
    				{
    					szbm="";
    				}			
    			}

    			@Override
    			public void onNothingSelected(AdapterView<?> parent)
    			{
    				
    			}
    		});
            sp_bmlb.setVisibility(View.VISIBLE);
            
            
            // The first load uses the sql passed in, which callers build right after clearing
            // szbm.
            infolist = AddressWebService.getAdressList("a.UserId, a.UserName, a.执法证号,a.序号," +
    				"b.部门列表 as Department", sql, url);
    		// 创建适配器，并把数据填充到适配器中
    		if(infolist != null && infolist.size() > 0)
    		{
    			infoAdapter = new Select_ZhiFa_People_adapter(getActivity(), infolist,infoview);
    			infoview.setAdapter(infoAdapter);
    			infoAdapter.notifyDataSetChanged();
    		}
    		
    		
    		bt_serach.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{	
					// The search button runs the query again through GetSql, which now includes
					// any department chosen in the spinner.
					infolist.clear();
					infolist= AddressWebService.getAdressList("a.userid, a.UserName, a.执法证号,a.序号,"+
                             "b.部门列表 as Department", GetSql(), url);
                    if(infolist!=null&&infolist.size()>0)
                    {
                        infoAdapter = new Select_ZhiFa_People_adapter(getActivity(), infolist,infoview);
                        infoview.setAdapter(infoAdapter);
                        infoAdapter.changeData(infolist);
                        infoAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        // When the search finds nothing, an existing adapter is still told about
                        // the new result so the old rows are not left on screen.
                        if(infoAdapter!=null)
                        {
                            infoAdapter.changeData(infolist);
                            infoAdapter.notifyDataSetChanged();
                        }
                        IsEmptyTool.warnMessage(getActivity(), "该部门下无人员或网络异常！");
                    }
				}
			});
			// 让popwindow获取焦点用户响应用户事件
			popupWindow.setFocusable(true);	
			popupWindow.setOutsideTouchable(true);		
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 150);
			
			// 给listview的子项添加点击事件
			infoview.setOnItemClickListener(new OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
				{
					// The clicked row's "name" and "zjbh" values go into the first or second
					// inspector pair, depending on num.
					if(num==1)
					{
						hcry1.setText((CharSequence) infolist.get(arg2).get("name"));
						zjbh1.setText((CharSequence) infolist.get(arg2).get("zjbh"));
						
					}
					else if(num==2)
					{
						hcry2.setText((CharSequence) infolist.get(arg2).get("name"));
						zjbh2.setText((CharSequence) infolist.get(arg2).get("zjbh"));
						
					}
					popupWindow.dismiss();
				}
			});
        }
        else
        {
        	Toast.makeText(getActivity(), "没有可以选择的检查人员", Toast.LENGTH_LONG).show();
        }          
	}
	// 显示PopupWindow窗口，显示行政处罚大类
	private void showWindow1(View parent)
	{
		WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);    
        int xPos = windowManager.getDefaultDisplay().getWidth();
        int yPos = windowManager.getDefaultDisplay().getHeight()/5*4;
        LayoutInflater layoutInflater  =  (LayoutInflater)getActivity().getSystemService("layout_inflater");
        view = layoutInflater.inflate(R.layout.xzcfdl_list, null);
        popupWindow1=new PopupWindow(view, xPos, yPos);
        ListView xzcfdl=(ListView)view.findViewById(R.id.xzcfdl_listview);
        final EditText et_dlmc = (EditText)view.findViewById(R.id.et_dlmc);
        Button bt_search = (Button)view.findViewById(R.id.bt_search);
        
        // The category list in list3 is fetched by the caller before the popup opens.
        adapter3 = new XZCFDL_Adapter(getActivity(),list3);
        xzcfdl.setAdapter(adapter3);
        
        xzcfdl.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
			    // Picking the same category again keeps the chosen clause; a different category
			    // clears the clause name and content and resets posi2, so a clause must be chosen
			    // again.
			    if(posi1==position)
			    {
			        System.out.println(">>>>>>>posi1没变");
			    }
			    else
                {
                    tv_cfdl.setText((CharSequence) list3.get(position).get("dlmc"));
                    dlbh = list3.get(position).get("dlbh");
                    dlmc = list3.get(position).get("dlmc");
                    xlmc = "";
                    //切换大类后，具体条款置空
                    tv_cfxl.setText("");
                    tv_cfnr.setText("");
                    posi1=position;
                    //切换大类后，具体条款的选择条件初始化
                    posi2=-1;
                }
				popupWindow1.dismiss();
			}	
        });
        
        bt_search.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
			    // The search re-queries categories by the typed name and replaces the adapter
			    // along with list3, so row positions refer to the new list.
			    dl=et_dlmc.getText().toString().trim();
				list3 = Mobile_Law_Enforcement_WebService.getCFDLInfo(url, dl);
				adapter3 = new XZCFDL_Adapter(getActivity(),list3);
				xzcfdl.setAdapter(adapter3);
				adapter3.changeData(list3);
				adapter3.notifyDataSetChanged();
			}
		});
        
		// 让popwindow获取焦点用户响应用户事件
		popupWindow1.setFocusable(true);	
		popupWindow1.setOutsideTouchable(true);		
		popupWindow1.setBackgroundDrawable(new BitmapDrawable());
		// Positioned 157 pixels from the top, with no gravity applied.
		popupWindow1.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 157);
	}
	
	// 显示PopupWindow窗口，显示行政处罚小类
	private void showWindow2(View parent)
	{
		WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);    
        int xPos = windowManager.getDefaultDisplay().getWidth();
        int yPos = windowManager.getDefaultDisplay().getHeight()/5*4;
        LayoutInflater layoutInflater  =  (LayoutInflater)getActivity().getSystemService("layout_inflater");
        view = layoutInflater.inflate(R.layout.xzcfxl_list, null);
        popupWindow2=new PopupWindow(view, xPos, yPos);
        ListView xzcfxl=(ListView)view.findViewById(R.id.xzcfxl_listview);
        final EditText et_xlmc = (EditText)view.findViewById(R.id.et_xlmc);
        Button bt_search = (Button)view.findViewById(R.id.bt_search);
        
        adapter4 = new XZCFXL_Adapter(getActivity(),list4);
        xzcfxl.setAdapter(adapter4);
        
        xzcfxl.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
			    if(posi2==position)
                {
                    System.out.println(">>>>>>>posi2没变");
                }
                else
                {
                    // The chosen clause fills both the clause name and its content text, and its
                    // code and name are kept for save and submit.
                    tv_cfxl.setText((CharSequence) list4.get(position).get("xlmc"));
                    tv_cfnr.setText((CharSequence) list4.get(position).get("xlnr"));
                    xlbh = list4.get(position).get("xlbh");
                    xlmc = list4.get(position).get("xlmc");
                    posi2=position;
                }
				popupWindow2.dismiss();
			}	
        });
        
        bt_search.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
			    xl=et_xlmc.getText().toString().trim();
				// The clause search stays within the chosen category dlbh and filters by the typed
				// text.
				list4 = Mobile_Law_Enforcement_WebService.getCFXLInfo(dlbh, url, xl);
				adapter4 = new XZCFXL_Adapter(getActivity(),list4);
				xzcfxl.setAdapter(adapter4);
				adapter4.changeData(list4);
				adapter4.notifyDataSetChanged();
				
			}
		});
        
		// 让popwindow获取焦点用户响应用户事件
		popupWindow2.setFocusable(true);	
		popupWindow2.setOutsideTouchable(true);		
		popupWindow2.setBackgroundDrawable(new BitmapDrawable());
		popupWindow2.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 157);
	}
	
	// 开启线程获取该行政单位的信息
	class MyTask2 extends AsyncTask<String,Double,List<HashMap<String,String>>>
	{
		/**
		 * Runs on the main thread; the first row fills the unit header fields, and a null or empty
		 * result leaves them as they are.
		 */
		@Override
		protected void onPostExecute(List<HashMap<String,String>> result)
		{
			super.onPostExecute(result);
			list = result;
			if(list!=null&&list.size()>0)
			{
				dwmc.setText((CharSequence)list.get(0).get("dwmc"));
				zcdz.setText((CharSequence)list.get(0).get("address"));
				fddbr.setText((CharSequence)list.get(0).get("fddbr"));
				phone1.setText((CharSequence)list.get(0).get("phone1"));
				dwfzr.setText((CharSequence)list.get(0).get("dwfzr"));
				phone2.setText((CharSequence)list.get(0).get("phone2"));
				zhy.setText((CharSequence)list.get(0).get("zhy"));
				fhy.setText((CharSequence)list.get(0).get("fhy"));
			}
		}
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
		
		@Override
		protected List<HashMap<String,String>> doInBackground(String... params)
		{
			// The unit is looked up by the name and code passed in through the intent.
			List<HashMap<String,String>> list01 = Mobile_Law_Enforcement_WebService.getCompanyInfo(dwmc1,dwdm,url);
			return list01;
		}	
	}
	// 开启线程获取该检查记录的信息
	class MyTask3 extends AsyncTask<String,Double,List<HashMap<String,String>>>
	{
		@Override
		protected void onPostExecute(List<HashMap<String,String>> result)
		{
			super.onPostExecute(result);
			list1 = result;
			
			if(list1!=null&&list1.size()>0)
			{
				jcbm.setText((CharSequence)list1.get(0).get("jcbm"));
				// "start" and "end" are split by position: characters 0–9 give the date and 11–15
				// the HH:mm time; a string shorter than 16 characters leaves both fields empty.
				if(list1.get(0).get("start").length()>=16)
				{
					startdate.setText(list1.get(0).get("start").substring(0,10));
					starttime.setText(list1.get(0).get("start").substring(11,16));
				}
				if(list1.get(0).get("end").length()>=16)
				{
					enddate.setText(list1.get(0).get("end").substring(0,10));
					endtime.setText(list1.get(0).get("end").substring(11,16));
				}	
				hcry1.setText((CharSequence)list1.get(0).get("jcry1"));
				zjbh1.setText((CharSequence)list1.get(0).get("ryzjh1"));
				hcry2.setText((CharSequence)list1.get(0).get("jcry2"));
				zjbh2.setText((CharSequence)list1.get(0).get("ryzjh2"));
				jccs.setText((CharSequence)list1.get(0).get("jccs"));
				jcqkgs.setText((CharSequence)list1.get(0).get("jcqkgs"));
				// Checking a radio button here fires the listeners from addListener, which set
				// sfczwt and clyj and show the problem block.
				if(list1.get(0).get("sfczwt").equals("0"))
				{
					rb_no.setChecked(true);
				}
				else if(list1.get(0).get("sfczwt").equals("1"))
				{
					rb_yes.setChecked(true);
					tv_cfdl.setText((CharSequence)list1.get(0).get("cfyjfl"));
					tv_cfxl.setText((CharSequence)list1.get(0).get("cfyj"));
					tv_cfnr.setText((CharSequence)list1.get(0).get("cfyjnr"));
					// The category and clause codes are restored so that saving again keeps the
					// legal basis without reopening the popups.
					dlbh = list1.get(0).get("dlbh");
					xlbh = list1.get(0).get("xlbh");
					if(list1.get(0).get("clyj").equals("立案调查"))
					{
						rb_la.setChecked(true);
					}
					else if(list1.get(0).get("clyj").equals("不处理"))
					{
						rb_bcl.setChecked(true);
					}
					else if(list1.get(0).get("clyj").equals("移交"))
					{
						rb_yj.setChecked(true);
					}
				}
				// Review values are loaded only for a submitted record.
				if(!sftj.equals("0"))
				{//已提交的记录，就获取隐患复查信息
					// fcsj is split like "start"; a date part equal to the fixed literal here, or
					// a time of "00:00", is shown as an empty field, each part on its own.
					if(list1.get(0).get("fcsj").length()>0)
					{
						if(list1.get(0).get("fcsj").substring(0,10).equals("1900-01-01"))
						{
							fcrq.setText("");
						}
						else
						{
							fcrq.setText(list1.get(0).get("fcsj").substring(0,10));
						}
						if(list1.get(0).get("fcsj").substring(11,16).equals("00:00"))
						{
							fcsj.setText("");
						}
						else
						{
							fcsj.setText(list1.get(0).get("fcsj").substring(11,16));
						}	
					}				
					fcyj.setText((CharSequence)list1.get(0).get("fcyj"));
					
				}
			}
		}
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
		
		@Override
		protected List<HashMap<String,String>> doInBackground(String... params)
		{
			// Loads the saved inspection record by infoId for an edit-mode screen.
			List<HashMap<String,String>> list01 = Mobile_Law_Enforcement_WebService.getCheckInfo1(infoId,url);
			return list01;
		}	
	}
}
