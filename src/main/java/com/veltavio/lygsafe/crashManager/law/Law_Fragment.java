/*
 * Shows a paged, searchable list of documents for the user's area and opens a chosen one, either
 * as HTML in a popup or as a downloaded Word or PDF file. setupView builds a SQL fragment with
 * getSql and runs it through MyTask2, whose result replaces the shared list and the LawAdapter's
 * data. The search button and the list's load-more callback rebuild the fragment from
 * documentType, queryType, documentName, mark and index before fetching again. Loading more
 * appends seven-row pages to the same list, while a search resets index to zero and replaces it.
 */
package com.veltavio.lygsafe.crashManager.law;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.CheckNet;
import com.veltavio.lygsafe.basepackage.HttpConnect;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.basepackage.TipsTool;
import com.veltavio.lygsafe.basepackage.Tools;
import com.veltavio.lygsafe.crashManager.law.dao.LawAdapter;
import com.veltavio.lygsafe.crashManager.law.dao.Law_Content_WebService;
import com.veltavio.lygsafe.crashManager.law.dao.Law_List_WebService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 法律法规列表
 */
public class Law_Fragment extends Fragment {
	private View view;
	private EditText edit_documentName;
	private RefreshListView listView;
	private LawAdapter adapter;
	// 弹出窗口
	private PopupWindow popupWindow;

