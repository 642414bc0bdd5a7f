/*
 * Lists the documents recorded for one inspection and generates a new inspection-plan document for
 * it. setView reads the inspection and company from the Intent, and the user, area and paths from
 * the application and resources. It fills the number field from the server whenever a document
 * type is picked. Confirming the add button checks the number is free, downloads the Word
 * template, replaces its placeholders with company and inspection data, and uploads the result on
 * a worker thread. The handler then inserts a record for the file, reloads the list through
 * MyTask3 and advances the number. Fields such as uploadurl, nian, yue and wenshuMC are shared
 * across these steps, so BindWord must run before the handler reads them.
 */
package com.veltavio.lygsafe.inform.news;

import android.app.AlertDialog;
import android.app.Dialog;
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
import com.veltavio.lygsafe.inform.dao.Mobile_Law_Enforcement_Check_WebService;
import com.veltavio.lygsafe.inform.dao.Mobile_Law_Enforcement_WebService;
import com.veltavio.lygsafe.inform.dao.WSZLAdapter_1;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Mobile_Law_Enforcement_WenShu1_Fragment extends Fragment {

	private View view;

	private MyApplication myApplication;

	private String url, wsdlurl;// webservice地址

	/**
	 * Filled from the Intent extras in setView; id keys both the document query in MyTask3 and the
	 * row inserted after an upload.
	 */
	private String dwmc, dwdm, id;
	/**
	 * Mixed sources: resource strings in setView, user and area from MyApplication, and nian/yue
	 * only once BindWord has run.
	 */
	private String userName, dishi, rmzf, rmfy, sajj, nian, yue,
			jiancheng, state, userId, areaId, ajj;

	private Context context;

	private ListView listView;
	private LinearLayout ll_ws, ll_nows;

	private WSZLAdapter_1 adapter_1;
	/**
	 * Rows of the document list; replaced wholesale by each MyTask3 run, never appended to.
	 */
	private List<HashMap<String, String>> fjzlList = new ArrayList<HashMap<String, String>>();

	// 表格展示
	private Spinner sp_fldl;
	private EditText et_zihao;
	private Button bt_wenshuAdd;
	private ArrayAdapter<String> adapter3;

	// 文书相关参数
	private String documentWay, sdcardurl, mubanurl, downloadurl = "",
			uploadurl, wenshuMC = "", Huanjie;
	/**
	 * Only the first row's "wenshuUrl" entry is read, as the server path of the template.
	 */
	private List<HashMap<String, String>> list_WenshuUrl = new ArrayList<HashMap<String, String>>();// 对象来存放取出来的List
	private File dir;
	/**
	 * Last value returned by getMAXId for the chosen document type.
	 */
	private int zihao;

	private List<HashMap<String, String>> list_WenshuContent = new ArrayList<HashMap<String, String>>();// 对象来存放取出来的List
	private List<HashMap<String, String>> list_CompanyInfo = new ArrayList<HashMap<String, String>>();// 对象来存放取出来的List

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mobile_law_enforcement_wenshu, container, false);
		setView();
		addListener();

		// 查询
		new MyTask3().execute();

		return view;
	}

	/**
	 * Must run before addListener, because the click handler reads context, dir, mubanurl and the
	 * views bound here.
	 */
	public void setView() {
		context = getActivity();

		// 接收page传过来的值
		Intent i = getActivity().getIntent();
		// A null "infoId" extra is passed on unchanged to the list query and to the insert.
		id = i.getStringExtra("infoId");
		dwmc = i.getStringExtra("dwmc");
		dwdm = i.getStringExtra("dwdm");
		state = i.getStringExtra("state");

		// 获取数据并赋值
		jiancheng = getResources().getString(R.string.jiancheng);// 简称

		ajj = getResources().getString(R.string.ajj);

		dishi = getResources().getString(R.string.dishi);// 地市
		rmzf = getResources().getString(R.string.rmzf);// 人民政府
		rmfy = getResources().getString(R.string.rmfy);// 人民法院
		sajj = getResources().getString(R.string.sajj);

		// 获取webservice地址
		url = getResources().getString(R.string.url);
		wsdlurl = getResources().getString(R.string.wsdlurl);

		// 查证结果
		listView = (ListView) view.findViewById(R.id.lv_wszl1);
		ll_ws = (LinearLayout) view.findViewById(R.id.ll_ws1);
		ll_nows = (LinearLayout) view.findViewById(R.id.ll_nows1);
		sp_fldl = (Spinner) view.findViewById(R.id.sp_fldl1);
		bt_wenshuAdd = (Button) view.findViewById(R.id.bt_wenshuAdd);
		et_zihao = (EditText) view.findViewById(R.id.et_zihao);

		// downloadurl is prefixed to the server path of the template; the two SD-card paths hold
		// finished documents and downloaded templates.
		downloadurl = getString(R.string.net_path);
		sdcardurl = getString(R.string.sdcard_file) + "移动执法/";
		mubanurl = getString(R.string.sdcard_file) + "移动执法/文书模板/";
		dir = new File(mubanurl);

		myApplication = (MyApplication) getActivity().getApplication();
		// User and area come from application state set elsewhere; areaId's length later decides
		// which short name goes into the record.
		userId = myApplication.getUserId_2();
		userName = myApplication.getUsername();
		areaId = myApplication.getAreaId();

		// 已审批的检查不能再生成文书
		if (state != null && !state.equals("")) {
			// Hiding the button is the only thing that stops approved inspections from getting new
			// documents here.
			if (state.equals("已审批")) {
				bt_wenshuAdd.setVisibility(View.GONE);
			}
		}

		// 初化spinner
		final String s1[] = { "请选择文书", "现场检查方案" };

		sp_fldl.setPrompt("请选择文书名称");// 设置提示框标题
		// 将可选内容与ArrayAdapter连接起来
		adapter3 = new ArrayAdapter<String>(getActivity(),
				R.layout.simple_spinner_item, s1);
		// 设置下拉列表的风格
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter3 添加到spinner中
		sp_fldl.setAdapter(adapter3);
		// 添加事件Spinner事件监听
		sp_fldl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// arg2 indexes s1, so position 0 is the placeholder entry and position 1 the only
				// real document type.
				wenshuMC = s1[arg2];// 文书名称

				// 获取最大字号
				zihao = Mobile_Law_Enforcement_WebService.getMAXId(areaId,
						jiancheng, wenshuMC, url);
				System.out.println(">>>>>>>>字号=" + zihao);
				// A positive value is shown as it is. Otherwise the placeholder entry clears the
				// field and a real type with no value starts at "1".
				if (zihao > 0) {// 有记录
					et_zihao.setText(String.valueOf(zihao));
				} else {// 无记录
					if (wenshuMC.equals("请选择文书")) {
						et_zihao.setText("");
					} else {
						et_zihao.setText("1");
					}
				}

				// Huanjie always equals the chosen name, so the template lookup receives the same
				// string twice.
				Huanjie = wenshuMC;
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		sp_fldl.setVisibility(View.VISIBLE);
	}

	/**
	 * One confirm dialog guards the whole sequence: number check, template lookup, download,
	 * generation and upload.
	 */
	private void addListener() {

		// 添加文书
		bt_wenshuAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 看是请选择文书还是具体的文书
				if (wenshuMC != "" && !wenshuMC.equals("请选择文书")) {

					Dialog dialog = new AlertDialog.Builder(context)
							.setTitle("信息确认")
							.setIcon(R.drawable.info_title)
							.setMessage("您确认选择" + wenshuMC + "文书进行生成吗？")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// 判断该字号是否已存在
											int num = Mobile_Law_Enforcement_WebService
													.getWH(areaId, jiancheng,
															wenshuMC, et_zihao
																	.getText()
																	.toString()
																	.trim(), url);

											// The number in the edit box, not zihao, is the one
											// checked, so a number the user typed by hand is also
											// checked.
											if (num > 0) {
												Toast.makeText(context,
														"该字号已存在！",
														Toast.LENGTH_SHORT)
														.show();
											} else {
												// 获取环节文书地址
												list_WenshuUrl = Mobile_Law_Enforcement_WebService
														.getHuanJieWenShuUrl(
																Huanjie,
																wenshuMC, url);

												// An empty result means the server has no template
												// for this type, and nothing is downloaded.
												if (list_WenshuUrl.size() > 0) {

													// 获取文书URL
													documentWay = list_WenshuUrl
															.get(0)
															.get("wenshuUrl")
															.toString();

													// The file name is everything after the last slash,
													// so "x/y/plan.doc" is saved as "plan.doc" under
													// mubanurl.
													if (documentWay != null
															&& !documentWay
																	.equals("")) {

														// 取出文件名
														String fileName = documentWay
																.substring(
																		documentWay
																				.lastIndexOf("/") + 1,
																		documentWay
																				.length());

														// 文书模板的下载地址
														String path = downloadurl
																+ documentWay;

														// 如果文件夹无，则创建
														if (!dir.exists()) {
															// mkdirs also creates the missing parent folders,
															// not only the template folder.
															dir.mkdirs();
														}

														// 删除已存在的文件
														String fullFilename = mubanurl
																+ fileName;
														File file = new File(
																fullFilename);
														// An older copy is deleted first so a failed
														// download cannot leave a stale template in place.
														if (file.exists()) {
															file.delete();
														}

														// 显示提示框
														TipsTool.tishi(
																context,
																"正在拼命加载，请稍后....");

														// 下载文书模板
														HttpConnect connect = new HttpConnect();
														// The download and the SD-card write run in this
														// click callback, and both must finish before
														// generation starts.
														byte[] bytes = connect
																.open(path,
																		null);
														boolean result = Tools
																.writeToSdcard(
																		bytes,
																		mubanurl,
																		fileName);
														// BindWord is inside this try, so any exception it
														// throws is caught here. Examples are an empty
														// company or inspection result hitting get(0), or a
														// short date string. The user sees "程序错误".
														if (result == true) {// 模板下载成功
															// 关闭提示框
															try {
																TipsTool.close(context);
																// 生成执法文书
																BindWord(wenshuMC);

															} catch (Exception e) {
																IsEmptyTool
																		.warnMessage(
																				context,
																				"程序错误");
																// 关闭提示框
																TipsTool.close(context);
															}

														} else {
															IsEmptyTool
																	.warnMessage(
																			context,
																			"下载失败！请重新下载！");
															// 关闭提示框
															TipsTool.close(context);
														}

													} else {
														Toast.makeText(
																context,
																"缺少源文件，无法打开！",
																Toast.LENGTH_SHORT)
																.show();
													}
												} else {
													Toast.makeText(context,
															"文书模板不存在！",
															Toast.LENGTH_SHORT)
															.show();
												}
											}
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											dialog.dismiss();
										}
									}).create();
					dialog.show();
				} else {
					Toast.makeText(context, "请选择文书名称！", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

	}

	/**
	 * 生成文书
	 * 
	 * @param WenShuName
	 */
	private void BindWord(String WenShuName) {

		// 获取当前年份
		SimpleDateFormat sdftime = new SimpleDateFormat("yyyy-MM-dd");
		// Year and month are cut by position from "yyyy-MM-dd": characters 0–4 and 5–7. They are
		// kept in fields because the insert after the upload also writes them.
		Date now = new Date();
		String createTime_1 = sdftime.format(now);
		nian = createTime_1.substring(0, 4);
		yue = createTime_1.substring(5, 7);

		// 获取企业信息
		list_CompanyInfo = Mobile_Law_Enforcement_WebService.getCompanyInfo(
				dwmc, dwdm, url);

		// 获取检查方案信息
		list_WenshuContent = Mobile_Law_Enforcement_Check_WebService
				.getCheckInfo(getString(R.string.database), id, url);

		// 模板路径
		String aafileurl = mubanurl + WenShuName + ".doc";

		// 正式执法文书编号
		String TemNum = "xcjcfa_" + Tools.GetSystemDateTime()
				+ Tools.getFixLenthString(6);
		// 上传地址
		uploadurl = "File/CheckFile/" + TemNum + ".doc";

		// 保存的正式文书路径
		String bbfileurl = sdcardurl + TemNum + ".doc";

		File demoFile = new File(aafileurl);
		File newFile = new File(bbfileurl);
		// 如果文件存在，删除它
		if (newFile.exists()) {
			newFile.delete();
		}

		// 占位符对应实际内容的map对象
		Map<String, String> map = new HashMap<String, String>();

		// 占位符对应实际内容的map对象
		map.put("$jiancheng$", jiancheng);
		map.put("$number$", "〔" + nian + "〕"
				+ et_zihao.getText().toString().trim());

		map.put("$company_name$", dwmc);
		// Only the first company row is used; its keys address, fddbr and fhy fill three
		// placeholders.
		map.put("$company_address$", list_CompanyInfo.get(0).get("address"));
		map.put("$fddbr$", list_CompanyInfo.get(0).get("fddbr"));
		map.put("$sshy$", list_CompanyInfo.get(0).get("fhy"));

		// The date parts are taken only from a start value of at least 16 characters; shorter ones
		// leave $time_nian$, $time_yue$ and $time_ri$ unset. Characters 0–4, 5–7 and 8–10 assume a
		// year-month-day layout.
		if (list_WenshuContent.get(0).get("start").length() >= 16) {

			map.put("$time_nian$",
					list_WenshuContent.get(0).get("start").substring(0, 4));
			map.put("$time_yue$",
					list_WenshuContent.get(0).get("start").substring(5, 7));
			map.put("$time_ri$",
					list_WenshuContent.get(0).get("start").substring(8, 10));
		}

		map.put("$userName1$", list_WenshuContent.get(0).get("jcry1"));// 检查人员
		map.put("$userName2$", list_WenshuContent.get(0).get("jcry2"));

		map.put("$jcnr$", list_WenshuContent.get(0).get("jcnr"));
		map.put("$jcfs$", list_WenshuContent.get(0).get("jcfs"));

		System.out.println(">>>>>>>demoFile==" + demoFile);
		System.out.println(">>>>>>>newFile==" + newFile);
		System.out.println(">>>>>>>map==" + map);

		// Uploading starts only if the filled document was written; the local path and the
		// generated name go to the upload.
		if (WordTool.writeDoc(demoFile, newFile, map)) {
			upLoadFile(bbfileurl, TemNum);
		} else {
			Toast.makeText(context, "文件写入失败", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 在子线程里上传生成的文书
	 * 
	 * @param MobileFilePath
	 * @param NewFileName
	 */
	private void upLoadFile(final String MobileFilePath,
			final String NewFileName) {

		// m_pDialog stays open until the handler cancels it once the upload result arrives.
		m_pDialog = new ProgressDialog(getActivity());
		// 设置进度条风格，风格为圆形，旋转的
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置ProgressDialog 提示信息
		m_pDialog.setMessage("正在上传，请稍后....");
		// 设置ProgressDialog 的进度条是否不明确
		m_pDialog.setIndeterminate(false);
		// 设置ProgressDialog 是否可以按退回按键取消
		m_pDialog.setCancelable(false);
		// 显示
		m_pDialog.show();

		new Thread(new Runnable() {
			public void run() {
				// Waits three seconds before reading the file, so the dialog shows for at least
				// that long.
				SystemClock.sleep(3000);

				// 把信息通过Handler传递到主线程
				Message m = Message.obtain();
				String result = "";
				// 文件转码为Base64字符串
				String ss = Base64Util.getBase64String(MobileFilePath);
				// 调用上传工具，将文件传至服务器
				WsUplodFile up = new WsUplodFile(ss, NewFileName + ".doc");
				// Any exception from the web service becomes the message "上传失败". This does not
				// equal "上传成功", so no record is inserted.
				try {
					result = up.call(url, wsdlurl);
				} catch (Exception e) {
					e.printStackTrace();
					result = "上传失败";
				}
				// 返回信息，return只能用于方法中返回，而如果在线程里面就需要用此Message传出
				m.obj = result;
				// The result is handed to the handler, which runs on the thread that created it,
				// so the UI can be touched there.
				handler.sendMessage(m);
			}
		}).start();

	}

	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles every single quote, so O'Neil becomes O''Neil; null stays null, and
		// concatenation then writes it into the SQL as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 文书上传结果
	 */
	private Handler handler = new Handler() {
		// A detached fragment has no activity, so the message is dropped before any toast or
		// insert.
		public void handleMessage(Message msg) {
			String string = (String) msg.obj;
			if (getActivity() == null) {
				return;
			}
			Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();

			// Only this exact success text leads to the insert; any other text is just shown as a
			// toast.
			if (string.equals("上传成功")) {

				// 获取当前时间
				Date currentTime = new Date();
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String createTime = formatter.format(currentTime);

				// Columns and values pair up in order, twelve of each; the type column is always
				// 执法文书 and the operable flag is always "1".
				String sql = "insert into 执法检查附件资料(执法检查ID,文件名称,文件路径,文件类型,录入人,录入人姓名,录入时间,字年,字月,字号,是否可操作,地区简称) values(";
				sql += " \'" + escapeSql(id) + "\', ";
				sql += " \'" + escapeSql(wenshuMC) + "\', ";
				sql += " \'" + escapeSql(uploadurl) + "\', ";
				sql += " \'执法文书\', ";
				sql += " \'" + escapeSql(userId) + "\', ";
				sql += " \'" + escapeSql(userName) + "\', ";
				sql += " \'" + createTime + "\', ";
				sql += " \'" + escapeSql(nian) + "\', ";
				sql += " \'" + escapeSql(yue) + "\', ";
				sql += " \'" + escapeSql(et_zihao.getText().toString().trim()) + "\', ";
				sql += " \'" + "1" + "\', ";
				// An areaId of exactly four characters uses the resource short name; any other
				// length asks the server for the name through getJC.
				if (areaId.length() != 4) {
					String jiancheng_1 = Mobile_Law_Enforcement_WebService
							.getJC(areaId, url);
					sql += " \'" + escapeSql(jiancheng_1) + "\') ";
				} else {
					sql += " \'" + escapeSql(jiancheng) + "\') ";
				}

				System.out.println(">>>>>>" + sql);

				// 执行sql语句
				int reve = Integer.parseInt(Accident_Letters_Add_WebService
						.getNumber(sql, url));
				// getNumber's text is parsed as an int; a count below 1 counts as failure. Text
				// that is not a number throws out of this method.
				if (reve < 1) {// 失败
					IsEmptyTool.warnMessage(getActivity(), "保存失败！");
				} else {// 成功
					IsEmptyTool.warnMessage(getActivity(), "上传成功!");

					// 更新listview 生成成功，查询刷新
					new MyTask3().execute();

					// 字号更新
					try {
						// The next number is the current one plus one, so "12" becomes "13". Text
						// that is not a number leaves the field unchanged.
						et_zihao.setText(String.valueOf(Integer.parseInt(et_zihao
								.getText().toString().trim()) + 1));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}

			// Reached after both success and failure, so the upload dialog always closes once the
			// fragment is still attached.
			m_pDialog.cancel();
		};
	};

	/**
	 * Shared between upLoadFile, which creates and shows it, and the handler, which cancels it.
	 */
	ProgressDialog m_pDialog;

	/**
	 * 异步查询
	 */
	class MyTask3 extends AsyncTask<String, Double, List<HashMap<String, String>>> {

		/**
		 * Runs on the UI thread, so it alone switches between the list and the empty view.
		 */
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);

			fjzlList = result;

			// fjzlList.size()==0的时候提示无数据
			if (fjzlList.size() > 0) {
				// A non-empty result shows the list with a fresh adapter each time; the "no
				// documents" view is hidden.
				ll_ws.setVisibility(View.VISIBLE);
				ll_nows.setVisibility(View.GONE);

				adapter_1 = new WSZLAdapter_1(context, fjzlList, url);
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
			// 查询文书
			fjzlList = Mobile_Law_Enforcement_WebService.getWenShuInfo(id, url);

			// The query also assigns fjzlList on the worker thread, and onPostExecute assigns the
			// same list again.
			return fjzlList;
		}
	}

}
