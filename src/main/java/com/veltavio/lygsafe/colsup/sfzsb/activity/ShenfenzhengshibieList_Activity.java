/*
 * Shows every certificate record for one ID card number, which comes in through the "number"
 * extra. setupView builds a query condition from that number and starts GetSfzListAsyncTask. The
 * task fetches rows through WsGetShenFenZhengInfo.getExpertList off the UI thread, and its
 * onPostExecute binds each row's name and work-type fields to the list. Tapping a row opens
 * Shenfenzhengshibie_Activity with that row's ID number and id.
 */
package com.veltavio.lygsafe.colsup.sfzsb.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.ExitManager;
import com.veltavio.lygsafe.colsup.sfzsb.dao.WsGetShenFenZhengInfo;

import java.util.HashMap;
import java.util.List;

public class ShenfenzhengshibieList_Activity extends AbActivity{
	private ImageButton leftBtn;
	private String number ="";
	private TextView common_title;
	private ListView listView;
	private SimpleAdapter simpleAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shengfenzhengshibielist);		
		ExitManager.getInstance().addActivity(this);
		setupView();
	}

	private void setupView() {
		leftBtn = (ImageButton) findViewById(R.id.left_btn);
		common_title = (TextView) findViewById(R.id.common_title);
		common_title.setText("人员卡证列表");
		listView = (ListView) findViewById(R.id.listView);
		number = getIntent().getStringExtra("number");
		// 转义单引号，防止拼接查询条件时被注入
		String safeNumber = number == null ? null : number.replace("'", "''");
		// The string is a table name followed by a where clause, and getExpertList passes it whole
		// to the SOAP call. Doubling quotes keeps the value inside its quoted literal, so 12'34
		// becomes 12''34.
		String sql = "特种作业人员证书  where 身份证 = '" + safeNumber + "'";
		// The fetch runs in the background, so the list stays empty until onPostExecute fills it;
		// listView is looked up above so that step can use it.
		new GetSfzListAsyncTask().execute(sql);
		
		leftBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				onBackPressed();
				// This runs after onBackPressed so the closing screen slides out to the right
				// instead of using the default transition.
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}
		});
	}
	
	public class GetSfzListAsyncTask extends AsyncTask<String, Void, List<HashMap<String, String>>> {
		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// getExpertList builds a new list on every call and never returns null, so
			// onPostExecute can call size() without a null check.
			List<HashMap<String, String>> list = WsGetShenFenZhengInfo.getExpertList(params[0],getString(R.string.url));
			return list;
		}
		
		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(final List<HashMap<String, String>> result) {
			if (result.size() > 0) {
				
				// These keys in each row map are matched by position to tv_name and tv_tsgz in the
				// row layout.
				String[] from = new String[]{"xingming","zuoyegongzhong"};
				
				simpleAdapter = new SimpleAdapter(ShenfenzhengshibieList_Activity.this, result, 
						R.layout.item_sfzsb_list, from, new int[]{R.id.tv_name, R.id.tv_tsgz});
				
				listView.setAdapter(simpleAdapter);
				
				// The listener reads from result, the same list the adapter shows, so position
				// indexes the tapped row directly.
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						Intent intent = new Intent(ShenfenzhengshibieList_Activity.this, Shenfenzhengshibie_Activity.class);
						intent.putExtra("number", result.get(position).get("shenfenzhenghao"));
						intent.putExtra("id", result.get(position).get("id"));
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}
				});
			}else {
				// With an empty result no adapter is set, so the list stays blank and only the
				// toast appears.
				Toast.makeText(getApplicationContext(), "找不到此用户信息", Toast.LENGTH_LONG).show();
			}
		}
	}
}
