/*
 * Lets the user pick co-workers for a work plan: a three-level tree of organisations is shown,
 * tapping a leaf opens a popup of eligible users, and confirming inserts one link row per checked
 * user. onCreateView calls init to build the three fixed root nodes, hands them to a
 * TreeViewAdapter, wires the tree click handler and starts MyTask3, which fetches the level-1 and
 * level-2 nodes in the background and appends them to elementsData. Expanding a node copies its
 * direct children from that data list into the visible list, and a leaf's numeric id is mapped
 * back to a department or area filter for the user query. The plan id comes from the host
 * activity's "maxId" intent extra and the current user from MyApplication.
 */
package com.veltavio.lygsafe.officalOA.document;

import android.content.Context;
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
import android.widget.EditText;
import android.widget.LinearLayout;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Reads the plan id from its host activity's intent and the user id from the application object,
 * both during init.
 */
public class Work_Plan_Add_People_Fragment extends Fragment {
	
	private ListView treeview;
	private ListView infoview;
	private Button btn_file_send;
	private TreeViewAdapter treeViewAdapter;
	private File_Send_Adapter infoAdapter;
	private View view;
	private PopupWindow popupWindow;
	
	// treeview
    private ArrayList<Element> elements;
    /**
     * elements holds the visible rows in display order; elementsData holds every non-root node,
     * from which children are copied in when a node expands.
     */
    private ArrayList<Element> elementsData;
    /**
     * The three root nodes, all level 0 with ids 0, 1 and 2; MyTask3 uses their ids as parent ids
     * of the level-1 nodes, so init must create them before the task runs.
     */
    private Element e1;
    private Element e2;
    private Element e3;

    // popupWindow查询
 	private List<HashMap<String, String>> infolist;
 	/**
 	 * These belong to the popup layout and are reassigned each time showWindow runs.
 	 */
 	private EditText edit_file_send;
 	private LinearLayout ll_txt;
	
	/**
	 * url is the web-service address from resources, userId the logged-in user, maxId the work
	 * plan the selected people are attached to.
	 */
	private String url,userId,maxId;
	
