/*
 * Shows a paged list of shared files fetched through WsFileShare, using a SQL fragment that
 * selects one row window. onResume resets the window to rows 1 to 10, and MyTask2 replaces the
 * adapter data with the result. Pulling down only redraws the rows already held after a two-second
 * pause. Loading more shifts startRow and endRow by ten and appends the fetched rows.
 */
package com.veltavio.lygsafe.officalOA.document;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.officalOA.dao.File_Share_Adapter;
import com.veltavio.lygsafe.officalOA.dao.WsFileShare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class File_Share_Fragment extends Fragment {
	private RefreshListView listView;
	private View view;
	private List<HashMap<String, String>> list;
	/**
	 * Inclusive row window, read by GetSql at each fetch.
	 */
	private int startRow = 1;
	private int endRow = 10;
	private String userId = "";
	private String areaId = "";
	private String url;
	private File_Share_Adapter adapter;
	private TextView empty;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.file_share_list, container, false);
		setupView();
		addListener();
		return view;
	}

	@Override
	public void onResume() {
		// Resetting here makes each return to the fragment reload only the first ten rows,
		// dropping pages appended by load-more.
		startRow = 1;
		endRow = 10;
		new MyTask2().execute(GetSql());
		super.onResume();
	}

	private void setupView() {
		empty = (TextView) view.findViewById(R.id.noSmsData);
		listView = (RefreshListView) view.findViewById(R.id.listView1);
		url = getActivity().getResources().getString(R.string.url);
		new MyTask2().execute(GetSql());
		list = new ArrayList<HashMap<String, String>>();
		adapter = new File_Share_Adapter(getActivity(), list);
		listView.setAdapter(adapter);
		listView.setEmptyView(empty);
		listView.setDivider(null);
	}

	private void addListener() {
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				new AsyncTask<Void, Void, Void>() {
					@SuppressWarnings("unused")
					@Override
					protected Void doInBackground(Void... params) {
						SystemClock.sleep(2000);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// 不具备分页功能，所以在下拉刷新的时候调用上一次加载的数据
						adapter.notifyDataSetChanged();

						listView.onRefreshFinish();
					}

				}.execute();
			}

			@Override
			public void onLoadMoring() {
				new AsyncTask<Void, Void, List<HashMap<String, String>>>() {
					@SuppressWarnings("unused")
					@Override
					protected List<HashMap<String, String>> doInBackground(Void... params) {
						SystemClock.sleep(2000);
						// The window moves before GetSql runs, so the first load-more asks for
						// rows 11 to 20 and the next for 21 to 30.
						startRow = startRow + 10;
						endRow = endRow + 10;
						List<HashMap<String, String>> list03 = WsFileShare
								.GetFileShare(GetSql(),url);
						return list03;
					}

					@Override
					protected void onPostExecute(List<HashMap<String, String>> list03) {
						// Appending rather than replacing keeps earlier pages visible above the
						// new rows.
						int num = list03.size();// 实现list的添加
						for (int i = 0; i < num; i++) {
							list.add(list03.get(i));
						}
						adapter.notifyDataSetChanged();

						listView.onRefreshFinish();
					}

				}.execute();
			}
		});
	}

	private String GetSql() {
		String term = "";
		// between includes both bounds, so startRow 1 and endRow 10 give row numbers 1 through 10.
		term = " where number between '" + startRow + "' and '" + endRow + "'";

		// Numbers every shared file by upload time, newest first, inside derived table a, so the
		// where clause on number picks one page.
		String sql = "(select ROW_NUMBER() over(order by 上传时间 desc) as number,id,文件名,convert(varchar(100),上传时间,23) as 上传时间,文件大小,上传者,下载次数,文件路径 from 共享文件 where 1=1 ) a"
				+ term;
		return sql;
	}

	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			String sql01 = params[0];
			List<HashMap<String, String>> list01 = WsFileShare
					.GetFileShare(sql01,url);
			return list01;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// Replacing the field means later load-more calls append to this new list.
			list = result;

			// Null or empty results still go to the adapter, clearing old rows, before the no-data
			// or network-error warning appears.
			if (list == null || list.size() <= 0) {

				adapter.changeData(list);
				adapter.notifyDataSetChanged();
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			} else {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
