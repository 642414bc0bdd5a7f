/*
 * Lets the user pick one law from a fixed list and type optional chapter and article filters, then
 * opens ScFlfgListActivity with those values as Intent extras. Each time the screen is created, it
 * first rewrites falv.db under SD_PATH from the bundled raw resource, and ScFlfgListActivity later
 * opens that file. The search button builds a LIKE query from the current spinner choice and both
 * text fields and sends it along with the raw filter text. Back presses, from the title button or
 * the hardware key, leave with a slide-right transition.
 */
package com.veltavio.lygsafe.universal.law;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltavio.lygsafe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * @类描述：法律法规查询
 */
public class Law_Activity extends Activity {
	private ImageButton btn_back;
	private Spinner spin_law_flfg;
	private Button btn_law;
	private EditText ed_chapter,ed_item;//章、条
	
	/**
	 * Backs the spinner adapter, so a selected position indexes straight into this array to get
	 * the law name.
	 */
	private String[] array1;
	
	/**
	 * Set only by the spinner selection callback, so it stays null until the spinner first reports
	 * a selection.
	 */
	private String lawName;
	private String chapter;
	private String item;
	private String sql;
	TextView textview_title;
	private String sql1;
	
	/**
	 * Folder on external storage that holds falv.db; ScFlfgListActivity opens the database through
	 * this same constant, so both screens use one path.
	 */
	public static final String SD_PATH = Environment.getExternalStorageDirectory()
			.getPath() +"/db";
	
	
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sc_flfg);
		setupView();
		addListener();
	}

	private void setupView() {
		textview_title = (TextView) findViewById(R.id.common_title);
		textview_title.setText("法律法规");
		btn_law = (Button) findViewById(R.id.btn_law);// 获取控件id
		btn_back = (ImageButton) findViewById(R.id.left_btn);
		spin_law_flfg = (Spinner) findViewById(R.id.spin_law_flfg);
		ed_chapter=(EditText)findViewById(R.id.ed_chapter);
		ed_item=(EditText)findViewById(R.id.ed_item);
		
		// The order of entries is the order shown in the spinner, and position n maps back to
		// array1[n].
		array1=new String[]{"中华人民共和国安全生产法","中华人民共和国职业病防治法","烟花爆竹安全管理条例","危险化学品安全管理条例","中华人民共和国特种设备安全法","生产安全事故报告和调查处理条例","中华人民共和国建筑法（节选安全管理部分）","江苏省安全生产条例","危险化学品经营许可证管理办法","安全生产事故隐患排查治理暂行规定","生产安全事故信息报告和处置办法","安全生产违法行为行政处罚办法","中华人民共和国消防法","特种作业人员安全技术培训考核管理规定","生产经营单位安全培训规定"};		
		ArrayAdapter<String> adapter1=new ArrayAdapter<String>(this,R.layout.simple_spinner_item,array1);	
		spin_law_flfg.setAdapter(adapter1);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		 InputStream inputStream = null;
         FileOutputStream fileOutputStream = null;
         try {
		         // The copy only runs when external storage is mounted; otherwise it is skipped
		         // without any message.
		         String status = Environment.getExternalStorageState();     //若SD卡已装入
		         if (Environment.MEDIA_MOUNTED.equals(status)) {    
		             File file_path = new File(SD_PATH);
		             if (!file_path.exists()) {
		                 file_path.mkdirs();
		             }
		             String filedb = SD_PATH + "/falv.db";
		             File file = new File(filedb);
		
		             // Both branches copy the raw resource; an existing file is deleted first, so
		             // every creation replaces the copy with the bundled version and drops any
		             // earlier contents.
		             if (!file.exists()) {
		
		              inputStream = getResources().openRawResource(R.raw.falv);
		              fileOutputStream = new FileOutputStream(file);
		              byte[] b = new byte[8192];
		              int j = 0;
		              // read returns -1 at end of stream, which ends the loop; a read of 0 bytes
		              // writes nothing and reads again.
		              while ((j = inputStream.read(b)) >= 0) {
		                  fileOutputStream.write(b, 0, j);
		              }
		             } else {
		                 file.delete();
		                 inputStream = getResources().openRawResource(R.raw.falv);
		                 fileOutputStream = new FileOutputStream(file);
		                 byte[] b = new byte[8192];
		                 int j = 0;
		                 while ((j = inputStream.read(b)) >= 0) {
		                     fileOutputStream.write(b, 0, j);
		                 }
		
		             }
		         }
		 } catch (Exception e) {
             // A failure during the copy is only logged and the screen still opens; a partly
             // written file may be left behind.
             e.printStackTrace();
		 } finally {
			    // Closes whichever streams were opened, whether the copy finished or not.
			    try {
			        if (inputStream != null) {
			            inputStream.close();
			        }
			        if (fileOutputStream != null) {
			            fileOutputStream.close();
			        }
			    } catch (IOException e) {
			        e.printStackTrace();
			    }
		 }
}
	private void addListener() {
		
		spin_law_flfg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// arg2 is the selected position in array1.
				lawName = array1[arg2];
			}
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Law_Activity.this.onBackPressed();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		
		
		btn_law.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				chapter=ed_chapter.getText().toString();
				item=ed_item.getText().toString();
				StringBuilder ssql=new StringBuilder();
				// Each value is wrapped in % for substring matching, e.g. picking 中华人民共和国消防法 gives
				// lawName like '%中华人民共和国消防法%'.
				ssql.append("SELECT distinct chapter FROM fagui where lawName like '%" + escapeSql(lawName) + "%' ");
				// Both branches add the same item clause, so each non-empty field adds exactly one
				// clause: chapter empty and item "5" gives only the item filter.
				if (chapter.length()>0){
					ssql.append(" and chapter like '%"+escapeSql(chapter)+"%' ");
					if(item.length()>0){
						ssql.append("and item like '%"+escapeSql(item)+"%'");
					}
				}else if(item.length()>0){
					ssql.append("and item like '%"+escapeSql(item)+"%'");
				}
				ssql.append(" order by _id asc");
				sql=ssql.toString();
				Intent intent = new Intent(Law_Activity.this,ScFlfgListActivity.class);
				intent.putExtra("sql", sql);
				intent.putExtra("lawName", lawName);
				// The chapter text travels under the key "zhang", which is the key
				// ScFlfgListActivity reads it from.
				intent.putExtra("zhang", chapter);
				intent.putExtra("item", item);
				Law_Activity.this.startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		
	}

	// 转义单引号，防止输入内容破坏SQL语句
	private static String escapeSql(String value) {
		// Doubles each single quote so the value stays inside its quoted literal, e.g. a'b becomes
		// a''b; null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}

	
	/**
	 * Only a back key press-down is consumed here; every other key goes to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Law_Activity.this.onBackPressed();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
