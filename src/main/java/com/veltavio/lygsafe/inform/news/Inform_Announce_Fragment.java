/*
 * Shows a paged list of announcements fetched from a web service, with a filter by title and a
 * popup that shows one announcement's HTML body. setupView reads the type argument, the service
 * URL and the area id, then runs the first page query. getSql builds every page query from the
 * shared index, VIEW_COUNT, areaId and filter-title fields. Load-more raises index and appends the
 * new rows, while confirming the filter resets index to zero and replaces the list. Tapping a row
 * builds a detail popup whose content is fetched in the background.
 */
package com.veltavio.lygsafe.inform.news;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.CheckNet;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.basepackage.TipsTool;
import com.veltavio.lygsafe.inform.dao.InfromAdapter;
import com.veltavio.lygsafe.inform.dao.Infrom_Content_WebService;
import com.veltavio.lygsafe.inform.dao.Infrom_List_WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 信息公告
 */
public class Inform_Announce_Fragment extends Fragment {
	
	/**
	 * Holds the inflated fragment layout at first; opening a detail popup reassigns it to the
	 * popup layout.
	 */
	private View view;//用于网页详细内容
	private Button bt_add;
	private Button bt_shaixuan;
	private List<HashMap<String, String>> list;
	private InfromAdapter adapter;
	private RefreshListView listView;
	
	private PopupWindow popupWindow;
	private WebView law_webview;
	
	private View line;
	//地域ID
	private MyApplication myApplication;
	private String areaId;
	private String type;
	private String url;
	
	private String sql;
	/**
	 * Used only for the first load; an AsyncTask instance can be executed once, so filter queries
	 * create fresh MyTask2 objects.
	 */
	private MyTask2 task;
	private TipsTool tipsTool;
	/**
	 * Zero-based page number that getSql turns into a row range, e.g. index 2 with VIEW_COUNT 5
	 * selects rows 11 to 15.
	 */
	private int index = 0;//索引
	private int VIEW_COUNT = 5;//页面展示条数
	private String title;
	/**
	 * 1 means no title filter and 2 means load-more must reuse the title filter; set when the
	 * filter is confirmed.
	 */
	private int mark = 1;
	
