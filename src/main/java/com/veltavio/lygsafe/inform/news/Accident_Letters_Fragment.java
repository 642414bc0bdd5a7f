/*
 * Shows a paged, pull-to-refresh list of accident-report records fetched from a web service, and
 * lets the user add, open or filter them. onCreateView reads the fragment arguments and derives a
 * district code. Each onResume resets paging and runs MyTask2 for rows 1–10, and scrolling to the
 * bottom appends the next ten rows. The filter popup fills region spinners from WsGetSsqxInfo and
 * WsGetSsxzInfo, and its handlers and SpinnerSelectedListener write the criteria fields that both
 * the first-page fetch and load-more read. Tapping a row opens the add screen or the detail
 * screen, depending on who filed the record and its submission state.
 */
package com.veltavio.lygsafe.inform.news;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsqxInfo;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsxzInfo;
import com.veltavio.lygsafe.inform.dao.Accident_Letters_List_Adapter;
import com.veltavio.lygsafe.inform.dao.Accident_Letters_WebService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 安全生产事故信息列表集合
 */
public class Accident_Letters_Fragment extends Fragment {
	
	 private Button btnAdd;  
     private Button btnSelect;  //筛选
     
     private RefreshListView listView;
     private Accident_Letters_List_Adapter adapter;
     /**
      * Rows currently shown; MyTask2 replaces this reference with each fresh result and load-more
      * appends to it; list index i appears at list-view position i+1, which is why the click
      * handler subtracts one.
      */
     private List<HashMap<String,String>> list;
     
     private TextView empty;
    
     private View view;
     private View line;
     
     private String url;// webservice地址
     
     private  String userId = "";//用户id号
     private  String userName = "";//用户名 
     
     /**
      * Row window sent to the service; the first page is 1–10 and each load-more adds 10 to both
      * ends, giving 11–20, then 21–30; onResume and the filter confirm reset it to 1–10.
      */
     private int startRow = 1;// 页数初始值
     private int endRow = 10;// 其他页数值
     
     /**
      * Flags passed to the service; sftj is set to 1 or 0 by the popup's two toggle buttons and
      * also picks the branch in the row-click handler, while sfhx is only ever reset to 0 or
      * restored from sfhx3 here.
      */
     private int sftj = 0,sfhx = 0;//是否提交、是否回执
     /**
      * Copies of sftj/sfhx taken when the filter is confirmed, restored when the popup is closed
      * by tapping its empty area.
      */
     private int sftj3 = 0,sfhx3 = 0;

     /**
      * Date strings in yyyy-MM-dd form (from the pickers or typed) and the unit name typed in the
      * popup; empty when unset.
      */
     private String start="",end="",dwmc=""; //事故日期开始\结束，单位名称
     
     /**
      * Set to "1" only when a city-level user picks the second district entry, otherwise empty;
      * sent to the service as-is.
      */
     private String ssqy = "";//所属区域
     
     private String quxian;
     
	//用于区县
	private List<HashMap<String, String>> list1;// 接收所有区域集合
	private HashMap<String, String> list2;// 接收所有区域
	private List<HashMap<String, String>> list3;// 接收用户
	/**
	 * Rows from WsGetSsxzInfo, read by "ssxz" and "ssxzCode"; spinner positions in sp2 map onto
	 * this list.
	 */
	private List<HashMap<String, String>> list4;// 接收所有乡镇
	private ArrayAdapter<String> adapter1;
	private ArrayAdapter<String> adapter2;
	private ArrayAdapter<String> adapter3;
	private ArrayAdapter<String> adapter4;
	
	/**
	 * The length of areaId decides the user's level throughout: 4 characters is city, 6 is
	 * district, longer (8 in the popup and listener) is town.
	 */
	private String areaId = "",listName,listNameId;
	
	private Spinner sp1,sp2;
	 /**
	  * District and town codes currently selected; they are handed to MyTask2 as parameters and
	  * read directly by load-more.
	  */
	 String qxCode = "", xzCode = "" ,qxName = "" ,xzName = "";
	
