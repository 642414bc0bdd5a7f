/*
 * Lets an inspector produce an enforcement document for the current inspection. The user picks a
 * document type, and the code downloads the matching .doc template and fills its placeholders with
 * company, inspection and problem data from the web service. The filled copy is written to local
 * storage, uploaded, and recorded in an attachment table through an SQL insert. setView must run
 * first because the listener and both background tasks read the fields it fills. MyTask4 fills the
 * document-name spinner and sets wenshuMC. BindWord sets nian, yue and uploadurl, and the upload
 * handler later reads them back when it builds the insert.
 */
package com.veltavio.lygsafe.inform.news;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.Base64Util;
import com.veltavio.lygsafe.basepackage.HttpConnect;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.basepackage.TipsTool;
import com.veltavio.lygsafe.basepackage.Tools;
import com.veltavio.lygsafe.basepackage.WordTool;
import com.veltavio.lygsafe.basepackage.WsUplodFile;
import com.veltavio.lygsafe.inform.dao.Accident_Letters_Add_WebService;
import com.veltavio.lygsafe.inform.dao.Mobile_Law_Enforcement_WebService;
import com.veltavio.lygsafe.inform.dao.WSZLAdapter_1;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The click listener, BindWord and the handler share the selected name, document number and paths
 * through fields rather than parameters.
 */
public class Mobile_Law_Enforcement_WenShu_Fragment extends Fragment {
	/**
	 * Server base prefix; the template's relative path from the web service is appended to it to
	 * form the download address.
	 */
	private String downloadurl = "";
	private View view ;
	private Context context;
	private LinearLayout ll_ws, ll_nows;
	private Spinner sp_fldl;
	private EditText et_zihao;
	private Button bt_wenshuAdd;
	/**
	 * id comes from the intent extra "infoId" and keys every inspection query and the attachment
	 * row. nian and yue stay unset until BindWord runs.
	 */
	private String id,url,sffc,dwmc,dwdm,ajj,sajj,nian,yue;
	/**
	 * Huanjie is the stage name derived from sffc, and both the spinner list and the template
	 * lookup are filtered by it.
	 */
	private String jiancheng,rmfy,rmzf, dishi,Huanjie;
	/**
	 * wenshuMC starts as the empty literal and is replaced only when the spinner reports a
	 * selection.
	 */
	private String sdcardurl,mubanurl,wenshuMC="";
	private String userId,areaId,userName;
	private MyApplication myApplication;
	/**
	 * Suggested next document number for the selected name, as returned by the web service.
	 */
	private int zihao;
	private File dir;
	private String documentWay;
	private ListView listView;
	private WSZLAdapter_1 adapter_1;
	/**
	 * Rows for the document list, replaced wholesale each time MyTask3 finishes.
	 */
	private List<HashMap<String, String>> fjzlList=new ArrayList<HashMap<String,String>>();

	private List<HashMap<String, String>> list_Huanjiewenshu = new ArrayList<HashMap<String,String>>();
	private List<HashMap<String,String>>list_WenshuUrl=new ArrayList<HashMap<String,String>>();  
	private List<HashMap<String,String>>list_WenshuContent=new ArrayList<HashMap<String,String>>();  
	private List<HashMap<String,String>>list_CompanyInfo=new ArrayList<HashMap<String,String>>();  
	private List<HashMap<String,String>>list_CZWT=new ArrayList<HashMap<String,String>>(); 
	/**
	 * Spinner labels, built in the same order as list_Huanjiewenshu so a spinner position indexes
	 * both.
	 */
	private String[] s1;
	
	/**
	 * Server-relative path of the last generated document, set in BindWord and written into the
	 * attachment row after a successful upload.
	 */
	private String uploadurl;
	