	private List<HashMap<String, String>> list;
	// 服务地址
	private String url;
	private TipsTool tipsTool;
	private MyApplication myApplication;
	private String areaId;
	private String sql;
	private MyTask2 task;
	private Button btn_law_search;
	private Spinner spin_document_type;
	// 选择的类型
	private String documentType = "全部";
	// 当前列表所属的类型
	private String queryType = documentType;
	private String[] array;
	/**
	 * Set to 1 for the initial unfiltered query and 2 once the search button has run; load-more
	 * reuses documentName only when it is 2.
	 */
	private int mark = 1;
	/**
	 * Zero-based page number: search resets it and load-more increments it before building the
	 * next query.
	 */
	private int index = 0;
	/**
	 * Page size for getSql: page index n covers row numbers 7n+1 to 7n+7.
	 */
	private int VIEW_COUNT = 7;
	// 文件名称
	private String documentName;
	// 显示html
	private WebView law_webview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.law, container, false);

		setupView();
		addListener();
		return view;
	}

	private void setupView() {
		// 获取服务地址
		url = getResources().getString(R.string.url);
		// 获取区域id
		myApplication = (MyApplication) this.getActivity().getApplication();
		areaId = myApplication.getAreaId();
		if (areaId == null || areaId.equals("")) {
			// When the application has no area id, a fixed six-digit id is used, which also makes
			// getSql choose the district audience filter.
			areaId = "320483";
		}
		// 初始化异步访问途径
		task = new MyTask2();
		// 初始化加载提示
		tipsTool = new TipsTool(this.getActivity());
		// 初始化数据
		list = new ArrayList<HashMap<String, String>>();
		listView = (RefreshListView) view.findViewById(R.id.law_list);
		btn_law_search = (Button) view.findViewById(R.id.btn_law_search);
		spin_document_type = (Spinner) view
				.findViewById(R.id.spin_document_type);

		array = new String[] { "全部", "法律法规", "部门规章", "安全标准", "国家级文件", "省级文件",
				"市级文件", "区级文件", "其他" };
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
				this.getActivity(), R.layout.simple_spinner_item, array);
		spin_document_type.setAdapter(adapter1);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		edit_documentName = (EditText) view
				.findViewById(R.id.edit_documentName);

		// Initial query: all types, no name filter, page index 0, so rows 1 to 7.
		sql = getSql("全部", "");

		adapter = new LawAdapter(this.getActivity(), list);
		listView.setAdapter(adapter);
		// Data is fetched only when connected; otherwise the dialog either opens the system
		// wireless settings or closes the host activity.
		if (CheckNet.isConnect(this.getActivity())) {
			tipsTool.tips();
			// This MyTask2 instance serves only the first load, because an AsyncTask can execute
			// once; later searches create their own.
			task.execute(sql);
		} else {

			new AlertDialog.Builder(getActivity())
					.setTitle("网络异常")
					.setMessage("网络连接失败,请确认网络连接")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// 跳转到系统的网络设置界面
									Intent intent = new Intent(
											Settings.ACTION_WIRELESS_SETTINGS);
									getActivity().startActivity(intent);
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							getActivity().finish();

						}
					}).show();
		}

	}

	/**
	 * 构造查询sql
	 */
	public String getSql(String documentType01, String documentName01) {
		// Builds a derived table that numbers rows newest publish date first, adds optional type,
		// name and audience filters, and keeps only the current page's number range from index and
		// VIEW_COUNT. For example, index 1 with 7 per page gives "between 8 and 14".
		StringBuilder sb = new StringBuilder();
		sb.append(
				"(select ROW_NUMBER() OVER(ORDER BY 发布日期 desc)"
						+ " AS number,id,文件名称,文件编号,发布日期,文件类型 ,文件路径,文件格式,发布类型 from 文件库 "
						+ "where 1=1 ");

		if (documentType01 != "全部") {
			sb.append("and 文件类型='").append(documentType01).append("' ");
		}
		// documentName01 must be non-null; an empty string skips the name filter.
		if (documentName01.length() > 0) {
			// 转义单引号，防止输入内容破坏sql
			sb.append("and 文件名称 like '%").append(documentName01.replace("'", "''"))
					.append("%' ");
		}
		// The audience filter follows areaId length: exactly 6 adds the district match, 8 or more
		// adds the township match, and any other length adds none.
		if (areaId.length() == 6) {
			sb.append("and 发布对象 like '%区%' ");
		} else if (areaId.length() >= 8) {
			sb.append("and 发布对象 like '%乡镇%'");
		}
		sb.append(")b where number between ")
				.append(index * VIEW_COUNT + 1).append(" and ")
				.append(index * VIEW_COUNT + VIEW_COUNT);
		return sb.toString();
	}

	/**
	 * 监听器
	 */
	private void addListener() {
		spin_document_type
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The choice is only recorded here; nothing reloads until the search
						// button is pressed.
						documentType = array[position];
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		// 查询点击事件
		btn_law_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				documentName = edit_documentName.getText().toString();
				// Paging restarts at the first page. mark 2 makes load-more keep the name, and
				// queryType freezes the type, so later spinner changes made without searching
				// don't alter the next pages.
				index = 0;
				mark = 2;
				queryType = documentType;
				sql = getSql(documentType, documentName);
				new MyTask2().execute(sql);
			}
		});

		// item点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 第0项为列表头
				if (position >= 1 && position <= list.size()) {
					String lawId = list.get(position - 1).get("lawId");
					String publicType = list.get(position - 1).get("publicType");
					String documentForm = list.get(position - 1).get("documentForm");
					// Web-page documents are shown as HTML in a popup; the others are opened as
					// files only when a file format is recorded.
					if (publicType.equals("网页")) {
						// Clearing popupWindow makes showWindow build a new popup and fetch this
						// item's content instead of reusing the previous one.
						popupWindow = null;
						showWindow(view, lawId);
					} else if (documentForm != null && !documentForm.equals("")) {
						String documentUrl = getActivity().getResources().getString(
								R.string.imgUrl);
						String documentWay = list.get(position - 1).get("documentWay");
						String[] array = documentWay.split("/");
						// The local file name is the last path segment of documentWay. The
						// download URL is documentWay with "../" replaced by the imgUrl resource,
						// so "../a/b.pdf" becomes the imgUrl value followed by "a/b.pdf" and is
						// stored as b.pdf.
						String fileName = array[array.length - 1];
						documentUrl = documentWay.replace("../", documentUrl);

						// 创建下载目录
						String sdcard = "/mnt/sdcard/Download/CZ/";
						File fileCz = new File(sdcard);
						if (!fileCz.exists()) {
							fileCz.mkdirs();
						}
						
						String path = sdcard+fileName;
						File file = new File(path);
						// A file already in the download folder under that name is opened
						// directly, without downloading again.
						if(!file.exists()){
							tipsTool.tips();
							final String downloadUrl = documentUrl;
							final String downloadName = fileName;
							final String downloadPath = path;
							final String downloadForm = documentForm;
							new AsyncTask<Void, Void, Boolean>() {
								@Override
								protected Boolean doInBackground(Void... params) {
									HttpConnect httpConnect = new HttpConnect();
									byte[] data = httpConnect.open(downloadUrl, null);
									// Success needs both non-null data and a successful write to
									// the download folder.
									boolean flag = data != null && Tools.writeToSdcard(data,
											"/mnt/sdcard/Download/CZ/",downloadName);
									return flag;
								}

								@Override
								protected void onPostExecute(Boolean flag) {
									if (flag) {
										tipsTool.cancle();
										// 打开文件

										if (downloadForm.equals(".doc")) {
											Intent intent = getWordFileIntent(downloadPath);
											getActivity().startActivity(intent);
										} else {
											Intent intent = getPdfFileIntent(downloadPath);
											getActivity().startActivity(intent);
										}
									} else {
										tipsTool.cancle();
										IsEmptyTool.warnMessage(getActivity(),
												"下载失败！请重新下载！");
									}
								}
							}.execute();
						}else{
							if(documentForm.equals(".doc")){
								Intent intent = getWordFileIntent(path);
								getActivity().startActivity(intent);
							} else {
								Intent intent = getPdfFileIntent(path);
								getActivity().startActivity(intent);
							}
						}
					}
				}
			}
		});

		
		// 为listview设置刷新监听器
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh only waits two seconds and redraws the current rows; it does not
				// query the server again.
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
				// index is incremented first so the query asks for the next page. mark decides
				// whether the searched name is included, and queryType keeps the type from the
				// last search.
				index++;
				if(mark==1){
					sql = getSql(queryType, "");
				}else{
					sql = getSql(queryType, documentName);
				}
				// The anonymous task gets a final copy because the sql field can be overwritten by
				// a later search or load before the task runs.
				final String loadSql = sql;
				new AsyncTask<Void, Void, List<HashMap<String, String>>>() {
					@Override
					protected List<HashMap<String, String>> doInBackground(Void... params) {
						SystemClock.sleep(2000);
						List<HashMap<String, String>> list03 = Law_List_WebService
								.getLawList(loadSql, url);
						return list03;
					}

					@Override
					protected void onPostExecute(List<HashMap<String, String>> list03) {
						int num = list03.size();
						for (int i = 0; i < num; i++) {
							// The new page is appended to the existing rows instead of replacing
							// them, then the list's loading state is ended.
							list.add(list03.get(i));
						}
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}

				}.execute();
			}
		});

	}

	// Android获取一个用于打开PDF文件的intent
	public static Intent getPdfFileIntent(String path) {

		// Builds an ACTION_VIEW intent for a local file Uri typed as PDF, flagged to start in a
		// new task; the caller starts it.
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(path));
		intent.setDataAndType(uri, "application/pdf");
		return intent;
	}

	// Android获取一个用于打开Word文件的intent
	public static Intent getWordFileIntent(String path) {

		// Same as getPdfFileIntent except for the Word MIME type.
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(path));
		intent.setDataAndType(uri, "application/msword");
		return intent;
	}

	/**
	 * Runs one list query off the UI thread, taking the SQL fragment as its only parameter.
	 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// The result replaces list outright, so earlier loaded pages are dropped. A null or
			// empty result still goes to the adapter and triggers a warning.
			list = result;
			if (list != null && list.size() > 0) {
				adapter.changeData(result);
				adapter.notifyDataSetChanged();
				tipsTool.cancle();
			} else {
				adapter.changeData(result);
				adapter.notifyDataSetChanged();
				tipsTool.cancle();
				IsEmptyTool.warnMessage(getActivity(),
						"无数据或网络异常！");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// Only the first parameter is read.
			String sql01 = params[0];
			List<HashMap<String, String>> list02 = Law_List_WebService
					.getLawList(sql01, url);
			return list02;
		}

	}

	// 弹出popupWindow
		private void showWindow(View parent,String lawId) {
			WindowManager windowManager = (WindowManager) getActivity().getSystemService(
					Context.WINDOW_SERVICE);
			// The popup takes the full display width and four fifths of the height using integer
			// division; a 1920-pixel height gives 1920/5*4 = 1536.
			int xPos =windowManager.getDefaultDisplay().getWidth() ;
			int yPos = windowManager.getDefaultDisplay().getHeight()/5*4;

			if (popupWindow == null) {
				LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				// This reassigns the fragment's view field to the popup layout.
				view = layoutInflater.inflate(R.layout.law_content, null);

				// 构造一个PopupWindow，参数依次是加载的View，宽高
				popupWindow = new PopupWindow(view, xPos, yPos);
				// 获取html
				final String sql = "文件库  where id='"+lawId+"'";
				
				//获取显示法规内容的webview
				law_webview = (WebView) view.findViewById(R.id.law_webview);
				// JavaScript and zoom are enabled for the fetched HTML.
				WebSettings mWebSettings = law_webview.getSettings();   
				mWebSettings.setJavaScriptEnabled(true);// 支持js脚本
				mWebSettings.setSupportZoom(true);
				final WebView contentView = law_webview;
				// The document row is selected by lawId, and its HTML is loaded as UTF-8 only when
				// the fetch returns, so the popup can appear before its content.
				new AsyncTask<Void, Void, String>() {
					@Override
					protected String doInBackground(Void... params) {
						String lawContent = Law_Content_WebService.getLawContent(sql, url);
						return lawContent;
					}

					@Override
					protected void onPostExecute(String lawContent) {
						contentView.loadDataWithBaseURL(null, lawContent,
								"text/html", "utf-8", "");
					}
				}.execute();
			}

			// These settings run on every call, including when an existing popup is reused.
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			
			// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// The popup is placed 150 pixels down from the window's top-left corner; parent only
			// supplies the window to attach to.
			popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 150);

		}
	
	@Override
	public void onPause() {
		super.onPause();

	}
}
