/*
 * Shows the full base record of one company, named by the dwmc fragment argument, and offers an
 * edit button when the user has the edit permission. onCreateView inflates the layout, then
 * setupView reads the url resource, finds every TextView and asks BooleanHasPermssion whether the
 * current user holds 企业基本信息修改权限 under 手机权限. The record is then fetched with WsGetQyInfo.getQyInfo,
 * and setData copies the first returned map into the views by matching keys. The network calls run
 * inside onCreateView, so the view is returned only after they finish.
 */
package com.veltavio.lygsafe.crashManager.companyinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetQyInfo;
import com.veltavio.lygsafe.dao.BooleanHasPermssion;

import java.util.HashMap;
import java.util.List;

public class BaseInfoDetailFragment extends Fragment{
    private View view;
    private TextView tv_name;
    private TextView zcjg;
    private TextView yyzz;
    private TextView zcdz;
    private TextView txdz;
    private TextView jwd;
    private TextView clsj;
    private TextView yzbm;
    private TextView dwdm;
    private TextView dwlx;
    private TextView dwxz;
    private TextView jjlx;
    private TextView fddbr;
    private TextView frsj;
    private TextView tel1;
    private TextView zyfzr;
    private TextView fzrsj;
    private TextView tel2;
    private TextView agry;
    private TextView agrysj;
    private TextView tel3;
    private TextView jgzhy;
    private TextView jgfhy;
    private TextView hydl;
    private TextView hyzl;
    private TextView hyxl;
    private TextView hyzil;
    private TextView mjcsmc;
    private TextView mjcsrs;
    private TextView zczb;
    private TextView zcze;
    private TextView sndsr;
    private TextView lxr;
    private TextView email;
    private TextView lxsj;
    private TextView lxdh;
    private TextView dwcz;
    private Button btn_edit;

    //网络地址
    private String url;
    /**
     * Rows returned by WsGetQyInfo; only index 0 is displayed.
     */
    private List<HashMap<String, String>> list;

    /**
     * Company name from the arguments; it is shown as the title and passed on to the edit screen.
     */
    private String dwmc="";

