/*
 * Shows one inspection record and its linked hazard-handling row, both loaded by a SQL query sent
 * to a web service, and lets the user record a re-check with a department, date, person, opinion
 * and one photo. onCreate runs setUpView first, which reads the logged-in user from the "xj_user"
 * preferences and the "checkId" extra, fills the views, and derives the photo file name. The
 * camera writes to imageFilePath. onActivityResult then shrinks that file in place. Both save
 * buttons accept the photo only when it is between 1 and 100 KB, send a SQL string through
 * Xj_WebServiceUpData, and then call uploadPic. Leaving by the title-bar button, the back key or
 * exit() always opens Xj_Manager_InfoActivity with target "checkReform".
 */
package com.veltavio.lygsafe.universal.xunjian.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.Tools;
import com.veltavio.lygsafe.universal.xunjian.dao.Base64Encoder;
import com.veltavio.lygsafe.universal.xunjian.view.ImagesInnerGridViewf;
import com.veltavio.lygsafe.universal.xunjian.ws.WebServiceZfjcUplod;
import com.veltavio.lygsafe.universal.xunjian.ws.Xj_CheckReformDetailInfoWebService;
import com.veltavio.lygsafe.universal.xunjian.ws.Xj_WebServiceUpData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Fields filled in setUpView (list, trouble_id, reCheckNum, checkNum, name, imageFilePath) are the
 * shared state read later by every click handler and by the photo methods.
 */
public class Xj_Check_Reform_FcActivity extends Activity {

	private TextView txt_title;
	private ImageButton left_btn;
	private TextView tv_xj_area,txt_xj_position,txt_xj_child,txt_xj_man,txt_xj_time,txt_xj_content;//巡检记录详情
	private TextView xj_trouble_level,xj_order_man,xj_order_dept,xj_reform_order_time,xj_reform_deadline;//隐患详情
	private TextView xj_reform_dept,xj_reform_man,xj_reform_content;//隐患详情
	private TextView xj_report_man,xj_report_time,xj_reform_money,xj_reform_condition;//隐患详情
	private EditText xj_reCheck_dept,xj_reCheck_time,xj_reCheck_man,xj_recheck_advice;//隐患详情
	private GridView xj_photo_grid;
	private ImageView img_select_data;
	private Button btn_reform_photo,btn_save_reform,btn_no_save_reform;
	private SharedPreferences  sp;
	/**
	 * url comes from the xjurl string resource, checkId is the InspectionLogs id from the
	 * launching intent, reCheckNum is the server's count of existing TroubleChecks rows, and
	 * trouble_id is the TroubleHandles id.
	 */
	private String userName,userDept,userComID,url,checkId,reCheckNum,trouble_id;
	private List<HashMap<String, String>> list;
	/**
	 * Number of this re-check round, one more than the existing count; it feeds both the photo
	 * file name and the inserted check_number.
	 */
	int checkNum;
	String mDate;
	
