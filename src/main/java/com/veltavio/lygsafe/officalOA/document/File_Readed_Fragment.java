/*
 * Lists the documents sent to the current user whose sign-off record matches a fixed SQL
 * condition, page by page, and opens the chosen one in File_Show_Activity. The same code serves
 * other tabs through the package-private constructor, which supplies a different flag and
 * condition. onResume resets paging and search, rebuilds views and listeners, and fetches the
 * first five rows with MyTask2. Load-more appends the next page, and search restarts from page 0
 * with a title filter that later pages keep.
 */
package com.veltavio.lygsafe.officalOA.document;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.CheckNet;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.officalOA.dao.File_Pass_Adapter;
import com.veltavio.lygsafe.officalOA.dao.File_Pass_WebService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class File_Readed_Fragment extends Fragment {
	private View view;
	private RefreshListView listView;
	private File_Pass_Adapter adapter;
	private TextView empty;
	private Button img_btn_search_file;
	private MyTask2 task;
	private String url;
	private String editContent;
	private EditText ed_fileName;
	private MyApplication myApplication;
	private String userId;
	private List<HashMap<String, String>> list;
	private int mark = 1;
	// The read tab and the unread one (File_Reading_Fragment) differ only in the sign-off rows they list and the flag they hand on
	private final String flag;
	/**
	 * Raw SQL condition on the join's a table, inserted verbatim into the WHERE clause by getSql.
	 */
	private final String state;

	/**
	 * The public no-argument constructor gives this tab's defaults, so the tab is built with a
	 * flag and condition even when constructed with no arguments.
	 */
	public File_Readed_Fragment() {
		this("readed", "a.\u516c\u6587\u5904\u7406='\u5df2\u9605'");
	}

	File_Readed_Fragment(String flag, String state) {
		this.flag = flag;
		this.state = state;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.file_pass, container, false);
		return view;
	}

	/**
	 * Runs on every resume: reads the server url and user id, binds the views and starts a fresh
	 * page-0 fetch into a new list.
	 */
	private void setupView() {
		myApplication = (MyApplication) getActivity().getApplication();
		url = getResources().getString(R.string.url);
		userId=myApplication.getUserId_2();
		System.out.println("UreId??????"+userId);
		img_btn_search_file = (Button) view.findViewById(R.id.img_btn_search_file);
		ed_fileName = (EditText) view.findViewById(R.id.ed_fileName);
		empty = (TextView) view.findViewById(R.id.noSmsData);
		listView = (RefreshListView) view.findViewById(R.id.flie_list);
		task=new MyTask2();
		sql = getSql("");
		list = new ArrayList<HashMap<String, String>>();
		if (CheckNet.isConnect(getActivity())) {
			 // The adapter is created just after this call; MyTask2's result arrives later on the
			 // main thread, when adapter is already set.
			 task.execute(sql);
			 adapter = new File_Pass_Adapter(getActivity(), list);
			listView.setAdapter(adapter);
			listView.setEmptyView(empty);
			listView.setDivider(null);
		} else {
			AlertDialog.Builder isconnect = new AlertDialog.Builder(getActivity()).setTitle("\u7f51\u7edc\u5f02\u5e38")
					.setMessage("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25,\u8bf7\u786e\u8ba4\u7f51\u7edc\u8fde\u63a5")
					.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							getActivity().startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
						}
					}).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Cancelling the dialog closes the hosting activity, not only this
							// tab.
							getActivity().finish();
						}
					});
			isconnect.show();
		}
	}

	/**
	 * Zero-based page number; the search button and onResume reset it to 0, and load-more
	 * increments it.
	 */
	private int index = 0;
	private int VIEW_COUNT = 5;
	private String sql;

	private void addListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// position 0 is the list header
				if (arg2 >= 1 && arg2 <= list.size()) {
					Intent intent = new Intent(getActivity(), File_Show_Activity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("map", (Serializable) list.get(arg2 - 1));
					intent.putExtras(bundle);
					intent.putExtra("flag", flag);
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			}
		});
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Only redraws the held rows after a two-second pause; nothing is fetched again.
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						SystemClock.sleep(2000);
						return null;
					}

					protected void onPostExecute(Void result) {
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						listView.onRefreshFinish();
					}

				}.execute();
			}

			@Override
			public void onLoadMoring() {
				new AsyncTask<Void, Void, List<HashMap<String, String>>>() {
					@Override
					protected List<HashMap<String, String>> doInBackground(Void... params) {
						SystemClock.sleep(2000);
						// Here the page number and query are advanced inside the background step,
						// just before the fetch. This keeps the same filter mode as the last
						// search.
						index++;
						if (mark == 1) {
							sql = getSql("");
						} else {
							sql = getSql(editContent);
						}
						return File_Pass_WebService.getFile("*", sql, url);
					}

					// Adds the fetched rows after those already in list, then ends the loading
					// indicator.
					protected void onPostExecute(List<HashMap<String, String>> list03) {
						int num = list03.size();
						for (int i = 0; i < num; i++) {
							list.add(list03.get(i));
						}
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish(); 
					}
				}.execute();
			}
		});
		img_btn_search_file.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editContent = ed_fileName.getText().toString();
				// Starting a search moves back to the first window, rows 1 to 5, and mark 2 makes
				// load-more reuse editContent.
				index = 0;
				sql = getSql(editContent);
				mark = 2;
				MyTask2 task2 = new MyTask2();
				task2.execute(sql);

			}
		});
	}

	/**
	 * Numbers the rows of a left join from table a to table b in descending order of a's date
	 * column, keeping only rows for this userId that match state. If the search text is non-empty
	 * it adds a title LIKE filter, with single quotes doubled so "a'b" becomes "a''b". The outer
	 * window takes rows index*5+1 to index*5+5, for example 6 to 10 when index is 1.
	 */
	public String getSql(String editContent01) {

		StringBuilder sb = new StringBuilder();
		sb.append("(select ROW_NUMBER() over(order by \u53d1\u9001\u65e5\u671f desc) as number,")
		.append("a.\u516c\u6587id,a.id as id1,a.\u53d1\u9001\u65e5\u671f,a.\u6536\u4ef6\u65e5\u671f,a.\u53d1\u9001\u4ebaid,a.\u67e5\u9605\u5efa\u8bae,a.\u62df\u529e\u610f\u89c1,b.* ")
				.append(" from \u516c\u6587\u7b7e\u6536 as a left join \u516c\u6587 as b on a.\u516c\u6587id=b.id ")
				.append("where a.\u6536\u4ef6\u4ebaid='")
				.append(userId).append("' and ").append(state).append(" ");
		if (editContent01.length() > 0) {
			sb.append(" and b.\u516c\u6587\u6807\u9898 like '%").append(editContent01.replace("'", "''")).append("%'");
		}
		// page window of VIEW_COUNT rows
		sb.append(")c where number between ").append(index * VIEW_COUNT + 1).append(" and ")
				.append(index * VIEW_COUNT + VIEW_COUNT);
		return sb.toString();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		index = 0;
		// Every return to this tab drops any search and shows the unfiltered first page.
		mark = 1;
		setupView();
		addListener();
	}

	/**
	 * Fetches one page through File_Pass_WebService off the main thread, then makes that page the
	 * entire list.
	 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// From here list is the fetched list itself, which item clicks index into and
			// load-more appends to; both branches hand that same result to the adapter.
			list = result;
			if (list != null && list.size() > 0) {
				adapter.changeData(result);
				adapter.notifyDataSetChanged();
			} else {
				adapter.changeData(result);
				adapter.notifyDataSetChanged();
			}
		}

		protected void onPreExecute() {
			super.onPreExecute();
		};

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// The query comes only from the single argument passed to execute.
			String sql01 = params[0];
			List<HashMap<String, String>> list02 = null;
			list02 = File_Pass_WebService.getFile("*", sql01, url);

			return list02;
		}

	}
}
