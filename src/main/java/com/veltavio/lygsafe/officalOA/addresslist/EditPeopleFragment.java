/*
 * Loads one user's record, shows it in an editable form, and writes the changes back as an SQL
 * UPDATE. onCreateView binds the views and listeners first, then starts MyTask2, which fetches the
 * record off the UI thread and calls setData to fill the form, the department spinner and the
 * enforcement spinner. The spinner listeners keep the shared fields sfzf, bmdm and szbm current,
 * and the save button reads them. Saving validates the input, asks for confirmation, sends the
 * statement through WsEditSql, and on success returns RESULT_CODE to the calling activity and
 * closes it.
 */
package com.veltavio.lygsafe.officalOA.addresslist;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.dao.WsEditSql;
import com.veltavio.lygsafe.officalOA.addresslist.ws.WsGetUsers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class EditPeopleFragment extends Fragment {
	private TextView et_name,dm,nickname;
	private EditText plxh,telephone,phone,zfzh,yxqz;
	private Spinner sp_lsbm,sp_sfzf;
	private Button bt_save;
	private LinearLayout lin_zfzh,lin_yxqz;
	private ImageView iv_clsj;
	private ArrayAdapter<String> adapter1,adapter2;
	private List<HashMap<String, String>> list1 = new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>> list;
	private String userId;
	private String url;
	private View view;
	public static final int RESULT_CODE = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_edit_people, container, false); 
		LayoutInflater inflaters = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		init();//初始化
		addListener();
		
		// Must run after init(), because setData uses the bound views and the url and userId that
		// init reads.
		new MyTask2().execute();//设置值
		return view;
	}
	
	private void init() {//初始化
		url = this.getString(R.string.url);
		userId = getActivity().getIntent().getStringExtra("userId");
		System.out.println(">>>>>userId="+userId);
		
		et_name = (TextView)view.findViewById(R.id.et_name);
		dm = (TextView)view.findViewById(R.id.dm);
		nickname = (TextView)view.findViewById(R.id.nickname);
		plxh = (EditText)view.findViewById(R.id.plxh);
		telephone = (EditText)view.findViewById(R.id.telephone);
		phone = (EditText)view.findViewById(R.id.phone);
		zfzh = (EditText)view.findViewById(R.id.zfzh);
		sp_lsbm = (Spinner)view.findViewById(R.id.sp_lsbm);
		sp_sfzf = (Spinner)view.findViewById(R.id.sp_sfzf);
		bt_save = (Button)view.findViewById(R.id.bt_save);
		lin_zfzh = (LinearLayout)view.findViewById(R.id.lin_zfzh);
		lin_yxqz = (LinearLayout)view.findViewById(R.id.lin_yxqz);
		iv_clsj = (ImageView)view.findViewById(R.id.iv_clsj);
		yxqz = (EditText)view.findViewById(R.id.yxqz);
		
		sp_sfzf.setVisibility(View.VISIBLE);//是否执法
		sp_sfzf.setPrompt("是否执法列表");
		// Index 1 ("是") is the only choice that shows the permit-number and expiry rows and saves
		// 是否执法人员='1'; "全部" and "否" both save '0'.
		final String s2[] = {"全部","是","否"};
		adapter2 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, s2);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_sfzf.setAdapter(adapter2);
		sp_sfzf.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				sfzf = s2[position];
				if (sfzf.equals("是")) {
					lin_zfzh.setVisibility(View.VISIBLE);
					lin_yxqz.setVisibility(View.VISIBLE);
				}else {
					lin_zfzh.setVisibility(View.GONE);
					lin_yxqz.setVisibility(View.GONE);
				}
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		sp_sfzf.setVisibility(View.VISIBLE);
	}
	// Doubles single quotes so values can be embedded in SQL string literals
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	private void addListener(){
		iv_clsj.setOnClickListener(new View.OnClickListener() {//有效期至
			@Override
			public void onClick(View v) {
				// month is raised by one here and lowered by one again when passed to the dialog,
				// so the picker gets Calendar's zero-based month. onDateSet also receives a
				// zero-based monthOfYear, which Calendar.set takes as is. For example, picking 5
				// March sets the field to a "yyyy-MM-dd" string ending in "-03-05".
				Calendar cal=Calendar.getInstance(); 
				int year=cal.get(Calendar.YEAR); 
				int month=cal.get(Calendar.MONTH)+1; 
				int day=cal.get(Calendar.DATE); 
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
						new DatePickerDialog.OnDateSetListener() { 
			    	@Override 
						public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) { 
							cal.set(year, monthOfYear, dayOfMonth); 
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd"); 
							yxqz.setText(format.format(cal.getTime())); //设置文本的时间
						} 
					}, year, month-1, day); 
				dpd.show(); 
			}
		});
		bt_save.setOnClickListener(new View.OnClickListener() {//保存
			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure, each with its own toast.
				// Office phone must be exactly 8 trimmed characters and mobile exactly 11. bmdm
				// "0" is the "全部部门" placeholder and counts as no department chosen.
				if (plxh.getText().toString().trim().length() <=0) {
					Toast.makeText(getActivity(), "排列序号不能为空，请填写完整！", Toast.LENGTH_SHORT).show();
				}else if (bmdm == null || bmdm.equals("0")) {
					Toast.makeText(getActivity(), "请选择所在部门！", Toast.LENGTH_SHORT).show();
				}else if (telephone.getText().toString().trim().length() <=0) {
					Toast.makeText(getActivity(), "办公电话不能为空，请填写完整！", Toast.LENGTH_SHORT).show();
				}else if (telephone.getText().toString().trim().length() !=8) {
					Toast.makeText(getActivity(), "办公电话为8位！", Toast.LENGTH_SHORT).show();
				}else if (phone.getText().toString().trim().length() <=0) {
					Toast.makeText(getActivity(), "手机号码不能为空，请填写完整！", Toast.LENGTH_SHORT).show();
				}else if (phone.getText().toString().trim().length() !=11) {
					Toast.makeText(getActivity(), "手机号码为11位！", Toast.LENGTH_SHORT).show();
				}else {
					// Permit number and expiry date are required only when 是 is selected; the
					// return leaves the dialog unshown.
					if (sfzf.equals("是")) {
						if (zfzh.getText().toString().trim().length() <=0) {
							Toast.makeText(getActivity(), "执法证号不能为空，请填写完整！", Toast.LENGTH_SHORT).show();
							return;
						}
						if (yxqz.getText().toString().equals("")) {
							Toast.makeText(getActivity(), "有效期至不能为空，请填写完整！", Toast.LENGTH_SHORT).show();
							return;
						}
					}
					AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
					dialog.create();
					dialog.setMessage("是否确定保存？");
					dialog.setTitle("温馨提示");
					dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Each value goes through escapeSql before being placed in a quoted
							// literal. When the user is not an enforcement officer, the permit
							// number and expiry are cleared to empty strings instead of being left
							// as they were.
							String sql = " update UserInfo set ";
							sql += "部门代码='"+escapeSql(bmdm)+"',";
							sql += "Department='"+escapeSql(szbm)+"',";
							sql += "序号='"+escapeSql(plxh.getText().toString().trim())+"',";
							sql += "办公电话='"+escapeSql(telephone.getText().toString().trim())+"',";
							sql += "Mobile='"+escapeSql(phone.getText().toString().trim())+"',";
							if (sfzf.equals("是")) {
								sql += "是否执法人员='1', ";
								sql += "执法证号='"+escapeSql(zfzh.getText().toString().trim())+"', ";
								sql += " 有效期止='"+escapeSql(yxqz.getText().toString())+"' ";
							}else {
								sql += "是否执法人员='0', ";
								sql += "执法证号='', ";
								sql += "有效期止='' ";
							}
							sql += " where UserID='"+escapeSql(userId)+"'";
							int returnNum = Integer.parseInt(WsEditSql.getNumber(sql, url));
							// A count below 1 means no row matched the UserID, so nothing was
							// saved and the screen stays open.
							if (returnNum < 1) {
								IsEmptyTool.warnMessage(getActivity(), "保存失败！");
							}else {
								IsEmptyTool.warnMessage(getActivity(), "保存成功!");
								Intent intent=new Intent();
								// RESULT_CODE tells the calling activity that the record changed.
								getActivity().setResult(RESULT_CODE, intent);
								getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
								getActivity().finish();
							}
						}
					}).show();
				}
			}
		});
	}
	public void setData() {
		// Only the first row of the fetched list is used.
		et_name.setText(list.get(0).get("username"));
		dm.setText(list.get(0).get("UserId"));
		nickname.setText(list.get(0).get("nickname"));
		plxh.setText(list.get(0).get("xuhao"));
		telephone.setText(list.get(0).get("telephone"));
		phone.setText(list.get(0).get("phone"));
		zfzh.setText(list.get(0).get("zfzh"));
		// "1900-01-01" is treated as no expiry date, so the field is left empty.
		if (list.get(0).get("yxqz")!=null && !list.get(0).get("yxqz").equals("1900-01-01")) {
			yxqz.setText(list.get(0).get("yxqz"));
		}
		
		sp_lsbm.setPrompt("所在部门");//部门类别
		// Drops the last four characters of the user code to get the area code for the department
		// lookup. For example, a 10-character code yields its first 6 characters.
		String areaId = dm.getText().toString().trim().substring(0,dm.getText().toString().trim().length() - 4);
		System.out.println(">>>>>areaId="+areaId);
		list1 = WsGetUsers.getBMLB(areaId, url);
		
		// Slot 0 holds the "全部部门" placeholder, so spinner position p maps to list1 entry p-1.
		String s1[] = new String[list1.size()+1];
		s1[0] = "全部部门";
		for(int i=0;i<list1.size();i++){
			s1[i+1] = list1.get(i).get("bmlb").trim();
		}
		adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, s1);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_lsbm.setAdapter(adapter1);
		sp_lsbm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				szbm = s1[position];
				if (position == 0) {
					// "0" marks the placeholder, and the save check rejects it.
					bmdm = "0";
				}else {
					bmdm = list1.get(position-1).get("bmdm");
				}
				System.out.println("dddddd所在部门："+szbm);
				System.out.println("dddddd部门代码："+bmdm);
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		int j = adapter1.getCount();
		// Preselects the spinner item whose trimmed text equals the stored Department name, so the
		// listener sets szbm and bmdm. If no item matches, the selection stays where it was.
		String xzvalue = list.get(0).get("Department").trim();
		for (int m = 0; m < j; m++) {
			if (xzvalue.equals(adapter1.getItem(m).toString().trim())) {
				sp_lsbm.setSelection(m, true);
				break;
			}
		}
		
		// Maps the stored flag to a spinner index: "0" gives index 2 ("否"), "1" gives index 1
		// ("是"), and anything else gives index 0 ("全部"). Selecting the item also runs the listener
		// that shows or hides the permit rows.
		if (list.get(0).get("iszf").trim().equals("0")) {//是否执法
			sp_sfzf.setSelection(2,true);
		}else if (list.get(0).get("iszf").trim().equals("1")) {
			sp_sfzf.setSelection(1,true);
		}else {
			sp_sfzf.setSelection(0,true);
		}
	}
	/**
	 * These three fields are written by the spinner listeners and read when saving.
	 */
	private String sfzf;//是否执法
	private String bmdm;//部门代码
	private String szbm;//所在部门
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>>{
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			list = result;
			// A null or empty result leaves the form blank, and setData is not called.
			if (list!=null && list.size()>0) {
				setData();
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			List<HashMap<String,String>> list01 = WsGetUsers.getUserInfo(userId, url);
			return list01;
		}
	}
}
