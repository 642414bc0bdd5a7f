/*
 * Collects a new contact's details and inserts them as a row in the UserInfo table. Cascading
 * spinners for district, town and department are filled from web-service lookups that start from
 * the app's area code. tv_areaId holds the area code of the current district or town choice, and
 * the department lookup, the operator id and the AreaID column all read it. init must fill the
 * district spinner first, since each district or town choice refreshes the spinners below it. The
 * save button validates fields in a fixed order, checks two values against the server for
 * duplicates, asks for confirmation, then sends an INSERT statement through WsEditSql.
 */
package com.veltavio.lygsafe.officalOA.addresslist;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsqxInfo;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsxzInfo;
import com.veltavio.lygsafe.dao.WsEditSql;
import com.veltavio.lygsafe.officalOA.addresslist.ws.WsGetUsers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Listeners share state through fields: list3 and list4 hold the rows behind the district and town
 * spinners, and whether a spinner has a leading "all" entry decides if its position must be
 * shifted by one to index these lists.
 */
public class AddPeopleFragment extends Fragment{
	private View view;
	private EditText et_name,et_dm;
	private EditText nickname;
	private EditText plxh;
	private EditText telephone;
	private EditText phone;
	private EditText zfzh;
	private EditText yxqz;
	private ImageView iv_clsj;
	private LinearLayout lin_zfzh,lin_yxqz;

	private MyApplication myApplication;
	/**
	 * Its length (4, 6 or 8) picks the branch in init and in the district and town handlers.
	 */
	private String areaId;
	private String szbm;
	/**
	 * Set by the department spinner; "0" stands for the leading all-departments entry, which save
	 * rejects.
	 */
	private String bmdm;
	private TextView tv_areaId;
	private Spinner sp_lsbm,sp_sfzf;
	private Spinner sp_quxian,sp_xiangzheng;
	private Button bt_save;
	/**
	 * Text of the chosen law-enforcement entry; "是" shows the license fields and adds their values
	 * to the insert.
	 */
	private String sfzf;
	/**
	 * An empty qxCode or xzCode means the whole district or town scope is chosen, so tv_areaId
	 * falls back to the next wider code.
	 */
	private String qxCode,qxName;
	private String xzCode,xzName;
	private String url;
	/**
	 * Starts empty and is not reassigned in this class, so the town preselection calls below run
	 * only if it is set elsewhere.
	 */
	private String userId="";
	
	private ArrayAdapter<String> departmentAdapter;//所在部门(OA通讯录用)
	private ArrayAdapter<String> sfzfAdapter;//是否执法
	private ArrayAdapter<String> quxianAdapter;//区县
	private ArrayAdapter<String> xiangzhengAdapter;//乡镇
	
