/*
 * Expert login screen: credentials typed in, or those saved in the except_info preferences, are
 * checked through WsGetExpertInfo.getConfirmInfo, and the type field of the first returned row
 * picks the outcome. Type 1 copies that row's fields into MyApplication, opens ExpertHZActivity
 * with the areaId, finishes this screen and saves name and pass so the next launch logs in
 * straight away. Types 0 and 2 clear fields and move focus, and any other value shows a network
 * warning.
 */
package com.veltavio.lygsafe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.dao.WsGetExpertInfo;

import java.util.HashMap;
import java.util.List;

// 专家登录
public class ExpertLoginActivity extends Activity {
	private SharedPreferences sp;
	private Context context=this;
	HashMap<String, String> map = new HashMap<String, String>();
	private List<HashMap<String, String>> list;
	private EditText account, password;
	 private MyApplication myApplication;
	private Button loginBtn;
    private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.except_login_activity);

		setupView();
		setListener();
	}

	private void setupView() {
		url=this.getResources().getString(R.string.url);
		loginBtn = (Button) findViewById(R.id.login);
		account = (EditText) findViewById(R.id.account);
		password = (EditText) findViewById(R.id.password);
		//是否有记住密码 有 表示已经登录过 自动登录
		myApplication = (MyApplication) getApplication();
		// Only a non-empty saved pass starts the automatic login; the saved name is put in the
		// field as loaded.
		sp=getSharedPreferences("except_info", Context.MODE_PRIVATE);
		String name=sp.getString("name", null);
		String mima=sp.getString("pass", null);
		if(mima!=null&&!mima.equals("")){//非空判断有没有记住密码
			account.setText(name);
			password.setText(mima);
			StartLogin();
		}	
	}
	private void StartLogin(){
		String user = account.getText().toString().trim();
		String pass = password.getText().toString().trim();
		// trim() has already run, so input of spaces only counts as empty; the user name is
		// checked first, and nothing is sent until both fields are non-empty.
		if(user == null || user.equals("")){
			Toast.makeText(context, "请输入用户名！", Toast.LENGTH_LONG).show();
			return;
		}else if(pass == null || pass.equals("")){
			Toast.makeText(context, "请输入密码！", Toast.LENGTH_LONG).show();
			return;
		}
		
		list=WsGetExpertInfo.getConfirmInfo(user,pass,url);
		// With a null or empty list type keeps the default "2", so an empty answer is reported as
		// a wrong password rather than as a network problem.
		String type = "2";
		if(list != null && list.size() > 0){
			//得到登陆的类型 1为用户存在，2为密码错误，0为用户不存在
			type = list.get(0).get("type");
		}
		if(type.equals("0")){
			IsEmptyTool.warnMessage(context, "用户不存在！");
			password.setText("");
			account.setText("");
			account.setFocusable(true);
			account.setFocusableInTouchMode(true);
	        account.requestFocus();
	        account.requestFocusFromTouch();
		}else if(type.equals("1")){
			//得到专家登陆后所接口信息若为1  表示登录成功
			Intent logIntent = new Intent(context, ExpertHZActivity.class);
			logIntent.putExtra("areaId", list.get(0).get("areaId"));
			myApplication.setAreaId(list.get(0).get("areaId")) ;
			myApplication.setUserId(list.get(0).get("userId")) ;
			myApplication.setSfzh(list.get(0).get("sfzh")) ;
			myApplication.setUsername(list.get(0).get("name")) ;
			myApplication.setTbdw(list.get(0).get("tbdw")) ;
			myApplication.setPhone(list.get(0).get("Mobile")) ;
			//传递的部门
			myApplication.setDepartment(list.get(0).get("tbdw")) ;
			
			//部门id
			myApplication.setBmdm(list.get(0).get("bmdm")) ;
			startActivity(logIntent);
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			// finish() does not stop this method, so the credentials are still written below; each
			// key gets its own edit and commit.
			finish();
			// 存入sp中，完成记住密码
			sp.edit().putString("name", user).commit();
			sp.edit().putString("pass", pass).commit();
		}else if(type.equals("2")){
			IsEmptyTool.warnMessage(context, "密码错误，请确认后输入！");
			password.setText("");
			password.setFocusable(true);
			password.setFocusableInTouchMode(true);
	        password.requestFocus();
	        password.requestFocusFromTouch();
		}else {
			IsEmptyTool.warnMessage(context, "网络连接是否正常？");
		}	
	}
	private void setListener() {
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StartLogin();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on key-down calls onBackPressed with the slide-right transition, and the event
		// still goes on to super.onKeyDown.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == event.ACTION_DOWN)) {
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
