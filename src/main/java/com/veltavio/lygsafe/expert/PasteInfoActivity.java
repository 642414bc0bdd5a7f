/*
 * Shows one expert-dispatch record, picked by the intent's "id" extra, and lets the logged-in
 * expert accept it (受邀) or decline it (取消) with a reason. onCreate wires the views and listeners,
 * then starts MyTask2, whose result goes to setData to fill the screen and set gzsl, fwfy and
 * sxjzrs. The confirm button reads those fields, plus select_result and cancleReason from the
 * radio group and spinner. It first re-checks the accepted count against sxjzrs, then builds an
 * update from string-concatenated SQL. When that acceptance exactly fills the quota, it closes the
 * remaining unconfirmed rows and marks the condition dispatched.
 */
package com.veltavio.lygsafe.expert;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.dao.WsExecuteNonQuery;
import com.veltavio.lygsafe.expert.ws.WsGetPaste;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PasteInfoActivity extends Activity {

	private TextView xpbm;  //选派单位
	private TextView zygznr;  //专业及工作内容
	private TextView fwdx;  //服务对象
	private TextView fwdd;  //服务地点
	private TextView fwlb;  //服务类别
	private TextView fwqsrq;  //服务起始日期
	private TextView zgl;  //折工量
	private TextView zjqr;  //专家确认 (受邀或取消)
	private Button btn_confirm_expret_select;  //确定按钮
	private ImageButton leftBtn;  //左边返回按钮
	
	private RadioGroup rg_group;
	private RadioButton expert_sure,expert_cancel;
	private TextView expert_name,expert_mobile;
	private LinearLayout lin_expert_handle,lin_expert_status,lin_expert_cancel_reason;
	private Spinner sp_cancel_reason;
	
	/**
	 * Replaced wholesale by MyTask2's result; setData only ever reads element 0.
	 */
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();  //服务信息
	private String id; 
	private String url;
	
	/**
	 * Stays 0 when setData never runs or "sxzjrs" fails to parse; the confirm handler then takes
	 * its quota-full branch for any parsed count of zero or more.
	 */
	private int sxjzrs = 0; //所需专家人数
	private int gzsl = 0;  //工作量数量
	/**
	 * The fee written on acceptance is gzsl*fwfy, e.g. 3 units at 200 gives '600'.
	 */
	private int fwfy = 0;  //服务费用
	
	/**
	 * Kept in step with rg_group; the submit dialog accepts only "受邀" or "取消" and rejects anything
	 * else with code 001.
	 */
	private String select_result = "受邀"; //专家选派结果，默认受邀
	/**
	 * Starts equal to the spinner's first entry, so an untouched spinner still submits a matching
	 * reason.
	 */
	private String cancleReason = "时间冲突"; //取消选派原因
	private String expertId="",expertName="",expertMobile="";   //用户信息
	
	private MyApplication myApp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paste_info_activity);
		setupView();
		addListener();
		
		// Started after setupView so doInBackground can read the already-set id and url fields.
		new MyTask2().execute();
	}

	private void addListener() {
		leftBtn.setOnClickListener(new OnClickListener() {
			
			@Override  //定义返回按钮
			public void onClick(View v) {
				PasteInfoActivity.this.onBackPressed();
				PasteInfoActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		
		btn_confirm_expret_select.setOnClickListener(new OnClickListener() {
			
			@Override   //确定按钮
			public void onClick(View v) {
				//所需至少专家人数与已选专家人数对比
				if(id!=null && !id.equals("") && expertId!=null && !expertId.equals("")){
					List<HashMap<String, String>> countList = WsGetPaste.getExpertCount(url,id);
					// An empty result leaves number null, which falls through to the "获取专家数失败"
					// warning.
					String number = countList.size() > 0 ? countList.get(0).get("total") : null;
					if(number!=null && !number.equals("")){
						int count = Integer.parseInt(number);
						// The quota is checked again here because other experts may have accepted
						// since the screen loaded; a full quota sends the user back to the list
						// instead of opening the dialog.
						if(count >= sxjzrs){
							IsEmptyTool.warnMessage(PasteInfoActivity.this,"受邀专家名额已满！");
							Intent intent = new Intent(PasteInfoActivity.this,PasteListActivity.class);
							startActivity(intent);
							finish();
							overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						}else{
							new AlertDialog.Builder(PasteInfoActivity.this)
							.setTitle("提示：")
							.setMessage("是否确认提交？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									/**
									 * 将当前选派的结果记录到对应的专家信息状态
									 * 取消选派则同时记录取消的原因
									 * 更新专家选派条件信息
									 */
									//1. 更新记录
									String sql = "update 专家人员选派管理 set 专家确认='"+escapeSql(select_result)+"',";
									// For example, with gzsl 3 and fwfy 200 the clause becomes
									// 费用='600'.
									if(select_result.equals("受邀")){ //受邀时获取费用
										sql = sql+"费用='"+gzsl*fwfy+"'";
									}else if(select_result.equals("取消")){
										// A decline clears the fee and stores the chosen spinner
										// text in 备注.
										sql = sql+"费用='',备注='"+escapeSql(cancleReason)+"' ";
									}else{
										IsEmptyTool.warnMessage(PasteInfoActivity.this, "提交失败,失败码001");
										return;
									}
									// The where clause limits the update to this condition and
									// this expert; every interpolated string goes through
									// escapeSql.
									sql = sql+" where 选择条件id='"+escapeSql(id)+"' and 专家人员id='"+escapeSql(expertId)+"' ";
									
									int count = WsExecuteNonQuery.getNumber(sql,url);
									
									//2. 如果受邀专家人数刚好满足则更新选派专家条件管理的选派结果
									if(count >0){
										List<HashMap<String, String>> countResult = WsGetPaste.getExpertCount(url,id);
										String number = countResult.get(0).get("total");
										if(number!=null && !number.equals("")){
											int firstCount = Integer.parseInt(number);
											// Equality rather than >= means the closing step runs
											// only on the submission that brings the count exactly
											// to sxjzrs. For example, with sxjzrs 3 and two prior
											// acceptances, this acceptance makes 3 and triggers
											// it.
											if(firstCount == sxjzrs){ //临界
												// Two statements are concatenated and sent in one
												// call: the first cancels every row for this
												// condition whose 专家确认 is still null, and the second
												// marks the condition 已选派 with the current time in
												// convert style 20.
												String yjsSql = " update 专家人员选派管理 set 专家确认='取消',备注='已选择完毕' where 选择条件id='"+escapeSql(id)+"' and 专家确认 is null ";
												yjsSql = yjsSql + " update 专家选取条件管理 set 选派结果='已选派',选派时间=convert(varchar(100),getdate(),20) where id='"+escapeSql(id)+"' ";
												
												int yjsCount = WsExecuteNonQuery.getNumber(yjsSql,url);  //同时更新未确认专家与专家选取条件管理的选派结果
												if(yjsCount <=0){
													IsEmptyTool.warnMessage(PasteInfoActivity.this, "更新选派人员失败！");
												}
											}
										}else{
											IsEmptyTool.warnMessage(PasteInfoActivity.this, "获取专家数失败！");
										}
										// Reached whenever the first update succeeded, so the
										// success message follows any count or closing-step
										// warning shown above.
										IsEmptyTool.warnMessage(PasteInfoActivity.this,"提交成功！");
										btn_confirm_expret_select.setVisibility(View.GONE); //隐藏提交保存按钮
										Intent intent = new Intent(PasteInfoActivity.this,PasteListActivity.class);
										startActivity(intent);
										finish();
										overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
									}
									
								}
							})
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							})
							.show();
						}
					}else{
						IsEmptyTool.warnMessage(PasteInfoActivity.this, "获取专家数失败！");
					}
				}else{
					IsEmptyTool.warnMessage(PasteInfoActivity.this,"提交数据无效！");
				}
			}
		});   
		
		rg_group.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override   //专家选派  "受邀"  "取消"  记录
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only these two ids change state; any other checked id leaves select_result
				// unchanged.
				switch (checkedId) {
				case R.id.expert_sure:
					select_result = "受邀";
					lin_expert_cancel_reason.setVisibility(View.GONE);
					break;
				case R.id.expert_cancel:
					select_result = "取消";
					lin_expert_cancel_reason.setVisibility(View.VISIBLE);
					break;
				}
			}
		});
	}
	
	private void setupView() {
		id = getIntent().getStringExtra("id");
		url = this.getResources().getString(R.string.url);
		
		myApp = ((MyApplication)(getApplication()));
		// Expert identity comes from the application object rather than the intent; expertId is
		// the key used in both the submit guard and the update.
		expertId = myApp.getUserId_2();
		expertName = myApp.getUsername();
		expertMobile = myApp.getPhone();
		
		xpbm = (TextView) findViewById(R.id.xpbm);
		zygznr = (TextView) findViewById(R.id.zygznr);
		fwdx = (TextView) findViewById(R.id.fwdx);
		fwdd = (TextView) findViewById(R.id.fwdd);
		fwlb = (TextView) findViewById(R.id.fwlb);
		fwqsrq = (TextView) findViewById(R.id.fwqsrq);
		zgl = (TextView) findViewById(R.id.zgl);
		zjqr = (TextView) findViewById(R.id.zjqr);
		
		expert_name = (TextView) findViewById(R.id.expert_name);
		expert_name.setText(expertName);
		expert_mobile = (TextView) findViewById(R.id.expert_mobile);
		expert_mobile.setText(expertMobile);
		
		rg_group = (RadioGroup) findViewById(R.id.rg_group);
		expert_sure = (RadioButton) findViewById(R.id.expert_sure);
		expert_cancel = (RadioButton) findViewById(R.id.expert_cancel);
		lin_expert_handle = (LinearLayout) findViewById(R.id.lin_expert_handle);
		lin_expert_status = (LinearLayout) findViewById(R.id.lin_expert_status);
		lin_expert_cancel_reason = (LinearLayout)findViewById(R.id.lin_expert_cancel_reason);
		sp_cancel_reason = (Spinner) findViewById(R.id.sp_cancel_reason);
		btn_confirm_expret_select = (Button) findViewById(R.id.btn_confirm_expret_select);
		
		leftBtn = (ImageButton) findViewById(R.id.left_btn);
		
		//绑定其他取消原因
		sp_cancel_reason.setPrompt("取消理由"); //弹出对话框标题
		//建立数据源
		final String[] cancleArray = {"时间冲突", "已选择完毕", "列入回避范围", "其它原因" };
		//建立数组适配器
		ArrayAdapter<String> adpter = new ArrayAdapter<String>(this,R.layout.simple_spinner_item,cancleArray);
		//设置下拉样式
		adpter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_cancel_reason.setAdapter(adpter);
		sp_cancel_reason.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				cancleReason = cancleArray[position];
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		sp_cancel_reason.setVisibility(View.VISIBLE);
	}
	
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String,String>>>{
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// A null or empty result skips setData, leaving the default field values and the
			// confirm button as they were.
			list = result;
			System.out.println(">>>>>list"+String.valueOf(list));
			if(list != null && list.size()>0){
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
			// Reads the outer fields set in setupView; the params argument is unused.
			String id_temp = PasteInfoActivity.this.id;
			String url_temp = PasteInfoActivity.this.url;
			List<HashMap<String, String>> list01 = WsGetPaste.getPasteInfo(id_temp,url_temp);
			return list01;
		}
	}

	public void setData(){
		xpbm.setText(list.get(0).get("xpdw"));  //选派部门 xpdw
		zygznr.setText(list.get(0).get("zgnr")); //专业及工作内容 zgnr
		fwdx.setText(list.get(0).get("fwdx"));  //服务对象 fwdx
		fwdd.setText(list.get(0).get("fwdd"));  //服务地点 fwdd
		String fw_lb = list.get(0).get("fwlb");
		String enterUserAreaID = list.get(0).get("enterUserAreaID");
		fwlb.setText(fw_lb);  //服务类别 fwlb
		
		//根据服务类别与单位获取服务明细
		List<HashMap<String, String>> fwDetailList = WsGetPaste.getFWDetail(url,fw_lb,enterUserAreaID);
		// At least one detail row is needed to get the unit and the fee; otherwise the button is
		// hidden and gzsl and fwfy keep their current values.
		if(fwDetailList!=null && fwDetailList.size()>=1){
			try {
				// A missing or non-numeric "gzl" hides the button and zeroes gzsl, so no zero-fee
				// acceptance can be submitted.
				gzsl = Integer.parseInt(list.get(0).get("gzl"));
			} catch (Exception e) {
				IsEmptyTool.warnMessage(PasteInfoActivity.this, "该服务无工作量！");
				btn_confirm_expret_select.setVisibility(View.GONE);
				gzsl = 0;
			}  //折工量  gzl
			// Shown as count and unit, e.g. "3x" followed by the fwdw text.
			zgl.setText((gzsl )+"x"+fwDetailList.get(0).get("fwdw"));  //折工量  gzl
			try {
				fwfy = Integer.parseInt(fwDetailList.get(0).get("fwfy"));
			} catch (Exception e) {
				IsEmptyTool.warnMessage(PasteInfoActivity.this, "该服务类别无对应费用！");
				btn_confirm_expret_select.setVisibility(View.GONE);
				fwfy = 0;
			}  //费用 fwfy
		}else{
			IsEmptyTool.warnMessage(PasteInfoActivity.this, "无对应服务类别！");
			btn_confirm_expret_select.setVisibility(View.GONE);
		}
		fwqsrq.setText(list.get(0).get("fwsj")); //服务起始日期 fwsj
		
		/**
		 * 专家如果已经确认状态,则不再重复受邀确认
		 */
		String zj_qr = "";
		// Looks up this expert's existing answer for this record, so the screen can show it
		// instead of asking again.
		List<HashMap<String, String>> zj_qr_list = WsGetPaste.getExpertConfirmInfo(url,id,expertId);
		if(zj_qr_list !=null && zj_qr_list.size() >0){
			zj_qr = zj_qr_list.get(0).get("zjqr");
		}
		zjqr.setText(zj_qr);  //专家确认(受邀或取消) zjqr
		// There are three cases: no answer shows the accept/decline panel; any answer other than
		// 受邀 shows the decline state and restores its reason; 受邀 shows only the status panel. Both
		// answered cases hide the confirm button.
		if(zj_qr!=null && !zj_qr.equals("")){
			if(!zj_qr.equals("受邀")){
				lin_expert_handle.setVisibility(View.GONE);
				lin_expert_status.setVisibility(View.VISIBLE);
				btn_confirm_expret_select.setVisibility(View.GONE);
				expert_cancel.setChecked(true);
				lin_expert_cancel_reason.setVisibility(View.VISIBLE);
				String cancelReason = zj_qr_list.get(0).get("remark");
				SpinnerAdapter spinAdapter = sp_cancel_reason.getAdapter();
				int count = spinAdapter.getCount();
				for (int i = 0; i < count; i++) {
					// Matches the stored remark against the spinner texts; if nothing matches, the
					// spinner keeps its current selection.
					if(cancelReason.equals(spinAdapter.getItem(i).toString())){
						sp_cancel_reason.setSelection(i, true);
						break;
					}
				}
			}else{
				btn_confirm_expret_select.setVisibility(View.GONE);
				lin_expert_handle.setVisibility(View.GONE);
				lin_expert_status.setVisibility(View.VISIBLE);
			}
		}else{
			lin_expert_handle.setVisibility(View.VISIBLE);
			lin_expert_status.setVisibility(View.GONE);
		}
		try {
			// Parsed last, so a failure here hides the button even when the service detail and fee
			// parsed correctly.
			sxjzrs = Integer.parseInt(list.get(0).get("sxzjrs"));
		} catch (Exception e) {
			sxjzrs = 0;
			IsEmptyTool.warnMessage(this, "所需专家为0！");
			btn_confirm_expret_select.setVisibility(View.GONE);
		}
	}

	//转义SQL字符串常量中的单引号
	private static String escapeSql(String value) {
		// Doubling each single quote keeps a value inside its SQL string literal, e.g. O'Neil
		// becomes O''Neil; null passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}
}
