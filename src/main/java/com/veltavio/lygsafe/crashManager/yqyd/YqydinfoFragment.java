/*
 * Shows a panel of ten certificate and record tiles for one company. Each tile's icon is grayed
 * when its record count is "0"; otherwise a click opens the matching detail screen. onCreateView
 * inflates the layout and calls setupView, which binds the views and reads the company code and
 * name from the host activity's intent. It then calls getSql, which builds ten query strings from
 * that code, and addListenr, which wires the clicks, before MyTask2 fetches the counts off the
 * main thread. The counts land in one map inside list, which the icon update and every click
 * handler read, so the code must be read before the queries are built.
 */
package com.veltavio.lygsafe.crashManager.yqyd;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessAqbzzsDetailActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessFmksDetailActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessInfoDetailActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessJypxzsListActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessScDetailActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessSyDetailActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessYhbzDetailActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessZywsDetailActivity;
import com.veltavio.lygsafe.crashManager.companyinfo.BaseInfoDetailActivity;
import com.veltavio.lygsafe.crashManager.honest.HonestInfoActivity;
import com.veltavio.lygsafe.crashManager.yqyd.dao.WsGetCount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YqydinfoFragment extends Fragment {
	private RelativeLayout rl_wsaqxkz;//职业危害许可证
	private RelativeLayout rl_baseInfo;  //基本信息
	private RelativeLayout rl_jyxkz;//经营许可证
	private RelativeLayout rl_aqscxkz;//安全生产许可证
	private RelativeLayout rl_fmkxkz;//非煤矿山许可证
	private RelativeLayout rl_aqsyz;//安全使用证
	private RelativeLayout rl_yhjyxkz;
	private RelativeLayout rl_ryzgz;//教育培训证书
	private RelativeLayout rl_bzhzs;//标准化证书
	private RelativeLayout rl_honestInfo;  // 信用信息管理

	/**
	 * One icon per tile; MyTask2 swaps an icon to yqyd_gray when that tile's count comes back as
	 * "0".
	 */
	private ImageView baseInfoImg;
	private ImageView jyxkzImg;
	private ImageView aqscxkzImg;
	private ImageView fmkxkzImg;
	private ImageView aqsyzImg;
	private ImageView yhjyxkzImg;
	private ImageView wsaqxkzImg;
	private ImageView ryzgzImg;
	private ImageView bzhzsImg;
	private ImageView honestImg;

	private View view;

	/**
	 * Each sqlN is a table name followed by a where clause and is sent with url to WsGetCount; its
	 * number matches the map key xN that holds its result.
	 */
	private String sql1;// 单位概况
	private String sql2;// 经营证书信息
	private String sql3;// 生产单位信息
	private String sql4;// 非煤矿山
	private String sql5;// 使用证书信息
	private String sql6;// 烟花爆竹登记表
	private String sql7;// 职业危害许可证书
	private String sql8;// 教育培训证书
	private String sql9;// 安全生产标准化证书
	private String sql10;// 企业信用

	/**
	 * Company code and name come from the host activity's intent extras "dwdm" and "dwmc"; each is
	 * null when its extra is absent.
	 */
	private String dwdm;
	private String dwmc;
	private String url;
	/**
	 * Stays null unless MyTask2 finds a nonzero x10 and the id lookup returns at least one row.
	 */
	private String id;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 // attachToRoot is false because the fragment manager adds the returned view to the
		 // container itself.
		 view = inflater.inflate(R.layout.yqyd_info_fragment, container, false);
		 setupView();
		 // getSql must run after setupView, because it reads dwdm, which setupView fills; if run
		 // earlier, every query would carry 'null'.
		 getSql();
		 addListenr();
		 // Started last: until onPostExecute replaces list, it stays empty and every tile click
		 // returns without doing anything.
		 new MyTask2().execute();
		return view;
	}

	/**
	 * sql1 has no certificate-state filter, while sql2 to sql10 keep only rows in state '现用证';
	 * sql9 matches on 机构代码 instead of 单位代码.
	 */
	private void getSql() {
		// Quoted once and reused in all ten statements.
		String code = sqlLiteral(dwdm);
		sql1 = "单位概况" + "   where 单位代码=" + code;
		sql2 = "经营证书信息" + "   where 证书状态='现用证' and 单位代码=" + code;
		sql3 = "生产单位信息" + "   where 证书状态='现用证' and 单位代码=" + code;
		sql4 = "非煤矿山" + "   where 证书状态='现用证' and 单位代码=" + code;
		sql5 = "使用证书信息" + "   where 证书状态='现用证' and 单位代码=" + code;
		sql6 = "烟花爆竹登记表" + "   where 证书状态='现用证' and 单位代码=" + code;
		sql7 = "职业危害许可证书" + "   where 证书状态='现用证' and 单位代码=" + code;
		sql8 = "教育培训证书" + "   where 证书状态='现用证' and 单位代码=" + code;
		sql9 = "安全生产标准化证书" + "   where 证书状态='现用证' and 机构代码=" + code;
		sql10 = " 企业一表单式 "+"   where 证书状态='现用证' and 单位代码=" + code;

	}

	/**
	 * Wraps the value in single quotes and doubles any embedded quote, so A'B becomes 'A''B'; a
	 * null value becomes 'null' because String.valueOf maps a null object to the text "null".
	 */
	private static String sqlLiteral(String value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}



	private void setupView() {
		// The service address passed with every query comes from the string resource, not from the
		// intent.
		url=getResources().getString(R.string.url);
		rl_baseInfo = (RelativeLayout) view.findViewById(R.id.rl_baseInfo);
		rl_jyxkz = (RelativeLayout) view.findViewById(R.id.rl_jyxkz);
		rl_aqscxkz = (RelativeLayout) view.findViewById(R.id.rl_aqscxkz);
		rl_fmkxkz = (RelativeLayout) view.findViewById(R.id.rl_fmkxkz);
		rl_aqsyz = (RelativeLayout) view.findViewById(R.id.rl_aqsyz);
		rl_yhjyxkz = (RelativeLayout) view.findViewById(R.id.rl_yhjyxkz);
		rl_wsaqxkz = (RelativeLayout) view.findViewById(R.id.rl_wsaqxkz);
		rl_ryzgz = (RelativeLayout) view.findViewById(R.id.rl_ryzgz);
		rl_bzhzs = (RelativeLayout) view.findViewById(R.id.rl_bzhzs);
		rl_honestInfo = (RelativeLayout) view.findViewById(R.id.rl_honestInfo);
		baseInfoImg = (ImageView) view.findViewById(R.id.baseInfoImg);
		jyxkzImg = (ImageView) view.findViewById(R.id.jyxkzImg);
		aqscxkzImg = (ImageView) view.findViewById(R.id.aqscxkzImg);
		fmkxkzImg = (ImageView) view.findViewById(R.id.fmkxkzImg);
		aqsyzImg = (ImageView) view.findViewById(R.id.aqsyzImg);
		yhjyxkzImg = (ImageView) view.findViewById(R.id.yhjyxkzImg);
		wsaqxkzImg = (ImageView) view.findViewById(R.id.wsaqxkzImg);
		ryzgzImg = (ImageView) view.findViewById(R.id.ryzgzImg);
		bzhzsImg = (ImageView) view.findViewById(R.id.bzhzsImg);
		honestImg = (ImageView) view.findViewById(R.id.honestImg);

		// getActivity is non-null here because onCreateView runs only while the fragment is
		// attached.
		Intent intent = getActivity().getIntent();
		dwdm = intent.getStringExtra("dwdm");
		dwmc = intent.getStringExtra("dwmc");
	}
	/**
	 * Runs the ten count queries in sequence and then, only when the credit count is not "0", the
	 * id lookup; it returns a one-element list whose map is keyed x1 to x10.
	 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// The assignment happens on the main thread, which is also where the click handlers
			// read list, so they see the counts from this point on.
			list=result;
			System.out.println("ddddddddlist==" + list + "");
			// A null or empty result leaves every icon as the layout defines it and keeps the
			// click handlers inert.
			if (list != null && list.size() > 0) {
				// Counts are compared as strings with "0"; any other value leaves the icon
				// unchanged and later lets the click open the detail screen.
				if (list.get(0).get("x1").equals("0")) {
					baseInfoImg.setImageResource(R.drawable.yqyd_gray);
				}
				if (list.get(0).get("x2").equals("0")) {
					jyxkzImg.setImageResource(R.drawable.yqyd_gray);
				}
				if (list.get(0).get("x3").equals("0")) {
					aqscxkzImg.setImageResource(R.drawable.yqyd_gray);
				}
				if (list.get(0).get("x4").equals("0")) {
					fmkxkzImg.setImageResource(R.drawable.yqyd_gray);
				}
				if (list.get(0).get("x5").equals("0")) {
					aqsyzImg.setImageResource(R.drawable.yqyd_gray);
				}
				if (list.get(0).get("x6").equals("0")) {
					yhjyxkzImg.setImageResource(R.drawable.yqyd_gray);
				}
				if (list.get(0).get("x7").equals("0")) {
					wsaqxkzImg.setImageResource(R.drawable.yqyd_gray);
				}
				if (list.get(0).get("x8").equals("0")) {
					ryzgzImg.setImageResource(R.drawable.yqyd_gray);
				}
				if (list.get(0).get("x9").equals("0")) {
					bzhzsImg.setImageResource(R.drawable.yqyd_gray);
				}
				// In the non-zero case the id comes from list1, which doInBackground has already
				// filled before this method runs.
				if (list.get(0).get("x10").equals("0")) {
					honestImg.setImageResource(R.drawable.yqyd_gray);
				}else {
					// When the lookup returned no rows, id keeps its previous value, null on first
					// load, and that value is what the credit tile passes on.
					if (list1.size()>0){
						id=list1.get(0).get("id");
					}

				}
			}

		}
		/**
		 * Does nothing beyond the base call.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
           // All ten counts share one map, so the result list always has exactly one element.
           List<HashMap<String, String>> list01=new ArrayList<>();
			HashMap<String,String> map=new HashMap<>();
			// x1 is fetched with getCount1, while x2 to x10 use getCount.
			String x1= WsGetCount.getCount1(sql1,url);
			map.put("x1",x1);
			String x2= WsGetCount.getCount(sql2,url);
			map.put("x2",x2);
			String x3=WsGetCount.getCount(sql3,url);
			map.put("x3",x3);
			String x4=WsGetCount.getCount(sql4,url);
			map.put("x4",x4);
			String x5=WsGetCount.getCount(sql5,url);
			map.put("x5",x5);
			String x6=WsGetCount.getCount(sql6,url);
			map.put("x6",x6);
			String x7=WsGetCount.getCount(sql7,url);
			map.put("x7",x7);
			String x8=WsGetCount.getCount(sql8,url);
			map.put("x8",x8);
			String x9=WsGetCount.getCount(sql9,url);
			map.put("x9",x9);
			String x10=WsGetCount.getCount(sql10,url);
			map.put("x10",x10);
			// The id is looked up only for a company with a nonzero credit count, and it is
			// queried by the raw dwdm rather than by a quoted statement.
			if (!"0".equals(x10)) {
				// list1 is written here on the background thread and read in onPostExecute, which
				// AsyncTask runs on the main thread after this method returns.
				list1=WsGetCount.getId(dwdm,url);
			}
			list01.add(map);
			return list01;
		}
	}
	/**
	 * Starts empty rather than null, so the isEmpty guard in each handler covers clicks made
	 * before the counts arrive.
	 */
	private List<HashMap<String,String>> list=new ArrayList<>();
	private List<HashMap<String,String>> list1=new ArrayList<>();
	/**
	 * Each of the ten listeners follows the same pattern. It returns early if the counts are not
	 * loaded, shows a toast when its count is "0", and otherwise starts its detail screen with a
	 * slide-in animation.
	 */
	private void addListenr() {
		rl_baseInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// counts not loaded yet
				if (list == null || list.isEmpty()) return;
				if (list.get(0).get("x1").equals("0")) {
					Toast.makeText(getActivity(), "该企业无数据！", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(getActivity(),BaseInfoDetailActivity.class);
					intent.putExtra("dwdm", dwdm);
					intent.putExtra("dwmc", dwmc);
					startActivity(intent);
					// Called right after startActivity so that the slide animation applies to this
					// transition.
					getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				}

			}
		});
		rl_jyxkz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (list == null || list.isEmpty()) return;
				if (list.get(0).get("x2").equals("0")) {
					Toast.makeText(getActivity(), "该企业无数据！", Toast.LENGTH_SHORT)
							.show();
				} else {
					// Most detail screens receive the company code and name under the keys "dwdm"
					// and "dwmc".
					Intent intent = new Intent(getActivity(),AccessInfoDetailActivity.class);
					intent.putExtra("dwdm", dwdm);
					intent.putExtra("dwmc", dwmc);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				}

			}
		});
		rl_aqscxkz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (list == null || list.isEmpty()) return;
				if (list.get(0).get("x3").equals("0")) {
					Toast.makeText(getActivity(), "该企业无数据！", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(getActivity(),AccessScDetailActivity.class);
					intent.putExtra("dwdm", dwdm);
					intent.putExtra("dwmc", dwmc);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				}

			}
		});
		rl_fmkxkz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (list == null || list.isEmpty()) return;
				if (list.get(0).get("x4").equals("0")) {
					Toast.makeText(getActivity(), "该企业无数据！", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(getActivity(),AccessFmksDetailActivity.class);
					intent.putExtra("dwdm", dwdm);
					intent.putExtra("dwmc", dwmc);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				}

			}
		});
		rl_aqsyz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (list == null || list.isEmpty()) return;
				if (list.get(0).get("x5").equals("0")) {
					Toast.makeText(getActivity(), "该企业无数据！", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(getActivity(),AccessSyDetailActivity.class);
					intent.putExtra("dwdm", dwdm);
					intent.putExtra("dwmc", dwmc);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				}

			}
		});
		rl_yhjyxkz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (list == null || list.isEmpty()) return;
				if (list.get(0).get("x6").equals("0")) {
					Toast.makeText(getActivity(), "该企业无数据！", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(getActivity(),AccessYhbzDetailActivity.class);
					intent.putExtra("dwdm", dwdm);
					intent.putExtra("dwmc", dwmc);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				}

			}
		});
		rl_wsaqxkz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (list == null || list.isEmpty()) return;
				if (list.get(0).get("x7").equals("0")) {
					Toast.makeText(getActivity(), "该企业无数据！", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(getActivity(),AccessZywsDetailActivity.class);
					intent.putExtra("dwdm", dwdm);
					intent.putExtra("dwmc", dwmc);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				}

			}
		});
		rl_ryzgz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (list == null || list.isEmpty()) return;
				if (list.get(0).get("x8").equals("0")) {
					Toast.makeText(getActivity(), "该企业无数据！", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(getActivity(),AccessJypxzsListActivity.class);
					intent.putExtra("dwdm", dwdm);
					// This list screen takes the company name under "dwName" rather than "dwmc".
					intent.putExtra("dwName", dwmc);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				}

			}
		});
		rl_bzhzs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (list == null || list.isEmpty()) return;
				if (list.get(0).get("x9").equals("0")) {
					Toast.makeText(getActivity(), "该企业无数据！", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(getActivity(),AccessAqbzzsDetailActivity.class);
					intent.putExtra("dwdm", dwdm);
					intent.putExtra("dwmc", dwmc);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				}

			}
		});

		rl_honestInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (list == null || list.isEmpty()) return;
				if (list.get(0).get("x10").equals("0")) {
					Toast.makeText(getActivity(), "该企业无数据！", Toast.LENGTH_SHORT)
							.show();
				} else {
					// This screen receives only the id looked up by MyTask2, not dwdm or
					// dwmc.
					Intent intent = new Intent(getActivity(),HonestInfoActivity.class);
					// id may still be null here if the lookup found no rows.
					intent.putExtra("id", id);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				}

			}
		});
	}


	/**
	 * Adds nothing to the base behavior.
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

}
