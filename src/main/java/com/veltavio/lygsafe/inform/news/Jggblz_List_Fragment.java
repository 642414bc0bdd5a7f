/*
 * Shows a paged list of inspection records for the user passed in the fragment arguments, and lets
 * the user filter them through a full-screen popup. Paging, filter text and spinner choices live
 * in fields shared by the listeners, getSql and the tasks. getSql turns those fields into one SQL
 * string, and WsGetJggblz.getJggblzList runs it against the configured service URL. onResume and
 * the filter's confirm button run MyTask2, which replaces the shown rows with the first page.
 * Scrolling to load more moves the row window by ten and appends the next page. The filter
 * spinners are filled from web calls, and their selection listeners write the district, town and
 * industry fields that getSql reads.
 */
package com.veltavio.lygsafe.inform.news;

import android.app.DatePickerDialog;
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsqxInfo;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsxzInfo;
import com.veltavio.lygsafe.inform.dao.Jggblz_List_Adapter;
import com.veltavio.lygsafe.inform.dao.WsGetJggblz;
import com.veltavio.lygsafe.inform.dao.WsGetZhy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 履职监管企业检查记录列表页面
 *
 */
public class Jggblz_List_Fragment extends Fragment {
    /**
     * Root of the inflated layout; setupView looks up every child widget from it, so it must be
     * assigned first.
     */
    private View view;
    private RefreshListView listview;
    private Jggblz_List_Adapter adapter;
    private Button bt_add;//添加按钮
    private Button bt_select;//筛选按钮
    private View line;//view:处在spinner下
    private TextView empty;//没有数据显示的view
    /**
     * Base service address read from string resources and passed to every web call in this class.
     */
    private String url;
    /**
     * Both are copied from the arguments in setupView; the length of areaId (4, 6 or 8) decides
     * how the district and town spinners are filled.
     */
    private String userId="";
    private String areaId="";
    private Spinner sp_szqx;//所在区县
    private Spinner sp_szxz;//所在乡镇
    private Spinner sp_zhydl;//监管主行业大类
    private Spinner sp_zhyxl;//监管主行业小类
    /**
     * list holds the rows shown; list1 districts, list2 towns, list3 major industries, list4 minor
     * industries. Spinner positions index into list1 to list4 with offsets for the leading "all"
     * entries.
     */
    private List<HashMap<String,String>> list,list1,list2,list3,list4;
    private ArrayAdapter<String> adapter1,adapter2,adapter3,adapter4;
    /**
     * Filter choices written by the spinner listeners and read by getSql; an empty string means
     * that condition is left out of the query.
     */
    String qxCode="",xzCode="",qxName="",xzName="",dlCode="",xlCode="",dlName="",xlName="";
    String ssqy="";
    /**
     * Inclusive 1-based row-number window used in the final SQL condition: 1..10 by default, and
     * each load-more moves it to 11..20, 21..30 and so on.
     */
    private  int startRow=1;
    private  int endRow=10;
    /**
     * dwmc is a company-name substring, start and end are yyyy-MM-dd dates, and bhjzt is "1", "0"
     * or "" for the rectification-state filter.
     */
    private String dwmc="";
    private String start="";
    private String end="";
    private String bhjzt="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        view = inflater.inflate(R.layout.jggblz_list,container, false);
        // Must run before the adapter is set, because listview, empty and the buttons are only
        // found in setupView.
        setupView();
        list=new ArrayList<HashMap<String, String>>();
        // The adapter starts on an empty list; MyTask2 later hands it the loaded rows through
        // changeData.
        adapter=new Jggblz_List_Adapter(getActivity(), list);
        listview.setAdapter(adapter);
        listview.setEmptyView(empty);
        listview.setDivider(null);
        addListener();
        return view;
    }

    /**
     * 初始化
     */
    private void setupView() {
        url=getActivity().getResources().getString(R.string.url);
        empty=(TextView)view.findViewById(R.id.noSmsData);
        listview=(RefreshListView)view.findViewById(R.id.listView1);
        bt_add=(Button)view.findViewById(R.id.bt_add);
        bt_select=(Button)view.findViewById(R.id.bt_select);
        line=view.findViewById(R.id.line);
        // The fragment needs an arguments bundle carrying userId and areaId; areaId must not be
        // null because showWindow and the spinner listener call length() on it.
        Bundle bd= getArguments();
        userId=bd.getString("userId");
        areaId=bd.getString("areaId");
    }

    @Override
    public void onResume() {
        // Every return to this fragment reloads the first page with the date range cleared. dwmc,
        // bhjzt and the spinner-driven fields are kept, so those filters still apply.
        startRow=1;
        endRow=10;
        start="";
        end="";
        new MyTask2().execute();
        super.onResume();
    }

    /**
     * 添加监听器
     */
    private void addListener() {
        //添加
        bt_add.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // Opens the company picker with a left-slide transition; when the user comes back,
                // onResume reloads the list.
                Intent intent=new Intent(getActivity(),Company_select_Activity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
            }
        });
        //筛选
        bt_select.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // The popup is rebuilt with blank text fields, so the text and state filters are
                // cleared to match. The district, town and industry fields are left as they were.
                dwmc="";
                start="";
                end="";
                bhjzt="";
                showWindow();
            }

        });
        //进入详情
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are offset by one from the list: position 0 is not a data row, and position
                // 3 opens list item 2.
                if(position<1){
                    return;
                }
                Intent intent=new Intent(getActivity(),Jggblz_Info_Activity.class);
                // Only the record id is passed; the detail activity works from that id.
                intent.putExtra("id", list.get(position-1).get("id"));
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
            }
        });
        //刷新事件
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh waits two seconds off the UI thread, then redraws the rows
                // already held and ends the refresh state without running a new query.
                AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        SystemClock.sleep(2000);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        adapter.notifyDataSetChanged();
                        listview.onRefreshFinish();
                    }
                };
                task.execute();
            }
            @Override
            public void onLoadMoring() {
                AsyncTask<Void, Void, List<HashMap<String, String>>> task = new AsyncTask<Void, Void, List<HashMap<String, String>>>() {
                    @Override
                    protected List<HashMap<String, String>> doInBackground(Void... params) {
                        SystemClock.sleep(2000);
                        // The window is moved before getSql is built so that the query asks for
                        // the next page, e.g. 1..10 becomes 11..20.
                        startRow=startRow+10;
                        endRow=endRow+10;
                        // Uses the current filter fields, so the appended page follows the same
                        // filters as the first page.
                        List<HashMap<String, String>> list03=WsGetJggblz.getJggblzList(getSql(), url);
                        return list03;
                    }

                    @Override
                    protected void onPostExecute(List<HashMap<String, String>> list03) {
                        // New rows are appended to the end of list in the order the service
                        // returned them.
                        int num=list03.size();
                        for(int i=0;i<num;i++){
                            list.add(list03.get(i));
                        }
                        adapter.notifyDataSetChanged();
                        listview.onRefreshFinish();
                    }
                };
                task.execute();
            }
        });
    }

    /**
     * 筛选条件框
     */
    private void showWindow() {
        // The popup and its widgets are built again on every filter tap. The spinner fields are
        // reassigned so the listeners can compare their AdapterView argument with them.
        final PopupWindow p = new PopupWindow(getActivity());
        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popuwindow_jggblz_list, null);
        final EditText et_dwmc=(EditText)contentView.findViewById(R.id.et_dwmc);
        sp_szqx=(Spinner)contentView.findViewById(R.id.sp_szqx);
        sp_szxz=(Spinner)contentView.findViewById(R.id.sp_szxz);
        sp_zhydl=(Spinner)contentView.findViewById(R.id.sp_zhydl);
        sp_zhyxl=(Spinner)contentView.findViewById(R.id.sp_zhyxl);
        final EditText startriqi=(EditText)contentView.findViewById(R.id.et_riqi);
        final EditText endriqi=(EditText)contentView.findViewById(R.id.et_riqi2);
        ImageView iv_starttime=(ImageView)contentView.findViewById(R.id.iv_kaishi);
        ImageView iv_endttime=(ImageView)contentView.findViewById(R.id.iv_jieshu);
        final TextView tv_yzg=(TextView)contentView.findViewById(R.id.tv_yzg);
        final TextView tv_wzg=(TextView)contentView.findViewById(R.id.tv_wzg);
        TextView filterReset=(TextView)contentView.findViewById(R.id.filter_reset);
        TextView filterSure=(TextView)contentView.findViewById(R.id.filter_sure);
        // This local shadows the view field. Tapping it closes the popup without applying a
        // filter.
        View view=contentView.findViewById(R.id.popup_goods_noview);
        //所在区县
        sp_szqx.setPrompt("所在区县");
        // For a 4-character areaId the district spinner gets "全部区县" at position 0, "市属" at 1, and
        // district i of list1 at position i+2.
        if(areaId.length()==4){
            list1= WsGetSsqxInfo.getSsqxInfo(areaId, url);
            if(list1!=null&&list1.size()>0){
                String[] s1=new String[list1.size()+2];
                s1[0]="全部区县";
                s1[1]="市属";
                for(int i=0;i<list1.size();i++){
                    int j=i+2;
                    s1[j]=list1.get(i).get("ssqx").trim();
                }
                sp_szqx.setPrompt("所在地区");
                adapter1=new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item ,s1);
            }else{
                // If no districts come back, the method returns before the popup is shown.
                return ;
            }
        }else if (areaId.length()==6){
            list1= WsGetSsqxInfo.getSsqxInfo(areaId, url);
            if(list1!=null&&list1.size()>0){
                String[] s1=new String[1];
                s1[0]=list1.get(0).get("ssqx").trim();
                sp_szqx.setPrompt("所在地区");
                adapter1=new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item ,s1);
            }else{
                return ;
            }
        }else if (areaId.length()==8){
            list1= WsGetSsqxInfo.getSsqxInfo(areaId, url);
            if(list1!=null&&list1.size()>0){
                String[] s1=new String[1];
                s1[0]=list1.get(0).get("ssqx").trim();
                sp_szqx.setPrompt("所在地区");
                adapter1=new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item ,s1);
            }else{
                return ;
            }
        }
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_szqx.setAdapter(adapter1);
        sp_szqx.setOnItemSelectedListener(new SpinnerSelectedListener());
        sp_szqx.setVisibility(View.VISIBLE);
        //监管主行业大类
        sp_zhydl.setPrompt("监管主行业大类");
        // Major-industry spinner: "全部大类" at position 0 and industry i at position i+1. An empty or
        // null result again ends the method without showing the popup.
        list3= WsGetZhy.getZhydl(url);
        if(list3!=null&&list3.size()>0){
            String[] s1=new String[list3.size()+1];
            s1[0]="全部大类";
            for(int i=0;i<list3.size();i++){
                int j=i+1;
                s1[j]=list3.get(i).get("hymc").trim();
            }
            sp_zhydl.setPrompt("监管主行业大类");
            adapter3=new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item ,s1);
        }else{
            return ;
        }
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_zhydl.setAdapter(adapter3);
        sp_zhydl.setOnItemSelectedListener(new SpinnerSelectedListener1());
        sp_zhydl.setVisibility(View.VISIBLE);
        //时间--开始
        iv_starttime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date. The chosen date is written as yyyy-MM-dd, and
                // getSql later adds a time of day to it.
                final Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener(){
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        cal.set(year, monthOfYear, dayOfMonth);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        startriqi.setText(format.format(cal.getTime()));
                    }
                }, year, month, day);
                dpd.show();
            }});
        //时间--结束
        iv_endttime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the start picker, but the result goes into the end-date field.
                final Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener(){
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        cal.set(year, monthOfYear, dayOfMonth);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        endriqi.setText(format.format(cal.getTime()));
                    }
                }, year, month, day);
                dpd.show();
            }});
        //隐患整改状态--是
        tv_yzg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" makes getSql keep only records with no open hazards. The two toggles
                // highlight whichever was tapped last.
                bhjzt="1";
                tv_yzg.setBackgroundResource(R.drawable.edittext_shape_select);
                tv_yzg.setTextColor(Color.WHITE);
                tv_wzg.setBackgroundResource(R.drawable.edittext_shape);
                tv_wzg.setTextColor(Color.GRAY);
            }});
        //隐患整改状态--否
        tv_wzg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" makes getSql keep only records that still have at least one open hazard.
                bhjzt="0";
                tv_wzg.setBackgroundResource(R.drawable.edittext_shape_select);
                tv_wzg.setTextColor(Color.WHITE);
                tv_yzg.setBackgroundResource(R.drawable.edittext_shape);
                tv_yzg.setTextColor(Color.GRAY);
            }});
        //重置
        filterReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the text fields, the state toggles and their fields. Spinner
                // selections and the fields they set stay unchanged.
                et_dwmc.setText("");
                startriqi.setText("");
                endriqi.setText("");
                tv_yzg.setBackgroundResource(R.drawable.edittext_shape);
                tv_yzg.setTextColor(Color.GRAY);
                tv_wzg.setBackgroundResource(R.drawable.edittext_shape);
                tv_wzg.setTextColor(Color.GRAY);
                dwmc="";
                start="";
                end="";
                bhjzt="";
            }});
        //确定
        filterSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden for each of the three text fields before the popup
                // closes.
                final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_dwmc.getWindowToken(),0);
                imm.hideSoftInputFromWindow(startriqi.getWindowToken(),0);
                imm.hideSoftInputFromWindow(endriqi.getWindowToken(),0);
                p.dismiss();
                // Paging restarts so the first page of the newly filtered results is loaded.
                startRow=1;
                endRow=10;
                // bhjzt and the spinner fields are already set by their listeners; only the text
                // fields are read here.
                dwmc=et_dwmc.getText().toString();
                start=startriqi.getText().toString();
                end=endriqi.getText().toString();
                new MyTask2().execute();
            }});
        //不筛选
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this way clears the text and state filters but keeps the spinner-driven
                // ones.
                p.dismiss();
                dwmc="";
                start="";
                end="";
                bhjzt="";
            }
        });
        p.setContentView(contentView);
        // The popup fills the screen and is anchored below the line view under the toolbar.
        p.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        p.setHeight(WindowManager.LayoutParams.FILL_PARENT);
        // The literal is zero, a fully transparent colour. A background drawable is set so the
        // focusable popup can handle back-key dismissal.
        ColorDrawable dw = new ColorDrawable(0000000000);
        p.setBackgroundDrawable(dw);
        p.setFocusable(true);
        // Taps outside the popup do not close it; it closes through confirm or through the
        // no-filter area.
        p.setOutsideTouchable(false);
        p.showAsDropDown(line);
        p.update();
    }

    /**
     * 查询语句
     */
    private String getSql() {
        // Inner table k lists each inspection record of the user's companies. Each row has the
        // check time formatted with style 23 as yyyy-mm-dd and a count of hazards whose completion
        // flag is '0' or null. It also has the inspectors' names, joined with FOR XML PATH, with
        // STUFF removing the leading comma. The outer select numbers rows by check time, newest
        // first.
        StringBuilder sb=new StringBuilder();
        sb.append(" ( select ROW_NUMBER() over(order by k.检查时间 desc) as number,* from(select a.id,CONVERT(varchar(100), a.检查时间, 23) as 检查时间," +
                " (case when (select count(1) from 履职监管企业检查隐患  where 检查记录id=a.id and (是否整改完成='0' or 是否整改完成 is null))>0 " +
                " then (select count(1) from 履职监管企业检查隐患  where 检查记录id=a.id and (是否整改完成='0' or 是否整改完成 is null))"+
                "  else 0 end)as 未整改隐患数量,"+
                " 检查人 = (stuff((select ',' + n.UserName from 履职监管企业检查人 as m join "+getString(R.string.lianbiao)+" as n on m.userid=n.UserID where m.检查记录id=a.id for xml path('')),1,1,''))," +
                "  c.单位代码,c.单位名称,c.单位类型,c.经济类型,c.所在区县,c.所在街道牌号,c.监管主行业大类,c.法定代表人,c.法人手机 " +
                "  from 履职监管企业检查记录 as a join 履职监管企业列表 as b on a.履职监管企业列表id=b.id join 单位概况 as c on a.单位代码=c.单位代码  " +
                " where 1=1 and b.userid='"+userId+"'");
        //用户输入的内容转义单引号
        if(dwmc.length()>0){
            // Single quotes in the typed name are doubled before it is placed inside the quoted
            // LIKE pattern.
            sb.append(" and c.单位名称 like '%"+dwmc.replace("'","''")+"%'");
        }
        if(qxName.length()>0){
            // "市属" selects municipal-level companies. Any other district matches by code and needs
            // an empty or null management level.
            if(qxName.equals("市属")){
                sb.append(" and c.管理机构级别='市属企业'");
            }else{
                sb.append(" and c.所在区县='"+qxCode+"' and (c.管理机构级别 is null or c.管理机构级别 ='')");
            }
        }
        if(xzName.length()>0){
            sb.append(" and  c.所在街道牌号='"+xzCode+"'");
        }
        if(dlName.length()>0){
            sb.append(" and  c.监管主行业大类='"+dlName+"'");
        }
        // The minor-industry condition is added only together with a major-industry condition.
        if(dlName.length()>0&&xlName.length()>0){
            sb.append(" and  c.监管主行业小类='"+xlName+"'");
        }
        // The start date gets 00:00:00 and the end date gets 23:59:59, so both ends of the range
        // include the whole day.
        if(start.length()>0){
            sb.append(" and a.检查日期>='"+start.replace("'","''")+" 00:00:00'");
        }
        if(end.length()>0){
            sb.append(" and a.检查日期<='"+end.replace("'","''")+" 23:59:59'");
        }
        // Closes k. The state filter must come after this because it tests the computed hazard
        // count, which only exists on k.
        sb.append(" ) as k where 1=1");
        if(bhjzt.length()>0){
            if(bhjzt.equals("1")){
                sb.append(" and k.未整改隐患数量=0");
            }else if(bhjzt.equals("0")){
                sb.append(" and k.未整改隐患数量>0");
            }
        }
        // Keeps the current window of numbered rows; with startRow 11 and endRow 20 it returns the
        // 11th to 20th newest records.
        sb.append(" ) g where number between '"+startRow+"' and '"+endRow+"'");
        return sb.toString();
    }

    /**
     * 查询检查记录列表
     *
     */
    class MyTask2 extends AsyncTask<String,Double ,List<HashMap<String,String>>> {
        /**
         * Replaces the shown rows with the first page. A null or empty result is still passed to
         * the adapter, and a "no data or network error" warning is shown.
         */
        @Override
        protected void onPostExecute(List<HashMap<String, String>> result) {
            super.onPostExecute(result);
            // list now points at the result, so item clicks and load-more appends use these rows.
            list=result;
            if(list!=null&&list.size()>0){
                adapter.changeData(list);
                adapter.notifyDataSetChanged();
            }else{
                adapter.changeData(list);
                adapter.notifyDataSetChanged();
                IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected List<HashMap<String, String>> doInBackground(String... params) {
            // getSql reads the shared filter and paging fields on the background thread when the
            // task starts.
            List<HashMap<String, String>> list01=WsGetJggblz.getJggblzList(getSql(), url);
            return list01;
        }
    }

    /**
     * spinner下拉框事件
     *
     */
	class SpinnerSelectedListener implements OnItemSelectedListener{
		/**
		 * Handles both the district and the town spinner; arg0 tells which one fired and arg2 is
		 * the selected position.
		 */
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
								   long arg3) {
			//所在区县
			if(arg0==sp_szqx){
				// With a 4-character areaId, positions from 2 up map to list1 item arg2-2
				// (position 3 gives item 1). The towns of that district are then loaded into the
				// town spinner, with "乡镇" at position 0.
				if(areaId.length()==4){
					if(arg2>1){
						qxCode=list1.get(arg2-2).get("ssqxCode");
						qxName=list1.get(arg2-2).get("ssqx");
						list2= WsGetSsxzInfo.getSsxzInfo(qxCode,url);
						if(list2!=null&&list2.size()>0){
							String[] xz=new String[list2.size()+1];
							xz[0]="乡镇";
							for(int i=0;i<list2.size();i++){
								int j=i+1;
								xz[j]=list2.get(i).get("ssxz").trim();
							}
							adapter2=new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item ,xz);
							adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp_szxz.setAdapter(adapter2);
							sp_szxz.setOnItemSelectedListener(new SpinnerSelectedListener());
							sp_szxz.setVisibility(View.VISIBLE);
						}else{
							// If the district has no towns, the town spinner and the town fields
							// are left as they were.
							return;
						}
					}else if(arg2==1){
						// "市属" clears the district and town codes and hides the town spinner,
						// because municipal companies are filtered by level alone.
						qxCode="";
						qxName="市属";
						xzCode="";
						xzName="";
						ssqy="1";
						sp_szxz.setVisibility(View.GONE);
					}else if(arg2==0){
						qxCode="";
						qxName="";
						xzCode="";
						xzName="";
						sp_szxz.setVisibility(View.GONE);
					}
				}else if(areaId.length()==6){
					// The single district entry maps directly to list1 by position, and its towns
					// are loaded behind a "乡镇" entry at position 0.
					qxCode=list1.get(arg2).get("ssqxCode");
					qxName=list1.get(arg2).get("ssqx");
					list2= WsGetSsxzInfo.getSsxzInfo(qxCode,url);
					if(list2!=null&&list2.size()>0){
						String[] xz=new String[list2.size()+1];
						xz[0]="乡镇";
						for(int i=0;i<list2.size();i++){
							int j=i+1;
							xz[j]=list2.get(i).get("ssxz").trim();
						}
						adapter2=new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item ,xz);
						adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp_szxz.setAdapter(adapter2);
						sp_szxz.setOnItemSelectedListener(new SpinnerSelectedListener());
						sp_szxz.setVisibility(View.VISIBLE);
					}else{
						return;
					}
				}else if(areaId.length()==8){
					qxCode=list1.get(arg2).get("ssqxCode");
					qxName=list1.get(arg2).get("ssqx");
					// With an 8-character areaId the towns are requested with areaId itself, and
					// the list has no leading placeholder.
					list2= WsGetSsxzInfo.getSsxzInfo(areaId,url);
					if(list2!=null&&list2.size()>0){
						String[] xz=new String[list2.size()];
						for(int i=0;i<list2.size();i++){
							xz[i]=list2.get(i).get("ssxz").trim();
						}
						adapter2=new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item ,xz);
						adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp_szxz.setAdapter(adapter2);
						sp_szxz.setOnItemSelectedListener(new SpinnerSelectedListener());
						sp_szxz.setVisibility(View.VISIBLE);
					}else{
						return;
					}
				}
				//所在乡镇
			}else if(arg0==sp_szxz){
				if(areaId.length()==4){
					// A town choice only counts when a district code has been set; otherwise both
					// town fields are cleared.
					if(qxCode!=""){
						if(arg2>0){
							// Position 0 is the "乡镇" placeholder, so town i sits at position i+1.
							xzCode=list2.get(arg2-1).get("ssxzCode");
							xzName=list2.get(arg2-1).get("ssxz");
						}else{
							xzCode="";
							xzName="";
						}
					}else{
						xzCode="";
						xzName="";
					}
				}else if( areaId.length()==6){
					if(qxCode!=""){
						if(arg2>0){
							xzCode=list2.get(arg2-1).get("ssxzCode");
							xzName=list2.get(arg2-1).get("ssxz");
						}else{
							xzCode="";
							xzName="";
						}
					}else{
						xzCode="";
						xzName="";
					}
				}else if(areaId.length()==8){
					if(qxCode!=""){
						// This town list has no placeholder, so the position maps straight to
						// list2.
						xzCode=list2.get(arg2).get("ssxzCode");
						xzName=list2.get(arg2).get("ssxz");
					}else{
						xzCode="";
						xzName="";
					}
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

    /**
     * spinner下拉框事件
     *
     */
    class SpinnerSelectedListener1 implements OnItemSelectedListener{
        /**
         * Handles both industry spinners; choosing a major class reloads the minor-class spinner.
         */
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                   long arg3) {
            //监管主行业大类
            if(arg0==sp_zhydl){
                if(arg2>0){
                    // Code and name both take the hymc value, so the industry name is sent to
                    // getZhyxl and also used in the SQL condition.
                    dlCode= list3.get(arg2-1).get("hymc");
                    dlName= list3.get(arg2-1).get("hymc");
                    list4= WsGetZhy.getZhyxl(dlCode, url);
                    if(list4!=null&&list4.size()>0){
                        // Minor classes appear behind "全部小类" at position 0, so minor class i sits
                        // at position i+1.
                        String[] xz=new String[list4.size()+1];
                        xz[0]="全部小类";
                        for(int i=0;i<list4.size();i++){
                            int j=i+1;
                            xz[j]=list4.get(i).get("hymc").trim();
                        }
                        adapter4=new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item ,xz);
                        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp_zhyxl.setPrompt("监管主行业小类");
                        sp_zhyxl.setAdapter(adapter4);
                        sp_zhyxl.setOnItemSelectedListener(new SpinnerSelectedListener1());
                        sp_zhyxl.setVisibility(View.VISIBLE);
                    }else{
                        // With no minor classes, the minor spinner goes back to position 0 and is
                        // hidden.
                        sp_zhyxl.setSelection(0);
                        sp_zhyxl.setVisibility(View.GONE);
                    }
                }else if(arg2==0){
                    // Clearing the major class also drops the minor-class condition, because
                    // getSql adds it only when dlName is set.
                    dlCode="";
                    dlName="";
                    sp_zhyxl.setVisibility(View.GONE);
                }
                //监管主行业小类
            }else if(arg0==sp_zhyxl){
                // A minor class counts only after a major class is chosen; position 0, "全部小类",
                // clears it.
                if(dlCode!=""){
                    if(arg2>0){
                        xlCode=list4.get(arg2-1).get("hymc");
                        xlName=list4.get(arg2-1).get("hymc");
                    }else{
                        xlCode="";
                        xlName="";
                    }
                }else{
                    xlCode="";
                    xlName="";
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }


}
