/*
 * Shows the enterprise list tab as the first of four tabs by filling the inherited fragmentArray,
 * mTextviewArray and bundle fields in setView. Both left_btn and the hardware back key leave the
 * screen with the push-right animations.
 */
package com.veltavio.lygsafe.crashManager.yqyd;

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

public class YqydListActivity extends BaseActivity
{
  /**
   * Set from getApplication() in setView, and used there only to read the area id for the list
   * tab.
   */
  private MyApplication myApplication;

  public void initView()
  {
  }

  public void setView()
  {
    TextView textView = (TextView)findViewById(R.id.common_title);
    textView.setText("一企一档企业列表");

    ExitManager.getInstance().addActivity(this);

    this.myApplication = ((MyApplication)getApplication());

    getIntent();
    String areaId = this.myApplication.getAreaId();
    // The three arrays line up by index: position 0 is YqydListFragment labelled 综合监管 with
    // bundle1, and positions 1 to 3 work the same way for the other tabs.
    this.fragmentArray = new Class[] { YqydListFragment.class, FragmentPage1.class, FragmentPage2.class, FragmentPage4.class };

    this.mTextviewArray = new String[] { "综合监管", "业务办理", "办公OA", "应急管理" };

    // Only bundle1 gets arguments (type "1" and the area id), so the other three tabs receive
    // empty bundles.
    Bundle bundle1 = new Bundle();
    Bundle bundle2 = new Bundle();
    Bundle bundle3 = new Bundle();
    Bundle bundle4 = new Bundle();
    bundle1.putString("type", "1");
    bundle1.putString("areaId", areaId);
    System.out.println("OOOOOO" + areaId);
    this.bundle = new Bundle[] { bundle1, bundle2, bundle3, bundle4 };
  }

  public void setListener()
  {
    // Makes left_btn behave like the hardware back key in onKeyDown, so both paths play the same
    // exit animation.
    this.left_btn.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        YqydListActivity.this.onBackPressed();
        YqydListActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
      }
    });
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // The event is still passed to super afterwards.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
    {
      onBackPressed();
      // overridePendingTransition is called right after onBackPressed so this exit uses the
      // right-slide animation instead of the default one.
      overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
    return super.onKeyDown(keyCode, event);
  }
}
