/*
 * Lets the user forward a received document to other staff. A three-root organisation tree is
 * shown, and MyTask3 loads its lower levels in the background. Tapping a leaf opens a full-screen
 * popup that lists the users of that unit. Tree node ids carry offsets that tell the leaf handler
 * which SQL condition to build, so the numbering in MyTask3 and the id ranges in addlistener must
 * change together. MyTask2 keeps sendedList, the users already sent this file, and the popup
 * refuses to select them. The send button builds one batch of insert statements for the checked
 * users, submits it in a single call and reloads sendedList on success.
 */
package com.veltavio.lygsafe.officalOA.document;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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
import com.veltavio.lygsafe.officalOA.dao.WsGetSendedList;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 来文 ---转发
 */
public class File_Send_Fragment extends Fragment{

    /**
     * Starts as the fragment's root layout, but showWindow reassigns it to each popup's content,
     * so after the first popup it no longer refers to the fragment layout.
     */
    private View view;
    private View line;
    private ListView treeview;
    /**
     * Rows currently visible in the tree; it starts with the three roots from init and grows or
     * shrinks as nodes expand and collapse.
     */
    private ArrayList<Element> elements;
    /**
     * Holds every non-root node, appended once by MyTask3's onPostExecute; it is the list handed
     * to the adapter, whose getElementsData the click handler searches for children by parent id.
     */
    private ArrayList<Element> elementsData;
    private TreeViewAdapter treeViewAdapter;
    private Element e1;
    private Element e2;
    private Element e3;
    /**
     * Document id from the fragment arguments; it keys both the sent-list query and every inserted
     * sign-off row.
     */
    private String fileId;

    private ListView infoview;
    private File_Send_Adapter infoAdapter;
    private Button btn_file_send;
    private EditText edit_file_send;

    private String url;//从资源文件获取的ip地址
    private PopupWindow popupWindow;
    // 用户信息
    private MyApplication myApplication;
    private String userId;

    /**
     * Suggested handling text from the arguments, prefilled into the popup's opinion box each time
     * a popup opens.
     */
    private String readAdvice = "";

    private List<HashMap<String, String>> sendedList = new ArrayList<HashMap<String,String>>();//已发送列表
    /**
     * Overwritten with each row's user id while the send batch is built, so afterwards it holds
     * only the last row's id.
     */
    private String receiveId;

    /**
     * Districts under the first root; MyTask3 replaces this list with the web service result.
     */
    private List<HashMap<String, String>> secondList1 = new ArrayList<HashMap<String, String>>();
    /**
     * Districts shared by the second and third roots, each turned into two level-1 nodes.
     */
    private List<HashMap<String, String>> secondList2_3 = new ArrayList<HashMap<String, String>>();
    private List<HashMap<String, String>> infolist;

    /**
     * Reassigned for every district inside MyTask3's loops, so only the last district's rows
     * remain afterwards.
     */
    private List<HashMap<String, String>> thirdList1 = new ArrayList<HashMap<String, String>>();
    private List<HashMap<String, String>> thirdList2 = new ArrayList<HashMap<String, String>>();
    private List<HashMap<String, String>> thirdList3 = new ArrayList<HashMap<String, String>>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ADJUST_PAN pans the window instead of resizing it when the soft keyboard appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        view = inflater.inflate(R.layout.activity_phone_call, container, false);

