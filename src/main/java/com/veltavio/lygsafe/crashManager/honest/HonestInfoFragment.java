/*
 * Shows one enterprise record in ten collapsible sections and links out to detail pages and
 * attachment downloads. onCreateView finds the views, attaches listeners and then starts MyTask,
 * which fetches the record on a background thread. MyTask's onPostExecute stores the first row in
 * info and fills the sections through fillInfo, which also sets dwdm and dwmc. Only then does it
 * start MyTask2, whose queries read info and dwdm and whose results replace the list fields that
 * row clicks index into. Downloads go through download, a confirm dialog and DownloadTask, and end
 * by opening the saved file.
 */
package com.veltavio.lygsafe.crashManager.honest;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.CheckNet;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.Utility;
import com.veltavio.lygsafe.crashManager.honest.dao.WsGetCompany;
import com.veltavio.lygsafe.dao.OpenFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 企业一表单式详情，HonestInfoActivity 的第一个标签页。
 * 记录 id（企业一表单式.id）取自宿主 activity 的 "id" extra（HonestFragment、YqydinfoFragment 打开时传入），
 * 不读 fragment 参数。内容分十个可折叠的栏目；栏目里的"查看详情"和证书列表打开各子页面，
 * 子页面收到 "id"，以及重大危险源、化工工艺页面要用的单位代码 "dwdm"。
 */
public class HonestInfoFragment extends Fragment {
	/**
	 * Root of the inflated layout; it is set first in onCreateView because every findViewById
	 * below searches it.
	 */
	private View view;
	/**
	 * Record id from the host intent; MyTask and several MyTask2 queries key on it, and the
	 * section detail pages receive it.
	 */
	private String id;
	private String url;
	/**
	 * Both stay empty until fillInfo runs, so a detail page opened before the record arrives gets
	 * an empty dwdm.
	 */
	private String dwdm = "";
	private String dwmc = "";
	// 企业一表单式主记录
	private HashMap<String, String> info;

	// 十个栏目：标题行点击后展开或收起内容区
	private static final int[] TITLE_IDS = { R.id.ll_1_0, R.id.ll_2_0, R.id.ll_3_0, R.id.ll_4_0, R.id.ll_5_0,
			R.id.ll_6_0, R.id.ll_7_0, R.id.ll_8_0, R.id.ll_9_0, R.id.ll_10_0 };
	/**
	 * The three id arrays are parallel: index i in TITLE_IDS, CONTENT_IDS and ARROW_IDS belongs to
	 * the same section, and every loop over them runs from 0 to 9.
	 */
	private static final int[] CONTENT_IDS = { R.id.ll_1_1, R.id.ll_2_1, R.id.ll_3_1, R.id.ll_4_1, R.id.ll_5_1,
			R.id.ll_6_1, R.id.ll_7_1, R.id.ll_8_1, R.id.ll_9_1, R.id.ll_10_1 };
	private static final int[] ARROW_IDS = { R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6,
			R.id.iv7, R.id.iv8, R.id.iv9, R.id.iv10 };
	/**
	 * Filled in setupView; showSection reads them, so it can run for index i only after that loop
	 * has set it.
	 */
	private LinearLayout[] contents = new LinearLayout[10];
	private ImageView[] arrows = new ImageView[10];

	/**
	 * Assigned in setupView, which must run before addListener attaches row listeners to them.
	 */
	private ListView lv_jghyfl, lv_ycdz, lv_zyfzrzs, lv_agryzs, lv_xzxkzz, lv_yjgl, lv_zsxx, lv_hghyfl,
			lv_jgwhp, lv_wxhggy, lv_shjg;

	// 可点击列表的数据，行点击时按 position 取
	private List<HashMap<String, String>> ycdzList = new ArrayList<HashMap<String, String>>();
	/**
	 * Each list is reassigned in MyTask2.onPostExecute together with its adapter, so a clicked
	 * position indexes the same rows the list view shows; until then each list is empty.
	 */
	private List<HashMap<String, String>> xzxkList = new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>> zyfzrList = new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>> agryList = new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>> zsxxList = new ArrayList<HashMap<String, String>>();

