/*
 * Shows one accident report and, where there is one, its list of earlier versions. onCreateView
 * binds views, reads id and cord from the host Intent and starts MyTask2. In the background the
 * task loads the report by id, then the reporter's user info into list1 and, if the report has an
 * sgId, the older records into list2. onPostExecute then fills the fields and shows or hides the
 * history and button areas. Tapping a history row reopens this screen for that record in read-only
 * mode, and the edit button asks for confirmation before opening the edit screen for the first
 * record's id.
 */
package com.veltavio.lygsafe.inform.news;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.inform.dao.Accident_Letters_Info_WebService;
import com.veltavio.lygsafe.inform.dao.Accident_Letters_Old_Adapter;
import com.veltavio.lygsafe.officalOA.dao.File_Pass_Userinfo_WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Accident_Letters_Info_Fragment extends Fragment{
	private View view;
	private TextView tbdw, tbr, tbsj, phone, 
	fsrq, fsdd, fsdw, swrs, szrs, ssrs, sggk, noSmsData;
	private LinearLayout ll_cord, llbtn;
	private ListView lv_cord;
	private Accident_Letters_Old_Adapter adapter;
	/**
	 * id selects the report, url is the service base from resources, and cord controls which
	 * sections are visible after loading.
	 */
	private String id, url, userId, cord;
	/**
	 * list holds the loaded report rows, list2 the older records and list1 the reporter's user
	 * fields; all three are written by MyTask2.
	 */
	private List<HashMap<String, String>> list;
	private List<HashMap<String, String>> list2;
	private HashMap<String, String> list1;
	private Button btn_edit;
	private String dwmc = "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.accident_letters_info, container,
				false);
		setupView();
		Intent intent = getActivity().getIntent();
		 id = intent.getStringExtra("id");
		System.out.println("dddddddiididid==="+id);
		cord = intent.getStringExtra("cord");
		 userId = getArguments().getString("userId");
		 url = getResources().getString(R.string.url);
		 // list starts empty so the edit button's isEmpty check has something to test before the
		 // task finishes.
		 list = new ArrayList<HashMap<String, String>>();
		new MyTask2().execute();
		// This runs before the task completes, so it normally prints the empty list.
		System.out.println("ddddddlist1=="+list);
		addListener();
		return view;
	}
	private void addListener() {
		lv_cord.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent mIntent = new Intent(getActivity(),
						Accident_Letters_Info_Activity.class);
				// The position indexes list2, which is the same list given to the adapter, so each
				// row maps to its own record id.
				mIntent.putExtra("id", list2.get(position).get("id"));
				// cord "2" makes the reopened screen hide both the history list and the button
				// bar, so nested views are read-only.
				mIntent.putExtra("cord", "2");
				getActivity().startActivity(mIntent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		btn_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
		           .setTitle("提示")
		           .setMessage("是否修正快报？")
		           .setIcon(R.drawable.login_infor)
		           .setPositiveButton("确定", new DialogInterface.OnClickListener() {
		              public void onClick(DialogInterface dialog, int which) {
		            	  // Guards against a confirm tap made before any report has loaded.
		            	  if(list.isEmpty()) return;
		            	  Intent mIntent = new Intent(getActivity(),Accident_Letters_Edit_Activity.class);
							mIntent.putExtra("id", list.get(0).get("id"));
							getActivity().startActivity(mIntent);
							getActivity().overridePendingTransition(R.anim.push_left_in,
									R.anim.push_left_out);
		              }
		           })
		           .setNegativeButton("取消", new DialogInterface.OnClickListener() {
		              public void onClick(DialogInterface dialog, int whichButton) {
		                 dialog.dismiss();
		              }
		           })
		           .create();
		        alertDialog.show();
				
			}
		});
	}
	private void setupView() {
		tbdw = (TextView)view.findViewById(R.id.tbdw);
		tbr = (TextView)view.findViewById(R.id.tbr);
		tbsj = (TextView)view.findViewById(R.id.tbsj);
		phone = (TextView)view.findViewById(R.id.phone);
		fsrq = (TextView)view.findViewById(R.id.fsrq);
		fsdd = (TextView)view.findViewById(R.id.fsdd);
		fsdw = (TextView)view.findViewById(R.id.fsdw);
		swrs = (TextView)view.findViewById(R.id.swrs);
		szrs = (TextView)view.findViewById(R.id.szrs);
		ssrs = (TextView)view.findViewById(R.id.ssrs);
		sggk = (TextView)view.findViewById(R.id.sggk);
		ll_cord = (LinearLayout)view.findViewById(R.id.ll_cord);
		lv_cord = (ListView)view.findViewById(R.id.lv_cord);
		noSmsData = (TextView) view.findViewById(R.id.noSmsData);
		btn_edit = (Button) view.findViewById(R.id.btn_edit);
		llbtn = (LinearLayout)view.findViewById(R.id.llbtn);
		
	}
	/**
	 * Called only after list has at least one row, and every field comes from row 0.
	 */
	private void setData() {
		System.out.println(">>>>list2==="+list);
		tbdw.setText(list.get(0).get("tbdw"));
		// The reporter shown is the userName from the user-info lookup, not the raw tbr id stored
		// in the report.
		tbr.setText(list1.get("userName"));
		tbsj.setText(list.get(0).get("tbsj"));
		phone.setText(list.get(0).get("phone"));
		// Date and time are joined with three spaces, for example "2020-01-01   10:00".
		fsrq.setText(list.get(0).get("date")+"   "+list.get(0).get("time"));
		String szqx = list.get(0).get("szqx");
		String szjd = list.get(0).get("szjd");
		String address = list.get(0).get("address");
		fsdd.setText(szqx+" "+szjd+" "+address);
		swrs.setText(list.get(0).get("swrs"));
		szrs.setText(list.get(0).get("szrs"));
		// The injured count comes from the key shrs, not ssrs.
		ssrs.setText(list.get(0).get("shrs"));
		sggk.setText(list.get(0).get("sggk"));
		
		// When ssqy equals the literal 市属企业, the sgdw text gets a parenthesised suffix; otherwise
		// sgdw is shown as is.
		if(list.get(0).get("ssqy").equals("市属企业")){
			fsdw.setText(list.get(0).get("sgdw")+"(市局调查事故)");
		}else{
			fsdw.setText(list.get(0).get("sgdw"));
		}
		
	}
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>>{

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			 list = result;
			// A null or empty result means no data or a network failure, and only a warning is
			// shown.
			if(list!=null&&list.size()>0){
				setData();
				// cord "2" hides both the history section and the buttons, a null or empty cord
				// hides only the buttons, and any other value leaves both visible.
				if(cord!=null&&!cord.equals("")){
					if(cord.equals("2")){
						ll_cord.setVisibility(View.GONE);
						llbtn.setVisibility(View.GONE);
					}
				}else{
					llbtn.setVisibility(View.GONE);
				}
				// When there are no older records, the whole history section is hidden instead of
				// showing the empty view.
				if(list2!=null&&list2.size()>0){
					adapter = new Accident_Letters_Old_Adapter(getActivity(), list2);
					lv_cord.setAdapter(adapter);
					lv_cord.setEmptyView(noSmsData);
					lv_cord.setDivider(null);
				}else{
					ll_cord.setVisibility(View.GONE);
				}
			}else{
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(
				String... params) {
			List<HashMap<String, String>> list0 = Accident_Letters_Info_WebService.getAccidentInfo(id, url);
			if(list0!=null&&list0.size()>0){
				// The report's tbr field holds the reporter's user id, which is used to look up
				// the display name.
				String userId = list0.get(0).get("tbr");
				list1 =  File_Pass_Userinfo_WebService.getUserInfo(userId, url);
				if(list1!=null)
				list1.size();
				String sgId = list0.get(0).get("sgId");
				// Older records are fetched only when the report has a non-empty sgId, so list2
				// otherwise keeps its previous value, null on first load.
				if(sgId!=null&&!sgId.equals("")){
					list2 = Accident_Letters_Info_WebService.getOldInfoList(getString(R.string.database), sgId, url);
				}
			}
			return list0;
		}
		
	}
}