        LayoutInflater inflater2 = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE );

        // init must run before the adapter is built, because it creates the two element lists and
        // the roots that the adapter receives.
        init();
        line = view.findViewById(R.id.line);
        treeview = (ListView)view.findViewById(R.id.treeview);

        treeViewAdapter = new TreeViewAdapter(elements, elementsData, inflater2);
        treeview.setAdapter(treeViewAdapter);

        addlistener();
        // The two tasks run independently. Until MyTask2 finishes, sendedList is empty and no
        // recipient is blocked; until MyTask3 finishes, the roots have no children to show.
        new MyTask2().execute();
        new MyTask3().execute();
        return view;
    }

    /**
     * 初始化数据
     */
    private void init() {
        url = getString(R.string.url);
        myApplication = (MyApplication) getActivity().getApplication();
        //获取用户的信息
        userId = myApplication.getUserId_2();
        //获取传来的数据（文件Id）
        Bundle bundle=this.getArguments();
        // A missing key here yields null, which simply leaves the popup's opinion box empty.
        fileId=bundle.getString("fileId");
        readAdvice=bundle.getString("readAdvice");
        elements = new ArrayList<Element>();
        elementsData = new ArrayList<Element>();
        // Each root is level 0 with ids 0, 1 and 2 and is marked as having children and collapsed;
        // MyTask3 passes these roots' getId() when creating their children.
        e1 = (new Element("市(区)应急管理局", 0, 0, -1, true, false));
        e2 = (new Element("乡镇安监站", 0, 1, -1, true, false));
        e3 = (new Element("行政社区村委", 0, 2, -1, true, false));
        elements.add(e1);
        elements.add(e2);
        elements.add(e3);
    }

    private void addlistener() {
        treeview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Element element = (Element) treeViewAdapter.getItem(position);
                ArrayList<Element> elements = treeViewAdapter.getElements();
                ArrayList<Element> elementsData = treeViewAdapter
                        .getElementsData();
                StringBuilder sb = new StringBuilder();

                // A node with children toggles: collapsing removes its visible descendants and
                // expanding inserts its direct children, while a leaf opens the user popup.
                if (element.isHasChildren()) {
                    if (element.isExpanded()) {
                        element.setExpanded(false);

                        ArrayList<Element> elementsToDel = new ArrayList<Element>();
                        // Descendants sit right after the node with a deeper level, so the scan
                        // stops at the first row whose level is not greater; collapsing a root
                        // removes its districts and any opened departments below them, up to the
                        // next root.
                        for (int i = position + 1; i < elements.size(); i++) {
                            if (element.getLevel() < elements.get(i).getLevel()) {
                                elementsToDel.add(elements.get(i));
                            } else {
                                break;
                            }
                        }
                        elements.removeAll(elementsToDel);
                        treeViewAdapter.notifyDataSetChanged();
                    } else {
                        element.setExpanded(true);

                        // Children are inserted in elementsData order directly below the node,
                        // each reset to collapsed so that grandchildren stay hidden; expanding the
                        // root at position 0 with three districts puts them at positions 1, 2 and
                        // 3.
                        int i = 1;
                        for (Element e : elementsData) {
                            if (e.getParendId() == element.getId()) {
                                e.setExpanded(false);
                                elements.add(position + (i++), e);
                            }
                        }
                        treeViewAdapter.notifyDataSetChanged();
                    }
                } else {
                    String str = "";
                    String sql02 = "";
                    // 按子节点id所在的区间选择sql语句的后半部分
                    if ((element.getId() - 40000000) < 0) {
                        // An id below 40000000 is a raw department code from the first root's
                        // branch and is matched directly.
                        str = "部门代码='" + element.getId() + "' ";

                    } else if ((element.getId() - 40000000) > 0
                            && (element.getId() - 50000000) < 0) {
                        // An id between the bounds is a town under 乡镇安监站 stored with +10000000, so
                        // 41234567 becomes AreaID='31234567'.
                        str = "AreaID='" + (element.getId() - 10000000) + "' ";

                    } else if ((element.getId() - 50000000) > 0) {
                        // An id above 50000000 is a town under 行政社区村委 stored with +20000000; the
                        // prefix match with length 10 selects 10-character area ids beginning with
                        // that code, so 51234567 gives AreaID like '31234567%'.
                        str = "AreaID like '" + (element.getId() - 20000000) + "%' and len(AreaID)=10";
                    }
                    // The string starts at the table name, and showWindow passes the column list
                    // separately. It keeps users whose 是否注销 is '0', null or empty, who are not
                    // admins and who are not the current user, sorted by 序号.
                    sb.append(" Userinfo where (是否注销='0' or 是否注销 is null or 是否注销='') and isadmin='0' and UserId!='"+userId+"'  and  ")
                            .append(str).append(" order by 序号 asc");
                    sql02 = sb.toString();

                    showWindow(view,sql02);
                }
            }
        });
    }
    //二级列表数据
    private void showWindow(View parent,String sql02) {
        // A fresh popup is made per leaf tap; it is local, so the listeners below close over this
        // instance and the popupWindow field is left untouched.
        final PopupWindow popupWindow = new PopupWindow(getActivity());
        LayoutInflater inflaterDl = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflaterDl.inflate(R.layout.file_send_list, null);
        infoview = (ListView) view.findViewById(R.id.file_send_listview);
        btn_file_send = (Button) view.findViewById(R.id.btn_file_send);
        edit_file_send = (EditText)view.findViewById(R.id.edit_file_send);
        edit_file_send.setText(readAdvice);
        // 遮罩层
        View pop_g_nov = view.findViewById(R.id.popup_goods_noview);
        TextView txt_tip = (TextView) view.findViewById(R.id.txt_tip);

        // The list is fetched synchronously on the thread that handled the tap, so the popup
        // appears only after the web service returns.
        infolist = AddressWebService.getAdressList("UserName,UserId,Department,Mobile,办公电话 ", sql02, url);

        // A null or empty result shows the tip and disables sending, so the send handler only runs
        // with a non-empty infolist.
        if (infolist != null && infolist.size() > 0) {
            txt_tip.setVisibility(View.GONE);
            btn_file_send.setEnabled(true);
            infoAdapter = new File_Send_Adapter(getActivity(), infolist,infoview);
            infoview.setAdapter(infoAdapter);
            infoAdapter.notifyDataSetChanged();
        } else {
            txt_tip.setVisibility(View.VISIBLE);
            btn_file_send.setEnabled(false);
        }

        // 自定义弹出窗口
        popupWindow.setContentView(view);
        // 宽度设置为全屏
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 高度设置为全屏
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // A fully transparent background leaves all visible content to the popup layout; focusable
        // lets its EditText receive keyboard input.
        ColorDrawable dw = new ColorDrawable(0x00);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // The popup is anchored to line from the fragment layout, so it opens just below that
        // view.
        popupWindow.showAsDropDown(line);
        popupWindow.update();

        // 遮罩层的点击事件
        pop_g_nov.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //listview的点击事件
        infoview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 判断是否已发送过该员工
                if (sendedList != null && sendedList.size() > 0) {
                    // A row counts as sent if its userId equals the sjId of any entry; only rows
                    // with no match get toggled.
                    boolean isSend = false;
                    for (int i = 0;i<sendedList.size();i++){
                        if (infolist.get(position).get("userId").equals(sendedList.get(i).get("sjId"))) {
                            isSend = true;
                        }
                    }

                    if (isSend) {
                        Toast.makeText(getActivity(), "该文件您已对"
                                + infolist.get(position).get("name") + "发送过",
                                Toast.LENGTH_LONG).show();
                    } else {
                        // The row's ViewHolder comes from the view tag; the static selection map
                        // is keyed by list position, which the send handler reads index by index.
                        File_Send_ViewHolder holder = (File_Send_ViewHolder) view.getTag();
                        holder.check_box.toggle();//勾选
                        //记录是否被选中
                        File_Send_Adapter.getIsSelected().put(position, holder.check_box.isChecked());
                    }
                } else {
                    // With no sent list loaded, every row may be toggled.
                    File_Send_ViewHolder holder = (File_Send_ViewHolder) view.getTag();
                    holder.check_box.toggle();//勾选
                    //记录是否被选中
                    File_Send_Adapter.getIsSelected().put(position, holder.check_box.isChecked());
                }
            }

        });
        //发送按钮
        btn_file_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String advise = edit_file_send.getText().toString();
                if(advise.length()<=0){
                    advise = "";
                }
                // 转义单引号，避免破坏sql语句
                advise = advise.replace("'", "''");

                StringBuilder sb = new StringBuilder();
                // Every row is checked against the selection map. Each checked row adds one 公文签收
                // insert, and a row whose phone has 11 characters also adds one 短信发送 insert; all
                // statements are joined by semicolons into one batch.
                for (int i = 0; i < infolist.size(); i++) {
                    receiveId = infolist.get(i).get("userId");
                    String mobilePhone = infolist.get(i).get("mobilePhone");
                    if (File_Send_Adapter.getIsSelected().get(i)) {
						/* 从服务器保存 */
                        sb.append("insert into 公文签收(公文id,拟办意见,发送人id,收件人id,发送日期,发送类型) values('")
                                .append(fileId)
                                .append("','")
                                .append(advise).append("','")
                                .append(userId)
                                .append("','")
                                .append(receiveId)
                                .append("',getdate(),'转发');");
                        //判断人员的手机号码是否是合法手机号码
                        if(mobilePhone.length() ==11){
                            //获取系统日期精确到秒
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // java.sql.Date still holds the full millisecond value, so the pattern
                            // prints the time of day as well; the same string goes into both the
                            // message text and 生成日期.
                            Date date = new Date(System.currentTimeMillis());
                            String now = sdf.format(date);

                            sb.append(" insert into 短信发送(发送内容,接收人手机,录入用户,生成日期)values('");
                            sb.append("应急信息平台提醒：您有新的办公文件，请及时查阅！（"+now+"）',");
                            sb.append("'"+mobilePhone+"',");
                            sb.append("'"+userId+"',");
                            sb.append("'"+now+"'");
                            sb.append(");");
                        }
                    }
                }

                String str = sb.toString();

                // An empty batch means nothing was checked, and the popup then stays open.
                if(str.length()>0){
                    // The whole batch goes in one call; the reply is read as a count, and a count
                    // of 1 or more is treated as success.
                    String number =File_Update_Read.getNumber("spm3cz",sb.toString(),url);
                    if(number!=null && !number.equals("")){
                        if(Integer.parseInt(number)>=1){
                            IsEmptyTool.warnMessage(getActivity(),"转发成功！");
                            // Reloads sendedList so that recipients just sent to are refused in
                            // the next popup.
                            new MyTask2().execute();
                        }else{
                            IsEmptyTool.warnMessage(getActivity(),"转发失败！");
                        }
                    }
                    else{
                        IsEmptyTool.warnMessage(getActivity(),"转发失败！");
                    }
                    // The popup closes after any reply, whether it succeeded or failed.
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }else{
                    IsEmptyTool.warnMessage(getActivity(),"请选择人员！");
                }

            }
        });

    }
    //获取已发送的列表
    class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {

        @Override
        protected void onPostExecute(List<HashMap<String, String>> result) {
            super.onPostExecute(result);
            // The list is replaced wholesale, possibly with null; the item handler checks for null
            // before scanning it.
            sendedList = result;
            if (sendedList != null&& sendedList.size() > 0) {
                System.out.println(">>>>>sendedList=="+String.valueOf(sendedList));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<HashMap<String, String>> doInBackground(String... params) {
            // Fetches the recipients to whom this user has already sent this file.
            List<HashMap<String, String>> list01 = WsGetSendedList.GetSendedList(fileId,userId,url);
            return list01;
        }

    }

    // 填充树状图中的数据
    class MyTask3 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
        /**
         * Nodes are collected here off the UI thread and merged into elementsData only in
         * onPostExecute, so the list the tree reads changes on the UI thread alone.
         */
        private final ArrayList<Element> newData = new ArrayList<Element>();

        @Override
        protected List<HashMap<String, String>> doInBackground(String... params) {
            List<HashMap<String, String>> list01 = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> map01 = new HashMap<String, String>();
            //第一个表格（二级列表）
            String sql01 = "dsqx where 地市代码='"+ getActivity().getResources().getString(R.string.dqCode)+"' order by 序号 asc ";
            // All districts of the configured city code, used for the first root.
            secondList1 = WsGetPhoneCall.getSecondTree(sql01 ,url);

            //第二个表格（二级列表）
            String sql02 = "dsqx where 地市代码='"+ getActivity().getResources().getString(R.string.dqCode)+"' and 序号!='-1'  order by 序号 asc";

            // The same districts minus 序号 '-1', used for both the second and third roots.
            secondList2_3 = WsGetPhoneCall.getSecondTree(sql02, url);
            ArrayList<Element> elementsData = newData;

            for (int i = 0; i < secondList1.size(); i++) {
                // The district code serves unchanged as the level-1 id under the first root.
                int secondId = Integer.parseInt((secondList1.get(i).get("code")));

                Element e4 = new Element(
                        secondList1.get(i).get("name") + "应急管理局", 1,
                        secondId, e1.getId(), true, false);
                elementsData.add(e4);

                //三级子列表
                String ziduan03 = "部门列表 as 名称,部门代码 as 代码 ";
                // Enabled departments of this district that are not 安委办 departments.
                String sql03 = "dept where 所在区县='" + secondList1.get(i).get("code")+ "' and (是否安委办部门='0' or 是否安委办部门 is null ) and 启用='1' order by 序号 asc ";
                thirdList1 = WsGetPhoneCall.getThirdTree(ziduan03, sql03,url);

                for (int j = 0; j < thirdList1.size(); j++) {

                    // Department codes serve raw as leaf ids, which the click handler recognises
                    // by being below 40000000.
                    int thirdId = Integer.parseInt((thirdList1.get(j).get("code")));

                    Element e7 = new Element(thirdList1.get(j).get("name"), 2,
                            thirdId, e4.getId(), false, false);
                    elementsData.add(e7);

                }

            }

            for (int i = 0; i < secondList2_3.size(); i++) {

                int secondId = Integer.parseInt((secondList2_3.get(i).get("code")));

                // Each district appears under both remaining roots; the +100000 and +200000
                // offsets give the two copies distinct ids, so expanding one copy does not pull in
                // the other's towns.
                Element e5 = new Element(
                        secondList2_3.get(i).get("name"), 1,
                        secondId + 100000, e2.getId(), true, false);
                elementsData.add(e5);
                Element e6 = new Element(
                        secondList2_3.get(i).get("name"), 1,
                        secondId + 200000, e3.getId(), true, false);
                elementsData.add(e6);

                // 三级子列表
                String ziduan04="街道代码 as 代码, 名称,序号 ";
                // sql04 and sql05 are the same query, so both branches list the same towns and
                // differ only in name suffix and id offset.
                String sql04 = "街道代码 WHERE 区县代码 = '" + secondList2_3.get(i).get("code") + "' ORDER BY 序号 asc ";
                thirdList2 = WsGetPhoneCall.getThirdTree1(ziduan04, sql04,url);

                for (int j = 0; j < thirdList2.size(); j++) {

                    int thirdId = Integer.parseInt((thirdList2.get(j).get("code")));

                    // The +10000000 offset puts this leaf in the range that the click handler maps
                    // back with -10000000.
                    Element e7 = new Element(thirdList2.get(j).get("name")
                            + "安监站", 2, thirdId + 10000000, e5.getId(), false,
                            false);
                    elementsData.add(e7);
                }
                String ziduan05="街道代码 as 代码, 名称,序号 ";
                String sql05 = "街道代码 WHERE 区县代码 = '" + secondList2_3.get(i).get("code") + "' ORDER BY 序号 asc ";
                thirdList3 = WsGetPhoneCall.getThirdTree1(ziduan05, sql05,url);
                for (int j = 0; j < thirdList3.size(); j++) {
                    int thirdId = Integer.parseInt((thirdList3.get(j).get("code")));
                    // The +20000000 offset selects the prefix-match branch in the click handler.
                    Element e8 = new Element(thirdList3.get(j).get("name"), 2, thirdId + 20000000, e6.getId(), false,
                            false);

                    elementsData.add(e8);
                }
            }
            // The returned list is always empty; the task's real result is newData.
            return list01;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<HashMap<String, String>> result) {
            super.onPostExecute(result);
            // Appends on the UI thread; from here on the roots and districts can expand to show
            // their children.
            File_Send_Fragment.this.elementsData.addAll(newData);
        }
    }

}
