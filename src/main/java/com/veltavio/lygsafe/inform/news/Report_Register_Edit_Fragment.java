/*
 * Drives a form for entering, editing, submitting and deleting one complaint record (举报投诉), and
 * sends each change as SQL text to a web service. onCreateView calls setupView, which binds the
 * views, reads the fragment arguments and the activity's infoId, and fills the spinners. It then
 * fills the header with a fresh number when infoId is "0", or starts MyTask2 to load the stored
 * record into setData. Spinner listeners, SpinnerSelectedListener and the reviewer radio group
 * write the shared selection fields (jbrxm, jblb, hyfl, yhlx, qxCode, xzCode, bmhcId) that the
 * save, submit and delete handlers in addListener read. Each handler treats a parsed reply below 1
 * as failure, and on success leaves the screen through onBackPressed.
 */
package com.veltavio.lygsafe.inform.news;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsqxInfo;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsxzInfo;
import com.veltavio.lygsafe.inform.dao.Accident_Letters_Add_WebService;
import com.veltavio.lygsafe.inform.dao.Hidden_Trouble_WebService;
import com.veltavio.lygsafe.inform.dao.WsGetThing;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Holds the form state as fields, so the view binding, the listeners and the async load all read
 * and write the same values, not values passed between methods.
 */
public class Report_Register_Edit_Fragment extends Fragment {
	/**
	 * Header labels; save and submit slice the djbh text into qu, zi, bh and jbbh, and djrq is
	 * stored as the reception date.
	 */
	private TextView djbh, djrq, djbm, djr;
	/**
	 * The first four spinners each write their current item text into a String field; the two area
	 * spinners go through SpinnerSelectedListener, which sets qxCode and xzCode.
	 */
	private Spinner sp_jbrxm, sp_jblb, sp_hyfl, sp_yhlx, sp_quxian,
			sp_xiangzheng;
	private RadioGroup rg_bmhc;
	/**
	 * There is one button per BMHCList entry, added in the same order, so a child index in rg_bmhc
	 * is also an index into BMHCList.
	 */
	private RadioButton[] rb;
	private EditText phone, jbdx, et_address, jbnr, et_riqi, et_name;
	private Button btn_save, btn_submit, btn_delete;
	private View mView;
	/**
	 * Each of these holds the text of the matching spinner's current item; save and submit reject
	 * the placeholder first item of each list.
	 */
	private String yhlx, hyfl, jblb, jbrxm, url,department;
	/**
	 * An empty code means the placeholder or nothing usable is selected; only
	 * SpinnerSelectedListener assigns these.
	 */
	String qxCode, qxName, xzCode, xzName;
	/**
	 * Copied from the fragment arguments in setupView and written unchanged into the SQL as the
	 * department, user name and user id.
	 */
	private String userId, userName,areaId;
	private ArrayAdapter<String> adapter1, adapter2, adapter3, adapter4,
			adapter5, adapter6;
	/**
	 * setupView overwrites infoId with the value from the activity intent; "0" marks a new record
	 * and any other value is the id of the row being edited.
	 */
	private String infoId = "", riqi,quxian,xiangzheng,bmhcId;
	private ImageView iv_kaishi;
	private LinearLayout ll1;
	/**
	 * Rows of the loaded record; setData and the town lookup read only element 0.
	 */
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	/**
	 * District rows from WsGetSsqxInfo; the sp_quxian positions index into this list, shifted by
	 * one when a placeholder leads the list.
	 */
	private List<HashMap<String, String>> list3 = new ArrayList<HashMap<String, String>>();
	/**
	 * Town rows for the chosen district; the sp_xiangzheng positions index into it in the same
	 * way.
	 */
	private List<HashMap<String, String>> list4 = new ArrayList<HashMap<String, String>>();
	/**
	 * Reviewer rows used both to label the radio buttons and to turn the checked button back into
	 * a userId.
	 */
	private List<HashMap<String, String>> BMHCList = new ArrayList<HashMap<String, String>>();
	/**
	 * Rows looked up for the chosen reviewer during submit; only the "mobile" value of the first
	 * row is used.
	 */
	private List<HashMap<String, String>> sjList = new ArrayList<HashMap<String, String>>();

