/*
 * Sets the title of a tabbed screen and registers the activity with ExitManager. It supplies four
 * fragment classes, their tab labels and one bundle per tab; only the first bundle carries data, a
 * "type" of "1" and the area id read from the application object. The title back button and the
 * hardware back key both go back with the same slide-right animation.
 */
package com.veltavio.lygsafe.crashManager.honest;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basefragement.FragmentPage1;
import com.veltavio.lygsafe.basefragement.FragmentPage2;
import com.veltavio.lygsafe.basefragement.FragmentPage4;
import com.veltavio.lygsafe.basepackage.BaseActivity;
import com.veltavio.lygsafe.basepackage.ExitManager;
import com.veltavio.lygsafe.basepackage.MyApplication;

public class HGGYInfoActivity extends BaseActivity {
    private MyApplication myApplication;

    @Override
    public void setView() {
        TextView title = (TextView) findViewById(R.id.common_title);
        title.setText("化工工艺信息");
        ExitManager.getInstance().addActivity(this);

        myApplication = (MyApplication) this.getApplication();

        getIntent();
        String areaId = myApplication.getAreaId();
        // fragmentArray, mTextviewArray and bundle are filled in matching order, with the first
        // entry of each describing the first tab, so they must keep the same order and length.
        fragmentArray = new Class[]{
                HGGYInfoFragment.class,
                FragmentPage1.class,
                FragmentPage2.class,
                FragmentPage4.class};

        mTextviewArray = new String[]{"综合监管", "业务办理", "办公OA", "应急管理"};
        Bundle bundle00 = new Bundle();
        Bundle bundle01 = new Bundle();
        Bundle bundle02 = new Bundle();
        Bundle bundle04 = new Bundle();

        bundle00.putString("type", "1");
        bundle00.putString("areaId", areaId);
        System.out.println("OOOOOO" + areaId);
        bundle = new Bundle[]{bundle00, bundle01, bundle02, bundle04};
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        left_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                onBackPressed();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        //如果返回键按下
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }


}
