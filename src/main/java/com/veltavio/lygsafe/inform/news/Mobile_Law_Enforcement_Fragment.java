/*
 * Lists the current user's field-inspection records in a pull-to-refresh list, lets the user
 * filter them in a popup, and opens an edit or view screen for each record. Filter state lives in
 * fields (dwmc, start, end, jcr, jcdx, cllx, clzt) together with the pageStart/pageEnd window.
 * GetSql turns that state into a query string, and MyTask2 or the load-more task sends it with url
 * to Mobile_Law_Enforcement_WebService.getEnforcementList off the main thread. MyTask2 replaces
 * the shared list, while load-more appends to it. setupView must run before any query, because it
 * fills url, areaId and userId.
 */
package com.veltavio.lygsafe.inform.news;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.veltavio.lygsafe.inform.dao.Mobile_Law_Enforcement_Adapter;
import com.veltavio.lygsafe.inform.dao.Mobile_Law_Enforcement_WebService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 手机执法
 */
public class Mobile_Law_Enforcement_Fragment extends Fragment {

    // 控件
    private RefreshListView   listView;// 列表
    private Button  btnAdd, btnSelect;
    // 数据
    private List<HashMap<String, String>> list;// 数据
    private Mobile_Law_Enforcement_Adapter adapter;// 适配器
    // 查询条件：cllx 处理类型，jcdx 检查对象，clzt 处理状态
    private String dwmc = "", start = "", end = "", jcr = "", sql, cllx = "全部类型", areaId = "", jcdx = "企业", clzt = "全部状态", userId = ""; //查询功能
    /**
     * Service address read from a string resource in setupView; every query passes it to the web
     * service together with the SQL text.
     */
    private String url;
    private TextView empty;
    /**
     * Inclusive row-number window sent with each query: 1 and 10 select the first ten rows, and
     * each load-more shifts both by ten, so the second page is 11 to 20.
     */
    private int pageStart = 1, pageEnd = 10;
    // 打开筛选窗口前列表对应的查询条件及分页
    private String[] shownFilters;
    /**
     * Restored together with shownFilters when the popup's empty area is tapped; shownFilters
     * holds dwmc, start, end, jcdx, jcr, cllx, clzt in that order, and the restore reads it back
     * by those indices.
     */
    private int shownPageStart, shownPageEnd;
    /**
     * line is the anchor below which the filter popup is shown.
     */
    private View view, line;
    private ArrayAdapter<String> adapter1, adapter2, adapter3;


