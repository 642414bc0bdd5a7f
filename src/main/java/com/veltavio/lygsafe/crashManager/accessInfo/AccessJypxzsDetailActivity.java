/*
 * Shows one education and training certificate record. onCreate first runs setupView to read the
 * record ID and service URL, then fetches that row through WsGetJypxzs, and init copies the first
 * row's values into thirteen text views. An empty, null or failing result shows a "no data or
 * network error" warning instead. The on-screen back button and the hardware back key both close
 * the screen with the same right-slide animation.
 */
package com.veltavio.lygsafe.crashManager.accessInfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.crashManager.accessInfo.dao.WsGetJypxzs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccessJypxzsDetailActivity extends Activity {

	
	private ImageButton leftBtn;
	private TextView txt_name,txt_sex,txt_birthday,txt_degree,txt_phoNumber,txt_idNumber,txt_companyName
					,txt_companyType,txt_type,txt_zsNumber,txt_pxrq,txt_khrq,txt_fzjg;
	
	private String url;
	private List<HashMap<String,String>> list = new ArrayList<HashMap<String,String>>();
	
	/**
	 * Replaced in setupView by the "ryID" intent extra, which can leave it null if the extra is
	 * absent.
	 */
	private String ryID = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cz_zhjg_accessinfo_jypxzsdetail);
		
		try {
			// setupView has to run before the query is built, because the query reads ryID and the
			// fetch reads url, and setupView sets both.
			setupView();
			addListener();
			// The ID goes between single quotes after any quote in it is doubled, so 12'3 becomes
			// '12''3'. A null ID comes back null from escapeSql and is written into the string as
			// the text null.
			String sql = "教育培训证书 where ID='"+escapeSql(ryID)+"'";
			// Both date columns are converted with SQL Server style 23, so they arrive as
			// yyyy-mm-dd text under the aliases 培训时间1 and 考核日期1.
			list = WsGetJypxzs.getJypxzs(sql, "姓名,性别,身份证号,出生日期,证号编号," +
					"联系电话,工作单位,资格类型,学历,单位类型" +
					",CONVERT(varchar(10),培训时间,23) as 培训时间1,CONVERT(varchar(10),考核日期,23) as 考核日期1,发证机关",
					"1", url);
			
			if(list!=null&&list.size()>0){
				init();
			}else{
				IsEmptyTool.warnMessage(AccessJypxzsDetailActivity.this, "无数据或网络异常！");
			}
			
		} catch (Exception e) {
			// An exception from view setup or the fetch lands here and shows the same warning as
			// an empty result.
			e.printStackTrace();
			IsEmptyTool.warnMessage(AccessJypxzsDetailActivity.this, "无数据或网络异常！");
		}
	}
	
	/**
	 * 转义SQL字符串中的单引号，null原样返回
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 添加监听
	 */
	private void addListener() {
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}
		});
	}

	/**
	 * Only the first row is shown. A key missing from that map yields null, which TextView.setText
	 * displays as empty text.
	 */
	private void init() {
		try {
			
			txt_name.setText(list.get(0).get("name"));
			txt_sex.setText(list.get(0).get("sex"));
			txt_birthday.setText(list.get(0).get("birthday"));
			txt_degree.setText(list.get(0).get("degree"));
			txt_phoNumber.setText(list.get(0).get("phoNumber"));
			txt_idNumber.setText(list.get(0).get("idNumber"));
			txt_companyName.setText(list.get(0).get("companyName"));
			txt_companyType.setText(list.get(0).get("companyType"));
			txt_type.setText(list.get(0).get("type"));
			txt_zsNumber.setText(list.get(0).get("zsNumber"));
			txt_pxrq.setText(list.get(0).get("pxsj"));
			txt_khrq.setText(list.get(0).get("khrq"));
			txt_fzjg.setText(list.get(0).get("fzjg"));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupView() {
		url = getResources().getString(R.string.url);
		ryID = getIntent().getStringExtra("ryID");
		System.out.println("ddddddd人员"+ryID);
		leftBtn = (ImageButton) findViewById(R.id.left_btn);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_sex = (TextView) findViewById(R.id.txt_sex);
		txt_birthday = (TextView) findViewById(R.id.txt_birthday);
		txt_degree = (TextView) findViewById(R.id.txt_degree);
		txt_phoNumber = (TextView) findViewById(R.id.txt_phoNumber);
		txt_idNumber = (TextView) findViewById(R.id.txt_idNumber);
		txt_companyName = (TextView) findViewById(R.id.txt_companyName);
		txt_companyType = (TextView) findViewById(R.id.txt_companyType);
		txt_type = (TextView) findViewById(R.id.txt_type);
		txt_zsNumber = (TextView) findViewById(R.id.txt_zsNumber);
		txt_pxrq = (TextView) findViewById(R.id.txt_pxrq);
		txt_khrq = (TextView) findViewById(R.id.txt_khrq);
		txt_fzjg = (TextView) findViewById(R.id.txt_fzjg);
	}
	
	/**
	 * 返回键的监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down event of the back key closes the screen with the animation. The event
		// is still passed to the superclass and its result is returned.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}


}
