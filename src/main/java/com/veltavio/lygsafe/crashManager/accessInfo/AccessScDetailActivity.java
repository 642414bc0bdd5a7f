/*
 * Shows the certificate details of one unit. setupView reads the unit code and name from the
 * launching intent and the web-service URL from resources, onCreate passes the code and URL to
 * WsGetWhpScInfo.getWhpjyInfo, and init copies values from the first returned row into the text
 * views. setupView must run before the fetch, since dwdm and url are only set there.
 */
package com.veltavio.lygsafe.crashManager.accessInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.crashManager.accessInfo.dao.WsGetWhpScInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccessScDetailActivity extends Activity {
    private ImageButton leftBtn;
    private TextView tv_name;
    private TextView zsbh;  //证书编号
    private TextView fzjg;  //发证机关
    private TextView yxq;  //有效期
    private TextView fzrq;  //发证日期
    private TextView xkfw;  //许可经营范围
    private TextView dwdz;  //单位地址
    private TextView dwfzr;  //单位负责人
    private TextView dwlx;  //单位类型

    /**
     * Holds the fetched rows; only row 0 is read, by init.
     */
    private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    private String dwdm = "";
    private String dwmc = "";
    private String url;  //webService 路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cz_zhjg_accessinfo_scdetail);
        //初始化资源组件
        setupView();
        addListener();

        // 化学品经营数据
        list = WsGetWhpScInfo.getWhpjyInfo(dwdm, url);
        // On a null or empty result, only a warning is shown. The fields keep their layout
        // defaults.
        if (list != null && list.size() > 0) {
            // 页面初始化
            init();
        }else{
            IsEmptyTool.warnMessage(this, "无数据或网络异常！");
        }
    }

    private void addListener() {
        // 返回键点击事件
        leftBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
    }

    /**
     * 页面初始化
     */
    private void init(){
        tv_name.setText(dwmc);
        // Each view gets the value under its key in row 0; view and key names do not always match,
        // e.g. the "jyfw" value goes to the xkfw view.
        zsbh.setText(list.get(0).get("zsbh"));
        fzjg.setText(list.get(0).get("fzjg"));
        yxq.setText(list.get(0).get("yxq"));
        fzrq.setText(list.get(0).get("fzrq"));
        xkfw.setText(list.get(0).get("jyfw"));
        dwdz.setText(list.get(0).get("dwdz"));
        dwfzr.setText(list.get(0).get("dwfzr"));
        dwlx.setText(list.get(0).get("dwlx"));
    }

    private void setupView() {
        url = getResources().getString(R.string.url);  //webService 路径
        Intent mIntent=getIntent();
        // The unit code is used only as the lookup key for the fetch, while the name is shown as
        // the title text by init.
        dwdm = mIntent.getStringExtra("dwdm");  //单位代码
        dwmc = mIntent.getStringExtra("dwmc");  //单位名称

        leftBtn = (ImageButton) findViewById(R.id.left_btn);
        tv_name = (TextView) findViewById(R.id.tv_name);
        zsbh = (TextView) findViewById(R.id.zsbh);
        fzjg = (TextView) findViewById(R.id.fzjg);
        yxq = (TextView) findViewById(R.id.yxq);
        fzrq = (TextView) findViewById(R.id.fzrq);
        xkfw = (TextView) findViewById(R.id.xkfw);
        dwdz = (TextView) findViewById(R.id.dwdz);
        dwfzr = (TextView) findViewById(R.id.dwfzr);
        dwlx = (TextView) findViewById(R.id.dwlx);
    }
    /**
     * A back key press runs the same exit with the slide-right animation as the title button, then
     * the event still goes to super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }
}