    /**
     * Binds the views before creating the list, because the adapter and empty view need listView
     * and empty, which setupView sets. The list starts empty; rows arrive from the query run in
     * onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mobile_law_enforcement, container, false);
        setupView();
        list = new ArrayList<HashMap<String, String>>();
        adapter = new Mobile_Law_Enforcement_Adapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setEmptyView(empty);
        listView.setDivider(null);
        addListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //进入页面先查询数据并显示
        pageStart = 1;
        pageEnd = 10;
        new MyTask2().execute(GetSql());
    }


    private void setupView() {
        btnAdd = (Button) view.findViewById(R.id.bt_add);
        btnSelect = (Button) view.findViewById(R.id.bt_shaixuan);
        listView = (RefreshListView) view.findViewById(R.id.listView1);
        line = view.findViewById(R.id.line);
        empty = (TextView) view.findViewById(R.id.noSmsData);
        url = getResources().getString(R.string.url);
        // The arguments must carry areaId and userId: userId limits results to records registered
        // by this user, and the length of areaId picks the area column in GetSql.
        Bundle bd = getArguments();
        areaId = bd.getString("areaId"); // 行政区编码
        userId = bd.getString("userId"); // 登录用户
        sql = GetSql();

    }

    private void addListener() {
        btnSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Saves the filters and page window currently behind the list, then resets them to
                // the defaults that match a freshly built popup (empty text fields, each spinner
                // on its first entry), so the popup and the fields agree until the user changes
                // something.
                shownFilters = new String[]{dwmc, start, end, jcdx, jcr, cllx, clzt};
                shownPageStart = pageStart;
                shownPageEnd = pageEnd;
                pageStart = 1;
                pageEnd = 10;
                dwmc = "" ;
                start = "" ;
                end = "" ;
                jcdx = "企业" ;
                jcr = "" ;
                cllx = "全部类型" ;
                clzt = "全部状态" ;
                showWindow();
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent = new Intent(getActivity(), Mobile_Law_Enforcement_Company_List_Activity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //单位名称，状态（未提交，已提交，已提交有问题）sql，再判断一个是否复查
                Intent intent = null;
                // position is reduced by one before indexing list, so the row at position 1 is the
                // first record. The status picks the target: 未提交 opens the editor with sftj 0;
                // 已提交未复查 opens the viewer when sfczwt is 0 or the editor when it is 1, with sftj
                // 1; any other status opens the viewer without sftj.
                String zhuangtai = list.get(position - 1).get("zhuangtai");
                if (zhuangtai.equals("未提交")) {
                    //跳转到编辑页面，是未提交状态
                    intent = new Intent(getActivity(), Mobile_Law_Enforcement_Edit_Activity.class);
                    String infoId = list.get(position - 1).get("id");
                    intent.putExtra("infoId", infoId);
                    intent.putExtra("sftj", "0");// 0代表未提交，1代表已提交，查看该记录或者编辑该纪录
                    intent.putExtra("dwmc", list.get(position - 1).get("dwmc"));
                    intent.putExtra("dwdm", list.get(position - 1).get("dwdm"));
                } else if (zhuangtai.equals("已提交未复查")) {
                    // 判断是编辑还是查看
                    String sfczwt = list.get(position - 1).get("sfczwt");
                    if (sfczwt.equals("0")) {//查看界面
                        intent = new Intent(getActivity(), Mobile_Law_Enforcement_Info_Activity.class);
                    } else if (sfczwt.equals("1")) {//编辑界面
                        intent = new Intent(getActivity(), Mobile_Law_Enforcement_Edit_Activity.class);
                    }
                    String infoId = list.get(position - 1).get("id");
                    intent.putExtra("infoId", infoId);
                    intent.putExtra("sftj", "1");// 0代表未提交，1代表已提交，查看该记录或者编辑该纪录
                    intent.putExtra("dwmc", list.get(position - 1).get("dwmc"));
                    intent.putExtra("dwdm", list.get(position - 1).get("dwdm"));

                } else {

                    // 进入查看页面
                    intent = new Intent(getActivity(), Mobile_Law_Enforcement_Info_Activity.class);
                    String infoId = list.get(position - 1).get("id");
                    System.out.println(">>>>111" + infoId);
                    intent.putExtra("infoId", infoId);
                    intent.putExtra("dwmc", list.get(position - 1).get("dwmc"));
                    intent.putExtra("dwdm", list.get(position - 1).get("dwdm"));

                }
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });


        // 下拉刷新上拉加载
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        // Pull-down waits two seconds off the main thread, then only redraws the
                        // current rows and ends the refresh indicator; no query is sent.
                        SystemClock.sleep(2000);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        adapter.notifyDataSetChanged();
                        listView.onRefreshFinish();
                    }
                }.execute();
            }

            @Override
            public void onLoadMoring() {
                // Moves the window forward by ten rows, e.g. from 1–10 to 11–20. The query is
                // built on the main thread before the task starts, so it uses the filters as they
                // are at that moment.
                pageStart += 10;
                pageEnd += 10;
                final String moreSql = GetSql();
                new AsyncTask<Void, Void, List<HashMap<String, String>>>() {
                    @Override
                    protected List<HashMap<String, String>> doInBackground(Void... params) {
                        SystemClock.sleep(2000);

                        return Mobile_Law_Enforcement_WebService.getEnforcementList(
                                moreSql, url);
                    }

                    @Override
                    protected void onPostExecute(List<HashMap<String, String>> list03) {
                        int num = list03.size();
                        for (int i = 0; i < num; i++) {
                            // Rows are appended rather than replaced, so earlier pages stay in the
                            // list; an empty result only ends the loading indicator.
                            list.add(list03.get(i));
                        }
                        adapter.notifyDataSetChanged();
                        listView.onRefreshFinish();

                    }
                }.execute();
            }
        });

    }


    /**
     * The returned text is not a full statement. It opens with a parenthesised subquery that
     * numbers rows by 检查时间, newest first, and it ends with the alias b and the row-number window;
     * the web service receives it as is. Conditions follow where 1=1 in a fixed order, so each
     * optional filter can begin with "and". The result is also stored in sql.
     */
    private String GetSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("  (select ROW_NUMBER() over(order by 检查时间 desc) as number,a.ID, a.检查人员,检查时间,CONVERT(varchar(100), 检查时间, 20) as 时间  ,a.单位代码,a.单位名称 ,检查场所 ,提交结果,人员证件号,检查情况概述,是否存在问题 ,检查部门 , a.是否提交,检查人员二,隐患复查是否提交,检查对象类型  from  执法检查   as  a    ");