	private List<HashMap<String, String>> list1 = new ArrayList<HashMap<String, String>>();//部门列表
	private List<HashMap<String, String>> list3=new ArrayList<HashMap<String, String>>();//获取区县列表
	private List<HashMap<String, String>> list4=new ArrayList<HashMap<String,String>>();//获取乡镇列表
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.activity_add_people, container, false);
		LayoutInflater inflaterl = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// init must run first because addListener attaches handlers to iv_clsj and bt_save, which
		// init looks up.
		init();
		addListener();
		return view;
	}
	/**
	 * 控件初始化
	 */
	private void init() {
		// Base address passed to every web-service call in this class.
		url=getString(R.string.url);
		myApplication=(MyApplication) getActivity().getApplication();
		areaId=myApplication.getAreaId();
		tv_areaId=(TextView)view.findViewById(R.id.areaId);
		et_name=(EditText)view.findViewById(R.id.et_name);
		et_dm=(EditText)view.findViewById(R.id.et_dm);
		nickname=(EditText)view.findViewById(R.id.nickname);
		plxh=(EditText)view.findViewById(R.id.plxh);
		telephone=(EditText)view.findViewById(R.id.telephone);
		phone=(EditText)view.findViewById(R.id.phone);
		zfzh=(EditText)view.findViewById(R.id.zfzh);
		sp_lsbm=(Spinner)view.findViewById(R.id.sp_lsbm);
		sp_sfzf=(Spinner)view.findViewById(R.id.sp_sfzf);
		bt_save=(Button)view.findViewById(R.id.bt_save);
		sp_quxian=(Spinner)view.findViewById(R.id.sp_quxian);//区县
		sp_xiangzheng=(Spinner)view.findViewById(R.id.sp_xiangzheng);//乡镇
		lin_zfzh=(LinearLayout)view.findViewById(R.id.lin_zfzh);
		lin_yxqz=(LinearLayout)view.findViewById(R.id.lin_yxqz);
		yxqz=(EditText)view.findViewById(R.id.yxqz);
		iv_clsj=(ImageView)view.findViewById(R.id.iv_clsj);
		
		sp_sfzf.setVisibility(view.VISIBLE);
		// 是否执法下拉列表（判断是否显示执法证号和有效期至）
		final String[] sfzf2 = new String[] {"全部", "是", "否" };
		sp_sfzf.setPrompt("是否执法列表");
		sfzfAdapter = new ArrayAdapter<String>(getActivity(),
				R.layout.simple_spinner_item, sfzf2);
		sfzfAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_sfzf.setAdapter(sfzfAdapter);
		sp_sfzf.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				if(arg0 == sp_sfzf){// 下拉列表被选择触发的方法
					sfzf = sfzf2[arg2];
					if(sfzf.equals("是")){
						lin_zfzh.setVisibility(view.VISIBLE);
						lin_yxqz.setVisibility(view.VISIBLE);
					}else{
						lin_zfzh.setVisibility(view.GONE);
						lin_yxqz.setVisibility(view.GONE);
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		// 是否执法下拉列表
		sp_sfzf.setVisibility(view.VISIBLE);
		sp_quxian.setPrompt("所在区县");
		sp_xiangzheng.setPrompt("所在乡镇");
		// Example for a 4-character area code with 3 districts returned: the array holds 4
		// entries, and position 2 maps to list3 index 1 because position 0 is the added city
		// entry.
		if(areaId.length()==4){
			list3=WsGetSsqxInfo.getSsqxInfo(areaId,url);
			// On an empty lookup init returns before the district adapter and listener are set, so
			// the town and department spinners stay unfilled.
			if(list3==null||list3.size()<=0){
				return;
			}
			String[] ssqx=new String[list3.size()+1];
			ssqx[0]="连云港市";
			for(int i=0;i<list3.size();i++){
				ssqx[i+1]=list3.get(i).get("ssqx").trim();
			}
			sp_quxian.setPrompt("所在区县");
			quxianAdapter=new ArrayAdapter<String>(getActivity(),
					R.layout.simple_spinner_item,ssqx);
		}else if(areaId.length()==6){
			list3=WsGetSsqxInfo.getSsqxInfo(areaId,url);
			if(list3==null||list3.size()<=0){
				return;
			}
			String[] ssqx=new String[1];
			ssqx[0]=list3.get(0).get("ssqx").trim();
			sp_quxian.setPrompt("所在区县");
			quxianAdapter=new ArrayAdapter<String>(getActivity(),
					R.layout.simple_spinner_item,ssqx);
		} else if (areaId.length() == 8) {
			list3 = WsGetSsqxInfo.getSsqxInfo(areaId, url);
			if (list3 == null || list3.size() <= 0) {
				return;
			}
			String[] ssqx = new String[1];
			ssqx[0] = list3.get(0).get("ssqx").trim();
			sp_quxian.setPrompt("所在区县");
			quxianAdapter = new ArrayAdapter<String>(getActivity(),
					R.layout.simple_spinner_item, ssqx);
		}
		quxianAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_quxian.setAdapter(quxianAdapter);
		// A Spinner reports its initial selection to its listener after layout, which is what
		// first fills the town and department spinners.
		sp_quxian.setOnItemSelectedListener(new SpinnerSelectedListener());
		sp_quxian.setVisibility(View.VISIBLE);
		
	}
	//区县、乡镇下拉框
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
			if(arg0 == sp_quxian){// 下拉列表被选择触发的方法
				if (areaId.length() == 4) {
					// Position 0 is the city-wide entry, so real districts sit one position higher
					// than their list3 index.
					if(arg2>0){//添加全部区县选项后需要加上这个if条件
						qxCode=list3.get(arg2-1).get("ssqxCode");
						qxName=list3.get(arg2-1).get("ssqx");
						list4=WsGetSsxzInfo.getSsxzInfo(qxCode,url);
						if(list4==null||list4.size()<=0){
							return;
						}
						// The leading "全部乡镇" entry shifts town positions by one against list4,
						// which the town branch undoes with arg2-1.
						String[] ssxz=new String[list4.size()+1];
						ssxz[0]="全部乡镇";
						for(int i=0;i<list4.size();i++){
							ssxz[i+1]=list4.get(i).get("ssxz").trim();
						}
						xiangzhengAdapter=new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, ssxz);
						xiangzhengAdapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp_xiangzheng.setAdapter(xiangzhengAdapter);
						sp_xiangzheng.setOnItemSelectedListener(new SpinnerSelectedListener());
						sp_xiangzheng.setVisibility(view.VISIBLE);
						// Preselection must follow setAdapter, since it searches the new adapter's
						// entries.
						if(!userId.equals("")){
							setSpinnerItemSelectedByValue1(); //选中乡镇
						}
					}else if(arg2==0){
						qxCode="";
						qxName="";
						sp_xiangzheng.setVisibility(View.GONE);
					}
				} else if (areaId.length() == 6) {
					// With no leading entry in the district array, arg2 indexes list3 directly.
					qxCode = list3.get(arg2).get("ssqxCode");
					qxName = list3.get(arg2).get("ssqx");
					list4 = WsGetSsxzInfo.getSsxzInfo(qxCode, url);
					if (list4 == null || list4.size() <= 0) {
						return;
					}
					String[] ssxz = new String[list4.size() + 1];
					ssxz[0] = "全部乡镇";
					for (int i = 0; i < list4.size(); i++) {
						ssxz[i + 1] = list4.get(i).get("ssxz").trim();
					}
					xiangzhengAdapter = new ArrayAdapter<String>(getActivity(),
							R.layout.simple_spinner_item, ssxz);
					xiangzhengAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sp_xiangzheng.setAdapter(xiangzhengAdapter);
					sp_xiangzheng.setOnItemSelectedListener(new SpinnerSelectedListener());
					sp_xiangzheng.setVisibility(view.VISIBLE);
					if (!userId.equals("")) {
						setSpinnerItemSelectedByValue1(); // 选中乡镇
					}
				} else if (areaId.length() == 8) {
					qxCode = list3.get(arg2).get("ssqxCode");
					qxName = list3.get(arg2).get("ssqx");
					// This branch queries towns by areaId rather than qxCode and builds the array
					// without an "all" entry, so town positions map straight to list4.
					list4 = WsGetSsxzInfo.getSsxzInfo(areaId, url);
					if (list4 == null || list4.size() <= 0) {
						return;
					}
					String[] ssxz = new String[list4.size()];
					for (int i = 0; i < list4.size(); i++) {
						ssxz[i] = list4.get(i).get("ssxz").trim();
					}
					xiangzhengAdapter = new ArrayAdapter<String>(getActivity(),
							R.layout.simple_spinner_item, ssxz);
					xiangzhengAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sp_xiangzheng.setAdapter(xiangzhengAdapter);
					sp_xiangzheng
							.setOnItemSelectedListener(new SpinnerSelectedListener());
					sp_xiangzheng.setVisibility(view.VISIBLE);
					if (!userId.equals("")) {
						setSpinnerItemSelectedByValue1(); // 选中乡镇
					}
				}
				// tv_areaId must be updated before BindBM, because BindBM reads it to choose which
				// departments to load.
				if(qxCode!=null&&!qxCode.equals("")){
					tv_areaId.setText(qxCode);
				}else{
					tv_areaId.setText(areaId);
				}
				BindBM();
			}else if(arg0 == sp_xiangzheng){
				if(areaId.length()==4){
					// An empty qxCode means no specific district is chosen, so no town code can
					// apply.
					if(qxCode!=""){
						if(arg2>0){//添加全部乡镇选项后需要加上这个if条件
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
				}else if (areaId.length() == 6) {
					if(qxCode!=""){
						if(arg2>0){//添加全部乡镇选项后需要加上这个if条件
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
				}else if(areaId.length()==8){
					if(qxCode!=""){
						// The 8-character branch built the town array without a leading entry, so
						// no offset is applied here.
						xzCode=list4.get(arg2).get("ssxzCode");
						xzName=list4.get(arg2).get("ssxz");
					}else{
						xzCode="";
						xzName="";
					}
				}
				//显示的AreaInfo是根据修改的区县乡镇来重新BindBM()
				if(xzCode!=null&&!xzCode.equals("")){
					tv_areaId.setText(xzCode);
				}else if(qxCode!=null&&!qxCode.equals("")){
					tv_areaId.setText(qxCode);
				}else{
					tv_areaId.setText(areaId);
				}
				BindBM();
			}
		}
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
	/**
	 * 根据区域代码获取部门
	 */
	public void BindBM(){
		sp_lsbm.setPrompt("所在部门");
		
		list1=WsGetUsers.getBMLB(tv_areaId.getText().toString().trim(),url);
		String[] department = new String[list1.size()+1];
		department[0]="全部部门";
		for(int i=0;i<list1.size();i++)
		{
			department[i+1] = list1.get(i).get("bmlb").trim();
		}
		departmentAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, department);
		departmentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_lsbm.setAdapter(departmentAdapter);
		sp_lsbm.setOnItemSelectedListener(new  AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,int index,long id) {
            	// Index 0 is the leading entry and yields bmdm "0"; otherwise list1 is offset by
            	// one, so index 2 reads list1.get(1).
            	szbm=departmentAdapter.getItem(index).toString();
            	if(index==0){
            		bmdm="0";
            	}else{
            		bmdm=list1.get(index - 1).get("bmdm");
            	}
            	System.out.println("dddddd所在部门："+szbm);
            	System.out.println("dddddd部门代码："+bmdm);
            	
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
	}
	// 转义SQL字符串中的单引号
	private static String escapeSql(String value) {
		// Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. O'Neil
		// becomes O''Neil; null comes back as null.
		return value == null ? null : value.replace("'", "''");
	}
// =======================================事件监听=======================================	
	private void addListener() {
		// Opens a date picker at today's date and writes the chosen date as yyyy-MM-dd into yxqz.
		iv_clsj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day= cal.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// Calendar and DatePicker both count months from zero, so
								// monthOfYear is passed through unchanged.
								cal.set(year, monthOfYear, dayOfMonth);
								SimpleDateFormat dateFormat = new SimpleDateFormat(
										"yyyy-MM-dd");
								yxqz.setText(dateFormat.format(cal.getTime()));
							}
						}, year, month, day);
				dpd.show();
			}
		});
		
		// Checks run in this order and stop at the first failure with a toast: name, operator code
		// (present, 4 characters, not taken), nickname (present, not taken), order number,
		// department, office phone, mobile, then the license fields for enforcement staff.
		bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取控件的值
                //首先判断必填项
            	if(et_name.getText().toString().trim().length()<=0){
            		Toast.makeText(getActivity(), "姓名不能为空，请填写完整！", Toast.LENGTH_SHORT).show();
            	}else if(et_dm.getText().toString().trim().length()<=0){
            		Toast.makeText(getActivity(), "代码不能为空，请填写完整！", Toast.LENGTH_SHORT).show();
            	}else if(et_dm.getText().toString().trim().length()!=4){
            		Toast.makeText(getActivity(), "操作员代码必须为4位！", Toast.LENGTH_SHORT).show();
            	}else{
            		// The checked operator id is tv_areaId plus the 4-character code, e.g.
            		// "320701" + "0012" gives "3207010012"; a reply of 1 means that id already
            		// exists.
            		int dmcf=WsGetUsers.getczdm(tv_areaId.getText().toString().trim()+et_dm.getText().toString().trim(),url);
                	if(dmcf==1){
                		Toast.makeText(getActivity(), "操作员代码重复！请重新输入操作员代码！", Toast.LENGTH_SHORT).show();
                	}else{
                		if(nickname.getText().toString().trim().length()<=0){
                    		Toast.makeText(getActivity(), "用户名不能为空，请填写完整！", Toast.LENGTH_SHORT).show();
                    	}else{
                    		//判断该用户是否已存在
                        	int j=WsGetUsers.getnickName(nickname.getText().toString().trim(), tv_areaId.getText().toString().trim()+et_dm.getText().toString().trim(),url);
                        	if(j==1){
                        		Toast.makeText(getActivity(), "已有此账号名！", Toast.LENGTH_SHORT).show();
                        	}else{
                        		if(plxh.getText().toString().trim().length()<=0){
                        			Toast.makeText(getActivity(), "排列序号不能为空，请填写完整！", Toast.LENGTH_SHORT).show();
                            	}else{
                            		// bmdm is null until a department is reported and "0" while
                            		// the leading entry is chosen, and both block saving.
                            		if(bmdm==null||bmdm.equals("0")){
	                        			Toast.makeText(getActivity(), "请选择所在部门！", Toast.LENGTH_SHORT).show();
	                        		}else{
	                            		if(telephone.getText().toString().trim().length()<=0){
	                            			Toast.makeText(getActivity(), "办公电话不能为空，请填写完整！", Toast.LENGTH_SHORT).show();
	                                	}else if(telephone.getText().toString().trim().length() != 8){
	                                		Toast.makeText(getActivity(), "办公电话为8位！",  Toast.LENGTH_SHORT).show();
	                                	}else{
	                            			if(phone.getText().toString().trim().length()<=0){
	                                			Toast.makeText(getActivity(), "手机号码不能为空，请填写完整！", Toast.LENGTH_SHORT).show();
	                                    	}else if(phone.getText().toString().trim().length() != 11){
	                                    		Toast.makeText(getActivity(), "手机号码为11位！",  Toast.LENGTH_SHORT).show();
	                                    	}else{
	                                			// Only enforcement staff must supply a license
	                                			// number and expiry date; for others these checks
	                                			// are skipped.
	                                			if(sfzf.equals("是")){
	                                				//执法人员须填写执法证号与有效期至
	                                    			if(zfzh.getText().toString().trim().length()<=0){
	                                        			Toast.makeText(getActivity(), "执法证号不能为空，请填写完整！", Toast.LENGTH_SHORT).show();
	                                        			return;
	                                            	}else if(yxqz.getText().toString().equals("")){
	                                            		Toast.makeText(getActivity(), "有效期至不能为空，请填写完整！", Toast.LENGTH_SHORT).show();
	                                            		return;
	                                            	}
	                                			}
	                                			AlertDialog.Builder dialog=new AlertDialog.Builder(getActivity());
	    	                                    dialog.create();
	    	                                    dialog.setMessage("是否确定保存？");
	    	                                    dialog.setTitle("温馨提示");
	    	                                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
	    											
	    											@Override
	    											public void onClick(DialogInterface dialog, int which) {
	    												dialog.cancel();
	    											}
	    										});
	    	                                    // The insert is built only after the user confirms,
	    	                                    // so it reads field values as they are at that
	    	                                    // moment.
	    	                                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	    											
	    											@Override
	    											public void onClick(DialogInterface dialog, int which) {
	    												//保存通讯录中联系人基本信息到UserInfo表中
	                                        			String sql="insert into UserInfo(UserID,UserName,序号,AreaID,Pwd,Department,部门代码,Mobile,Nickname,办公电话,是否市局相关职能部门,IsAdmin,是否执法人员,执法证号,有效期止)"
	                                        					+ " values(";
	    												// UserID uses the same area-plus-code string that
	    												// passed the duplicate check.
	    												sql=sql+"'"+escapeSql(tv_areaId.getText().toString().trim()+et_dm.getText().toString().trim())+"',";
	                                        			sql=sql+"'"+escapeSql(et_name.getText().toString().trim())+"',";
	                                        			sql=sql+"'"+escapeSql(plxh.getText().toString().trim())+"',";//排列序号
	                                        			sql=sql+"'"+escapeSql(tv_areaId.getText().toString().trim())+"',";
	                                        			sql=sql+"'F6-84-F1-66-72-29-52-3B-EC-AC-F9-8A-AD-13-F2-47',";//固定的初始密码
	                                        			sql=sql+"'"+escapeSql(szbm)+"',";//所在部门
	                                        			sql=sql+"'"+escapeSql(bmdm)+"',";//部门代码
	                                        			sql=sql+"'"+escapeSql(phone.getText().toString().trim())+"',";//手机号码
	                                        			sql=sql+"'"+escapeSql(nickname.getText().toString().trim())+"',";
	                                        			sql=sql+"'"+escapeSql(telephone.getText().toString().trim())+"',";//办公电话
	                                        			sql=sql+"'0',";//市局相关职能部门默认为0
	                                        			sql=sql+"'0',";//IsAdmin默认为0
	                                        			//执法人员涉及三个
	                                        			if(sfzf.equals("是")){
	                                        				sql=sql+"'1',";//是否执法人员
	                                        				sql=sql+"'"+escapeSql(zfzh.getText().toString().trim())+"',";//执法证号
	                                        				sql=sql+"'"+escapeSql(yxqz.getText().toString())+"'";//有效期至
	                                        			}else{
	                                        				sql=sql+"'0',";
	                                        				sql=sql+"'',";
	                                        				sql=sql+"''";
	                                        			}
	                                        			sql=sql+")";
	                                        			// The web-service reply is parsed as an integer, and
	                                        			// a value below 1 is reported as a failed save; a
	                                        			// reply that is not numeric throws
	                                        			// NumberFormatException.
	                                        			int i=Integer.parseInt(WsEditSql.getNumber(sql,  url));
	                                        			if(i<1){
	                                        				IsEmptyTool.warnMessage(getActivity(), "保存失败！");
	                                        			}else{
	                                        				IsEmptyTool.warnMessage(getActivity(), "保存成功!");
	                                        				//保存成功！
	                                        				getActivity().onBackPressed();
	                                        				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	                                        			}
	    											}
	    										});
	    	                                    dialog.show();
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
	}
	
	/**
	 * Selects the town whose text equals the jdmc field of the first row in list4; when nothing
	 * matches, the spinner keeps its current selection.
	 */
	private void setSpinnerItemSelectedByValue1() {
		int k=xiangzhengAdapter.getCount();
		String xzvalue=list4.get(0).get("jdmc").trim();
		for(int i=0;i<k;i++){
			if(xzvalue.equals(xiangzhengAdapter.getItem(i).toString().trim())){
				sp_xiangzheng.setSelection(i,true);// 默认选中项
				break;
			}			
		}
	}

}
