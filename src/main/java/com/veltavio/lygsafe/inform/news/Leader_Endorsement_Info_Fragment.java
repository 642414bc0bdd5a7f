/*
 * Shows one reported record, lets the user record one of two sign-off outcomes, and saves that
 * outcome to the server. The layout is inflated, setupView binds the widgets and reads url, and
 * MyTask2 then fetches the record by id so that setData can fill the read-only views from its
 * first row. The two radio-group listeners keep the chosen outcome in ldhcjg and the chosen
 * refusal reason in byslyj. A confirmed submit joins several update and insert statements into one
 * SQL text, sends it in a single getNumber call, and treats a returned count below 1 as failure.
 */
package com.veltavio.lygsafe.inform.news;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

public class Leader_Endorsement_Info_Fragment extends Fragment {
	/**
	 * Each of these views is filled only from row 0 of list in setData and is never edited by the
	 * user.
	 */
	private TextView jbjbh,jbrq,jbrxm,jblb,phone,djrq;//基本情况
	private TextView tsdx,yhszd,jbnr,qyhyfl,yhlx,djbm,djr;
	private TextView bmjy,scr,bmyj,scri;
	/**
	 * The label text of the checked button becomes ldhcjg, which setData and submit compare
	 * against fixed status strings, so the labels must match those strings exactly.
	 */
	private RadioGroup rg_ldhcjg;
	private RadioButton rd_aa,rd_bb;
	private TextView tv_ldshyj;
	private EditText ldshyj;
	/**
	 * These two rows are shown one at a time: the opinion row for the first outcome and the reason
	 * group for the second.
	 */
	private LinearLayout ll_ldshyj,ll_jybysl;
	private RadioGroup rg_jybyslly;
	private RadioButton rd_bb_1,rd_bb_2,rd_bb_3,rd_bb_4,rd_bb_5;
	
	
	private Button bt_submit,bt_back;
	 private List<HashMap<String, String>> scrList;
	/**
	 * list is the result of MyTask2 and only index 0 is read; djrList and sjList are refilled on
	 * every submit.
	 */
	private List<HashMap<String, String>> list,djrList,sjList;
	private View view;
	private String url;
	/**
	 * id comes from the activity intent extra "infoId", areaId and userId from the fragment
	 * arguments, and chuliId is set by RandomId just before it is used.
	 */
	private String id,userId,areaId,chuliId;
	