        // The company overview table is joined only for 企业. The area filter at the end is limited
        // to the same case, because the alias c exists only after this join.
        if (jcdx.equals("企业")) {
            sb.append("join 单位概况 as c  on a.单位代码=c.单位代码   "); // 单位概况
        }

        sb.append(" where 1=1 and a.检查对象类型='" + jcdx + "' and 方案审批时间 is not null and 方案审批时间!='' ");

        // 检查登记人员 = 登录人员
        sb.append(" and a.检查登记人员='" + userId + "'");

        // 单位名称 dwmc（输入中的单引号转义，防止拼接出错误的语句）
        if (dwmc.length() > 0) {
            // Each single quote in typed text is doubled so it stays inside the quoted literal;
            // for example, ab'c becomes ab''c.
            sb.append(" and a.单位名称 like '%" + dwmc.replace("'", "''") + "%' ");
        }
        // 检查时间start 检查时间end 开始 结束
        if (start.length() > 0) {
            // Both date bounds are inclusive, and either one may be set without the other.
            sb.append(" and 检查时间>='" + start.replace("'", "''") + "'  ");
        }
        if (end.length() > 0) {
            sb.append(" and 检查时间<='" + end.replace("'", "''") + "'  ");
        }
        // 检查人
        if (jcr.length() > 0) {
            String jcrEscaped = jcr.replace("'", "''");
            // Matches the text in either inspector column, so a record is kept when it appears as
            // first or second inspector.
            sb.append(" and (a.检查人员 like  '%" + jcrEscaped + "%' or a.检查人员二 like  '%" + jcrEscaped + "%')");
        }
        // 执法类型 cllx
        if (!cllx.equals("全部类型")) {
            // Spinner labels map to stored 提交结果 values. Only 无隐患 differs: it matches 无隐患结案. A
            // label not listed here adds no condition.
            if (cllx.equals("立案调查")) {
                sb.append("  and 提交结果 ='立案调查'  ");
            } else if (cllx.equals("不处理")) {
                sb.append("  and 提交结果 ='不处理'");
            } else if (cllx.equals("移交")) {
                sb.append(" and 提交结果 ='移交'");
            } else if (cllx.equals("无隐患")) {
                sb.append(" and 提交结果 ='无隐患结案'");
            }
        }

        // clzt 状态判断
        if (!clzt.equals("全部状态")) {
            // 未提交 treats '0', empty and null alike. 已提交未复查 needs 是否提交 = '1', with the review flag
            // being '0', empty or null. 已提交已复查 needs both flags to be '1'.
            if (clzt.equals("未提交")) {
                sb.append("  and ( a.是否提交='0' or a.是否提交='' or  a.是否提交 is null)  ");
            } else if (clzt.equals("已提交未复查")) {
                sb.append("  and a.是否提交='1' and  ( 隐患复查是否提交='0' or 隐患复查是否提交='' or  隐患复查是否提交 is null) ");
            } else if (clzt.equals("已提交已复查")) {
                sb.append(" and a.是否提交='1' and  ( 隐患复查是否提交='1') ");
            }
        }


