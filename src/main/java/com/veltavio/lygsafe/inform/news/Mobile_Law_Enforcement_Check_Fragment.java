/*
 * Shows a paged list of law enforcement inspection records that the current user registered,
 * reviewed or approved, fetched from a web service by a SQL text built on the device. The filter
 * fields (jcdx, dwmc, start, end, jcr, clzt), the paging window rangeStart..rangeEnd and areaId
 * are shared state that GetSql reads every time it builds the query, so each fetch path sets them
 * before calling it. onResume and the filter popup reset the window to rows 1 to 10 and run
 * MyTask2, which replaces the list. Scrolling to the end advances the window by ten and appends
 * rows. Tapping a row or the add button opens another activity.
 */
package com.veltavio.lygsafe.inform.news;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.dao.BooleanHasPermssion;
import com.veltavio.lygsafe.inform.dao.Mobile_Law_Enforcement_Adapter;
import com.veltavio.lygsafe.inform.dao.Mobile_Law_Enforcement_Check_WebService;
import com.veltavio.lygsafe.inform.dao.Mobile_Law_Enforcement_WebService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class Mobile_Law_Enforcement_Check_Fragment extends Fragment {

	private Button btnAdd, btnSelect;
	private RefreshListView listView;
	private View view;
	/**
	 * Backing rows for the adapter, one map per inspection record, with keys such as id, dwmc,
	 * dwdm and zhuangtai read on item click. MyTask2 swaps this reference for each fetched result,
	 * so load-more appends into whichever list the last full fetch installed.
	 */
	private List<HashMap<String, String>> list;
	private Mobile_Law_Enforcement_Adapter adapter;
	private TextView empty;
	/**
	 * Comes from the fragment arguments. Its length picks which area column GetSql filters on, so
	 * it must not be null.
	 */
	private String areaId = "";
	private String userId = "";

	private String url, sql;
	private Boolean ispermission;
	private MyApplication myApplication;

	/**
	 * Filter defaults. "企业" also makes GetSql join the unit table, and clzt "全部状态" means no status
	 * condition is added.
	 */
	private String jcdx = "企业";
	private String dwmc = "", start = "", end = "", jcr = "";
	private String clzt = "全部状态";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.mobile_law_check_enforcement,
				container, false);
		setupView();

		// The list is created before the adapter so the adapter has a non-null list until the
		// first fetch returns.
		list = new ArrayList<HashMap<String, String>>();
		adapter = new Mobile_Law_Enforcement_Adapter(getActivity(), list);
		listView.setAdapter(adapter);
		listView.setEmptyView(empty);
		listView.setDivider(null);
		addListener();

		return view;

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on first display and each time the fragment returns to the foreground, so the list
		// always restarts at rows 1 to 10 and replaces whatever was loaded before.
		rangeStart = 1;
		rangeEnd = 10;
		new MyTask2().execute(GetSql());

	}

	private View line;

	private void setupView() {
		btnAdd = (Button) view.findViewById(R.id.bt_add);
		btnSelect = (Button) view.findViewById(R.id.bt_shaixuan);
		listView = (RefreshListView) view.findViewById(R.id.listView1);
		line = view.findViewById(R.id.line);
		empty = (TextView) view.findViewById(R.id.noSmsData);
		url = getResources().getString(R.string.url);
		areaId = this.getArguments().getString("areaId");

		myApplication = (MyApplication) getActivity().getApplication();
		userId = myApplication.getUserId_2();

		// The boolean result only controls whether the add button is shown.
		ispermission = BooleanHasPermssion.haspermisson(userId, "新增执法检查方案",
				"行政执法管理", url);

		if (ispermission) {
			btnAdd.setVisibility(View.VISIBLE);
		} else {
			btnAdd.setVisibility(View.GONE);
		}
		// Fills the sql field. The first real fetch happens in onResume.
		GetSql();
	}

	private void addListener() {
		btnSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every filter goes back to its default before the popup opens, so the fresh
				// popup, whose spinners start at index 0, matches the state GetSql will read.
				rangeStart = 1;
				rangeEnd = 10;
				jcdx = "企业";
				dwmc = "";
				start = "";
				end = "";
				jcr = "";
				clzt = "全部状态";
				showWindow();
			}
		});
		btnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(),
						Mobile_Law_Enforcement_Company_List_Activity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Row positions are offset by one against the list, so position 1 reads list entry
				// 0.
				String zt = list.get(position - 1).get("zhuangtai");

				Intent intent = new Intent();
				intent.setClass(getActivity(),
						Mobile_Law_Enforcement_Add_Activity.class);
				intent.putExtra("state", zt);
				String infoId = list.get(position - 1).get("id");
				intent.putExtra("infoId", infoId);
				intent.putExtra("dwmc", list.get(position - 1).get("dwmc"));
				intent.putExtra("dwdm", list.get(position - 1).get("dwdm"));
				getActivity().startActivity(intent);

				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		listView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh runs no new query. It waits two seconds in the background, then
				// redraws the current rows and ends the refresh indicator.
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						SystemClock.sleep(2000);

						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}
				}.execute();

			}

			@Override
			public void onLoadMoring() {
				// Moves the window forward by one page, e.g. from 1..10 to 11..20. GetSql is
				// called when execute runs, after this update, so the query asks for the new
				// range.
				rangeStart += 10;
				rangeEnd += 10;
				new AsyncTask<String, Void, List<HashMap<String, String>>>() {
					@Override
					protected List<HashMap<String, String>> doInBackground(String... params) {
						SystemClock.sleep(2000);
						return Mobile_Law_Enforcement_Check_WebService
								.getEnforcementList(params[0], url);
					}

					@Override
					protected void onPostExecute(List<HashMap<String, String>> list03) {
						// New rows are appended after the existing ones rather than replacing
						// them, which keeps earlier pages on screen.
						int num = list03.size();
						for (int i = 0; i < num; i++) {
							list.add(list03.get(i));
						}
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}
				}.execute(GetSql());

			}
		});

	}

	/**
	 * Inclusive bounds on the ROW_NUMBER column, ten rows wide. Every full reload sets them back
	 * to 1 and 10.
	 */
	private int rangeStart = 1;
	private int rangeEnd = 10;

	// 转义单引号，防止用户输入破坏SQL语句
	private static String escapeSql(String value) {
		// Doubling a quote keeps it literal inside a quoted SQL string, e.g. a'b becomes a''b.
		return value.replace("'", "''");
	}

	/**
	 * The text begins with "(select" and ends with ")b where number between …". It is therefore
	 * the tail of a statement that selects from a derived table b, not a full query on its own. It
	 * is also stored in the sql field.
	 */
	private String GetSql() {
		StringBuilder sb = new StringBuilder();
		//按检查时间降序排列，截取10条数据
		sb
				.append("  (select ROW_NUMBER() over(order by 方案检查时间 desc) as number,a.ID  , ")
				.append("a.检查人员,CONVERT(varchar(100), 方案检查时间, 20) as 方案检查时间  ,a.方案审核时间,a.单位代码,a.单位名称 ,提交结果,人员证件号,检查情况概述,是否存在问题 ,")
				.append("检查部门 , a.方案是否提交,检查人员二,a.方案审批时间,检查对象类型  from  执法检查   as  a    ");
		// The join to 单位概况 is only added for "企业" because the area conditions below use its
		// columns through alias c. For "中介机构" both the join and the area filter are skipped.
		if (jcdx.equals("企业")) { // 如果是企业的话
			sb.append("join 单位概况 as c  on a.单位代码=c.单位代码   ");
		}
		sb.append("where 1=1 and a.检查对象类型='" + jcdx + "' ");
		// Limits rows to records where the user appears as registrar, reviewer or approver.
		sb.append(" and (a.检查登记人员='" + userId + "' or a.方案审核人员='"
				+ userId + "' or a.方案审批人员='" + userId + "')");
		if (dwmc.length() > 0) {
			sb.append(" and a.单位名称 like '%" + escapeSql(dwmc) + "%' ");
		}
		// 如果状态不是全部状态
		if (!clzt.equals("全部状态")) {
			// Each status checks that the previous step's field is filled and the next one is
			// empty. "未提交" counts '0', an empty string or null as not submitted.
			if (clzt.equals("未提交")) {
				sb
						.append(" and ( a.方案是否提交='0' or a.方案是否提交='' or  a.方案是否提交 is null) ");
			} else if (clzt.equals("已提交未审核")) {
				sb
						.append(" and a.方案是否提交='1' and  (方案审核时间 is null  or  方案审核时间 ='') ");
			} else if (clzt.equals("已审核未审批")) {
				sb
						.append(" and a.方案审核时间 is not null and a.方案审核时间!='' and (方案审批时间 is null  or  方案审批时间 ='') ");
			} else if (clzt.equals("已审批")) {
				sb.append(" and a.方案审批时间 is not null and a.方案审批时间!='' ");
			}
		}
		// Dates come from the picker as yyyy-MM-dd text, and both bounds are inclusive.
		if (start.length() > 0) {
			sb.append(" and 方案检查时间>='" + escapeSql(start) + "'  ");
		}
		if (end.length() > 0) {
			sb.append(" and 方案检查时间<='" + escapeSql(end) + "'  ");
		}
		if (jcr.length() > 0) {
			sb.append(" and (a.检查人员 like  '%" + escapeSql(jcr)
					+ "%' or a.检查人员二 like  '%" + escapeSql(jcr) + "%')");
		}
		// The area level follows the areaId length. For example, a 6-character id is matched
		// against c.注册地址所在区县. Lengths other than 4, 6, 8 or 10 add no area condition.
		if (jcdx.equals("企业")) {
			// 如果选择了市或者区市或者街道，需要加入条件进行查询
			if (areaId.length() == 4) {
				sb.append(" and c.所在地市='").append(areaId).append("' ");
			} else if (areaId.length() == 6) {
				sb.append(" and c.注册地址所在区县='").append(areaId).append("' ");
			} else if (areaId.length() == 8) {
				sb.append(" and c.注册地址所在街道牌号='").append(areaId).append("' ");
			} else if (areaId.length() == 10) {
				sb.append(" and c.注册地址所在村='").append(areaId).append("' ");
			}

		}
		// ROW_NUMBER is ordered by descending 方案检查时间, so number 1 is the newest record and 11..20
		// is the second page.
		sb.append(")b where number between  " + rangeStart + "  and  "
				+ rangeEnd + " ");

		sql = sb.toString();
		System.out.println(">>>>>>>==" + sql);

		return sql;
	}

	/**
	 * Fetches one page in the background and installs it as the whole list. It is used for every
	 * reload that starts from the first page.
	 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);

			// Reassigning the field means item clicks and later load-more appends both work on
			// this result object.
			list = result;
			if (list != null && list.size() > 0) {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();

			} else {
				// On an empty or null result the adapter is still given the result, so old rows
				// are not left showing, and a warning appears.
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");

			}

		}

		protected void onPreExecute() {

			super.onPreExecute();

		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			String sql01 = params[0];

			List<HashMap<String, String>> list01 = Mobile_Law_Enforcement_Check_WebService
					.getEnforcementList(sql01,url);
			return list01;
		}
	}

	/**
	 * Builds a full-screen popup under the line view. Spinner choices write jcdx and clzt as soon
	 * as they change, while the text fields are only read when the user confirms.
	 */
	private void showWindow() {
		PopupWindow p = new PopupWindow(getActivity());
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(
				R.layout.popuwindow_mobile_law_enforcement_check, null);

		EditText et_dwmc = (EditText) contentView.findViewById(R.id.et_dwmc);
		final EditText startriqi = (EditText) contentView
				.findViewById(R.id.et_riqi);
		final EditText endriqi = (EditText) contentView
				.findViewById(R.id.et_riqi2);
		final EditText et_jcr = (EditText) contentView.findViewById(R.id.et_jcr);

		Spinner sp1 = (Spinner) contentView.findViewById(R.id.sp_cllx);
		Spinner sp2 = (Spinner) contentView.findViewById(R.id.sp_clzt);

		ImageView iv_starttime = (ImageView) contentView
				.findViewById(R.id.iv_kaishi);
		ImageView iv_endttime = (ImageView) contentView
				.findViewById(R.id.iv_jieshu);

		TextView filterReset = (TextView) contentView
				.findViewById(R.id.filter_reset);
		TextView filterSure = (TextView) contentView
				.findViewById(R.id.filter_sure);

		final View view = contentView.findViewById(R.id.popup_goods_noview);

		sp1.setPrompt("检查对象类型");
		// The array order must match the spinner indexes. Index 0, "企业", equals the default that
		// jcdx is reset to.
		final String s1[] = new String[] { "企业", "中介机构" };
		adapter1 = new ArrayAdapter<String>(getActivity(),
				R.layout.simple_spinner_item, s1);
		adapter1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp1.setAdapter(adapter1);

		sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Takes effect immediately, before the user confirms, and stays in place if the
				// popup is closed through the backdrop.
				jcdx = s1[position];
				System.out.println("dddddd" + jcdx);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		sp1.setVisibility(View.VISIBLE);

		sp2.setPrompt("处理状态");
		final String s2[] = new String[] { "全部状态", "未提交", "已提交未审核", "已审核未审批",
				"已审批" };
		adapter2 = new ArrayAdapter<String>(getActivity(),
				R.layout.simple_spinner_item, s2);
		adapter2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp2.setAdapter(adapter2);

		sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				clzt = s2[position];
				System.out.println("dddddd" + clzt);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		sp2.setVisibility(View.VISIBLE);

		iv_starttime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog opens on today's date. The chosen date is written into the text field
				// as yyyy-MM-dd and only takes effect on confirm.
				Calendar cal = Calendar.getInstance();// 创建Calendar对象
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								cal.set(year, monthOfYear, dayOfMonth);// 设置Calendar对象
								SimpleDateFormat format = new SimpleDateFormat(
										"yyyy-MM-dd");

								startriqi.setText(format.format(cal.getTime()));

							}
						}, year, month, day);
				dpd.show();
			}
		});

		// Same as the start-date picker, but it fills the end-date field.
		iv_endttime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Calendar cal = Calendar.getInstance();// 创建Calendar对象
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								cal.set(year, monthOfYear, dayOfMonth);// 设置Calendar对象
								SimpleDateFormat format = new SimpleDateFormat(
										"yyyy-MM-dd");
								endriqi.setText(format.format(cal.getTime()));
							}
						}, year, month, day);
				dpd.show();

			}
		});

		// Clears the fields and restores every default, but leaves the popup open and runs no
		// query.
		filterReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_dwmc.setText("");
				startriqi.setText("");
				endriqi.setText("");
				et_jcr.setText("");

				sp1.setSelection(0, true);
				sp2.setSelection(0, true);

				jcdx = "企业";
				dwmc = "";
				start = "";
				end = "";
				jcr = "";
				clzt = "全部状态";

			}
		});

		filterSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_dwmc.getWindowToken(), 0); // 强制隐藏键盘
				imm.hideSoftInputFromWindow(startriqi.getWindowToken(), 0); // 强制隐藏键盘
				imm.hideSoftInputFromWindow(endriqi.getWindowToken(), 0); // 强制隐藏键盘
				p.dismiss();
				// The window goes back to rows 1 to 10 before the typed filters are read. GetSql
				// then sees both the first page and the new text.
				rangeStart = 1;
				rangeEnd = 10;
				dwmc = et_dwmc.getText().toString();
				start = startriqi.getText().toString();
				end = endriqi.getText().toString();
				jcr = et_jcr.getText().toString();

				new MyTask2().execute(GetSql());

			}
		});

		// The backdrop closes the popup and clears the text filters but keeps the spinner choices.
		// It then reloads using the window reset when the popup was opened.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				p.dismiss();
				dwmc = "";
				start = "";
				end = "";
				jcr = "";
				new MyTask2().execute(GetSql());
			}
		});
		p.setContentView(contentView);
		p.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		p.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// A transparent background lets the layout's own backdrop show. Focusable lets the text
		// fields take keyboard input.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		p.setBackgroundDrawable(dw);
		p.setFocusable(true);
		p.setOutsideTouchable(false);
		p.showAsDropDown(line);
		p.update();
	}

	/**
	 * Recreated each time the popup opens and kept as fields.
	 */
	private ArrayAdapter<String> adapter1;
	private ArrayAdapter<String> adapter2;

}