	// 附件下载
	private File dir;
	/**
	 * fileName is written by download before the confirm dialog and read when the dialog's OK
	 * button runs.
	 */
	private String downloadurl, sdcardurl, fileName;
	/**
	 * Built in the OK handler before DownloadTask starts, because the task's onPreExecute shows it
	 * and its other callbacks update and dismiss it.
	 */
	private ProgressDialog mProgressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.honest_info_fragment, container, false);
		// setupView fills the fields that addListener and MyTask's result handling use, so it must
		// come first.
		setupView();
		addListener();
		new MyTask().execute();
		return view;
	}

	private void setupView() {
		id = getActivity().getIntent().getStringExtra("id");
		url = getResources().getString(R.string.url);
		downloadurl = getString(R.string.net_path);
		// sdcardurl ends with a slash; the success toast trims that last character when it prints
		// the folder.
		sdcardurl = getString(R.string.sdcard_file) + "企业诚信承诺/";
		dir = new File(sdcardurl);

		// 第一个栏目展开，其余收起
		for (int i = 0; i < 10; i++) {
			contents[i] = (LinearLayout) view.findViewById(CONTENT_IDS[i]);
			arrows[i] = (ImageView) view.findViewById(ARROW_IDS[i]);
			showSection(i, i == 0);
		}

		lv_jghyfl = listView(R.id.lv_jghyfl);
		lv_ycdz = listView(R.id.lv_ycdz);
		lv_zyfzrzs = listView(R.id.lv_zyfzrzs);
		lv_agryzs = listView(R.id.lv_agryzs);
		lv_xzxkzz = listView(R.id.lv_xzxkzz);
		lv_yjgl = listView(R.id.lv_yjgl);
		lv_zsxx = listView(R.id.lv_zsxx);
		lv_hghyfl = listView(R.id.lv_hghyfl);
		lv_jgwhp = listView(R.id.lv_jgwhp);
		lv_wxhggy = listView(R.id.lv_wxhggy);
		lv_shjg = listView(R.id.lv_shjg);
	}

	private ListView listView(int viewId) {
		ListView lv = (ListView) view.findViewById(viewId);
		lv.setDivider(null);// 行布局自带分隔线
		return lv;
	}

	private void showSection(int i, boolean open) {
		contents[i].setVisibility(open ? View.VISIBLE : View.GONE);
		// Open sections show the lfd_1 arrow and closed ones show lfd.
		arrows[i].setBackgroundResource(open ? R.drawable.lfd_1 : R.drawable.lfd);
	}

	private void addListener() {
		for (int i = 0; i < 10; i++) {
			// A final copy of the loop index for the anonymous listener to capture.
			final int index = i;
			view.findViewById(TITLE_IDS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles the section: a visible one closes and a hidden one opens, with the
					// content view's current visibility serving as the state.
					showSection(index, contents[index].getVisibility() != View.VISIBLE);
				}
			});
		}

		// 各项"查看详情"打开对应的子页面
		openOnClick(R.id.stsxx, STSInfoActivity.class);
		openOnClick(R.id.whpxx, WHPInfoActivity.class);
		openOnClick(R.id.cgxx, CGInfoActivity.class);
		openOnClick(R.id.kfxx, KFInfoActivity.class);
		openOnClick(R.id.gdxx, SSGDInfoActivity.class);
		openOnClick(R.id.zdwyxxx, ZDWXYInfoActivity.class);
		openOnClick(R.id.hggyxx, HGGYInfoActivity.class);
		openOnClick(R.id.tzzyryxx, WXZYRYInfoActivity.class);
		openOnClick(R.id.whpsgxx, WHPSGInfoActivity.class);
		openOnClick(R.id.yxkjxx, YXKJInfoActivity.class);
		openOnClick(R.id.sazlxx, SAZLInfoActivity.class);
		openOnClick(R.id.krfcxx, KRFCInfoActivity.class);
		openOnClick(R.id.jsylxx, JSYLInfoActivity.class);
		openOnClick(R.id.sfrlryy, YYHGInfoActivity.class);

		// 承诺书附件
		view.findViewById(R.id.ckcns).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// info stays null until MyTask succeeds, so a tap before then does nothing.
				if (info != null) {
					download(info.get("cnsfj"), dwmc + "承诺书");
				}
			}
		});

		// 一厂多照：下载该企业的营业执照
		lv_ycdz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long rowId) {
				HashMap<String, String> row = ycdzList.get(position);
				// Saves the licence under the row's company name followed by 营业执照 and the file's
				// extension.
				download(row.get("ycdz_yyzzlj"), row.get("ycdz_qymc") + "营业执照");
			}
		});
		// 行政许可（证书备案）
		lv_xzxkzz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long rowId) {
				openCertificate(xzxkList.get(position));
			}
		});
		// 主要负责人、安全生产管理人员的合格证
		lv_zyfzrzs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long rowId) {
				// These rows pass their own id rather than the record id, and they pass no item.
				open(CertificateActivity.class, zyfzrList.get(position).get("id"), null);
			}
		});
		lv_agryzs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long rowId) {
				open(CertificateActivity.class, agryList.get(position).get("id"), null);
			}
		});
		// 安全生产标准化证书
		lv_zsxx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long rowId) {
				open(ZSXXInfoActivity.class, zsxxList.get(position).get("id"), null);
			}
		});
	}

	private void openOnClick(int viewId, final Class<?> cls) {
		view.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// id is read when the click happens, and open reads dwdm at that moment too, so
				// both values come from whatever has loaded by then.
				open(cls, id, null);
			}
		});
	}

	/**
	 * 打开子页面：传记录 id 和单位代码，安全许可审查页面另传审查事项 item（"1" 设立安全审查，"2" 安全设施设计审查）
	 */
	private void open(Class<?> cls, String infoId, String item) {
		Intent intent = new Intent(getActivity(), cls);
		// Every page gets both extras; item is added only when given, so pages opened without it
		// find no item extra.
		intent.putExtra("id", infoId);
		intent.putExtra("dwdm", dwdm);
		if (item != null) {
			intent.putExtra("item", item);
		}
		getActivity().startActivity(intent);
		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 证书备案行：按证书名称打开对应的证书页面；没有对应页面的证书，下载其附件
	 */
	private void openCertificate(HashMap<String, String> row) {
		// A missing zsmc becomes "", so the contains checks below need no null test; an empty name
		// matches nothing and falls through to the attachment fallback.
		String zsmc = row.get("zsmc") == null ? "" : row.get("zsmc");
		Class<?> cls = null;
		String item = null;
		// The checks run in order and the first match wins: a name containing both 烟花 and 经营 goes
		// to a fireworks page, and 批发 then selects the wholesale one. Example: 危险化学品安全使用许可证
		// contains none of 烟花, 非煤 or 经营 but does contain 使用, so SecurityUseActivity opens.
		if (zsmc.contains("烟花")) {
			cls = zsmc.contains("批发") ? FireworksWholesaleActivity.class : FireworksActivity.class;
		} else if (zsmc.contains("非煤")) {
			cls = FeiSafetyUseActivity.class;
		} else if (zsmc.contains("经营")) {
			cls = AdministrativeActivity.class;
		} else if (zsmc.contains("使用")) {
			cls = SecurityUseActivity.class;
		} else if (zsmc.contains("设立")) {
			cls = SecurityClearanceActivity.class;
			item = "1";
		} else if (zsmc.contains("设计")) {
			cls = SecurityClearanceActivity.class;
			item = "2";
		} else if (zsmc.contains("标准化")) {
			cls = ZSXXInfoActivity.class;
		} else if (zsmc.contains("生产许可")) {
			cls = SafetyProductionActivity.class;
		}
		if (cls != null) {
			// Certificate pages receive the row's infoId, not its id.
			open(cls, row.get("infoId"), item);
		} else if (row.get("fjlj") != null && !row.get("fjlj").equals("")) {
			// Without a matching page, the attachment is saved as the company name followed by the
			// certificate name.
			download(row.get("fjlj"), dwmc + zsmc);
		} else {
			Toast.makeText(getActivity(), "暂无该证书的详细信息", Toast.LENGTH_SHORT).show();
		}
	}

	private void setText(int viewId, String value) {
		((TextView) view.findViewById(viewId)).setText(value);
	}

	private void setVisible(int viewId, boolean visible) {
		view.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 是/否字段：'1' 为是，'0' 或空为否，其他值原样显示
	 */
	private String yesNo(String value) {
		// Examples: null, "" and "0" give 否, "1" gives 是, and "2" is shown as 2.
		if (value == null || value.equals("") || value.equals("0")) {
			return "否";
		} else if (value.equals("1")) {
			return "是";
		}
		return value;
	}

	/**
	 * 是/否字段和它的"查看详情"：为是时才显示链接
	 */
	private void setFlag(int flagId, int linkId, String value) {
		setText(flagId, yesNo(value));
		// The link shows only for exactly "1", so a value such as "2" is displayed but gets no
		// link.
		setVisible(linkId, "1".equals(value));
	}

	private String value(String key) {
		// Needs info to be set; it is called only from fillInfo and MyTask2, and both are reached
		// after MyTask stores the record. Missing keys read as "", never as null.
		String value = info.get(key);
		return value == null ? "" : value;
	}

	/**
	 * 用主记录填写各栏目
	 */
	private void fillInfo() {
		// Set first because MyTask2 queries by dwdm, and open and download use dwdm and dwmc.
		dwdm = value("dwdm");
		dwmc = value("dwmc");
		// 企业基本信息
		setText(R.id.qymc, dwmc);
		setText(R.id.dwdm, dwdm);
		setText(R.id.shtyxydm, value("shtyxydm"));
		setText(R.id.gsyyzzbh, value("gsyyzzbh"));
		// The address parts are joined with no separator, and an absent part adds nothing.
		setText(R.id.qydz, value("quxian") + value("jiedao") + value("cun") + value("dizhi"));
		// Registered capital is the amount followed directly by its unit.
		setText(R.id.zczb, value("zczb") + value("zczbdw"));
		setText(R.id.zcze, value("zcze"));
		setText(R.id.yysr, value("yysr"));
		setText(R.id.snjcz, value("snjcz"));
		setText(R.id.zdmj, value("zdmj"));
		setText(R.id.jzmj, value("jzmj"));
		setText(R.id.yzbm, value("yzbm"));
		setText(R.id.jjlx, value("jjlx"));
		setText(R.id.jd, value("jd"));
		setText(R.id.wd, value("wd"));
		// 国民经济行业先显示代码，MyTask2 查到名称后替换
		setText(R.id.hydl, value("hydl"));
		setText(R.id.hyzhongl, value("hyzhongl"));
		setText(R.id.hyxl, value("hyxl"));
		setText(R.id.hyzil, value("hyzil"));
		setText(R.id.jyfw, value("jyfw"));
		setText(R.id.zyscgy, value("zyscgy"));
		setText(R.id.cfxz, value("cfxz"));
		setText(R.id.ycdz, yesNo(value("ycdz")));
		// The one-factory-many-licences block and its divider show only when ycdz is exactly "1";
		// MyTask2 also fetches those rows only in that case.
		boolean ycdz = "1".equals(value("ycdz"));
		setVisible(R.id.v_3, ycdz);
		setVisible(R.id.ll_qtqymc, ycdz);

		// 监管行业：大类以逗号分隔，小类按大类分组、组间以分号分隔
		List<HashMap<String, String>> jghyList = new ArrayList<HashMap<String, String>>();
		if (!value("jghydl").equals("")) {
			// Example: jghydl "A,B,C" and jghyxl "a1;b1" give the rows A/a1, B/b1, and C with an
			// empty minor class; any surplus minor-class groups are dropped.
			String[] dls = value("jghydl").split(",");
			String[] xls = value("jghyxl").split(";");
			for (int i = 0; i < dls.length; i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("jghydl", dls[i]);
				map.put("jghyxl", i < xls.length ? xls[i] : "");
				jghyList.add(map);
			}
		}
		// Bound even when empty, so the list always has an adapter.
		bindList(lv_jghyfl, jghyList, R.layout.jghyfl_list_info_adapter,
				new String[] { "jghydl", "jghyxl" }, new int[] { R.id.jghydl, R.id.jghyxl });

		// 企业人员信息
		setText(R.id.fddbr, value("fddbr"));
		setText(R.id.frsj, value("frsj"));
		setText(R.id.zyfzr, value("zyfzr"));
		setText(R.id.zyfzrsj, value("zyfzrsj"));
		setText(R.id.aqscglry, value("aqscglry"));
		setText(R.id.agsj, value("agsj"));
		setText(R.id.cyry, value("cyry"));
		setText(R.id.sczg, value("sczg"));

		// 安全管理机构
		setText(R.id.sfgljg, yesNo(value("sfgljg")));
		boolean gljg = "1".equals(value("sfgljg"));
		// Each optional block and its divider show only when its flag is exactly "1".
		setVisible(R.id.ll_gljg, gljg);
		setVisible(R.id.v_1, gljg);
		setText(R.id.gljgmc, value("gljgmc"));
		setText(R.id.zzrs, value("zzrs"));
		setText(R.id.jzrs, value("jzrs"));
		setText(R.id.sfzxzj, yesNo(value("sfzxzj")));
		boolean aqzj = "1".equals(value("sfzxzj"));
		setVisible(R.id.v_2, aqzj);
		setVisible(R.id.ll_aqzjxm, aqzj);
		setText(R.id.aqzjxm, value("aqzjxm"));

		// 安全生产标准化及三同时
		setText(R.id.bzhdj, value("bzhdj"));
		setText(R.id.yxqks, value("yxqks"));
		setText(R.id.yxqzz, value("yxqzz"));
		setFlag(R.id.sfsts, R.id.stsxx, value("sfsts"));

		// 企业风险信息
		setText(R.id.sfrlryy, yesNo(value("sfrlryy")));
		// When sfrlryy is not "1", this block stays hidden and MyTask2 skips the three
		// chemical-industry queries.
		setVisible(R.id.ll_hghyfl, "1".equals(value("sfrlryy")));
		setFlag(R.id.sfwhp, R.id.whpxx, value("sfwhp"));
		setFlag(R.id.sfcg, R.id.cgxx, value("sfcg"));
		setFlag(R.id.sfczck, R.id.kfxx, value("sfczck"));
		setFlag(R.id.sfssgd, R.id.gdxx, value("sfssgd"));
		setFlag(R.id.sfzd, R.id.zdwyxxx, value("sfzd"));
		setFlag(R.id.sfhggy, R.id.hggyxx, value("sfhggy"));
		setText(R.id.sfczwxzy, yesNo(value("sfczwxzy")));
		// 涉及的危险作业：涉及危险作业、八大危险作业、工贸危险作业内容中有值的各项
		StringBuilder wxzy = new StringBuilder();
		String[] wxzyKeys = { "sjwxzy", "bdwxzy", "gmwxzynr" };
		for (String key : wxzyKeys) {
			String item = value(key);
			// An item is skipped when its text already occurs anywhere in what has been built, not
			// only when it matches a whole entry. Example: 动火, 动火 and 有限空间 give 动火；有限空间.
			if (!item.equals("") && wxzy.indexOf(item) < 0) {
				if (wxzy.length() > 0) {
					wxzy.append("；");
				}
				wxzy.append(item);
			}
		}
		setText(R.id.wxzyxx, wxzy.toString());
		setText(R.id.qyfxdj, value("qyfxdj"));
		setFlag(R.id.sftzzyry, R.id.tzzyryxx, value("sftzzyry"));
		setFlag(R.id.sffssg, R.id.whpsgxx, value("sffssg"));
		setFlag(R.id.sfyxkj, R.id.yxkjxx, value("sfyxkj"));
		setFlag(R.id.sfsazl, R.id.sazlxx, value("sfsazl"));
		setFlag(R.id.sfkrfc, R.id.krfcxx, value("sfkrfc"));
		setFlag(R.id.sfjsyl, R.id.jsylxx, value("sfjsyl"));
		setText(R.id.sftzzy, yesNo(value("sftzzy")));
		setVisible(R.id.ll_tzzyxx, "1".equals(value("sftzzy")));
		setText(R.id.tzzyxx, value("tzzygz"));

		// 承诺书：没有附件时不能点击
		if (value("cnsfj").equals("")) {
			TextView ckcns = (TextView) view.findViewById(R.id.ckcns);
			ckcns.setText("无");
			ckcns.setEnabled(false);
		}

		// 申报人信息
		setText(R.id.sbr, value("sbr"));
		setText(R.id.sbrsj, value("sbrsj"));
		setText(R.id.tx, value("sbtx"));
	}

	/**
	 * 列表放在滚动视图里，按行数撑开高度
	 */
	private void bindList(ListView lv, List<HashMap<String, String>> data, int layout, String[] from, int[] to) {
		// A null list becomes an empty one, so sections whose query did not run are still bound
		// and simply show no rows.
		if (data == null) {
			data = new ArrayList<HashMap<String, String>>();
		}
		lv.setAdapter(new SimpleAdapter(getActivity(), data, layout, from, to));
		Utility.setListViewHeightBaseOnChildren(lv);
	}

	/**
	 * Keeps the click-indexed list fields non-null, since the row listeners call get on them.
	 */
	private static List<HashMap<String, String>> orEmpty(List<HashMap<String, String>> list) {
		return list == null ? new ArrayList<HashMap<String, String>>() : list;
	}

	/**
	 * 后台获取企业一表单式主记录
	 */
	class MyTask extends AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// Runs off the main thread; id and url are set in setupView before execute is called.
			return WsGetCompany.getCompanyInfo(id, url);
		}

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// The fragment may have been detached while the request ran; getActivity can then
			// return null and the views no longer belong to a live screen.
			if (!isAdded()) {
				return;
			}
			// Only the first row is used. On a null or empty result a warning shows and MyTask2
			// never starts, so the list fields stay empty.
			if (result != null && result.size() > 0) {
				info = result.get(0);
				fillInfo();
				new MyTask2().execute();
			} else {
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			}
		}
	}

	/**
	 * 后台获取主记录之外的各项：国民经济行业名称、一厂多照、合格证、证书备案、备案编号、标准化证书、化工行业、审核记录
	 */
	class MyTask2 extends AsyncTask<String, Double, HashMap<String, List<HashMap<String, String>>>> {

		@Override
		protected HashMap<String, List<HashMap<String, String>>> doInBackground(String... params) {
			HashMap<String, List<HashMap<String, String>>> result = new HashMap<String, List<HashMap<String, String>>>();
			// Empty codes are not looked up; each result goes in under its field name so that
			// onPostExecute can match it to its view.
			String[] hyKeys = { "hydl", "hyzhongl", "hyxl", "hyzil" };
			for (String key : hyKeys) {
				if (!value(key).equals("")) {
					result.put(key, WsGetCompany.getHYFL(value(key), url));
				}
			}
			if ("1".equals(value("ycdz"))) {
				result.put("ycdz", WsGetCompany.getYCDZ(id, url));
			}
			// 合格证按本单位和主管单位两个代码查
			String dwxlh = "";
			List<HashMap<String, String>> zgList = WsGetCompany.getZGXLH(dwdm, url);
			if (zgList.size() > 0) {
				dwxlh = zgList.get(0).get("zgdwxlh");
			}
			result.put("zyfzr", WsGetCompany.getZYFZRHGZS(dwdm, dwxlh, url));
			result.put("agry", WsGetCompany.getAGRYHGZS(dwdm, dwxlh, url));
			result.put("xzxk", WsGetCompany.getXZXKBAXX(id, url));
			// 备案编号：应急预案备案（与 getWXY 的编号格式相同）、重大危险源备案、职业病危害备案
			List<HashMap<String, String>> baList = new ArrayList<HashMap<String, String>>();
			for (HashMap<String, String> row : WsGetCompany.getYJGL(dwdm, url)) {
				// Only the last five characters of bh are kept. Example: qu Q, zi Z, bawh 7 and bh
				// ABC12345 give Q安预案备(Z)712345; a bh of five or fewer characters is used whole.
				String bh = row.get("bh");
				if (bh.length() > 5) {
					bh = bh.substring(bh.length() - 5);
				}
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("babh", row.get("qu") + "安预案备(" + row.get("zi") + ")" + row.get("bawh") + bh);
				baList.add(map);
			}
			// Entries keep query order: emergency-plan numbers first, then major-hazard numbers,
			// then occupational-disease numbers.
			for (HashMap<String, String> row : WsGetCompany.getWXY(dwdm, url)) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("babh", row.get("bah"));
				baList.add(map);
			}
			for (HashMap<String, String> row : WsGetCompany.getZYB(dwdm, url)) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("babh", row.get("bah"));
				baList.add(map);
			}
			result.put("ba", baList);
			result.put("zsxx", WsGetCompany.getZSXX(dwdm, url));
			// Otherwise these keys are absent, result.get gives null, and bindList binds the three
			// lists empty.
			if ("1".equals(value("sfrlryy"))) {
				result.put("hghy", WsGetCompany.getHGHYXX(id, url));
				result.put("jgwhp", WsGetCompany.getJGWHP(dwdm, url));
				result.put("wxhggy", WsGetCompany.getWXHGGY(dwdm, url));
			}
			result.put("shjg", WsGetCompany.getSHJG(id, url));
			return result;
		}

		@Override
		protected void onPostExecute(HashMap<String, List<HashMap<String, String>>> result) {
			super.onPostExecute(result);
			if (!isAdded()) {
				return;
			}
			// 国民经济行业：查到名称时替换代码
			String[] hyKeys = { "hydl", "hyzhongl", "hyxl", "hyzil" };
			int[] hyIds = { R.id.hydl, R.id.hyzhongl, R.id.hyxl, R.id.hyzil };
			for (int i = 0; i < hyKeys.length; i++) {
				List<HashMap<String, String>> hy = result.get(hyKeys[i]);
				// A lookup that returned no row or an empty sshy leaves the code that fillInfo
				// wrote in place.
				if (hy != null && hy.size() > 0 && !hy.get(0).get("sshy").equals("")) {
					setText(hyIds[i], hy.get(0).get("sshy"));
				}
			}

			// Each field is replaced before its bindList call, so listener positions and adapter
			// rows refer to the same list.
			ycdzList = orEmpty(result.get("ycdz"));
			bindList(lv_ycdz, ycdzList, R.layout.ycdz_list_info_adapter,
					new String[] { "ycdz_qymc", "ycdz_dbr" }, new int[] { R.id.ycdz_qymc, R.id.ycdz_dbr });

			zyfzrList = orEmpty(result.get("zyfzr"));
			bindList(lv_zyfzrzs, zyfzrList, R.layout.zyfzrzs_list_info_adapter,
					new String[] { "name", "zsbh" }, new int[] { R.id.zyfzr_name, R.id.zyfzr_zsbh });
			agryList = orEmpty(result.get("agry"));
			bindList(lv_agryzs, agryList, R.layout.zyfzrzs_list_info_adapter,
					new String[] { "name", "zsbh" }, new int[] { R.id.zyfzr_name, R.id.zyfzr_zsbh });

			xzxkList = orEmpty(result.get("xzxk"));
			bindList(lv_xzxkzz, xzxkList, R.layout.xzxkbaxx_list_info_adapter,
					new String[] { "zsmc" }, new int[] { R.id.xklx });
			// Exactly one of the list block and its "none" notice is visible.
			setVisible(R.id.ll_xzinfo, xzxkList.size() > 0);
			setVisible(R.id.ll_noxzinfo, xzxkList.size() == 0);

			List<HashMap<String, String>> baList = orEmpty(result.get("ba"));
			bindList(lv_yjgl, baList, R.layout.yjgl_list_info_adapter,
					new String[] { "babh" }, new int[] { R.id.babh1 });
			setVisible(R.id.ll_yjgl, baList.size() > 0);
			setVisible(R.id.ll_noyjgl, baList.size() == 0);

			zsxxList = orEmpty(result.get("zsxx"));
			bindList(lv_zsxx, zsxxList, R.layout.zsxx_list_info_adapter,
					new String[] { "hy", "zsbh" }, new int[] { R.id.hy, R.id.zsbh });

			// These may be null; bindList substitutes an empty list.
			bindList(lv_hghyfl, result.get("hghy"), R.layout.hghyfl_list_info_adapter,
					new String[] { "hghydl", "hghyxl" }, new int[] { R.id.hghydl, R.id.hghyxl });
			bindList(lv_jgwhp, result.get("jgwhp"), R.layout.jgwhp_list_info_adapter,
					new String[] { "whpmc", "bh" }, new int[] { R.id.whpmc, R.id.bh });
			bindList(lv_wxhggy, result.get("wxhggy"), R.layout.wxhggy_list_info_adapter,
					new String[] { "wxgymc", "gwczrs", "ts" }, new int[] { R.id.wxgymc, R.id.gwczrs, R.id.ts });

			bindList(lv_shjg, result.get("shjg"), R.layout.shjg_list_info_adapter,
					new String[] { "shry", "shsj", "shjg" }, new int[] { R.id.shry, R.id.shsj, R.id.shjg });
		}
	}

	/**
	 * 下载附件到 企业诚信承诺 目录后打开。fjlj 以 http 开头时直接使用，
	 * 否则去掉开头的 "../" 接在 net_path 后面；保存的文件名为 name 加附件的扩展名
	 */
	private void download(final String fjlj, String name) {
		// The checks run in order: a path, a writable folder, a file name, a network connection,
		// and only then the confirm dialog.
		if (fjlj == null || fjlj.equals("")) {
			Toast.makeText(getActivity(), "文件路径错误，无法提供下载", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		if (!dir.exists() || !dir.canWrite()) {
			Toast.makeText(getActivity(), "无法写入存储卡", Toast.LENGTH_SHORT).show();
			return;
		}
		// Example: fjlj ../upload/a.pdf with name X承诺书 gives fileName X承诺书.pdf; a path with no dot
		// adds no extension.
		int lastIndexOf = fjlj.lastIndexOf(".");
		String type = lastIndexOf >= 0 ? fjlj.substring(lastIndexOf) : "";
		fileName = name + type;
		if (!CheckNet.isConnect(getActivity())) {
			Toast.makeText(getActivity(), "无网络服务", Toast.LENGTH_SHORT).show();
			return;
		}
		// 先提示是否下载，然后再进行下载
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setTitle("温馨提示");
		dialog.setMessage("是否下载文件？");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				String apkurl;
				if (fjlj.startsWith("http")) {
					apkurl = fjlj;
				} else if (fjlj.startsWith("../")) {
					apkurl = downloadurl + fjlj.substring(3);
				} else {
					apkurl = downloadurl + fjlj;
				}
				try {
					apkurl = URLEncoder.encode(apkurl, "utf-8");
					apkurl = apkurl.replaceAll("\\+", "%20");
					apkurl = apkurl.replaceAll("%3A", ":");
					apkurl = apkurl.replaceAll("%2F", "/");
					apkurl = apkurl.replaceAll("%3F", "?");
					apkurl = apkurl.replaceAll("%3D", "=");
					apkurl = apkurl.replaceAll("%26", "&");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				mProgressDialog = new ProgressDialog(getActivity());
				mProgressDialog.setMessage("下载进度");
				// The dialog stays indeterminate until the first progress update, and that update
				// comes only when the server reports a length.
				mProgressDialog.setIndeterminate(true);
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				mProgressDialog.setCancelable(true);
				mProgressDialog.setCanceledOnTouchOutside(false);
				new DownloadTask(getActivity()).execute(apkurl, fileName);
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * 下载任务：出错时返回错误信息，成功返回 null
	 */
	class DownloadTask extends AsyncTask<String, Integer, String> {
		/**
		 * Activity context kept for the result toasts and for opening the file.
		 */
		private Context context;
		/**
		 * Path of the saved file, set before downloading and used by onPostExecute to open the
		 * file.
		 */
		private String path;

		public DownloadTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... sUrl) {
			InputStream input = null;
			OutputStream output = null;
			HttpURLConnection connection = null;
			try {
				// 文件名来自记录数据，落到目录之外的名字不接受
				File target = new File(dir, sUrl[1]);
				// Appending the separator means a sibling folder whose name merely begins with
				// dir's name does not pass. Example: a name such as ../x.pdf resolves outside dir,
				// the IOException becomes the returned message, and the failure toast shows.
				if (!target.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
					throw new IOException("文件路径错误");
				}
				path = target.getPath();
				connection = (HttpURLConnection) new URL(sUrl[0]).openConnection();
				connection.connect();
				int fileLength = connection.getContentLength();// 服务器没有给出长度时为 -1
				input = connection.getInputStream();
				output = new FileOutputStream(target);
				byte data[] = new byte[4096];
				long total = 0;
				int count;
				// Reads in 4096-byte chunks until read returns -1 at the end of the stream.
				while ((count = input.read(data)) != -1) {
					if (isCancelled()) {
						// A cancelled task returns a non-null marker; AsyncTask then calls
						// onCancelled instead of onPostExecute.
						return "cancelled";
					}
					total += count;
					if (fileLength > 0) {
						// total is a long, so total * 100 does not overflow for large files.
						// Example: 2048 of 8192 bytes gives 25.
						publishProgress((int) (total * 100 / fileLength));
					}
					output.write(data, 0, count);
				}
			} catch (Exception e) {
				// Any failure, including the path check, is returned as text, and onPostExecute
				// treats every non-null result as a failure.
				return e.toString();
			} finally {
				// Output closes before input; close errors are ignored so that disconnect still
				// runs.
				try {
					if (output != null)
						output.close();
					if (input != null)
						input.close();
				} catch (IOException ignored) {
				}
				if (connection != null)
					connection.disconnect();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			// The first update switches the dialog from indeterminate to a 0 to 100 bar.
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			mProgressDialog.dismiss();
			if (result != null) {
				Toast.makeText(context, "文件错误，下载失败 ", Toast.LENGTH_LONG).show();
			} else {
				// The substring drops the trailing slash of sdcardurl from the folder shown.
				Toast.makeText(context, "下载完毕,文件在 " + sdcardurl.substring(0, sdcardurl.length() - 1) + " 目录下",
						Toast.LENGTH_LONG).show();
				OpenFile.openFile(path, context);
			}
		}
	}
}