        //单位地址

        if (jcdx.equals("企业")) {
            // The length of the code picks the level: 4 filters by city, 6 by district, 8 by
            // street and 10 by village. Any other length, including empty, adds no area condition.
            if (areaId.length() == 4) {
                sb.append(" and c.所在地市='").append(areaId).append("' ");
            } else if (areaId.length() == 6) {
                sb.append(" and c.注册地址所在区县='").append(areaId).append("' ");
            } else if (areaId.length() == 8) {
                sb.append(" and c.注册地址所在街道牌号='").append(areaId).append("' ");
            } else if (areaId.length() == 10) {
                sb.append(" and c.注册地址所在村='").append(areaId).append("' ");
            }
        }

        // Closes the subquery as b and keeps the rows whose number lies in the window, e.g.
        // between 11 and 20 for the second page.
        sb.append(")b where number between  " + pageStart + "  and  " + pageEnd + " ");
        sql = sb.toString();
        System.out.println(">>>>>>>=="+sql);
        return sql;

    }



    private void showWindow() {

        // A new popup is built on every call, so the spinners start on their first entry and the
        // text fields start empty, matching the defaults set just before. Spinner and reset
        // handlers write to the filter fields at once. The text fields are read only on confirm,
        // and tapping the empty area restores the saved snapshot.
        PopupWindow p = new PopupWindow(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                getActivity().LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popuwindow_mobile_law_enforcement, null);
        final EditText et_dwmc = (EditText) contentView.findViewById(R.id.et_dwmc);
        final EditText startriqi = (EditText) contentView.findViewById(R.id.et_riqi);
        final EditText endriqi = (EditText) contentView.findViewById(R.id.et_riqi2);

        final EditText et_jcr = (EditText) contentView.findViewById(R.id.et_jcr);

        final Spinner sp1 = (Spinner) contentView.findViewById(R.id.sp_cllx);

        final Spinner sp2 = (Spinner) contentView.findViewById(R.id.sp_clzt);

        final Spinner sp3=(Spinner) contentView.findViewById(R.id.sp_jcdx);

        final ImageView iv_starttime = (ImageView) contentView.findViewById(R.id.iv_kaishi);
        final ImageView iv_endttime = (ImageView) contentView.findViewById(R.id.iv_jieshu);

        final TextView filterReset = (TextView) contentView.findViewById(R.id.filter_reset);
        final TextView filterSure = (TextView) contentView.findViewById(R.id.filter_sure);
        View view = contentView.findViewById(R.id.popup_goods_noview);

        sp1.setPrompt("处理类型");
        final String[] s1 = {"全部类型", "立案调查", "不处理", "移交", "无隐患"};
        adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, s1);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp1.setAdapter(adapter1);

        sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {

                // Writes the choice straight into the filter field; no query runs until the filter
                // is confirmed.
                cllx = s1[position];
                System.out.println("dddddd" + cllx);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        sp3.setPrompt("检查对象类型");
        final String[] s3 = {"企业", "中介机构"};
        adapter3 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, s3);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp3.setAdapter(adapter3);

        sp3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {

                jcdx = s3[position];
                System.out.println("dddddd" + jcdx);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sp3.setVisibility(View.VISIBLE);
        sp1.setVisibility(View.VISIBLE);

        sp2.setPrompt("处理状态");
        final String[] s2 = {"全部状态", "未提交", "已提交未复查", "已提交已复查"};
        adapter2 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, s2);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp2.setAdapter(adapter2);

        sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                clzt = s2[position];
                System.out.println("dddddd" + clzt);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sp2.setVisibility(View.VISIBLE);

        //点击选择开始时间图标
        iv_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取系统的日期
                //年
                final Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                //月
                int month = cal.get(Calendar.MONTH);
                //日
                int day = cal.get(Calendar.DAY_OF_MONTH);

                //显示日期
                DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                //更新日期
                                cal.set(year, monthOfYear, dayOfMonth);
                                // monthOfYear is zero-based like Calendar's month, so set stores
                                // it unchanged and the pattern prints it one higher, e.g. 2 prints
                                // as 03.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                //显示tv上
                                startriqi.setText(format.format(cal.getTime()));
                            }
                        }, year, month, day);
                dpd.show();
            }
        });

        //点击选择结束时间图标
        iv_endttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取系统的日期
                //年
                final Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                //月
                int month = cal.get(Calendar.MONTH);
                //日
                int day = cal.get(Calendar.DAY_OF_MONTH);

                //显示日期
                DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                //更新日期
                                cal.set(year, monthOfYear, dayOfMonth);
                                // Works like the start picker; the text is copied into end only
                                // when the filter is confirmed.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                //显示tv上

                                endriqi.setText(format.format(cal.getTime()));
                            }
                        }, year, month, day);
                dpd.show();
            }
        });


        filterReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the widgets and the fields together, so the defaults still hold if
                // confirm follows right after.
                et_dwmc.setText("");
                startriqi.setText("");
                endriqi.setText("");
                et_jcr.setText("");

                sp1.setSelection(0, true);
                sp2.setSelection(0, true);
                sp3.setSelection(0, true);

                dwmc = "";
                jcdx = "企业";
                start = "";
                end = "";
                jcr = "";
                cllx = "全部类型";
                clzt = "全部状态";
            }
        });

        filterSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard before the popup is dismissed, so it does not stay open over
                // the list.
                imm.hideSoftInputFromWindow(et_dwmc.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(startriqi.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(endriqi.getWindowToken(), 0);
                p.dismiss();
                // Confirm starts over at the first page. The spinner choices are already in the
                // fields, so only the text inputs are read here before the new query.
                pageStart = 1;
                pageEnd = 10;
                dwmc = et_dwmc.getText().toString();
                start = startriqi.getText().toString();
                end = endriqi.getText().toString();
                jcr = et_jcr.getText().toString();

                new MyTask2().execute(GetSql());

            }
        });

        // 设置好参数之后再show
        view.setOnClickListener(new View.OnClickListener() { //点击取消窗口
            @Override
            public void onClick(View v) {
                // Puts back the filters and page window saved when the popup opened, so the fields
                // match the rows still on screen; no query is sent.
                p.dismiss();
                dwmc = shownFilters[0];
                start = shownFilters[1];
                end = shownFilters[2];
                jcdx = shownFilters[3];
                jcr = shownFilters[4];
                cllx = shownFilters[5];
                clzt = shownFilters[6];
                pageStart = shownPageStart;
                pageEnd = shownPageEnd;
            }
        });
        p.setContentView(contentView);
        p.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        p.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Uses a transparent background. setFocusable(true) lets the popup's EditTexts take
        // keyboard input, and the popup fills the screen below line.
        ColorDrawable dw = new ColorDrawable(0);
        p.setBackgroundDrawable(dw);
        p.setFocusable(true);
        p.setOutsideTouchable(false);
        p.showAsDropDown(line);
        p.update();
    }



    //***********************************查询手机执法工单************************************************/
    class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {

        /**
         * MyTask2 runs one query: doInBackground sends the SQL in params[0] with url, and
         * onPostExecute replaces list with the result and passes it to the adapter. A null or
         * empty result leads to the same adapter update plus the no-data warning.
         */
        @Override
        protected void onPostExecute(List<HashMap<String, String>> result) {
            super.onPostExecute(result);
            list = result;//所有的数据
            if (list != null && list.size() > 0) {
                adapter.changeData(list);
                adapter.notifyDataSetChanged();
            }else{
                adapter.changeData(list);
                adapter.notifyDataSetChanged();
                IsEmptyTool.warnMessage(getActivity(),"无数据或网络异常！");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected List<HashMap<String, String>> doInBackground(String... params) {
            // Only the first parameter is used; callers pass the string returned by GetSql.
            String sql01 = params[0];
            List<HashMap<String, String>> list01 = Mobile_Law_Enforcement_WebService.getEnforcementList(sql01, url);

            return list01;
        }
    }

}
