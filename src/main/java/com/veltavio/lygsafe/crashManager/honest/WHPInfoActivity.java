/*
 * Screen titled for hazardous chemical usage information. It registers with ExitManager and gives
 * BaseActivity four tabs. WHPInfoFragment is first, then three shared pages. The labels and
 * bundles line up with the fragment classes by index. Leaving through the back key or the left
 * title button uses the slide-right animation.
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

public class WHPInfoActivity extends BaseActivity {
    private MyApplication myApplication;

    @Override
    public void setView() {
        TextView tview = (TextView) findViewById(R.id.common_title);
        tview.setText("使用危险化学品信息");
        ExitManager.getInstance().addActivity(this);
        myApplication = ((MyApplication) this.getApplication());

        // The result is thrown away. Any intent data has to be read by the hosted fragment.
        getIntent();
        String areaid = myApplication.getAreaId();

        fragmentArray = new Class[] { WHPInfoFragment.class,
                FragmentPage1.class, FragmentPage2.class,
                FragmentPage4.class};

        mTextviewArray = new String[] { "综合监管", "业务办理", "办公OA",
                                        "应急管理"};

        Bundle bundle = new Bundle();
        Bundle bundle1 = new Bundle();
        Bundle bundle2 = new Bundle();
        Bundle bundle3 = new Bundle();
        // Only the first bundle is filled, with "type" "1" and the application's area id. The
        // other three tabs get empty bundles.
        bundle.putString("type", "1");
        bundle.putString("areaId", areaid);
        System.out.println("OOOOOO"+areaid);

        // Must stay in the same order as fragmentArray, with index 0 paired to WHPInfoFragment.
        this.bundle = new Bundle[] { bundle, bundle1, bundle2, bundle3 };

    }
    @Override
    public void setListener() {

        // Same exit as the hardware back key, including the transition.
        left_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_right_out);
            }
        });
    }
    @Override
    public void initView() {

    }
    /**
     * On back key-down it calls onBackPressed with the slide-right animation, then still hands the
     * event to super and returns its result.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);

    }
}
