/*
 * Shows a paged list of hazardous chemicals from WsGetNewDanger, filtered by category, name and
 * alias set in a popup. onCreateView starts MyTask2 for rows 1 to 10 and attaches the adapter. The
 * filter button resets the paging and filters and opens the popup. Any dismissal of the popup runs
 * a fresh MyTask2, whose result replaces the list. Load-more shifts the 10-row window and appends
 * the next page. Tapping a row opens NewDangerInfoActivity with that row's "cnbh". GetSql reads
 * the shared fields startRow, endRow, whplb, whpm and whpbm, so they must be set before each
 * query.
 */
package com.veltavio.lygsafe.crashManager.danger;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.crashManager.danger.dao.NewDangerAdapter;
import com.veltavio.lygsafe.crashManager.danger.dao.WsGetNewDanger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class New_Danger_List_Fragment extends Fragment {

	private RefreshListView listView;
	private TextView empty;
	private NewDangerAdapter adapter;
	private View mView;
	private Button shaixuan;
	private View line;
	private Spinner sp1;
	private String url;
	/**
	 * startRow and endRow form an inclusive, 1-based window of 10 rows that GetSql uses.
	 */
	private int startRow = 1;
	private int endRow = 10;
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> map = null;

	/**
	 * Filter values set by the popup; an empty string adds no condition.
	 */
	private String whplb = "";
	private String whpm = "";
	private String whpbm = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.new_danger_fragment, container, false);
		setupView();

		// Starting the task before the adapter exists still works, because onPostExecute runs
		// later on the main thread, after this method returns.
		MyTask2 myTask2 = new MyTask2();
		myTask2.execute();

		adapter = new NewDangerAdapter(getActivity(), list);
		System.out.println("adapter:" + adapter);
		listView.setAdapter(adapter);
		// The empty TextView is shown whenever the adapter has no rows.
		listView.setEmptyView(empty);
		listView.setDivider(null);
		addListener();

		return mView;
	}

	private void setupView() {
		url = getActivity().getString(R.string.url);
		line = mView.findViewById(R.id.line);
		shaixuan = (Button) mView.findViewById(R.id.btn_shaixuan);
		listView = (RefreshListView) mView.findViewById(R.id.listView1);
		empty = (TextView) mView.findViewById(R.id.noSmsData);

	}

	private String GetSql() {
		// Rows are numbered by CN number ascending, limited to a fixed year, and only the listed
		// columns are returned.
		String Sql = "(select ROW_NUMBER() over(order by CN编号 asc) as number,CN编号,品名,别名,危化品类别 from 危化品 where 年份='2015' ";
		if (whplb.length() > 0) {
			// whplb only ever holds one of the spinner labels from s1, so it is not escaped like
			// the typed fields.
			Sql = Sql + "and 危化品类别='" + whplb + "'";
		}
		// 用户输入转义单引号，防止SQL注入
		if (whpm.length() > 0) {
			Sql = Sql + "and 品名  like '%" + whpm.replace("'", "''") + "%'";
		}
		if (whpbm.length() > 0) {
			Sql = Sql + "and 别名 like '%" + whpbm.replace("'", "''") + "%'";
		}
		// After two load-mores, for example, this reads "between 21 and 30".
		Sql = Sql + ")b where number between " + startRow + " and " + endRow;
		return Sql;
	}

	/**
	 * 给控件添加操作的方法
	 */
	private void addListener() {

		shaixuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The query restarts from the first page with no filters, which matches the blank
				// fields of the newly built popup.
				startRow = 1;
				endRow = 10;
				whpm="";
				whpbm ="";
				whplb="";
				showwindow();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						NewDangerInfoActivity.class);
				// 列表带有头部视图，位置需减一
				String cnbh = list.get(position - 1).get("cnbh");
				intent.putExtra("cnbh", cnbh);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		listView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... arg0) {
						// Pull-to-refresh only redraws the current rows after two seconds, without
						// a new query.
						SystemClock.sleep(2000);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}

				}.execute();
			}

			@Override
			public void onLoadMoring() {
				new AsyncTask<Void, Void, List<HashMap<String, String>>>() {

					@Override
					protected List<HashMap<String, String>> doInBackground(Void... arg0) {
						SystemClock.sleep(2000);
						// The window moves before GetSql reads it, so rows 1 to 10 become 11 to
						// 20.
						startRow = startRow + 10;
						endRow = endRow + 10;
						List<HashMap<String, String>> list03 = WsGetNewDanger.getDangerCatalogue(GetSql(), url);
						return list03;
					}

					@Override
					protected void onPostExecute(List<HashMap<String, String>> list03) {
						int num = list03.size();
						for (int i = 0; i < num; i++) {
							// Appends to the list most recently assigned by MyTask2, which is the
							// same list that item clicks index into.
							list.add(list03.get(i));
						}
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}

				}.execute();
			}
		});
	}

	protected void showwindow() {
		// A new popup is built on every call, so its inputs start empty each time.
		final PopupWindow p = new PopupWindow(getActivity());
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.popuwindow_danger, null);
		final EditText et_whpm = (EditText) contentView.findViewById(R.id.et_whpm);
		final EditText et_whpbm = (EditText) contentView.findViewById(R.id.et_whpbm);
		sp1 = (Spinner) contentView.findViewById(R.id.sp_whplb);
		final TextView reset = (TextView) contentView
				.findViewById(R.id.filter_reset);
		final TextView confirm = (TextView) contentView
				.findViewById(R.id.filter_sure);
		View view = contentView.findViewById(R.id.popup_goods_noview);
		sp1.setPrompt("类别选择");
		// Position 0 means all categories and clears whplb; any other position stores its label as
		// the category filter.
		final String[] s1 = { "全部类别", "一般危化品", "成品油", "剧毒品", "易制爆危险化学品" };
		adapter1 = new ArrayAdapter<String>(getActivity(),
				R.layout.simple_spinner_item, s1);
		// 设置下拉列单的样式
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp1.setAdapter(adapter1);
		sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {
					whplb = "";
				} else {
					whplb = s1[position];
				}
				System.out.println("dddddd" + position);
				System.out.println("dddddd" + whplb);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		sp1.setVisibility(View.VISIBLE);
		reset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				whpm = "";
				et_whpm.setText("");
				whpbm = "";
				et_whpbm.setText("");
				whplb = "";
				sp1.setSelection(0, true);
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Confirm reads only the two text fields; the spinner listener has already stored
				// the category.
				whpm = et_whpm.getText().toString().trim();
				whpbm = et_whpbm.getText().toString().trim();
				p.dismiss();
			}
		});
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Tapping the blank area also dismisses the popup, which still triggers the reload
				// below.
				p.dismiss();
			}
		});
		// Every dismissal, whether by confirm, the blank area or otherwise, runs a new query with
		// the current filters.
		p.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				MyTask2 myTask3 = new MyTask2();
				myTask3.execute();
			}
		});
		p.setContentView(contentView);
		p.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		p.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置透明背景
		p.setBackgroundDrawable(dw);
		// The popup must be focusable so its EditTexts can take keyboard input.
		p.setFocusable(true);
		p.setOutsideTouchable(false);
		// The popup is anchored just below the line view.
		p.showAsDropDown(line);
		// 更新p
		p.update();
	}

	/**
	 * 加载数据的异步任务处理类
	 * 
	 */
	class MyTask2 extends
			AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// Replacing the list means load-more and item clicks use the new rows; a null or empty
			// result is still passed on to clear the adapter.
			list = result;
			if ((list == null) || (list.size() <= 0)) {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			} else {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			List<HashMap<String, String>> list01 = WsGetNewDanger.getDangerCatalogue(GetSql(), url);
			return list01;
		}
	}

	/**
	 * Adapter for the popup's category spinner, recreated in each showwindow call.
	 */
	private ArrayAdapter<String> adapter1;
}