	/**
	 * ldhcjg and byslyj are set only by the radio listeners, while shyj is read from ldshyj at
	 * submit time.
	 */
	private String  ldhcjg,shyj,byslyj;
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) 
	{         
		view=inflater.inflate(R.layout.leader_edorsement_info, container,false);
		// This must run before the task starts, because doInBackground reads url, which setupView
		// assigns.
		setupView();
		Intent intent = getActivity().getIntent();
		// The arguments Bundle must be present, since getString is called on it directly.
		Bundle bd=getArguments();
		areaId=bd.getString("areaId");
		userId = bd.getString("userId");
		id=intent.getStringExtra("infoId");	
		// The task runs the fetch off the main thread, and setData then runs on the main thread in
		// onPostExecute.
		new MyTask2().execute();

		// The listeners are attached before the data arrives, so the setChecked calls in setData
		// also fire them.
		addListener();		
		return view;
	}
	private void setupView() {
		jbjbh=(TextView)view.findViewById(R.id.jbjbh);
		jbrq=(TextView)view.findViewById(R.id.jbrq);
		jbrxm=(TextView)view.findViewById(R.id.jbrxm);
		jblb=(TextView)view.findViewById(R.id.jblb);
		phone=(TextView)view.findViewById(R.id.phone);
		djrq=(TextView)view.findViewById(R.id.djrq);
		
		tsdx=(TextView)view.findViewById(R.id.tsdx);
		yhszd=(TextView)view.findViewById(R.id.yhszd);
		jbnr=(TextView)view.findViewById(R.id.jbnr);
		qyhyfl=(TextView)view.findViewById(R.id.qyhyfl);
		yhlx=(TextView)view.findViewById(R.id.yhlx);
		djbm=(TextView)view.findViewById(R.id.djbm);
		djr=(TextView)view.findViewById(R.id.djr);
		
		bmjy=(TextView)view.findViewById(R.id.bmjy);
		scr=(TextView)view.findViewById(R.id.scr);
		bmyj=(TextView)view.findViewById(R.id.bmyj);
		scri=(TextView)view.findViewById(R.id.scri);
		
		rg_ldhcjg=(RadioGroup)view.findViewById(R.id.rg_ldhcjg);
		rd_aa=(RadioButton)view.findViewById(R.id.rd_aa);
		rd_bb=(RadioButton)view.findViewById(R.id.rd_bb);
		
		tv_ldshyj=(TextView)view.findViewById(R.id.tv_ldshyj);
		ldshyj=(EditText)view.findViewById(R.id.ldshyj);
		
		ll_ldshyj=(LinearLayout)view.findViewById(R.id.ll_ldshyj);
		ll_jybysl=(LinearLayout)view.findViewById(R.id.ll_jybysl);
		
		rg_jybyslly=(RadioGroup)view.findViewById(R.id.rg_jybyslly);
		rd_bb_1=(RadioButton)view.findViewById(R.id.rd_bb_1);
		rd_bb_2=(RadioButton)view.findViewById(R.id.rd_bb_2);
		rd_bb_3=(RadioButton)view.findViewById(R.id.rd_bb_3);
		rd_bb_4=(RadioButton)view.findViewById(R.id.rd_bb_4);
		rd_bb_5=(RadioButton)view.findViewById(R.id.rd_bb_5);
		
		bt_submit= (Button) view.findViewById(R.id.btn_submit);
		bt_back  = (Button) view.findViewById(R.id.btn_back);
		
		// The same base url is passed to every web-service call in this class.
		url=getActivity().getResources().getString(R.string.url);
		
	}
	
	
	private void setData() {
		// Only the first row is shown, and "号" is appended to the record number.
		jbjbh.setText(list.get(0).get("jbbh")+"号");
		String shsj=list.get(0).get("jbrq");
		// substring(0, 10) keeps the date part of a value such as "yyyy-MM-dd HH:mm:ss"; jbrq and
		// lrsj must be non-null and at least 10 characters long.
		String sj=shsj.substring(0, 10);
		jbrq.setText(sj);
		jbrxm.setText(list.get(0).get("jbrxm"));
		jblb.setText(list.get(0).get("jblb"));
		phone.setText(list.get(0).get("jbrdh"));
		
		String shqx=list.get(0).get("lrsj");
		String sd=shqx.substring(0, 10);
		djrq.setText(sd);
		tsdx.setText(list.get(0).get("jbdw"));
		
		// String concatenation turns a missing key into the text "null" inside the address.
		String address=list.get(0).get("qxmc")+" "+list.get(0).get("jdmc")+" "+list.get(0).get("address");
		yhszd.setText(address);
		jbnr.setText(list.get(0).get("jbtsnr"));
		qyhyfl.setText(list.get(0).get("hyfl"));
		yhlx.setText(list.get(0).get("yhlx"));
		djbm.setText(list.get(0).get("jdbm"));
		djr.setText(list.get(0).get("jdr"));
		
		//审查意见
		
		String scrq=list.get(0).get("shsj");
		// Unlike jbrq, shsj is guarded, so an empty review time leaves scri as laid out.
		if (scrq!=null&&!scrq.equals("")) {
			String s=scrq.substring(0, 10);
			scri.setText(s);
		}
		//领导批示时间
		String ldqpsj=list.get(0).get("ldqpsj");
		// A non-empty ldqpsj means a sign-off is already stored, so submit is hidden and the
		// stored outcome is restored into the radio groups.
		if (ldqpsj!=null&&!ldqpsj.equals("") ) {
			bt_submit.setVisibility(View.GONE);
			String sbzt=list.get(0).get("sbzt");
			// Checking rd_aa or rd_bb here runs the rg_ldhcjg listener, which also sets ldhcjg and
			// swaps the visible rows.
			if (sbzt.equals("签发相关部门核查")) {
				ll_jybysl.setVisibility(View.GONE);
				rd_aa.setChecked(true);
				ldshyj.setText(list.get(0).get("ldshyj"));
			}else if(sbzt.equals("不予受理,返回登记人告知理由")){
				ll_ldshyj.setVisibility(View.GONE);
				rd_bb.setChecked(true);
				String byslly=list.get(0).get("byslyj");
				// The stored reason is matched against five fixed texts, and a value that matches
				// none of them leaves every reason button unchecked.
				if (byslly.equals("不属于安监局职权范围的事项")) {
					rd_bb_1.setChecked(true);
				}else if (byslly.equals("辖市区安监局已受理并在规定办理期限内的事项")) {
					rd_bb_2.setChecked(true);
				}else if (byslly.equals("已进入诉讼、仲裁、复议等程序的事项")) {
					rd_bb_3.setChecked(true);
				}else if (byslly.equals("属上诉程序已办结的事项")) {
					rd_bb_4.setChecked(true);
				}else if (byslly.equals("反映内容缺乏必要要素，无法输和答复的事项")) {
					rd_bb_5.setChecked(true);
				}
				ldshyj.setText(list.get(0).get("byslyj"));		
			}
		}else{
			bt_submit.setVisibility(View.VISIBLE);
			// Before sign-off, bmjy shows one of two suggestion texts depending on whether the
			// byslly field is non-empty.
			String byslly=list.get(0).get("byslly");
			if (byslly!=null&&!byslly.equals("")) {
				bmjy.setText("建议不予受理");
			}else{
				bmjy.setText("建议举报核查");
			}
		}
		
		bmyj.setText(list.get(0).get("bmshyj"));
		// This call is made inline from onPostExecute, so it runs on the main thread, and only the
		// first returned username is shown.
		scrList=WsGetThing.GetSCR(getString(R.string.database),id,url);
		if (scrList!=null && scrList.size()>0) {
			scr.setText(scrList.get(0).get("username"));
		}
		
		
	}
	private void addListener() {
		
		rg_ldhcjg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId is compared with the button ids, and the button's label text, not its
				// id, is kept as the outcome.
				if (rd_aa.getId()==checkedId) {
					ll_ldshyj.setVisibility(View.VISIBLE);
					ll_jybysl.setVisibility(View.GONE);
					tv_ldshyj.setText("领导审核意见");
					ldhcjg=rd_aa.getText().toString();
				}else if (rd_bb.getId()==checkedId) {
					ll_ldshyj.setVisibility(View.GONE);
					ll_jybysl.setVisibility(View.VISIBLE);
					ldhcjg=rd_bb.getText().toString();
				}
				
			}
		});
		rg_jybyslly.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// byslyj takes the trimmed label of the chosen reason button, and submit writes it
				// to the record as the refusal reason.
				if(rd_bb_1.getId()==checkedId){
					byslyj=rd_bb_1.getText().toString().trim();
				}else if(rd_bb_2.getId()==checkedId){
					byslyj=rd_bb_2.getText().toString().trim();
				}else if(rd_bb_3.getId()==checkedId){
					byslyj=rd_bb_3.getText().toString().trim();
				}else if(rd_bb_4.getId()==checkedId){
					byslyj=rd_bb_4.getText().toString().trim();
				}else if(rd_bb_5.getId()==checkedId){
					byslyj=rd_bb_5.getText().toString().trim();
				}
				System.out.println("dddddbyshyj==="+byslyj);
			}
		});
		bt_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
				dialog.create();
				dialog.setMessage("是否确认提交？");
				dialog.setTitle("温馨提示");
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				dialog.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						//领导检查需要修改申请书的状态，修改没有批示的领导和工作待派人员
						if (ldhcjg!=null&&!ldhcjg.equals("")) {
							
							if (ldhcjg.equals("不予受理,返回登记人告知理由")) {
								if (byslyj==null||byslyj.equals("")) {
									Toast.makeText(getActivity(), "请填写不予受理理由！", Toast.LENGTH_LONG).show();
									return;
								}
							}else{
								shyj=ldshyj.getText().toString().trim();
								if (shyj==null||shyj.equals("")) {
									Toast.makeText(getActivity(), "请填写审核意见！", Toast.LENGTH_LONG).show();
									return;
								}
							}
							// The statements are appended in this order: update the record, close
							// the current work item, insert the next work item, insert a process
							// row, and optionally insert an SMS row; all of them go out as one
							// string.
							StringBuilder sb=new StringBuilder();
							if (id!=null&&!id.equals("")) {
								djrList=WsGetThing.GetDJR(id, url);
								System.out.println(">>>>>登记人列表"+djrList);
								String djrId =null;
								if (djrList!=null&&djrList.size()>0) { 
									// Only the first row is used, and with no rows djrId stays
									// null, which sqlText writes as the text 'null'.
									djrId=djrList.get(0).get("djrId");
								}
								// A single formatted time is reused for every timestamp, so all
								// rows written by this submit carry the same instant.
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								Date now = new Date(System.currentTimeMillis());
								String time=sdf.format(now);
								sb.append("update 举报投诉 set  ");
								sb.append("申报状态='"+sqlText(ldhcjg)+"',领导签批时间='"+time+"',");
								// Only one opinion column is written, and an outcome text matching
								// neither literal writes neither column.
								if (ldhcjg.equals("不予受理,返回登记人告知理由")) {
									sb.append("不予受理意见='"+sqlText(byslyj)+"',");
								}else  if(ldhcjg.equals("签发相关部门核查")){
									// 用户输入的单引号需转义
									sb.append("领导审核意见='"+shyj.replace("'", "''")+"',");
								}
								sb.append("数据流向='"+sqlText(djrId)+"',");
								sb.append("工作待派人员='"+sqlText(djrId)+"'");
								sb.append("where id='"+sqlText(id)+"'");
								//修改我的工作
								sb.append(" update 我的工作 set ");
								sb.append("是否办理='1'");
								sb.append(" where 申请表id='"+sqlText(id)+"' and "
										+ "申请书类型='隐患举报投诉' and 当前环节='分管领导签批' ");
								//向我的工作新增数据
								sb.append(" insert into 我的工作(");
								sb.append("事项名称,单位名称,单位代码,当前环节,到达时间,时间提醒,申请表id,申请书类型,是否办理,用户代码,是否许可,模块名称,录入用户,录入时间");
								sb.append(")");	
								sb.append(" values (");
								sb.append("'隐患举报投诉',");
								String dwmc=list.get(0).get("jbdw");
								sb.append("'"+sqlText(dwmc)+"',");
								sb.append("'',");
								sb.append("'工作派单',");
								sb.append("'"+time+"',");
								String timetx=list.get(0).get("shqx");
								// shqx is cut to its first ten characters for the reminder column,
								// so it must be non-null and at least that long.
								String tx=timetx.substring(0, 10);
								sb.append("'"+sqlText(tx)+"',");
								sb.append("'"+sqlText(id)+"',");
								sb.append("'隐患举报投诉',");
								sb.append("null,");
								sb.append("'"+sqlText(djrId)+"',");
								sb.append("'1',");
								sb.append("'隐患举报投诉',");
								sb.append("'"+sqlText(userId)+"',");
								sb.append("'"+time+"'");
								sb.append(")");
								//插入处理流程信息
								RandomId();
								sb.append("insert into 处理流程(");
								sb.append("id,申请表id,申请书类型,到达时间,处理时间,处理人员,处理结果,许可环节,单位代码");
								sb.append(") values (");
								sb.append("'"+sqlText(chuliId)+"',");

								sb.append("'"+sqlText(id)+"',");	
								sb.append("'隐患举报投诉',");
								String ddsj=list.get(0).get("tjsj");
								sb.append("'"+sqlText(ddsj)+"',");
								sb.append("'"+time+"',");
								sb.append("'"+sqlText(userId)+"',");
								sb.append("'"+sqlText(ldhcjg)+"',");
								sb.append("'分管领导签批',");
								sb.append("''");
								sb.append(")");
								
								
								// The registrant lookup is repeated here to get djid, whose first
								// mobile number decides whether an SMS row is added.
								djrList=WsGetThing.GetDJR(id, url);
								String djid =null;
								if (djrList!=null&&djrList.size()>0) { 
									djid=djrList.get(0).get("djrId");
								}
								sjList=WsGetThing.GetSJ(djid, url);
								
								String sj = null;
								if (sjList!=null&&sjList.size()>0) {
									sj=sjList.get(0).get("mobile");
								}
								// The SMS insert is appended only when the mobile string is
								// exactly 11 characters; otherwise no SMS row is written.
								if (sj!=null&&sj.length()==11) {
									sb.append(" insert into 短信发送(发送内容,接收人手机,生成日期,录入用户)values(");
									sb.append("'安监信息平台提醒：今日有举报事项领导已审核，举报件编号为："+sqlText(jbjbh.getText().toString().trim())+",请及时查阅进行工作派单。'"
											+ ",");
									sb.append("'"+sqlText(sj)+"',");
									sb.append("'"+time+"',");
									sb.append("'"+sqlText(userId)+"')");
								}
								String sql=sb.toString();
								System.out.println("dddddddddsql=="+sql);
								// getNumber returns text that is parsed as an int, so a
								// non-numeric reply throws NumberFormatException; on success the
								// screen closes with the slide animation.
								if (Integer.parseInt(Accident_Letters_Add_WebService.getNumber(
										sql, url))<1) {
									IsEmptyTool.warnMessage(getActivity(),"保存失败！");
								}else{
									IsEmptyTool.warnMessage(getActivity(),"保存成功!");
									getActivity().onBackPressed();
									getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
								}			
							}					
						}else{
							Toast.makeText(getActivity(), "请选择领导核查结果！", Toast.LENGTH_LONG).show();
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
		    	getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		
	}
	/**
	 * chuliId is areaId followed by the current milliseconds and three random digits; for example,
	 * areaId "A", time 12345 and digits 0, 4, 7 give "A12345047", and a null areaId becomes the
	 * prefix "null".
	 */
	private void RandomId() {
		StringBuilder str=new StringBuilder();
		Random random=new Random();
		for(int i=0;i<3;i++){
			str.append(random.nextInt(10));
		}
		Date date=new Date();	
		chuliId=areaId+date.getTime()+str.toString();	
	}
	/**
	 * String.valueOf turns null into "null", and each single quote is doubled, so it's becomes
	 * it''s inside a quoted SQL literal.
	 */
	private static String sqlText(String value) {
		return String.valueOf(value).replace("'", "''");
	}
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			list=result;
			// isAdded skips setData when the fragment is no longer attached, and a null or empty
			// result leaves the views unfilled.
			if(isAdded()&&list!=null&&list.size()>0){
				setData();
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {			
			// This runs on the worker thread and reads url and id, which were set before execute
			// was called.
			List<HashMap<String, String>> list01=Hidden_Trouble_WebService
					.getInfo(url, id);
			return list01;
		}
	}

}
