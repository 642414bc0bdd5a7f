/*
 * Shows a paged list of organizations fetched from a web service, lets the user filter it by name,
 * load further pages, and open a popup with one organization's contacts. setupView builds the
 * first page's query through getSql and runs MyTask2, which replaces the list and hands it to the
 * adapter. The search button resets the page and reruns MyTask2 with the typed text. Pulling up to
 * load more advances the page and appends rows. The fields index, editContent and sql are shared
 * by these paths, and getSql reads index when it builds each query.
 */
package com.veltavio.lygsafe.officalOA.addresslist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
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

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.CheckNet;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.officalOA.dao.Emergency_Jg_Adapter;
import com.veltavio.lygsafe.officalOA.dao.Emergency_Jg_MenAdapter;
import com.veltavio.lygsafe.officalOA.dao.Emergency_Jg_MenWebService;
import com.veltavio.lygsafe.officalOA.dao.Emergency_Jg_WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EmergencyFragment extends Fragment{

    /**
     * Starts as the fragment's layout, but showWindow reassigns it to each popup's layout.
     */
    private  View view;
    private PopupWindow popupWindow;

    private  RefreshListView listView;//机构list
    private TextView empty;//无机构数据

    private ListView menListview;//联系人list
    private TextView txt_tip;//无联系人数据

    private List<HashMap<String,String>> list;//机构数据集
    private List<HashMap<String, String>> infolist;//联系人数据集

    private Emergency_Jg_Adapter adapter;//机构适配器
    private Emergency_Jg_MenAdapter infoAdapter;//联系人适配器

    private MyTask2 task;//执行查询数据异步任务

    private Button img_btn_search_file;//搜索按钮
    private EditText ed_fileName;//输入的内容
    private String sql;

    /**
     * Zero-based page number: getSql turns it into rows index*VIEW_COUNT+1 to
     * index*VIEW_COUNT+VIEW_COUNT, so index 2 with 5 per page selects rows 11 to 15.
     */
    private int index = 0;
    private int VIEW_COUNT = 5;
    private  String url;
    /**
     * Last submitted search text; load-more reuses it so later pages keep the same name filter.
     */
    private String editContent = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.emergency_jg, container, false);
        LayoutInflater layoutInflater = (LayoutInflater)getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        setupView();
        addListener();
        return view;
    }


    private void setupView() {
        url = getResources().getString(R.string.url);//获取路径
        empty = (TextView) view.findViewById(R.id.noSmsData);//无数据显示组件
        listView = (RefreshListView) view.findViewById(R.id.flie_list);//机构列表listView
        img_btn_search_file=(Button)view.findViewById(R.id.img_btn_search_file);//搜索按钮
        ed_fileName=(EditText)view.findViewById(R.id.ed_fileName);//搜索内容

        // This instance is executed at most once here, since an AsyncTask can only run once; later
        // searches create their own MyTask2.
        task=new MyTask2();
        //获取机构信息
        sql = getSql("");
        //list集合对象
        list = new ArrayList<HashMap<String, String>>();
        //创建适配器
        adapter = new Emergency_Jg_Adapter(getActivity(), list);
        //为listView设置适配器
        listView.setAdapter(adapter);
        //检查是否有网络
        if(CheckNet.isConnect(getActivity())){
            // Only when connected does the list get its empty view and lose its dividers; the
            // offline branch leaves both unset.
            task.execute(sql);

            //为ListView设置无数据显示组件
            listView.setEmptyView(empty);
            //去掉列表分割线
            listView.setDivider(null);
        }else{
            // Offline at startup: the positive button opens wireless settings, and the negative
            // button closes the host activity.
            new android.app.AlertDialog.Builder(getActivity())
                    .setTitle("网络异常")
                    .setMessage("网络连接失败,请确认网络连接")
                    .setPositiveButton("确定",new android.content.DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //跳到网络设置页面
                            getActivity().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    })
                    .show();
        }
    }


    private void addListener() {
        //机构_item 点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Position 0 is not treated as a data row, so rows are offset by one: position 3
                // shows list entry 2.
                if(arg2<1){
                    return;
                }
                showWindow(arg1, list.get(arg2-1).get("jgid"));
            }
        });
        listView.setOnRefreshListener(new OnRefreshListener() {
            //当下拉刷新的时候执行
            @Override
            public void onRefresh() {
                // Pull-down refresh queries nothing; after a 2 second wait it only notifies the
                // adapter and resets the refresh header.
                new AsyncTask<Void, Void, Void>(){
                    @Override
                    protected Void doInBackground(Void... params) {
                        SystemClock.sleep(2000);
                        return null;
                    }
                    protected void onPostExecute(Void result) {
                        //发送信号，数据变化
                        adapter.notifyDataSetChanged();
                        //下拉刷新完成，数据恢复
                        listView.onRefreshFinish();
                    }
                }.execute();
            }
            @Override
            //当上拉加载更多执行
            public void onLoadMoring() {
                new AsyncTask<Void, Void, List<HashMap<String,String>>>(){
                    private String sql02;
                    @Override
                    protected void onPreExecute() {
                        // onPreExecute runs on the UI thread before doInBackground, so index is
                        // advanced and the next page's query is fixed in sql02 before the request
                        // is sent.
                        index++;
                        sql=getSql(editContent);
                        sql02=sql;
                    }
                    @Override
                    protected List<HashMap<String,String>> doInBackground(Void... params) {
                        SystemClock.sleep(2000);
                        // Fetches the next page with the current filter, e.g. index 1 selects rows
                        // 6 to 10.
                        List<HashMap<String,String>> list03=Emergency_Jg_WebService.getJgInfo("*",sql02,url);
                        return list03;
                    }
                    @Override
                    protected void onPostExecute(List<HashMap<String,String>> list03) {
                        // New rows are appended to the existing list rather than replacing it, so
                        // earlier pages stay visible.
                        int num=list03.size();
                        for(int i=0;i<num;i++){
                            list.add(list03.get(i));
                        }
                        adapter.notifyDataSetChanged();
                        //加载完成，数据恢复
                        listView.onRefreshFinish();
                    }
                }.execute();
            }
        });
        img_btn_search_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reading the text here makes it the filter for this search and every later
                // load-more, until the next search.
                editContent=ed_fileName.getText().toString();
                // Resetting to page 0 makes a new search start again from row 1.
                index=0;
                sql=getSql(editContent);
                MyTask2 task01=new MyTask2();
                task01.execute(sql);

            }
        });
    }

    private void showWindow(View parent, String jgid){

        WindowManager wm = (WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE);
        // The popup is as wide as the display and four fifths as tall; integer division runs
        // first, so a height of 1920 gives 384*4 = 1536.
        int xPos = wm.getDefaultDisplay().getWidth();
        int yPos = wm.getDefaultDisplay().getHeight()/5*4;

        LayoutInflater layoutInflater = (LayoutInflater)getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.emergency_men, null);
        popupWindow = new PopupWindow(view, xPos, yPos);

        // Contacts for jgid are fetched directly inside the click handler, not in a task; single
        // quotes in jgid are doubled and rows are ordered by 序号.
        menListview=(ListView)view.findViewById(R.id.address_listview);//人员（联系人）listView
        txt_tip=(TextView)view.findViewById(R.id.txt_tip);//无人员数据

        //信息
        infolist= Emergency_Jg_MenWebService.getJgMenInfo("id,姓名,职务,办公电话,手机号,序号  ", " 应急通讯录机构人员  where 机构ID='" + String.valueOf(jgid).replace("'", "''") + "' order by 序号 ", url);//数据库里面查找出数据数据

        //设置信息源
        if(infolist!=null && infolist.size()>0){
            // An adapter is only attached when the query returned rows; a null or empty result
            // just shows txt_tip.
            txt_tip.setVisibility(View.GONE);
            infoAdapter = new Emergency_Jg_MenAdapter(getActivity(), infolist, menListview,popupWindow);//获取数据的时候就需要把-------适配器------也初始化
            menListview.setAdapter(infoAdapter);
            infoAdapter.notifyDataSetChanged();//更新数据

        }else {
            txt_tip.setVisibility(View.VISIBLE);
        }

        //popWindow相关配置
        popupWindow.setFocusable(true);//可获取焦点，按back键可关闭
        popupWindow.setOutsideTouchable(true);
        // A PopupWindow needs a background before outside touches or back can dismiss it on older
        // platform versions, hence the empty drawable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shown over the parent's window at a fixed 150 pixels from the top, not next to the
        // tapped row.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 150);
    }

    //动态设置查询语句
    public String getSql(String editContent01) {
        // Builds a derived table that numbers rows by 序号 and keeps one page, ending in "c where
        // number between a and b"; callers pass it as the table argument with fields "*". With
        // index 0 and no text the range is 1 to 5. editContent01 must not be null, since its
        // length is read.
        StringBuilder sb=new StringBuilder();

        sb.append("(select ROW_NUMBER() over(order by 序号 ) as number ,id,机构名称,序号 from 应急通讯录机构 ");
        // The constant "1=1" lets the optional name filter always start with "and".
        sb.append(" where 1=1");
        if(editContent01.length()>0){

            sb.append(" and ");
            //单引号转义，防止拼接出错误的查询语句
            sb.append(" "+" 机构名称 like '%"+editContent01.replace("'", "''")+"%'" );
        }
        sb.append(")c where number between "+((index*VIEW_COUNT)+1)+" and "+((index*VIEW_COUNT)+VIEW_COUNT));
        return  sb.toString();

    }

    //执行异步任务
    class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>>{

        @Override
        protected void onPostExecute(List<HashMap<String, String>> result) {

            super.onPostExecute(result);
            // The list field is replaced by the result, so later item clicks and load-more appends
            // use this new list; a null result leaves it null.
            list = result;

            if (list != null && list.size() >0) {

                // The adapter gets the result in either branch, including an empty or null one.
                adapter.changeData(result);
                adapter.notifyDataSetChanged();
            } else {
                adapter.changeData(result);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<HashMap<String, String>> doInBackground(String... params) {


            //执行任务

            String sql01 = params[0];
            // Runs off the UI thread and uses the url that setupView read from resources.
            List<HashMap<String, String>> list02 = Emergency_Jg_WebService.getJgInfo("*", sql01, url);

            return list02;
        }

    }
}
