/*
 * Shows a paged, searchable list of regulation documents fetched from a web service, and opens the
 * one the user picks. setupView builds the list and starts the first page query through MyTask2,
 * or offers the wireless settings when there is no network. addListener wires the search button,
 * the type spinner, item clicks and pull-to-refresh. getSql builds each page query from the shared
 * fields index, VIEW_COUNT, queryType, documentName and mark, so search and load-more must keep
 * these in step. A picked item either shows HTML content in a popup or is downloaded and opened as
 * a .doc or PDF file.
 */
package com.veltavio.lygsafe.expert;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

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
 * 法律法规
 * 
 */
public class Law_Activity extends Activity {

	/**
	 * Zero-based page number that getSql turns into a row range; each search resets it to 0 and
	 * each load-more raises it by one.
	 */
	private int index = 0;
	/**
	 * Rows per page used by getSql.
	 */
	private int VIEW_COUNT = 7;

	private Context context = this;
	private MyApplication myApplication;
	private TipsTool tipsTool;
	private MyTask2 task;
	private String areaId;
	private ImageButton leftBtn;
	private PopupWindow popupWindow;
	private RefreshListView listView;

	private WebView law_webview;

	private String url;
	private View view;
	private TextView title;
	private String[] array;
	private String sql;
	private String documentName;
	/**
	 * Type currently picked in the spinner; it affects a query only once the search button copies
	 * it into queryType.
	 */
	private String documentType = "全部";
	// 当前列表所属的文件类型
	private String queryType = documentType;
	/**
	 * 1 means the list comes from the unfiltered first load and 2 means it comes from a search, so
	 * load-more knows whether to keep the typed name filter.
	 */
	private int mark = 1;

	private Button btn_law_search;
	private EditText edit_documentName;
	private Spinner spin_document_type;
	private LawAdapter adapter;

