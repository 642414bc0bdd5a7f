/*
 * Shows the details of one report record and lets the user either dispatch it to a checking person
 * or conclude it. Each onResume starts MyTask2, which fetches the record's rows in the background
 * from the url resource using the infoId extra. setData then fills the views from the first row,
 * makes further WsGetThing lookups and picks which action buttons are visible. The submit and
 * conclude buttons each ask for confirmation. They then build one multi-statement SQL string from
 * that same first row plus userId, areaId and chuliId, send it through
 * Accident_Letters_Add_WebService.getNumber, and leave the screen when the returned count is at
 * least one.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.inform.dao.Accident_Letters_Add_WebService;
import com.veltavio.lygsafe.inform.dao.Hidden_Trouble_WebService;
import com.veltavio.lygsafe.inform.dao.WsGetThing;
import com.veltavio.lygsafe.officalOA.addresslist.Addresslist_checkActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class Work_Order_Info_Fragment extends Fragment{
	
	/**
	 * Rows returned for the record. Only index 0 is ever read, and the field stays null until
	 * MyTask2 delivers a non-empty result, so setData and both confirm handlers depend on that
	 * first fetch having succeeded.
	 */
	private List<HashMap<String, String>>list;
	private View view;
	private String id;////////申请表id
	private String areaId;
	private TextView yhszd,jbjbh,jbrxm,jblb,phone,tsdx,jbnr,qyhyfl,yhlx;
	private TextView djr,bmjy,bmyj,shr,ldhcjg,ldshyj,hchjry;
	private TextView djbm,jbrq,djrq;
	private TextView scrq,shrq;
	private TextView scr;
	private TextView ldsh;
	private String url;
	private Button bt_submit,bt_back,bt_select,bt_banjie;
	private List<HashMap<String,String>>scrList,shrList;
	/**
	 * chuliId is rebuilt by RandomId before each flow insert. hcryId is set in setData and later
	 * reused by submit to look up the person's mobile number.
	 */
	private String userId,chuliId,hcryId;
	private List<HashMap<String,String>> hcblryList,BAJGList,hcNameList,hcrysjList;
	private LinearLayout ll_hchjry,ll_shyj,ll_shsj;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.work_order_info, container, false);
		// setupView must run before addListener, because the listeners are attached to the buttons
		// it looks up.
		setupView();
		Intent intent = getActivity().getIntent();
		// The arguments bundle is required to be present, since getString is called on it
		// directly; areaId and userId come from it, while the record id comes from the activity's
		// intent instead.
		Bundle bd = getArguments();
		areaId = bd.getString("areaId");
		userId = bd.getString("userId");
		id = intent.getStringExtra("infoId");
		addListener();
		return view;
	}
	private void setupView(){
		jbjbh = (TextView)view.findViewById(R.id.jbjbh);
		jbrq = (TextView)view.findViewById(R.id.jbrq);
		jbrxm = (TextView)view.findViewById(R.id.jbrxm);
		jblb = (TextView)view.findViewById(R.id.jblb);
		phone = (TextView)view.findViewById(R.id.phone);
		djrq = (TextView)view.findViewById(R.id.djrq);
		tsdx = (TextView)view.findViewById(R.id.tsdx);
		yhszd = (TextView)view.findViewById(R.id.yhszd);
		jbnr = (TextView)view.findViewById(R.id.jbnr);
		qyhyfl = (TextView)view.findViewById(R.id.qyhyfl);
		yhlx = (TextView)view.findViewById(R.id.yhlx);
		
		djbm = (TextView)view.findViewById(R.id.djbm);
		djr = (TextView)view.findViewById(R.id.djr);
		bmjy = (TextView)view.findViewById(R.id.bmjy);
		scr = (TextView)view.findViewById(R.id.scr);
		bmyj = (TextView)view.findViewById(R.id.bmyj);
		scrq = (TextView)view.findViewById(R.id.scsj);
		
		ldhcjg = (TextView)view.findViewById(R.id.ldhcjg);
		shr = (TextView)view.findViewById(R.id.shr);
		ldshyj = (TextView)view.findViewById(R.id.ldshyj);
		ldsh = (TextView)view.findViewById(R.id.ldsh);
		shrq = (TextView)view.findViewById(R.id.shsj);
		
		ll_hchjry = (LinearLayout)view.findViewById(R.id.ll_hchjry);
		ll_shyj = (LinearLayout)view.findViewById(R.id.ll_shyj);
		ll_shsj = (LinearLayout)view.findViewById(R.id.ll_shsj);
		hchjry = (TextView)view.findViewById(R.id.hchjry);
		
		bt_submit = (Button)view.findViewById(R.id.btn_submit);
		bt_back = (Button)view.findViewById(R.id.btn_back);
		bt_select = (Button)view.findViewById(R.id.btn_select);
		bt_banjie = (Button)view.findViewById(R.id.btn_banjie);
		
		url = getActivity().getResources().getString(R.string.url);
	
	}
	@Override
	public void onResume() {
		// The record is fetched again on every resume, so the views are repainted whenever the
		// fragment comes back into view.
		new MyTask2().execute();
		super.onResume();
	}
	/**
	 * Performs the record fetch on a background thread and hands the rows to onPostExecute, which
	 * runs on the UI thread and may touch the views.
	 */
	class MyTask2 extends AsyncTask<String,Double,List<HashMap<String,String>>> {

		
		@Override
		protected void onPostExecute(List<HashMap<String,String>> result) {
			super.onPostExecute(result);
			list = result;
			// A null or empty result leaves every view with its previous content.
			if (list != null && list.size() > 0) {
				setData();
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}
		@Override
		protected List<HashMap<String,String>> doInBackground(String... params) {
			List<HashMap<String,String>> list01 = Hidden_Trouble_WebService.getInfo(url,id);
			return list01;
		}

	}
	private void setData(){
		jbjbh.setText(list.get(0).get("jbbh")+"号");
		// jbrq and lrsj must be non-null and at least ten characters long. For a value in
		// yyyy-MM-dd HH:mm:ss form, substring(0, 10) keeps just the yyyy-MM-dd part.
		jbrq.setText(list.get(0).get("jbrq").substring(0, 10));
		jbrxm.setText(list.get(0).get("jbrxm"));
		jblb.setText(list.get(0).get("jblb"));
		phone.setText(list.get(0).get("jbrdh"));
		djrq.setText((list.get(0).get("lrsj").substring(0, 10)));
		tsdx.setText(list.get(0).get("jbdw"));
		yhszd.setText(list.get(0).get("qxmc")+" "+list.get(0).get("jdmc")+" "+list.get(0).get("address"));
		jbnr.setText(list.get(0).get("jbtsnr"));
		qyhyfl.setText(list.get(0).get("hyfl"));
		yhlx.setText(list.get(0).get("yhlx"));
		
		djbm.setText(list.get(0).get("jdbm"));
		djr.setText(list.get(0).get("jdr"));
		String byslly = list.get(0).get("byslly");
		// A missing or empty byslly selects the first suggestion text; any other value selects the
		// second.
		if(byslly ==null ||byslly.equals("")){
			bmjy.setText("建议举报核查");
		}else{
			bmjy.setText("建议不予受理");
		}
		bmyj.setText(list.get(0).get("bmshyj"));
		// The WsGetThing lookups here are called directly inside setData, so they run on the
		// thread that calls onPostExecute.
		scrList = WsGetThing.GetSCR(getString(R.string.database),id,url);
		if (scrList != null && scrList.size() > 0) {
			scr.setText(scrList.get(0).get("username"));
		}
		
		ldhcjg.setText(list.get(0).get("sbzt"));
		// sbzt must be non-null. When it equals this status text, the review section is reshaped:
		// the time and checking-person rows are hidden, the label is changed, and byslyj is shown
		// in place of ldshyj.
		if(list.get(0).get("sbzt").equals("不予受理,返回登记人告知理由")){
			ll_shyj.setBackgroundResource(R.drawable.more_itembottom_press);
			ll_shsj.setVisibility(View.GONE);
			ll_hchjry.setVisibility(View.GONE);
			ldsh.setText("不予受理理由");
			ldshyj.setText(list.get(0).get("byslyj"));
		}else{
			ldshyj.setText(list.get(0).get("ldshyj"));
		}
		shrList = WsGetThing.GetLDQPID(getString(R.string.database),id,url);
		if (shrList != null && shrList.size() > 0) {
			shr.setText(shrList.get(0).get("username"));
		}
		
		// Four lookups are chained here, and each runs only if the previous list is non-empty. The
		// text is joined without separators, so fzjg "A", hcblbm "B" and userName "C" give "ABC".
		// If any step comes back empty, hchjry keeps whatever text it had before.
		hcryId = list.get(0).get("hcblry");
		if(hcryId !=null && !hcryId.equals("")){
			hcblryList = WsGetThing.GetAreaId(hcryId, url);
			if (hcblryList != null && hcblryList.size() > 0) {
				String hcAreaId = hcblryList.get(0).get("areaId");
				BAJGList = WsGetThing.GetBAJG(hcAreaId, url);
				if (BAJGList != null && BAJGList.size() > 0) {
					hcNameList = WsGetThing.GetUserName(hcryId, url);
					if (hcNameList != null && hcNameList.size() > 0) {
						String bumen = list.get(0).get("hcblbm");
						String hcName = hcNameList.get(0).get("userName");
						hchjry.setText(BAJGList.get(0).get("fzjg")+bumen+hcName);
					}
				}
			}
		}else{
			hchjry.setText("");
		}
		String scsj = list.get(0).get("shsj");
		// The review and approval dates are filled only when shsj and ldqpsj are non-empty;
		// otherwise the views keep their previous text.
		if(!(scsj==null||scsj.equals(""))){
			scrq.setText(scsj.substring(0, 10));
		}
		String ldqpsj = list.get(0).get("ldqpsj");
		if(!(ldqpsj==null||ldqpsj.equals(""))){
			shrq.setText(ldqpsj.substring(0, 10));
		}
		
		String pdsj = list.get(0).get("pdsj");
		// A non-empty pdsj hides both action buttons and makes bt_select invisible while keeping
		// its space. Otherwise the rejection status shows only bt_banjie, and any other status
		// shows only bt_submit. In those two branches bt_select's visibility is left as it is.
		if(!(pdsj==null||pdsj.equals(""))){
			bt_submit.setVisibility(View.GONE);
			bt_banjie.setVisibility(View.GONE);
			bt_select.setVisibility(View.INVISIBLE);
		}else if(list.get(0).get("sbzt").equals("不予受理,返回登记人告知理由")){
			bt_submit.setVisibility(View.GONE);
			bt_banjie.setVisibility(View.VISIBLE);
		}else{
			bt_submit.setVisibility(View.VISIBLE);
			bt_banjie.setVisibility(View.GONE);
		}
		
		
	}

	private void addListener(){
		bt_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),Addresslist_checkActivity.class);
				// The record id is passed under the key "id".
				intent.putExtra("id", id);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
		bt_banjie.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
				dialog.create();
				dialog.setMessage("是否确认办结？");
				dialog.setTitle("温馨提示");
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd");
						SimpleDateFormat sdff = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						Date now = new Date(System.currentTimeMillis());
						// banjieDate and psdate both come from the yyyy-MM-dd formatter, so they
						// hold the same date with no time part.
						String banjieDate = sdf.format(now);
						String psdate = sdf.format(now);
						// The batch has three statements. It marks the report as dispatched and
						// concluded, marks the matching work item at the dispatch step as handled,
						// and inserts one flow row whose result is the concluded text.
						String upC = "是否派单='1',派单时间='"+
								psdate+"',"+"办理状态='1',办结日期='"+
								banjieDate+"' ";
						String upW = " where id='"+
								sqlText(id)+"' ";
						String upM = " where 申请表id='"+
								sqlText(id)
								+ "' and 申请书类型='隐患举报投诉' and 当前环节='工作派单'";
						// RandomId must run before c_id is built; otherwise chuliId would still
						// hold null or the id from an earlier insert.
						RandomId();
						String c_id = "'"+sqlText(chuliId)+"',";
						String c_sheid = "'"+sqlText(id)+"',";
						// The report's tjsj value becomes the flow row's arrival time.
						String lxsj = "'"+sqlText(list.get(0).get("tjsj"))+"',";
						String cldt = "'"+psdate+"',";
						String cl_id = "'"+sqlText(userId)+"',";
						// 更新sql
						String sql_update = "update 举报投诉 set  "
								+ upC
								+ upW
								+ " update 我的工作 set 是否办理='1'"
								+ upM
								+" "+ " insert into 处理流程"
								+ "(id,申请表id,申请书类型,到达时间,处理时间,处理人员,处理结果,许可环节,单位代码) values ("
								+ c_id+c_sheid+"'隐患举报投诉',"+lxsj+cldt+cl_id+"'"
								+ "已办结','工作派单','')";
						System.out.println("dddddddddsql==" + sql_update);
						// getNumber returns text that is parsed as an integer, so a non-numeric
						// reply throws NumberFormatException. Any count below 1 is treated as a
						// failed save.
						int result = Integer
								.parseInt(Accident_Letters_Add_WebService
										.getNumber(sql_update, url));
						if (result < 1) {
							IsEmptyTool.warnMessage(getActivity(), "保存失败！");
						} else {
							IsEmptyTool.warnMessage(getActivity(), "保存成功!");
							getActivity().onBackPressed();
							getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
						}
					
					}
				});
				dialog.show();
				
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
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String hc = hchjry.getText().toString().trim();
						// hchjry only gets non-empty text when the whole lookup chain in setData
						// succeeded, so this check requires a checking person to have been
						// resolved.
						if(hc !=null && !hc.equals("")){
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							Date now = new Date(System.currentTimeMillis());
							String psdate = sdf.format(now);
							StringBuilder str = new StringBuilder();
							str.append("update 举报投诉 set  ");
							str.append("是否派单='1',"+"派单时间='"+
									psdate+"',"+"数据流向='"+sqlText(list.get(0).get("hcblry"))+"'");
							str.append(" where id='"+
									sqlText(id)+"' ");
							str.append(" update 我的工作 set ");
							str.append(" 是否办理='1' ");
							str.append(" where 申请表id='"+
									sqlText(id)
									+ "' and 申请书类型='隐患举报投诉' and 当前环节='工作派单' ");

							// Adds a new work item at the feedback step for the hcblry user. Its
							// reminder time is the first ten characters of shqx, which must
							// therefore be non-null and at least ten long.
							str.append(" insert into 我的工作(");
							str.append("事项名称,单位名称,单位代码,当前环节,到达时间,时间提醒,申请表id,申请书类型,是否办理,用户代码,是否许可,模块名称,录入用户,录入时间");
							str.append(")");
							str.append(" values (");
							str.append("'隐患举报投诉',");
							str.append("'"+sqlText(list.get(0).get("jbdw"))+"',");
							str.append("'',");
							str.append("'核查结果反馈',");
							str.append("'"+psdate+"',");
							str.append("'"+sqlText(list.get(0).get("shqx").substring(0, 10))+"',");
							str.append("'"+sqlText(id)+"',");
							str.append("'"+"隐患举报投诉"+"',");
							// The handled flag of the new work item is written as SQL null.
							str.append("null,");
							str.append("'"+sqlText(list.get(0).get("hcblry"))+"',");
							str.append("'1',");
							str.append("'隐患举报投诉',");
							str.append("'"+sqlText(userId)+"',");
							str.append("'"+psdate+"'");
							str.append(")");
							
							//写处理流程表
							RandomId();
							str.append("  insert into 处理流程(");
							str.append("id,申请表id,申请书类型,到达时间,处理时间,处理人员,处理结果,许可环节,单位代码");
							str.append(")");
							str.append(" values (");
							str.append("'" + sqlText(chuliId) + "',");
							str.append("'" + sqlText(id) + "',");
							str.append("'隐患举报投诉',");
							String lxsj = list.get(0).get("tjsj");
							str.append("'" + sqlText(lxsj) + "',");
							str.append("'" + psdate + "',");
							str.append("'" + sqlText(userId) + "',");
							str.append("'已派单',");
							str.append("'工作派单',");
							str.append("''");
							str.append(")");
							
							// The mobile number is looked up with hcryId from setData, and the SMS
							// insert is appended only for a value of exactly 11 characters. A 10-
							// or 12-character value, or no row at all, leaves the batch without
							// it.
							hcrysjList = WsGetThing.GetSJ(hcryId,url);
							String sj = null;
							if(hcrysjList != null && hcrysjList.size()>0){
								sj = hcrysjList.get(0).get("mobile");
								
							}
							
							if(sj != null && sj.length()==11){
								
								str.append(" insert into 短信发送(发送内容,接收人手机,生成日期,录入用户)values(");	
								str.append("'安监信息平台提醒：今日有举报事项领导已审核，请及时查阅进行工作派单。',");
								str.append("'"+sqlText(sj)+"',");
								str.append("'"+psdate+"',");
								str.append("'"+sqlText(userId)+"')");
							}
							
							
							//更新sql
							String sql_update = str.toString();
							System.out.println("dddddddddsql==" + sql_update);
							int result = Integer
									.parseInt(Accident_Letters_Add_WebService
											.getNumber(sql_update, url));
							if (result < 1) {
								IsEmptyTool.warnMessage(getActivity(), "保存失败！");
							} else {
								IsEmptyTool.warnMessage(getActivity(), "保存成功!");
								getActivity().onBackPressed();
								getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
							}
							
							
						}else{
							Toast.makeText(getActivity(), "请选择核查环节人员！", Toast.LENGTH_LONG).show();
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
				getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}
		});
	}
	
	/*
	 * SQL字符串字面量内容（单引号转义）
	 */
	private static String sqlText(String value) {
		// Each single quote is doubled so the value can sit inside a quoted SQL literal, for
		// example a'b becomes a''b. A null value is turned into the four-character text null by
		// String.valueOf.
		return String.valueOf(value).replace("'", "''");
	}
	
	/*
	 * 处理ID
	 */
	private void RandomId() {
		// chuliId is areaId, then the current epoch milliseconds, then three random digits. For
		// example, areaId "A1", time 123456 and digits 0, 4, 7 give "A1123456047".
		StringBuilder str = new StringBuilder();
		Random random = new Random();
		for (int i = 0; i < 3; i++) {
			str.append(random.nextInt(10));
		}
		Date date = new Date();
		chuliId = areaId + date.getTime() + str.toString();

	}
}
