/*
 * Builds a tree of contact groups, lets the user open one leaf group in a popup list of people,
 * and sends the typed message to the checked phone numbers. init fills the root nodes, and MyTask3
 * later adds the deeper nodes in the background. Each leaf click turns the node id into a field
 * list and a SQL tail and sets queryMode, which showWindow reads to pick the web service to call.
 * The send button batches one insert statement per checked row and reports success when the
 * returned count is at least 1.
 */
package com.veltavio.lygsafe.officalOA.document;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.officalOA.addresslist.treeview.Element;
import com.veltavio.lygsafe.officalOA.addresslist.treeview.TreeViewAdapter;
import com.veltavio.lygsafe.officalOA.addresslist.ws.WsGetPhoneCall;
import com.veltavio.lygsafe.officalOA.dao.AddressWebService;
import com.veltavio.lygsafe.officalOA.dao.File_Send_Adapter;
import com.veltavio.lygsafe.officalOA.dao.File_Send_ViewHolder;
import com.veltavio.lygsafe.officalOA.dao.File_Update_Read;
import com.veltavio.lygsafe.officalOA.dao.WsGetDxfs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 短信发送：从树形通讯录中选择人员并发送短信
 */
@SuppressLint("SimpleDateFormat")
public class Dxfs_Send_Fragment extends Fragment {
	/**
	 * Nodes currently shown in the ListView, in display order; expanding and collapsing inserts
	 * and removes entries here.
	 */
	private ArrayList<Element> elements; // 展示的节点
	/**
	 * Every known non-root node, searched by parent id when a node is expanded.
	 */
	private ArrayList<Element> elementsData; // 所有树结构
	private TreeViewAdapter treeViewAdapter;
	private View view;
	
	private File_Send_Adapter infoAdapter;
	
	private List<HashMap<String, String>> infolist;
	
	/**
	 * Extra contact categories loaded in init; entry i becomes root node id i+6, so a clicked node
	 * id minus 6 indexes back into this list.
	 */
	private List<HashMap<String, String>> firstList = new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>> secondList1 = new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>> secondList2_3 = new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>> thirdList1 = new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>> thirdList2 = new ArrayList<HashMap<String, String>>();
	private Element emergencyBureauNode; // 市(区)应急管理局
	private Element townSafetyStationNode; // 乡镇安监站
	private Element safetyCommitteeNode;// 安委办成员

	private Element commandGroupNode;
	private Element expertGroupNode;

	/**
	 * Set by each leaf click before showWindow reads it: 0 selects
	 * AddressWebService.getLeiBieList, 1 selects getAdressList.
	 */
	private int queryMode = 0;// 表示是第一个查询
	private MyApplication myApplication;
	private String userId;
	private String url;
	private Button bt_save;
	
	private ListView treeview;// TreeView列表
	private PopupWindow popupWindow;
	private ListView infoview;// 电话列表
	
