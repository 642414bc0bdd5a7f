/*
 * Loads one unit's stored record by the `dwmc` intent extra, shows it in an editable form and
 * saves the edits back with a single UPDATE statement. `setupView` binds the widgets and fills the
 * registration and economic-type spinners. `setData` copies the first returned row into the fields
 * and builds the district and unit-category spinners. Each `setSpinnerItemSelectedByValue*` method
 * then selects the stored value in its spinner. Selecting a district or category fires a listener
 * that loads the dependent township or subcategory list, which in turn selects its own stored
 * value. The listeners keep codes and names in fields that the save button reads.
 */
package com.veltavio.lygsafe.crashManager.companyinfo;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetQyInfo;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsqxInfo;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsxzInfo;
import com.veltavio.lygsafe.dao.WsEditSql;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class BaseInfoEditFragment extends Fragment{
	private View             view;
	private ImageView        iv_clsj;
	private Button           btn_save;
	private EditText         tv_name;
	private EditText         dwdm,zcdz,yyzz,clsj,
	                         fddbr,frsj,dwfzr,dwfzrsj;
	private Spinner          sp_zcjg,sp_jjlx,sp3,sp4,sp_dl,sp_xl;
	private ArrayAdapter<String>  adapter1,adapter2,adapter3,adapter4,adapter5,adapter6;
	
	private String           qxvalue,xzvalue,dlvalue,xlvalue,zcjgvalue,jjlxvalue;
	/**
	 * `list` holds the loaded record, and only row 0 is read. `list3` to `list6` hold the
	 * district, township, category and subcategory rows, in the same order as the entries after
	 * any placeholder in their spinners.
	 */
	private List<HashMap<String,String>>    list,list3,list4,list5,list6; 
	/**
	 * `url` must be set before any web-service call. The code and name strings start as "" and are
	 * overwritten by the spinner listeners and by the value-matching methods; the save button
	 * writes them into the UPDATE.
	 */
	private String           url,dwmc="",qxCode="",xzCode="",qxName="",xzName="",zcjgName="",jjlxName="",areaId="",userId="";
	private MyApplication    myApplication;
	private List<HashMap<String,String>>    list2;
	/**
	 * Only `xlmc` starts as ""; `dldm`, `dlmc` and `xldm` stay null until a category or
	 * subcategory is chosen.
	 */
	private String           dldm,dlmc,xldm,xlmc="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.base_info_edit_fragment, container, false);
		// `setupView` runs first because it sets `url`, `areaId` and the widget references that
		// every later step uses.
		setupView();
		dwmc=getActivity().getIntent().getStringExtra("dwmc");
		list=WsGetQyInfo.getQyInfo(dwmc, url);
		// Only a non-empty result fills the form. The four selection calls must follow `setData`,
		// because the district and category spinners get their adapters there.
		if(list!=null && list.size()>0){
			setData();
			setSpinnerItemSelectedByValuefzjg();
			setSpinnerItemSelectedByValue();
			setSpinnerItemSelectedByValuejjlx();
			setSpinnerItemSelectedByValuedl();
		}else{
			IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			
		}
		// Listeners are attached even when nothing was loaded; the save handler then stops at its
		// own empty-list check.
		addlistener();
		return view;
	}
	
	private void setupView() {
		url=getResources().getString(R.string.url);
		myApplication=(MyApplication)getActivity().getApplication();
		userId = myApplication.getUserId_2();
		areaId=myApplication.getAreaId();
		tv_name      =(EditText) view.findViewById(R.id.et_name);
		dwdm         =(EditText) view.findViewById(R.id.et_dwdm);
		zcdz         =(EditText) view.findViewById(R.id.et_zcdz);
		yyzz         =(EditText) view.findViewById(R.id.et_zyzzh);
		clsj         =(EditText) view.findViewById(R.id.et_clsj);
		fddbr        =(EditText) view.findViewById(R.id.et_fddbr);
		frsj         =(EditText) view.findViewById(R.id.et_frsj);
		dwfzr        =(EditText) view.findViewById(R.id.et_aqglfzr);
		dwfzrsj      =(EditText) view.findViewById(R.id.et_agrsj);
		
		sp_zcjg      =(Spinner)view.findViewById(R.id.sp_zcjg);
		sp_jjlx      =(Spinner)view.findViewById(R.id.sp_jjlx);
		sp3          =(Spinner)view.findViewById(R.id.sp_quxian);
		sp4          =(Spinner)view.findViewById(R.id.sp_xiangzhen);
		sp_dl  =(Spinner) view.findViewById(R.id.sp_dwlxdl);
		sp_xl  =(Spinner) view.findViewById(R.id.sp_dwlxxl);
		iv_clsj      =(ImageView)view.findViewById(R.id.iv_clsj);
		btn_save     =(Button)view.findViewById(R.id.btn_save);
		
		//设置注册机构
		sp_zcjg.setPrompt("注册机构");
		// Fixed list of seven authority names. Index 0 is a catch-all entry, and if it stays
		// selected that text is what `zcjgName` saves.
		final String[] s1={"全部机构","连云港市工商行政管理局","连云港市灌云县工商行政管理局","连云港市东海县工商行政管理局","连云港市赣榆区工商行政管理局","连云港市灌南县工商行政管理局","江苏省工商行政管理局"};
		adapter1=new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item, s1);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_zcjg.setAdapter(adapter1);
		sp_zcjg.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				zcjgName=s1[position];
				System.out.println(">>>>zcjg="+zcjgName);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		sp_zcjg.setVisibility(View.VISIBLE);
		//设置经济类型
		
		sp_jjlx.setPrompt("经济类型");
		list2=WsGetQyInfo.getJJLX(url);
		if(list2!=null){
		if(list2.size()>0){
			// One extra slot holds the "all types" placeholder at index 0, so three returned rows
			// give four entries and `s2[position]` maps straight to the selected text.
			final String[] s2=new String[list2.size()+1];
			s2[0]="全部类型";
			for (int i = 0; i < list2.size(); i++) {
				s2[i+1]=list2.get(i).get("jjmc").trim();
			}
			adapter2=new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item, s2);
			adapter2=new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item, s2);
			adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_jjlx.setAdapter(adapter2);
			sp_jjlx.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					jjlxName=s2[position];
					System.out.println(">>>>jjlx="+jjlxName);
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			sp_jjlx.setVisibility(View.VISIBLE);
		}}
	}
	
	//单引号转义，避免拼接SQL时被注入
	private static String sqlText(String value) {
		// Doubles every single quote, so "a'b" becomes "a''b". `String.valueOf` turns a null
		// argument into the four-letter text "null" instead of throwing.
		return String.valueOf(value).replace("'", "''");
	}
	
	private void addlistener() {
		//设置设立日期
		iv_clsj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens on today's date; the same Calendar instance is reused to build
				// the chosen date.
				final Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
						new OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
								// `monthOfYear` is zero-based, as `Calendar` expects, so 0 means
								// January and the pattern prints it as "01".
								cal.set(year, monthOfYear, dayOfMonth);
								SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
								clsj.setText(format.format(cal.getTime()));
							}
						}, year, month, day);
				dpd.show();
			}
		});
		//保存
		btn_save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a loaded row there is no key for the WHERE clause, so saving is refused.
				if(list==null || list.size()==0){
					IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
					return;
				}
				// The duplicate-name lookup runs only when the name differs from the one passed
				// in. A count above zero aborts the save with a toast.
				if(!dwmc.equals(tv_name.getText().toString().trim())){
					int num=WsGetQyInfo.getdwcg(tv_name.getText().toString().trim(), url);
					if(num>0){
						Toast.makeText(getActivity(), "该单位名称已存在,请确认后再输入！", Toast.LENGTH_LONG).show();
						return;
					}}
				//---------更改------------
				StringBuilder sb1=new StringBuilder();
				sb1.append(" UPDATE 单位概况 SET ");
				sb1.append(" 单位名称='"+sqlText(tv_name.getText().toString().trim())+"',");
				sb1.append(" 统一社会信用代码='"+sqlText(dwdm.getText().toString().trim())+"',");
				// `xlmc` is filled only by a subcategory match or pick, so without one the unit
				// type is written as "".
				sb1.append(" 单位类型='"+sqlText(xlmc)+"',");
				sb1.append(" 经济类型='"+sqlText(jjlxName)+"',");
				sb1.append(" 填报单位名称='"+sqlText(zcjgName)+"',");
				// The district and township columns get the codes chosen in the spinners, not the
				// displayed names.
				sb1.append(" 所在区县='"+sqlText(qxCode)+"',");
				sb1.append(" 所在街道牌号='"+sqlText(xzCode)+"',");
				sb1.append(" 注册地址='"+sqlText(zcdz.getText().toString().trim())+"',");
				sb1.append(" 成立时间='"+sqlText(clsj.getText().toString().trim())+"',");
				sb1.append(" 工商营业执照号='"+sqlText(yyzz.getText().toString().trim())+"',");
				sb1.append(" 法定代表人='"+sqlText(fddbr.getText().toString().trim())+"',");
				sb1.append(" 法人手机='"+sqlText(frsj.getText().toString().trim())+"',");
				sb1.append(" 单位负责人='"+sqlText(dwfzr.getText().toString().trim())+"',");
				sb1.append(" 单位电话='"+sqlText(dwfzrsj.getText().toString().trim())+"' ");
				// The row is found by `dwdm1` from the loaded record, not by the editable code
				// field. Changing that field therefore still updates the same row.
				sb1.append(" where 单位代码='"+sqlText(list.get(0).get("dwdm1"))+"'");
				System.out.println(">>>>sql="+sb1.toString());
				// The service reply is parsed as a count, and a reply that isn't an integer makes
				// `parseInt` throw. Below 1 counts as failure; otherwise the screen closes with a
				// slide-right animation.
				int num=Integer.parseInt(WsEditSql.getNumber1(sb1.toString(), url));
				if(num<1){
					IsEmptyTool.warnMessage(getActivity(), "保存失败！");
				}else{
					IsEmptyTool.warnMessage(getActivity(), "保存成功!");
					getActivity().onBackPressed();
					getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			}
		});
	}
	private void setData() {
		tv_name.setText(dwmc);
		dwdm.setText(list.get(0).get("dwdm"));
		zcdz.setText(list.get(0).get("zcdz1"));
		yyzz.setText(list.get(0).get("yyzz"));
		clsj.setText(list.get(0).get("clsj"));

		fddbr.setText(list.get(0).get("fddbr"));
		frsj.setText(list.get(0).get("frsj"));
		dwfzr.setText(list.get(0).get("agry"));
		dwfzrsj.setText(list.get(0).get("agrysj"));
		sp3.setPrompt("所在区县");
		sp4.setPrompt("所在乡镇");
		// The length of `areaId` picks the district list's shape. Length 4 lists every returned
		// district behind a placeholder. Lengths 6 and 8 show only the first returned district,
		// with no placeholder. Any other length builds no new adapter.
		if(areaId.length()==4){
			list3=WsGetSsqxInfo.getSsqxInfo(areaId, url);
			if(list3!=null){
				if(list3.size()>0){
					// Example: three districts give {placeholder, d1, d2, d3}, so spinner position
					// p maps to `list3` row p-1.
					String[] s3=new String[list3.size()+1];
					s3[0]="区县";
					for (int i = 0; i < list3.size(); i++) {
						s3[i+1]=list3.get(i).get("ssqx").trim();
					}
					sp3.setPrompt("所在区县");
					adapter3=new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item, s3);
				}else{
					// An early return here also skips the unit-category spinners set up below.
					return;
				}
			}else{
				return;
			}
		}else if(areaId.length()==6){	
			list3=WsGetSsqxInfo.getSsqxInfo(areaId, url);
			if(list3!=null){
				if(list3.size()>0){
					String[] s3=new String[1];
					s3[0]=list3.get(0).get("ssqx").trim();
					sp3.setPrompt("所在区县");
					adapter3=new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item, s3);
				}else{
					return;
				}
			}else{
				return;
			}
		}else if(areaId.length()==8){
			list3=WsGetSsqxInfo.getSsqxInfo(areaId, url);
			if(list3!=null){
				if(list3.size()>0){
					String[] s3=new String[1];
					s3[0]=list3.get(0).get("ssqx").trim();
					sp3.setPrompt("所在区县");
					adapter3=new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item, s3);
				}else{
					return;
				}
			}else{
				return;
			}
		}
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp3.setAdapter(adapter3);
		sp3.setOnItemSelectedListener(new SpinnerSelectedListener());
		sp3.setVisibility(View.VISIBLE);
		
		sp_dl.setPrompt("单位类型大类");
		sp_xl.setPrompt("单位类型小类");
		// An empty code fetches the top-level categories; the category listener later calls the
		// same method with `dldm` to fetch subcategories.
		list5=WsGetQyInfo.getDWLX("", url);
		if(list5!=null){
			if(list5.size()>0){
				final String[] s5=new String[list5.size()+1];
				s5[0]="全部类型";
				for (int i = 0; i < list5.size(); i++) {
					s5[i+1]=list5.get(i).get("lxmc").trim();
				}
				adapter5=new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item, s5);
				adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_dl.setAdapter(adapter5);
				sp_dl.setOnItemSelectedListener(new SpinnerSelectedListener1());
				sp_dl.setVisibility(View.VISIBLE);
			} }
	}
	

	private void setSpinnerItemSelectedByValue() {
		SpinnerAdapter apsAdapter1 = sp3.getAdapter();
		if(apsAdapter1==null) return;
		int k = apsAdapter1.getCount();
		// The stored district name is compared after trimming both sides. Selecting the match
		// fires `SpinnerSelectedListener`, which loads the townships and selects the stored one.
		qxvalue=list.get(0).get("ssqx").trim();
		for (int i = 0; i < k; i++) {
			if (qxvalue.equals(apsAdapter1.getItem(i).toString().trim())) {
				sp3.setSelection(i, true);// 默认选中
				dlmc=dlvalue;
				break;
			}
		}

	}
	/**
	 * Reached only from the district listener, right after `sp4` gets an adapter, so `getAdapter`
	 * is never null here.
	 */
	private void setSpinnerItemSelectedByValue1() {
		SpinnerAdapter apsAdapter1 = sp4.getAdapter();
		int k = apsAdapter1.getCount();
		xzvalue=list.get(0).get("ssxz").trim();
		for (int i = 0; i < k; i++) {
			if (xzvalue.equals(apsAdapter1.getItem(i).toString().trim())) {
				sp4.setSelection(i, true);// 默认选中
				xzName=xzvalue;
				break;
			}
		}

	}
	
	private void setSpinnerItemSelectedByValuedl() {
		SpinnerAdapter apsAdapter1 = sp_dl.getAdapter();
		if(apsAdapter1==null) return;
		int k = apsAdapter1.getCount();
		// The stored `dwlx` is a subcategory. The service maps it to its category name, and
		// selecting that category fires `SpinnerSelectedListener1`, which then picks the stored
		// subcategory.
		dlvalue=WsGetQyInfo.getFLfromZL(list.get(0).get("dwlx").trim(), url);
		for (int i = 0; i < k; i++) {
			if (dlvalue.equals(apsAdapter1.getItem(i).toString().trim())) {
				sp_dl.setSelection(i, true);// 默认选中
				dlmc=dlvalue;
				break;
			}
		}

	}
	
	/**
	 * Called only after `sp_xl` gets its adapter. A match sets `xlmc`, the value saved as the unit
	 * type.
	 */
	private void setSpinnerItemSelectedByValuexl() {
		SpinnerAdapter apsAdapter1 = sp_xl.getAdapter();
		int k = apsAdapter1.getCount();
		xlvalue=list.get(0).get("dwlx").trim();
		for (int i = 0; i < k; i++) {
			if (xlvalue.equals(apsAdapter1.getItem(i).toString().trim())) {
				sp_xl.setSelection(i, true);// 默认选中
				xlmc=xlvalue;
				break;
			}
		}

	}
	
	private void setSpinnerItemSelectedByValuefzjg() {
		// No null check is needed, because `setupView` always gives `sp_zcjg` an adapter.
		SpinnerAdapter apsAdapter1 = sp_zcjg.getAdapter();
		int k = apsAdapter1.getCount();
		zcjgvalue=list.get(0).get("zcjg").trim();
		for (int i = 0; i < k; i++) {
			if (zcjgvalue.equals(apsAdapter1.getItem(i).toString().trim())) {
				sp_zcjg.setSelection(i, true);// 默认选中
				zcjgName=zcjgvalue;
				break;
			}
		}

	}
	private void setSpinnerItemSelectedByValuejjlx() {
		SpinnerAdapter apsAdapter1 = sp_jjlx.getAdapter();
		if(apsAdapter1==null) return;
		int k = apsAdapter1.getCount();
		jjlxvalue=list.get(0).get("jjlx").trim();
		for (int i = 0; i < k; i++) {
			if (jjlxvalue.equals(apsAdapter1.getItem(i).toString().trim())) {
				sp_jjlx.setSelection(i, true);// 默认选中
				jjlxName=jjlxvalue;
				break;
			}
		}
	}
	class SpinnerSelectedListener implements OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// One instance type serves both the district and township spinners; `parent` tells
			// them apart. Row offsets follow the layout chosen in `setData`.
			if(parent==sp3){
				if(areaId.length()==4){
					if(position>0){
						// Length 4 has a placeholder, so position 2 reads `list3` row 1. Position
						// 0 clears both codes and hides the township spinner.
						qxCode= list3.get(position-1).get("ssqxCode");
						qxName= list3.get(position-1).get("ssqx");
							list4=WsGetSsxzInfo.getSsxzInfo(qxCode, url);
							if(list4!=null){
								if(list4.size()>0){
									String[] s4=new String[list4.size()+1];
									s4[0]="乡镇";
									for (int i = 0; i < list4.size(); i++) {
										s4[i+1]=list4.get(i).get("ssxz").trim();
									}
									adapter4=new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item, s4);
									adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									sp4.setAdapter(adapter4);
									sp4.setOnItemSelectedListener(new SpinnerSelectedListener());
									sp4.setVisibility(View.VISIBLE);
									setSpinnerItemSelectedByValue1();
								}else{
									return;
								}
							}else{
								return;
							}
					}else if(position==0){
						qxCode= "";
						qxName= "";
						xzCode= "";
						xzName= "";
						sp4.setVisibility(View.GONE);
					}
				}
				else if(areaId.length()==6){
					// Lengths 6 and 8 have no district placeholder, so the position is the row
					// index (only 0 exists).
					qxCode= list3.get(position).get("ssqxCode");
					qxName= list3.get(position).get("ssqx");
						list4=WsGetSsxzInfo.getSsxzInfo(qxCode, url);
						if(list4!=null){
							if(list4.size()>0){
								String[] s4=new String[list4.size()+1];
								s4[0]="乡镇";
								for (int i = 0; i < list4.size(); i++) {
									s4[i+1]=list4.get(i).get("ssxz").trim();
								}
								adapter4=new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item, s4);
								adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								sp4.setAdapter(adapter4);
								sp4.setOnItemSelectedListener(new SpinnerSelectedListener());
								sp4.setVisibility(View.VISIBLE);
								setSpinnerItemSelectedByValue1();
							}else{
								return;
							}
						}else{
							return;
						}
				}else if(areaId.length()==8){
					qxCode= list3.get(position).get("ssqxCode");
					qxName= list3.get(position).get("ssqx");
					// For length 8, townships are fetched by `areaId` itself rather than by the
					// district code.
					list4=WsGetSsxzInfo.getSsxzInfo(areaId, url);
					if(list4!=null){
						if(list4.size()>0){
							// No placeholder here, so the township position maps straight to
							// `list4`.
							String[] s4=new String[list4.size()];
							for (int i = 0; i < list4.size(); i++) {
								s4[i]=list4.get(i).get("ssxz").trim();
							}
							adapter4=new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item, s4);
							adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp4.setAdapter(adapter4);
							sp4.setOnItemSelectedListener(new SpinnerSelectedListener());
							sp4.setVisibility(View.VISIBLE);
							setSpinnerItemSelectedByValue1();
						}else{
							return;
						}
					}else{
						return;
					}
				}
			}else if(parent==sp4){
				// For lengths 4 and 6 the township list has a placeholder, so row = position-1 and
				// position 0 clears the township. For length 8 the position is the row.
				if(areaId.length()==4){
					if(qxCode!=""){
						if(position>0){
							xzCode=list4.get(position-1).get("ssxzCode");
							xzName=list4.get(position-1).get("ssxz");
						}else{	
							xzCode="";
							xzName="";
						}
					}else{
						xzCode="";
						xzName="";
					}}else if(areaId.length()==6){
						if(qxCode!=""){
							if(position>0){
								xzCode=list4.get(position-1).get("ssxzCode");
								xzName=list4.get(position-1).get("ssxz");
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
							xzCode=list4.get(position).get("ssxzCode");
							xzName=list4.get(position).get("ssxz");
						}else{
							xzCode="";
							xzName="";
						}		
					}
				
			}
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	}
	//单位大类的监听器
	class SpinnerSelectedListener1 implements OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Category selection loads its subcategories; subcategory selection records the code
			// and name used when saving.
			if(parent==sp_dl){
				if(position>0){
					// Position 0 is the "all types" placeholder, so position p reads `list5` row
					// p-1; `lxdm` is the code passed to fetch subcategories.
					dldm= list5.get(position-1).get("lxdm");
					dlmc= list5.get(position-1).get("lxmc");
					list6=WsGetQyInfo.getDWLX(dldm, url);
					System.out.println(">>>>>list6="+list6);
					if(list6!=null){
						if(list6.size()>0){
							String[] s6=new String[list6.size()+1];
							s6[0]="全部小类";
							for (int i = 0; i < list6.size(); i++) {
								s6[i+1]=list6.get(i).get("lxmc").trim();
							}
							adapter6=new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item, s6);
							adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp_xl.setAdapter(adapter6);
							// The subcategory spinner shares this listener type, and the match
							// against the stored `dwlx` runs right after its adapter is set.
							sp_xl.setOnItemSelectedListener(new SpinnerSelectedListener1());
							sp_xl.setVisibility(View.VISIBLE);
							setSpinnerItemSelectedByValuexl();
						}
					}
				}else if(position==0){
					// Choosing the placeholder clears the category and hides the subcategory
					// spinner. `xlmc` keeps its last value.
					dldm= "";
					dlmc= "";
					sp_xl.setVisibility(View.GONE);
				}
			}else if(parent==sp_xl){
				if(dldm!=""){
					// Subcategory position 0 is the "all subcategories" placeholder and clears the
					// code and name. Position p reads `list6` row p-1.
					if(position>0){
						xldm=list6.get(position-1).get("lxdm");
						xlmc=list6.get(position-1).get("lxmc");
					}else{	
						xldm="";
						xlmc="";
					}
				}
				else{
					xldm="";
					xlmc="";
				}
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	}
	
}