	/* 
	 * 信息公告
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.infrom_announce, container, false);
		setupView();
		addListener();
		return view;
	}

	private void setupView() {
		// The fragment needs an arguments Bundle before it is shown; with none, getArguments()
		// returns null and this throws.
		type = getArguments().getString("type");
		url = getResources().getString(R.string.url);
		myApplication = (MyApplication)getActivity().getApplication();
		// areaId must be set before getSql runs, since getSql calls areaId.length().
		areaId = myApplication.getAreaId();
		task = new MyTask2();
		tipsTool = new TipsTool(getActivity());
		bt_add = (Button)view.findViewById(R.id.bt_add);//添加
		bt_shaixuan = (Button)view.findViewById(R.id.bt_shaixuan);
		line = view.findViewById(R.id.line);//筛选布局显示位置
		list = new ArrayList<HashMap<String,String>>();
		listView = (RefreshListView)view.findViewById(R.id.infrom_list);
		sql = getSql(type, "");
		adapter = new InfromAdapter(getActivity(), list);
		listView.setAdapter(adapter);
		// The first page loads only when a network is present; otherwise the dialog opens the
		// wireless settings or closes the host activity.
		if(CheckNet.isConnect(getActivity())){
			tipsTool.tips();
			task.execute(sql);
		}else{
			new AlertDialog.Builder(getActivity())
			.setTitle("网络异常")
			.setMessage("网络连接失败,请确认网络连接")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					getActivity().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					getActivity().finish();
				}
			})
			.show();
		}
		
	}
	
	public String getSql(String type01,String title01){
		StringBuilder sb = new StringBuilder();
		// ROW_NUMBER numbers the rows newest first, so the outer query can cut out one page by
		// number.
		sb.append("(select ROW_NUMBER() OVER(ORDER BY 日期  desc)" +
				" AS number,id,标题,日期,areaid,类型 ,信息来源")
		.append(" from ggl where 1=1 ");
		if(title01.length()>0){
			//转义单引号，防止拼接SQL被注入
			sb.append(" and 标题 like '%")
			.append(title01.replace("'", "''"))
			.append("%' ");
		}
		// The length of the area id picks the level: 4 characters matches areaid values containing
		// 市, 6 matches 区, and any other length matches 乡镇.
		if(areaId.length()==4){
			sb.append(" and areaid like '%市%' ");
		}else if(areaId.length()==6){
			sb.append(" and areaid like '%区%' ");
		}else{
			sb.append(" and areaid like '%乡镇%' ");
		}
		// Keeps rows index*VIEW_COUNT+1 through index*VIEW_COUNT+VIEW_COUNT; with index 0 that is
		// rows 1 to 5.
		sb.append(")b where " +
				"number between ")
		.append(index*VIEW_COUNT+1)
		.append(" and ")
		.append(index*VIEW_COUNT+VIEW_COUNT);
		return sb.toString();
	}
	
	private void addListener() {
		bt_add.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(getActivity(),Inform_Announce_AddActivity.class);
				getActivity().startActivity(mIntent);//Activity切换效果
				getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				// Finishing here means this screen is not left on the back stack behind the add
				// screen.
				getActivity().finish();
			}
		});
		
		bt_shaixuan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showWindow();
				
			}
		});
		
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clearing the field makes showWindow build a new popup for the tapped row instead
				// of reusing the last one.
				popupWindow = null;
				if(position<=list.size()){
					// Positions are offset by one: position 1 opens list.get(0).
					showWindow(view,list.get(position-1));
				}
			}
		});
		
		listView.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Pull-to-refresh waits two seconds and redraws the rows already held; it does not
				// query the service again.
				new AsyncTask<Void,Void,Void>(){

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
				// The page number goes up before the query is built, so the next VIEW_COUNT rows
				// are fetched.
				index++;
				if(mark == 1){
					sql = getSql(type,"");
				}else{
					sql = getSql(type,title);
				}
				// The background thread reads this final copy, so a later change to sql cannot
				// alter the query in flight.
				final String moreSql = sql;
				new AsyncTask<Void,Void,List<HashMap<String, String>>>(){
					@Override
					protected List<HashMap<String, String>> doInBackground(Void... params) {
						SystemClock.sleep(2000);
						return Infrom_List_WebService.getInformList(moreSql, url);
					}
					@Override
					protected void onPostExecute(List<HashMap<String, String>> list03) {
						// New rows are appended to the list on screen instead of replacing it.
						int num = list03.size();
						for(int i=0;i<num;i++){
							list.add(list03.get(i));
						}
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}
				}.execute();
			}
		});
		
	}
	
	/**
	 * Fragment中的PopupWinsow的使用
	 * 这里面而是显示公告详细内容
	 */
	private void showWindow(View parent,HashMap<String,String> contentMap) {
		WindowManager windowManager = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        int xPos = windowManager.getDefaultDisplay().getWidth();
        // The popup spans the full screen width and four fifths of the height, dividing first: a
        // height of 1920 gives 1920/5*4 = 1536.
        int	yPos = windowManager.getDefaultDisplay().getHeight()/5*4;
        if (popupWindow == null) {
        	LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	// This reassigns the fragment's view field to the popup layout.
        	view = layoutInflater.inflate(R.layout.infrom_content,null);
        	
        	popupWindow = new PopupWindow(view, xPos, yPos);
    		final String infromId = contentMap.get("infromId");
    		TextView txt_title = (TextView)view.findViewById(R.id.txt_title);
    		TextView txt_infromsource = (TextView)view.findViewById(R.id.txt_infromsource);
    		TextView txt_date = (TextView)view.findViewById(R.id.txt_date);
    		txt_title.setText(contentMap.get("title"));
    		txt_infromsource.setText(contentMap.get("infromSouce"));
    		txt_date.setText(contentMap.get("time"));
        	law_webview = (WebView)view.findViewById(R.id.law_webview);
			WebSettings mWebSettings = law_webview.getSettings();
			mWebSettings.setJavaScriptEnabled(true);
			mWebSettings.setSupportZoom(true);//支持放大缩小 
			final WebView contentWebview = law_webview;
			// The body HTML is fetched off the main thread by the announcement's id and loaded
			// into the WebView when it arrives, so until then the popup shows only title, source
			// and date.
			new AsyncTask<Void,Void,String>(){
				@Override
				protected String doInBackground(Void... params) {
					return Infrom_Content_WebService.getLawContent("ggl " +
							" where id="+"'"+infromId+"'", "公告栏", url);
				}
				@Override
				protected void onPostExecute(String lawContent) {
					contentWebview.loadDataWithBaseURL(null, lawContent, "text/html", "utf-8","");
				}
			}.execute();
			
        }
        
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable together with outside touch lets a tap outside the popup dismiss
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shown at the left edge, 150 pixels down; parent only supplies the window to attach to.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 150);
	}
	
	private void showWindow() {
		// A new filter popup is built on every press, so nothing typed is kept between openings.
		final PopupWindow p = new PopupWindow(getActivity());
        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.infrom_announce_shaixuan, null);
        final EditText et_title = (EditText) contentView
        		.findViewById(R.id.et_title);
        TextView filterReset = (TextView) contentView
                .findViewById(R.id.filter_reset);
        TextView filterSure = (TextView) contentView
                .findViewById(R.id.filter_sure);
        // Tapping this area of the full-screen popup closes it without applying the filter.
        View view = contentView
                .findViewById(R.id.popup_goods_noview);
        filterReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	et_title.setText("");
            }
        });
        filterSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_title.getWindowToken(), 0); 
                p.dismiss();
                title = et_title.getText().toString();
                // An empty title gives mark 1, so later page loads leave out the title filter.
                mark = title.length() > 0 ? 2 : 1;
                // Filtering restarts at page zero, and a new task is needed because an AsyncTask
                // runs only once.
                index = 0;
                sql = getSql(type,title);//列表
                new MyTask2().execute(sql);
            }
        });
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                p.dismiss();
            }
        });
        p.setContentView(contentView);
        p.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        p.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // Colour 0 gives the full-screen popup a transparent background.
        ColorDrawable dw = new ColorDrawable(0);
        p.setBackgroundDrawable(dw);
        p.setFocusable(true);
        p.setOutsideTouchable(false);
        // Anchored below the line view, so the filter panel opens under it.
        p.showAsDropDown(line);
        p.update();
    }

	@Override
	public void onPause() {
		super.onPause();
	}
	
	
	/**
	 * Loads one page for the first display or for a newly confirmed filter, and replaces the whole
	 * list with it.
	 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>>{

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// The field now refers to the returned list, which later load-more pages are appended
			// to; it can be null when nothing came back.
			list = result;
			if(list!=null&&list.size()>0){
				adapter.changeData(result);
				adapter.notifyDataSetChanged();
				tipsTool.cancle();
			}else{
				adapter.changeData(result);
				adapter.notifyDataSetChanged();
				tipsTool.cancle();
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			String sql01 = params[0];
			// Runs the query against the service URL read in setupView.
			List<HashMap<String, String>> list02 = Infrom_List_WebService.getInformList(sql01, url);
			return list02;
		}
		
	}
	
}