	private MyApplication myApplication;
	/**
	 * Query results kept as fields; MyTask3 overwrites them on its background thread.
	 */
	private List<HashMap<String, String>> secondList1 = new ArrayList<HashMap<String, String>>();;
	private List<HashMap<String, String>> secondList2_3 = new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>> thirdList1 = new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>> thirdList2 = new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>> thirdList3 = new ArrayList<HashMap<String, String>>();
	/**
	 * Overwritten with each row's "userId" while the confirm handler builds its inserts.
	 */
	private String receiveId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.activity_phone_call, container, false);  
		
        // 从系统服务中获取布局装载器
        LayoutInflater inflater1 = (LayoutInflater) getActivity()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // init must run before the adapter is built because it creates the elements list holding
        // the roots; addlistener needs treeview assigned, and the task starts last so it fills
        // elementsData after the adapter exists.
        init();
      
        treeview = (ListView) view.findViewById(R.id.treeview);   
        treeViewAdapter = new TreeViewAdapter(elements, elementsData, inflater1);
        treeview.setAdapter(treeViewAdapter);
        
        addlistener();
        
        new MyTask3().execute();
		
		return view;
	}
	
	/*** 初始化数据*/
	private void init() {

		url = getString(R.string.url);
		
		// Read once here; every later query and insert uses this plan id.
		maxId = getActivity().getIntent().getStringExtra("maxId");

		myApplication = (MyApplication) getActivity().getApplication();
		userId = myApplication.getUserId_2();
		
        // 获取元素
        elements = new ArrayList<Element>();
        elementsData = new ArrayList<Element>();
            
        // 准备一级数据
        e1 = new Element("市(区)应急管理局", 0, 0, -1, true, false);
        e2 = new Element("乡镇安监站", 0, 1, -1, true, false);
        e3 = new Element("行政社区村委", 0, 2, -1, true, false);

        elements.add(e1);
        elements.add(e2);
        elements.add(e3);
		
	}
	
	/** 添加 监听 */
	private void addlistener() {
		
        treeview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Both lists are taken from the adapter rather than the fields, so the handler
                // edits whatever lists the adapter renders.
                Element element = (Element) treeViewAdapter.getItem(position);                
                ArrayList<Element> elements = treeViewAdapter.getElements();
                ArrayList<Element> elementsData = treeViewAdapter.getElementsData();
                
                // 构造sql语句
                StringBuilder sb = new StringBuilder();
                String sql = "";
                
                // 如果不是三级树
                if (element.isHasChildren()) {
                    if (element.isExpanded()) {
                        element.setExpanded(false);
                        // Collapse removes every following row deeper than the tapped node,
                        // stopping at the first row at the same or a shallower level; collapsing a
                        // root at position 0 with following rows at levels 1, 2, 2, 1, 0 removes
                        // the first four.
                        ArrayList<Element> elementsToDel = new ArrayList<Element>();
                        // 折叠,则删除其下级二级树、下下级三级树
                        for (int i = position + 1;
                                i<elements.size() &&
                                element.getLevel() < elements.get(i).getLevel(); i++){ 
                            elementsToDel.add(elements.get(i));   
                        }
                        elements.removeAll(elementsToDel);
                        treeViewAdapter.notifyDataSetChanged();
                    } else {
                        element.setExpanded(true);
                        // Expand inserts only direct children, matched by parent id, in
                        // elementsData order right after the tapped row; index 1 puts the first
                        // child at position+1. Each child is reset to collapsed because its own
                        // children are not inserted.
                        int index = 1;
                        for (Element e : elementsData) {
                            if (e.getParendId() == element.getId()) {
                                e.setExpanded(false);
                                elements.add(position + index, e);
                                index++;
                            }
                        }
                        treeViewAdapter.notifyDataSetChanged();
                    }
                  
                
                // 如果是三级树               
                }else {
                
                    // 根据级别查找其对应的部门
                    if(element.getId() - 40000000 < 0){
                        
                        // Leaf ids are split by range: below 40000000 the id is used directly as a
                        // department code, as MyTask3 stores department leaves under the first
                        // root.
                        sql = "部门代码='"+element.getId()+"' ";
                        
                    }else if(element.getId() - 40000000 > 0 && element.getId() - 50000000 < 0){
                        
                        // Here the id came from a street code plus 10000000, so subtracting
                        // restores the code; 45000000 becomes AreaID '35000000'. Ids of exactly
                        // 40000000 or 50000000 match no branch and leave sql empty.
                        sql = "AreaID='"+(element.getId() - 10000000)+"' ";    
                        
                    }else if(element.getId() - 50000000 > 0){

                        // Ids built from street codes plus 20000000 are turned back and matched as
                        // a prefix of AreaIDs exactly 10 characters long; 55000000 matches
                        // '35000000' followed by two more characters.
                        sql = "AreaID like '"+(element.getId() - 20000000)+"%' and len(AreaID)=10";
                    }

                     // 根据三级树Id（AreaID）,加载对应的部门人员
                    sb.append(" Userinfo where (是否注销='0' or 是否注销 is null or 是否注销='') and isadmin='0'  ");
                    // The filter drops users marked in 是否注销, admins, anyone already linked to this
                    // plan and the current user, so the popup offers only new candidates; the
                    // range clause appended next must follow the trailing "and".
                    sb.append(" and userid not in (select  工作协同人员id  from   [spm3lyg].[dbo].[工作计划协同人员]  where  工作计划id ='"+maxId+"') ");
                    sb.append(" and userid!='"+userId+"' and ");
                    sb.append(sql).append(" order by 序号 asc");
                    String sql02 = sb.toString();
             
                    // The tapped row view becomes the popup's anchor.
                    showWindow(view,sql02);

                 }
              
                
            }
        });
    }
	
	/**
	 * popupwindow显示
	 */
	private void showWindow(View parent,String sql) {

		// The popup spans the display width and four fifths of its height; the division runs
		// first, so a 1920-pixel height gives 1920/5*4 = 1536.
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		int xPos = wm.getDefaultDisplay().getWidth();
		int yPos = wm.getDefaultDisplay().getHeight()/5*4;
		LayoutInflater mLayoutInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Reassigns the view field to the popup layout, replacing the fragment's root view
		// reference.
		view = mLayoutInflater.inflate(R.layout.file_send_list, null);
		popupWindow = new PopupWindow(view, xPos, yPos);
		
		infoview = (ListView) view.findViewById(R.id.file_send_listview);
		btn_file_send = (Button) view.findViewById(R.id.btn_file_send);
		edit_file_send = (EditText) view.findViewById(R.id.edit_file_send);
		TextView txt_tip = (TextView) view.findViewById(R.id.txt_tip);
		
		btn_file_send.setText("确认");
		
		ll_txt = (LinearLayout) view.findViewById(R.id.ll_txt);
		ll_txt.setVisibility(View.GONE);
		
		// The user list is fetched synchronously on the thread that handled the tap and becomes
		// the model the confirm handler iterates.
		infolist = AddressWebService.getAdressList("UserName,UserId,Department,Mobile,办公电话 ", sql, url);
		if (infolist != null && infolist.size() > 0) {
			txt_tip.setVisibility(View.GONE);
			btn_file_send.setEnabled(true);
			infoAdapter = new File_Send_Adapter(getActivity(), infolist, infoview);
			infoview.setAdapter(infoAdapter);
			infoAdapter.notifyDataSetChanged();
			
		} else {
			// With no matching users the tip is shown and confirm is disabled, so no empty insert
			// can be sent.
			txt_tip.setVisibility(View.VISIBLE);
			btn_file_send.setEnabled(false);

		}

		// Focusable plus a background drawable let the popup close on outside touches and the back
		// key; it is drawn 150 pixels below the top-left of the anchor's window.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 150);

		/**
		 * 人员列表的点击事件，切换选中状态
		 */
		infoview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The toggled state goes into the adapter's shared selection map keyed by row
				// position, which the confirm handler reads by the same index.
				File_Send_ViewHolder v = (File_Send_ViewHolder) arg1.getTag();
				v.check_box.toggle();
				File_Send_Adapter.getIsSelected().put(arg2, v.check_box.isChecked());
			}
		});
		
		/**
		 * 确定按钮的点击事件
		 */
		btn_file_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				String advise = edit_file_send.getText().toString();
				if(!(advise.length() > 0)){
					
				}
				
				StringBuilder sb = new StringBuilder();
				
				// One timestamp is shared by every row inserted in this click.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			    Date now = new Date(System.currentTimeMillis()); 
			    String str = sdf.format(now); 
				
				// Builds one string of insert statements, one per selected row, appended back to
				// back; rows are matched to infolist by position.
				for (int i = 0; i < infolist.size(); i++) {
					receiveId = infolist.get(i).get("userId");
					
					//判断该收件人是否被选中
					if(File_Send_Adapter.getIsSelected().get(i)){
						
						sb.append("insert into 工作计划协同人员(");
						sb.append("工作计划id,计划维护人id,工作协同人员id,录入日期");
						sb.append(")");
						sb.append("values(");
						sb.append("'"+maxId+"',");
						sb.append("'"+userId+"',");
						sb.append("'"+receiveId+"',");
						sb.append("'"+str+"'");
						sb.append(")");
					}
				
		        }
				System.out.println("dddddddddsb==="+sb.toString());
				// The combined statement is sent under the "spm3cz" name; a numeric reply of at
				// least 1 counts as success, while null, empty or 0 shows the failure message.
				String number = File_Update_Read.getNumber("spm3cz", sb.toString(),
						url);
				if (number != null && !number.equals("")
						&& Integer.parseInt(number) >= 1) {
					IsEmptyTool.warnMessage(getActivity(), "选择人员成功！");

				} else {
					IsEmptyTool.warnMessage(getActivity(), "选择人员失败！");
				}
				
				// The popup is dismissed after either outcome.
				if(popupWindow.isShowing()){
					popupWindow.dismiss();
				}
				
			}
		});
	
	}

	/**
	 * 后台加载树型视图
	 */
	class MyTask3 extends AsyncTask<String, Double, List<HashMap<String, String>>>{
		/**
		 * Nodes built in the background go into this private list and reach the fragment's
		 * elementsData only in onPostExecute, which runs on the UI thread, so the adapter's list
		 * is not changed from the worker thread.
		 */
		private final ArrayList<Element> newData = new ArrayList<Element>();
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {

			List<HashMap<String, String>> list01 = new ArrayList<HashMap<String,String>>();
			HashMap<String, String> map01 = new HashMap<String, String>();
            
            // The first area list, in 序号 order, feeds the first root's branches; the second leaves
            // out rows whose 序号 is '-1' and feeds both the second and third roots.
            String sql01 = "dsqx where 地市代码='3207' order by 序号 asc ";
            secondList1 = WsGetPhoneCall.getSecondTree(sql01, url);
            
            String sql02 = "dsqx where 地市代码='3207' and 序号!='-1'  order by 序号 asc";
            secondList2_3 = WsGetPhoneCall.getSecondTree(sql02, url); 
            
			ArrayList<Element> elementsData = newData;
			
            for (int i=0; i<secondList1.size(); i++) {
                int id = 0;  // 二级Id
                int id02 = 0;
                id = Integer.parseInt(secondList1.get(i).get("code"));
                String ziduan03 = "";
                String sql03 = "";
                String name01 = "";
                
                // The first area row gets the 应急管理局 suffix and every later one 安监局.
                if(i == 0){
                    
                    name01 = secondList1.get(i).get("name")+"应急管理局";
                    
                }else{
                    
                    name01 = secondList1.get(i).get("name")+"安监局";   
                }
                
                Element e4 = new Element(name01, 1, 
                        id, e1.getId(), true, false);
                            
                elementsData.add(e4);
                            
                ziduan03 = "部门列表 as 名称,部门代码 as 代码 ";
                // Each area's enabled departments become level-2 leaves whose ids are their
                // department codes, the range the leaf click treats as 部门代码.
                sql03 = "dept where 所在区县='"+secondList1.get(i).get("code")+"' and (是否安委办部门='0' or 是否安委办部门 is null ) and 启用='1' order by 序号 asc ";
                thirdList1 = WsGetPhoneCall.getThirdTree(ziduan03, sql03, url);
                            
                for (int j=0; j<thirdList1.size(); j++) {
                    id02 = Integer.parseInt(thirdList1.get(j).get("code"));
                    Element e7 = new Element(thirdList1.get(j).get("name"),
                            2, id02, e4.getId(), false, false);
                                
                    elementsData.add(e7);
		            }
        	}
        	
        	for (int i=0; i<secondList2_3.size(); i++) {
        	    int id = 0;  // 二级Id
                id = Integer.parseInt(secondList2_3.get(i).get("code"));
                    
                // Each area appears under both the second and third roots; the 100000 and 200000
                // offsets keep the two copies from sharing an id.
                Element e5 = new Element(secondList2_3.get(i).get("name"), 1, 
                id + 100000, e2.getId(), true, false);
                elementsData.add(e5);
                    
                Element e6 = new Element(secondList2_3.get(i).get("name"), 1,
                id + 200000, e3.getId(), true, false);
                elementsData.add(e6);
                
                String ziduan04 = "街道代码 as 代码, 名称,序号 ";
                String sql04 = "街道代码 WHERE 区县代码 = '"+secondList2_3.get(i).get("code")+"' ORDER BY 序号 asc ";
                // Street rows under the second root get the 安监站 suffix and ids shifted by
                // 10000000; the same query runs again below for the third root with a 20000000
                // shift, the offsets the leaf click reverses.
                thirdList2 = WsGetPhoneCall.getThirdTree1(ziduan04, sql04, url); 
                    
                for (int j=0; j<thirdList2.size(); j++) {
                    int id03 = Integer.parseInt(thirdList2.get(j).get("code"));
                    Element e7 = new Element(thirdList2.get(j).get("name")+"安监站",
                     2, id03 + 10000000, e5.getId(), false, false);
                    
                    elementsData.add(e7);
                }
                
                String ziduan05 = "街道代码 as 代码, 名称,序号 ";
                String sql05 = "街道代码 WHERE 区县代码 = '"+secondList2_3.get(i).get("code")+"' ORDER BY 序号 asc ";
                thirdList3 = WsGetPhoneCall.getThirdTree1(ziduan05, sql05, url); 
                    
                for (int j=0; j<thirdList3.size(); j++) {
                    int id03 = Integer.parseInt(thirdList3.get(j).get("code"));
                    Element e8 = new Element(thirdList3.get(j).get("name"),
                     2, id03 + 20000000, e6.getId(), false, false);
                        
                    elementsData.add(e8);
                }
                    
            }
			// list01 is returned empty; the task's effect is what it put into newData.
			return list01;
		}

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// Appends only to the data list; visible rows change only when a root is next
			// expanded.
			Work_Plan_Add_People_Fragment.this.elementsData.addAll(newData);
			
		}
	}
	
}
