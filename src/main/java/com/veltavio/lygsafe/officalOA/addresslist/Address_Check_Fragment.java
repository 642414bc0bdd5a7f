/*
 * Shows a three-level tree of organisational units and, when a leaf is tapped, a popup listing the
 * users that belong to it, fetched through web-service calls. onCreateView runs init to create the
 * three root elements, hands both element lists to TreeViewAdapter, and starts MyTask3, which
 * queries districts, departments and towns and appends them as hidden children. Tapping a parent
 * expands or collapses it, while tapping a leaf turns its id into a user filter, saved in the sql
 * field, and opens showWindow. The "id" extra of the host activity, read into infoid, picks the
 * popup mode: assign a person to that record, or edit and deregister people.
 */
package com.veltavio.lygsafe.officalOA.addresslist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.dao.BooleanHasPermssion;
import com.veltavio.lygsafe.dao.WsEditSql;
import com.veltavio.lygsafe.inform.dao.Accident_Letters_Add_WebService;
import com.veltavio.lygsafe.officalOA.addresslist.treeview.Element;
import com.veltavio.lygsafe.officalOA.addresslist.treeview.TreeViewAdapter;
import com.veltavio.lygsafe.officalOA.addresslist.ws.WsGetPhoneCall;
import com.veltavio.lygsafe.officalOA.dao.AddressWebService;
import com.veltavio.lygsafe.officalOA.dao.AdressAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class Address_Check_Fragment extends Fragment {

	/**
	 * Rows currently shown by the tree, starting with only the three roots; expanding and
	 * collapsing inserts and removes entries here.
	 */
	private ArrayList<Element> elements;

	/**
	 * Every non-root node, filled by MyTask3; expanding a parent copies its children from here
	 * into the shown list.
	 */
	private ArrayList<Element> elementsData;

	private TreeViewAdapter treeViewAdapter;

	private AdressAdapter infoAdapter;

	private List<HashMap<String, String>> secondList1 = new ArrayList<HashMap<String, String>>();

	private List<HashMap<String, String>> secondList2_3 = new ArrayList<HashMap<String, String>>();

	private List<HashMap<String, String>> thirdList1 = new ArrayList<HashMap<String, String>>();

	private List<HashMap<String, String>> thirdList2 = new ArrayList<HashMap<String, String>>();

	private List<HashMap<String, String>> thirdList3 = new ArrayList<HashMap<String, String>>();

	private List<HashMap<String, String>> permissionList = new ArrayList<HashMap<String, String>>();

	/**
	 * Root nodes with ids 0, 1 and 2, which MyTask3 uses as parent ids for the level-1 nodes.
	 */
	private Element e1, e2, e3;

	private View view;

	private PopupWindow popupWindow;

	private ListView infoview, treeview;

	private TextView txt_tip;

	private List<HashMap<String, String>> infolist;

	/**
	 * Filter of the most recent leaf tap, kept so RefreshList can repeat the same query after an
	 * edit or deregistration.
	 */
	private String sql;

	/**
	 * Code derived from the last tapped leaf and passed to AddPeopleActivity; it stays null until
	 * a leaf has been tapped.
	 */
	private String bmdm;

	/**
	 * Non-empty only when the host activity was started with an "id" extra; it switches the popup
	 * from edit/deregister mode to assign mode.
	 */
	private String infoid;

	private String url;

	private String userId;
	private String areaId;

	private Button bt_add;

	private MyApplication myApplication;

	private Boolean ispermission;

	public static final int REQUEST_CODE = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.activity_phone_call, container, false);
		LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// init must run before the adapter is built because it creates the element lists the
		// adapter receives.
		init();
		treeview = (ListView) view.findViewById(R.id.treeview);
		treeViewAdapter = new TreeViewAdapter(elements, elementsData, inflater1);
		treeview.setAdapter(treeViewAdapter);
		addlistener();
		// The tree first shows only the roots; children become expandable once MyTask3 has merged
		// its results.
		new MyTask3().execute();
		return view;
	}

	private void init() {
		url = getString(R.string.url);
		infoid = getActivity().getIntent().getStringExtra("id");
		myApplication = (MyApplication) getActivity().getApplication();
		userId = myApplication.getUserId_2();
		areaId = myApplication.getAreaId();
		bt_add = (Button) view.findViewById(R.id.bt_add);
		// The result only changes the add button when infoid is empty; in assign mode the button
		// keeps its layout visibility.
		ispermission = BooleanHasPermssion.haspermisson(userId, "通讯录修改权限", "手机权限", url);
		if (infoid == null || infoid.equals("")) {
			if (ispermission) {
				bt_add.setVisibility(View.VISIBLE);
			} else {
				bt_add.setVisibility(View.GONE);
			}
		}
		elements = new ArrayList<Element>();
		elementsData = new ArrayList<Element>();

		// 添加第一级
		e1 = new Element("市(区)应急管理局", 0, 0, -1, true, false);
		e2 = new Element("乡镇安监站", 0, 1, -1, true, false);
		e3 = new Element("行政社区村委", 0, 2, -1, true, false);
		elements.add(e1);
		elements.add(e2);
		elements.add(e3);
	}

	private void addlistener() {
		bt_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AddPeopleActivity.class);
				intent.putExtra("bmdm", bmdm);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		treeview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Element element = (Element) treeViewAdapter.getItem(position);

				// 得到当前所有的元素
				ArrayList<Element> elements = treeViewAdapter.getElements();
				ArrayList<Element> elementsData = treeViewAdapter.getElementsData();

				StringBuilder sb = new StringBuilder();
				// Nodes with children toggle open or closed; leaves build a user filter and open
				// the popup.
				if (element.isHasChildren())
				{
					if (element.isExpanded()) {
						// 已经展开状态--》需要收回当前item中
						element.setExpanded(false);
						// 得到要删除的数据列表
						ArrayList<Element> elementsToDel = new ArrayList<Element>();
						// Removes the run of following rows that sit deeper than this node, so
						// expanded grandchildren go too; for a level-0 node followed by levels 1,
						// 2, 1, 0, three rows are removed and the scan stops at the level-0 row.
						for (int i = position + 1; i < elements.size(); i++) {
							if (element.getLevel() < elements.get(i).getLevel()) {
								elementsToDel.add(elements.get(i));
							} else {
								break;
							}
						}
						elements.removeAll(elementsToDel);
						treeViewAdapter.notifyDataSetChanged();
						return;
					} else {
						// 已经收缩状态--当前item展开
						element.setExpanded(true);
					}
					// 从数据源加入到界面显示的list中
					int n = 1;
					// 遍历所有数据源
					for (Element e : elementsData) {
						// Children are inserted right after the parent in elementsData order, and
						// are reset to collapsed because their own children are not in the shown
						// list.
						if (e.getParendId() == element.getId()) {
							e.setExpanded(false);
							elements.add(position + n, e);
							n++;
						}
					}
					treeViewAdapter.notifyDataSetChanged();
				} else {
					String sql02 = "";
					// Leaf ids carry the offsets added in MyTask3: below 40000000 the id is used
					// as-is as a department code; for example 42000001 gives AreaID 32000001
					// (minus 10000000), and 52000001 matches AreaIDs of length 10 starting with
					// 32000001 (minus 20000000).
					if (element.getId() - 40000000 < 0)
					{
						sql02 = "部门代码='" + element.getId() + "' ";
						bmdm = element.getId() + "";
					} else if (element.getId() - 40000000 > 0 && element.getId() - 50000000 < 0)
					{
						sql02 = "AreaID='" + (element.getId() - 10000000) + "' ";
						bmdm = (element.getId() - 10000000) + "";
					} else if (element.getId() - 50000000 > 0)
					{

						sql02 = "AreaID like '" + (element.getId() - 20000000) + "%' and len(AreaID)=10";
						bmdm = (element.getId() - 20000000) + "";
					}
					sb.append(
							" Userinfo where (是否注销='0' or 是否注销 is null or 是否注销='') and isadmin='0' and  ")
							.append(sql02).append(" order by 序号 asc");
					sql = sb.toString();
					showWindow(view, sql);
				}
			}
		});
	}

	private void showWindow(View parent, String sql) {

		WindowManager manager = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);

		// The popup spans the full display width and four fifths of its height; integer division
		// comes first, so a height of 1920 gives 1536.
		int xPos = manager.getDefaultDisplay().getWidth();
		int yPos = manager.getDefaultDisplay().getHeight() / 5 * 4;

		LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// This reassigns the view field, which until now held the fragment's root layout, to the
		// popup content.
		view = layoutInflater.inflate(R.layout.address_content_list, null);

		popupWindow = new PopupWindow(view, xPos, yPos);

		infoview = (ListView) view.findViewById(R.id.address_listview);
		txt_tip = (TextView) view.findViewById(R.id.txt_tip);

		// The query runs when the window is built; an empty or null result shows the tip text in
		// place of the list.
		infolist = AddressWebService.getAdressList("UserName,UserId,Department,Mobile,办公电话 ",
				sql, url);
		if (infolist != null && infolist.size() > 0)
		{
			txt_tip.setVisibility(View.GONE);
			infoAdapter = new AdressAdapter(getActivity(), infolist, infoview, popupWindow, infoid);
			infoview.setAdapter(infoAdapter);
			infoAdapter.notifyDataSetChanged();
		} else
		{
			txt_tip.setVisibility(View.VISIBLE);
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable, together with the outside-touchable setting, lets a tap outside
		// the popup dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 150);

		// Assign mode: after confirmation, the chosen user and their department are written onto
		// the record named by infoid.
		if (infoid != null && !infoid.equals(""))
		{
			infoview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position,
						long id) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
					dialog.create();
					dialog.setMessage("是否确定该人员作为核查环节人员？");
					dialog.setTitle("温馨提示");
					dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String userid = infolist.get(position).get("userId");
							System.out.println("ddddddddlist====" + infolist);
							String department = infolist.get(position).get("department");
							String sql = "";
							String s = " 核查办理人员='" + userid + "',";
							String s1 = " 核查办理部门='" + department + "'";
							String s2 = " where id='" + infoid + "'";
							sql = "update 举报投诉 set " + s + s1 + s2;
							// The service reply is parsed as an integer count; below 1 counts as
							// failure, and success closes the host activity through onBackPressed.
							if (Integer.parseInt(Accident_Letters_Add_WebService.getNumber(sql,
									url)) < 1) {
								IsEmptyTool.warnMessage(getActivity(), "保存失败！");
							} else {
								IsEmptyTool.warnMessage(getActivity(), "保存成功!");
								getActivity().onBackPressed();
								getActivity().overridePendingTransition(R.anim.push_right_in,
										R.anim.push_right_out);

							}
						}
					});
					dialog.show();

				}
			});
		} else
		{
			// Edit mode: a tap opens EditPeopleActivity for that user, and a long press offers to
			// deregister them.
			infoview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(getActivity(), EditPeopleActivity.class);
					String userid = infolist.get(position).get("userId");
					intent.putExtra("userId", userid);
					getActivity().overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
					// It is started from the fragment, so the result comes back to this fragment's
					// onActivityResult.
					startActivityForResult(intent, REQUEST_CODE);
				}
			});

			infoview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						final int position, long id) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
					dialog.create();
					dialog.setMessage("是否确定将该人员注销？");
					dialog.setTitle("温馨提示");
					dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String useid = infolist.get(position).get("userId");
							System.out.println("ddddddddlist====" + infolist);
							StringBuilder sb01 = new StringBuilder();
							sb01.append("update userinfo set 是否注销='1' where userid='" + useid
									+ "'");
							// Deregistration sets the user's deregistration flag to '1'; that user
							// no longer matches the popup filter, which only accepts '0', null or
							// empty.
							boolean flag = Integer.parseInt(WsEditSql.getNumber(sb01.toString(),
									url)) < 1;
							if (flag)
							{
								IsEmptyTool.warnMessage(getActivity(), "注销失败！");
							} else
							{
								// 添加注销历史记录
								String zxId = RandomId();
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								Date date = new Date(System.currentTimeMillis());
								String now = sdf.format(date);
								String s = "'" + zxId + "'" + ",";
								String s1 = "'" + useid + "'" + ",";
								String s2 = "'" + userId + "'" + ",";
								String s3 = "'" + now + "'" + ",";
								String sql = "insert into 注销历史记录(id,单位代码,操作员,操作时间,操作类别,操作对象) values"
										+ "(" + s + s1 + s2 + s3 + "'注销','')";
								System.out.println(">>>>>sql=" + sb01.toString() + sql);
								// Both outcomes of the history insert refresh the list, because
								// the user has already been deregistered at this point.
								flag = Integer.parseInt(WsEditSql.getNumber1(sql, url)) < 1;
								if (flag)
								{
									IsEmptyTool.warnMessage(getActivity(), "注销成功，历史记录保存失败！");
									RefreshList();
								} else
								{
									IsEmptyTool.warnMessage(getActivity(), "注销成功!");
									RefreshList();
								}
							}
						}
					});
					dialog.show();
					// Returning true consumes the long press, so the normal item click does not
					// also fire.
					return true;
				}
			});
		}

	}

	/**
	 * Concatenates the area id, the current epoch milliseconds and three random digits from 0 to
	 * 9.
	 */
	private String RandomId() {
		StringBuilder str = new StringBuilder();// 定义变长字符串
		Random random = new Random();
		for (int i = 0; i < 3; i++) {
			str.append(random.nextInt(10));
		}
		Date date = new Date();

		String chuliId = areaId + date.getTime() + str.toString();
		return chuliId;
	}

	/**
	 * Repeats the query stored in sql and rebinds the adapter, so it needs showWindow to have
	 * already created infoview and txt_tip.
	 */
	private void RefreshList() {
		infolist = AddressWebService.getAdressList("UserName,UserId,Department,Mobile,办公电话 ",
				sql, url);
		if (infolist != null && infolist.size() > 0)
		{
			txt_tip.setVisibility(View.GONE);
			infoAdapter = new AdressAdapter(getActivity(), infolist, infoview, popupWindow, infoid);
			infoview.setAdapter(infoAdapter);
			infoAdapter.notifyDataSetChanged();
		} else
		{
			txt_tip.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A result code of 1 from the edit screen triggers a reload; any other code leaves the
		// list as it is.
		if (requestCode == REQUEST_CODE && resultCode == 1)
		{
			RefreshList();
		}
	}

	/**
	 * Fetches tree data off the main thread into newData and hands it to the fragment only in
	 * onPostExecute; the returned list is always empty and unused.
	 */
	class MyTask3 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		private final ArrayList<Element> newData = new ArrayList<Element>();

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params)

		{
			List<HashMap<String, String>> list01 = new ArrayList<HashMap<String, String>>();
			new HashMap<String, String>();
			String sql01 = "dsqx where 地市代码='"
					+ getActivity().getResources().getString(R.string.dqCode) + "' order by 序号 asc ";
			secondList1 = WsGetPhoneCall.getSecondTree(sql01, url);
			String sql02 = "dsqx where 地市代码='"
					+ getActivity().getResources().getString(R.string.dqCode)
					+ "' and 序号!='-1'  order by 序号 asc";
			secondList2_3 = WsGetPhoneCall.getSecondTree(sql02, url);
			ArrayList<Element> elementsData = newData;
			for (int i = 0; i < secondList1.size(); i++)
			{

				// Level-1 nodes from the first query use the district code itself as id and are
				// children of root 0; the first row gets a different suffix from the rest.
				int secondId = Integer.parseInt(secondList1.get(i).get("code"));
				String dqName = "";
				if (i == 0)
				{
					dqName = secondList1.get(i).get("name") + "应急管理局";
				} else
				{
					dqName = secondList1.get(i).get("name") + "安监局";
				}
				Element e4 = new Element(dqName, 1, secondId, e1.getId(), true, false);
				elementsData.add(e4);

				// 查询该区县下的部门信息
				String ziduan03 = "部门列表 as 名称,部门代码 as 代码 ";
				String sql03 = "dept where 所在区县='"
						+ secondList1.get(i).get("code")
						+ "' and (是否安委办部门='0' or 是否安委办部门 is null ) and 启用='1' order by 序号 asc ";
				// Departments of this district become level-2 leaves whose raw department code is
				// their id, so the leaf branch of the click handler reads them as department
				// codes.
				thirdList1 = WsGetPhoneCall.getThirdTree(ziduan03, sql03, url);

				for (int j = 0; j < thirdList1.size(); j++)
				{
					int thirdId = Integer.parseInt(thirdList1.get(j).get("code"));
					Element e7 = new Element(thirdList1.get(j).get("name"), 2, thirdId,
							e4.getId(), false, false);
					elementsData.add(e7);
				}
			}
			for (int i = 0; i < secondList2_3.size(); i++)
			{
				int secondId = Integer.parseInt(secondList2_3.get(i).get("code"));
				// Each district from the second query appears twice, with its code plus 100000
				// under root 1 and plus 200000 under root 2, so the two copies never share an id.
				Element e5 = new Element(secondList2_3.get(i).get("name"), 1, (secondId + 100000),
						e2.getId(), true, false);
				elementsData.add(e5);
				Element e6 = new Element(secondList2_3.get(i).get("name"), 1, (secondId + 200000),
						e3.getId(), true, false);
				elementsData.add(e6);

				// 查询乡镇安监站详细信息
				String ziduan04 = "街道代码 as 代码, 名称,序号 ";
				String sql04 = "街道代码 WHERE 区县代码 = '" + secondList2_3.get(i).get("code")
						+ "' ORDER BY 序号 asc ";
				// The same town query feeds both subtrees; offsets of 10000000 and 20000000 keep
				// the two leaf sets apart and are removed again when a leaf is tapped.
				thirdList2 = WsGetPhoneCall.getThirdTree1(ziduan04, sql04, url);

				for (int j = 0; j < thirdList2.size(); j++)
				{
					int thirdId = Integer.parseInt(thirdList2.get(j).get("code"));
					Element e7 = new Element(thirdList2.get(j).get("name") + "安监站", 2,
							(thirdId + 10000000), e5.getId(), false, false);
					elementsData.add(e7);
				}

				// 查询行政社区村委详细信息
				String ziduan05 = "街道代码 as 代码, 名称,序号 ";
				String sql05 = "街道代码 WHERE 区县代码 = '" + secondList2_3.get(i).get("code")
						+ "' ORDER BY 序号 asc ";
				thirdList3 = WsGetPhoneCall.getThirdTree1(ziduan05, sql05, url);

				for (int j = 0; j < thirdList3.size(); j++)
				{
					int thirdId = Integer.parseInt(thirdList3.get(j).get("code"));
					Element e8 = new Element(thirdList3.get(j).get("name"), 2,
							(thirdId + 20000000), e6.getId(), false, false);
					elementsData.add(e8);
				}
			}
			return list01;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// Appends to the same list object given to TreeViewAdapter in onCreateView rather than
			// replacing it, and does this on the main thread.
			Address_Check_Fragment.this.elementsData.addAll(newData);
		}
	}
}
