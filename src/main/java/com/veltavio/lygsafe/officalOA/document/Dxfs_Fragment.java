/*
 * Runs an SMS screen with two tabs. One tab composes a message with a chosen signature and hands
 * it to the send activity. The other lists messages this user entered, fetched from a web service
 * with filters and paging. setupView binds the widgets and the signature spinner, and AddListen
 * wires every handler. Both list loads go through GetSql, which turns the shared filter fields
 * (phone, start, end, bhjzt) and the row range pageIndex..pageSize into the query passed to
 * WsGetDxfs.GetDXList. The filter popup writes those fields; MyTask2 replaces the list, while
 * load-more appends to it.
 */
package com.veltavio.lygsafe.officalOA.document;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.officalOA.dao.Dxfs_Adapter;
import com.veltavio.lygsafe.officalOA.dao.WsGetCSName;
import com.veltavio.lygsafe.officalOA.dao.WsGetDxfs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class Dxfs_Fragment extends Fragment
{
	private View view;
	private LinearLayout ll_dxAdd;
	private LinearLayout ll_dxAll;
	private Button bt_dxAdd;
	private Button bt_dxAll;
	private Spinner sp_luokuan;
	private String luokuan;
	private TextView tv_luokuan;
	private Button bt_shaixuan;
	private Button bt_save;
	private EditText et_fsnr;
	/**
	 * Lower bound of the ROW_NUMBER range that GetSql requests, not a page number; it starts at 1
	 * and rises by 10 on each load-more.
	 */
	private int pageIndex = 1;
	/**
	 * Inclusive upper bound of that range, so together with pageIndex it selects rows 1 to 10
	 * first, then 11 to 20, and so on.
	 */
	private int pageSize = 10;
	private TextView empty;
	private RefreshListView listView;
	private Dxfs_Adapter adapter;
	/**
	 * Rows the adapter shows; MyTask2 replaces this reference with each fresh result, and
	 * load-more appends to whatever it then holds.
	 */
	private List<HashMap<String,String>> list;
	private ArrayAdapter<String> adapter1;
	private PopupWindow popupWindow;
	private View line;
	/**
	 * Holds 否, 是 or empty; GetSql turns 否 into a null-status condition, 是 into status '1', and
	 * empty into no status condition.
	 */
	private String bhjzt="";//发送状态
	private String phone="";//手机号
	private String start="";//开始时间
	private String end="";//结束时间
	private MyApplication application;
	/**
	 * userid limits every query to rows this user entered; username and areaid only feed the
	 * signature label and the detail popup.
	 */
	private String userid,username,areaid;
	/**
	 * Base address read from resources in setupView and passed to every web service call.
	 */
	private String url;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState)
	{
		// The root is kept in the view field so setupView can look up widgets in it; showWindow2
		// later reuses the same field for its popup layout.
		view = inflater.inflate(R.layout.dxfs_fragment, container, false);
		// Must run before the list setup below, because listView is only bound inside setupView.
		setupView();
		list=new ArrayList<HashMap<String,String>>();
		adapter=new Dxfs_Adapter(getActivity(), list);
		listView.setAdapter(adapter);
		listView.setEmptyView(empty);
		listView.setDivider(null);
		AddListen();
		
		return view;
	}
	private void setupView()
	{
		url=this.getActivity().getString(R.string.url);
		sp_luokuan=(Spinner)view.findViewById(R.id.sp_luokuan);
		tv_luokuan=(TextView)view.findViewById(R.id.tv_luokuan);
		et_fsnr=(EditText)view.findViewById(R.id.et_fsnr);
		bt_dxAdd=(Button)view.findViewById(R.id.bt_dxAdd);
		bt_dxAll=(Button)view.findViewById(R.id.bt_dxAll);
		bt_shaixuan=(Button)view.findViewById(R.id.bt_shaixuan);
		bt_save=(Button)view.findViewById(R.id.bt_save);
		ll_dxAdd=(LinearLayout)view.findViewById(R.id.ll_dxAdd);
		ll_dxAll=(LinearLayout)view.findViewById(R.id.ll_dxAll);
		empty=(TextView)view.findViewById(R.id.noSmsData);
		listView=(RefreshListView)view.findViewById(R.id.listView1);
		line=view.findViewById(R.id.line);
		//取值
		application=(MyApplication) getActivity().getApplication();
		userid=application.getUserId_2();
		username=application.getUsername();
		areaid=application.getAreaId();
		sp_luokuan.setPrompt("落款选项");
		// Order matters: the spinner position indexes this array in onItemSelected.
		final String[] peopList={"落款-个人","落款-单位","不落款"};
		adapter1=new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item,peopList);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_luokuan.setAdapter(adapter1);
		sp_luokuan.setOnItemSelectedListener(new OnItemSelectedListener()
		{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
		int position, long id)
		{
		luokuan=peopList[position];
		if(luokuan.equals("落款-个人"))
		{
		tv_luokuan.setText(username);
		}
		else if(luokuan.equals("落款-单位"))
		{
		// Area id length picks the signature level: 4 uses a fixed bureau name built from a
		// resource, 6, 8 or 10 need name lookups, and any other length leaves the label as it was.
		if(areaid.length()==4)
		{
		tv_luokuan.setText(getActivity().getString(R.string.dishi)+"安全生产监督管理局");
		}
		else if(areaid.length()==6||areaid.length()==8||areaid.length()==10)
		{
		final String dishi=getActivity().getString(R.string.dishi);
		// The name lookups are web service calls, so they run in the background and the label is
		// set when they finish.
		new AsyncTask<Void, Void, String>()
		{
		@Override
		protected String doInBackground(Void... params)
		{
		if(areaid.length()==6)
		{
		return dishi+(WsGetCSName.getCountyName(areaid,url))+"安全生产监督管理局";
		}
		else if(areaid.length()==8)
		{
		// For an 8-digit id such as 12345678, the county is looked up with 123456 and the street
		// with the full id, then the station suffix is added.
		return dishi+(WsGetCSName.getCountyName(areaid.substring(0,6),url))+(WsGetCSName.getStreetName(areaid,url))+"安监站";
		}
		else
		{
		// For a 10-digit id the county uses the first 6 digits, the street the first 8 and the
		// last part the full id, with no suffix appended.
		return dishi+
		(WsGetCSName.getCountyName(areaid.substring(0,6),url))+
		(WsGetCSName.getStreetName(areaid.substring(0,8),url))+
		(WsGetCSName.getCunName(areaid,url));
		}
		}
		@Override
		protected void onPostExecute(String result)
		{
		// Rechecked because the user may have picked another option while the lookup ran; without
		// it a late result would overwrite that choice.
		if("落款-单位".equals(luokuan))
		{
		tv_luokuan.setText(result);
		}
		}
		}.execute();
		}
		}
		else if(luokuan.equals("不落款"))
		{
		tv_luokuan.setText("");
		}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{
		}
		});
		sp_luokuan.setVisibility(View.VISIBLE);
	}
	private void AddListen()
	{
		// Compose tab: it highlights itself and disables its own button so repeated taps do
		// nothing, then hides the list and the filter button.
		bt_dxAdd.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				bt_dxAdd.setBackgroundColor((Color.parseColor("#ffffff")));
				bt_dxAdd.setTextColor(Color.parseColor("#6495ED"));
				bt_dxAll.setTextColor(Color.parseColor("#ffffff"));
				bt_dxAll.setBackgroundResource(R.drawable.down_selector);
				bt_dxAdd.setEnabled(false);
				bt_dxAll.setEnabled(true);
				ll_dxAdd.setVisibility(View.VISIBLE);
				ll_dxAll.setVisibility(View.GONE);
				bt_shaixuan.setVisibility(View.GONE);
			}
		});
		bt_dxAll.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Opening the list tab restarts at rows 1 to 10, but keeps whatever filter values
				// the fields hold.
				pageIndex=1;
				pageSize=10;
				bt_dxAll.setBackgroundColor((Color.parseColor("#ffffff")));
				bt_dxAll.setTextColor(Color.parseColor("#6495ED"));
				bt_dxAdd.setTextColor(Color.parseColor("#ffffff"));
				bt_dxAdd.setBackgroundResource(R.drawable.down_selector);
				bt_dxAll.setEnabled(false);
				bt_dxAdd.setEnabled(true);
				ll_dxAll.setVisibility(View.VISIBLE);
				ll_dxAdd.setVisibility(View.GONE);
				bt_shaixuan.setVisibility(View.VISIBLE);
				new MyTask2().execute();
			}
		});
		bt_save.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Length is measured on the trimmed text in chars, so blank input and anything
				// over 150 chars are rejected before the send screen opens.
				if(et_fsnr.getText().toString().trim().length()<=0)
				{
					Toast.makeText(getActivity(), "请填写发送内容！", Toast.LENGTH_LONG).show();
				}
				else if(et_fsnr.getText().toString().trim().length()>150)
				{
					Toast.makeText(getActivity(), "发送内容不能超过150个字符或汉字！", Toast.LENGTH_LONG).show();		
				}
				else
				{
					Intent intent=new Intent(getActivity(),Dxfs_Send_Activity.class);
					intent.putExtra("dxnr", et_fsnr.getText().toString().trim());
					// The signature goes as the label's current text, which may be empty for 不落款
					// or still blank while a lookup is running.
					intent.putExtra("luokuan", tv_luokuan.getText().toString().trim());
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition( R.anim.push_left_in, R.anim.push_left_out);   //横向切换动画
				}

			}
		});
		bt_shaixuan.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Filters are cleared first because the popup opens with empty inputs, which keeps
				// the fields in step with what is shown.
				phone="";
				start="";
				end="";
				bhjzt="";
				showWindow1();
				
			}
		});
		
		listView.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{

				// One is subtracted before the list is indexed, so the row at position 1 shows
				// list entry 0.
				showWindow2(view,position-1);
			
				
			}
		});
		listView.setOnRefreshListener(new OnRefreshListener()
		{
			
			@Override
			public void onRefresh()
			{
				// Pull-to-refresh does not query again; it waits 2 seconds and then redraws the
				// rows already held.
				new AsyncTask<Void, Void, Void>()
				{

					@Override
					protected Void doInBackground(Void... params)
					{
						SystemClock.sleep(2000);
						return null;
					}
					@Override
					protected void onPostExecute(Void result)
					{
						adapter.notifyDataSetChanged();
	                    // Called after the redraw so the list view leaves its refreshing state.
	                    listView.onRefreshFinish();
					}

					
				}.execute();
			}

			@Override
			public void onLoadMoring()
			{
				new AsyncTask<Void, Void, Void>() {
					List<HashMap<String,String>> list2;
					String sql;
					@Override
					protected void onPreExecute()
					{
						// Runs on the UI thread before the fetch, so the range and query are fixed
						// first; after the first load, 1..10 becomes 11..20.
						pageIndex=pageIndex+10;
					    pageSize=pageSize+10;
					    sql=GetSql();
					}
					@Override
					protected Void doInBackground(Void... params)
					{
						SystemClock.sleep(2000);
					    list2=WsGetDxfs.GetDXList(sql, url);
						return null;
					}
					@Override
					protected void onPostExecute(Void result)
					{
						// New rows are appended after the existing ones, so earlier pages stay on
						// screen.
						int num=list2.size();
						for(int i=0;i<num;i++)
						{
						list.add(list2.get(i));
						}
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}
					
					
				}.execute();
				
			}
		});
	}
	/**
	 * Builds the full-screen filter popup below the line view; its inputs only change the shared
	 * filter fields until the confirm button runs a query.
	 */
	protected void showWindow()
	{
		PopupWindow p = new PopupWindow(getActivity());
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent because the PopupWindow provides the container.
		View contentView = inflater.inflate(R.layout.popuwindow_dxcx, null);
		final EditText et_phone=(EditText)contentView.findViewById(R.id.et_phone);
		final EditText startriqi=(EditText)contentView.findViewById(R.id.et_riqi);
		final EditText endriqi=(EditText)contentView.findViewById(R.id.et_riqi2);
		final TextView wfs=(TextView)contentView.findViewById(R.id.wfs);
		final TextView yfs=(TextView)contentView.findViewById(R.id.yfs);
		ImageView iv_starttime=(ImageView)contentView.findViewById(R.id.iv_kaishi);
		ImageView iv_endttime=(ImageView)contentView.findViewById(R.id.iv_jieshu);
		TextView filterReset=(TextView)contentView.findViewById(R.id.filter_reset);
		TextView filterSure=(TextView)contentView.findViewById(R.id.filter_sure);
		// This area acts as the outside of the popup: tapping it closes the popup and clears all
		// filters.
		View view=contentView.findViewById(R.id.popup_goods_noview);
		wfs.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Choosing a status only sets bhjzt and swaps the highlight; no query runs until
				// confirm.
				bhjzt="否";
				wfs.setBackgroundResource(R.drawable.edittext_shape_select);//选中背景
				wfs.setTextColor(Color.WHITE);
				yfs.setBackgroundResource(R.drawable.edittext_shape);
				yfs.setTextColor(Color.GRAY);				
			}
		});
		yfs.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				bhjzt="是";
				yfs.setBackgroundResource(R.drawable.edittext_shape_select);//选中背景
				yfs.setTextColor(Color.WHITE);
				wfs.setBackgroundResource(R.drawable.edittext_shape);
				wfs.setTextColor(Color.GRAY);
			}
		});
        iv_starttime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				 // The picker opens on today, and the chosen date is written as yyyy-MM-dd, the
				 // form GetSql extends with a time of day.
				 final Calendar cal =Calendar.getInstance();
			      int year = cal.get(Calendar.YEAR);
			      int month = cal.get(Calendar.MONTH);
			      int day = cal.get(Calendar.DAY_OF_MONTH);
			      DatePickerDialog dpd = new DatePickerDialog(getActivity(),
			        new DatePickerDialog.OnDateSetListener(){
			         @Override
			         public void onDateSet( DatePicker view , int year , int monthOfYear , int dayOfMonth){
			        	 cal.set(year,  monthOfYear, dayOfMonth);
			        	 SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
						 startriqi.setText(format.format(cal.getTime()));			         
			         }
			        } ,year , month ,day);
			      dpd.show();						
			}
		});
        iv_endttime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				 final Calendar cal =Calendar.getInstance();
			      int year = cal.get(Calendar.YEAR);
			      int month = cal.get(Calendar.MONTH);
			      int day = cal.get(Calendar.DAY_OF_MONTH);
			      DatePickerDialog dpd = new DatePickerDialog(getActivity(),
			        new DatePickerDialog.OnDateSetListener(){
			         @Override
			         public void onDateSet( DatePicker view , int year , int monthOfYear , int dayOfMonth){
			        	 cal.set(year,  monthOfYear, dayOfMonth);
			        	 SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
						 endriqi.setText(format.format(cal.getTime()));			         
			         }
			        } ,year , month ,day);
			      dpd.show();										
			}
		});
		filterReset.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// Reset clears the inputs, the status highlight and the shared fields, but leaves
				// the popup open.
				et_phone.setText("");
				startriqi.setText("");
				endriqi.setText("");
				wfs.setBackgroundResource(R.drawable.edittext_shape);
				wfs.setTextColor(Color.GRAY);				
				yfs.setBackgroundResource(R.drawable.edittext_shape);
				yfs.setTextColor(Color.GRAY);
				phone="";
				start="";
				end="";
				bhjzt="";
			}
		});
		filterSure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// The keyboard is hidden for each input, since any of them may hold focus.
				InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(
					    Context.INPUT_METHOD_SERVICE);
				    imm.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
				    imm.hideSoftInputFromWindow(startriqi.getWindowToken(), 0);
				    imm.hideSoftInputFromWindow(endriqi.getWindowToken(), 0);
					p.dismiss();
					// A confirmed filter restarts at rows 1 to 10; bhjzt was already set by the
					// status taps.
					pageIndex=1;
					pageSize=10;
					phone=et_phone.getText().toString().trim();
					start=startriqi.getText().toString().trim();
					end=endriqi.getText().toString().trim();
					// MyTask2 builds its own query from the fields just set, so the argument
					// passed here is not read.
					new MyTask2().execute(GetSql());
			
			}
		});
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				p.dismiss();
				phone="";
				start="";
				end="";
				bhjzt="";
				
			}
		});
		p.setContentView(contentView);
		p.setWidth(LayoutParams.MATCH_PARENT);
	  	p.setHeight(LayoutParams.MATCH_PARENT);
        // The background is transparent; focusable lets the inputs take the keyboard, and with
        // outside touch off only the inner area closes the popup.
        ColorDrawable dw = new ColorDrawable(0x00000000); 
	    p.setBackgroundDrawable(dw);  	
		p.setFocusable(true);
		p.setOutsideTouchable(false);
		p.showAsDropDown(line);
		p.update();
	}
	/**
	 * Shows the filter popup opened by the filter button; its steps are the same as showWindow's,
	 * including the shared fields it writes.
	 */
	protected void showWindow1()
	{
		PopupWindow p = new PopupWindow(getActivity());
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.popuwindow_dxcx, null);
		final EditText et_phone=(EditText)contentView.findViewById(R.id.et_phone);
		final EditText startriqi=(EditText)contentView.findViewById(R.id.et_riqi);
		final EditText endriqi=(EditText)contentView.findViewById(R.id.et_riqi2);
		final TextView wfs=(TextView)contentView.findViewById(R.id.wfs);
		final TextView yfs=(TextView)contentView.findViewById(R.id.yfs);
		ImageView iv_starttime=(ImageView)contentView.findViewById(R.id.iv_kaishi);
		ImageView iv_endttime=(ImageView)contentView.findViewById(R.id.iv_jieshu);
		TextView filterReset=(TextView)contentView.findViewById(R.id.filter_reset);
		TextView filterSure=(TextView)contentView.findViewById(R.id.filter_sure);
		View view=contentView.findViewById(R.id.popup_goods_noview);
		wfs.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				bhjzt="否";
				wfs.setBackgroundResource(R.drawable.edittext_shape_select);//选中背景
				wfs.setTextColor(Color.WHITE);
				yfs.setBackgroundResource(R.drawable.edittext_shape);
				yfs.setTextColor(Color.GRAY);				
			}
		});
		yfs.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				bhjzt="是";
				yfs.setBackgroundResource(R.drawable.edittext_shape_select);//选中背景
				yfs.setTextColor(Color.WHITE);
				wfs.setBackgroundResource(R.drawable.edittext_shape);
				wfs.setTextColor(Color.GRAY);
			}
		});
        iv_starttime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				 final Calendar cal =Calendar.getInstance();
			      int year = cal.get(Calendar.YEAR);
			      int month = cal.get(Calendar.MONTH);
			      int day = cal.get(Calendar.DAY_OF_MONTH);
			      DatePickerDialog dpd = new DatePickerDialog(getActivity(),
			        new DatePickerDialog.OnDateSetListener(){
			         @Override
			         public void onDateSet( DatePicker view , int year , int monthOfYear , int dayOfMonth){
			        	 cal.set(year,  monthOfYear, dayOfMonth);
			        	 SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
						 startriqi.setText(format.format(cal.getTime()));			         
			         }
			        } ,year , month ,day);
			      dpd.show();						
			}
		});
        iv_endttime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				 final Calendar cal =Calendar.getInstance();
			      int year = cal.get(Calendar.YEAR);
			      int month = cal.get(Calendar.MONTH);
			      int day = cal.get(Calendar.DAY_OF_MONTH);
			      DatePickerDialog dpd = new DatePickerDialog(getActivity(),
			        new DatePickerDialog.OnDateSetListener(){
			         @Override
			         public void onDateSet( DatePicker view , int year , int monthOfYear , int dayOfMonth){
			        	 cal.set(year,  monthOfYear, dayOfMonth);
			        	 SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
						 endriqi.setText(format.format(cal.getTime()));			         
			         }
			        } ,year , month ,day);
			      dpd.show();										
			}
		});
		filterReset.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				et_phone.setText("");
				startriqi.setText("");
				endriqi.setText("");
				wfs.setBackgroundResource(R.drawable.edittext_shape);
				wfs.setTextColor(Color.GRAY);				
				yfs.setBackgroundResource(R.drawable.edittext_shape);
				yfs.setTextColor(Color.GRAY);
				phone="";
				start="";
				end="";
				bhjzt="";
			}
		});
		filterSure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(
					    Context.INPUT_METHOD_SERVICE);
				    imm.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
				    imm.hideSoftInputFromWindow(startriqi.getWindowToken(), 0);
				    imm.hideSoftInputFromWindow(endriqi.getWindowToken(), 0);				
					// The popup is closed before the query starts, and the fields are read from
					// the inputs only now.
					p.dismiss();
					pageIndex=1;
					pageSize=10;
					phone=et_phone.getText().toString().trim();
					start=startriqi.getText().toString().trim();
					end=endriqi.getText().toString().trim();
					new MyTask2().execute(GetSql());
			
			}
		});
		// Dismissing this way clears every filter field, so a later tab load runs unfiltered.
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				p.dismiss();
				phone="";
				start="";
				end="";
				bhjzt="";
				
			}
		});
		p.setContentView(contentView);
		p.setWidth(LayoutParams.MATCH_PARENT);
	  	p.setHeight(LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable(0x00000000); 
	    p.setBackgroundDrawable(dw);  	
		p.setFocusable(true);
		p.setOutsideTouchable(false);
		p.showAsDropDown(line);
		p.update();
	}
	/**
	 * Shows one row's details centred over the list, using the keys name, phone, fsnr and scrq,
	 * with the current user's name as the last field. It also reassigns the view field to this
	 * popup's layout.
	 */
	private void showWindow2(View parent, int position)
	{
		WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight()/5*3; 
		//加载布局管理器
		view=((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dxnr,  null);
		//新建PopupWindow对象
		popupWindow=new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		TextView fsry=(TextView)view.findViewById(R.id.fsry);
		TextView fssj=(TextView)view.findViewById(R.id.fssj);
		TextView fsnr=(TextView)view.findViewById(R.id.fsnr);
		TextView bjr=(TextView)view.findViewById(R.id.bjr);
		TextView scrq=(TextView)view.findViewById(R.id.scrq);
		fsry.setText(list.get(position).get("name"));
		fssj.setText(list.get(position).get("phone"));
		fsnr.setText(list.get(position).get("fsnr"));
		bjr.setText(username);
		scrq.setText(list.get(position).get("scrq"));			
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set alongside outside touch so that a tap outside the popup
		// closes it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(parent, Gravity.CENTER,0,0);
	}
	 /**
	  * Loads the first range of rows in the background and swaps it into the adapter, replacing
	  * what was shown.
	  */
	 class MyTask2 extends AsyncTask<String, Double, List<HashMap<String,String>>>
	  {
		  @Override
		  protected void onPostExecute(List<HashMap<String,String>> result) {
              super.onPostExecute(result);
              // The list field now points at the result, so later load-more calls append to it;
              // null or empty results are still handed to the adapter, followed by a warning.
              list = result;
              if (list==null||list.size()<=0) 
              {
            	  adapter.changeData(list);
                  adapter.notifyDataSetChanged();
                  IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
              }
              else 
              {
            	  adapter.changeData(list);
                  adapter.notifyDataSetChanged();
              }
              
          }
	        @Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected List<HashMap<String,String>> doInBackground(String... params) 
			{
				 // The query is rebuilt from the fields at run time, so it reflects the filter and
				 // range values current when the task runs.
				 List<HashMap<String,String>> list01=WsGetDxfs.GetDXList(GetSql(), url);
				 return list01;
				 
			}	  
	  }
		/**
		 * Builds an SQL Server query: the inner select numbers this user's messages newest first,
		 * joins contact and company tables on the recipient mobile, and applies the filters; the
		 * outer select keeps only the rows in the current range.
		 */
		public String GetSql()
		{
			// CONVERT style 23 gives the date as yyyy-MM-dd, and status '1' is shown as 是 with
			// anything else as 否.
			String sql="(select ROW_NUMBER() over(order by 生成日期 desc) as number,单位名称,法定代表人,UserName,id,发送内容,CONVERT(varchar(100), 生成日期, 23) as 生成日期1,接收人手机,case when a.状态='1' then '是' else '否' end as 是否发送  from 短信发送 as a left join "+(getActivity().getString(R.string.lianbiao))+" as b on a.接收人手机=b.Mobile left join 单位概况 as c on a.接收人手机=c.法人手机  where 1=1 and a.录入用户='"+userid+"'";		
			// 用户输入的单引号转义，防止拼接SQL被篡改
			if(!phone.equals(""))
			{
				// The phone filter is a substring match, so a partial number finds every mobile
				// containing it.
				sql+=" and  接收人手机 like '%"+phone.replace("'","''")+"%'";
			}	
			if(!start.equals(""))
			{
				// The start date counts from midnight and the end date up to 23:59:59.000, so both
				// chosen days are included.
				sql+=" and 生成日期 >='"+start.replace("'","''")+" 00:00:00.000'";
			}
			if(!end.equals(""))
			{
				sql+=" and 生成日期<='"+end.replace("'","''")+" 23:59:59.000'";
			}
			if(!bhjzt.equals(""))
			{
				if(bhjzt.equals("否"))
				{
					sql+=" and a.状态 is null";
				}
				else if(bhjzt.equals("是"))
				{
					sql+=" and a.状态='1'";
				}
			}
			// The range filter: pageIndex 11 and pageSize 20 keep rows numbered 11 to 20, the
			// second load.
			sql+=")b where number between '"+pageIndex+"' and '"+pageSize+"'";
			
			return sql;
		}
}
