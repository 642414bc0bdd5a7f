/*
 * Shows a paged list of records that a web service returns for SQL text built here, and lets the
 * user narrow it through a filter popup. onCreateView calls setupView to read the arguments, then
 * starts MyTask2, which loads one page of rows through GetSql, and MyTask3, which loads a count
 * through GetSql1 and puts it in the filter button label. The filter button clears every filter
 * field and opens showwindow. The popup's spinners, toggles and date fields write those shared
 * fields, and dismissing the popup starts both tasks again. Load-more moves the pageStart/pageEnd
 * window and appends rows to the same list that the adapter and item clicks read.
 */
package com.veltavio.lygsafe.crashManager.honest;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.crashManager.companyinfo.BaseInfoListAdapter;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsqxInfo;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsxzInfo;
import com.veltavio.lygsafe.crashManager.honest.dao.WsGetCompany;
import com.veltavio.lygsafe.crashManager.honest.dao.WsGetJDHYInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Most state lives in fields shared between the popup listeners, the two SQL builders and the
 * AsyncTasks, so any new filter needs a field, a clause in both GetSql and GetSql1, a reset in the
 * filter button and reset handlers, and a widget listener.
 */
public class HonestFragment extends Fragment {
	private View mView;// 缓存Fragment view
	private Button btn_shaixuan;
	private RefreshListView listView;
	private BaseInfoListAdapter adapter;
	private String url;
	private TextView empty;
	/**
	 * pageStart and pageEnd form an inclusive 1-based ROW_NUMBER window of ten rows: 1–10 at
	 * first, then 11–20, 21–30 after each load-more.
	 */
	private int pageStart = 1;
	private int pageEnd = 10;
	/**
	 * The length of areaId picks how the district and town spinners are filled (4, 6 or 8
	 * characters), and its 6- and 8-character prefixes seed qxCode and xzCode in setupView.
	 */
	private String areaId = "";
	private String userId = "";
	private String userName = "";
	/**
	 * An empty qxCode adds no district condition, and "0000" is the marker that the second
	 * district spinner entry sets to switch to the 企业性质 condition instead of a district code.
	 */
	private String qxCode = "";
	private String xzCode = "";
	private String qxName = "";
	private String xzName = "";
	/**
	 * These hold the raw rows behind sp1..sp4, and the spinner listeners index them by selected
	 * position minus the number of header entries, so each list must match the adapter built from
	 * it.
	 */
	private List<HashMap<String, String>> list1, list2, list3, list4;
	private ArrayAdapter<String> adapter1;
	private ArrayAdapter<String> adapter2;
	private ArrayAdapter<String> adapter3;
	private ArrayAdapter<String> adapter4;
	/**
	 * For each filter string an empty value means its condition is left out of both queries, and a
	 * non-empty one adds it.
	 */
	private String hydl = "";
	private String hyxl = "";
	private String dwmc = "";
	private String sbks = "";
	private String sbjs = "";
	private String shks = "";
	private String shjs = "";
	private String ssqy = "";
	/**
	 * Unlike the other filters this starts as null, which GetSql and GetSql1 accept because they
	 * check null first, and the filter button sets it to "".
	 */
	private String qygm;
	/**
	 * These toggle fields only switch between "" and "1"; their value is never put into the SQL,
	 * and a non-empty one only adds a fixed ='1' condition on its column.
	 */
	private String yyhg = "";
	private String sjwhp = "";
	private String zdwxy = "";
	private String hggy = "";
	private String whpcg = "";
	private String whpck = "";
	private String ssgd = "";
	private String wxzy = "";
	private String fssg = "";
	private String tzzyry = "";
	private String yxkj = "";
	private String sazl = "";
	private String krfc = "";
	private String jsyl = "";
	private String tzzy = "";
	/**
	 * Rows currently shown: MyTask2 replaces the reference with each fresh result, load-more
	 * appends to it, and the item click reads "id" from it by position.
	 */
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	/**
	 * Holds the result of the count query; only the "count" key of its first row is used.
	 */
	private List<HashMap<String, String>> countList = new ArrayList<HashMap<String, String>>();
	/**
	 * Anchor view below which the filter popup is shown.
	 */
	private View line;
	private Spinner sp1;
	private Spinner sp2;
	private Spinner sp3;
	private Spinner sp4;

