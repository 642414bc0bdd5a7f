/*
 * Lets the user tick people from a roster and saves them as inspectors for the check record named
 * by the jcid intent extra. onCreate must call setupView before addListen, because the listeners
 * attach to views and data that setupView loads. The unit lookup and roster query run directly
 * during onCreate through WsGetJggblz. Saving builds insert statements and runs them through
 * WsExecuteNonQuery. Tick state is kept by position in People_select_Adapter.getIsSelected(),
 * which both the item-click and save handlers use.
 */
package com.veltavio.lygsafe.inform.news;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.dao.WsExecuteNonQuery;
import com.veltavio.lygsafe.inform.dao.People_select_Adapter;
import com.veltavio.lygsafe.inform.dao.WsGetJggblz;
import com.veltavio.lygsafe.officalOA.dao.File_Send_ViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 人员选择
 */
public class People_select_Activity extends Activity {

	private Context context = this;

	private TextView title;
	private ImageButton left_btn;
	private ListView lv_company;
	private List<HashMap<String, String>> list;
	private TextView empty;
	private People_select_Adapter adapter;
	private String url;
	private String jcid;
	private MyApplication myApplication;
	private String userId;
	private Button bt_save;
	private String dwid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_people_select);

		setTitle();
		setupView();
		addListen();
	}

	private void setTitle() {
		title = (TextView) findViewById(R.id.common_title);
		left_btn = (ImageButton) findViewById(R.id.left_btn);
		title.setText("人员选择");
		// 返回键
		left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});

	}

	private void setupView() {

		url = getString(R.string.url);
		myApplication = (MyApplication) getApplication();
		userId = myApplication.getUserId_2();
		// dwid narrows the roster to one government unit in getSql. It must not be null there,
		// because getSql calls dwid.length().
		dwid = WsGetJggblz.getDwId(userId, url);
		jcid = getIntent().getStringExtra("jcid");
		empty = (TextView) findViewById(R.id.noSmsData);
		lv_company = (ListView) findViewById(R.id.lv_company);
		bt_save = (Button) findViewById(R.id.bt_save);

		// The adapter is only created and attached when the query returns rows. With no rows,
		// adapter stays null and the list view gets no adapter.
		list = WsGetJggblz.getPeopleList(getSql(), url);

		if (list != null && list.size() > 0) {
			adapter = new People_select_Adapter(context, list, lv_company);
			lv_company.setAdapter(adapter);
			lv_company.setEmptyView(empty);
			lv_company.setDivider(null);
			adapter.changeData(list);
			adapter.notifyDataSetChanged();
		} else if (adapter != null) {
			adapter.changeData(list);
			adapter.notifyDataSetChanged();
		}
	}

	private void addListen() {

		lv_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// A tap flips the row's checkbox through its File_Send_ViewHolder tag and stores the
			// new state under the row's position.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 处理多选操作，包括将checkbox状态置反，保存记录
				File_Send_ViewHolder holder = (File_Send_ViewHolder) view
						.getTag();
				// 改变checkbox的状态
				holder.check_box.toggle();
				// 进行保存记录的操作
				People_select_Adapter.getIsSelected().put(position,
						holder.check_box.isChecked());
			}

		});

		// 保存
		bt_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// One insert is appended to a single string for each ticked person, pairing jcid
				// with that person's userId and the database's getdate() time. An empty string
				// means nobody was ticked.
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < list.size(); i++) {
					// jcid,userid
					String receiveId = list.get(i).get("userId");
					if (People_select_Adapter.getIsSelected().get(i)) {
						sb.append("insert into 履职监管企业检查人(检查记录id,userid,inserttime)"
								+ "values('"
								+ quoteLiteral(jcid)
								+ "','"
								+ quoteLiteral(receiveId)
								+ "',"
								+ "getdate())");
					}
				}
				System.out.println("dddddddddsb===" + sb.toString());
				if (sb.toString().length() <= 0) {
					IsEmptyTool.warnMessage(context, "请选择检查人员！");
				} else {
					// UpDateSql
					int num = WsExecuteNonQuery.getNumber(sb.toString(), url);
					// Any positive count counts as success. The roster is then reloaded, and
					// because getSql keeps only judge='0', the people just saved drop out of the
					// list.
					if (num > 0) {
						IsEmptyTool.warnMessage(context, "保存成功");

						list = WsGetJggblz.getPeopleList(getSql(), url);
						if (list != null && list.size() > 0) {
							adapter = new People_select_Adapter(context, list,
									lv_company);
							lv_company.setAdapter(adapter);
							lv_company.setEmptyView(empty);
							lv_company.setDivider(null);
							adapter.changeData(list);
							adapter.notifyDataSetChanged();
						} else {
							adapter.changeData(list);
							adapter.notifyDataSetChanged();
						}
					} else {
						IsEmptyTool.warnMessage(context, "保存失败");
					}
				}
			}
		});
	}

	private String getSql() {
		// judge is 1 when the user already has a row in 履职监管企业检查人 for this jcid, and 0 otherwise.
		// Users whose 是否注销 is not '0', null or empty are excluded. The user table name comes from
		// the lianbiao string resource.
		String sql3 = "(select UserID,UserName,序号,政府单位id,Department,"
				+ "(case when (select count(1) from 履职监管企业检查人 where 检查记录id='"
				+ quoteLiteral(jcid)
				+ "' and 履职监管企业检查人.userid="
				+ getString(R.string.lianbiao)
				+ ".UserID)>0 then 1 else 0 end) as judge from "
				+ getString(R.string.lianbiao)
				+ " where 1=1  and (是否注销='0' or 是否注销 is null or 是否注销='')  ";

		// An empty dwid leaves the roster unrestricted by unit.
		if (dwid.length() > 0) {
			sql3 += " and 政府单位id='" + quoteLiteral(dwid) + "'";
		}
		// Only judge='0' rows pass, so anyone already assigned to this check is hidden. Since
		// judge is always 0 in the result, the ordering falls back to 序号 ascending. The result is
		// a parenthesised fragment aliased c, given to WsGetJggblz.getPeopleList.
		String sql2 = sql3 + ")c where " + "judge='0' "
				+ "order by judge desc, 序号 asc";
		return sql2;
	}

	/**
	 * Doubles single quotes so jcid, dwid and user ids stay inside their quoted literals. Null
	 * comes back as null.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
