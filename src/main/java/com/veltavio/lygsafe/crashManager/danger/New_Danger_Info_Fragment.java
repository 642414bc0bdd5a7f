/*
 * Shows the details of one hazardous chemical, identified by the "cnbh" extra of the host
 * activity's intent. onCreateView binds the views and reads that extra through setupView. It then
 * starts MyTask2, which sends the condition from GetSql to WsGetNewDanger.getDangerInfo and fills
 * the text views from the first returned row.
 */
package com.veltavio.lygsafe.crashManager.danger;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.crashManager.danger.dao.WsGetNewDanger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class New_Danger_Info_Fragment extends Fragment{

private View mView ;
private TextView cnbh;//CN编号
private TextView pm;//品名
private TextView bm;//别名
private TextView cas;//cas
private TextView leibie;//类别
private TextView whplb;//危化品类别
private TextView beizhu;//备注
private String cn;//CN编号
private String url ;
private List<HashMap<String,String>> list = new ArrayList<HashMap<String,String>>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView  = inflater.inflate(R.layout.new_danger_info_fragment, container,false);
		setupView();
		MyTask2 myTask2 = new MyTask2();
		myTask2.execute();
		return mView;
	}


	private void setupView() {
		url = getActivity().getString(R.string.url);
		cnbh=(TextView) mView.findViewById(R.id.cnbh);//CN编号
		pm=(TextView) mView.findViewById(R.id.pm);//品名
		bm=(TextView) mView.findViewById(R.id.bm);//别名
		cas=(TextView) mView.findViewById(R.id.cas);//cas
		leibie=(TextView) mView.findViewById(R.id.leibie);//类别
		whplb=(TextView) mView.findViewById(R.id.whplb);//危化品类别
		beizhu=(TextView) mView.findViewById(R.id.beizhu);//备注
		// This is the same key that New_Danger_List_Fragment puts into the intent it starts.
		cn=getActivity().getIntent().getStringExtra("cnbh");
	}
	
	private String GetSql()
	 {
	     // String.valueOf turns a missing extra into the text "null". Doubling the single quotes
	     // keeps the value inside the literal, so A'B becomes 'A''B'.
	     String Sql="危化品 where CN编号='"+String.valueOf(cn).replace("'", "''")+"'";


	    return Sql;
	}
	/**
	 * 加载数据的异步任务处理类
	 * 
	 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			list = result;
			// A null or empty result leaves every field as it was.
			if ((list == null) || (list.size() <= 0)) {
			
			} else {
				
				// The CN number comes from the intent, while the other fields come from the first
				// row under short keys such as "pm".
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