	/**
	 * Inflates the layout and wires views before anything else.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.honest_fragment, container, false);
		// setupView must run first because both tasks call GetSql/GetSql1, which read url, qxCode
		// and xzCode that it sets from the arguments.
		setupView();
		// The tasks are started before the adapter exists, which works because their onPostExecute
		// runs later on the main thread, after this method has assigned adapter.
		MyTask2 task2 = new MyTask2();
		task2.execute();
		MyTask3 task3= new MyTask3();
		task3.execute();
		adapter = new BaseInfoListAdapter(getActivity(), list);
		listView.setAdapter(adapter);
		listView.setEmptyView(empty);
		listView.setDivider(null);
		addListenr();
		return mView;
	}

	/**
	 * Builds the paged query text: the inner select numbers every matching row by 审核时间 descending
	 * with ROW_NUMBER, and the closing part keeps only the numbers in the current page window. The
	 * text begins with "(" and closes as derived table b, so it is not a complete statement on its
	 * own. Each filter adds its AND clause only when its field is non-null and non-empty.
	 */
	protected String GetSql() {
		StringBuilder sb = new StringBuilder();
		// The fixed 证书状态 condition is always present, so every later clause can start with "and".
		sb.append("(select ROW_NUMBER() over(order by 审核时间 desc) as number,id,单位代码,单位名称    from  企业一表单式 where 证书状态='现用证' ");
		if (dwmc != null && !dwmc.equals("")) {
			// Name filter is a substring match; quotes in the typed text were already doubled when
			// the popup was confirmed.
			sb.append(" and 单位名称 like '%" + this.dwmc + "%' ");
		}
		if (this.qxCode != null && !this.qxCode.equals("")) {
			// "0000" comes from choosing the second sp1 entry and replaces the district-code test
			// with the 企业性质 test.
			if (this.qxCode.equals("0000")) {
				sb.append(" and 企业性质='市属企业' ");
			} else {
				sb.append(" and 企业地址所在区县='" + this.qxCode + "' ");
			}
		}
		// This clause has no leading space but still parses because every text appended before it
		// ends with a space, and the next clause or the closing part starts with one.
		if (this.xzCode != null && !this.xzCode.equals("")) {
			sb.append("and 企业地址所在街道='" + this.xzCode + "'");
		}
		// Date bounds are compared as text in yyyy-MM-dd form, which is what the date pickers
		// write, and both ends are inclusive.
		if (this.sbks != null && !this.sbks.equals("")) {
			sb.append(" and 申报日期>='" + sbks + "' ");
		}
		if (this.sbjs != null && !this.sbjs.equals("")) {
			sb.append(" and 申报日期<='" + sbjs + "' ");
		}
		if (this.shks != null && !this.shks.equals("")) {
			sb.append(" and 审核时间>='" + shks + "' ");
		}
		if (this.shjs != null && !this.shjs.equals("")) {
			sb.append(" and 审核时间<='" + shjs + "' ");
		}
		if (this.hydl != null && !this.hydl.equals("")) {
			sb.append(" and 监管行业大类 like '%" + hydl + "%' ");
		}
		if (this.hyxl != null && !this.hyxl.equals("")) {
			// The stored sub-class list is wrapped in commas with ';' turned into ',', so the
			// value must match a whole item: stored "A;B;C" becomes ",A,B,C," and hyxl "B" matches
			// '%,B,%', while "B2" would not match "B".
			sb.append(" and (','+replace(监管行业小类,';',',')+',') like '%," + hyxl + ",%' ");
		}
		if (this.qygm != null && !this.qygm.equals("")) {
			sb.append(" and 企业规模='" + qygm + "' ");
		}
		// Each toggle below only adds its fixed condition; there is no clause that asks for the
		// flag to be unset.
		if (this.yyhg != null && !this.yyhg.equals("")) {
			sb.append(" and 是否列入化工行业='1' ");
		}
		if (this.sjwhp != null && !this.sjwhp.equals("")) {
			sb.append(" and 是否使用危化品='1' ");
		}
		if (this.zdwxy != null && !this.zdwxy.equals("")) {
			sb.append(" and 是否存在重大危险源='1' ");
		}
		if (this.hggy != null && !this.hggy.equals("")) {
			sb.append(" and 是否涉及危险工艺='1' ");
		}
		if (this.whpcg != null && !this.whpcg.equals("")) {
			sb.append(" and 是否存在危化品储罐='1' ");
		}
		if (this.whpck != null && !this.whpck.equals("")) {
			sb.append(" and 是否存在危化品仓库='1' ");
		}
		if (this.ssgd != null && !this.ssgd.equals("")) {
			sb.append(" and 是否存在危化品输送管道='1' ");
		}
		if (this.wxzy != null && !this.wxzy.equals("")) {
			sb.append(" and 是否存在危险作业='1' ");
		}
		if (this.fssg != null && !this.fssg.equals("")) {
			sb.append(" and 是否发生过危化品事故='1' ");
		}
		if (this.tzzyry != null && !this.tzzyry.equals("")) {
			sb.append(" and 是否存在危险化学品特种作业='1' ");
		}
		if (this.yxkj != null && !this.yxkj.equals("")) {
			sb.append(" and 是否存在有限空间='1' ");
		}
		if (this.sazl != null && !this.sazl.equals("")) {
			sb.append(" and 是否涉氨制冷='1' ");
		}
		if (this.krfc != null && !this.krfc.equals("")) {
			sb.append(" and 是否涉及可燃粉尘='1' ");
		}
		if (this.jsyl != null && !this.jsyl.equals("")) {
			sb.append(" and 是否涉及金属冶炼='1' ");
		}
		if (this.tzzy != null && !this.tzzy.equals("")) {
			sb.append(" and 是否存在特种作业='1' ");
		}
		// With pageStart 11 and pageEnd 20 this appends " )b where number between 11 and 20".
		sb.append(" )b where number between " + this.pageStart + " and "
				+ this.pageEnd);
		String sql = sb.toString();
		return sql;
	}
	/**
	 * Builds the same WHERE conditions as GetSql, starting at the table name and without numbering
	 * or paging, for the count query. Any filter change made in GetSql must be repeated here or
	 * the count label will not match the list.
	 */
	private String GetSql1(){
		StringBuilder sb = new StringBuilder();
		sb.append("企业一表单式 where 证书状态='现用证' ");
		if (dwmc != null && !dwmc.equals("")) {
			sb.append(" and 单位名称 like '%" + this.dwmc + "%' ");
		}
		if (this.qxCode != null && !this.qxCode.equals("")) {
			if (this.qxCode.equals("0000")) {
				sb.append(" and 企业性质='市属企业' ");
			} else {
				sb.append(" and 企业地址所在区县='" + this.qxCode + "' ");
			}
		}
		if (this.xzCode != null && !this.xzCode.equals("")) {
			sb.append("and 企业地址所在街道='" + this.xzCode + "'");
		}
		if (this.sbks != null && !this.sbks.equals("")) {
			sb.append(" and 申报日期>='" + sbks + "' ");
		}
		if (this.sbjs != null && !this.sbjs.equals("")) {
			sb.append(" and 申报日期<='" + sbjs + "' ");
		}
		if (this.shks != null && !this.shks.equals("")) {
			sb.append(" and 审核时间>='" + shks + "' ");
		}
		if (this.shjs != null && !this.shjs.equals("")) {
			sb.append(" and 审核时间<='" + shjs + "' ");
		}
		if (this.hydl != null && !this.hydl.equals("")) {
			sb.append(" and 监管行业大类 like '%" + hydl + "%' ");
		}
		if (this.hyxl != null && !this.hyxl.equals("")) {
			sb.append(" and (','+replace(监管行业小类,';',',')+',') like '%," + hyxl + ",%' ");
		}
		if (this.qygm != null && !this.qygm.equals("")) {
			sb.append(" and 企业规模='" + qygm + "' ");
		}
		if (this.yyhg != null && !this.yyhg.equals("")) {
			sb.append(" and 是否列入化工行业='1' ");
		}
		if (this.sjwhp != null && !this.sjwhp.equals("")) {
			sb.append(" and 是否使用危化品='1' ");
		}
		if (this.zdwxy != null && !this.zdwxy.equals("")) {
			sb.append(" and 是否存在重大危险源='1' ");
		}
		if (this.hggy != null && !this.hggy.equals("")) {
			sb.append(" and 是否涉及危险工艺='1' ");
		}
		if (this.whpcg != null && !this.whpcg.equals("")) {
			sb.append(" and 是否存在危化品储罐='1' ");
		}
		if (this.whpck != null && !this.whpck.equals("")) {
			sb.append(" and 是否存在危化品仓库='1' ");
		}
		if (this.ssgd != null && !this.ssgd.equals("")) {
			sb.append(" and 是否存在危化品输送管道='1' ");
		}
		if (this.wxzy != null && !this.wxzy.equals("")) {
			sb.append(" and 是否存在危险作业='1' ");
		}
		if (this.fssg != null && !this.fssg.equals("")) {
			sb.append(" and 是否发生过危化品事故='1' ");
		}
		if (this.tzzyry != null && !this.tzzyry.equals("")) {
			sb.append(" and 是否存在危险化学品特种作业='1' ");
		}
		if (this.yxkj != null && !this.yxkj.equals("")) {
			sb.append(" and 是否存在有限空间='1' ");
		}
		if (this.sazl != null && !this.sazl.equals("")) {
			sb.append(" and 是否涉氨制冷='1' ");
		}
		if (this.krfc != null && !this.krfc.equals("")) {
			sb.append(" and 是否涉及可燃粉尘='1' ");
		}
		if (this.jsyl != null && !this.jsyl.equals("")) {
			sb.append(" and 是否涉及金属冶炼='1' ");
		}
		if (this.tzzy != null && !this.tzzy.equals("")) {
			sb.append(" and 是否存在特种作业='1' ");
		}
		String sql = sb.toString();
		return sql;
	}
	/**
	 * Reads views, the service url and the arguments bundle, which must carry areaId; a
	 * 4-character areaId leaves both qxCode and xzCode empty.
	 */
	private void setupView() {
		btn_shaixuan = (Button) mView.findViewById(R.id.btn_shaixuan);
		line=mView.findViewById(R.id.line);
		listView = (RefreshListView) mView.findViewById(R.id.listView1);
		url = this.getResources().getString(R.string.url);
		empty = (TextView) mView.findViewById(R.id.noSmsData);
		Bundle bd = this.getArguments();
		this.areaId = bd.getString("areaId");
		this.userId = bd.getString("userId");
		this.userName = bd.getString("userName");
		// The length checks keep substring in range; for example an 8-character areaId gives
		// qxCode its first 6 characters and xzCode all 8.
		if (areaId.length() >= 6) {
			qxCode = areaId.substring(0, 6);
		}
		if (areaId.length() >= 8) {
			xzCode = areaId.substring(0, 8);
		}
	}