	/**
	 * Inflates the layout and binds the form, then adds the reviewer radio group to ll1;
	 * addListener comes last because it attaches to rg_bmhc, which is created here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.report_register_edit_fragment,
				container, false);
		// 初始化部门审核人员单选按钮
		setupView();
		// Uses areaId and url, which setupView has just read, so this call must follow setupView.
		BMHCList = WsGetThing.GetBMHCR(getString(R.string.database),areaId,url);
		if (BMHCList != null || BMHCList.size() > 0) {
			rg_bmhc = new RadioGroup(getActivity());
			rg_bmhc.setOrientation(RadioGroup.VERTICAL);
			rb = new RadioButton[BMHCList.size()];
			// The buttons are added in list order, so the onCheckedChanged lookup by child index
			// returns the matching reviewer.
			for (int i = 0; i < BMHCList.size(); i++) {
				rb[i] = new RadioButton(getActivity());
				rb[i].setText(BMHCList.get(i).get("username"));
				rb[i].setTextColor(0xFF000000);
				rg_bmhc.addView(rb[i]);
			}
			ll1.addView(rg_bmhc);
		}

		addListener();
		return mView;
	}

	/**
	 * Binds every view, reads the arguments and infoId, fills the fixed spinners and the district
	 * spinner, then fills the header for a new record or starts loading an existing one.
	 */
	private void setupView() {
		djbh = (TextView) mView.findViewById(R.id.djbh);
		djrq = (TextView) mView.findViewById(R.id.djrq);
		djbm = (TextView) mView.findViewById(R.id.djbm);
		djr = (TextView) mView.findViewById(R.id.djr);
		sp_jbrxm = (Spinner) mView.findViewById(R.id.sp_jbrxm);
		sp_jblb = (Spinner) mView.findViewById(R.id.sp_jblb);
		sp_hyfl = (Spinner) mView.findViewById(R.id.sp_hyfl);
		sp_yhlx = (Spinner) mView.findViewById(R.id.sp_yhlx);
		sp_quxian = (Spinner) mView.findViewById(R.id.sp_quxian);
		sp_xiangzheng = (Spinner) mView.findViewById(R.id.sp_xiangzheng);
		phone = (EditText) mView.findViewById(R.id.phone);
		jbdx = (EditText) mView.findViewById(R.id.jbdx);
		et_address = (EditText) mView.findViewById(R.id.et_address);
		jbnr = (EditText) mView.findViewById(R.id.jbnr);
		et_riqi = (EditText) mView.findViewById(R.id.et_riqi);
		et_name = (EditText) mView.findViewById(R.id.et_name);
		iv_kaishi = (ImageView) mView.findViewById(R.id.iv_kaishi);
		ll1 = (LinearLayout) mView.findViewById(R.id.ll1);
		btn_save = (Button) mView.findViewById(R.id.btn_save);
		btn_submit = (Button) mView.findViewById(R.id.btn_submit);
		btn_delete = (Button) mView.findViewById(R.id.btn_delete);
		//获取fragment传递过来的参数值
		  Bundle bundle = getArguments();
		  // All four keys are read without a fallback, so the host must put them in the arguments.
		  areaId=bundle.getString("areaId");
		  department=bundle.getString("department");
		  userName=bundle.getString("userName");
		  userId=bundle.getString("userId");
		//获取所在Activity的intent
		  infoId=getActivity().getIntent().getStringExtra("infoId");
		  // Delete is offered only when an existing record is open.
		  if(infoId.equals("0"))
		  {
			  btn_delete.setVisibility(View.GONE);
		  }else{
			  btn_delete.setVisibility(View.VISIBLE);
		  }
		url = getActivity().getResources().getString(R.string.url);

		// 姓名类型
		sp_jbrxm.setPrompt("姓名类型");
		// Index 0 is a placeholder that save and submit reject; the "实名" choice also makes et_name
		// required.
		final String[] s1 = { "全部姓名", "匿名", "实名" };
		adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item,
				s1);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_jbrxm.setAdapter(adapter1);
		sp_jbrxm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Only "实名" shows the name field; the other choices hide it, but any text already
				// typed is still written on save.
				jbrxm = s1[position];
				System.out.println("dddddd举报人姓名：" + jbrxm);
				if(jbrxm.equals("实名"))
				{
					et_name.setVisibility(View.VISIBLE);
				}else
				{
					et_name.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		sp_jbrxm.setVisibility(View.VISIBLE);

		// 举报类型
		sp_jblb.setPrompt("全部类别");
		// "全部类别" at index 0 is the placeholder that the jblb checks reject.
		final String[] s2 = { "全部类别", "省局批转", "市局批转", "市信访局转", "电子邮件", "电话", "来信",
				"来访" };
		adapter2 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item,
				s2);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_jblb.setAdapter(adapter2);
		sp_jblb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				jblb = s2[position];
				System.out.println("dddddd举报类别" + jblb);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		sp_jblb.setVisibility(View.VISIBLE);

