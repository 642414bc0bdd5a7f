/*
 * Shows a paged list of emergencyrescue rows, seven per page, with a name search and a detail
 * popup. setupView loads the first page on an AsyncTask. pre, next and the search button rebuild a
 * SQL fragment from index, view_count and mark, then run a new MyTask2. Each MyTask2 result
 * replaces list, refreshes the adapter and calls checkView to set the paging buttons. Tapping a
 * row fetches that row's details by cid and shows them in a PopupWindow. index, mark, content and
 * list are shared by all these paths, so a page change always reuses the last search mode and
 * text.
 */
package com.veltavio.lygsafe.colsup.dangerProducts;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.CheckNet;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.TipsTool;
import com.veltavio.lygsafe.colsup.dao.Danger_Product_Adapter;
import com.veltavio.lygsafe.colsup.dao.Danger_Product_Content_Service;
import com.veltavio.lygsafe.colsup.dao.Danger_Product_Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Danger_Product_Fragment extends Fragment {

	/**
	 * Zero-based page number; the page label always shows index+1.
	 */
	private int index = 0;
	private int view_count = 7;			//设置每次加载的条数
	private Handler handler;
	private String url;
	private ListView listView;
	private TextView txt_pre;
	private TextView txt_current;
	private TextView txt_next;
	private String sql;
	private TipsTool tipsTool;
	private ImageButton img_btn_search_danger_product;
	/**
	 * Only used for the first load, since an AsyncTask instance can execute once; every later load
	 * creates a new MyTask2.
	 */
	private MyTask2 task;
	private EditText ed_productName;
	private String content;
	private int mark=1;		//查询状态(1表示emergencyrescue全表，2表示按名称查询)
	private Danger_Product_Adapter adapter;
	private List<HashMap<String,String>> list;
	private PopupWindow popupWindow;
	/**
	 * Holds the fragment layout at first, but showWindow reassigns it to the popup's content view.
	 */
	private View view;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
 		
 		view=inflater.inflate(R.layout.danger_product, container,false);
   		setupView(); 
 		addListener();
    	return view;
	}

	private void setupView() {
		url=getResources().getString(R.string.url);
		tipsTool=new TipsTool(getActivity());
		task=new MyTask2();
		handler=new Handler();
		listView=(ListView)view.findViewById(R.id.danger_product_list);
		txt_pre=(TextView)view.findViewById(R.id.txt_pre);
		txt_current=(TextView)view.findViewById(R.id.txt_current);
		txt_next=(TextView)view.findViewById(R.id.txt_next);
 		img_btn_search_danger_product=(ImageButton)view.findViewById(R.id.img_btn_search_danger_product);
		ed_productName=(EditText)view.findViewById(R.id.ed_productName);
		list=new ArrayList<HashMap<String,String>>();
		sql=getSql();
		adapter=new Danger_Product_Adapter(getActivity(),list,listView);
		listView.setAdapter(adapter);
		// When connected, a progress tip shows until onPostExecute calls tipsTool.cancle.
		// Otherwise a dialog either opens the wireless settings or finishes the host activity.
		if(CheckNet.isConnect(getActivity())){
			tipsTool.tips();
			task.execute(sql);
		}else{
			
			new AlertDialog.Builder(getActivity())
			.setTitle("网络异常")
			.setMessage("网络连接失败,请确认网络连接")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which){
		            getActivity().startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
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
		txt_current.setText(String.valueOf(index+1));
	}
 
 	private void addListener() {
  			txt_pre.setOnClickListener(new View.OnClickListener() {
 				@Override
				public void onClick(View v) {
 					// The button is disabled before the delayed load so repeated taps cannot queue
 					// extra page changes; checkView enables it again once the new rows arrive.
 					txt_pre.setEnabled(false);
 					pre();
 				}
			});
   			txt_next.setOnClickListener(new View.OnClickListener(){
 				@Override
				public void onClick(View v) {
 					txt_next.setEnabled(false);
 					next();
 				}
 			});
  			img_btn_search_danger_product.setOnClickListener(new View.OnClickListener(){
 				@Override
				public void onClick(View v) {
 					// A new search always starts again from the first page.
 					index=0;
 					// 转义单引号，防止拼接到sql中的输入破坏语句
 					content=ed_productName.getText().toString().replace("'", "''");
 					// Empty text means mark 1, the whole table; any text means mark 2, a name LIKE
 					// filter. The escaped content is kept so pre and next page through the same
 					// search.
 					if(content.length()<=0){
 						sql="(select ROW_NUMBER() over(order by cnnum asc) as number,cid,name from emergencyrescue )b where number between "+(index*view_count+1)+" and "+(index*view_count+view_count);
 						mark=1;
 					}else{
 						sql="(select ROW_NUMBER() over(order by cnnum asc) as number,name,cid from emergencyrescue where name like '%"+content+"%')b where number between "+(index*view_count+1)+" and "+(index*view_count+view_count);
 						mark=2;
 					}
 					new MyTask2().execute(sql);
   					txt_current.setText(String.valueOf(index+1));
   					// At this point the task has not finished, so this uses the previous list;
   					// onPostExecute runs checkView again with the new rows.
   					checkView();
 				}
 			});
  			listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
 				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
  			  		System.out.println("XXXX"+list.get(arg2).get("productCid"));
  					// Cleared so showWindow builds a fresh popup for the tapped row instead of
  					// reusing the last one.
  					popupWindow=null;
 					showWindow(arg1,list.get(arg2).get("productCid"));
 					
  				}
  	   		});
   	}
 	
	/**
	 * Numbers the rows by cnnum ascending and keeps numbers index*view_count+1 to
	 * index*view_count+view_count. For example, index 2 gives rows 15 to 21. The string opens with
	 * a parenthesis and ends with the alias b, so it is a derived-table fragment, not a full
	 * statement.
	 */
	public String getSql() {
		//拼接sql语句
		String currentSql="(select ROW_NUMBER() over(order by cnnum asc) as number,name,cid from emergencyrescue)b where number between "+(index*view_count+1)+" and "+(index*view_count+view_count);
		return currentSql;
	} 
	public void pre() {
 		// There is no lower bound here; checkView disables txt_pre at index 0, which keeps index
 		// from going below zero.
 		index--;
   		txt_current.setText(String.valueOf(index+1));
		// The label changes at once, but the query starts two seconds later on the UI thread,
		// where a new AsyncTask is created.
		handler.postDelayed(new Runnable(){
			public void run(){
				if(mark==1){
					sql=getSql();
				}else{
					sql="(select ROW_NUMBER() over(order by cnnum asc) as number,name,cid from emergencyrescue where name like '%"+content+"%')b where number between "+(index*view_count+1)+" and "+(index*view_count+view_count);
 				}
  				new MyTask2().execute(sql);
			}
		},2000);
	}
	
	/**
	 * There is no upper bound here; checkView disables txt_next when a page comes back with fewer
	 * than view_count rows, which counts as the last page.
	 */
	public void next() {
		index++;
   		txt_current.setText(String.valueOf(index+1));
  		handler.postDelayed(new Runnable(){
			public void run(){
				if(mark==1){
					sql=getSql();
				}else{
					sql="(select ROW_NUMBER() over(order by cnnum asc) as number,name,cid from emergencyrescue where name like '%"+content+"%')b where number between "+(index*view_count+1)+" and "+(index*view_count+view_count);
 				}
  				new MyTask2().execute(sql);
  				
 			}
		},2000);	
	}
 
 	@SuppressWarnings("deprecation")
	public void checkView() {
  		if(index<=0){
 			
			txt_pre.setEnabled(false);
			txt_pre.setTextColor(0xFF000000);
			if(list.size()<view_count){
		 		txt_next.setEnabled(false);
		 		txt_next.setTextColor(0xFF000000);
			}else{
				txt_next.setEnabled(true);
				txt_next.setTextColor(0xFF66D6FF);
 			}
 		}else{
 			if(list.size()<view_count){
 				txt_pre.setEnabled(true);
 				txt_pre.setTextColor(0xFF66D6FF);
 				txt_next.setEnabled(false);
 				txt_next.setTextColor(0xFF000000);
 			}else{
 				txt_pre.setEnabled(true);
 				txt_pre.setTextColor(0xFF66D6FF);
 				txt_next.setEnabled(true);
 				txt_next.setTextColor(0xFF66D6FF);

 			}
 		}
  		
	}
 	
	/**
	 * doInBackground fetches the rows for the SQL fragment passed as the first parameter;
	 * onPostExecute applies them on the UI thread.
	 */
	class MyTask2 extends AsyncTask<String,Double,List<HashMap<String,String>>>{
  		@Override
	    protected void onPostExecute(List<HashMap<String,String>> result) {
	        super.onPostExecute(result);
	        // The field is replaced, so item clicks index into the rows now displayed.
	        list=result;
	        adapter.changeData(result);
	        adapter.notifyDataSetChanged();
	        tipsTool.cancle();
	        checkView();
	    }
	    @Override    
	    protected void onPreExecute() {
	        super.onPreExecute();
	    }
 	    @Override
		protected List<HashMap<String,String>> doInBackground(String... params) {
	    	String sql01=params[0];
  	    	List<HashMap<String,String>> list02 = Danger_Product_Service.getDangerProducts(sql01,url);
   	    	return list02;
	    }
	    
	   
	}
	@SuppressWarnings("deprecation")
	private void showWindow(View parent,String productCid) {
		WindowManager wManager= (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
		// Y is the display width; H is four fifths of the height using integer division, so a 1920
		// height gives 1920/5*4 = 384*4 = 1536.
		int Y=wManager.getDefaultDisplay().getWidth();
		int H=wManager.getDefaultDisplay().getHeight()/5*4;
		if(popupWindow==null){
			LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view =inflater.inflate(R.layout.danger_product_content, null);
			popupWindow=new PopupWindow(view,Y,H);
			TextView txt_danger_productName=(TextView)view.findViewById(R.id.txt_danger_productName);
			TextView txt_danger_productNumber=(TextView)view.findViewById(R.id.txt_danger_productNumber);
			TextView txt_danger_productCharacter=(TextView)view.findViewById(R.id.txt_danger_productCharacter);
			TextView txt_danger_productType=(TextView)view.findViewById(R.id.txt_danger_productType);
			TextView txt_danger_productPhysical=(TextView)view.findViewById(R.id.txt_danger_productPhysical);
			TextView txt_danger_productHarm=(TextView)view.findViewById(R.id.txt_danger_productHarm);
			TextView txt_danger_productHandle=(TextView)view.findViewById(R.id.txt_danger_productHandle);
			TextView txt_danger_distance=(TextView)view.findViewById(R.id.txt_danger_distance);
			TextView txt_danger_fireHandle=(TextView)view.findViewById(R.id.txt_danger_fireHandle);
			TextView txt_danger_firtAid=(TextView)view.findViewById(R.id.txt_danger_firtAid);
			// The detail query runs on the calling thread and selects rows whose cid equals the
			// tapped row's productCid; only the first row fills the views.
			List<HashMap<String,String>> list=Danger_Product_Content_Service.getDangerProduct(" emergencyrescue where cid='"+productCid+"'",url);
			System.out.println("list"+list);
			// On a null or empty result a warning shows and the method returns before the popup is
			// displayed.
			if(list==null||list.isEmpty()){
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络状况异常");
				return;
			}
			txt_danger_productName.setText(list.get(0).get("productName"));
			txt_danger_productNumber.setText(list.get(0).get("productNumber"));
			txt_danger_productCharacter.setText(list.get(0).get("productCharacter"));
			txt_danger_productType.setText(list.get(0).get("productType"));
			txt_danger_productPhysical.setText(list.get(0).get("productPhysical"));
			txt_danger_productHarm.setText(list.get(0).get("productHarm"));
			txt_danger_productHandle.setText(list.get(0).get("productHandle"));
			txt_danger_distance.setText(list.get(0).get("productDistance"));
			txt_danger_fireHandle.setText(list.get(0).get("productFireHandle"));
			txt_danger_firtAid.setText(list.get(0).get("productFirstAid"));
 		}
		// Focusable and outside-touchable together with a background drawable let the popup close
		// on an outside touch. It is then placed 150 pixels down from the window's top-left
		// corner.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 150);
	}
}