	 /**
     *拍照摄像
     */
	public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().toString();
	/**
	 * Used only as the disc-cache directory handed to the ImageLoader configuration.
	 */
	public static final String IMAGES_FOLDER = SDCARD_PATH + File.separator+"demo"+ File.separator+"images"+File.separator;
	/**
	 * Static, so it is shared by every instance of this activity; initImageLoader replaces it on
	 * each call.
	 */
	public static DisplayImageOptions mNormalImageOptions;
	String imageFilePath;
	Uri imageFileUri;
	/**
	 * Photo file name under /nfc/ on external storage. It stays "no.jpeg" unless setUpView finds a
	 * record, and all photo paths in this class are built from it.
	 */
	String name="no.jpeg";

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xj_check_reform_fc);
		// 查找、初始化控件
		setUpView();
		// 给控件添加监听事件
		addListener();

	}
	/**
	 * Binds every view, checks the user and record preconditions, runs the detail query, and
	 * copies the first result row into the views and the photo-naming fields.
	 */
	private void setUpView() 
	{
		url=getResources().getString(R.string.xjurl);
		txt_title = (TextView) this.findViewById(R.id.common_title);
		txt_title.setText("隐患报告");
		left_btn = (ImageButton) this.findViewById(R.id.left_btn);
		
		tv_xj_area = (TextView) this.findViewById(R.id.tv_xj_area);
		txt_xj_position = (TextView) this.findViewById(R.id.txt_xj_position);
		txt_xj_child = (TextView) this.findViewById(R.id.txt_xj_child);
		txt_xj_man = (TextView) this.findViewById(R.id.txt_xj_man);
		txt_xj_time = (TextView) this.findViewById(R.id.txt_xj_time);
		txt_xj_content = (TextView) this.findViewById(R.id.txt_xj_content);
	
		xj_trouble_level = (TextView) this.findViewById(R.id.xj_trouble_level);
		xj_order_man = (TextView) this.findViewById(R.id.xj_order_man);
		xj_order_dept = (TextView) this.findViewById(R.id.xj_order_dept);
		xj_reform_order_time = (TextView) this.findViewById(R.id.xj_reform_order_time);
		xj_reform_dept = (TextView) this.findViewById(R.id.xj_reform_dept);
		xj_reform_man = (TextView) this.findViewById(R.id.xj_reform_man);
		xj_reform_deadline = (TextView) this.findViewById(R.id.xj_reform_deadline);
		xj_reform_content = (TextView) this.findViewById(R.id.xj_reform_content);
		xj_report_man = (TextView) this.findViewById(R.id.xj_report_man);
		xj_report_time = (TextView) this.findViewById(R.id.xj_report_time);
		xj_reform_money = (TextView) this.findViewById(R.id.xj_reform_money);
		xj_reform_condition = (TextView) this.findViewById(R.id.xj_reform_condition);
		
		xj_reCheck_dept = (EditText) this.findViewById(R.id.xj_reCheck_dept);
		xj_reCheck_time = (EditText) this.findViewById(R.id.xj_reCheck_time);
		img_select_data=(ImageView) this.findViewById(R.id.img_select_data);
		xj_reCheck_man = (EditText) this.findViewById(R.id.xj_reCheck_man);
		xj_recheck_advice = (EditText) this.findViewById(R.id.xj_recheck_advice);
		
		btn_reform_photo =(Button)this.findViewById(R.id.btn_reform_photo);
		btn_save_reform=(Button) this.findViewById(R.id.btn_save_reform);
		btn_no_save_reform = (Button) this.findViewById(R.id.btn_no_save_reform);
		
		sp=getSharedPreferences("xj_user", Context.MODE_PRIVATE);
		userName=sp.getString("xj_name", null);
		userDept=sp.getString("xj_userdept",null);
		userComID=sp.getString("xj_comID", null);
		// All three user values must be non-empty; if any is missing, exit() sends the user back
		// to the manager screen.
		if(userName==null||userName.equals("")||userDept==null||userDept.equals("")||userComID==null||userComID.equals(""))
		{
			Toast.makeText(this, "用户不存在！", 1000).show();
			exit();
		}
		 checkId =this.getIntent().getStringExtra("checkId");
		// Returns right after exit() so that no query is built from an empty id.
		if(checkId==null||checkId.equals(""))
		{
			Toast.makeText(this, "无该隐患！", 1000).show();
			exit();
			return;
		}
		if (url == null || url.equals(""))
		{
			Toast.makeText(this, "无法连接服务器！", 1000).show();
			exit();		
		}
		System.out.println("");
		// Joins InspectionLogs (a) to TroubleHandles (b) through InspectionLogID. The subquery
		// counts the TroubleChecks rows for this handle and returns the count as reCheckNum.
		// checkId passes through sqlText, so a quote in it is doubled instead of ending the
		// literal. Only row 0 of the result is ever read.
		list = Xj_CheckReformDetailInfoWebService.getChckInfo("  select a.area,a.positionName,a.childStatus,a.childImage,a.checkPositionTime,a.positionChild,a.userName," +
				"(select count(TroubleHandleID) from TroubleChecks where TroubleHandleID=b.id) as reCheckNum," +
				"b.id as trouble_id,b.infromPeople,b.handle_people,b.handleTime,b.infromDepartment,b.infromTime,b.infrom_message,b.handle_department,b.yhjb,b.report_man,b.zgzj,b.handle_result,b.finish_time"+
			" from InspectionLogs a join TroubleHandles b on a.id=b.InspectionLogID where a.id='"+sqlText(checkId)+"'",url);
		// A null or empty result leaves trouble_id null and hides the save button; both the
		// remaining handlers and the photo button then stop at their trouble_id checks.
		if(list!=null&&list.size()>=1)
		{
			tv_xj_area.setText(list.get(0).get("area"));
			txt_xj_position.setText(list.get(0).get("positionName"));
			txt_xj_child.setText(list.get(0).get("positionChild"));
			txt_xj_man.setText(list.get(0).get("userName"));
			txt_xj_time.setText(list.get(0).get("checkPositionTime"));
			txt_xj_content.setText(list.get(0).get("childStatus"));
	
			xj_order_man.setText(list.get(0).get("infromPeople"));
			xj_order_dept.setText(list.get(0).get("infromDepartment"));
			
			// Configures the global ImageLoader singleton before the grid gets its adapter.
			initImageLoader(this);	
			xj_photo_grid=(GridView) this.findViewById(R.id.xj_photo_grid);
			String imgUrl=getResources().getString(R.string.imgUrl);
			List<String> datas=new ArrayList<String>();
			// The grid holds exactly one URL: the imgUrl resource prefix followed by the record's
			// childImage value.
			datas.add(imgUrl+list.get(0).get("childImage"));
		    xj_photo_grid.setAdapter(new ImagesInnerGridViewf(datas, this));
			
		  
			xj_trouble_level.setText(list.get(0).get("trouble_level"));
			xj_reform_dept.setText(list.get(0).get("handle_department"));
			xj_reform_man.setText(list.get(0).get("handle_people"));
			System.out.println(">>>>"+list.get(0).get("infromTime"));
			xj_reform_order_time.setText(list.get(0).get("infromTime"));
			xj_reform_deadline.setText(list.get(0).get("handleTime"));
			xj_reform_content.setText(list.get(0).get("infrom_message"));
			xj_report_man.setText(list.get(0).get("report_man"));
			xj_report_time.setText(list.get(0).get("report_time"));
			xj_reform_money.setText(list.get(0).get("reform_money"));
			xj_reform_condition.setText(list.get(0).get("handle_result"));
			
			reCheckNum =list.get(0).get("reCheckNum");
			trouble_id =list.get(0).get("trouble_id");
			// A missing count gives 0. Otherwise the count plus one is used: "2" gives 3. A
			// non-numeric count makes Integer.parseInt throw NumberFormatException here.
			checkNum=reCheckNum==null?0:Integer.parseInt(reCheckNum)+1;
			// String concatenation, not addition: trouble_id "12" with checkNum 3 gives
			// "123.jpeg", so each re-check round gets its own photo file.
			name=trouble_id+checkNum+".jpeg";
			// Same directory and name that the save handlers, saveImg and uploadPic rebuild, so
			// all of them touch the one file the camera writes.
			imageFilePath=Environment.getExternalStorageDirectory()+"/nfc/"+name;
			
				
		}
		else
		{
			Toast.makeText(this, "无巡检内容！", 1000).show();
			btn_save_reform.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Wires the two save buttons, the camera button, the date picker icon and the title-bar back
	 * button. All of them depend on the fields that setUpView has already set.
	 */
	private void addListener() 
	{
		
	
		// 保存复查
		btn_save_reform.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
			    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	            sdf.format(new Date());
	            String reCheck_dept = xj_reCheck_dept.getText().toString();
	            String reCheck_time = xj_reCheck_time.getText().toString();
	            String reCheck_man = xj_reCheck_man.getText().toString();
	            String recheck_advice = xj_recheck_advice.getText().toString();
	            // Checks run in a fixed order (record, department, time, person, opinion). The
	            // first empty value shows its own prompt and ends the click without contacting the
	            // server.
	            if(trouble_id==null||trouble_id.equals(""))
	            {
	            	Toast.makeText(Xj_Check_Reform_FcActivity.this, "无该整改！", 1000).show();
	            	return;
	            }
	            if(reCheck_dept==null||reCheck_dept.equals(""))
	            {
	            	Toast.makeText(Xj_Check_Reform_FcActivity.this, "请输入复查部门！", 1000).show();
	            	return;
	            }
	            if(reCheck_time==null||reCheck_time.equals(""))
	            {
	            	Toast.makeText(Xj_Check_Reform_FcActivity.this, "请选择复查时间！", 1000).show();
	            	return;
	            }
	            if(reCheck_man==null||reCheck_man.equals(""))
	            {
	            	Toast.makeText(Xj_Check_Reform_FcActivity.this, "请输入复查人！", 1000).show();
	            	return;
	            }
	            if(recheck_advice==null||recheck_advice.equals(""))
	            {
	            	Toast.makeText(Xj_Check_Reform_FcActivity.this, "请输入复查意见！", 1000).show();
	            	return;
	            }
	            try 
	            {
	            	// Photo gate: the file must exist and its size in whole KB (integer division)
	            	// must be 1 to 100. For example, 512 bytes gives 0 and 150,000 bytes gives
	            	// 146; both cases delete the file, so a new photo must be taken.
	            	File dir = new File(Environment.getExternalStorageDirectory()+"/nfc/");  
		            if (!dir.exists()) 
		            {
		                dir.mkdirs();
		            }
	            	File file=new File(Environment.getExternalStorageDirectory()+"/nfc/"+name);
	            	if(!file.exists())
	            	{
	            		Toast.makeText(Xj_Check_Reform_FcActivity.this, "未拍照取证！", 1000).show();
	            		return;
	            	}
	            	FileInputStream fis=new FileInputStream(file);
		            int fileSzie;
		            // For a local file, available() reports the remaining byte count. The finally
		            // block closes the stream even if that call throws.
		            try { fileSzie=fis.available()/1024; } finally { fis.close(); }
		            if(fileSzie<=0||fileSzie>100)
		            {
		            	file.delete();
		            	Toast.makeText(Xj_Check_Reform_FcActivity.this, "未拍照取证！", 1000).show();
		            	return;
		            }
				} 
	            catch (FileNotFoundException e) 
	            {
					e.printStackTrace();
					Toast.makeText(Xj_Check_Reform_FcActivity.this, "读取照片出错！", 1000).show();
					return;
				} 
	            catch (IOException e) 
				{
					e.printStackTrace();
					Toast.makeText(Xj_Check_Reform_FcActivity.this, "读取照片出错！", 1000).show();
					return;
				}
	            int num=0 ;
				//2. 复查数据
                StringBuilder zgSB = new StringBuilder();
                // Sends two statements in one batch. The first fills the check columns of the
                // TroubleHandles row and sets over_time from the database clock, using CONVERT
                // style 20, which gives yyyy-mm-dd hh:mi:ss. The second sets the InspectionLogs
                // status to '4'. Every user value goes through sqlText.
                zgSB.append("update TroubleHandles set check_people='").append(sqlText(reCheck_man)).append("',check_time='").append(sqlText(reCheck_time)).append("'")
                .append(",over_time=CONVERT(varchar(100),GETDATE(),20)").append(",check_result='").append(sqlText(recheck_advice)).append("',check_department='").append(sqlText(reCheck_dept)).append("' where id='")
		    				.append(sqlText(trouble_id)).append("'");
		   	    // The leading space separates this statement from the closing quote of the
		   	    // previous one.
		   	    zgSB.append(" update InspectionLogs set handleStatus='4' where id='"+ sqlText(checkId) +"' ");
				try {
					// The service reply must parse as an integer. A null or non-numeric reply
					// throws NumberFormatException, which the catch below reports as a failed
					// save. Only a count above zero counts as success.
					num = Integer.parseInt(Xj_WebServiceUpData.upLoadData(zgSB.toString(), url));
				   	// 再次巡检数据上传
				   	if(num>0)
				   	{
				   		btn_save_reform.setVisibility(View.GONE);
						// finish() only schedules the activity to close, so the rest of this
						// handler, including the upload and the toast, still runs. The toast
						// appears only when uploadPic returns true.
						finish();
						if(uploadPic())
						{
							Toast.makeText(Xj_Check_Reform_FcActivity.this, "保存成功！", 1000).show();
						}
				   		
				    }
				   	else {
						Toast.makeText(Xj_Check_Reform_FcActivity.this, "保存失败，请重新保存！", 1000).show();
						return;
					}
				} 
				catch (NumberFormatException e)
				{
					e.printStackTrace();
					Toast.makeText(Xj_Check_Reform_FcActivity.this, "保存失败，请重新保存！", 1000).show();
				}
				
				
			}

			
		});
		// Second save path. It inserts a new TroubleChecks row instead of updating TroubleHandles,
		// and it does not touch the InspectionLogs status or close the screen.
		btn_no_save_reform.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				
		    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String mDate=sdf.format(new Date());
            // These locals shadow the fields. trouble_id is read again from row 0, and checkNum is
            // recomputed with the same rule as setUpView, so both match the values used in the
            // photo name.
            String trouble_id=list.size()>=1?list.get(0).get("trouble_id"):null;
            int checkNum=reCheckNum==null?0:Integer.parseInt(reCheckNum)+1; 
            String reCheck_dept = xj_reCheck_dept.getText().toString();
            String reCheck_time = xj_reCheck_time.getText().toString();
            String reCheck_man = xj_reCheck_man.getText().toString();
            String recheck_advice = xj_recheck_advice.getText().toString();
            if(trouble_id==null||trouble_id.equals(""))
            {
            	Toast.makeText(Xj_Check_Reform_FcActivity.this, "无该整改！", 1000).show();
            	return;
            }
            if(reCheck_dept==null||reCheck_dept.equals(""))
            {
            	Toast.makeText(Xj_Check_Reform_FcActivity.this, "请输入复查部门！", 1000).show();
            	return;
            }
            if(reCheck_time==null||reCheck_time.equals(""))
            {
            	Toast.makeText(Xj_Check_Reform_FcActivity.this, "请选择复查时间！", 1000).show();
            	return;
            }
            if(reCheck_man==null||reCheck_man.equals(""))
            {
            	Toast.makeText(Xj_Check_Reform_FcActivity.this, "请输入复查人！", 1000).show();
            	return;
            }
            if(recheck_advice==null||recheck_advice.equals(""))
            {
            	Toast.makeText(Xj_Check_Reform_FcActivity.this, "请输入复查意见！", 1000).show();
            	return;
            }
            try 
            {
            	File dir = new File(Environment.getExternalStorageDirectory()+"/nfc/");  
	            if (!dir.exists()) 
	            {
	                dir.mkdirs();
	            }
            	File file=new File(Environment.getExternalStorageDirectory()+"/nfc/"+name);
            	if(!file.exists())
            	{
            		Toast.makeText(Xj_Check_Reform_FcActivity.this, "未拍照取证！", 1000).show();
            		return;
            	}
            	FileInputStream fis=new FileInputStream(file);
	            int fileSzie;
	            try { fileSzie=fis.available()/1024; } finally { fis.close(); }
	            if(fileSzie<=0||fileSzie>100)
	            {
	            	file.delete();
	            	Toast.makeText(Xj_Check_Reform_FcActivity.this, "未拍照取证！", 1000).show();
	            	return;
	            }
			} 
            catch (FileNotFoundException e) 
            {
				e.printStackTrace();
				Toast.makeText(Xj_Check_Reform_FcActivity.this, "读取照片出错！", 1000).show();
				return;
			} 
            catch (IOException e) 
			{
				e.printStackTrace();
				Toast.makeText(Xj_Check_Reform_FcActivity.this, "读取照片出错！", 1000).show();
				return;
			}
		
		//2. 复查数据
		StringBuilder zgSB = new StringBuilder();
		// Column order and value order must match. over_time here is the device time in mDate,
		// check_number is the round number, and every value is sent as a quoted literal.
		zgSB.append("insert into TroubleChecks(check_people,check_time,check_result,check_department,over_time,check_number,TroubleHandleID) values(")
    	.append("'").append(sqlText(reCheck_man)).append("','").append(sqlText(reCheck_time)).append("','").append(sqlText(recheck_advice)).append("','")
    	.append(sqlText(reCheck_dept)).append("','").append(mDate).append("','").append(checkNum).append("','").append(sqlText(trouble_id)).append("') ");
		int num ;
		try {
			num = Integer.parseInt(Xj_WebServiceUpData.upLoadData(zgSB.toString(), url));
		   
		   	// 再次巡检数据上传
		   	if(num>0)
		   	{
		   		// A successful upload deletes the photo file. A second press after that stops at
		   		// the photo gate with the "no photo taken" prompt instead of inserting a duplicate
		   		// row.
		   		if(uploadPic())
		   		{
					Toast.makeText(Xj_Check_Reform_FcActivity.this, "保存成功！", 1000).show();
		   		}
		   		
		    }
		   	else {
				Toast.makeText(Xj_Check_Reform_FcActivity.this, "保存失败，请重新保存！", 1000).show();
				return;
			}
		} 
		catch (NumberFormatException e)
		{
			e.printStackTrace();
			Toast.makeText(Xj_Check_Reform_FcActivity.this, "保存失败，请重新保存！", 1000).show();
		}
		
		
	}

			
		});
		//拍照
		btn_reform_photo.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				// Photos are allowed only after a record supplied trouble_id, because the file
				// name is built from it.
				if(trouble_id!=null&&!trouble_id.equals("")&&checkNum>=0)
				{
					getPath();//拍照
				}
				else
				{
					Toast.makeText(Xj_Check_Reform_FcActivity.this, "复查无法拍照！", 1000).show();
				}
			}
		});
		
		img_select_data.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The dialog opens on today's date. The chosen date is written as yyyy-MM-dd with
				// zero padding, and the month is shifted by one because monthOfYear counts from 0.
				// For example, monthOfYear 1 and dayOfMonth 5 give "02" and "05".
				final Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(Xj_Check_Reform_FcActivity.this,
				new DatePickerDialog.OnDateSetListener()
				{
					@Override
					public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth)
					{
						cal.set(year, monthOfYear, dayOfMonth);
						String month;
						String data;
						if (monthOfYear+1 < 10)
							month = "0" + (monthOfYear + 1);
						else
							month = monthOfYear + 1 + "";
						if (dayOfMonth < 10)
							data = "0" + dayOfMonth;
						else
							data = dayOfMonth + "";
						xj_reCheck_time.setText(year +"-"+ month+"-"+data);
						xj_reCheck_time.setTextColor(Color.parseColor("#000000"));
					}
				}, year, month, day);
				dpd.show();
			}
		});
		
		// Leaves the screen by the same route as exit().
		left_btn.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(Xj_Check_Reform_FcActivity.this,Xj_Manager_InfoActivity.class);
				intent.putExtra("target", "checkReform");
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
				finish();
			}
		});
		
		
	}


	/** 
	 * 初始化Imageloader组件 
	 * @param context 
	 */  
	private void initImageLoader(Context context){  
	    // The memory cache gets one fifth of the maximum heap; a 64 MB heap gives about 12.8 MB.
	    // LruMemoryCache is used from API 9 onward, and LRULimitedMemoryCache is used below that.
	    MemoryCacheAware<String, Bitmap> memoryCache;  
	    int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 5);  
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {  
	        memoryCache = new LruMemoryCache(memoryCacheSize);  
	    } else {  
	        memoryCache = new LRULimitedMemoryCache(memoryCacheSize);  
	    }  
	  
	    // RGB_565 stores 2 bytes per pixel instead of 4. Images are cached both in memory and on
	    // disc.
	    mNormalImageOptions = new DisplayImageOptions.Builder()  
	            .bitmapConfig(Bitmap.Config.RGB_565)  
	            .cacheInMemory(true)  
	            .cacheOnDisc(true)  
	            .resetViewBeforeLoading(true)  
	            .build();  
	    // LIFO order loads the most recent requests first. Three worker threads run at two steps
	    // below normal priority, and each image is kept in memory at only one size.
	    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).  
	            defaultDisplayImageOptions(mNormalImageOptions).  
	            denyCacheImageMultipleSizesInMemory().  
	            discCache(new UnlimitedDiscCache(new File(IMAGES_FOLDER))).  
	            memoryCache(memoryCache).  
	            tasksProcessingOrder(QueueProcessingType.LIFO).  
	            threadPriority(Thread.NORM_PRIORITY-2).  
	            threadPoolSize(3).  
	            build();  
	    ImageLoader.getInstance().init(config);  
	}
	
	
	/**
	 * 拍照摄像方法区域
	 */
	private void getPath() 
	{
		// Requires mounted external storage. EXTRA_OUTPUT makes the camera write the full image
		// straight to imageFilePath, and request code 1 marks the call.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) 
		{
			File picFile = new File(Environment.getExternalStorageDirectory()
					+ "/nfc/");
			if (!picFile.exists()) 
			{
				picFile.mkdirs();
			}
			imageFileUri = Uri.fromFile(new File(imageFilePath));
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
			startActivityForResult(intent, 1);
		} 
		else 
		{
			IsEmptyTool.warnMessage(Xj_Check_Reform_FcActivity.this, "手机无SD卡无法存储图片！");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so any result that comes back as RESULT_OK triggers saveImg.
		if (resultCode == RESULT_OK) 
		{
			saveImg(Xj_Check_Reform_FcActivity.this);
		}
	}
	/**
	 * Starts at JPEG quality 100 and re-encodes while the output is over 100 KB. The first pass of
	 * the loop re-encodes at 100 before the quality drops by 10 on each later pass (90, 80, and so
	 * on).
	 */
	private ByteArrayOutputStream compressImage(Bitmap image) 
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		while ((baos.toByteArray().length) / 1024 > 100) 
		{
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;
		}
		return baos;

	}

	/**
	 * 压缩图片方法
	 * 
	 * @param srcPath
	 * @return
	 */
	private ByteArrayOutputStream getimage(String srcPath) 
	{
		// Two-pass decode. The first pass sets inJustDecodeBounds, so only the width and height
		// are read and no pixels are loaded. The second pass decodes with a sample size.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// 现在主流手机比较多是800*480分辨率，所以高和宽我们设置为
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// A 3264x2448 landscape photo gives be = (int)(3264/480) = 6. A 2448x3264 portrait photo
		// gives (int)(3264/800) = 4. A square image matches neither branch and keeps be = 1. The
		// decoder rounds inSampleSize down to a power of two, so 6 acts as 4.
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		System.out.println(">>>>>>" + srcPath);
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		Bitmap bitmap1 = BitmapFactory.decodeFile(srcPath, newOpts);
		return compressImage(bitmap1);
	}
	/**
	 * Overwrites the camera's file with the reduced bytes, because imageFilePath and /nfc/ plus
	 * name are the same path. The save buttons' size gate therefore sees the reduced file.
	 */
	public void saveImg(Context context) 
	{
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) 
		{
			ByteArrayOutputStream by = getimage(imageFilePath);
			System.out.println(">>>>>>" + imageFilePath);
			byte[] stream = by.toByteArray();
			Tools.writeToSdcard(stream, Environment
					.getExternalStorageDirectory()
					+ "/nfc/", name);
		} else {
			Toast.makeText(context, "手机无SD卡无法存储", 3000).show();
		}
	}

	/**
	 * Returns true only when the server replies with the exact string "true". The file is deleted
	 * in that case and also when its size is outside 1 to 100 KB. A missing file or any I/O
	 * exception returns false.
	 */
	private Boolean uploadPic() 
	{
		try 
		{
			File dir = new File(Environment.getExternalStorageDirectory()+"/nfc/");  
            if (!dir.exists()) 
            {
                dir.mkdirs();
            }
			File file=new File(Environment.getExternalStorageDirectory()+"/nfc/"+name);
			if(file.exists())
			{		            
				FileInputStream fis=new FileInputStream(file);
				int fileSzie;
				try { fileSzie=fis.available()/1024; } finally { fis.close(); }
				System.out.println("图片尺寸》》》"+fileSzie);
				if(fileSzie<=0||fileSzie>100)
				{
					file.delete();
					return false;
				}	
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int count = 0;
				FileInputStream in = new FileInputStream(file);
				try {
				// read returns -1 at end of stream, which ends the loop. The whole file is
				// collected in memory in 8 KB chunks before it is Base64 encoded.
				while ((count = in.read(buffer)) >= 0)
				{
					baos.write(buffer, 0, count);
				}
				} finally { in.close(); }

				Base64Encoder bas = new Base64Encoder();
				// 编码后的数据
				String binary = bas.GetEncoded(baos.toByteArray());
				
				// The file name is sent along with the data, so the server copy keeps the
				// trouble_id plus round-number name.
				String result = WebServiceZfjcUplod.upImage(binary,name,url);
				if (result != null&&result.equals("true"))
				{
					file.delete();
					return true;
				} 
			}
			else 
			{
				return false;
			}
			
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * SQL 字符串字面量中的单引号转义
	 */
	private static String sqlText(String value)
	{
		// Doubles each single quote, so O'Neil becomes O''Neil. Null stays null, and
		// StringBuilder.append then writes the text "null".
		return value == null ? null : value.replace("'", "''");
	}
	/**
	 * 退出该页面
	 */
	private void exit()
	{
		// Opens the manager screen on its "checkReform" target with a right-slide animation and
		// closes this activity.
		Intent intent01 = new Intent(Xj_Check_Reform_FcActivity.this,
				Xj_Manager_InfoActivity.class);
		intent01.putExtra("target", "checkReform");
		startActivity(intent01);
		overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
		finish();
	}
	/**
	 * 后退事件处理方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		
		// Back key press: opens the same manager screen and finishes this activity, then still
		// returns the default key handling result.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) 
		{
			Intent intent = new Intent(Xj_Check_Reform_FcActivity.this,
					Xj_Manager_InfoActivity.class);
			intent.putExtra("target", "checkReform");
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
			
		}

		return super.onKeyDown(keyCode, event);
	}



}