	private String dxnr;// 短信内容
	/**
	 * When it is non-empty, init wraps it as " [text]" so it can be appended straight after the
	 * message body.
	 */
	private String luokuan;// 落款
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_phone_call, container, false);
		LayoutInflater inflater1  = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Must run before the adapter is created, because it fills elements and elementsData,
		// which the adapter receives.
		init();
		// 初始化组件
		treeview = (ListView) view.findViewById(R.id.treeview);
		treeViewAdapter = new TreeViewAdapter(elements, elementsData, inflater1);
		// 把 elements 中的数据展示到 ListView 中
		treeview.setAdapter(treeViewAdapter);
		addlistener();
		// Only the roots exist until this task finishes, so expanding a root before then shows no
		// children.
		new MyTask3().execute();
		return view;
	}
	private void init() {
		url = getString(R.string.url);
		myApplication = (MyApplication) getActivity().getApplication();
		userId = myApplication.getUserId_2();
		elements = new ArrayList<Element>();
		elementsData = new ArrayList<Element>();
		
		Intent intent = getActivity().getIntent();
    	dxnr = intent.getStringExtra("dxnr");
    	luokuan = intent.getStringExtra("luokuan");
    	// With luokuan "Office", the stored value becomes " [Office]"; null and empty values are
    	// left unchanged.
    	if(luokuan!=null&&!luokuan.equals("")){
    		luokuan = " ["+luokuan+"]";
    	}
    	
		// 创建根节点
		emergencyBureauNode = new Element("市(区)应急管理局", 0, 0, -1, true, false);
		townSafetyStationNode = new Element("乡镇安监站", 0, 1, -1, true, false);
		safetyCommitteeNode = new Element("安委办成员", 0, 2, -1, true, false); // 1001 1002

		// Created without children, so a click on these roots goes straight to the query branch
		// with ids 4 and 5 instead of expanding.
		commandGroupNode = new Element("总指挥部成员", 0, 4, -1, false, false);
		expertGroupNode = new Element("专家组成员", 0, 5, -1, false, false);

		elements.add(emergencyBureauNode);
		elements.add(townSafetyStationNode);
		elements.add(safetyCommitteeNode);
		elements.add(commandGroupNode);
		elements.add(expertGroupNode);
		// Called synchronously here; a null or empty result adds no category roots.
		firstList = WsGetDxfs.GetLxrList(userId,url);
		if (firstList != null && firstList.size() > 0) {
			for (int i = 0; i < firstList.size(); i++) {
				Element e7 = new Element(firstList.get(i).get("leibie"), 0,
						i + 6, -1, false, false);
				elements.add(e7);
			}
		}
	}
	private void addlistener() {
		treeview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {
				
				// 获取所有的展示数据、节点数据
				Element element = (Element) treeViewAdapter.getItem(position);
				ArrayList<Element> elements = treeViewAdapter.getElements();
				ArrayList<Element> elementsData = treeViewAdapter
						.getElementsData();
				
				StringBuilder sb = new StringBuilder();
				// Nodes with children toggle open or shut, and any other node opens the people
				// popup.
				if (element.isHasChildren()) {
					if (element.isExpanded()) {
						// 塌缩
						element.setExpanded(false);
						ArrayList<Element> elementsToDel = new ArrayList<Element>();
						
						// Removes the run of following rows that sit deeper than the clicked node
						// and stops at the first row at the same or a higher level, so only this
						// node's visible subtree goes.
						for (int i = position + 1; i < elements.size(); i++) {
							if (element.getLevel() < elements.get(i).getLevel()) {
								// 获取当前 要删除的数据
								elementsToDel.add(elements.get(i));
							} else {
								// 出现层级不同的情况，停止循环
								break;
							}
						}
						// 删除要删除的数据
						elements.removeAll(elementsToDel);
						// 刷新列表
						treeViewAdapter.notifyDataSetChanged();
					} else {
						// 展开
						element.setExpanded(true);

						// 在所有元素中查找出该节点的子节点
						int j = 1;
						// Only direct children are inserted, at position+1, position+2 and onward
						// in elementsData order; each is reset to collapsed, so its own children
						// stay hidden.
						for (Element e : elementsData) {
							if (e.getParendId() == element.getId()) {
								// 设置初始为 塌缩
								e.setExpanded(false);
								elements.add(position + j, e);
								// 使每个子节点位于对应顺序位置
								j++;
							}
						}
						treeViewAdapter.notifyDataSetChanged();
					}
				} else {
					System.out.println(">>>>>>element.getId()===" + element.getId());
					String ziduan = "";
					
					// Ids up to 10000 are roots, committee leaves and category roots, all served
					// by the first query mode; larger ids are district, department and street
					// nodes.
					if (element.getId() <= 10000) {
						//说明是第一个查询		
						queryMode = 0; //queryMode=0 表示是第一个查询
						// Ids 1001 and 1002 are the two committee leaves added by MyTask3; they
						// differ only in the 备注 filter.
						if (element.getId() == 1001) {
							ziduan = " a.姓名,a.手机, 职务,b.部门列表 as 单位名称,a.id";
							sb.append("安委办成员 as a "
									+ " left "
									+ " join "
									+ "  ["+getActivity().getString(R.string.lianbiao1)+"].[dbo].dept as b"
									+ " on a.部门 =b.部门代码 where 1=1"
									+ " and 手机 is not null and 备注='安委会成员'");
						} else if (element.getId() == 1002) { // 若是“安委会联系人”
							ziduan = " a.姓名,a.手机, 职务,b.部门列表 as 单位名称,a.id";
							sb.append("安委办成员 as a "
									+ " left "
									+ " join "
									+ "  ["+ getActivity().getString(R.string.lianbiao1) +"].[dbo].dept as b"
									+ " on a.部门 =b.部门代码 where 1=1"
									+ " and 手机 is not null and 备注='安委会联系人'");
						} 
						else if (element.getId() == 4) {
							//若是“指挥部”
							ziduan = " 姓名,手机,职务,'应急救援指挥组' as 单位名称,id";
							sb.append(" 应急处置机构人员 where 类型='总指挥' and 手机 is not null and 手机<>''");
							
						} else if(element.getId()==5){
							//若是“专家组”
							ziduan = " 姓名,手机号码 as 手机,职务,工作单位 as 单位名称,编号 as id";
							sb.append(" 专家人员管理  where 手机号码 is not null and 手机号码<>''");
						}else if (element.getId() > 5 && element.getId()<=1000) {
							//单独处理这个
							ziduan = " b.类别 as 单位名称,'' as 职务,姓名,手机,a.id ";
							// For category node id 8, the filter uses firstList.get(2) "leibie"
							// and is also limited to rows entered by the current user; quoteText
							// doubles quotes in both values.
							sb.append("临时用户表 as a left join 临时用户类别 as b on a.部门=b.id "
									+ " where 手机<>'' and 手机 is not null and b.类别 like '%"+quoteText(firstList.get(element.getId()-6).get("leibie"))+"%' and a.录入用户='"+quoteText(userId)+"'");
						}
					} else {
						//说明是二级查询
						queryMode = 1;
						// Only node id 2003207 takes this branch, and it switches back to the
						// first query mode.
						if(element.getId()-2000000==3207){
							// 市属企业的法定代表人
							queryMode=0;
							ziduan = "单位名称,法人手机 as 手机,法定代表人 as 姓名,'法定代表人' as 职务,单位代码 as id";
							sb.append(" 单位概况 where 法人手机<>'' and 法人手机 is not null and (是否注销 is null or 是否注销='0') ");
							sb.append(" and 管理机构级别='市属企业'");
						}
						else if(element.getId()-40000000<0){
							//标识二级查询——标识为部门下的人员
							ziduan = "UserName,UserId,Department,Mobile,办公电话 ";
							sb.append(" Userinfo where (是否注销='0' or 是否注销 is null or 是否注销='') and isadmin='0' and  ");
							sb.append("部门代码='"+ element.getId() +"' ");
							sb.append(" order by 序号 asc");
						}else if(element.getId()-40000000>0&&element.getId()-50000000<0){
							//标识二级查询——标识为机构下的人员
							ziduan = "UserName,UserId,Department,Mobile,办公电话 ";
							sb.append(" Userinfo where (是否注销='0' or 是否注销 is null or 是否注销='') and isadmin='0' and  ");
							sb.append("AreaID='"+ (element.getId()-10000000) +"' ");
							sb.append(" order by 序号 asc");
						}
						else if(element.getId()-50000000>0){
							//标识二级查询——街道机构下的联系人
							queryMode=0;
							// For id 62345678, mark2 is "42345678", giving district "423456" and
							// street "42345678"; any id above 50000000 yields at least 8 digits,
							// so both substrings stay in range.
							String mark2 = (element.getId()-20000000) + "";
							ziduan = "单位名称,法人手机 as 手机,法定代表人 as 姓名,'法定代表人' as 职务,单位代码 as id";
							sb.append(" 单位概况 where 法人手机<>'' and 法人手机 is not null and (是否注销 is null or 是否注销='0') ");
							sb.append(" and 注册地址所在区县='"+mark2.substring(0, 6)+"' and (管理机构级别!='市属企业' or 管理机构级别 is null)");
							sb.append(" and 注册地址所在街道牌号='"+mark2.substring(0,8)+"'");

						}
					}
					System.out.println(">>>>>字段=="+ziduan);
					System.out.println(">>>>>sql=="+sb.toString());
					String ziduan02 = ziduan;
					String sql02 = sb.toString();
					// The clicked row's view is the anchor for the popup.
					showWindow(view,ziduan02,sql02);
				}
			}
		});
	}
	// 转义 SQL 字符串字面量中的单引号
	private static String quoteText(String value) {
		// Doubles each single quote so the value stays inside a SQL string literal, so O'Neil
		// becomes O''Neil; null is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}
	//构造展示数据列表的方法
	@SuppressLint("InflateParams") 
	private void showWindow(View parent,String ziduan,String sql) {
		
		//获取设备的宽和高
		WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		// The popup spans the full display width and 4/5 of its height, divided first, so a height
		// of 1920 gives 1920/5*4 = 1536.
		@SuppressWarnings("deprecation")
		int xPos = windowManager.getDefaultDisplay().getWidth();
		@SuppressWarnings("deprecation")
		int yPos = windowManager.getDefaultDisplay().getHeight()/5*4; //h/5*4 -->动态设置宽和高
		
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// From here the view field refers to the popup content rather than the fragment layout.
		view = inflater.inflate(R.layout.dxfs_send_list, null);
		popupWindow = new PopupWindow(view, xPos,yPos);
		
		infoview = (ListView) view.findViewById(R.id.file_send_listview);
		
		bt_save = (Button) view.findViewById(R.id.bt_save);
		
		TextView txt_tip = (TextView) view.findViewById(R.id.txt_tip);
		// queryMode was set by the click handler just before this call, so the two must stay in
		// that order.
		if(queryMode==0){ //若是第一种查询
			infolist = AddressWebService.getLeiBieList(ziduan, sql,url);
		}else if(queryMode==1){ //若是第二种查询
			infolist = AddressWebService.getAdressList(ziduan, sql,url);
		}
		
		
		// An empty or null result shows the tip text and disables sending, so the send handler
		// only runs when infolist has rows.
		if (infolist != null && infolist.size() > 0) {
			txt_tip.setVisibility(View.GONE);
			bt_save.setEnabled(true);
			infoAdapter = new File_Send_Adapter(getActivity(), infolist,infoview);
			infoview.setAdapter(infoAdapter);
			infoAdapter.notifyDataSetChanged();
		} else {
			txt_tip.setVisibility(View.VISIBLE);
			bt_save.setEnabled(false);
		}
		// 使PopupWindow 获得焦点
		popupWindow.setFocusable(true);
		
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set together with outside-touchable so that touching outside
		// the popup can dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Drawn with no gravity at x 0, y 150 relative to the window of the anchor view.
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 150);
		
		infoview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//切换复选框的选中状态
				File_Send_ViewHolder holder = (File_Send_ViewHolder) view.getTag();  
		            // The checked state is stored in File_Send_Adapter's selection map under the
		            // row position, which is the map the send button reads.
		            holder.check_box.toggle();  
		            File_Send_Adapter.getIsSelected().put(position, holder.check_box.isChecked());  
			}
		});
		bt_save.setOnClickListener(new OnClickListener() {
			@SuppressLint("SimpleDateFormat") @Override
			public void onClick(View v) {
				//获取当前时间
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date now = new Date(System.currentTimeMillis());
				String str = sdf.format(now);
				
				StringBuilder sb = new StringBuilder();
				// Appends one insert per checked row into a single batch string, so one call sends
				// every message and an empty string means nothing was checked.
				for (int i = 0; i < infolist.size(); i++) {
					if (File_Send_Adapter.getIsSelected().get(i)) {
						sb.append(" insert into 短信发送(发送内容,接收人手机,录入用户,生成日期)values(");
						// Every message gets the fixed platform prefix followed by the content and
						// the signature; the phone number is read from the row's "mobilePhone"
						// key.
						sb.append("'应急信息平台提醒：" + quoteText(dxnr + luokuan) + "',");
						sb.append("'" + quoteText(infolist.get(i).get("mobilePhone"))
								+ "',");
						sb.append("'" + quoteText(userId) + "',");
						sb.append("'" + str + "'");
						sb.append(") ");
					}
				}
				if (sb.toString().length() > 0) {
					// The returned text is parsed as a row count, and any count of 1 or more is
					// reported as success.
					String rowStr = File_Update_Read.getNumber("spm3cz",sb.toString(),url);
					if (rowStr != null && !rowStr.equals("")
							&& Integer.parseInt(rowStr) >= 1) {
						// 说明操作成功
						IsEmptyTool.warnMessage(getActivity(), "发送成功！");
					} else {
						IsEmptyTool.warnMessage(getActivity(), "发送失败！");
					}
				} else {
					IsEmptyTool.warnMessage(getActivity(), "请选择人员进行发送！");
				}
			}
		});
	}


	/**
	 * Loads the district, department and street levels of the tree off the main thread.
	 */
	class MyTask3 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		/**
		 * Nodes are collected here instead of in the shared list, so the list the adapter reads is
		 * only changed in onPostExecute on the main thread.
		 */
		private final ArrayList<Element> newData = new ArrayList<Element>();

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			List<HashMap<String, String>> list01 = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> hashMap01 = new HashMap<String, String>();
			// 获取第二层的数据 
			String sql01 = "dsqx where 地市代码='"+getActivity().getResources().getString(R.string.dqCode)+"' order by 序号 asc ";
			// Two district lists are read: all districts of the configured city, and the same set
			// without rows whose 序号 is '-1'.
			secondList1 = WsGetPhoneCall.getSecondTree(sql01, url);
			
			sql01 = "dsqx where 地市代码='"
					+ getActivity().getResources().getString(R.string.dqCode)
					+ "' and 序号!='-1'  order by 序号 asc";
			secondList2_3 = WsGetPhoneCall.getSecondTree(sql01, url);
			
			ArrayList<Element> elementsData = newData;
			int secondId = 0;
			int thirdId = 0;
			int j = 0;
			int i = 0;
			Element e4 = null;
			Element e5 = null;
			Element e7 = null;
			// Each district becomes a level-1 child of the bureau root with its code as id, and
			// that district's enabled departments become level-2 children keyed by department
			// code.
			for (i = 0; i < secondList1.size(); i++) {
				secondId = Integer.parseInt((secondList1.get(i).get("code")));
				e4 = new Element(secondList1.get(i).get("name") + "应急管理局", 1,
						secondId, emergencyBureauNode.getId(), true, false);
				elementsData.add(e4);
				
				String ziduan03 = "部门列表 as 名称,部门代码 as 代码 "; 
				String sql03 = "dept where 所在区县='"+secondList1.get(i).get("code")+"' and (是否安委办部门='0' or 是否安委办部门 is null ) and 启用='1' order by 序号 asc ";
				thirdList1 = WsGetPhoneCall.getThirdTree(ziduan03, sql03, url);
				for (j = 0; j < thirdList1.size(); j++) {
					thirdId = Integer.parseInt(thirdList1.get(j).get("code"));
					e7 = new Element(thirdList1.get(j).get("name"), 2, thirdId,
							e4.getId(), false, false);
					elementsData.add(e7);
				}
			}
			int j2 = 0;
			int thirdId2 = 0;
			// Town-station district nodes add 100000 to the code, so they do not reuse the bureau
			// districts' ids, and their streets add 10000000, which the click handler subtracts
			// again when building the AreaID filter.
			for (i = 0; i < secondList2_3.size(); i++) {
				secondId = Integer.parseInt((secondList2_3.get(i).get("code")));
				e5 = new Element(secondList2_3.get(i).get("name"), 1,
						secondId + 100000, townSafetyStationNode.getId(),
						true, false);
				elementsData.add(e5);
				
				String ziduan04 = "街道代码 as 代码, 名称,序号 ";
				String sql04 = "街道代码 WHERE 区县代码 = '" + secondList2_3.get(i).get("code")
						+ "' ORDER BY 序号 asc ";
				thirdList2 = WsGetPhoneCall.getThirdTree1(ziduan04, sql04, url);
				for (j2 = 0; j2 < thirdList2.size(); j2++) {
					thirdId2 = Integer.parseInt(thirdList2.get(j2).get("code"));
					e7 = new Element(thirdList2.get(j2).get("name") + "安监站", 2,
							thirdId2 + 10000000, e5.getId(), false, false);
					elementsData.add(e7);
				}
			}
			// The two fixed committee leaves whose ids 1001 and 1002 the click handler checks.
			Element e3_1 = new Element("安委会成员", 1, 1001,
					safetyCommitteeNode.getId(), false, false);
			Element e3_2 = new Element("安委会联系人", 1, 1002,
					safetyCommitteeNode.getId(), false, false);
			elementsData.add(e3_1);
			elementsData.add(e3_2);
			// The returned list is always empty; the tree data travels through newData instead.
			return list01;
		}

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// Appends the new nodes to the same elementsData list passed to the adapter in
			// onCreateView, so expanding a root now finds its children.
			Dxfs_Send_Fragment.this.elementsData.addAll(newData);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
}
