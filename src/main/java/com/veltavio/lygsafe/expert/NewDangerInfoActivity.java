/*
 * Shows the details of one hazardous-chemical entry, identified by the cnbh extra of the starting
 * intent. setupView binds the detail TextViews and reads that extra. onCreate then starts MyTask2,
 * which queries the web service in the background and fills the views from the first returned row.
 * setupView must run before the task so that cn and url are set when the query is built.
 */
package com.veltavio.lygsafe.expert;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.crashManager.danger.dao.WsGetNewDanger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewDangerInfoActivity extends Activity {
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private Context context = this;
	private String cn;
	private String url;

	private ImageButton leftBtn;
	private TextView title;
	
	private TextView cnbh;
	private TextView pm;
	private TextView bm;
	private TextView cas;
	private TextView leibie;
	private TextView whplb;
	private TextView beizhu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.new_danger_info_fragment1);
		setupView();
		// Runs after setupView, which sets the cn and url that GetSql and doInBackground use.
		new MyTask2().execute();
	}

	private void setupView() {
		url = getString(R.string.url);
		
		title = (TextView) findViewById(R.id.common_title);
		title.setText("危化品目录");
		
		cnbh = (TextView) findViewById(R.id.cnbh);
		pm = (TextView) findViewById(R.id.pm);
		bm = (TextView) findViewById(R.id.bm);
		cas = (TextView) findViewById(R.id.cas);
		leibie = (TextView) findViewById(R.id.leibie);
		whplb = (TextView) findViewById(R.id.whplb);
		beizhu = (TextView) findViewById(R.id.beizhu);
		
		leftBtn = (ImageButton) findViewById(R.id.left_btn);
		cn = getIntent().getStringExtra("cnbh");
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
	}

	private String GetSql(){
		// Builds a table-plus-condition fragment that matches the CN number exactly, with single
		// quotes doubled; a missing extra becomes the text null through String.valueOf.
		String Sql = "危化品"+" where CN编号="+"'"+ String.valueOf(this  .cn).replace("'", "''") +"'";
		return Sql;
	}
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			list = result;
			// Only the first row is shown; with a null or empty result the views are left
			// unchanged.
			if (list != null && list.size() > 0) {
				// The number shown is the one passed in the intent, not one read from the row.
				cnbh.setText(cn);
				pm.setText(list.get(0).get("pm"));
				bm.setText(list.get(0).get("bm"));
				cas.setText(list.get(0).get("cas"));
				leibie.setText(list.get(0).get("leibie"));
				whplb.setText(list.get(0).get("whplb"));
				beizhu.setText(list.get(0).get("beizhu"));
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			List<HashMap<String, String>> list01 = WsGetNewDanger.getDangerInfo(GetSql(), url);
			
			return list01;
		}
	}
}