		// 行业类别
		sp_hyfl.setPrompt("全部分类");
		// "全部分类" at index 0 is the placeholder that the hyfl checks reject.
		final String[] s3 = { "全部分类", "非煤矿山", "烟花爆竹", "危化生产", "危化经营", "危化使用",
				"危化储存", "金属冶金", "机械", "建材", "纺织", "轻工", "电力", "医药", "烟草",
				"商贸", "其他行业" };
		adapter3 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item,
				s3);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_hyfl.setAdapter(adapter3);
		sp_hyfl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				hyfl = s3[position];
				System.out.println("dddddd行业分类" + hyfl);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		sp_hyfl.setVisibility(View.VISIBLE);

		// 隐患类型
		sp_yhlx.setPrompt("全部类型");
		// "全部类型" at index 0 is the placeholder that the yhlx checks reject.
		final String[] s4 = { "全部类型", "安全生产隐患", "非法违法行为", "职业卫生", "生产安全事故" };
		adapter4 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item,
				s4);
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_yhlx.setAdapter(adapter4);
		sp_yhlx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				yhlx = s4[position];
				System.out.println("dddddd隐患类型" + yhlx);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		sp_yhlx.setVisibility(View.VISIBLE);
		// 所在区县
		 sp_quxian.setPrompt("所在区县");
		 //所在乡镇
		 sp_xiangzheng.setPrompt("所在乡镇");
		// 获取用户的区县
		 if(areaId.length() == 4)
		 {
			// The length of areaId picks the district list shape: with 4 characters every returned
			// district is listed after a "全部区县" placeholder, and with 6 or 8 characters only the
			// first returned district is listed, with no placeholder. SpinnerSelectedListener
			// repeats the same length tests to map positions back to list3.
			list3 = WsGetSsqxInfo.getSsqxInfo(areaId,url);
			if (list3 == null || list3.size() <= 0) {
				// An empty or null district list returns at once, so the spinner adapter, the
				// header fill and the record load below are all skipped.
				return;
			}
			// There is one more slot than rows; with 3 districts the array has 4 entries, and
			// list3 index i sits at position i+1.
			final String[] s5 = new String[list3.size() + 1];
			s5[0] = "全部区县";
			for (int i = 0; i < list3.size(); i++) {
				s5[i + 1] = list3.get(i).get("ssqx").trim();
			}
			// 所在区县
			sp_quxian.setPrompt("所在区县");
			adapter5 = new ArrayAdapter<String>(getActivity(),
					R.layout.simple_spinner_item, s5);
	     }
	     else if(areaId.length() == 6)
	     {
	     	    // A 6-character areaId shows only the first district, at position 0.
	     	    list3 = WsGetSsqxInfo.getSsqxInfo(areaId,url);
				if (list3 == null || list3.size() <= 0) {
					return;
				}
				final String[] s5 = new String[1];
				s5[0] = list3.get(0).get("ssqx").trim();
				// 所在区县
				sp_quxian.setPrompt("所在区县");
				adapter5 = new ArrayAdapter<String>(getActivity(),
						R.layout.simple_spinner_item, s5);
	     }
	     else if(areaId.length() == 8)
	     {
	     	    // An 8-character areaId also shows only the first district at position 0; the town
	     	    // lookup for it later uses areaId itself.
	     	    list3 = WsGetSsqxInfo.getSsqxInfo(areaId,url);
				if (list3 == null || list3.size() <= 0) {
					return;
				}
				final String[] s5 = new String[1];
				s5[0] = list3.get(0).get("ssqx").trim();
				// 所在区县
				sp_quxian.setPrompt("所在区县");
				adapter5 = new ArrayAdapter<String>(getActivity(),
						R.layout.simple_spinner_item, s5);
	     }
		adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_quxian.setAdapter(adapter5);
		// Selecting a district through this listener loads the matching town list into
		// sp_xiangzheng.
		sp_quxian.setOnItemSelectedListener(new SpinnerSelectedListener());
		sp_quxian.setVisibility(View.VISIBLE);

			// 查看初始化数据来源
			if (infoId.equals("0")) {
				// 调用方法获取新的登记编号
				String number = Hidden_Trouble_WebService.getNum(url,areaId);
				// For a new record the number comes from getNum, the date is today in yyyy-MM-dd
				// form, and the department and user come from the arguments.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date now = new Date(System.currentTimeMillis());
				String nowdate = sdf.format(now);
				djbh.setText(number);
				djrq.setText(nowdate);
				djbm.setText(department);
				djr.setText(userName);
			} else {

				// For an existing record the row is fetched in the background and shown by setData
				// in onPostExecute.
				new MyTask2().execute();
			}
		

	}

	private void addListener() {
		// 添加部门审核人员单选按钮事件监听
		rg_bmhc.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			// Turns the checked view id into its child position, then into the same position in
			// BMHCList; checking the third button gives index 2 and BMHCList.get(2).get("userId").
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				//根据id来获取group当前值的索引位置
				int index = group.indexOfChild((group
						.findViewById(checkedId)));
				bmhcId = BMHCList.get(index).get("userId");
				System.out.println("dddddd部门审核人="+bmhcId);
			}
		});
		// 单击选择事件
		iv_kaishi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens on today's date.
				Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);// 获取年份
				int month = cal.get(Calendar.MONTH);// 获取月份
				int day = cal.get(Calendar.DATE);// 获取日
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// The same Calendar is reused to turn the chosen day into the
								// yyyy-MM-dd text put in et_riqi.
								cal.set(year, monthOfYear, dayOfMonth);
								SimpleDateFormat format = new SimpleDateFormat(
										"yyyy-MM-dd");
								et_riqi.setText(format.format(cal.getTime()));
							}
						}, year, month, day);
				dpd.show();// 显示DatePickerDialog组件

			}
		});
		// 点击保存按钮实现保存该条记录
		btn_save.setOnClickListener(new View.OnClickListener() {
			// The checks run in a fixed order, and the first one that fails shows its toast and
			// stops the save. When all pass, the record is inserted for a new infoId or updated
			// otherwise. Unlike submit, no reviewer has to be chosen here.
			@Override
			public void onClick(View v) {
				// 姓名类型
				 if (jbrxm.equals("全部姓名") ) {
					Toast.makeText(getActivity(), "请选择举报人姓名", Toast.LENGTH_SHORT)
							.show();
				}else if(jbrxm.equals("实名") && et_name.getText().toString().trim().length()<=0){
					Toast.makeText(getActivity(),
							"实名情况下，姓名不能为空！", Toast.LENGTH_SHORT).show();
				}
				// 举报类别
				else if (jblb.equals("") || jblb.equals("全部类别") ) {
					Toast.makeText(getActivity(), "请选择举报类别", Toast.LENGTH_SHORT)
							.show();
				} else if (et_riqi.getText().toString().trim().length() <= 0) {
					Toast.makeText(getActivity(),
							"举报日期不能为空！", Toast.LENGTH_SHORT).show();
				} 
				// 行业分类
				else if (hyfl.equals("") || hyfl.equals("全部分类") ) {
					Toast.makeText(getActivity(), "请选择行业分类", Toast.LENGTH_SHORT)
							.show();
				} 
				// 隐患类型
				else if (yhlx.equals("") || yhlx.equals("全部类型") ) {
					Toast.makeText(getActivity(), "请选择隐患类型", Toast.LENGTH_SHORT)
							.show();
				}
				// 所在单位
				else if (jbdx.getText().toString().trim().length() <= 0) {
					Toast.makeText(getActivity(),
							"举报对象不能为空！", Toast.LENGTH_SHORT).show();
				} 
				// 所在区县
				else if (qxCode.equals("") ) {
					// qxCode and xzCode are the codes that SpinnerSelectedListener stored; an
					// empty value means the placeholder is selected.
					Toast.makeText(getActivity(), "请选择所在区县！", Toast.LENGTH_SHORT)
							.show();
				}
				// 所在乡镇
				else if (xzCode.equals("") ) {
					Toast.makeText(getActivity(), "请选择所在乡镇！", Toast.LENGTH_SHORT)
							.show();
				}
				// 举报投诉内容
				else if (jbnr.getText().toString().trim().length() <= 0) {
					Toast.makeText(getActivity(),
							"举报内容不能为空！", Toast.LENGTH_SHORT).show();
				} else {
					// 记录日期格式化
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					// This timestamp, with seconds, goes into 录入时间, unlike the day-only header
					// date.
					Date date = new Date(System.currentTimeMillis());
					String now = sdf.format(date);
					// 编码操作
					String number = djbh.getText().toString().trim();
					// The number text must be at least 10 characters or substring throws. For a
					// 14-character text, qu is character 0, zi is characters 4 to 7, bh is
					// characters 9 to 12, and jbbh is characters 0 to 12, so the last character
					// (the "号" that setData appends) is always cut.
					String qu = number.substring(0, 1);
					String zi = number.substring(4, 8);
					String bh = number.substring(9, number.length() - 1);
					String jbbh = number.substring(0, number.length() - 1);
					StringBuilder sb = new StringBuilder();
					// 选择修改功能
					if (infoId.equals("") || infoId.equals("0")) {
						// 获取新的id标识
						String id = RandomId();
						// New row: RandomId supplies the id, 是否提交 '0' leaves it unsubmitted, and
						// 数据流向 takes bmhcId. Only the free-text fields pass through escapeSql; the
						// spinner texts, codes and argument values are concatenated as they are.
						sb.append("insert into 举报投诉(");
						sb.append("id,举报人姓名,举报类别,举报人电话,举报日期,隐患所在地区县,隐患所在地街道,隐患所在地地址,"
								+ "举报单位,行业分类,隐患类型,举报投诉内容,接待部门,接待人,接待日期,录入用户,举报编号,"
								+ "姓名,录入时间,区,字,数据流向,编号,是否提交");
						sb.append(")values (");
						sb.append("'" + id + "',");
						sb.append("'" + jbrxm + "',");
						sb.append("'" + jblb + "',");
						sb.append("'" + escapeSql(phone.getText().toString().trim()) + "',");
						sb.append("'" + escapeSql(et_riqi.getText().toString().trim()) + "',");
						sb.append("'" + qxCode + "',");
						sb.append("'" + xzCode + "',");
						sb.append("'" + escapeSql(et_address.getText().toString().trim()) + "',");
						sb.append("'" + escapeSql(jbdx.getText().toString().trim()) + "',");
						sb.append("'" + hyfl + "',");
						sb.append("'" + yhlx + "',");
						sb.append("'" + escapeSql(jbnr.getText().toString().trim()) + "',");
						sb.append("'" + department + "',");
						sb.append("'" + userName + "',");
						sb.append("'" + djrq.getText().toString().trim() + "',");
						sb.append("'" + userId + "',");
						sb.append("'" + jbbh + "',");
						sb.append("'" +  escapeSql(et_name.getText().toString().trim()) + "',");
						sb.append("'" + now + "',");
						sb.append("'" + qu + "',");
						sb.append("'" + zi + "',");
						sb.append("'" + bmhcId + "',");
						sb.append("'" + bh + "',");
						sb.append("'0')");
					} else {

						// Before an update, getCount is asked about rows with the same qu, zi and
						// bh for this infoId; any count above zero shows the duplicate toast and
						// returns without writing.
						int count = WsGetThing.getCount(qu, zi, bh, infoId,url);
						if (count > 0) {
							Toast.makeText(getActivity(),
									"举报件编号重复", Toast.LENGTH_SHORT).show();
							return;
						} else {
							// Updates the same columns the insert writes, except id, 录入用户, 录入时间
							// and 是否提交, which keep their stored values.
							sb.append("update 举报投诉 set ");
							sb.append("举报人姓名='" + jbrxm + "',");
							sb.append("举报类别='" + jblb + "',");
							sb.append("举报人电话='"
									+ escapeSql(phone.getText().toString().trim()) + "',");
							sb.append("隐患所在地区县='" + qxCode + "',");
							sb.append("隐患所在地街道='" + xzCode + "',");
							sb.append("隐患所在地地址='"
									+ escapeSql(et_address.getText().toString().trim()) + "',");
							sb.append("行业分类='" + hyfl + "',");
							sb.append("隐患类型='" + yhlx + "',");
							sb.append("举报单位='"
									+ escapeSql(jbdx.getText().toString().trim())
									+ "',");
							sb.append("举报投诉内容='"
									+ escapeSql(jbnr.getText().toString().trim())
									+ "',");
							sb.append("姓名='"
									+ escapeSql(et_name.getText().toString().trim())
									+ "',");
							sb.append("接待部门='" + department + "',");
							sb.append("举报日期='"
									+ escapeSql(et_riqi.getText().toString().trim()) + "',");
							sb.append("接待人='" + userName + "',");
							sb.append("接待日期='"
									+ djrq.getText().toString().trim() + "',");
							sb.append("区='" + qu + "',");
							sb.append("字='" + zi + "',");
							sb.append("编号='" + bh + "',");
							sb.append("数据流向='" + bmhcId + "',");
							sb.append("举报编号='" + jbbh + "'");
							sb.append("where id='" + escapeSql(infoId) + "'");
						}
					}

					// The whole statement goes to the service as one string, and its reply is read
					// as a number.
					String sql = sb.toString();
					System.out.println("dddddddddsql==" + sql);
					String result = Accident_Letters_Add_WebService.getNumber(
							sql, url);
					// parseInt throws NumberFormatException on a non-numeric reply; a reply of "0"
					// counts as failure and "1" as success.
					int returnNum = Integer.parseInt(result);
					if (returnNum < 1) {
						IsEmptyTool.warnMessage(getActivity(), "保存失败！");
						return;
					} else {
						// Save is disabled before leaving, so a second tap during the exit cannot
						// send the statement again.
						btn_save.setClickable(false);
						IsEmptyTool.warnMessage(getActivity(), "保存成功!");
						getActivity().onBackPressed();
						getActivity().overridePendingTransition(R.anim.push_right_in,  
				                R.anim.push_right_out);  
					}
				}
			}
		});

		// 点击提交按钮实现提交该条记录的流程数据
		btn_submit.setOnClickListener(new View.OnClickListener() {

			// Submitting asks for confirmation first; only the positive button runs the checks and
			// the SQL.
			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						getActivity());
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
				// Runs the same checks as save, plus a reviewer check, then writes the record as
				// submitted together with a workflow row, a task row and, if a mobile number is
				// found, an SMS row.
				dialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
						// 姓名类型
						 if (jbrxm.equals("全部姓名") ) {
							Toast.makeText(getActivity(), "请选择举报人姓名", Toast.LENGTH_SHORT)
									.show();
						}else if(jbrxm.equals("实名") && et_name.getText().toString().trim().length()<=0){
							Toast.makeText(getActivity(),
									"实名情况下，姓名不能为空！", Toast.LENGTH_SHORT).show();
						}
						// 举报类别
						else if (jblb.equals("") || jblb.equals("全部类别") ) {
							Toast.makeText(getActivity(), "请选择举报类别", Toast.LENGTH_SHORT)
									.show();
						} else if (et_riqi.getText().toString().trim().length() <= 0) {
							Toast.makeText(getActivity(),
									"举报日期不能为空！", Toast.LENGTH_SHORT).show();
						} 
						// 行业分类
						else if (hyfl.equals("") || hyfl.equals("全部分类") ) {
							Toast.makeText(getActivity(), "请选择行业分类", Toast.LENGTH_SHORT)
									.show();
						} 
						// 隐患类型
						else if (yhlx.equals("") || yhlx.equals("全部类型") ) {
							Toast.makeText(getActivity(), "请选择隐患类型", Toast.LENGTH_SHORT)
									.show();
						}
						// 所在单位
						else if (jbdx.getText().toString().trim().length() <= 0) {
							Toast.makeText(getActivity(),
									"举报对象不能为空！", Toast.LENGTH_SHORT).show();
						} 
						// 所在区县
						else if (qxCode.equals("") ) {
							Toast.makeText(getActivity(), "请选择所在区县！", Toast.LENGTH_SHORT)
									.show();
						}
						// 所在乡镇
						else if (xzCode.equals("") ) {
							Toast.makeText(getActivity(), "请选择所在乡镇！", Toast.LENGTH_SHORT)
									.show();
						}
						// 举报投诉内容
						else if (jbnr.getText().toString().trim().length() <= 0) {
							Toast.makeText(getActivity(),
									"举报内容不能为空！", Toast.LENGTH_SHORT).show();
						} else if(bmhcId == null || bmhcId.equals("")){
							// Submit alone needs a reviewer, because bmhcId becomes the pending
							// reviewer, the data flow and the task owner below.
							Toast.makeText(getActivity(),
									"请选择部门审核人员！", Toast.LENGTH_SHORT).show();
						}
						
						else {
							// 提交前检查举报编号是否重复
							// 记录日期格式化
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							Date date = new Date(System.currentTimeMillis());
							String now = sdf.format(date);
							// 编码操作
							String number = djbh.getText().toString().trim();
							// Sliced the same way as in save, with the same minimum length of 10
							// characters.
							String qu = number.substring(0, 1);
							String zi = number.substring(4, 8);
							String bh = number.substring(9, number.length() - 1);
							String jbbh = number.substring(0, number.length() - 1);
							
							// The duplicate check runs here for new records too, with infoId "0".
							int count = WsGetThing.getCount(qu, zi, bh, infoId,
									url);
							if (count > 0) {
								Toast.makeText(getActivity(),
										"举报件编号重复", Toast.LENGTH_SHORT).show();
								return;
							} else {
								String id;
								// A new record gets a fresh id, while an edited one keeps infoId;
								// the workflow and task rows below link to this id.
								if(infoId.equals("0"))
								{
									 id = RandomId();
								}else
								{
									id =infoId;
								}
								// 调用方法获取审核期限
								String qxDate = null;
								try {
									// The review deadline comes from getHoliday using the submit
									// time and 5; on ParseException the trace is printed and
									// qxDate stays null.
									qxDate = WsGetThing.getHoliday(now, 5,url);
								} catch (ParseException e) {
									e.printStackTrace();
								};
								StringBuilder sb = new StringBuilder();
								// 更新
								if (!infoId.equals("") && !infoId.equals("0")) {
									// Update for an existing record: clears 审核时间, sets 是否提交 to
									// '1', assigns bmhcId as the pending reviewer, and stamps the
									// submit time and the deadline.
									sb.append("update 举报投诉 set ");
									sb.append("审核时间=null,");
									sb.append("举报人姓名='" + jbrxm + "',");
									sb.append("举报类别='" + jblb + "',");
									sb.append("举报人电话='"
											+ escapeSql(phone.getText().toString().trim())
											+ "',");
									sb.append("隐患所在地区县='" + qxCode + "',");
									sb.append("隐患所在地街道='"+ xzCode + "',");
									sb.append("隐患所在地地址='"
											+ escapeSql(et_address.getText()
													.toString().trim()) + "',");
									sb.append("行业分类='" + hyfl + "',");
									sb.append("隐患类型='" + yhlx + "',");
									sb.append("举报单位='"
											+ escapeSql(jbdx.getText()
													.toString().trim())
											+ "',");
									sb.append("举报投诉内容='"
											+ escapeSql(jbnr.getText()
													.toString().trim())
											+ "',");
									sb.append("姓名='"
											+ escapeSql(et_name.getText().toString()
													.trim()) + "',");
									sb.append("接待部门='" + department + "',");
									sb.append("举报日期='"
											+ escapeSql(et_riqi.getText().toString().trim())
											+ "',");
									sb.append("接待人='" + userName + "',");
									sb.append("接待日期='"
											+ djrq.getText().toString().trim()
											+ "',");
									sb.append("区='" + qu + "',");
									sb.append("字='" + zi + "',");
									sb.append("编号='" + bh + "',");
									sb.append("数据流向='" + bmhcId + "',");
									sb.append("举报编号='" + jbbh + "',");
									sb.append("部门待审人员='" + bmhcId + "',");
									sb.append("是否提交='1',");
									sb.append("提交时间='" + now + "',");
									sb.append("审核期限='" + qxDate + "'");
									sb.append(" where id='" + escapeSql(infoId) + "'");
								} else {
									// 新建
									sb.append("insert into 举报投诉(");
									// The insert for a new record has the same columns as in save
									// plus the submit-only ones: 审核时间 null, 部门待审人员, 提交时间 and 审核期限.
									sb.append("id,举报人姓名,举报类别,举报人电话,举报日期,隐患所在地区县,"
											+ "隐患所在地街道,隐患所在地地址,举报单位,行业分类,隐患类型,"
											+ "举报投诉内容,接待部门,接待人,接待日期,录入用户,举报编号,姓名,录入时间,"
											+ "区,字,数据流向,编号,是否提交,审核时间,部门待审人员,提交时间,审核期限");
									sb.append(")values (");
									sb.append("'" + id + "',");
									sb.append("'" + jbrxm + "',");
									sb.append("'" + jblb + "',");
									sb.append("'" + escapeSql(phone.getText().toString().trim()) + "',");
									sb.append("'" + escapeSql(et_riqi.getText().toString().trim()) + "',");
									sb.append("'" + qxCode + "',");
									sb.append("'" + xzCode + "',");
									sb.append("'" + escapeSql(et_address.getText().toString().trim()) + "',");
									sb.append("'" + escapeSql(jbdx.getText().toString().trim()) + "',");
									sb.append("'" + hyfl + "',");
									sb.append("'" + yhlx + "',");
									sb.append("'" + escapeSql(jbnr.getText().toString().trim()) + "',");
									sb.append("'" + department + "',");
									sb.append("'" + userName + "',");
									sb.append("'" + djrq.getText().toString().trim() + "',");
									sb.append("'" + userId + "',");
									sb.append("'" + jbbh + "',");
									sb.append("'" + escapeSql(et_name.getText().toString().trim()) + "',");
									sb.append("'" + now + "',");
									sb.append("'" + qu + "',");
									sb.append("'" + zi + "',");
									sb.append("'" + bmhcId+ "',");
									sb.append("'" + bh + "',");
									sb.append("'1',");
									sb.append("null,");
									sb.append("'" + bmhcId+ "',");
									sb.append("'" + now + "',");
									sb.append("'" + qxDate + "'" + ")");
								}
								//提交处理流程
								//处理流程id
								String chuliId = RandomId();
								//与前面的语句拼接在一起，一次执行多条语句
								sb.append(" insert into 处理流程(");
								// The workflow insert is appended to the same buffer, separated
								// only by a space, so one request carries all the statements; its
								// row records that userId submitted the registration step for this
								// id.
								sb.append("id,申请表id,申请书类型,到达时间,处理时间,处理人员,处理结果,许可环节,单位代码");
								sb.append(")");
								sb.append(" values (");
								sb.append("'" + chuliId + "',");
								sb.append("'" + id + "',");
								sb.append("'隐患举报投诉',");
								sb.append("'" + now + "',");
								sb.append("'" + now + "',");
								sb.append("'" + userId + "',");
								sb.append("'已提交',");
								sb.append("'举报登记',");
								sb.append("''");// 单位代码为空
								sb.append(") ");
								//放入我的工作中，给部门审核
								sb.append(" insert into 我的工作(");
								// The task row puts the item on bmhcId's list (用户代码) at the 部门审核
								// step, with qxDate as the time reminder.
								sb.append("事项名称,单位名称,单位代码,当前环节,到达时间,时间提醒,申请表id,申请书类型,是否办理,用户代码,是否许可,模块名称,录入用户,录入时间");
								sb.append(")");
								sb.append(" values (");
								sb.append("'隐患举报投诉',");
								sb.append("'" + escapeSql(jbdx.getText().toString().trim()) + "',");
								sb.append("'',");

								sb.append("'部门审核',");
								sb.append("'" + now + "',");
								sb.append("'" + qxDate + "',");
								sb.append("'" + id + "',");
								sb.append("'隐患举报投诉',");
								sb.append("null,");
								//是通过bmhcId去将流向表升级的，是bmhcId去当部门审核人员了。
								//所以如果在我的工作列表中显示的话，也是显示的部门审核人员
								sb.append("'" + bmhcId+ "'," );
								sb.append("'1',");
								sb.append("'隐患举报投诉',");
								sb.append("'" + userId+ "',");
								sb.append("'" + now + "'");
								sb.append(")");
								
								// Looks up the chosen reviewer's contact rows; only the first
								// row's "mobile" is used.
								sjList = WsGetThing.GetSJ(bmhcId,url);
								String mobile = null;
								if (sjList != null && sjList.size() > 0) {
									mobile = sjList.get(0).get("mobile");
								}
								// The SMS insert is added only for an 11-character mobile value; a
								// null or any other length sends no SMS row.
								if (mobile != null && mobile.length() == 11) {
									sb.append(" insert into 短信发送(发送内容,接收人手机,生成日期,录入用户)values(");
									sb.append("'安监信息平台提醒：您今日有事关举报的待办事项，举报件编号为："
											+ djbh.getText().toString().trim()
											+ ",请及时查阅处理。',");
									sb.append("'" + mobile + "',");
									sb.append("'" + now + "',");
									sb.append("'" + userId + "')");
								}
								String sql = sb.toString();
								System.out.println("dddddddddsql==" + sql);
								String result = Accident_Letters_Add_WebService
										.getNumber(sql, url);
								// A reply below 1 reports a failed submit and keeps the form open.
								int returnNum = Integer.parseInt(result);
								if (returnNum < 1) {
									IsEmptyTool.warnMessage(getActivity(),
											"提交失败！");
									return;
								} else {
									// As in save, this disables the save button and leaves the
									// screen after a successful submit.
									btn_save.setClickable(false);
									IsEmptyTool.warnMessage(getActivity(),
											"提交成功!");
									getActivity().onBackPressed();
									getActivity().overridePendingTransition(R.anim.push_right_in,  
							                R.anim.push_right_out);  
								}
							}

						}}

				});
				dialog.show();
			}
		});
		// Delete is reachable only for an existing record, since setupView hides the button when
		// infoId is "0".
		btn_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						getActivity());
				dialog.create();
				dialog.setMessage("是否确认删除？");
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
								// Deletes the record row by id only; no other table is touched by
								// this statement.
								StringBuilder sb = new StringBuilder();
								sb.append("delete from 举报投诉   where id='"
										+ escapeSql(infoId) + "'");
								String sql = sb.toString();
								String result = Accident_Letters_Add_WebService
										.getNumber(sql, url);
								// The reply is read the same way as in save: below 1 is failure,
								// otherwise the screen closes.
								int returnNum = Integer.parseInt(result);
								if (returnNum < 1) {
									IsEmptyTool.warnMessage(getActivity(),
											"删除失败！");
									return;
								} else {
									btn_save.setClickable(false);
									IsEmptyTool.warnMessage(getActivity(),
											"删除成功!");
									getActivity().onBackPressed();
									getActivity().overridePendingTransition(R.anim.push_right_in,  
							                R.anim.push_right_out);  
								}

							}
						});
				dialog.show();
			}
		});
	}

	/**
	 * 下面的异步任务根据infoId获取对应的该条记录的全部内容
	 * 
	 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String,String>>> {
		/**
		 * Runs on the UI thread, keeps the rows in list, and calls setData only when at least one
		 * row came back; a null or empty result leaves the form as setupView filled it.
		 */
		@Override
		protected void onPostExecute(List<HashMap<String,String>> result) {
			super.onPostExecute(result);
			
			list=result;
			if (list != null) {
				if (list.size() > 0) {
					// 执行初始化参数设置方法
					setData();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Fetches the record rows for infoId with the url that setupView read.
		 */
		@Override
		protected List<HashMap<String,String>> doInBackground(String... params) {
			List<HashMap<String,String>> list01 = Hidden_Trouble_WebService.getInfo(url, infoId);
			return list01;

		}
	}

	/**
	 * Copies element 0 of list into the text fields, then selects each spinner item whose trimmed
	 * text equals the stored value; a value with no match leaves that spinner where it was.
	 */
	private void setData() {
		// 下面根据查询的结果参数设置对应的文本框描述
		djbh.setText(list.get(0).get("jbbh") + "号");
		djrq.setText(list.get(0).get("jbrq"));
		djbm.setText(list.get(0).get("jdbm"));
		djr.setText(list.get(0).get("jdr"));
		phone.setText(list.get(0).get("jbrdh"));
		et_riqi.setText(list.get(0).get("jbrq"));
		jbdx.setText(list.get(0).get("jbdw"));
		et_address.setText(list.get(0).get("address"));
		jbnr.setText(list.get(0).get("jbtsnr"));
		et_name.setText(list.get(0).get("name"));

		// 设置区县Spinner值
		setSpinnerItemSelectedByValue();
		// The town spinner can be selected only after a district choice has built adapter6; if it
		// is not built yet, SpinnerSelectedListener selects the town itself once it builds the
		// list for a record that is not new.
		if (adapter6 != null) setSpinnerItemSelectedByValue1();

		// 各下拉框的选项数
		int count1 = adapter1.getCount();
		int count2 = adapter2.getCount();
		int count3 = adapter3.getCount();
		int count4 = adapter4.getCount();

		// The stored name type also sets et_name visibility directly, since the spinner listener
		// may not yet have run.
		String value1 = list.get(0).get("jbrxm").trim();
		if(value1.equals("实名"))
		{
			et_name.setVisibility(View.VISIBLE);
		}else if(value1.equals("匿名"))
		{
			et_name.setVisibility(View.GONE);
		}
		for (int i = 0; i < count1; i++) {
			if (value1.equals(adapter1.getItem(i).toString().trim())) {
				// Changing the selection lets the listener from setupView update jbrxm, so save
				// reads the stored value and not the placeholder.
				sp_jbrxm.setSelection(i,true);
				break;
			}
		}

		String value2 = list.get(0).get("jblb").trim();
		for (int i = 0; i < count2; i++) {
			if (value2.equals(adapter2.getItem(i).toString().trim())) {
				sp_jblb.setSelection(i,true);
				break;
			}
		}

		String value3 = list.get(0).get("hyfl").trim();
		for (int i = 0; i < count3; i++) {
			if (value3.equals(adapter3.getItem(i).toString().trim())) {
				sp_hyfl.setSelection(i,true);
				break;
			}
		}

		String value4 = list.get(0).get("yhlx").trim();
		for (int i = 0; i < count4; i++) {
			if (value4.equals(adapter4.getItem(i).toString().trim())) {
				sp_yhlx.setSelection(i,true);
				break;
			}
		}

	}

	// 设置区县Spinner值
	private void setSpinnerItemSelectedByValue() {
		// Selecting the stored district (qxmc) fires SpinnerSelectedListener, which loads the
		// towns for it.
		int count = adapter5.getCount();
		String value = list.get(0).get("qxmc").trim();
		for (int i = 0; i < count; i++) {
			if (value.equals(adapter5.getItem(i).toString().trim())) {
				sp_quxian.setSelection(i,true);
				break;
			}
		}
	}

	// 设置乡镇Spinner值
	private void setSpinnerItemSelectedByValue1() {
		// Guards the case where the district listener calls this before MyTask2 has delivered any
		// rows.
		if (list.isEmpty()) return;
		int count = adapter6.getCount();
		String value = list.get(0).get("jdmc").trim();
		for (int i = 0; i < count; i++) {
			if (value.equals(adapter6.getItem(i).toString().trim())) {
				sp_xiangzheng.setSelection(i,true);
				break;
			}
		}
	}

	// 由区域编号、当前时间毫秒数和三位随机数拼成记录id
	private String RandomId() {
		// Joins areaId, the current epoch milliseconds and three random digits; with a 4-character
		// areaId and a 13-digit millisecond count, the id is 20 characters. Two ids made in the
		// same millisecond differ only in those three digits.
		StringBuilder str = new StringBuilder();
		Random random = new Random();
		for (int i = 0; i < 3; i++) {
			str.append(random.nextInt(10));
		}
		Date da = new Date();
		String s = areaId + da.getTime() + str.toString();
		return s;
	}

	// 转义SQL字符串字面量中的单引号
	private static String escapeSql(String value) {
		// Doubles each single quote, so O'Neil becomes O''Neil; null is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * One class serves both area spinners and tells them apart by the parent view; a district
	 * choice loads towns and sets qxCode, and a town choice sets xzCode.
	 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if (parent == sp_quxian) {
				// 获取区县code
				if (areaId.length() == 4) {
					// With a 4-character areaId, position 0 is the placeholder, so position p maps
					// to list3.get(p-1); position 2 gives the second district.
					if(position > 0)
					{
						qxCode = list3.get(position-1).get("ssqxCode");
						qxName  = list3.get(position-1).get("ssqx");
						// The town list is replaced each time a district is chosen; a null or
						// empty result leaves the previous town adapter in place.
						list4 = WsGetSsxzInfo.getSsxzInfo(qxCode,url);
						if (list4 != null) {
							if (list4.size() > 0) {
								// The town array has a "全部乡镇" placeholder at index 0, so list4
								// index i sits at position i+1.
								final String[] s6 = new String[list4.size()+1];
								s6[0]="全部乡镇";
								for (int i = 0; i < list4.size(); i++) {
									s6[i+1] = list4.get(i).get("ssxz").trim();
								}
								adapter6 = new ArrayAdapter<String>(getActivity(),
										R.layout.simple_spinner_item, s6);
								adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								sp_xiangzheng.setAdapter(adapter6);
								// A new listener instance is attached, so town choices come back
								// into this method through the sp_xiangzheng branch.
								sp_xiangzheng.setOnItemSelectedListener(new SpinnerSelectedListener());
								sp_xiangzheng.setVisibility(View.VISIBLE);
								
								// When editing, the stored town is re-selected once its list
								// exists.
								if(!infoId.equals("0"))
								{
									// 设置
									setSpinnerItemSelectedByValue1();

								}
								
								
								
							}
						}
					}
					 else if(position == 1)
					 {
						 qxCode="";
						 qxName ="";
						 sp_xiangzheng.setVisibility(View.GONE);
					 }
					 else if(position == 0)
					{
						// Choosing the placeholder clears both codes and hides the town spinner,
						// so the empty qxCode fails validation.
						qxCode="";
						qxName ="";
						sp_xiangzheng.setVisibility(View.GONE);
					} 
					
					
				}else if(areaId.length() == 6)
				{
					// With a 6-character areaId the only district sits at position 0 with no
					// offset, and its towns are listed after a placeholder.
					qxCode = list3.get(position).get("ssqxCode");
					qxName  = list3.get(position).get("ssqx");
					list4 = WsGetSsxzInfo.getSsxzInfo(qxCode,url);
					if (list4 != null) {
						if (list4.size() > 0) {
							final String[] s6 = new String[list4.size()+1];
							s6[0]="全部乡镇";
							for (int i = 0; i < list4.size(); i++) {
								s6[i+1] = list4.get(i).get("ssxz").trim();
							}
							adapter6 = new ArrayAdapter<String>(getActivity(),
									R.layout.simple_spinner_item, s6);
							adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp_xiangzheng.setAdapter(adapter6);
							sp_xiangzheng.setOnItemSelectedListener(new SpinnerSelectedListener());
							sp_xiangzheng.setVisibility(View.VISIBLE);
							
							if(!infoId.equals("0"))
							{
								// 设置
								setSpinnerItemSelectedByValue1();

							}
						}
					}
				}
				else if(areaId.length() == 8)
				{
					qxCode = list3.get(position).get("ssqxCode");
					qxName  = list3.get(position).get("ssqx");
					// With an 8-character areaId the towns are fetched by areaId, not by qxCode,
					// and are listed without a placeholder.
					list4 = WsGetSsxzInfo.getSsxzInfo(areaId,url);
					if (list4 != null) {
						if (list4.size() > 0) {
							final String[] s6 = new String[list4.size()];
							for (int i = 0; i < list4.size() ; i++) {
								s6[i] = list4.get(i).get("ssxz").trim();
							}
							adapter6 = new ArrayAdapter<String>(getActivity(),
									R.layout.simple_spinner_item, s6);
							adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp_xiangzheng.setAdapter(adapter6);
							sp_xiangzheng.setOnItemSelectedListener(new SpinnerSelectedListener());
							sp_xiangzheng.setVisibility(View.VISIBLE);

							if(!infoId.equals("0"))
							{
								// 设置
								setSpinnerItemSelectedByValue1();

							}
						}
					}
				}
				
			} else if (parent == sp_xiangzheng) {
				
				// For 4- and 6-character areaIds the town list starts with a placeholder, so
				// position 0 clears xzCode and position p maps to list4.get(p-1).
				if(areaId.length() == 4)
				{
					if(qxCode != "" )
					{
						if(position > 0)
						{
							xzCode = list4.get(position-1).get("ssxzCode");
							xzName  = list4.get(position-1).get("ssxz");
						}else
						{
							xzCode = "";
							xzName  = "";
						}
					}else{
						xzCode = "";
						xzName  = "";
					}
				}
				else if(areaId.length() == 6)
				{
					if(qxCode != "" )
					{
						if(position > 0)
						{
							xzCode = list4.get(position-1).get("ssxzCode");
							xzName  = list4.get(position-1).get("ssxz");
						}else
						{
							xzCode = "";
							xzName  = "";
						}
					}else{
						xzCode = "";
						xzName  = "";
					}
				}
				else if(areaId.length() == 8)
				{
			    	// For an 8-character areaId there is no placeholder, so position p maps
			    	// straight to list4.get(p).
			    	if(qxCode != "" )
			    	{
						xzCode = list4.get(position).get("ssxzCode");
						xzName  = list4.get(position).get("ssxz");
			    	}else{
			    		xzCode = "";
						xzName  = "";
			    	}
				}
				
			}
			
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

}
