/*
 * Shows a form for a work plan's start and end date and time, its content and meeting place,
 * checks the input, and saves it by sending a hand-built SQL statement through a web-service call.
 * User id, name, department and department code come from the fragment arguments. The field maxId
 * holds the shared state. While it is empty, a save inserts a new row and then looks up that row's
 * id. Once it is set, later saves update that row, and the select button may open the collaborator
 * screen. onResume reloads the collaborator names for maxId.
 */
package com.veltavio.lygsafe.officalOA.document;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.inform.dao.Accident_Letters_Add_WebService;
import com.veltavio.lygsafe.inform.dao.DateTool;
import com.veltavio.lygsafe.inform.dao.WsGetThing;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Work_Plan_Add_Fragment extends Fragment {
	private TextView jhwhr,szbm,jhxtry;
	private EditText ksrq;
	
	private ImageView iv_ksrq,iv_kssj,iv_jsrq,iv_jssj;
	private EditText gznr,jsrq,kssj,jssj,hydd;
	private Button btn_save,bt_back,btn_select;
	private View view;
	/**
	 * maxId is the id of the saved plan row; null or empty means nothing is saved yet, which
	 * decides insert versus update and blocks collaborator selection.
	 */
	private String id,department,userName,maxId,bmdm;
	private String userId;
	private List<HashMap<String, String>> list,xtryList;
	private String url,xtry;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.work_plan_add, container, false);
		
		setupView();
		
		id=getActivity().getIntent().getStringExtra("id");
		url=getActivity().getResources().getString(R.string.url);		
		// The fragment expects arguments here; a null bundle would throw on the next line.
		Bundle bd=getArguments();
		userId=bd.getString("userId");
		userName=bd.getString("userName");
		department=bd.getString("department");
		bmdm=bd.getString("bmdm");
		
		jhwhr.setText(userName);
		szbm.setText(department);
		
		addListener();
		return view;
	}
	
	private void setupView(){
		
		jhwhr=(TextView) view.findViewById(R.id.jhwhr);
		szbm=(TextView) view.findViewById(R.id.szbm);
		ksrq=(EditText) view.findViewById(R.id.ksrq);
		jsrq=(EditText) view.findViewById(R.id.jsrq);
		kssj=(EditText) view.findViewById(R.id.kssj);
		jssj=(EditText) view.findViewById(R.id.jssj);
		gznr=(EditText) view.findViewById(R.id.gznr);  //工作内容
		hydd=(EditText) view.findViewById(R.id.hydd);//会议地点
		
		iv_ksrq=(ImageView) view.findViewById(R.id.iv_ksrq);
		iv_kssj=(ImageView) view.findViewById(R.id.iv_kssj);
		iv_jsrq=(ImageView) view.findViewById(R.id.iv_jsrq);
		iv_jssj=(ImageView) view.findViewById(R.id.iv_jssj);
		
		btn_save=(Button) view.findViewById(R.id.btn_save);
		bt_back=(Button) view.findViewById(R.id.btn_back);
		btn_select=(Button) view.findViewById(R.id.btn_select); //选择人员
		
		jhxtry=(TextView) view.findViewById(R.id.jhxtry);
		
	}
	
	
	@Override
	public void onResume() {
		// This runs on every resume, including the return from the collaborator screen, so the
		// names shown follow the server's current list.
		setxtry();
		super.onResume();
	}

	
	/**
	 * 设置协同人员
	 */
	private void setxtry(){
		
		// Without a saved plan there is no id to query collaborators for.
		if(maxId==null||maxId.equals("")){
			jhxtry.setText("");
		}else {
			xtryList=WsGetThing.GetXTRY(getString(R.string.database), maxId, url);
		
			System.out.println("dddddddddxtryList====="+xtryList);
			if(xtryList!=null&&xtryList.size()>0){
				// Names get a leading space and " \n " between them, so entries A and B show as "
				// A \n B".
				String name=" ";
				for (int i = 0; i < xtryList.size(); i++) {
					if(i==xtryList.size()-1){
						name=name+xtryList.get(i).get("name");
					}else {
						name=name+xtryList.get(i).get("name")+" \n ";
					}
				}
				jhxtry.setText(name);
			}else {
				jhxtry.setText("");
			}
		}

	}
	
	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escapeSql(String s){
		// Doubles each single quote so a value can sit inside a quoted SQL literal; O'Neil becomes
		// O''Neil, and null stays null.
		return s==null ? null : s.replace("'", "''");
	}
	
	private void addListener() {
		 iv_ksrq.setOnClickListener(new View.OnClickListener() {
	        	
	        	public void onClick(View v) {
	        		 // The picker opens on today's date; monthOfYear is zero-based like
	        		 // Calendar's, so it is passed to set() unchanged.
	        		 final Calendar cal=Calendar.getInstance();
	        		 int year=cal.get(Calendar.YEAR);
	        		 int month=cal.get(Calendar.MONTH);
	        		 int day=cal.get(Calendar.DAY_OF_MONTH);		             
		             DatePickerDialog dpd=new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
						
						public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
							cal.set(year, monthOfYear, dayOfMonth);
							SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
							ksrq.setText(format.format(cal.getTime()));
						}
					},year,month,day);
		             dpd.show();
	        	}
	        });
	        
	        iv_jsrq.setOnClickListener(new View.OnClickListener() {
	        	
	        	public void onClick(View v) {
	        		 final Calendar cal=Calendar.getInstance();
	        		 int year=cal.get(Calendar.YEAR);
	        		 int month=cal.get(Calendar.MONTH);
	        		 int day=cal.get(Calendar.DAY_OF_MONTH);		             
		             DatePickerDialog dpd=new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
						
						public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
							cal.set(year, monthOfYear, dayOfMonth);
							// The trailing space in this pattern is removed by trim() before the
							// date is used on save.
							SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd ");
							jsrq.setText(format.format(cal.getTime()));
						}
					},year,month,day);
		             dpd.show();
	        	}
	        });
	        iv_kssj.setOnClickListener(new View.OnClickListener() {
        	
        	public void onClick(View v) {
        		
        		final Calendar cal=Calendar.getInstance();
		        int hourOfDay=cal.get(Calendar.HOUR_OF_DAY);
		        int minute=cal.get(Calendar.MINUTE);
		        TimePickerDialog tpd = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
					
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				   
					// Zero-padding keeps the text in HH:mm form, so 9 and 5 become "09:05", which
					// the save step parses.
					String newhour=hourOfDay<10 ? "0"+hourOfDay:""+hourOfDay;
					String newmin=minute<10 ? "0"+minute : ""+minute;
					
					kssj.setText(newhour+":"+newmin);
					}
				}, hourOfDay, minute, true);
		        tpd.show();
        	}
        });
        
        iv_jssj.setOnClickListener(new View.OnClickListener() {
        	
        	public void onClick(View v) {
        		
        		final Calendar cal=Calendar.getInstance();
		        int hourOfDay=cal.get(Calendar.HOUR_OF_DAY);
		        int minute=cal.get(Calendar.MINUTE);
		        TimePickerDialog tpd = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
					
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				   
					String newhour=hourOfDay<10 ? "0"+hourOfDay:""+hourOfDay;
					String newmin=minute<10 ? "0"+minute : ""+minute;
					
					jssj.setText(newhour+":"+newmin);
					}
				}, hourOfDay, minute, true);
		        tpd.show();
        	}
        });
        
        
        btn_save.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				//返回保存结果
				int returnNum;
				
				String t_ksrq=ksrq.getText().toString().trim();
				String t_jsrq=jsrq.getText().toString().trim();
				String t_kssj=kssj.getText().toString().trim();
				String t_jssj=jssj.getText().toString().trim();
				
				
				
				// The fields are checked in order, and the first empty one stops the save with a
				// toast.
				if(t_ksrq==null || t_ksrq.equals("")){
					Toast.makeText(getActivity(), "开始日期不能为空！", Toast.LENGTH_LONG).show();
					return ;
				}
				
				if(t_kssj==null || t_kssj.equals("")){
					Toast.makeText(getActivity(), "开始时间不能为空！", Toast.LENGTH_LONG).show();
					return ;
				}
				
				
				if(t_jsrq==null || t_jsrq.equals("")){
					Toast.makeText(getActivity(), "结束日期不能为空！", Toast.LENGTH_LONG).show();
					return ;
				}
				
				if(t_jssj==null || t_jssj.equals("")){
					Toast.makeText(getActivity(), "结束日期不能为空！", Toast.LENGTH_LONG).show();
					return ;
				}
				
				// Seconds are appended so both strings fit yyyy-MM-dd HH:mm:ss, e.g. "09:05"
				// becomes "09:05:00" after the date.
				String data1=t_ksrq+" "+t_kssj+":00";   //开始时间
				String data2=t_jsrq+" "+t_jssj+":00";    //结束时间

				long time1=DateTool.StringToDate(data1,"yyyy-MM-dd HH:mm:ss").getTime();
				long time2=DateTool.StringToDate(data2, "yyyy-MM-dd HH:mm:ss").getTime();
				long shijiancha=(time2-time1);
				// An end equal to the start passes; only a negative difference is refused.
				if(shijiancha<0){
					Toast.makeText(getActivity(), "计划结束时间要大于开始时间!", Toast.LENGTH_LONG).show();
					return;
				}
				
				
				String t_gznr=gznr.getText().toString().trim();
				
				
				if(t_gznr==null || t_gznr.equals("")){
					Toast.makeText(getActivity(), "工作内容不能为空！", Toast.LENGTH_LONG).show();
					return ;
				}
				
				// The limit counts Java chars of the trimmed text, so 301 characters are refused.
				if(t_gznr.length()>300){
					Toast.makeText(getActivity(), "工作内容不能超过300字！", Toast.LENGTH_LONG).show();
					return ;
				}
				
				String t_hydd=hydd.getText().toString().trim();
				
				
				// saveTime has second precision and is reused below to find the row just inserted.
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date now = new Date(System.currentTimeMillis());
				String saveTime=sdf.format(now);
				
				StringBuilder sb=new StringBuilder();
				
				// The update path rewrites every field of row maxId and resets the completion
				// status to '0'.
				if(maxId!=null && !maxId.equals("")){
					sb.append("update 工作计划 set 录入人='"+userId+"'" );
					sb.append(",录入时间='"+saveTime+"'" );
					sb.append(",录入部门='"+bmdm+"'" );
					
					sb.append(",拟完成开始时间='"+escapeSql(data1)+"'" );
					sb.append(",拟完成结束时间='"+escapeSql(data2)+"'" );
					sb.append(",工作内容='"+escapeSql(t_gznr)+"'" );
					sb.append(",会议地点='"+escapeSql(t_hydd)+"'" );
					sb.append(",完成状态='0' where id ='"+maxId+"'");
					
				}else {
					// The insert path writes the same columns, with the completion status starting
					// at '0'.
					sb.append(" insert into 工作计划(");
					sb.append("录入人,录入时间,录入部门,拟完成开始时间,拟完成结束时间,工作内容,会议地点,完成状态");
					sb.append(") values(");

					sb.append("'"+userId+"',");//录入人			
					sb.append("'"+saveTime+"',");//录入时间
					sb.append("'"+bmdm+"',");//录入部门
					sb.append("'"+escapeSql(data1)+"',");//拟完成开始时间
					sb.append("'"+escapeSql(data2)+"',");//拟完成结束时间
					sb.append("'"+escapeSql(t_gznr)+"',");//工作内容
					sb.append("'"+escapeSql(t_hydd)+"',");//会议地点		
				 	sb.append("'0'");//完成状态			
					sb.append(")");
					
				}

				String sql=sb.toString();
				System.out.println(">>>>>>>"+sql);
				
			
				// The service reply is parsed as an integer, and a value below 1 counts as
				// failure; a non-numeric reply makes parseInt throw NumberFormatException.
				returnNum=Integer.parseInt(Accident_Letters_Add_WebService.getNumber(sql, url));
				if(returnNum<1){
					IsEmptyTool.warnMessage(getActivity(), "保存失败！");
				}else{
					//新增保存后赋值maxId，同时控制保存做新增保存还是修改保存。
					if(maxId==null||maxId.equals("")){
						// The new row is found by author, save time and content, and ".000" is
						// appended so the time text carries milliseconds.
						String sql01 = " 工作计划 where 录入人='"+userId+"' and 录入时间='"+saveTime+".000"+"' and 工作内容='"+escapeSql(t_gznr)+"'";
						
						// Once maxId is set here, the next save takes the update path and
						// collaborators can be chosen.
						list=WsGetThing.GetMaxId(sql01, url);
						if(list!=null)
							maxId=list.get(0).get("maxId");
					}
					IsEmptyTool.warnMessage(getActivity(), "保存成功!");
								
				}
							
			}
		});
        
        btn_select.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Collaborators attach to a saved plan id, so an unsaved plan only gets a toast.
				if(maxId!=null&&!maxId.equals("")){
					Intent mIntent =new Intent(getActivity(),Work_Plan_Add_People_Activity.class);
					mIntent.putExtra("maxId", maxId);
					getActivity().startActivity(mIntent);
					getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}else {
					Toast.makeText(getActivity(), "请先保存信息！", Toast.LENGTH_LONG).show();
				}				
			}
		});
        
        bt_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getActivity().onBackPressed();
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}
}