	ProgressDialog m_pDialog;
	private String wsdlurl;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.mobile_law_enforcement_wenshu, container,false);
		setView();
		addListener();
		new MyTask3().execute();
		new MyTask4().execute();
		return view;
	}
	/**
	 * Reads the inspection identity from the hosting activity's intent and the fixed texts from
	 * resources, then binds widgets and the current user's data.
	 */
	public void setView(){
		context = getActivity();
		Intent intent = getActivity().getIntent();
		id = intent.getStringExtra("infoId");
		sffc = intent.getStringExtra("sffc");
		dwmc = intent.getStringExtra("dwmc");
		dwdm = intent.getStringExtra("dwdm");
		url = getResources().getString(R.string.url);
		jiancheng = getResources().getString(R.string.jiancheng);
		ajj= getResources().getString(R.string.ajj);
		dishi=getResources().getString(R.string.dishi);
		rmzf=getResources().getString(R.string.rmzf);
		rmfy=getResources().getString(R.string.rmfy);
		sajj=getResources().getString(R.string.sajj);
		url = getResources().getString(R.string.url);
		wsdlurl = getResources().getString(R.string.wsdlurl);
		
		// Only "0" and "1" map to a stage; any other value leaves Huanjie null, and the web
		// service then receives null as the stage.
		if(sffc.equals("0")){
			Huanjie="检查登记";
		}else if(sffc.equals("1")){
			Huanjie="整改复查";
		}
		listView=(ListView) view.findViewById(R.id.lv_wszl1);
		ll_ws=(LinearLayout) view.findViewById(R.id.ll_ws1);
		ll_nows=(LinearLayout) view.findViewById(R.id.ll_nows1);
		sp_fldl=(Spinner) view.findViewById(R.id.sp_fldl1);
		et_zihao=(EditText) view.findViewById(R.id.et_zihao);
		bt_wenshuAdd=(Button) view.findViewById(R.id.bt_wenshuAdd);
		
		downloadurl=getString(R.string.net_path);
		// Generated documents go directly under sdcardurl, while downloaded templates go in its
		// template subfolder, mubanurl.
		sdcardurl = getString(R.string.sdcard_file) +"移动执法/";
    	mubanurl=getString(R.string.sdcard_file) +"移动执法/文书模板/";
    	dir=new File(mubanurl);
    	myApplication = (MyApplication) getActivity().getApplication();
		userId = myApplication.getUserId_2();
		userName = myApplication.getUsername();
		areaId=myApplication.getAreaId();
	}

	/**
	 * Generating a document takes a chain of checks on confirm: the document number must be
	 * unused, a template row must exist, and its path must be non-empty. Only then are the
	 * download and BindWord run.
	 */
	private void addListener() {
		bt_wenshuAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reference comparison: this matches only while the field still holds its initial
				// literal, so it blocks generation until the spinner first reports a selection.
				if(wenshuMC==""){
					Toast.makeText(context, "请选择文书名称！", Toast.LENGTH_SHORT).show();
				}else{
					AlertDialog alert=new AlertDialog.Builder(context)
					.setTitle("信息确认")
					.setIcon(R.drawable.info_title)   
					.setMessage("您确认选择"+wenshuMC+"文书进行生成吗？") 
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {	
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// getWH counts existing documents with this area, short name, document
							// name and number; any count above zero stops generation so numbers
							// are not reused.
							int number=Mobile_Law_Enforcement_WebService.getWH(areaId, jiancheng, wenshuMC, et_zihao.getText().toString().trim(),url);
							if(number>0){
								Toast.makeText(context, "该字号已存在！", Toast.LENGTH_SHORT).show();
							}else{
							// Only the first returned row is used as the template for this stage
							// and document name.
							list_WenshuUrl=Mobile_Law_Enforcement_WebService.getHuanJieWenShuUrl(Huanjie, wenshuMC, url);
							if(list_WenshuUrl.size()<=0){
								Toast.makeText(context, "文书模板不存在！", Toast.LENGTH_SHORT).show();
							}else{
								documentWay= list_WenshuUrl.get(0).get("wenshuUrl").toString();
								if(documentWay==null||documentWay.equals("")){
									Toast.makeText(context, "缺少源文件，无法打开！", Toast.LENGTH_SHORT).show();
								}else{
									// Keeps the text after the last slash, so "a/b/c.doc" gives
									// "c.doc"; a path without a slash is used whole.
									String fileName=documentWay.substring(documentWay.lastIndexOf("/")+1,documentWay.length());
									String url=downloadurl + documentWay;// 文书从服务器下载下来的路径
									// The template folder may not exist on first use; mkdirs
									// creates the whole chain.
									if(!dir.exists()){
										dir.mkdirs();
									}
									String path =mubanurl+fileName;//本地路径
									// 下载之前先删除文件
									File file = new File(path);
									if (file.exists()) {
										file.delete();
									}
									TipsTool.tishi(context, "正在拼命加载，请稍后....");

									// The bytes from the server go to mubanurl/fileName. BindWord
									// later opens mubanurl + document name + ".doc", so the
									// template is found only when the server file is named after
									// the document.
									byte[] result = new HttpConnect().open(url, null);
									boolean writeToSdcard = Tools.writeToSdcard(result, mubanurl, fileName);
									if (writeToSdcard) {
										try {
											TipsTool.close(context);
											// The progress tip is closed before generation because
											// BindWord shows its own progress dialog during the
											// upload.
											BindWord(wenshuMC);
										} catch (Exception e) {
											IsEmptyTool.warnMessage(context, "程序错误");
											TipsTool.close(context);
										}

									} else {
										IsEmptyTool.warnMessage(context, "下载失败！请重新下载！");
										TipsTool.close(context);
									}
								}
							}}
							}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
					}).create();
					alert.show(); 
				}
			}
		});
	}

	// 转义SQL字符串常量中的单引号
	private static String sqlText(String value) {
		// Doubling each quote keeps the value inside its quoted SQL literal, so O'Neil becomes
		// O''Neil.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Handles four document names, one branch each; any other name does nothing. Each branch
	 * fetches the company and inspection rows and builds an output name unique to this run. It
	 * fills a placeholder map and writes a copy of the template with WordTool; it uploads only if
	 * that write succeeds. Reading a row at index 0 throws when that list is empty.
	 */
	private void BindWord(String WenShuName){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");   
		Date date=new Date();
		String now=sdf.format(date);
		// With the pattern yyyy-MM-dd, characters 0–4 are the year and 5–7 the month. Both are
		// kept in fields for the attachment row.
		nian=now.substring(0,4);
		yue=now.substring(5,7);
		if(WenShuName.equals("现场检查记录")){
				//现场检查记录
				list_CompanyInfo=Mobile_Law_Enforcement_WebService.getCompanyInfo(dwmc,dwdm,url);
				list_WenshuContent=Mobile_Law_Enforcement_WebService.getCheckInfo(id,url);
				String aafileurl = mubanurl+ WenShuName + ".doc";     
	    		// The prefix, the system time and a six-character suffix together make the name
	    		// differ between runs. The same name is used for the local file and the server
	    		// path.
	    		String TemNum="xcjcjl" + "_" + Tools.GetSystemDateTime()+ Tools.getFixLenthString(6);
	    		// Stored in a field because the upload handler runs later and needs this path for
	    		// the insert.
	    		uploadurl = "File/CheckFile/" + TemNum + ".doc";
				String bbfileurl = sdcardurl +TemNum+ ".doc";
				File demoFile = new File(aafileurl);
				File newFile = new File(bbfileurl);
				// Clears any file already at the output path before the template copy is written
				// there.
				if(newFile.exists()) {
				newFile.delete();
				}
				
				Map<String, String>map=new HashMap<String, String>();
				map.put("$jiancheng$",jiancheng);
				map.put("$dishi$", dishi);
				// The document number is the current year in brackets followed by the typed
				// number, for example 〔nian〕 followed by "12".
				map.put("$number$","〔"+nian+"〕"+et_zihao.getText().toString().trim());
				map.put("$record_companyName$",dwmc);
				map.put("$record_companyAddress$",list_CompanyInfo.get(0).get("address"));
				map.put("$record_companyPic$",list_CompanyInfo.get(0).get("fddbr"));
				map.put("$record_companyWork$",list_CompanyInfo.get(0).get("position"));
				map.put("$record_companyPhone$",list_CompanyInfo.get(0).get("phone1"));
				map.put("$record_CheckAddress$",list_WenshuContent.get(0).get("jccs"));
				// Offsets 0–4, 5–7, 8–10, 11–13 and 14–16 assume a "yyyy-MM-dd HH:mm…" value, so
				// anything shorter than 16 characters leaves the time placeholders unfilled.
				if(list_WenshuContent.get(0).get("start").length()>=16){
					map.put("$time_nian$",list_WenshuContent.get(0).get("start").substring(0,4));
					map.put("$time_yue$", list_WenshuContent.get(0).get("start").substring(5,7));
					map.put("$time_ri$", list_WenshuContent.get(0).get("start").substring(8,10));
					map.put("$time_shi$", list_WenshuContent.get(0).get("start").substring(11,13));
					map.put("$time_fen$",list_WenshuContent.get(0).get("start").substring(14,16));
				}
				// The end time fills month through minute only; the template gets no separate end
				// year.
				if(list_WenshuContent.get(0).get("end").length()>=16){
				map.put("$time_yue2$", list_WenshuContent.get(0).get("end").substring(5,7));
				map.put("$time_ri2$", list_WenshuContent.get(0).get("end").substring(8,10));
				map.put("$time_shi2$", list_WenshuContent.get(0).get("end").substring(11,13));
				map.put("$time_fen2$",list_WenshuContent.get(0).get("end").substring(14,16));
				}
				map.put("$record_userName$",list_WenshuContent.get(0).get("jcry1"));
				map.put("$record_userName2$",list_WenshuContent.get(0).get("jcry2"));
				map.put("$record_userNum$",list_WenshuContent.get(0).get("ryzjh1"));
				map.put("$record_userNum2$",list_WenshuContent.get(0).get("ryzjh2"));
				map.put("$content$",list_WenshuContent.get(0).get("jcqkgs"));
				if (WordTool.writeDoc(demoFile, newFile, map)) {
					upLoadFile(bbfileurl,TemNum);
				}else{
					 Toast.makeText(context, "文件写入失败", Toast.LENGTH_SHORT).show();;
				}
		}else if(WenShuName.equals("责令限期整改指令书")){
			//责令限期整改指令书
			list_CompanyInfo=Mobile_Law_Enforcement_WebService.getCompanyInfo(dwmc,dwdm,url);
			list_WenshuContent=Mobile_Law_Enforcement_WebService.getCheckInfo(id,url);
			String aafileurl = mubanurl + WenShuName + ".doc";
			
			// getCZWTInfo2 receives a table name with its where and order clauses. Sorting by
			// deadline descending puts the latest deadline in row 0, which supplies the date
			// fields below.
			String sql="执法检查问题记录 where 检查表ID='"+sqlText(id)+"' order by 整改期限1 desc";
			list_CZWT=Mobile_Law_Enforcement_WebService.getCZWTInfo2(sql,url);
			// Numbers each problem and separates entries with \r, with none after the last, so two
			// problems give "1、a\r2、b".
			String CZWT="";
			if(list_CZWT!=null&&list_CZWT.size()>0){
				for (int i = 0; i < list_CZWT.size(); i++) {
					if(i<list_CZWT.size()-1){
						CZWT=CZWT+(i+1)+"、"+list_CZWT.get(i).get("czwt")+"\r";
					}else{
						CZWT=CZWT+(i+1)+"、"+list_CZWT.get(i).get("czwt");
					}
				}
				
				String TemNum="zlqxzgzls" + "_" + Tools.GetSystemDateTime()+ Tools.getFixLenthString(6);
				uploadurl = "File/CheckFile/" + TemNum + ".doc";
				String bbfileurl = sdcardurl +TemNum+ ".doc";

				File demoFile = new File(aafileurl);
				File newFile = new File(bbfileurl);
				if(newFile.exists()) {
				newFile.delete();
				}
				
				Map<String, String>map=new HashMap<String, String>();
				map.put("$jiancheng$",jiancheng);
				map.put("$rmzf$", rmzf);//人民政府
				map.put("$ajj$", ajj);//安监局
				map.put("$sajj$", sajj);//市安监局
				map.put("$rmfy$", rmfy);
				map.put("$dishi$", dishi);
				map.put("$number$","〔"+nian+"〕"+et_zihao.getText().toString().trim());
				map.put("$company_name$",dwmc);
				map.put("$prombles$",CZWT);
				map.put("$law$",list_WenshuContent.get(0).get("cfyj"));
				// Ten characters cover "yyyy-MM-dd"; a shorter deadline leaves the year, month and
				// day placeholders unset.
				if(list_CZWT.get(0).get("zgqx").length()>=10){
				map.put("$year$",list_CZWT.get(0).get("zgqx").substring(0,4));
				map.put("$month$", list_CZWT.get(0).get("zgqx").substring(5,7));
				map.put("$day$", list_CZWT.get(0).get("zgqx").substring(8,10));
				}
				map.put("$id_number1$",list_WenshuContent.get(0).get("ryzjh1"));
				map.put("$id_number2$",list_WenshuContent.get(0).get("ryzjh2"));
				System.out.println(">>>>>>>>demoFile="+demoFile);
				System.out.println(">>>>>>>>newFile="+newFile);
				System.out.println(">>>>>>>>map="+map);
				if (WordTool.writeDoc(demoFile, newFile, map)) {
					upLoadFile(bbfileurl,TemNum);
				}else{
					 Toast.makeText(context, "文件写入失败", Toast.LENGTH_SHORT).show();;
				}
			}else{
				Toast.makeText(getActivity(), "该检查信息下不存在或还未添加存在问题，无法制作责令限期整改指令书！", Toast.LENGTH_LONG).show();
			}
		}else if(WenShuName.equals("现场处理措施决定书")){

			//现场处理措施决定书
			list_CompanyInfo=Mobile_Law_Enforcement_WebService.getCompanyInfo(dwmc,dwdm,url);
			list_WenshuContent=Mobile_Law_Enforcement_WebService.getCheckInfo(id,url);
			String aafileurl = mubanurl+ WenShuName + ".doc"; 
			// Here the order is by entry time descending, so row 0 carries the most recent entry
			// date used for the date fields.
			String sql="执法检查问题记录 where 检查表ID='"+sqlText(id)+"' order by 录入时间1 desc";
			list_CZWT=Mobile_Law_Enforcement_WebService.getCZWTInfo2(sql,url);
			String CZWT="";
			// Built in step with CZWT so that measure n belongs to problem n.
			String measure="";
			if(list_CZWT!=null&&list_CZWT.size()>0){
				for (int i = 0; i < list_CZWT.size(); i++) {
					if(i<list_CZWT.size()-1){
						CZWT=CZWT+(i+1)+"、"+list_CZWT.get(i).get("czwt")+"\r";
						measure=measure+(i+1)+"、"+list_CZWT.get(i).get("zgyj")+"\r";
					}else{
						CZWT=CZWT+(i+1)+"、"+list_CZWT.get(i).get("czwt");
						measure=measure+(i+1)+"、"+list_CZWT.get(i).get("zgyj");
					}
				}
				String TemNum="xcclcsjds" + "_" + Tools.GetSystemDateTime()+ Tools.getFixLenthString(6);
				uploadurl = "File/CheckFile/" + TemNum + ".doc";
	    		String bbfileurl = sdcardurl+ TemNum + ".doc";

				File demoFile = new File(aafileurl);
				File newFile = new File(bbfileurl);
				if(newFile.exists()) {
				newFile.delete();
				}
				
				Map<String, String>map=new HashMap<String, String>();
				map.put("$jiancheng$",jiancheng);
				map.put("$rmzf$", rmzf);//人民政府
				map.put("$ajj$", ajj);//安监局
				map.put("$sajj$", sajj);//市安监局
				map.put("$rmfy$", rmfy);
				map.put("$dishi$", dishi);
				map.put("$number$","〔"+nian+"〕"+et_zihao.getText().toString().trim());
				map.put("$companyname$",dwmc);
				map.put("$prombles$",CZWT);
				map.put("$laws$",list_WenshuContent.get(0).get("cfyj"));
				// The date is taken from the entry time of the newest problem, with the same
				// ten-character guard as the deadline branch.
				if(list_CZWT.get(0).get("lrsj").length()>=10){
				map.put("$year$",list_CZWT.get(0).get("lrsj").substring(0,4));
				map.put("$month$", list_CZWT.get(0).get("lrsj").substring(5,7));
				map.put("$day$", list_CZWT.get(0).get("lrsj").substring(8,10));
				}
				map.put("$measure$",measure);
				map.put("$id_number1$",list_WenshuContent.get(0).get("ryzjh1"));
				map.put("$id_number2$",list_WenshuContent.get(0).get("ryzjh2"));
				System.out.println(">>>>>>>>demoFile="+demoFile);
				System.out.println(">>>>>>>>newFile="+newFile);
				System.out.println(">>>>>>>>map="+map);
				if (WordTool.writeDoc(demoFile, newFile, map)) {
					upLoadFile(bbfileurl,TemNum);
				}else{
					 Toast.makeText(context, "文件写入失败", Toast.LENGTH_SHORT).show();;
				}
			}else{
				Toast.makeText(getActivity(), "该检查信息下不存在或还未添加存在问题，无法制作现场处理措施决定书！", Toast.LENGTH_LONG).show();
			}
		}else if(WenShuName.equals("整改复查意见书")){
			//整改复查意见书
			list_CompanyInfo=Mobile_Law_Enforcement_WebService.getCompanyInfo(dwmc,dwdm,url);
			list_WenshuContent=Mobile_Law_Enforcement_WebService.getCheckInfo(id,url);
			String aafileurl = mubanurl+ WenShuName + ".doc"; 

			// An empty review time means no review has been saved yet, so no document is produced.
			if(list_WenshuContent.get(0).get("fcsj").length()<=0){
				Toast.makeText(getActivity(), "请先进行复查暂存！", Toast.LENGTH_LONG).show();
			}else{
				String TemNum="fczgyjs" + "_" + Tools.GetSystemDateTime()+ Tools.getFixLenthString(6);
	    		uploadurl = "File/CheckFile/" + TemNum + ".doc";
				String bbfileurl = sdcardurl+ TemNum+ ".doc";
				File demoFile = new File(aafileurl);
				File newFile = new File(bbfileurl);
				if(newFile.exists()) {
				newFile.delete();
				}
				
				Map<String, String>map=new HashMap<String, String>();
				map.put("$jiancheng$",jiancheng);
				map.put("$dishi$", dishi);
				map.put("$ajj$", ajj);//安监局
				map.put("$number$","〔"+nian+"〕"+et_zihao.getText().toString().trim());
				map.put("$company_name$",dwmc);
				map.put("$laws$",list_WenshuContent.get(0).get("cfyj"));
				// The review time supplies the year, month and day; values shorter than ten
				// characters leave them blank.
				if(list_WenshuContent.get(0).get("fcsj").length()>=10){
				map.put("$year$",list_WenshuContent.get(0).get("fcsj").substring(0,4));
				map.put("$month$", list_WenshuContent.get(0).get("fcsj").substring(5,7));
				map.put("$day$", list_WenshuContent.get(0).get("fcsj").substring(8,10));
				}
				map.put("$context$",list_WenshuContent.get(0).get("fcyj"));
				map.put("$name1$",list_WenshuContent.get(0).get("jcry1"));
				map.put("$name2$",list_WenshuContent.get(0).get("jcry2"));
				map.put("$id_number1$",list_WenshuContent.get(0).get("ryzjh1"));
				map.put("$id_number2$",list_WenshuContent.get(0).get("ryzjh2"));
				System.out.println(">>>>>>>>demoFile="+demoFile);
				System.out.println(">>>>>>>>newFile="+newFile);
				System.out.println(">>>>>>>>map="+map);
				if (WordTool.writeDoc(demoFile, newFile, map)) {
					upLoadFile(bbfileurl,TemNum);
				}else{
					 Toast.makeText(context, "文件写入失败", Toast.LENGTH_SHORT).show();;
				}
			}
		}
	}
	
	/**
	 * Shows a progress dialog the user cannot dismiss. A worker thread waits three seconds, sends
	 * the file to the web service in Base64 under NewFileName plus ".doc", and posts the result
	 * text to the handler. Any exception from the call becomes the failure text so the handler
	 * always receives a message.
	 */
	private void upLoadFile(final String MobileFilePath, final String NewFileName) {
		m_pDialog = new ProgressDialog(getActivity());
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage("正在上传，请稍后....");
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCancelable(false);
		m_pDialog.show();
		// 等待3秒后上传文件，结果交给handler处理
			new Thread(new Runnable() {
				public void run() {
				SystemClock.sleep(3000);
				String result = "";
				// Message.obtain reuses a pooled message; only obj is filled, and the handler
				// reads nothing else.
				Message message=Message.obtain();
				WsUplodFile up = new WsUplodFile(
				Base64Util.getBase64String(MobileFilePath), NewFileName + ".doc");
				try {
				result = up.call(url,wsdlurl);
				} catch (Exception e) {
				e.printStackTrace();
				result = "上传失败";
				}
				message.obj=result;
				handler.sendMessage(message);
				}
				}).start();
				}
			/**
			 * Created with no looper argument, so it binds to the looper of the thread that
			 * constructs the fragment, and handleMessage runs there.
			 */
			private Handler handler = new Handler() {
				public void handleMessage(Message mess) {
				String result = null;
				result=(String)mess.obj;
				// A detached fragment has no activity for toasts or the insert, so the result is
				// dropped.
				if(getActivity()==null){
					return;
				}
				Toast.makeText(getActivity(), result,Toast.LENGTH_SHORT).show();
				// Only the exact success text from the service leads to the database insert; any
				// other text is shown and nothing is recorded.
				if(result.equals("上传成功")){
					Date currentTime = new Date();
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String now = formatter.format(currentTime);
					// Twelve columns are filled in this order: id, name, path, type, user id, user
					// name, time, year, month, number, operable flag and area short name.
					String sql="insert into 执法检查附件资料(执法检查ID,文件名称,文件路径,文件类型,录入人,录入人姓名,录入时间,字年,字月,字号,是否可操作,地区简称) values(";
					sql=sql+" '"+sqlText(id)+"', ";
					sql=sql+" '"+sqlText(wenshuMC)+"', ";
					sql=sql+" '"+sqlText(uploadurl)+"', ";
					sql=sql+" '执法文书', ";
					sql=sql+" '"+sqlText(userId)+"', ";
					sql=sql+" '"+sqlText(userName)+"', ";
					// The timestamp is formatted here, not typed by a user, so it is inserted
					// without escaping.
					sql=sql+" '"+now+"', ";
					sql=sql+" '"+sqlText(nian)+"', ";
					sql=sql+" '"+sqlText(yue)+"', ";
					sql=sql+" '"+sqlText(et_zihao.getText().toString().trim())+"', ";
					sql=sql+" '1', ";
					// A four-character area id uses the short name from resources; any other
					// length asks the web service for the short name.
					if(areaId.length()!=4){
						sql=sql+" '"+sqlText(Mobile_Law_Enforcement_WebService.getJC(areaId, url))+"') ";
					}else{
						sql=sql+" '"+sqlText(jiancheng)+"') ";
					}
		            System.out.println(">>>>>>"+sql);

		    		// getNumber returns the affected-row count as text; less than one means the
		    		// row was not saved. Non-numeric text makes parseInt throw.
		    		if(Integer.parseInt(Accident_Letters_Add_WebService.getNumber(sql,url))<1){
						IsEmptyTool.warnMessage(getActivity(), "保存失败！");
					}else{
						IsEmptyTool.warnMessage(getActivity(), "上传成功!");
						// The list is reloaded so the new attachment appears, and the number is
						// advanced for the next document: "7" becomes "8". Non-numeric text is
						// left unchanged.
						new MyTask3().execute();
						try {
							et_zihao.setText(Integer.parseInt((et_zihao.getText().toString().trim()))+1+"");
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
				// Cancelled in both outcomes once the handler gets past the detached check.
				m_pDialog.cancel();
				}
				};

	/**
	 * Loads the document names for the current stage off the main thread and fills the spinner
	 * from them.
	 */
	class MyTask4 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			list_Huanjiewenshu = result;
			// An empty result leaves the spinner without an adapter, so wenshuMC keeps its initial
			// value and generation stays blocked.
			if (list_Huanjiewenshu.size() > 0) {
				s1 = new String[list_Huanjiewenshu.size()];

				for (int i = 0; i < list_Huanjiewenshu.size(); i++) {

					s1[i] = list_Huanjiewenshu.get(i).get("wenshuName").trim();

				}

				sp_fldl.setPrompt("请选择文书名称");

				ArrayAdapter adapter3 = new ArrayAdapter(getActivity(), R.layout.simple_spinner_item, s1);

				adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_fldl.setAdapter(adapter3);

				sp_fldl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						// arg2 is the spinner position, which indexes list_Huanjiewenshu directly
						// because s1 was built in the same order.
						wenshuMC = list_Huanjiewenshu.get(arg2).get("wenshuName");
						// A positive value from the service is shown as the suggested number. The
						// "请选择文书" entry clears the field, and any other name starts at 1.
						zihao= Mobile_Law_Enforcement_WebService.getMAXId(areaId, jiancheng, wenshuMC, url);
						System.out.println(">>>>>>>>字号="+zihao);
						if(zihao>0){
							et_zihao.setText(zihao+"");
						}else if(wenshuMC.equals("请选择文书")){
							et_zihao.setText("");
						}else{
							et_zihao.setText("1");
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

				sp_fldl.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			list_Huanjiewenshu = Mobile_Law_Enforcement_WebService.getHuanJieWenShuName(Huanjie,url);
			return list_Huanjiewenshu;
		}

	}
	
/**
 * Loads the documents already attached to this inspection and switches between the list panel and
 * the empty-state panel.
 */
class MyTask3 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			fjzlList = result;
			// With rows, the list panel is shown and a new adapter is set; with none, only the
			// empty-state panel is shown.
			if (fjzlList.size() > 0) {
				ll_ws.setVisibility(View.VISIBLE);
				ll_nows.setVisibility(View.GONE);
				adapter_1 = new WSZLAdapter_1(context,fjzlList,url);
    			listView.setAdapter(adapter_1);
    			listView.setDivider(null);
			} else {
				ll_nows.setVisibility(View.VISIBLE);
				ll_ws.setVisibility(View.GONE);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			fjzlList = Mobile_Law_Enforcement_WebService.getWenShuInfo(id,url);
			return fjzlList;
		}

	}
}
