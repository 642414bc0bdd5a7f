/*
 * Shows one work plan record and lets the person who entered it mark it complete. onCreateView
 * binds the views, then reads the plan id from the host activity's intent and the user context
 * from the fragment arguments. It loads the plan, fills the screen through setData (which also
 * loads the collaborators into list1), and only then attaches the listeners. When the user
 * confirms, the status must be "已完成" and the completion date must fall within the last six days up
 * to today. One SQL batch then updates the plan and inserts a work log row for the user and one
 * for each collaborator, sent through a web service.
 */
package com.veltavio.lygsafe.officalOA.document;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.inform.dao.Accident_Letters_Add_WebService;
import com.veltavio.lygsafe.inform.dao.DateTool;
import com.veltavio.lygsafe.officalOA.dao.WsGetWorkPlan;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 工作计划查看信息页面
 * 
 */
@SuppressLint("SimpleDateFormat")
public class Work_Plan_Info_Fragment extends Fragment {
	private TextView tv_jhwhr;
	private TextView tv_lrrq;
	private TextView tv_szbm;
	private TextView tv_jhgzqx;
	private TextView tv_gznr;
	private TextView tv_hydd;
	private TextView tv_wczt;
	private TextView tv_wcsj;
	private EditText wcrq;
	private TextView tv_wcqk;
	private EditText wcqksm;
	private TextView tv_jhxtry;
	private LinearLayout ll1;
	private LinearLayout ll2;
	private View view;

	private RadioButton rd_aa_yes;
	private RadioButton rd_aa_no;
	/**
	 * Plan id taken from the intent extra "id". It is quoted into every SQL string this class
	 * builds.
	 */
	private String id;
	private String url;
	private LinearLayout ll_wc;
	private Button btn_confirm;
	/**
	 * Completion choice text. It stays null until the user touches the radio group, because
	 * setData checks a button before the listener exists.
	 */
	private String sfwc;
	/**
	 * Plan rows returned by the query. Only row 0 is ever read.
	 */
	private List<HashMap<String, String>> list;
	private LinearLayout ll_wczt;
	private String userId;
	/**
	 * Collaborator rows loaded in setData. The confirm handler reuses their "xt_id", "bmdm" and
	 * "areaId" values to add one log row per collaborator.
	 */
	private List<HashMap<String, String>> list1;
	