	/**
	 * Rows currently shown; MyTask2 replaces it with a query result, load-more appends to it, and
	 * item clicks read it by position.
	 */
	private List<HashMap<String, String>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.law1);
		setupView();
		addListener();
	}

	private void setupView() {
		url = this.getResources().getString(R.string.url);
		title = (TextView) findViewById(R.id.common_title);
		title.setText("法律法规文件");
		myApplication = ((MyApplication) this.getApplication());
		areaId = myApplication.getAreaId();

		// An AsyncTask instance can be executed only once, so this one serves only the first load;
		// each search creates a fresh task.
		task = new MyTask2();
		tipsTool = new TipsTool(context);

		list = new ArrayList<HashMap<String, String>>();
		listView = (RefreshListView) findViewById(R.id.law_list);

		btn_law_search = (Button) findViewById(R.id.btn_law_search);
		spin_document_type = (Spinner) findViewById(R.id.spin_document_type);
		leftBtn = (ImageButton) findViewById(R.id.left_btn);

		// Spinner entries; onItemSelected reads the chosen type back from this array by position,
		// so the two stay aligned.
		array = new String[] { "全部", "法律法规", "部门规章", "安全标准", "国家级文件",
				"省级文件", "市级文件", "区级文件", "其他" };
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(context,
				R.layout.simple_spinner_item, array);
		spin_document_type.setAdapter(adapter1);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		edit_documentName = (EditText) findViewById(R.id.edit_documentName);

		// Initial query covers all types with no name filter, and it is the first page because
		// index is still 0.
		sql = getSql("全部", "");
		adapter = new LawAdapter(context, list);
		listView.setAdapter(adapter);
		// Without a connection the first page is not requested; the dialog either opens the
		// wireless settings or closes the activity.
		if (CheckNet.isConnect(context)) {
			tipsTool.tips();
			task.execute(sql);

		} else {
			new AlertDialog.Builder(context)
					.setTitle("网络异常")
					.setMessage("网络连接失败,请确认网络连接")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									startActivity(new Intent(
											"android.settings.WIRELESS_SETTINGS"));
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									finish();
								}
							}).show();
		}
	}

	/**
	 * Numbers the rows by publish date, newest first, adds the type and name filters, then keeps
	 * only the current page. Example: index 2 with VIEW_COUNT 7 keeps rows 15 to 21.
	 */
	public String getSql(String documentType01, String documentName01) {
		StringBuilder sb = new StringBuilder();
		sb.append("(select ROW_NUMBER() OVER(ORDER BY 发布日期 desc)"
				+ " AS number,id,文件名称,文件编号,发布日期,文件类型 ,文件路径,文件格式,发布类型"
				+ " from 文件库 where 1=1 ");
		// 文件类型不为“全部”时，按类型筛选
		if (documentType01 != "全部") {
			sb.append("and 文件类型='").append(documentType01).append("' ");
		}
		// 文件名称非空时，按名称模糊查询（单引号转义）
		if (documentName01.length() > 0) {
			sb.append("and 文件名称 like '%").append(documentName01.replace("'", "''")).append("%' ");
		}
		// The range is applied to the outer alias b, so ROW_NUMBER counts the whole filtered set
		// before the page is cut out.
		sb.append(")b " + "where number between ")
				.append(index * VIEW_COUNT + 1).append(" and ")
				.append(index * VIEW_COUNT + VIEW_COUNT);
		return sb.toString();
	}

	private void addListener() {
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});

		spin_document_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Only records the choice; no query runs until the search button is pressed.
				documentType = array[arg2];
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		btn_law_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				documentName = edit_documentName.getText().toString();
				// A new search restarts at the first page and switches load-more to keep the name
				// filter.
				index = 0;
				mark = 2;
				// Freezes the type for later load-more pages, so changing the spinner afterwards
				// does not mix types within one result list.
				queryType = documentType;
				sql = getSql(documentType, documentName);
				new MyTask2().execute(sql);
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Positions are treated as one-based against list, so position 1 maps to
				// list.get(0); positions outside 1..list.size() are ignored.
				if (arg2 >= 1 && arg2 <= list.size()) {
					String lawId = list.get(arg2 - 1).get("lawId");
					String publicType = list.get(arg2 - 1).get("publicType");
					String documentForm = list.get(arg2 - 1).get("documentForm");
					
					// Web-type entries are shown as HTML in a popup; other entries open a file
					// only when a file format is recorded.
					if(publicType.equals("网页")){
						// Clearing the popup makes showWindow build a new window and fetch this
						// item's content instead of reusing the previous one.
						popupWindow = null;
						showWindow(arg1, lawId);
					}else if(documentForm != null && !documentForm.equals("")){
						String documentUrl = getResources().getString(R.string.imgUrl);
						String documentWay = list.get(arg2 - 1).get("documentWay");
						// The last path segment becomes the local file name, and each ../ in the
						// stored path is replaced by the configured base address to form the
						// download URL.
						String[] array = documentWay.split("/");
						String fileName = array[array.length - 1];
						String url = documentWay.replace("../", documentUrl);
						String filePath = "/mnt/sdcard/Download/CZ/";
						File cascade = new File(filePath);
						if (!cascade.exists()) {
							cascade.mkdirs();
						}
						filePath = filePath + fileName;
						File file = new File(filePath);
						// A file already on the card is opened directly. Otherwise it is
						// downloaded first and opened only if the fetch returned data and the
						// write succeeded.
						if(!file.exists()){
							tipsTool.tips();
							final String downloadUrl = url;
							final String downloadName = fileName;
							final String downloadPath = filePath;
							final String downloadForm = documentForm;
							new AsyncTask<Void, Void, Boolean>() {
								@Override
								protected Boolean doInBackground(Void... params) {
									HttpConnect httpConnect = new HttpConnect();
									byte[] data = httpConnect.open(downloadUrl, null);
									boolean flag = data != null && Tools.writeToSdcard(data, "/mnt/sdcard/Download/CZ/",
											downloadName);
									return flag;
								}

								@Override
								protected void onPostExecute(Boolean flag) {
									if(flag){
										tipsTool.cancle();
										// Only .doc gets the Word viewer; every other format is
										// handed to a PDF viewer.
										if(downloadForm.equals(".doc")){
											Intent intent = getWordFileIntent(downloadPath);
											startActivity(intent);
										}else{
											Intent intent = getPdfFileIntent(downloadPath);
											startActivity(intent);
										}
									}else{
										tipsTool.cancle();
										IsEmptyTool.warnMessage(context, "下载失败！请重新下载！");
									}
								}
							}.execute();
						}else {
									if(documentForm.equals(".doc")){
										Intent intent = getWordFileIntent(filePath);
										startActivity(intent);
									}else{
										Intent intent = getPdfFileIntent(filePath);
										startActivity(intent);	
									}
						}
					}
				}
		
			}
		});

		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh does not query again; after a two-second pause it only redraws
				// the current rows and ends the refresh state.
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
				// Moves to the next page and rebuilds the query with the frozen type, adding the
				// name filter only after a search (mark not 1).
				index++;
				if (mark == 1) {
					sql = getSql(queryType, "");
				} else {
					sql = getSql(queryType, documentName);
				}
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
						// New rows are appended to the current list rather than replacing it.
						int num = list03.size();
						for (int i = 0; i < num; i++) {
							list.add(list03.get(i));
						}
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}
				}.execute();
			}
		});
	}

    //Android获取一个用于打开PDF文件的intent  
    public static Intent getPdfFileIntent( String param ){  
  
           // Both helpers build a VIEW intent for a file URI and differ only in MIME type, which
           // decides which viewer app handles it.
           Intent intent = new Intent("android.intent.action.VIEW");    
           intent.addCategory("android.intent.category.DEFAULT");    
           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    
           Uri uri = Uri.fromFile(new File(param ));   
           intent.setDataAndType(uri, "application/pdf");    
           return intent; 
    }  
    //Android获取一个用于打开Word文件的intent  
    public static Intent getWordFileIntent( String param ){    
          Intent intent = new Intent("android.intent.action.VIEW");    
          intent.addCategory("android.intent.category.DEFAULT");    
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    
          Uri uri = Uri.fromFile(new File(param ));   
          intent.setDataAndType(uri, "application/msword");    
          return intent; 
    }     
    
	private void showWindow(View parent, String lawId) {
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// The popup spans the full display width and four fifths of its height; the division comes
		// first, so a height of 1920 gives 1920/5*4 = 1536.
		int xPos = windowManager.getDefaultDisplay().getWidth();
		int yPos = windowManager.getDefaultDisplay().getHeight() / 5 * 4;

		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.law_content, null);
			popupWindow = new PopupWindow(view, xPos, yPos);

			// Query fragment that selects the single row by id, with single quotes doubled;
			// String.valueOf turns a null id into the text null.
			final String sql01 = "文件库  where id='" + String.valueOf(lawId).replace("'", "''") + "'";
			law_webview = (WebView) view.findViewById(R.id.law_webview);

			WebSettings mWebSettings = law_webview.getSettings();
			mWebSettings.setJavaScriptEnabled(true);
			mWebSettings.setSupportZoom(true); // 支持页面放大

			final WebView contentView = law_webview;
			// The popup is shown at once, and its WebView is filled when the content request
			// returns.
			new AsyncTask<Void, Void, String>() {
				@Override
				protected String doInBackground(Void... params) {
					String lawContent = Law_Content_WebService.getLawContent(sql01, url);
					return lawContent;
				}

				@Override
				protected void onPostExecute(String lawContent) {
					contentView.loadDataWithBaseURL(null, lawContent, "text/html",
							"utf-8", "");
				}
			}.execute();

		}

		// Focusable and outside-touchable, together with a background drawable, let a touch
		// outside the popup dismiss it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Placed at the left edge, 150 pixels from the top of the parent's window.
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 150);
	}

	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// The result replaces list even when it is null, and the adapter receives it in both
			// branches; the second branch also shows a no-data or network warning.
			list = result;
			if (list != null && list.size() > 0) {
				adapter.changeData(result);
				adapter.notifyDataSetChanged();
				tipsTool.cancle();
			} else {
				adapter.changeData(result);
				adapter.notifyDataSetChanged();
				tipsTool.cancle();
				IsEmptyTool.warnMessage(context, "无数据或网络异常！");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			String sql01 = params[0];
			// Runs off the main thread; url is the service address read in setupView.
			List<HashMap<String, String>> list02 = Law_List_WebService.getLawList(sql01, url);
			return list02;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
