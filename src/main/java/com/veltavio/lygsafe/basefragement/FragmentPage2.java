/*
 * Builds a tab of eight tiles that each open one activity, using the same launch pattern as
 * FragmentPage1. onCreateView inflates the layout, setupView resolves every tile field by id, and
 * addListener registers one click handler per tile, so setupView must run first. The handlers hold
 * no state and do not depend on each other, so the order in which they are registered has no
 * effect. The law tile opens the same activity as the law tile in FragmentPage3.
 */
package com.veltavio.lygsafe.basefragement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.crashManager.law.Law_Activity;
import com.veltavio.lygsafe.inform.news.Inform_Announce_Activity;
import com.veltavio.lygsafe.officalOA.addresslist.Addresslist_checkActivity;
import com.veltavio.lygsafe.officalOA.addresslist.Emergency_bookActivity;
import com.veltavio.lygsafe.officalOA.document.Dxfs_Activity;
import com.veltavio.lygsafe.officalOA.document.File_Pass_Activity;
import com.veltavio.lygsafe.officalOA.document.File_Share_Activity;
import com.veltavio.lygsafe.officalOA.document.Work_Plan_Activity;

/**
 * Tab of eight tiles. Each tile opens one activity with no extras and uses the same push-left
 * transition.
 */
public class FragmentPage2 extends Fragment {
	private View view;
	private RelativeLayout base_contacts;//通讯录
	private RelativeLayout emergency_contacts;//应急通信录
	private RelativeLayout law_code;//安全生产法律法规
	private RelativeLayout news_information;// 新闻信息
	private RelativeLayout base_file;//公文传阅
	private RelativeLayout base_share_file;//下载公文
	private RelativeLayout dxfs;//短信分享
	private RelativeLayout base_work_plan;//工作计划
	/**
	 * This runs each time the fragment's view is created, so the tile fields and listeners are
	 * rebuilt against the new view rather than kept from an earlier one.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container; attaching it here as well would give the view a parent twice.
		view = inflater.inflate(R.layout.fragment_2, container, false);
		setupView();//初始化控件
		addListener();//添加监听器
		return view;
	}
	//初始化控件
	private void setupView() {
		//通讯录
		base_contacts = (RelativeLayout) view.findViewById(R.id.base_contacts);
		//应急通信录
		emergency_contacts = (RelativeLayout) view.findViewById(R.id.emergency_contacts);
		//安全生产法律法规集合
		law_code = (RelativeLayout) view.findViewById(R.id.law_code);
		//公文传阅
		base_file = (RelativeLayout) view.findViewById(R.id.base_file);
		//新闻通知
		news_information = (RelativeLayout) view.findViewById(R.id.news_information);
		//下载公文
		base_share_file = (RelativeLayout) view.findViewById(R.id.base_share_file);
		//短信分享
		dxfs= (RelativeLayout) view.findViewById(R.id.dxfs);
		//工作计划
		base_work_plan = (RelativeLayout) view.findViewById(R.id.base_work_plan);

	}
	// 添加监听器
	private void addListener() {
		/*
		 * 设置事件监听
		 * 
		 * 通讯录
		 */
		base_contacts.setOnClickListener(new OnClickListener() {
			
			// getActivity() is the host activity and serves both as the Context for the explicit
			// Intent and as the caller of startActivity, so the new screen opens in the host's
			// task.
			public void onClick(View v) {
				Intent mIntent=new Intent(getActivity(),Addresslist_checkActivity.class);
				getActivity().startActivity(mIntent);
				// overridePendingTransition has to come immediately after startActivity for the
				// push-left pair to replace the default animation of this launch.
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				
			}
		});
		
		/*
		 * 设置事件监听
		 * 
		 * 应急通信录
		 */
		emergency_contacts.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent mIntent=new Intent(getActivity(),Emergency_bookActivity.class);
				getActivity().startActivity(mIntent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		
		/*
		 * 设置事件监听
		 * 
		 * 法律法规集合
		 */
		law_code.setOnClickListener(new OnClickListener() {
			
			// Law_Activity is also the target of the law tile in FragmentPage3, so both tabs lead
			// to the same screen.
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), Law_Activity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		/*
		 * 设置事件监听
		 * 
		 * 公文传阅
		 */
		base_file.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent mIntent = new Intent(getActivity(),
						File_Pass_Activity.class);
				getActivity().startActivity(mIntent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		
		/*
		 * 设置点击监听
		 * 
		 * 下载公文
		 */
		base_share_file.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent mIntent = new Intent(getActivity(),File_Share_Activity.class);
				getActivity().startActivity(mIntent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		
		/*
		 * 设置点击监听
		 * 
		 * 短信分享
		 */
		dxfs.setOnClickListener(new OnClickListener() {
			
			// Like every handler here, this passes no extras, so the opened activity receives no
			// data about the tile or the current tab.
			public void onClick(View v) {
				Intent mIntent = new Intent(getActivity(),Dxfs_Activity.class);
				getActivity().startActivity(mIntent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		/*
		 * 设置点击监听
		 * 
		 * 工作计划
		 */
		base_work_plan.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent mIntent = new Intent(getActivity(),Work_Plan_Activity.class);
				getActivity().startActivity(mIntent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		/*
		 * 设置事件监听
		 * 
		 * 新闻信息
		 */
		news_information.setOnClickListener(new OnClickListener() {

			// This handler is registered last although its field is resolved fourth in setupView;
			// because the handlers are independent, moving this block changes nothing.
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						Inform_Announce_Activity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		
	}
}