	private String areaId;
	private String bmdm;
	private Button btn_date_picker;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.work_plan_info, container, false);
		setupView();
		id = getActivity().getIntent().getStringExtra("id");
		url = getActivity().getResources().getString(R.string.url);
		Bundle bd = getArguments();
		userId = bd.getString("userId");
		areaId = bd.getString("areaId");
		bmdm = bd.getString("bmdm");
		// The query text from getSql is only a FROM/WHERE fragment. A null or empty result leaves
		// the fields blank, shows a warning, and the listeners are still attached below.
		list = WsGetWorkPlan.GetWorkPlan2(getSql(), url);
		if (list != null && list.size() > 0) {
			System.out.println(">>>>>list====" + list);
			setData();
		} else {
			IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
		}
		addListener();

		return view;
	}

	private void addListener() {
		btn_date_picker.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The picker opens on today's date. The chosen date is written as yyyy-MM-dd, the
				// same pattern the confirm handler parses.
				final Calendar cal=Calendar.getInstance();
				int year=cal.get(Calendar.YEAR);
				int month=cal.get(Calendar.MONTH);
				int day=cal.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd=new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener(){

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						cal.set(year, monthOfYear, dayOfMonth);
						SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
						wcrq.setText(format.format(cal.getTime()));
						
					}}, year, month,day);
				dpd.show();
			}});
		// Maps the checked button to the status text. Any other id leaves sfwc unchanged.
		rg_wczt.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (rd_aa_yes.getId() == checkedId) {
					sfwc = "已完成";
				} else if (rd_aa_no.getId() == checkedId) {
					sfwc = "未完成";
				}
				
			}});
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						getActivity());// 创建对话框
				dialog.create();
				dialog.setMessage("是否确认提交？");
				dialog.setTitle("温馨提示");
				dialog.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				dialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Only "已完成" continues. A null value (nothing chosen yet), an
								// empty value or "未完成" just shows a toast.
								if (sfwc == null || sfwc.equals("")
										|| sfwc.equals("未完成")) {
									Toast.makeText(getActivity(), "请先选择已完成！",
											Toast.LENGTH_LONG).show();
								} else if (sfwc.equals("已完成")){
									//获取当前系统时间
									SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
									// Formatting today and parsing it back drops the time of day,
									// so d1 is today's midnight. x is then 6 days earlier
									// (6*24*60*60*1000 = 518,400,000 ms). For example, on the 10th
									// the allowed dates run from the 4th through the 10th, both
									// ends included.
									Date curDate=new Date(System.currentTimeMillis());
									String str=sdf.format(curDate);
									Date d1=DateTool.StringToDate(str, "yyyy-MM-dd");
									long x=d1.getTime()-6*24*60*60*1000;
									String t_wcrq=wcrq.getText().toString().trim();
									// getText().toString() never yields null, so in practice this
									// branch is reached only by an empty field.
									if(t_wcrq==null|t_wcrq.equals("")){
										Toast.makeText(getActivity(),"完成日期不能为空！",Toast.LENGTH_LONG).show();
									}else{
										// The typed date is parsed with the same pattern. If it
										// falls outside the window, the toast names both ends of
										// that window.
										Date txt=DateTool.StringToDate(t_wcrq, "yyyy-MM-dd");
										long y=txt.getTime();
										if(y<x||y>d1.getTime()){
											Date a1=new Date(x);
											String s1=sdf.format(a1);
											String s2=sdf.format(d1);
											Toast.makeText(getActivity(), "完成日期范围应该在"+s1+"至"+s2+"之内",Toast.LENGTH_LONG).show();
										}else{
											// Single quotes are doubled so the text cannot close
											// its SQL literal early.
											String wcqksm1=wcqksm.getText().toString().trim().replace("'", "''");
											Date n=new Date(y);
											String n1=sdf.format(n);
										// The update and inserts are joined with spaces, not
										// semicolons, and sent as one string. The plan gets status
										// '1' and the picked date n1, while each log row gets
										// today's date str and the plan's work content as its
										// text.
										StringBuilder strSql = new StringBuilder();
										strSql.append("update 工作计划 set ");
										strSql.append("完成状态='1'," );
										strSql.append("处理完成时间='"+n1+"'," );  
										strSql.append("完成情况说明='"+wcqksm1+"'" );
										strSql.append(" where id='"+escapeSql(id)+"'" );  
										strSql.append("  insert into 工作日志(");
										strSql.append("日志内容,录入人,日志时间,所属部门,所属地区)  values (");
										strSql.append("'"+ tv_gznr.getText().toString().trim().replace("'", "''") + "',");
										strSql.append("'"+ escapeSql(userId)+ "',");
										strSql.append("'"+ str+ "',");
										strSql.append("'"+escapeSql(bmdm)+"',");
										strSql.append("'"+ escapeSql(areaId) +"'");
										strSql.append(") ");
										
										//是否有协同人员
										if(list1!=null&&list1.size()>0){
											for(int i=0;i<list1.size();i++){
												strSql.append("  insert into 工作日志(");
												strSql.append("日志内容,录入人,日志时间,所属部门,所属地区)  values (");
												strSql.append("'"+ tv_gznr.getText().toString().trim().replace("'", "''") + "',");
												strSql.append("'"+escapeSql(list1.get(i).get("xt_id"))+"',");
												strSql.append("'"+ str + "',");
												strSql.append("'"+escapeSql(list1.get(i).get("bmdm"))+"',");
												strSql.append("'"+escapeSql(list1.get(i).get("areaId"))+"'");
												strSql.append(") ");
											}
										}
										
										String sql = strSql.toString();
										System.out.println("DDDDDDDSQL======" + sql);
										// The web service reply is parsed as an int, and a
										// non-numeric reply makes parseInt throw. A value below 1
										// counts as a failed save.
										int returnNum =Integer.parseInt(Accident_Letters_Add_WebService.getNumber(
												sql, url));
										if (returnNum < 1) {
											IsEmptyTool.warnMessage(getActivity(),
													"保存失败！");
										} else {
											IsEmptyTool.warnMessage(getActivity(),
													"保存成功!");
											// On success the page closes with the same right-slide
											// transition the activity uses.
											getActivity().onBackPressed();
											getActivity().overridePendingTransition(
													R.anim.push_right_in,
													R.anim.push_right_out);
										}
										}
									}
								}
							}
						});
				dialog.show();
			}
		});
	}

	/**
	 * Builds only the table, join and WHERE part of the plan query. The plan table is joined to
	 * UserInfo on the entry user and to dept on the entry department, and the last two names are
	 * prefixed with the "database" string resource.
	 */
	private String getSql() {
		String sql = "工作计划" + "  as a  left  join "
				+ getString(R.string.database)
				+ "UserInfo  as b  on  a.录入人=b.UserID  left  join "
				+ getString(R.string.database)
				+ "dept as c   on  a.录入部门=c.部门代码"
				+ "   where  a.id='"+escapeSql(id)+"'";
		return sql;
	}

	/**
	 * Doubles single quotes for use inside a SQL literal. A null input stays null, so
	 * concatenation writes it as the text "null".
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Assigned in setupView and used in addListener, so setupView must run first.
	 */
	private RadioGroup rg_wczt;

	/**
	 * Needs the inflated view, so it must follow the inflate call in onCreateView.
	 */
	private void setupView() {
		url = getActivity().getResources().getString(R.string.url);
		tv_jhwhr = (TextView) view.findViewById(R.id.jhwhr);
		tv_lrrq = (TextView) view.findViewById(R.id.lrrq);
		tv_szbm = (TextView) view.findViewById(R.id.szbm);
		tv_jhgzqx = (TextView) view.findViewById(R.id.jhgzqx);
		tv_gznr = (TextView) view.findViewById(R.id.gznr);
		tv_hydd = (TextView) view.findViewById(R.id.hydd);
		tv_wczt = (TextView) view.findViewById(R.id.wczt);
		tv_wcsj = (TextView) view.findViewById(R.id.wcsj);
		tv_wcqk = (TextView) view.findViewById(R.id.wcqk);
		wcrq=(EditText) view.findViewById(R.id.wcrq);
		wcqksm = (EditText) view.findViewById(R.id.wcqksm);
		rg_wczt = (RadioGroup) view.findViewById(R.id.rg_wczt);
		rd_aa_yes = (RadioButton) view.findViewById(R.id.rd_aa_yes);
		rd_aa_no = (RadioButton) view.findViewById(R.id.rd_aa_no);
		tv_jhxtry = (TextView) view.findViewById(R.id.jhxtry);
		ll1 = (LinearLayout) view.findViewById(R.id.ll1);
		ll2 = (LinearLayout) view.findViewById(R.id.ll2);
		ll_wc = (LinearLayout) view.findViewById(R.id.ll_wc);
		ll_wczt = (LinearLayout) view.findViewById(R.id.ll_wczt);
		btn_confirm=(Button) view.findViewById(R.id.btn_confirm);
		btn_date_picker=(Button) view.findViewById(R.id.btn_date_picker);
		
		

	}

	/**
	 * Fills the screen from row 0. The planned period is shown as "start 至 end", with missing ends
	 * left empty.
	 */
	private void setData() {
		tv_jhwhr.setText(list.get(0).get("lrr"));
		tv_lrrq.setText(list.get(0).get("lrsj"));
		tv_szbm.setText(list.get(0).get("bmmc"));
		String nwckssj= list.get(0).get("nwckssj");
		String nwcjssj= list.get(0).get("nwcjssj");
		if(nwckssj==null||nwckssj.equals("")){
			nwckssj="";
		}
		if(nwcjssj==null||nwcjssj.equals("")){
			nwcjssj="";
		}
		
		tv_jhgzqx.setText(nwckssj+" 至 "+nwcjssj);
		tv_gznr.setText(list.get(0).get("gznr"));
		tv_hydd.setText(list.get(0).get("hydd"));
		String zt = list.get(0).get("zt");
		tv_wczt.setText(zt);
		String userid=list.get(0).get("lrrid");
		
		// Not finished: the completion time and notes rows (ll1, ll2) are hidden. The completion
		// form is shown, with "未完成" preselected, only when the row's lrrid equals the current
		// userId. A status other than empty, "未完成" or "已完成" changes no visibility.
		if (zt == null || zt.equals("") || zt.equals("未完成")) {
			ll1.setVisibility(View.GONE);
			ll2.setVisibility(View.GONE);
			if(userid.equals(userId)){
				rd_aa_no.setChecked(true);
				ll_wc.setVisibility(View.VISIBLE);
				ll_wczt.setVisibility(View.GONE);
			}else{
				ll_wc.setVisibility(View.GONE);
			}
			
		} else if (zt.equals("已完成")) {
			ll1.setVisibility(View.VISIBLE);
			ll2.setVisibility(View.VISIBLE);
			ll_wc.setVisibility(View.GONE);
			tv_wcsj.setText(list.get(0).get("clwcsj"));
			tv_wcqk.setText(list.get(0).get("wcqksm"));
		}
		// Loads this plan's collaborators joined to UserInfo, newest entry first. The result is
		// kept in list1 for the confirm handler.
		String sql = " 工作计划协同人员 as a left join "
				+getString(R.string.database)+"UserInfo as b  on a.工作协同人员id=b.userid  where 1=1 and 工作计划id='"
				+ escapeSql(id) + "' order by a.录入日期 desc ";
		
		list1= WsGetWorkPlan.GetXTRY(sql, url);
		if (list1!=null&&list1.size() > 0) {
			// Names start after a leading space and are separated by " \n ". For example, two
			// names A and B display as " A \n B".
			String name=" ";
			for(int i=0;i<list1.size();i++){
				if(i==list1.size()-1){
				name=name+list1.get(i).get( "name");
				}else{
					name=name+ list1.get(i).get( "name")+" \n ";
				}
			}
			tv_jhxtry.setText(name);
		} else {
			tv_jhxtry.setText("");
		}
	}
}
