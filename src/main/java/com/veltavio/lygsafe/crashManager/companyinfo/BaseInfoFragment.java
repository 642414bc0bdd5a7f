/*
 * Builds the company search form: a name field plus district and township spinners whose choices
 * become the filters qxCode, xzCode and ssqy sent to BaseInfoListActivity on query. onCreateView
 * inflates the layout, setupView finds the views and reads areaId and url, and only then can
 * addListen fill the district spinner. The length of areaId (4, 6 or 8) decides how each spinner
 * list is built and how a position maps back to a row in list3 or list4, and
 * SpinnerSelectedListener must keep the same mapping.
 */
package com.veltavio.lygsafe.crashManager.companyinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsqxInfo;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsxzInfo;

import java.util.HashMap;
import java.util.List;

public class BaseInfoFragment extends Fragment {
	private Spinner sp1;
	private Spinner sp2;
	private ArrayAdapter<String> adapter1;
	private ArrayAdapter<String> adapter2;
	private Button btnQuery;
	private EditText edt;
	private String url;
	private String areaId = "";
	private View view;
	private Spinner sp3;
	private Spinner sp4;
	private List<HashMap<String, String>> list1;
	private List<HashMap<String, String>> list2;
	/**
	 * District rows read by the keys "ssqx" (shown label) and "ssqxCode"; list4 holds township
	 * rows read by "ssxz" and "ssxzCode".
	 */
	private List<HashMap<String, String>> list3;
	private List<HashMap<String, String>> list4;
	private ArrayAdapter<String> adapter3;
	private ArrayAdapter<String> adapter4;
	/**
	 * Filter state shared by the spinner listener and the query button; the listener writes an
	 * empty string for the "all" entries and for levels that do not apply.
	 */
	String qxCode = "";
	String xzCode = "";
	String ssqy = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.cz_zhjg_baseinfo, container, false);
		setupView();
		addListen();
		return view;
	}

	private void setupView() {
		url = getResources().getString(R.string.url);
		btnQuery = (Button) view.findViewById(R.id.btnQuery);
		edt = (EditText) view.findViewById(R.id.et_danweimc);
		View tb = view.findViewById(R.id.titlebar);
		tb.setVisibility(View.GONE);
		sp3 = (Spinner) view.findViewById(R.id.sp_szqx);
		sp4 = (Spinner) view.findViewById(R.id.sp_szxz);
		areaId = getArguments().getString("areaId");
		System.out.println("xxxxx"+areaId);
	}

	private void addListen() {
		btnQuery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					// The trimmed name and the three filter values go out as extras whose keys
					// BaseInfoListActivity reads back.
					String dwName = edt.getText().toString().trim();
					Intent mIntent = new Intent(getActivity(),
							BaseInfoListActivity.class);
					mIntent.putExtra("qxCode", qxCode);
					mIntent.putExtra("xzCode", xzCode);
					mIntent.putExtra("dwName", dwName);
					mIntent.putExtra("ssqy", ssqy);
					getActivity().startActivity(mIntent);
					getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		sp3.setPrompt("所在区县");
		sp4.setPrompt("所在乡镇");

		// With a 4-character areaId the list starts with two fixed entries, all districts and
		// city-owned enterprises, so district rows start at position 2; e.g. three rows give a
		// five-item array and position 3 maps to list3.get(1).
		if (areaId.length() == 4) {
			list3 = WsGetSsqxInfo.getSsqxInfo(areaId, url);
			if (null != list3 && list3.size() > 0) {
				String[] str = new String[list3.size() + 2];
				str[0] = "全部区县";
				str[1] = "市属企业";
				for (int i = 0; i < list3.size(); i++) {

					str[i + 2] = list3.get(i).get("ssqx").trim();
				}
				sp3.setPrompt("所在地区");
				adapter3 = new ArrayAdapter<String>(getActivity(),
						R.layout.simple_spinner_item, str);
			} else {
				// With no rows the method returns before any adapter or item listener is set on
				// the district spinner.
				return;
			}
		} else if (areaId.length() == 6) {
			list3 = WsGetSsqxInfo.getSsqxInfo(areaId, url);
			if (null != list3 && list3.size() > 0) {
				// For 6- and 8-character ids only the first returned row is shown, so the spinner
				// has a single item at position 0.
				String[] str = new String[1];
				str[0] = list3.get(0).get("ssqx").trim();
				sp3.setPrompt("所在地区");
				adapter3 = new ArrayAdapter<String>(getActivity(),
						R.layout.simple_spinner_item, str);
			} else {
				return;
			}
		} else if (areaId.length() == 8) {
			list3 = WsGetSsqxInfo.getSsqxInfo(areaId, url);
			if (null != list3 && list3.size() > 0) {
				String[] str = new String[1];
				str[0] = list3.get(0).get("ssqx").trim();
				sp3.setPrompt("所在地区");
				adapter3 = new ArrayAdapter<String>(getActivity(),
						R.layout.simple_spinner_item, str);
			} else {
				return;
			}
		}
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp3.setAdapter(adapter3);
		sp3.setOnItemSelectedListener(new SpinnerSelectedListener());
		sp3.setVisibility(View.VISIBLE);

	}

	/**
	 * One listener class serves both spinners and tells them apart by comparing parent with sp3
	 * and sp4.
	 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View v, int pos,
				long id) {
			if (parent == sp3) {
				if (areaId.length() == 4) {
					// Positions above 1 are real districts, offset by the two fixed entries; their
					// township list gets an all-townships entry at position 0, so township rows
					// start at position 1.
					if (pos > 1) {
						qxCode = list3.get(pos - 2).get("ssqxCode");
						list4 = WsGetSsxzInfo.getSsxzInfo(qxCode, url);
						if (null != list4 && list4.size() > 0) {
							String[] str = new String[list4.size() + 1];
							str[0] = "全部乡镇";
							for (int i = 0; i < list4.size(); i++) {

								str[i + 1] = list4.get(i).get("ssxz").trim();
							}
							adapter4 = new ArrayAdapter<String>(getActivity(),
									R.layout.simple_spinner_item, str);
							adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp4.setAdapter(adapter4);
							sp4.setOnItemSelectedListener(new SpinnerSelectedListener());
							sp4.setVisibility(View.VISIBLE);
							ssqy = "";

						}
					} else if (pos == 1) {
						// The city-owned entry clears both codes, sets ssqy to the label that is
						// sent as a filter, and hides the township spinner.
						qxCode = "";
						xzCode = "";
						ssqy = "市属企业";
						sp4.setVisibility(View.GONE);
					} else if (pos == 0) {
						qxCode = "";
						xzCode = "";
						ssqy = "";
						sp4.setVisibility(View.GONE);
					}

				} else if (areaId.length() == 6) {
					// Only one item exists here, so pos is 0 and picks the first district row;
					// townships are fetched by that district code.
					qxCode = list3.get(pos).get("ssqxCode");
					list4 = WsGetSsxzInfo.getSsxzInfo(qxCode, url);
					if (null != list4 && list4.size() > 0) {
						String[] str = new String[list4.size() + 1];
						str[0] = "全部乡镇";
						for (int i = 0; i < list4.size(); i++) {

							str[i + 1] = list4.get(i).get("ssxz").trim();
						}
						adapter4 = new ArrayAdapter<String>(getActivity(),
								R.layout.simple_spinner_item, str);
						adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp4.setAdapter(adapter4);
						sp4.setOnItemSelectedListener(new SpinnerSelectedListener());
						sp4.setVisibility(View.VISIBLE);
						ssqy = "";
					}
				} else if (areaId.length() == 8) {
					qxCode = list3.get(pos).get("ssqxCode");
					// At the 8-character level townships are fetched with areaId itself rather
					// than qxCode, and the list has no all-townships entry, so positions map
					// straight onto list4.
					list4 = WsGetSsxzInfo.getSsxzInfo(areaId, url);
					if (null != list4 && list4.size() > 0) {
						String[] str = new String[list4.size()];

						for (int i = 0; i < list4.size(); i++) {

							str[i] = list4.get(i).get("ssxz").trim();
						}
						adapter4 = new ArrayAdapter<String>(getActivity(),
								R.layout.simple_spinner_item, str);
						adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp4.setAdapter(adapter4);
						sp4.setOnItemSelectedListener(new SpinnerSelectedListener());
						sp4.setVisibility(View.VISIBLE);
						ssqy = "";
					}
				}
			}else if(parent == sp4){
				if (areaId.length() == 4) {
					// Township codes are only taken once a district code is set; otherwise xzCode
					// is cleared.
					if (qxCode != "") {
						// Position 0 is the all-townships entry, so row pos - 1 is read; e.g.
						// position 2 gives list4.get(1).
						if (pos > 0) {
							xzCode = list4.get(pos - 1).get("ssxzCode");
						} else {
							xzCode = "";
						}
					} else {
						xzCode = "";
					}

				} else if (areaId.length() == 6) {
					if (qxCode != "") {
						if (pos > 0) {
							xzCode = list4.get(pos - 1).get("ssxzCode");
						} else {
							xzCode = "";
						}
					} else {
						xzCode = "";
					}
				} else if (areaId.length() == 8) {
					if (qxCode != "") {
						xzCode = list4.get(pos).get("ssxzCode");
					} else {
						xzCode = "";
					}
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

}
