/*
 * Shows one hazard report's details and lets a department reviewer record a review decision, which
 * it writes back as one concatenated SQL batch. onCreateView binds the views and reads areaId and
 * userId from the fragment arguments and the report id from the host activity's intent. It then
 * starts MyTask2 to load the report in the background, fetches the sign-off candidates
 * synchronously into a radio group, and installs the listeners. When loading finishes, setData
 * fills the fields and, for handled reports, pre-checks radios, which fires those listeners and
 * sets the shared state fields. Submit confirms, validates the chosen decision and sends update,
 * flow, work-item and SMS statements through a web service.
 */
package com.veltavio.lygsafe.inform.news;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.inform.dao.Accident_Letters_Add_WebService;
import com.veltavio.lygsafe.inform.dao.Hidden_Trouble_WebService;
import com.veltavio.lygsafe.inform.dao.WsGetThing;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class Hidden_Trouble_Info_Fragment extends Fragment {
	private TextView jbjbh, jbrq, jbrxm, jblb, phone, djrq, tsdx, yhszd, jbnr,
			qyhyfl, yhlx, djbm, djr;
	private EditText bmjy;
	private RadioGroup rg_bmshyj, rg_jybyslly, rg_ldqp;
	private RadioButton rd_aa_yes, rd_aa_no, rd_aa_mid, rd_bb_1, rd_bb_2,
			rd_bb_3, rd_bb_4, rd_bb_5, rb[];
	private Button bt_submit, bt_back;
	private Dialog progressDialog;
	private View view;
	/**
	 * bmshyj holds the chosen review decision's button text, byslyj the chosen no-accept reason,
	 * ldqpId the selected sign-off person's userId, and chuliId the id generated by RandomId for
	 * the flow record.
	 */
	private String userId, areaId, id, url, ldqpId, bmshyj, byslyj, chuliId;
	// 部门审核建议有：建议举报核查、建议不予受理、退回完善登记
	private LinearLayout ll_jybysl, ll1, ll_ldqp, ll_bmshjy;
	private TextView tv_bmshjy;
	/**
	 * Report rows returned by MyTask2; only the first row is ever read.
	 */
	private List<HashMap<String, String>> list;
	/**
	 * lingDaoList order matches rb and the children of rg_ldqp, so a radio index is also a list
	 * index.
	 */
	private List<HashMap<String, String>> lingDaoList, djrList, sjList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.hidden_trouble_info, container, false);
		setupView();
		// getArguments must not be null here, and the activity intent must carry infoId for the
		// load and every statement's id.
		Intent intent = getActivity().getIntent();
		Bundle bd = this.getArguments();
		areaId = bd.getString("areaId");
		userId = bd.getString("userId");
		id = intent.getStringExtra("infoId");
		// onPostExecute runs on the main thread after onCreateView returns, so lingDaoList, rb and
		// all listeners already exist when setData runs.
		new MyTask2().execute();
		// Blocking call on the calling thread; it needs url, so setupView must run first.
		lingDaoList = WsGetThing.GetLDQP(getString(R.string.database), areaId,
				url);
		// 添加领导签批
		if ((lingDaoList != null) || (lingDaoList.size() > 0)) {
			rg_ldqp = new RadioGroup(getActivity());
			rg_ldqp.setOrientation(RadioGroup.VERTICAL);
			// Button i is built from row i, which the rg_ldqp listener and setData rely on when
			// mapping between radios and userIds.
			rb = new RadioButton[lingDaoList.size()];
			for (int i = 0; i < lingDaoList.size(); i++) {
				rb[i] = new RadioButton(getActivity());
				rb[i].setText(lingDaoList.get(i).get("username"));
				rb[i].setTextColor(Color.BLACK);
				rg_ldqp.addView(rb[i]);
			}
			ll1.addView(rg_ldqp);
		}
		// Must come after rg_ldqp is created, because addListener sets a listener on it.
		addListener();
		return view;
	}

	private void setupView() {
		jbjbh = (TextView) view.findViewById(R.id.jbjbh);
		jbrq = (TextView) view.findViewById(R.id.jbrq);
		jbrxm = (TextView) view.findViewById(R.id.jbrxm);
		jblb = (TextView) view.findViewById(R.id.jblb);
		phone = (TextView) view.findViewById(R.id.phone);
		djrq = (TextView) view.findViewById(R.id.djrq);
		tsdx = (TextView) view.findViewById(R.id.tsdx);
		yhszd = (TextView) view.findViewById(R.id.yhszd);
		jbnr = (TextView) view.findViewById(R.id.jbnr);
		qyhyfl = (TextView) view.findViewById(R.id.qyhyfl);
		yhlx = (TextView) view.findViewById(R.id.yhlx);
		djbm = (TextView) view.findViewById(R.id.djbm);
		djr = (TextView) view.findViewById(R.id.djr);
		bmjy = (EditText) view.findViewById(R.id.bmjy);
		rg_bmshyj = (RadioGroup) view.findViewById(R.id.rg_bmshyj);
		rd_aa_yes = (RadioButton) view.findViewById(R.id.rd_aa_yes);
		rd_aa_no = (RadioButton) view.findViewById(R.id.rd_aa_no);
		rd_aa_mid = (RadioButton) view.findViewById(R.id.rd_aa_mid);
		ll_jybysl = (LinearLayout) view.findViewById(R.id.ll_jybysl);
		rg_jybyslly = (RadioGroup) view.findViewById(R.id.rg_jybyslly);
		rd_bb_1 = (RadioButton) view.findViewById(R.id.rd_bb_1);
		rd_bb_2 = (RadioButton) view.findViewById(R.id.rd_bb_2);
		rd_bb_3 = (RadioButton) view.findViewById(R.id.rd_bb_3);
		rd_bb_4 = (RadioButton) view.findViewById(R.id.rd_bb_4);
		rd_bb_5 = (RadioButton) view.findViewById(R.id.rd_bb_5);
		bt_submit = (Button) view.findViewById(R.id.btn_submit);
		bt_back = (Button) view.findViewById(R.id.btn_back);
		tv_bmshjy = (TextView) view.findViewById(R.id.tv_bmshjy);
		ll1 = (LinearLayout) view.findViewById(R.id.ll1);
		ll_ldqp = (LinearLayout) view.findViewById(R.id.ll_ldqp);
		ll_bmshjy = (LinearLayout) view.findViewById(R.id.ll_bmshjy);
		// Base address passed to every web-service call in this fragment.
		url = getActivity().getResources().getString(R.string.url);
	}

	private void setData() {
		jbjbh.setText(list.get(0).get("jbbh") + "号");
		// Shows the first ten characters, so the field needs at least ten; shorter text throws
		// StringIndexOutOfBoundsException.
		jbrq.setText(list.get(0).get("jbrq").substring(0, 10));
		jbrxm.setText(list.get(0).get("jbrxm"));
		jblb.setText(list.get(0).get("jblb"));
		phone.setText(list.get(0).get("jbrdh"));
		djrq.setText(list.get(0).get("lrsj").substring(0, 10));
		tsdx.setText(list.get(0).get("jbdw"));
		yhszd.setText(list.get(0).get("qxmc") + " " + list.get(0).get("jdmc")
				+ " " + list.get(0).get("address"));
		jbnr.setText(list.get(0).get("jbtsnr"));
		qyhyfl.setText(list.get(0).get("hyfl"));
		yhlx.setText(list.get(0).get("yhlx"));
		djbm.setText(list.get(0).get("jdbm"));
		djr.setText(list.get(0).get("jdr"));

		// 部门审核退回情况显示
		String sftj = list.get(0).get("sftj");
		// A missing, empty or "0" submit flag means not submitted; only the returned state changes
		// the UI, otherwise the form stays editable.
		if ((sftj == null) || (sftj.equals("")) || (sftj.equals("0"))) {
			if (list.get(0).get("sbzt").equals("退回完善内容")) {
				bt_submit.setVisibility(View.GONE);
				// Checking a button inside the RadioGroup fires the rg_bmshyj listener, which sets
				// bmshyj and switches the sections as well.
				rd_aa_no.setChecked(true);
				bmjy.setText(list.get(0).get("bmshthyj"));
				ll_ldqp.setVisibility(View.GONE);
				ll_bmshjy.setBackgroundResource(R.drawable.more_itembottom_press);
			}
		} else {
			// 审核时间为非空时的显示（禁止编辑）
			if (sftj.equals("1")) {
				String shsj = list.get(0).get("shsj");
				if ((shsj == null) || (shsj.equals(""))) {
					// Submitted but with no review time yet, so the report still awaits review and
					// can be submitted.
					bt_submit.setVisibility(View.VISIBLE);
				} else {
					// 部门建议为“建议不予受理”的显示（禁止编辑）
					String byslly = list.get(0).get("byslly");
					// Reviewed with no no-accept reason is shown as the check-report decision.
					if ((byslly == null) || (byslly.equals(""))) {
						bt_submit.setVisibility(View.GONE);
						rd_aa_yes.setChecked(true);
						bmjy.setText(list.get(0).get("bmshyj"));
					} else {
						bt_submit.setVisibility(View.GONE);
						rd_aa_mid.setChecked(true);
						// Reasons are matched by exact text; a stored reason matching none of the
						// five leaves all reason radios unchecked.
						if (byslly.equals("不属于安监局职权范围的事项")) {
							rd_bb_1.setChecked(true);
						} else if (byslly
								.equals("辖市区安监局已受理并在规定办理期限内的事项")) {
							rd_bb_2.setChecked(true);
						} else if (byslly.equals("已进入诉讼、仲裁、复议等程序的事项")) {
							rd_bb_3.setChecked(true);
						} else if (byslly.equals("属上诉程序已办结的事项")) {
							rd_bb_4.setChecked(true);
						} else if (byslly
								.equals("反映内容缺乏必要要素，无法输和答复的事项")) {
							rd_bb_5.setChecked(true);
						}
					}
					String ldid = list.get(0).get("lddpry");
					// Finds the stored approver among the candidates by userId; checking it fires
					// the rg_ldqp listener, which sets ldqpId.
					for (int i = 0; i < lingDaoList.size(); i++) {
						String lgid = lingDaoList.get(i).get("userId");
						if (ldid.equals(lgid)) {
							rb[i].setChecked(true);
							break;
						}
					}

				}
			}
		}
	}

	private void addListener() {
		rg_bmshyj
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// bmshyj takes the button's visible text, and submit compares it with
						// literal strings, so the layout labels must read exactly 建议举报核查, 退回完善登记
						// and 建议不予受理.
						if (rd_aa_yes.getId() == checkedId) {
							bmshyj = rd_aa_yes.getText().toString().trim();
							tv_bmshjy.setText("部门审查建议");
							ll_ldqp.setVisibility(View.VISIBLE);
							ll_jybysl.setVisibility(View.GONE);
							ll_bmshjy.setVisibility(View.VISIBLE);
							// The middle background is used when the sign-off section follows the
							// box; the return branch uses the bottom one because that section is
							// hidden.
							ll_bmshjy
									.setBackgroundResource(R.drawable.more_itemmiddle_press);
						} else if (rd_aa_no.getId() == checkedId) {
							bmshyj = rd_aa_no.getText().toString().trim();
							tv_bmshjy.setText("退回理由");
							ll_jybysl.setVisibility(View.GONE);
							ll_bmshjy.setVisibility(View.VISIBLE);
							ll_ldqp.setVisibility(View.GONE);
							ll_bmshjy
									.setBackgroundResource(R.drawable.more_itembottom_press);
						} else if (rd_aa_mid.getId() == checkedId) {
							// No-accept shows the reason group and hides the suggestion box, so no
							// suggestion text is written for it.
							bmshyj = rd_aa_mid.getText().toString().trim();
							ll_jybysl.setVisibility(View.VISIBLE);
							ll_bmshjy.setVisibility(View.GONE);

						}
					}
				});
		rg_jybyslly
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// The chosen text is stored verbatim in 部门不予受理理由 and matched back against
						// these texts by setData.
						if (rd_bb_1.getId() == checkedId) {
							byslyj = rd_bb_1.getText().toString().trim();
						} else if (rd_bb_2.getId() == checkedId) {
							byslyj = rd_bb_2.getText().toString().trim();
						} else if (rd_bb_3.getId() == checkedId) {
							byslyj = rd_bb_3.getText().toString().trim();
						} else if (rd_bb_4.getId() == checkedId) {
							byslyj = rd_bb_4.getText().toString().trim();
						} else if (rd_bb_5.getId() == checkedId) {
							byslyj = rd_bb_5.getText().toString().trim();
						}
						System.out.println("dddddbyshyj===" + byslyj);
					}
				});

		rg_ldqp
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// 获取选中项在radiogroup中的位置
						int num = group.indexOfChild(group
								.findViewById(checkedId));
						// 获取对应的领导id
						ldqpId = lingDaoList.get(num).get("userId");
					}
				});

		bt_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One timestamp is reused for review time, processing time, SMS creation time and
				// work-item entry time.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis());
				final String str = sdf.format(curDate);
				// Every statement is appended to this one builder, separated only by spaces, and
				// sent as a single batch.
				final StringBuilder sb = new StringBuilder();
				sb.append("update 举报投诉 set ");

				AlertDialog.Builder dialog = new AlertDialog.Builder(
						getActivity());
				dialog.create();
				dialog.setMessage("是否确认提交？");
				dialog.setTitle("温馨提示");
				dialog.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				dialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								String bmshjy = bmjy.getText().toString()
										.trim();
								// A decision is required first; each branch then checks its own
								// required inputs and returns before anything is sent.
								if ((bmshyj==null)||(bmshyj.equals(""))){
									Toast.makeText(getActivity(),"部门审核意见没有选择！", Toast.LENGTH_LONG).show();
									return;
								}else if (bmshyj.equals("退回完善登记")) {
									if ((bmshjy == null) || (bmshjy.equals(""))) {
										Toast.makeText(getActivity(),
												"请填写退回理由！", Toast.LENGTH_SHORT)
												.show();
										return;
									} else {
										// Resetting 是否提交 to '0' makes setData treat the report as
										// not submitted and show it in the returned state.
										sb.append(" 是否提交='0',申报状态='退回完善内容',部门审核退回意见='"
												+ bmshjy.replace("'", "''") + "'");
									}
								} else if (bmshyj.equals("建议举报核查")) {
									if ((ldqpId == null) || (ldqpId.equals(""))) {
										Toast.makeText(getActivity(),
												"领导签批人员不能为空，请选择！",
												Toast.LENGTH_SHORT).show();
										return;
									} else {
										// Both the data-flow and pending-approver columns are set
										// to the selected sign-off person.
										sb.append(" 申报状态='建议举报核查',审核时间='"
												+ str + "',");
										sb.append(" 部门审核意见='" + bmshjy.replace("'", "''")
												+ "',数据流向='" + sqlText(ldqpId)
												+ "',领导待批人员='" + sqlText(ldqpId) + "'");
									}
								} else if (bmshyj.equals("建议不予受理")) {
									if ((byslyj == null) || (byslyj.equals(""))) {
										Toast.makeText(getActivity(),
												"请先选择不予受理理由！", Toast.LENGTH_SHORT)
												.show();
										return;
									} else if ((ldqpId == null)
											|| (ldqpId.equals(""))) {
										Toast.makeText(getActivity(),
												"领导签批人员不能为空，请选择！",
												Toast.LENGTH_SHORT).show();
										return;
									} else {
										sb.append("申报状态='建议不予受理',审核时间='" + str + "',");
										sb.append("部门不予受理理由='" + sqlText(byslyj)
												+ "',数据流向='" + sqlText(ldqpId)
												+ "',领导待批人员='" + sqlText(ldqpId) + "'");
									}
								}
								// 更新条件
								sb.append(" where id ='" + sqlText(id) + "'");
								// 插入流程表
								String sql;
								// Must run before the values below, because it sets chuliId.
								RandomId();
								sb.append(" insert into 处理流程(");
								sb.append("id,申请表id,申请书类型,到达时间,处理时间,处理人员,处理结果,许可环节,单位代码");
								sb.append(")");
								sb.append(" values (");
								sb.append("'" + sqlText(chuliId) + "',");
								sb.append("'" + sqlText(id) + "',");
								sb.append("'隐患举报投诉',");
								// The flow record's arrival time is the report's tjsj value.
								String ddsj = list.get(0).get("tjsj");
								sb.append("'" + sqlText(ddsj) + "',");
								sb.append("'" + str + "',");
								sb.append("'" + sqlText(userId) + "',");
								sb.append("'" + sqlText(bmshyj) + "',");
								sb.append("'部门审核',");
								sb.append("'')");


								if (bmshyj.equals("退回完善登记")) {
									// 短信发送给登记人
									djrList = WsGetThing.GetDJR(id,url);
									// Stays null when no registrant row comes back, and that null
									// is then passed to GetSJ.
									String djid=null;
									// 得到手机  插入短信提醒表
									if (djrList != null
											&& djrList.size() > 0) {
										 djid=djrList.get(0).get("djrId");
									}
									// 查询登记人手机
									sjList = WsGetThing.GetSJ(djid,url);
									String sj = null;
									if (sjList != null
											&& sjList.size() > 0) {
										sj = sjList.get(0).get("mobile");
									}
									// An SMS statement is added only for a number exactly eleven
									// characters long; otherwise the rest of the batch is still
									// sent.
									if (sj != null && sj.length() == 11) {
										sb.append(" insert into 短信发送(发送内容,接收人手机,生成日期,录入用户)values(");
										// 内容拼接
										sb.append("'安监信息平台提醒：今日有举报事项在部门初审环节退回，举报件编号为："+sqlText(jbjbh.getText().toString().trim())+",请及时查阅。',");
										sb.append("'" + sqlText(sj) + "',");	
									sb.append("'" + str + "',");
									sb.append("'" + sqlText(userId) + "')");
									}								
								} else {
									// 将“是否办理”字段更新为“1”
									sb.append(" update 我的工作 set ");
									// Marks the existing department-review work item for this
									// report as handled.
									sb.append("是否办理='1'");
									sb.append(" where 申请表id='" + sqlText(id)
											+ "' and 申请书类型='隐患举报投诉' and 当前环节='部门审核'");
									// 插入我的工作表
									sb.append(" insert into 我的工作(");
									// Creates the next work item at the 分管领导签批 step, owned by the
									// selected sign-off person.
									sb.append("事项名称,单位名称,单位代码,当前环节,到达时间,时间提醒,申请表id,申请书类型,是否办理,用户代码,是否许可,模块名称,录入用户,录入时间");
									sb.append(")");
									sb.append(" values (");
									sb.append("'隐患举报投诉',");
									String jbdw = list.get(0).get("jbdw");
									sb.append("'" + sqlText(jbdw) + "',");
									sb.append("'',");
									sb.append("'分管领导签批',");
									sb.append("'" + str + "',");
									// The deadline is cut to its first ten characters, so shqx
									// needs at least ten.
									String shqx = list.get(0).get("shqx")
											.substring(0, 10);
									sb.append("'" + sqlText(shqx) + "',");
									sb.append("'" + sqlText(id) + "',");
									sb.append("'隐患举报投诉',");
									// 是否办理 is left null for the new item, unlike the '1' set on
									// the item just closed.
									sb.append("null,");
									sb.append("'" + sqlText(ldqpId) + "',");
									sb.append("'1',");
									sb.append("'隐患举报投诉',");
									sb.append("'" + sqlText(userId) + "',");
									sb.append("'" + str + "'");
									sb.append(")");
									// 插入短信提醒表
									// 查询领导信息
									sjList = WsGetThing.GetSJ(ldqpId,url);
									//得到手机  插入短信提醒表
									String sj = null;
									if (sjList != null
													&& sjList.size() > 0) {
										sj = sjList.get(0).get("mobile");
									}
									if (sj != null && sj.length() == 11) {
										sb.append(" insert into 短信发送(发送内容,接收人手机,生成日期,录入用户)values(");
										// 内容拼接
										sb.append("'安监信息平台提醒：您今日有事关举报的待办事项需要批复，举报件编号为："+sqlText(jbjbh.getText().toString().trim())+",请及时查阅处理。',");
										sb.append("'" + sqlText(sj) + "',");
										sb.append("'" + str + "',");
										sb.append("'" + sqlText(userId) + "')");
									}	
									
								}
								sql = sb.toString();
								System.out.println("dddddddddsql==" + sql);
								// The reply must be an integer string; Integer.parseInt throws
								// NumberFormatException otherwise, and a count below one is
								// reported as failure.
								String number = Accident_Letters_Add_WebService.getNumber(sql,
										url);
								int num = Integer.parseInt(number);
								if (num < 1) {
									// 提交失败
									IsEmptyTool.warnMessage(getActivity(), "提交失败！");
								} else {
									IsEmptyTool.warnMessage(getActivity(), "提交成功!");
									// Leaves the screen with the same slide animation as the back
									// button.
									getActivity().onBackPressed();
									getActivity()
											.overridePendingTransition(
													R.anim.push_right_in,
													R.anim.push_right_out);
								}

							}
						});
				dialog.show();
			}
		});
		bt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
				getActivity().overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
	}
	// 生成处理流程id：区域id + 时间戳 + 三位随机数
	private void RandomId() {
		// Example: areaId "07", time 1000 ms and digits 4, 0, 2 give chuliId "071000402".
		StringBuilder str = new StringBuilder();
		Random random = new Random();
		for (int i = 0; i < 3; i++) {
			str.append(random.nextInt(10));
		}
		Date date = new Date();
		chuliId = areaId + date.getTime() + str.toString();
	}

	// SQL 字符串字面量中的单引号转义
	private static String sqlText(String value) {
		// Doubles each single quote, so O'Brien becomes O''Brien inside a quoted literal; null is
		// returned as null, which concatenation writes as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	// 数据显示
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		/**
		 * A null or empty result leaves list unused and the form blank.
		 */
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			list = result;
			if (list != null && list.size() > 0) {
				setData();
			}
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(
				String... params) {
			// Runs off the main thread, so only network work belongs here and views are touched in
			// onPostExecute.
			List<HashMap<String, String>> list = Hidden_Trouble_WebService
					.getInfo(url, id);
			return list;
		}
	}
}