    private MyApplication myApplication;
    private String userId;
    private String areaId;
    /**
     * Result of the permission lookup, set in setupView.
     */
    private Boolean ispermission;
    /**
     * Container holding the edit button, shown or hidden from ispermission.
     */
    private LinearLayout ll_edit;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.cz_zhjg_baseinfo_detail,container,false);
        // Must run before the fetch below, because it sets url and looks up the views that setData
        // writes into.
        setupView();

        // getArguments() must be non-null and should carry dwmc, or this line throws.
        dwmc = this.getArguments().getString("dwmc");

        list= WsGetQyInfo.getQyInfo(dwmc,url);

        // A null or empty result shows a warning, leaves the views unfilled and attaches no click
        // listener to the edit button.
        if(list!=null && list.size()>0){
            setData();
        }else{
            IsEmptyTool.warnMessage(this.getActivity(),"无数据或网络异常！");
        }
        return view;
    }

    private void setupView(){
        // The base web service address comes from the string resource R.string.url and is shared
        // by the permission check and the data fetch.
        url=BaseInfoDetailFragment.this.getResources().getString(R.string.url);//获得url
        tv_name=(TextView)view.findViewById(R.id.tv_name);
        myApplication=(MyApplication)getActivity().getApplication();

        // userId is taken from getUserId_2, and that value is used for the permission lookup.
        userId=myApplication.getUserId_2();
        areaId=myApplication.getAreaId();

        tv_name=(TextView)view.findViewById(R.id.tv_name);
        zcjg=(TextView)view.findViewById(R.id.zcjg);
        yyzz=(TextView) view.findViewById(R.id.yyzz);
        zcdz=(TextView) view.findViewById(R.id.zcdz);
        txdz=(TextView) view.findViewById(R.id.txdz);
        jwd=(TextView) view.findViewById(R.id.jwd);
        clsj=(TextView)view.findViewById(R.id.clsj);
        yzbm=(TextView) view.findViewById(R.id.yzbm);
        dwdm=(TextView) view.findViewById(R.id.dwdm);
        dwlx=(TextView) view.findViewById(R.id.dwlx);
        dwxz=(TextView) view.findViewById(R.id.dwxz);
        jjlx=(TextView) view.findViewById(R.id.jjlx);
        fddbr=(TextView) view.findViewById(R.id.fddbr);
        frsj=(TextView) view.findViewById(R.id.frsj);
        tel1=(TextView) view.findViewById(R.id.tel1);
        zyfzr=(TextView) view.findViewById(R.id.zyfzr);
        fzrsj=(TextView) view.findViewById(R.id.fzrsj);
        tel2=(TextView) view.findViewById(R.id.tel2);
        agry=(TextView) view.findViewById(R.id.agry);
        agrysj=(TextView) view.findViewById(R.id.agrysj);
        tel3=(TextView) view.findViewById(R.id.tel3);
        jgzhy=(TextView) view.findViewById(R.id.jgzhy);
        jgfhy=(TextView)view.findViewById(R.id.jgfhy);
        hydl=(TextView) view.findViewById(R.id.hydl);
        hyzl=(TextView) view.findViewById(R.id.hyzl);
        hyxl=(TextView) view.findViewById(R.id.hyxl);
        hyzil=(TextView) view.findViewById(R.id.hyzil);
        mjcsmc=(TextView) view.findViewById(R.id.mjcsmc);
        mjcsrs=(TextView) view.findViewById(R.id.mjcsrs);
        zczb=(TextView) view.findViewById(R.id.zczb);
        zcze=(TextView)view.findViewById(R.id.zcze);
        sndsr=(TextView) view.findViewById(R.id.sndsr);
        lxr=(TextView) view.findViewById(R.id.lxr);
        email=(TextView) view.findViewById(R.id.email);
        lxsj=(TextView) view.findViewById(R.id.lxsj);
        lxdh=(TextView) view.findViewById(R.id.lxdh);
        dwcz=(TextView) view.findViewById(R.id.dwcz);
        btn_edit=(Button)view.findViewById(R.id.btn_edit);

        ll_edit = (LinearLayout) view.findViewById(R.id.ll_edit);

        // The permission name and the category string are passed exactly as written here; with a
        // different spelling the lookup would not match.
        ispermission= BooleanHasPermssion.haspermisson(userId,
                "企业基本信息修改权限", "手机权限", url);

        // Without the permission, the edit container is removed from layout, not just made
        // invisible.
        if (ispermission) {
            ll_edit.setVisibility(View.VISIBLE);
        } else {
            ll_edit.setVisibility(View.GONE);
        }
    }

    /**
     * Each view reads the same key from the first row's map, so a key absent from that map gives
     * the view a null value.
     */
    private void setData(){

        tv_name.setText(dwmc);
        zcjg.setText(list.get(0).get("zcjg"));
        yyzz.setText(list.get(0).get("yyzz"));
        zcdz.setText(list.get(0).get("zcdz"));
        txdz.setText(list.get(0).get("txdz"));
        jwd.setText(list.get(0).get("jwd"));
        clsj.setText(list.get(0).get("clsj"));
        yzbm.setText(list.get(0).get("yzbm"));
        dwdm.setText(list.get(0).get("dwdm"));
        dwlx.setText(list.get(0).get("dwlx"));
        dwxz.setText(list.get(0).get("dwxz"));
        jjlx.setText(list.get(0).get("jjlx"));
        fddbr.setText(list.get(0).get("fddbr"));
        frsj.setText(list.get(0).get("frsj"));
        tel1.setText(list.get(0).get("tel1"));
        zyfzr.setText(list.get(0).get("zyfzr"));
        fzrsj.setText(list.get(0).get("fzrsj"));
        tel2.setText(list.get(0).get("tel2"));
        agry.setText(list.get(0).get("agry"));
        agrysj.setText(list.get(0).get("agrysj"));
        tel3.setText(list.get(0).get("tel3"));
        jgzhy.setText(list.get(0).get("jgzhy"));
        jgfhy.setText(list.get(0).get("jgfhy"));
        hydl.setText(list.get(0).get("hydl"));
        hyzl.setText(list.get(0).get("hyzl"));
        hyxl.setText(list.get(0).get("hyxl"));
        hyzil.setText(list.get(0).get("hyzil"));
        mjcsmc.setText(list.get(0).get("mjcsmc"));
        mjcsrs.setText(list.get(0).get("mjcsrs"));
        zczb.setText(list.get(0).get("zczb"));
        zcze.setText(list.get(0).get("zcze"));
        sndsr.setText(list.get(0).get("sndsr"));
        lxr.setText(list.get(0).get("lxr"));
        email.setText(list.get(0).get("email"));
        lxsj.setText(list.get(0).get("lxsj"));
        lxdh.setText(list.get(0).get("lxdh"));
        dwcz.setText(list.get(0).get("dwcz"));
        // The listener is set only here, after data has loaded successfully.
        btn_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The edit screen receives only the company name under the key dwmc and looks up
                // everything else itself.
                Intent intent=new Intent(BaseInfoDetailFragment.this.getActivity(),BaseInfoEditActivity.class);
                intent.putExtra("dwmc", dwmc);
                BaseInfoDetailFragment.this.getActivity().startActivity(intent);
                BaseInfoDetailFragment.this.getActivity().overridePendingTransition(
                        R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }



}
