/*
 * Collects search filters for a list screen: a district and a town picked from two linked
 * spinners, plus trimmed unit name, ID number and person name text, all passed to
 * AccessJypxzsListActivity as intent extras. setupView must run before addListener, because
 * addListener uses areaId and url to fetch districts through WsGetSsqxInfo and shapes the district
 * spinner by the length of areaId (4, 6 or 8). One SpinnerSelectedListener serves both spinners:
 * picking a district stores qxCode and reloads the town spinner through WsGetSsxzInfo, and picking
 * a town stores xzCode. The query button reads both codes when clicked, so it sends whatever the
 * spinners last set.
 */
package com.veltavio.lygsafe.crashManager.accessInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsqxInfo;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsxzInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccessJypxzsQueryActivity extends Activity {
    private ImageButton leftBtn;
    private Button btnQuery;  //查询按钮
    private EditText et_danweimc;
    private EditText et_sfzh;
    private EditText et_xm;

    private String url;  //webService 路径
    /**
     * District rows with keys "ssqx" (shown text) and "ssqxCode"; for a 4-character areaId,
     * spinner row n maps to list3 row n-1 because row 0 is the all-districts entry.
     */
    private List<HashMap<String, String>> list3;
    /**
     * Town rows with keys "ssxz" and "ssxzCode", replaced on each district pick, so the town
     * handler indexes the list loaded for the current district.
     */
    private List<HashMap<String, String>> list4;
    private ArrayAdapter<String> adapter3;
    private ArrayAdapter<String> adapter4;
    private Spinner sp3;
    private Spinner sp4;

    /**
     * Taken from the launching intent; its length chooses the spinner layout in addListener and
     * the index mapping in onItemSelected.
     */
    private String areaId = "";
    /**
     * District and town codes sent with the query; they stay empty until a specific entry is
     * chosen and are reset to empty when an "all" entry is picked.
     */
    String qxCode = "";
    String xzCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cz_zhjg_jypxzsinfo);
        // 初始化组件
        setupView();
        addListener();
    }

    private void setupView() {
        url = getResources().getString(R.string.url);
        btnQuery= (Button) findViewById(R.id.btnQuery);
        leftBtn= (ImageButton) findViewById(R.id.left_btn);
        et_danweimc= (EditText) findViewById(R.id.et_danweimc);
        et_sfzh= (EditText) findViewById(R.id.et_sfzh);
        et_xm= (EditText) findViewById(R.id.et_xm);
        sp3 = (Spinner) findViewById(R.id.sp_szqx);
        sp4 = (Spinner) findViewById(R.id.sp_szxz);
        Intent intent = getIntent();
        areaId = intent.getStringExtra("areaId");
    }

    private void addListener() {
        // 返回键点击事件
        leftBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        // 查询按钮点击事件
        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text fields are sent as empty strings, not left out of the intent.
                String dwName = et_danweimc.getText().toString().trim();
                String sfzh = et_sfzh.getText().toString().trim();
                String xm = et_xm.getText().toString().trim();

                Intent mIntent = new Intent();
                mIntent.setClass(AccessJypxzsQueryActivity.this, AccessJypxzsListActivity.class);
                mIntent.putExtra("qxCode",qxCode);  //区县代码
                mIntent.putExtra("xzCode",xzCode);  //乡镇代码
                mIntent.putExtra("dwName", dwName);  //单位名称
                mIntent.putExtra("sfzh", sfzh);  //身份证号
                mIntent.putExtra("xm", xm);  //姓名
                startActivity(mIntent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        // 所在区县列表初始化
        list3 = new ArrayList<HashMap<String, String>>();
        // With a 4-character areaId the spinner lists an all-districts entry and then every
        // returned district; e.g. three rows give a four-item array with the districts at
        // positions 1 to 3.
        if (areaId.length() == 4) {
            list3 = WsGetSsqxInfo.getSsqxInfo(areaId, url);
            if (list3 != null && list3.size() > 0) {
                String[] s1 = new String[list3.size() + 1];
                s1[0]="全部区县";
                for (int i = 0; i < list3.size(); i++) {
                    s1[i + 1] = list3.get(i).get("ssqx").trim();
                }

                //下拉列表区县
                sp3.setPrompt("所在地区");
                adapter3 = new ArrayAdapter<String>(this,
                        R.layout.simple_spinner_item, s1);
            } else {
                // With no data the method returns before the spinner gets an adapter or listener;
                // the button listeners above are already set, so a query still sends empty
                // district and town codes.
                return;
            }
        }else if (areaId.length() == 6) {
            // For 6- and 8-character areaIds only the first returned district is shown, with no
            // all-districts entry, so the district is fixed.
            list3 = WsGetSsqxInfo.getSsqxInfo(areaId, url);
            if (list3 != null && list3.size() > 0) {
                String[] s1 = new String[1];
                s1[0]=list3.get(0).get("ssqx").trim();

                //下拉列表区县
                sp3.setPrompt("所在地区");
                adapter3 = new ArrayAdapter<String>(this,
                        R.layout.simple_spinner_item, s1);
            } else {
                return;
            }
        }else if(areaId.length() == 8){
            list3 = WsGetSsqxInfo.getSsqxInfo(areaId, url);
            if (list3 != null && list3.size() > 0) {
                String[] s1 = new String[1];
                s1[0]=list3.get(0).get("ssqx").trim();

                //下拉列表区县
                sp3.setPrompt("所在地区");
                adapter3 = new ArrayAdapter<String>(this,
                        R.layout.simple_spinner_item, s1);
            } else {
                return;
            }
        }
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp3.setAdapter(adapter3);
        // Once laid out, the spinner reports its initial position 0 to this listener, so for 6 or
        // 8 characters the towns of the fixed district load without a user tap.
        sp3.setOnItemSelectedListener(new SpinnerSelectedListener());
        sp3.setVisibility(View.VISIBLE);
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press runs the same exit with the slide-right animation as the title button,
        // and the event is then still passed to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    /***
     * 下拉列表事件监听
     *
     */
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                   long id) {
            // Both spinners share this handler and are told apart by comparing parent with sp3 and
            // sp4.
            if (parent == sp3) {
                // 选中所在区县下拉列表内容后乡镇查询
                list4 = new ArrayList<HashMap<String, String>>();
                if (areaId.length() == 4) {
                    if (pos > 0) {
                        // Position 0 is the all-districts row, so pos-1 indexes list3; e.g. pos 2
                        // reads list3 row 1.
                        qxCode = (list3.get(pos - 1)).get("ssqxCode");
                        list4 = WsGetSsxzInfo.getSsxzInfo(qxCode, url);
                        if (list4 != null && list4.size() > 0) {
                            String[] xz = new String[list4.size() + 1];
                            xz[0]="全部乡镇";
                            for (int i = 0; i < list4.size(); i++) {
                                xz[i + 1] = list4
                                        .get(i).get("ssxz").trim();
                            }

                            //下拉列表乡镇
                            adapter4 = new ArrayAdapter<String>(
                                    AccessJypxzsQueryActivity.this,
                                    R.layout.simple_spinner_item, xz);
                            adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp4.setAdapter(adapter4);
                            sp4.setOnItemSelectedListener(new SpinnerSelectedListener());
                            sp4.setVisibility(View.VISIBLE);
                        } else {
                            // With no towns for the chosen district, the town code is cleared and
                            // the town spinner hidden, so no town code from an earlier district is
                            // sent.
                            xzCode = "";
                            sp4.setVisibility(View.GONE);
                            return;
                        }
                    }else if(pos==0){
                        // Choosing "all districts" clears the district and town codes and hides
                        // the town spinner.
                        qxCode = "";
                        xzCode = "";
                        sp4.setVisibility(View.GONE);
                    }
                } else if (areaId.length() == 6) {
                    // The district spinner holds a single row here, so pos is 0 and list3 row 0 is
                    // read directly.
                    qxCode = (list3.get(pos)).get("ssqxCode");
                    list4 = WsGetSsxzInfo.getSsxzInfo(qxCode, url);
                    if (list4 != null && list4.size() > 0) {
                        String[] xz = new String[list4.size() + 1];
                        xz[0]="全部乡镇";
                        for (int i = 0; i < list4.size(); i++) {
                            xz[i + 1] = list4
                                    .get(i).get("ssxz").trim();
                        }

                        //下拉列表乡镇
                        adapter4 = new ArrayAdapter<String>(
                                AccessJypxzsQueryActivity.this,
                                R.layout.simple_spinner_item, xz);
                        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp4.setAdapter(adapter4);
                        sp4.setOnItemSelectedListener(new SpinnerSelectedListener());
                        sp4.setVisibility(View.VISIBLE);
                    } else {
                        return;
                    }
                } else if (areaId.length() == 8) {
                    qxCode = (list3.get(pos)).get("ssqxCode");
                    // For an 8-character areaId, towns are looked up with areaId itself, not the
                    // district code, and the list gets no all-towns entry.
                    list4 = WsGetSsxzInfo.getSsxzInfo(areaId, url);
                    if (list4 != null && list4.size() > 0) {
                        String[] xz = new String[list4.size()];
                        for (int i = 0; i < list4.size(); i++) {
                            xz[i] = list4.get(i)
                                    .get("ssxz").trim();
                        }

                        //下拉列表乡镇
                        adapter4 = new ArrayAdapter<String>(
                                AccessJypxzsQueryActivity.this,
                                R.layout.simple_spinner_item, xz);
                        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp4.setAdapter(adapter4);
                        sp4.setOnItemSelectedListener(new SpinnerSelectedListener());
                        sp4.setVisibility(View.VISIBLE);
                    } else {
                        return;
                    }
                }
            } else if (parent == sp4) {
                if (areaId.length() == 4) {
                    // A town code is taken only after a district code was set; town row 0 is the
                    // all-towns entry, so pos-1 indexes list4, e.g. pos 3 reads list4 row 2.
                    if(qxCode!="") {
                        if(pos>0) {
                            xzCode = (list4.get(pos - 1)).get("ssxzCode");
                        }else {
                            xzCode="";
                        }
                    }else {
                        xzCode="";
                    }
                } else if (areaId.length() == 6) {
                    if(qxCode!="") {
                        if(pos>0) {
                            xzCode = (list4.get(pos - 1)).get("ssxzCode");
                        }else {
                            xzCode="";
                        }
                    }else {
                        xzCode="";
                    }
                } else if (areaId.length() == 8) {
                    // The 8-character town list has no all-towns row, so pos indexes list4
                    // directly; e.g. pos 0 reads list4 row 0.
                    if(qxCode!=""){
                        xzCode = (list4.get(pos)).get("ssxzCode");
                    }else {
                        xzCode="";
                    }
                }
            }
        }

        /**
         * Nothing happens when the selection clears; qxCode and xzCode keep their last values.
         */
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

}