	/**
	 * Wires the filter button, item clicks and the pull/load-more callbacks of the list.
	 */
	private void addListenr() {
		btn_shaixuan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening the filter starts from page one with every filter cleared, including the
				// area prefixes that setupView set, and the shown list keeps its old rows until
				// the popup is dismissed and the tasks reload.
				pageStart = 1;
				pageEnd = 10;
				HonestFragment.this.dwmc = "";
				HonestFragment.this.qxCode = "";
				HonestFragment.this.qxName = "";
				HonestFragment.this.xzCode = "";
				HonestFragment.this.xzName = "";
				HonestFragment.this.sbks = "";
				HonestFragment.this.sbjs = "";
				HonestFragment.this.shks = "";
				HonestFragment.this.shjs = "";
				HonestFragment.this.qygm = "";
				HonestFragment.this.hydl = "";
				HonestFragment.this.hyxl ="";
				HonestFragment.this.yyhg ="";
				HonestFragment.this.sjwhp = "";
				HonestFragment.this.zdwxy = "";
				HonestFragment.this.hggy ="";
				HonestFragment.this.whpcg ="";
				HonestFragment.this.whpck ="";
				HonestFragment.this.ssgd ="";
				HonestFragment.this.wxzy ="";
				HonestFragment.this.fssg ="";
				HonestFragment.this.tzzyry ="";
				HonestFragment.this.yxkj ="";
				HonestFragment.this.sazl ="";
				HonestFragment.this.krfc ="";
				HonestFragment.this.jsyl ="";
				HonestFragment.this.tzzy ="";
				showwindow();
			}
		});
		// Item clicks open the detail screen for the chosen row.
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is taken by the list's header, so data row i is at position i+1 and
				// clicks on the header are ignored.
				if (position < 1) {
					return;
				}
				Intent intent = new Intent(HonestFragment.this.getActivity(),HonestInfoActivity.class);
				String id1 = list.get(position-1).get("id");
				intent.putExtra("id", id1);	
				HonestFragment.this.getActivity().startActivity(intent);
				HonestFragment.this.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		// Pull-to-refresh does not fetch again; it waits two seconds, redraws the existing rows
		// and ends the refresh state.
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				new AsyncTask<Void, Void, Void>() {
					protected Void doInBackground(Void... params) {
						SystemClock.sleep(2000);
						return null;
					}

					protected void onPostExecute(Void result) {
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}
				}.execute();
			}

			@Override
			public void onLoadMoring() {

				// Load-more fetches the next ten rows and appends them.
				new AsyncTask<Void, Void, List<HashMap<String, String>>>() {
					private String sql;

					// The window is advanced and the SQL built here on the main thread, so the
					// background step uses one snapshot of the filter fields; the window moves
					// forward even if the fetch then returns no rows.
					protected void onPreExecute() {
						pageStart = pageStart + 10;
						pageEnd = pageEnd + 10;
						sql = GetSql();
					}

					protected List<HashMap<String, String>> doInBackground(Void... params) {
						SystemClock.sleep(2000);
						// The two-second sleep runs before the web-service call, on the background
						// thread.
						return WsGetCompany.getDwName(sql,HonestFragment.this.url);
					}

					// Appended rows keep the header offset rule, so row index n is still at list
					// position n+1.
					protected void onPostExecute(List<HashMap<String, String>> list03) {
						int num = list03.size();
						for (int i = 0; i < num; i++) {
							HashMap<String, String> map = list03.get(i);
							list.add(map);
						}
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}
				}.execute();
			}
		});

	}

	/**
	 * Builds and shows the filter popup. The district and industry lists are fetched by direct
	 * calls to WsGetSsqxInfo and WsGetJDHYInfo in this method, before any listener is set, and if
	 * either lookup comes back empty the method returns without showing the popup. Spinner and
	 * toggle listeners write the shared filter fields at once, while the four dates and the name
	 * text are copied into fields only on confirm.
	 */
	protected void showwindow() {
		PopupWindow p = new PopupWindow(getActivity());
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.popuwindow_honest, null);
		final EditText et_dwmc=(EditText) contentView.findViewById(R.id.et_dwmc);
		sp1=(Spinner) contentView.findViewById(R.id.sp_zcqx);
		sp2=(Spinner) contentView.findViewById(R.id.sp_zcxz);
		sp3=(Spinner) contentView.findViewById(R.id.sp_jghy);
		sp4=(Spinner) contentView.findViewById(R.id.sp_hyxl);
		ImageView iv_sbks=(ImageView) contentView.findViewById(R.id.iv_sbks);
		ImageView iv_sbjs=(ImageView )contentView.findViewById(R.id.iv_sbjs);
		ImageView iv_shks=(ImageView )contentView.findViewById(R.id.iv_shks);
		ImageView iv_shjs=(ImageView) contentView.findViewById(R.id.iv_shjs);
		final EditText et_sbks=(EditText) contentView.findViewById(R.id.et_sbks);
		final EditText et_sbjs=(EditText) contentView.findViewById(R.id.et_sbjs);
		final EditText et_shks=(EditText) contentView.findViewById(R.id.et_shks);
		final EditText et_shjs=(EditText) contentView.findViewById(R.id.et_shjs);
		final TextView tv_daxing=(TextView) contentView.findViewById(R.id.daxing);
		final TextView tv_zhongxing=(TextView) contentView.findViewById(R.id.zhongxing);
		final TextView tv_xiaoxing=(TextView) contentView.findViewById(R.id.xiaoxing);
		final TextView tv_weixing=(TextView) contentView.findViewById(R.id.weixing);
		final TextView tv_yyhg=(TextView) contentView.findViewById(R.id.yyhg);
		final TextView tv_sjwhp=(TextView) contentView.findViewById(R.id.sjwhp);
		final TextView tv_zdwxy=(TextView) contentView.findViewById(R.id.zdwxy);
		final TextView tv_hggy=(TextView) contentView.findViewById(R.id.hggy);
		final TextView tv_whpcg=(TextView) contentView.findViewById(R.id.whpcg);
		final TextView tv_whpck=(TextView) contentView.findViewById(R.id.whpck);
		final TextView tv_ssgd=(TextView) contentView.findViewById(R.id.ssgd);
		final TextView tv_wxzy=(TextView) contentView.findViewById(R.id.wxzy);
		final TextView tv_fssg=(TextView) contentView.findViewById(R.id.fssg);
		final TextView tv_tzzyry=(TextView) contentView.findViewById(R.id.tzzyry);
		final TextView tv_yxkj=(TextView) contentView.findViewById(R.id.yxkj);
		final TextView tv_sazl=(TextView) contentView.findViewById(R.id.sazl);
		final TextView tv_krfc=(TextView) contentView.findViewById(R.id.krfc);
		final TextView tv_jsyl=(TextView) contentView.findViewById(R.id.jsyl);
		final TextView tv_tzzy=(TextView) contentView.findViewById(R.id.tzzy);
		TextView reset = (TextView) contentView.findViewById(R.id.filter_reset);
		TextView confirm = (TextView) contentView.findViewById(R.id.filter_sure);
		View view = contentView.findViewById(R.id.popup_goods_noview);
		sp1.setPrompt("所在区县");
		// For a 4-character areaId the district spinner gets two fixed entries before the fetched
		// districts: with 3 districts s1 has 5 entries, index 0 for all, index 1 for the "0000"
		// case, and indexes 2..4 mapping to list1 rows 0..2, which is why SpinnerSelectedListener
		// subtracts 2.
		if (areaId.length() == 4) {
			list1 = WsGetSsqxInfo.getSsqxInfo(this.areaId,this.url);
			if (list1 != null && list1.size() > 0) {
				String[] s1 = new String[list1.size() + 2];
				s1[0] = "全部区县";
				s1[1] = "市属";
				for (int i=0;i<list1.size();i++){
					s1[i+2]=list1.get(i).get("ssqx").trim();
				}
				sp1.setPrompt("所在地区");
				adapter1 = new ArrayAdapter<String>(getActivity(),
						R.layout.simple_spinner_item, s1);
			} else {
				return;
			}
		} else if (areaId.length() == 6) {
			list1 = WsGetSsqxInfo.getSsqxInfo(areaId,this.url);
			if (list1 != null && list1.size() > 0) {
				String[] s1 = new String[1];
					s1[0] = list1.get(0).get("ssqx").trim();
				sp1.setPrompt("所在地区");
				adapter1 = new ArrayAdapter<String>(getActivity(),
						R.layout.simple_spinner_item, s1);

			} else {
				return;
			}
		} else if (areaId.length() == 8) {
			list1 = WsGetSsqxInfo.getSsqxInfo(areaId,this.url);
			if (list1 != null && list1.size() > 0) {
				String[] s1 = new String[1];
					s1[0] = list1.get(0).get("ssqx").trim();
				sp1.setPrompt("所在地区");
				adapter1 = new ArrayAdapter<String>(getActivity(),
						R.layout.simple_spinner_item, s1);

			} else {
				return;
			}
		}
		// This runs only when one of the three branches above built adapter1.
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		sp1.setAdapter(adapter1);
		sp1.setOnItemSelectedListener(new SpinnerSelectedListener());
		sp1.setVisibility(View.VISIBLE);
		// The major-class spinner puts a header at position 0, so position p maps to list3 row
		// p-1.
		sp3.setPrompt("监管行业大类");
		list3=WsGetJDHYInfo.getdlInfo(this.url);
		if(list3!=null&&list3.size()>0){
			String[] s1 = new String[list3.size() + 1];
			s1[0] = "行业大类";
			for (int i=0;i<list3.size();i++){
				s1[i+1]=list3.get(i).get("hydlmc").trim();
			}
			adapter3 = new ArrayAdapter<String>(getActivity(),
					R.layout.simple_spinner_item, s1);
			adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		}else{
			return;
		}
		sp3.setAdapter(adapter3);
		sp3.setOnItemSelectedListener(new hyxlSpinner());
		sp3.setVisibility(View.VISIBLE);
		// Each of the four date icons opens a picker set to today and writes the chosen day as
		// yyyy-MM-dd into its own field; nothing reaches the filter fields until confirm.
		iv_sbks.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				final Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(HonestFragment.this.getActivity(),
						new OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// The picker's month is 0-based like Calendar's, so it is passed
								// to cal.set unchanged.
								cal.set(year, monthOfYear, dayOfMonth);
								SimpleDateFormat format = new SimpleDateFormat(
										"yyyy-MM-dd");
								et_sbks.setText(format.format(cal.getTime()));
							}
						}, year, month, day);
				dpd.show();
			}
		});
		iv_sbjs.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				final Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(HonestFragment.this.getActivity(),
						new OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								cal.set(year, monthOfYear, dayOfMonth);
								SimpleDateFormat format = new SimpleDateFormat(
										"yyyy-MM-dd");
								et_sbjs.setText(format.format(cal.getTime()));
							}
						}, year, month, day);
				dpd.show();
			}
		});
		iv_shks.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				final Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(HonestFragment.this.getActivity(),
						new OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								cal.set(year, monthOfYear, dayOfMonth);
								SimpleDateFormat format = new SimpleDateFormat(
										"yyyy-MM-dd");
								et_shks.setText(format.format(cal.getTime()));
							}
						}, year, month, day);
				dpd.show();
			}
		});
		iv_shjs.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				final Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(HonestFragment.this.getActivity(),
						new OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								cal.set(year, monthOfYear, dayOfMonth);
								SimpleDateFormat format = new SimpleDateFormat(
										"yyyy-MM-dd");
								et_shjs.setText(format.format(cal.getTime()));
							}
						}, year, month, day);
				dpd.show();
			}
		});
		// The four size buttons act as a single choice: each sets qygm to its own value,
		// highlights itself and greys the other three; only reset clears the choice.
		tv_daxing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				qygm="大型";
				tv_daxing.setBackgroundResource(R.drawable.edittext_shape_select);
				tv_daxing.setTextColor(Color.WHITE);
				tv_zhongxing.setBackgroundResource(R.drawable.edittext_shape);
				tv_zhongxing.setTextColor(Color.GRAY);
				tv_xiaoxing.setBackgroundResource(R.drawable.edittext_shape);
				tv_xiaoxing.setTextColor(Color.GRAY);
				tv_weixing.setBackgroundResource(R.drawable.edittext_shape);
				tv_weixing.setTextColor(Color.GRAY);

			}
		});
		tv_zhongxing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				qygm="中型";
				tv_daxing.setBackgroundResource(R.drawable.edittext_shape);
				tv_daxing.setTextColor(Color.GRAY);
				tv_zhongxing.setBackgroundResource(R.drawable.edittext_shape_select);
				tv_zhongxing.setTextColor(Color.WHITE);
				tv_xiaoxing.setBackgroundResource(R.drawable.edittext_shape);
				tv_xiaoxing.setTextColor(Color.GRAY);
				tv_weixing.setBackgroundResource(R.drawable.edittext_shape);
				tv_weixing.setTextColor(Color.GRAY);
			}
				
		});
		tv_xiaoxing.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				qygm="小型";
				tv_daxing.setBackgroundResource(R.drawable.edittext_shape);
				tv_daxing.setTextColor(Color.GRAY);
				tv_zhongxing.setBackgroundResource(R.drawable.edittext_shape);
				tv_zhongxing.setTextColor(Color.GRAY);
				tv_xiaoxing.setBackgroundResource(R.drawable.edittext_shape_select);
				tv_xiaoxing.setTextColor(Color.WHITE);
				tv_weixing.setBackgroundResource(R.drawable.edittext_shape);
				tv_weixing.setTextColor(Color.GRAY);

			}
				
		});
		tv_weixing.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				qygm="微型";
				tv_daxing.setBackgroundResource(R.drawable.edittext_shape);
				tv_daxing.setTextColor(Color.GRAY);
				tv_zhongxing.setBackgroundResource(R.drawable.edittext_shape);
				tv_zhongxing.setTextColor(Color.GRAY);
				tv_xiaoxing.setBackgroundResource(R.drawable.edittext_shape);
				tv_xiaoxing.setTextColor(Color.GRAY);
				tv_weixing.setBackgroundResource(R.drawable.edittext_shape_select);
				tv_weixing.setTextColor(Color.WHITE);
			}
				
		});
		// Each toggle below flips its field between "" and "1" and swaps its highlight, so a
		// second tap removes the condition again.
		tv_yyhg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(yyhg.equals("")||yyhg==null){
					yyhg="1";
					tv_yyhg.setBackgroundResource(R.drawable.edittext_shape_select);
					tv_yyhg.setTextColor(Color.WHITE);
				}else{
					yyhg="";
					tv_yyhg.setBackgroundResource(R.drawable.edittext_shape);
					tv_yyhg.setTextColor(Color.GRAY);
				}
				System.out.println("dddddddd"+yyhg);
			}
				
		});
		tv_sjwhp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(sjwhp.equals("")||sjwhp==null){
					sjwhp="1";
					tv_sjwhp.setBackgroundResource(R.drawable.edittext_shape_select);
					tv_sjwhp.setTextColor(Color.WHITE);
				}else{
					sjwhp="";
					tv_sjwhp.setBackgroundResource(R.drawable.edittext_shape);
					tv_sjwhp.setTextColor(Color.GRAY);
				}
				System.out.println("dddddddd"+sjwhp);
			}
				
		});
		tv_zdwxy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(zdwxy==""||zdwxy==null){
					zdwxy="1";
					tv_zdwxy.setBackgroundResource(R.drawable.edittext_shape_select);
					tv_zdwxy.setTextColor(Color.WHITE);
				}else{
					zdwxy="";
					tv_zdwxy.setBackgroundResource(R.drawable.edittext_shape);
					tv_zdwxy.setTextColor(Color.GRAY);
				}
				System.out.println("dddddddd"+zdwxy);
			}
				
		});
		tv_hggy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(hggy.equals("")||hggy==null){
					hggy="1";
					tv_hggy.setBackgroundResource(R.drawable.edittext_shape_select);
					tv_hggy.setTextColor(Color.WHITE);
				}else{
					hggy="";
					tv_hggy.setBackgroundResource(R.drawable.edittext_shape);
					tv_hggy.setTextColor(Color.GRAY);
				}
				System.out.println("dddddddd"+hggy);
			}
				
		});
		tv_whpcg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(whpcg.equals("")||whpcg==null){
					whpcg="1";
					tv_whpcg.setBackgroundResource(R.drawable.edittext_shape_select);
					tv_whpcg.setTextColor(Color.WHITE);
				}else{
					whpcg="";
					tv_whpcg.setBackgroundResource(R.drawable.edittext_shape);
					tv_whpcg.setTextColor(Color.GRAY);
				}
				System.out.println("dddddddd"+whpcg);
			}
				
		});
		tv_whpck.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(whpck.equals("")||whpck==null){
					whpck="1";
					tv_whpck.setBackgroundResource(R.drawable.edittext_shape_select);
					tv_whpck.setTextColor(Color.WHITE);
				}else{
					whpck="";
					tv_whpck.setBackgroundResource(R.drawable.edittext_shape);
					tv_whpck.setTextColor(Color.GRAY);
				}
				System.out.println("dddddddd"+whpck);
			}
				
		});
		tv_ssgd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(ssgd.equals("")||ssgd==null){
					ssgd="1";
					tv_ssgd.setBackgroundResource(R.drawable.edittext_shape_select);
					tv_ssgd.setTextColor(Color.WHITE);
				}else{
					ssgd="";
					tv_ssgd.setBackgroundResource(R.drawable.edittext_shape);
					tv_ssgd.setTextColor(Color.GRAY);
				}
				System.out.println("dddddddd"+ssgd);
			}
				
		});
		tv_wxzy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(wxzy.equals("")||wxzy==null){
					wxzy="1";
					tv_wxzy.setBackgroundResource(R.drawable.edittext_shape_select);
					tv_wxzy.setTextColor(Color.WHITE);
				}else{
					wxzy="";
					tv_wxzy.setBackgroundResource(R.drawable.edittext_shape);
					tv_wxzy.setTextColor(Color.GRAY);
				}
				System.out.println("dddddddd"+wxzy);
			}
				
		});
		tv_fssg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(fssg.equals("")||fssg==null){
					fssg="1";
					tv_fssg.setBackgroundResource(R.drawable.edittext_shape_select);
					tv_fssg.setTextColor(Color.WHITE);
				}else{
					fssg="";
					tv_fssg.setBackgroundResource(R.drawable.edittext_shape);
					tv_fssg.setTextColor(Color.GRAY);
				}
				System.out.println("dddddddd"+fssg);
			}
				
		});
		tv_tzzyry.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(tzzyry.equals("")||tzzyry==null){
					tzzyry="1";
					tv_tzzyry.setBackgroundResource(R.drawable.edittext_shape_select);
					tv_tzzyry.setTextColor(Color.WHITE);
				}else{
					tzzyry="";
					tv_tzzyry.setBackgroundResource(R.drawable.edittext_shape);
					tv_tzzyry.setTextColor(Color.GRAY);
				}
				System.out.println("dddddddd"+tzzyry);
			}
				
		});
		tv_yxkj.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(yxkj.equals("")||yxkj==null){
					yxkj="1";
					tv_yxkj.setBackgroundResource(R.drawable.edittext_shape_select);
					tv_yxkj.setTextColor(Color.WHITE);
				}else{
					yxkj="";
					tv_yxkj.setBackgroundResource(R.drawable.edittext_shape);
					tv_yxkj.setTextColor(Color.GRAY);
				}
				System.out.println("dddddddd"+yxkj);
			}
				
		});
		tv_sazl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(sazl.equals("")||sazl==null){
					sazl="1";
					tv_sazl.setBackgroundResource(R.drawable.edittext_shape_select);
					tv_sazl.setTextColor(Color.WHITE);
				}else{
					sazl="";
					tv_sazl.setBackgroundResource(R.drawable.edittext_shape);
					tv_sazl.setTextColor(Color.GRAY);
				}
				System.out.println("dddddddd"+sazl);
			}
				
		});
		tv_krfc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(krfc.equals("")||krfc==null){
					krfc="1";
					tv_krfc.setBackgroundResource(R.drawable.edittext_shape_select);
					tv_krfc.setTextColor(Color.WHITE);
				}else{
					krfc="";
					tv_krfc.setBackgroundResource(R.drawable.edittext_shape);
					tv_krfc.setTextColor(Color.GRAY);
				}
				System.out.println("dddddddd"+krfc);
			}
				
		});
		tv_jsyl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(jsyl.equals("")||jsyl==null){
					jsyl="1";
					tv_jsyl.setBackgroundResource(R.drawable.edittext_shape_select);
					tv_jsyl.setTextColor(Color.WHITE);
				}else{
					jsyl="";
					tv_jsyl.setBackgroundResource(R.drawable.edittext_shape);
					tv_jsyl.setTextColor(Color.GRAY);
				}
				System.out.println("dddddddd"+jsyl);
			}
				
		});
		tv_tzzy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(tzzy.equals("")||tzzy==null){
					tzzy="1";
					tv_tzzy.setBackgroundResource(R.drawable.edittext_shape_select);
					tv_tzzy.setTextColor(Color.WHITE);
				}else{
					tzzy="";
					tv_tzzy.setBackgroundResource(R.drawable.edittext_shape);
					tv_tzzy.setTextColor(Color.GRAY);
				}
				System.out.println("dddddddd"+tzzy);
			}
				
		});
		// Reset clears the fields and the widgets but leaves the popup open; the setSelection(0,
		// true) calls also run the spinner listeners, which handle position 0 as well.
		reset.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dwmc="";
				et_dwmc.setText("");
				qxCode = "";
				qxName = "";
				xzCode = "";
				xzName = "";
				hydl = "";
				hyxl ="";
				// For a 4-character areaId position 0 is the all-districts entry, which clears
				// qxCode and hides sp2; for 6 or 8 characters it selects the single district
				// again.
				sp1.setSelection(0, true);
				// Position 0 of sp3 is the header, whose branch clears hydl and hyxl and hides
				// sp4.
				sp3.setSelection(0, true);
				et_sbks.setText("");
				et_sbjs.setText("");
				et_shks.setText("");
				et_shjs.setText("");
				qygm = "";	
				tv_daxing.setBackgroundResource(R.drawable.edittext_shape);
				tv_daxing.setTextColor(Color.GRAY);
				tv_zhongxing.setBackgroundResource(R.drawable.edittext_shape);
				tv_zhongxing.setTextColor(Color.GRAY);
				tv_xiaoxing.setBackgroundResource(R.drawable.edittext_shape);
				tv_xiaoxing.setTextColor(Color.GRAY);
				tv_weixing.setBackgroundResource(R.drawable.edittext_shape);
				tv_weixing.setTextColor(Color.GRAY);
				yyhg ="";
				sjwhp = "";
				zdwxy ="";
				hggy ="";
				whpcg ="";
				whpck ="";
				ssgd ="";
				wxzy ="";
				fssg ="";
				tzzyry ="";
				yxkj ="";
				sazl ="";
				krfc ="";
				jsyl ="";
				tzzy ="";
				tv_yyhg.setBackgroundResource(R.drawable.edittext_shape);
				tv_yyhg.setTextColor(Color.GRAY);
				tv_sjwhp.setBackgroundResource(R.drawable.edittext_shape);
				tv_sjwhp.setTextColor(Color.GRAY);
				tv_zdwxy.setBackgroundResource(R.drawable.edittext_shape);
				tv_zdwxy.setTextColor(Color.GRAY);
				tv_hggy.setBackgroundResource(R.drawable.edittext_shape);
				tv_hggy.setTextColor(Color.GRAY);
				tv_whpcg.setBackgroundResource(R.drawable.edittext_shape);
				tv_whpcg.setTextColor(Color.GRAY);
				tv_whpck.setBackgroundResource(R.drawable.edittext_shape);
				tv_whpck.setTextColor(Color.GRAY);
				tv_ssgd.setBackgroundResource(R.drawable.edittext_shape);
				tv_ssgd.setTextColor(Color.GRAY);
				tv_wxzy.setBackgroundResource(R.drawable.edittext_shape);
				tv_wxzy.setTextColor(Color.GRAY);
				tv_fssg.setBackgroundResource(R.drawable.edittext_shape);
				tv_fssg.setTextColor(Color.GRAY);
				tv_tzzyry.setBackgroundResource(R.drawable.edittext_shape);
				tv_tzzyry.setTextColor(Color.GRAY);
				tv_yxkj.setBackgroundResource(R.drawable.edittext_shape);
				tv_yxkj.setTextColor(Color.GRAY);
				tv_sazl.setBackgroundResource(R.drawable.edittext_shape);
				tv_sazl.setTextColor(Color.GRAY);
				tv_krfc.setBackgroundResource(R.drawable.edittext_shape);
				tv_krfc.setTextColor(Color.GRAY);
				tv_jsyl.setBackgroundResource(R.drawable.edittext_shape);
				tv_jsyl.setTextColor(Color.GRAY);
				tv_tzzy.setBackgroundResource(R.drawable.edittext_shape);
				tv_tzzy.setTextColor(Color.GRAY);
			
			}
		});
		// Confirm copies the name and the four date fields into the filter fields and closes the
		// popup; the dismiss listener then does the reload.
		confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// typed values go into SQL text, so single quotes are doubled
				dwmc=et_dwmc.getText().toString().trim().replace("'", "''");
				sbks=et_sbks.getText().toString().trim().replace("'", "''");
				sbjs=et_sbjs.getText().toString().trim().replace("'", "''");
				shks=et_shks.getText().toString().trim().replace("'", "''");
				shjs=et_shjs.getText().toString().trim().replace("'", "''");
				p.dismiss();
			}
		});
		
		

		// Tapping the empty area closes the popup without copying the text fields, yet the dismiss
		// listener still reloads with the spinner and toggle choices already written.
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				p.dismiss();
			}
		});

		// Every way of closing the popup reloads the first page and the count; pageStart and
		// pageEnd were reset to 1 and 10 when the filter button opened it.
		p.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				MyTask2 task2 = new MyTask2();
				task2.execute();
				MyTask3 task3= new MyTask3();
				task3.execute();
			}
		});
		// The popup fills the screen below the anchor with a transparent background and is
		// focusable so its text fields can take input.
		p.setContentView(contentView);
		p.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		p.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		ColorDrawable dw = new ColorDrawable(0);
		p.setBackgroundDrawable(dw);
		p.setFocusable(true);
		p.setOutsideTouchable(false);
		p.showAsDropDown(line);
		p.update();
	}
	/**
	 * One listener class serves both the major-class spinner sp3 and the sub-class spinner sp4,
	 * telling them apart by the AdapterView passed in.
	 */
	class hyxlSpinner implements OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			sp4.setPrompt("监管行业小类");
			// Choosing a real major class fetches its sub-classes on the calling thread and
			// rebuilds sp4 with a header at position 0, so sp4 position p maps to list4 row p-1.
			if (arg0 == sp3) {
				if(arg2>0){
					hydl = list3.get(arg2 - 1).get("hydlmc");
					list4= WsGetJDHYInfo.getxlInfo(hydl,HonestFragment.this.url);
					if(list4!=null&&list4.size()>0){
						String[] xz = new String[list4.size() + 1];
						xz[0]="行业小类";
						for (int i=0;i<list4.size();i++){
							xz[i+1]= list4.get(i).get("hyxlmc").trim();
						}
						adapter4 = new ArrayAdapter<String>(getActivity(),
								R.layout.simple_spinner_item, xz);
						adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
						sp4.setAdapter(adapter4);
						sp4.setOnItemSelectedListener(new hyxlSpinner());
						sp4.setVisibility(View.VISIBLE);
					}else{
						// An empty sub-class lookup leaves sp4 as it was while hydl already holds
						// the new major class.
						return;
					}
				}
				else if(arg2==0){
					hydl = "";
					hyxl = "";
					sp4.setVisibility(View.GONE);
				}
			} else if (arg0 == sp4) {
				// A sub-class is taken only when a major class is chosen; the header entry or no
				// major class leaves hyxl empty.
				if(HonestFragment.this.hydl != ""){
					if(arg2>0){
						hyxl=list4.get(arg2-1).get("hyxlmc");
					}else{
						hyxl="";
					}
				}else{
					hyxl="";
				}
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
					
		}
		
	}
	
	/**
	 * One listener class serves both the district spinner sp1 and the town spinner sp2; which
	 * offset it applies depends on the areaId length, matching how showwindow and this class built
	 * the adapters.
	 */
	class SpinnerSelectedListener implements OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			sp2.setPrompt("所在乡镇");
			if (arg0 == sp1) {
				if (areaId.length() == 4) {
					// Positions above 1 are fetched districts at index position-2; the town list
					// is then fetched on the calling thread and shown with a header, so town
					// position p maps to list2 row p-1.
					if (arg2 > 1) {
						qxCode = list1.get(arg2 - 2).get("ssqxCode");
						qxName = list1.get(arg2 - 2).get("ssqx");
						list2 = WsGetSsxzInfo.getSsxzInfo(qxCode,HonestFragment.this.url);
						if(list2!=null &&list2.size()>0){
							String[] xz = new String[list2.size() + 1];
							xz[0]="乡镇";
							for (int i=0;i<list2.size();i++){
								xz[i+1]= list2.get(i).get("ssxz").trim();
							}
							adapter2 = new ArrayAdapter<String>(getActivity(),
									R.layout.simple_spinner_item, xz);
							adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
							sp2.setAdapter(adapter2);
							sp2.setOnItemSelectedListener(new SpinnerSelectedListener());
							sp2.setVisibility(View.VISIBLE);
						}else{
							return;
						}

					} else if (arg2 == 1) {
						qxCode="0000";
						qxName="0000";
						xzCode = "";
						xzName = "";
						ssqy="1";
						sp2.setVisibility(View.GONE);
					} else if (arg2 == 0) {
						qxCode = "";
						qxName = "";
						xzCode = "";
						xzName = "";
						sp2.setVisibility(View.GONE);
					}

				} else if (areaId.length() == 6) {
					// The single district entry is at list1 index equal to the position, and the
					// town spinner gets a header as in the 4-character case.
					qxCode = list1.get(arg2).get("ssqxCode");
					qxName = list1.get(arg2).get("ssqx");	
					list2 = WsGetSsxzInfo.getSsxzInfo(qxCode,HonestFragment.this.url);
					if(list2!=null &&list2.size()>0){
						String[] xz = new String[list2.size() + 1];
						xz[0]="乡镇";
						for (int i=0;i<list2.size();i++){
							xz[i+1]= list2.get(i).get("ssxz").trim();
						}
						adapter2 = new ArrayAdapter<String>(getActivity(),
								R.layout.simple_spinner_item, xz);
						adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
						sp2.setAdapter(adapter2);
						sp2.setOnItemSelectedListener(new SpinnerSelectedListener());
						sp2.setVisibility(View.VISIBLE);
					}else{
						return;
					}
				} else if (areaId.length() == 8) {	
					qxCode = list1.get(arg2).get("ssqxCode");
					qxName = list1.get(arg2).get("ssqx");
					// Here the towns are looked up by areaId itself and listed without a header,
					// so sp2 positions map straight to list2 indexes.
					list2 = WsGetSsxzInfo.getSsxzInfo(areaId,HonestFragment.this.url);
					if(list2!=null &&list2.size()>0){
						String[] xz = new String[list2.size()];
						for (int i=0;i<list2.size();i++){
							xz[i]= list2.get(i).get("ssxz").trim();
						}
						adapter2 = new ArrayAdapter<String>(getActivity(),
								R.layout.simple_spinner_item, xz);
						adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
						sp2.setAdapter(adapter2);
						sp2.setOnItemSelectedListener(new SpinnerSelectedListener());
						sp2.setVisibility(View.VISIBLE);
					}else{
						return;
					}
				}
			} else if (arg0 == sp2) {
				// For 4- and 6-character areas, town position p>0 maps to list2 row p-1 and the
				// header clears the town; with no district chosen the town is cleared too.
				if (areaId.length() == 4) {
					if(qxCode !=""){
						if (arg2>0) {
							xzCode = list2.get(arg2 - 1).get("ssxzCode");
							xzName = list2.get(arg2 - 1).get("ssxz");	
						} else {
							xzCode = "";
							xzName = "";	
						}
					}else {
							xzCode = "";
							xzName = "";
					}
				} else if (areaId.length() == 6) {
					if(qxCode !=""){
						if (arg2>0) {
							xzCode = list2.get(arg2 - 1).get("ssxzCode");
							xzName = list2.get(arg2 - 1).get("ssxz");	
						} else {
							xzCode = "";
							xzName = "";	
						}
					}else {
							xzCode = "";
							xzName = "";
					}
				} else if (areaId.length() == 8) {
					if(qxCode !=""){
						xzCode = list2.get(arg2).get("ssxzCode");
						xzName = list2.get(arg2).get("ssxz");	
					}else{
						xzCode = "";
						xzName = "";	
					}
				}
			}
		}		
		public void onNothingSelected(AdapterView<?> arg0) {
				
		}
	}
	/**
	 * Loads the first page for the current filters and page window.
	 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			list = result;
			if (list != null && list.size() > 0) {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
			} else {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
				IsEmptyTool.warnMessage(HonestFragment.this.getActivity(), "无数据或网络异常！");
			}
		}

		@Override
		protected void onPreExecute() {
			// 预处理
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {

			List<HashMap<String, String>> list01 = WsGetCompany
					.getDwName(GetSql(),HonestFragment.this.url);
			return list01;
		}

	}
	/**
	 * Loads the total for the current filters and shows it in the filter button label.
	 */
	class MyTask3 extends
	AsyncTask<String, Double, List<HashMap<String, String>>> {
@Override
protected void onPostExecute(List<HashMap<String, String>> result) {
	super.onPostExecute(result);
	countList = result;
	if (countList != null && countList.size() > 0) {
		btn_shaixuan.setText("筛选(当前合计："+countList.get(0).get("count")+")");
	} else {
		btn_shaixuan.setText("筛选");
	}
}

@Override
protected void onPreExecute() {
	// 预处理
	super.onPreExecute();
}

@Override
protected List<HashMap<String, String>> doInBackground(String... params) {

	List<HashMap<String, String>> list02= WsGetCompany
			.getCount(GetSql1(),HonestFragment.this.url);
	return list02;
}

}
}