	@Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        view = inflater.inflate(R.layout.accident_letters, container, false);  
	        // setupView must run first because it assigns listView and empty, which the adapter
	        // setup below uses.
	        setupView();  
	        
	        //整理数据  
	        list = new ArrayList<HashMap<String,String>>();

	        //创建适配器  并设置适配器  
	        adapter = new Accident_Letters_List_Adapter(getActivity(), list);//创建适配器
	        listView.setAdapter(adapter);
	        listView.setEmptyView(empty);//空数据
	        listView.setDivider(null);

	        addListener(); 
	        return view;
	    }
	  

	    private void setupView(){  
	        btnAdd= (Button) view.findViewById(R.id.bt_add);
	        btnSelect= (Button) view.findViewById(R.id.bt_shaixuan);
	        listView = (RefreshListView)view.findViewById(R.id.listView1);
	        line = view.findViewById(R.id.line);
	        
	        // API地址
	        url = getResources().getString(R.string.url);
	        
	        empty = (TextView) view.findViewById(R.id.noSmsData); // 无数据显示
	       
	        //获取传入参数
    		Bundle bd =getArguments();
    		// Requires the fragment arguments to carry a non-null areaId, since length() is called
    		// on it straight away.
    		areaId = bd.getString("areaId");
    		userId = bd.getString("userId");
    		userName = bd.getString("userName");
    		
    		// City and district ids are used whole as the district code; a longer town id keeps
    		// only its first six characters, so an 8-character id yields its 6-character district
    		// prefix.
    		if (areaId.length() == 4)//市级,能查询所有类型
    		{
    			qxCode = areaId;
    		}
    		else if (areaId.length() == 6)//区县级
    		{
    			qxCode = areaId;
    		}
    		else if (areaId.length() > 6)//乡镇级
    		{
    			qxCode = areaId.substring(0, 6);
    		}
	    }
	    
	    @Override
	    public void onResume() {
	        //进来请求第一页  开始和结束为空
	         startRow = 1;// 页数初始值
	         endRow = 10;// 其他页数值
	         start="";end="";
	         ssqy ="";
	         super.onResume();
	         // The four parameters are read inside doInBackground; the other criteria (paging,
	         // flags, dates, ssqy) are read from the fields at the moment the background work
	         // runs.
	         new MyTask2().execute(userName,qxCode,xzCode,dwmc);
	    }
	  
	  //添加监听  
	    private void addListener(){  
	    	btnAdd.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(getActivity(),Accident_Letters_Add_Activity.class);
					getActivity().startActivity(mIntent);
					getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				}
			});
	    	
	    	
	    	// Clears name, dates, district code and ssqy before building the popup; xzCode and
	    	// sftj are left as they were.
	    	btnSelect.setOnClickListener(new OnClickListener() {
	    		
	    		@Override
	    		public void onClick(View v) {
	    			dwmc="";
	       		 	start="";
	       		 	end="";
	       		 	qxCode ="";
	       		 	ssqy="";
	    			showWindow();
	    			
	    		}
	    	});
	    	 
	    	
	    	
	    	
	    	listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Position 0 is skipped and positions beyond the list are ignored; position n
					// maps to list index n-1.
					if(arg2>0&&arg2<=list.size())
					{
						// With sftj at 0, the route depends on the filer id "tbr" and the
						// submission state "tjzt"; otherwise every row opens the detail screen
						// without the "cord" extra.
						if(sftj == 0)
						{
							String tbrId = list.get(arg2-1).get("tbr");
			        		// For the user's own record, an empty or missing tjzt opens the add
			        		// screen with the record id, "1" opens the detail screen with cord
			        		// "1", and any other value starts no screen, though the transition
			        		// call below still runs.
			        		if(userId.equals(tbrId))//自己
			        		{
			        			String tjf = list.get(arg2-1).get("tjzt");
			        			if(tjf == null || tjf.equals(""))//未提交
			        			{
			        				Intent mIntent = new Intent(getActivity(),Accident_Letters_Add_Activity.class);
			        				mIntent.putExtra("id", list.get(arg2-1).get("id"));
			        				getActivity().startActivity(mIntent);
			        			}
			        			else
			        			{
			        				if(tjf.equals("1"))
			        				{
			        					Intent mIntent = new Intent(getActivity(),Accident_Letters_Info_Activity.class);
				        				mIntent.putExtra("id", list.get(arg2-1).get("id"));
				        				mIntent.putExtra("cord", "1");
				        				getActivity().startActivity(mIntent);
			        				}
			        			}
			        		}
			        		else//信息上报不是自己的
			        		{
			        			// For someone else's record, an empty tjzt opens the detail screen
			        			// without cord and "1" opens it with cord "1".
			        			String tjf = list.get(arg2-1).get("tjzt");
			        			if(tjf == null || tjf.equals(""))//未提交
			        			{
			        				Intent mIntent = new Intent(getActivity(),Accident_Letters_Info_Activity.class);
			        				mIntent.putExtra("id", list.get(arg2-1).get("id"));
			        				getActivity().startActivity(mIntent);
			        			}
			        			else
			        			{
			        				if(tjf.equals("1"))
			        				{
					        			Intent mIntent = new Intent(getActivity(),Accident_Letters_Info_Activity.class);
			        					mIntent.putExtra("id", list.get(arg2-1).get("id"));
			        					mIntent.putExtra("cord", "1");
			        					getActivity().startActivity(mIntent);
			        				}
			        			}
			        			
			        			
			        		}
						}
						else//查询提交信息
						{
							Intent mIntent = new Intent(getActivity(),Accident_Letters_Info_Activity.class);
							mIntent.putExtra("id", list.get(arg2-1).get("id"));
						    getActivity().startActivity(mIntent);
						}
					
						
						getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					}
				}

			});
	    	
	    	//刷新和加载
			listView.setOnRefreshListener(new OnRefreshListener() {
			//刷新
			@Override
			public void onRefresh() {
				// Pull-to-refresh waits two seconds off the UI thread, then only redraws the
				// current list and ends the refresh state; no request is made, so the rows do not
				// change.
				new AsyncTask<Void, Void, Void>(){
					@Override
					protected Void doInBackground(Void... params) {
						//设置 睡眠两秒钟 模拟请求网络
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
					
			// 加载更多
			@Override
			public void onLoadMoring() {
					//上拉加载更多时调用，将下一页数据追加到list中
					new AsyncTask<Void, Void, List<HashMap<String, String>>>(){
						// onPreExecute runs on the UI thread before doInBackground, so the window
						// is already advanced when the request reads startRow/endRow; after the
						// first page, 1–10 becomes 11–20.
						@Override
						protected void onPreExecute() {
							//下一页
							startRow += 10;
				         	endRow+=10;
						}
						@Override
						protected List<HashMap<String, String>> doInBackground(Void... params) {
							//设置 睡眠两秒钟 模拟请求网络
							SystemClock.sleep(2000);
							//从服务端请求下一页数据  
				         	//开启网络后台线程加载数据
				     		List<HashMap<String, String>> list03 = Accident_Letters_WebService.getAccident(
				     				userName,qxCode,xzCode,dwmc,
				     				url,
				     				startRow, 
				     				endRow, 
				     				sftj,sfhx, start,end,ssqy);
							// Uses the same criteria fields as MyTask2, but reads qxCode, xzCode
							// and dwmc directly from the fields instead of taking them as
							// parameters.
							return list03;
						}
						@Override
						protected void onPostExecute(List<HashMap<String, String>> list03) {
				     		// A null result appends nothing, but the adapter is still notified and
				     		// the loading state is still finished so the footer resets.
				     		if (list03 != null) {
				         		int num = list03.size();
				     			for(int i =0;i<num;i++)
				     			{
				     				list.add(list03.get(i));
				     			} 
				     		}
							adapter.notifyDataSetChanged();
							listView.onRefreshFinish();
						}
					}.execute();	
				}
			});
	    }
	    
	    
	    private void showWindow()
	    {
	 
			 // A new popup and new spinner adapters are built on every filter tap; sp1 and sp2 are
			 // reassigned, so SpinnerSelectedListener always compares against the current popup's
			 // spinners.
			 final PopupWindow p = new PopupWindow(getActivity());
			 
			 //LayoutInflater就是解析布局文件的，当然是想去哪个页面就在哪个页面解析布局文件.
			 LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 把需要的布局视图变成View
		     View contentView = inflater.inflate(R.layout.popuwindow_accident_letters, null);
		     
		     final EditText et_dwmc = (EditText) contentView.findViewById(R.id.et_dwmc);
	    	 sp1=(Spinner)contentView.findViewById(R.id.sp_szqx);
		     sp2=(Spinner)contentView.findViewById(R.id.sp_szxz);
		     
		     final EditText startriqi = (EditText) contentView.findViewById(R.id.et_riqi);
		     final EditText endriqi = (EditText) contentView.findViewById(R.id.et_riqi2);
		     
		     final TextView sftj1 = (TextView) contentView.findViewById(R.id.sftj1);
		     final TextView sftj2 = (TextView) contentView.findViewById(R.id.sftj2);
		     
		     ImageView iv_starttime = (ImageView) contentView.findViewById(R.id.iv_kaishi);//开始时间选择按钮
		     ImageView iv_endttime = (ImageView) contentView.findViewById(R.id.iv_jieshu);//结束时间选择按钮
		     
	         TextView filterReset = (TextView) contentView.findViewById(R.id.filter_reset);
	         TextView filterSure = (TextView) contentView.findViewById(R.id.filter_sure);
	         
	         View view = contentView.findViewById(R.id.popup_goods_noview);
	         
		
		       //区县、乡镇级
		     	sp1.setPrompt("所在区县");

				// At city level sp1 shows "全部区县" at position 0 and "市属" at 1, with district i at
				// position i+2; with three districts the array has five entries, and the listener
				// subtracts two to get back to list1.
				if (areaId.length() == 4)///市级,能查询所有类型
				{
		       
				     list1 = WsGetSsqxInfo.getSsqxInfo(areaId,url);
					if (list1 != null && list1.size() > 0) {
						String s1[] = new String[list1.size() + 2];
						s1[0] = "全部区县";

						s1[1] = "市属";
						for (int i = 0; i < list1.size(); i++) {
							s1[i + 2] = list1.get(i).get("ssqx").trim();
						}
						
						    sp1.setPrompt("所在地区");
						    adapter1 = new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item, s1);
					} else {
						// When the service returns nothing, the method returns before any
						// listeners are set or the popup is shown, so the filter tap appears to do
						// nothing.
						return;
					}
				}
				else if (areaId.length() == 6)//区县级
				{
				     // District and town levels show a single entry, the name from the first row
				     // of list1, so position 0 maps straight to list1 index 0.
				     list1 = WsGetSsqxInfo.getSsqxInfo(areaId,url);
					if (list1 != null && list1.size() > 0) {
						String s1[] = new String[1];
						s1[0] = list1.get(0).get("ssqx").trim();
						
							sp1.setPrompt("所在地区");
							adapter1 = new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item, s1);
					} else {
						return;
					}
				}
				else if (areaId.length() == 8)//乡镇级
				{
				     list1 = WsGetSsqxInfo.getSsqxInfo(areaId,url);
					if (list1 != null && list1.size() > 0) {
						String s1[] = new String[1];
						s1[0] = list1.get(0).get("ssqx").trim();
						
						    sp1.setPrompt("所在地区");
						    adapter1 = new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item, s1);
					} else {
						return;
					}
				}
		
		    	adapter1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    	
		    	adapter1 .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp1.setAdapter(adapter1);
				// Android spinners report their initial selection, so the listener also runs for
				// position 0 once the popup is laid out; at district level this selects the
				// district and fills the town spinner without a tap.
				sp1.setOnItemSelectedListener(new SpinnerSelectedListener());
				sp1.setVisibility(View.VISIBLE);
		     
		     
		     
		     
			 //设置选择框
			 sftj1.setOnClickListener(new OnClickListener() {
			        @Override
			            public void onClick(View v) {
			               // The toggles only change sftj and their own highlight; nothing is
			               // fetched until the confirm button is pressed.
			               sftj = 1;
			               sftj1.setBackgroundResource(R.drawable.edittext_shape_select);
			               sftj1.setTextColor(Color.WHITE);

			   		    sftj2.setBackgroundResource(R.drawable.edittext_shape);
					       sftj2.setTextColor(Color.GRAY);

			            }
			    });
			 
				sftj2.setOnClickListener(new OnClickListener() {
			        @Override
			            public void onClick(View v) {
			                sftj = 0;
			               sftj2.setBackgroundResource(R.drawable.edittext_shape_select);
			               sftj2.setTextColor(Color.WHITE);
			              
			               sftj1.setBackgroundResource(R.drawable.edittext_shape);
			               sftj1.setTextColor(Color.GRAY);
			            }
			    });
		    
		     iv_starttime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					//首先得到系统当前的时间，用calendar设置日期 及获取年月日

					final Calendar cal = Calendar.getInstance();
					int year = cal.get(Calendar.YEAR);
					int month = cal.get(Calendar.MONTH);
					int day = cal.get(Calendar.DAY_OF_MONTH);
					
					//显示日期
					DatePickerDialog dpd = new DatePickerDialog(
							getActivity(),
							 new DatePickerDialog.OnDateSetListener() {
			                     @Override
			                     public void onDateSet(DatePicker view, int year, int monthOfYear,
			                                           int dayOfMonth) {
			                    	 //设置日历
			                         cal.set(year, monthOfYear, dayOfMonth);
			                         // The picker opens on today's date; the chosen date is
			                         // written into the text field as yyyy-MM-dd and becomes the
			                         // start field only when the filter is confirmed.
			                         SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			                         //依据日历得到时间戳 更新日期
			                         startriqi.setText(format.format(cal.getTime()));
			                     }
			                 }, year, month, day);
					
					dpd.show();
					
				}
			});
		     
			 
		     
		     iv_endttime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					//首先得到系统当前的时间，用calendar设置日期 及获取年月日
					final Calendar cal = Calendar.getInstance();
					int year = cal.get(Calendar.YEAR);
					int month = cal.get(Calendar.MONTH);
					int day = cal.get(Calendar.DAY_OF_MONTH);
					//显示日期
					DatePickerDialog dpd = new DatePickerDialog(
							getActivity(),
							 new DatePickerDialog.OnDateSetListener() {
			                     @Override
			                     public void onDateSet(DatePicker view, int year, int monthOfYear,
			                                           int dayOfMonth) {
			                    	 //设置日历
			                         cal.set(year, monthOfYear, dayOfMonth);
			                         // Same as the start picker, writing into the end-date text
			                         // field.
			                         SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			                         //依据日历得到时间戳 更新日期
			                         endriqi.setText(format.format(cal.getTime()));
			                     }
			                 }, year, month, day);
					
					dpd.show();
				}
			});
		     
		    
		   //清空输入框里的数据 
		     filterReset.setOnClickListener(new OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	et_dwmc.setText("");//单位名称
		            	startriqi.setText("");//上报开始日期
		            	endriqi.setText("");//上报结束日期
		            	sftj1.setBackgroundResource(R.drawable.edittext_shape);
		            	sftj1.setTextColor(Color.GRAY);
		            	sftj2.setBackgroundResource(R.drawable.edittext_shape);
		            	sftj2.setTextColor(Color.GRAY);
		            	
		            	
		            	// Reset clears the inputs and the name, date, ssqy and flag fields, but
		            	// leaves qxCode, xzCode and the spinner selections alone and does not
		            	// fetch.
		            	dwmc = "";
		            	start="";
		            	end="";
		            	ssqy="";
		            	sftj=0;
		            	sfhx=0;
		            }
		    });
		     
		   //确认输入框，将数据填入到字段中
		     filterSure.setOnClickListener(new OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                InputMethodManager imm = (InputMethodManager) v
		                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		                imm.hideSoftInputFromWindow(et_dwmc.getWindowToken(), 0);//强制隐藏键盘
		                imm.hideSoftInputFromWindow(startriqi.getWindowToken(), 0);//强制隐藏键盘
		                imm.hideSoftInputFromWindow(endriqi.getWindowToken(), 0);//强制隐藏键盘
		                // Dismissing before the fetch is harmless because the criteria are read
		                // from the input views captured above, not from the popup window.
		                p.dismiss();
		                
		                startRow = 1;// 页数初始值
		             	endRow =10;// 其他页数值
		             	
		             	// Snapshots the confirmed flags so that a later outside-tap cancel can
		             	// restore them.
		             	sftj3 =sftj;
		             	sfhx3 =sfhx;
		            	dwmc = et_dwmc.getText().toString();//单位名称
		            	start=startriqi.getText().toString();//开始日期
		            	end=endriqi.getText().toString();//结束日期
		            	
		            	 // Starts from row 1 again, so the new result replaces the list rather
		            	 // than being appended to it.
		            	 new MyTask2().execute(userName,qxCode,xzCode,dwmc);

		            }
		        });
		     
		     //点击弹框外空白区域：关闭并还原筛选条件
		     view.setOnClickListener(new OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                    // Closes without fetching: flags go back to the last confirmed snapshot
	                    // and name and dates are cleared, so the list keeps its current rows until
	                    // the next onResume or load-more picks up these values.
	                    p.dismiss();
	                    
	                    sftj = sftj3;
	                    sfhx = sfhx3;
	                    dwmc="";
	           		 	start="";
	           		 	end="";
	                }
	            });
		   p.setContentView(contentView);
		   //设置弹框的宽高
		   p.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		   p.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		   // Fully transparent background, so only the popup layout itself is visible.
		   ColorDrawable dw = new ColorDrawable(0x00);
		   p.setBackgroundDrawable(dw);
		   // Focusable so the popup's text fields can take keyboard input.
		   p.setFocusable(true);
		   p.setOutsideTouchable(false);
		   p.showAsDropDown(line);
	
		   p.update();
	    }
	   
	    
	    // 从网络加载
		class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {

			@Override
			protected void onPostExecute(List<HashMap<String, String>> result) {
				super.onPostExecute(result);
				// The field now refers to the result, so load-more appends to this object and the
				// click handler indexes into it.
				list = result;
				// Both branches hand the result to the adapter, so an empty or failed fetch still
				// clears the old rows from the screen; only the warning differs.
				if (list == null || list.size() <= 0) {
					adapter.changeData(list);
					adapter.notifyDataSetChanged();
					IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
				} else {
					adapter.changeData(list);
					adapter.notifyDataSetChanged();
				}

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected List<HashMap<String, String>> doInBackground(
					String... params) {

				String userName = params[0];
				String qx =  params[1];
				String xz =  params[2];
				String dw = params[3];
				
				//开启网络后台线程加载数据
				List<HashMap<String, String>> list01 = Accident_Letters_WebService.getAccident(
						userName,qx,xz,dw,
						url,
						startRow, 
						endRow, 
						sftj,sfhx, start,end,ssqy);
				
					//更新界面 由onPostExecute(result)来更新
				return list01;
		  }
   
		}//内部类结束

		//下拉列表点击事件
		class SpinnerSelectedListener implements OnItemSelectedListener
		{
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// One listener class serves both spinners and tells them apart by identity;
				// picking in sp1 sets the district and reloads sp2, picking in sp2 sets the town
				// code.
				if (arg0 == sp1) {
					if (areaId.length() == 4)//市级,能查询所有类型
					{
						// Positions above 1 are districts: position 2 maps to list1 index 0; sp2
						// then gets a "乡镇" placeholder at 0, so town position n maps to list4
						// index n-1.
						if (arg2 > 1)
						{
							ssqy = "";
							qxCode = list1.get(arg2 - 2).get("ssqxCode");
							qxName = list1.get(arg2 - 2).get("ssqx");
							
							list4 = WsGetSsxzInfo.getSsxzInfo(qxCode,url);
							
							if (list4 != null && list4.size() > 0) {
								String s1[] = new String[list4.size() + 1];
								s1[0] = "乡镇";
								for (int i = 0; i < list4.size(); i++) {
									s1[i + 1] = list4.get(i).get("ssxz").trim();
								}
								adapter4 = new ArrayAdapter<String>(
										getActivity(),
										R.layout.simple_spinner_item, s1);
								adapter4
										.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								sp2.setAdapter(adapter4);
								sp2.setOnItemSelectedListener(new SpinnerSelectedListener());
								sp2.setVisibility(View.VISIBLE);
							} else {
								// When no towns come back, sp2 keeps its previous adapter and
								// visibility.
								return;
							}
						}
						else if (arg2 == 1) {
							// "市属" clears the district and town and sets ssqy to "1"; position 0
							// ("全部区县") clears the same fields but sets ssqy back to empty.
							qxCode = "";
							qxName = "";
							xzCode = "";
							xzName = "";
							ssqy = "1";

							sp2.setVisibility(View.GONE);
						}
						else if (arg2 == 0) {
							qxCode = "";
							qxName = "";
							xzCode = "";
							xzName = "";
							ssqy = "";
							
							sp2.setVisibility(View.GONE);
						}
					}
					else if (areaId.length() == 6)//区县级
					{
						// Only position 0 exists here, so the district is always list1's first
						// row.
						qxCode = list1.get(arg2).get("ssqxCode");
						qxName = list1.get(arg2).get("ssqx");
						list4 = WsGetSsxzInfo.getSsxzInfo(qxCode,url);
						if (list4 != null && list4.size() > 0) {
							String s1[] = new String[list4.size() + 1];
							s1[0] = "乡镇";
							for (int i = 0; i < list4.size(); i++) {
								s1[i + 1] = list4.get(i).get("ssxz").trim();
							}
							adapter4 = new ArrayAdapter<String>(
									getActivity(),
									R.layout.simple_spinner_item, s1);
							adapter4
									.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							
							sp2.setAdapter(adapter4);
							sp2.setOnItemSelectedListener(new SpinnerSelectedListener());
							sp2.setVisibility(View.VISIBLE);
						} else {
							return;
						}
					}
					else if (areaId.length() == 8)//乡镇级
					{
						qxCode = list1.get(arg2).get("ssqxCode");
						qxName = list1.get(arg2).get("ssqx");
						// Town-level users query towns by their full areaId rather than qxCode,
						// and no placeholder is added, so sp2 position n is list4 index n.
						list4 = WsGetSsxzInfo.getSsxzInfo(areaId,url);
						if (list4 != null && list4.size() > 0) {
							String s1[] = new String[list4.size()];
							for (int i = 0; i < list4.size(); i++) {
								s1[i] = list4.get(i).get("ssxz").trim();
							}
							adapter4 = new ArrayAdapter<String>(
									getActivity(),
									R.layout.simple_spinner_item, s1);
							adapter4
									.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp2.setAdapter(adapter4);
							sp2.setOnItemSelectedListener(new SpinnerSelectedListener());
							sp2.setVisibility(View.VISIBLE);
						} else {
							return;
						}
					}
				} else if (arg0 == sp2) {

					if (areaId.length() == 4)//市级,能查询所有类型
					{
						// With a district chosen, position 0 is the placeholder and clears the
						// town; position n picks list4 index n-1.
						if (qxCode != "") {
							if (arg2 > 0) {
								xzCode = list4.get(arg2 - 1).get("ssxzCode");
								xzName = list4.get(arg2 - 1).get("ssxz");
							} else {
									xzCode = "";// 乡镇Code
									xzName = "";
							}
						} else {
								xzCode = "";
								xzName = "";
						}
					}
					else if (areaId.length() == 6)//区县级
					{
						if (qxCode != "") {
							if (arg2 > 0) {
								xzCode = list4.get(arg2 - 1).get("ssxzCode");
								xzName = list4.get(arg2 - 1).get("ssxz");
							} else {
									xzCode = "";// 乡镇Code
									xzName = "";
							}
						} else {
								xzCode = "";
								xzName = "";
						}
					}
					else if (areaId.length() == 8)//乡镇级
					{
						// No placeholder at town level, so the position is used directly as the
						// list4 index.
						if (qxCode != "") {
								xzCode = list4.get(arg2).get("ssxzCode");
								xzName = list4.get(arg2).get("ssxz");
						} else {
								xzCode = "";
								xzName = "";
						}
					}

				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		}
}
