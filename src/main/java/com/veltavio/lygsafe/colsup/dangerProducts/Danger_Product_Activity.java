/*
 * Builds the four-tab danger-product screen. setView registers the activity with ExitManager, sets
 * the title and fills the inherited fragmentArray, mTextviewArray and bundle arrays. setListener
 * makes the left button go back with a slide-right transition.
 */
package com.veltavio.lygsafe.colsup.dangerProducts;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basefragement.FragmentPage1;
import com.veltavio.lygsafe.basefragement.FragmentPage2;
import com.veltavio.lygsafe.basefragement.FragmentPage3;
import com.veltavio.lygsafe.basepackage.BaseActivity;
import com.veltavio.lygsafe.basepackage.ExitManager;

public class Danger_Product_Activity extends BaseActivity{
    
	private TextView txt_title;
	@Override
	public void setView() {
		//设置数据
 		ExitManager.getInstance().addActivity(this);
 		txt_title=(TextView)findViewById(R.id.common_title);
 		txt_title.setText("危化品应急处置");
 		// The three arrays line up by position: fragment i pairs with label i and bundle i, so all
 		// three must keep four entries in the same order.
 		fragmentArray=new Class[]{Danger_Product_Fragment.class,FragmentPage1.class,FragmentPage2.class,FragmentPage3.class};
 		                      
 		mTextviewArray=new String[]{"应急管理","业务办理","办公OA","综合监管"};
		Bundle bundle1=new Bundle() ; 
		Bundle bundle2=new Bundle() ; 
 		Bundle bundle3=new Bundle() ; 
  		Bundle bundle4=new Bundle() ; 
  		// Each tab gets its own empty Bundle, so nothing is shared between tabs through their
  		// arguments.
  		bundle=new Bundle[]{bundle1,bundle2,bundle3,bundle4} ;
 		
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void setListener() {
		
		 left_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onBackPressed();
				// Called right after onBackPressed so the closing activity uses the push_right
				// animations instead of the default transition.
				Danger_Product_Activity.this.overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
 			}
		});

	}

}
