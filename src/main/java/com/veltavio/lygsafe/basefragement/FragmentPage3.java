/*
 * Builds a tab of nine tiles, each of which opens a separate activity when tapped. onCreateView
 * inflates the layout, setupView resolves the tiles into fields, and addListenr attaches one click
 * handler per tile. setupView has to run first because every handler is set on a field that it
 * fills. Each handler launches its activity with an explicit Intent that carries no extras,
 * followed by the push-left animation pair, so no tile passes any value to the screen it opens.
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
import com.veltavio.lygsafe.crashManager.Whpermit.WhPermit_Activity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessInfoActivity;
import com.veltavio.lygsafe.crashManager.companyinfo.BaseInfoActivity;
import com.veltavio.lygsafe.crashManager.danger.Danger_Activity;
import com.veltavio.lygsafe.crashManager.honest.HonestActivity;
import com.veltavio.lygsafe.crashManager.law.Law_Activity;
import com.veltavio.lygsafe.crashManager.punish.Punish_Reason_Activity;
import com.veltavio.lygsafe.crashManager.whfactor.Factor_Activity;
import com.veltavio.lygsafe.crashManager.yqyd.YqydListActivity;

/**
 * 企业信用
 * 
 */
public class FragmentPage3 extends Fragment {
		private RelativeLayout baseLayout;//基本信息、诚信等级、证照信息、行政处罚、安全检查区(安全事故、安全隐患)。
		private RelativeLayout law_code;//安全生产法律法规。
		private RelativeLayout xkInfo;//行政许可。
		private RelativeLayout punish_reason;//安全生产事故。
		private RelativeLayout danger_list;//安全隐患。
		private RelativeLayout rl_whbys;//危化物品基本信息。
		private RelativeLayout wh_permit;//经营许可证基本信息。
		private RelativeLayout honest_layout;//诚信信息、预警等级、安全等级、不按用法记录。
		private RelativeLayout YQYD_layout;//隐患单位预警等级
		private View mView;
		private String areaId = "";
		/**
		 * The fields are reassigned every time the view is recreated, so the listeners always sit
		 * on the tiles of the current view.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// attachToRoot is false because the fragment manager attaches the returned view to the
			// container.
			mView = inflater.inflate(R.layout.fragment_3, container, false);
			setupView();//初始化控件
			addListenr();//添加监听器
			return mView;
		}

		/** 初始化控件 */
		private void setupView() {
			// The field baseLayout is bound to the id baseInfo_layout; if that id is missing, the
			// field stays null and addListenr throws a NullPointerException.
			baseLayout = (RelativeLayout) mView.findViewById(R.id.baseInfo_layout);
			law_code = (RelativeLayout) mView.findViewById(R.id.law_code);
			xkInfo = (RelativeLayout) mView.findViewById(R.id.xkInfo);
			punish_reason = (RelativeLayout) mView.findViewById(R.id.punish_reason);
			danger_list = (RelativeLayout) mView.findViewById(R.id.danger_list);
			rl_whbys = (RelativeLayout) mView.findViewById(R.id.rl_whbys);
			wh_permit = (RelativeLayout) mView.findViewById(R.id.wh_permit);
			honest_layout=(RelativeLayout) mView.findViewById(R.id.honest_layout);
			YQYD_layout=(RelativeLayout) mView.findViewById(R.id.YQYD_layout);
			getArguments();
		}

		/** 添加监听器 */
		private void addListenr() {
			/*
			 * 设置事件监听
			 * 
			 * 基本信息 + 安全检查 + 诚信等级
			 */
			baseLayout.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					Intent mIntent = new Intent(getActivity(),BaseInfoActivity.class);
					getActivity().startActivity(mIntent);
					getActivity().overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			});
			/**
			 * 诚信信息
			 */
			honest_layout.setOnClickListener(new OnClickListener() {
				
				// Only this handler and the YQYD_layout handler carry @Override; the annotation
				// only makes the compiler check the signature, so they behave the same as the
				// unannotated handlers.
				@Override
				public void onClick(View v) {
					Intent mIntent=new Intent(getActivity(),HonestActivity.class);
					getActivity().startActivity(mIntent);
					getActivity().overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			});
			/**
			 * 单位预警等级
			 */
			YQYD_layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent mIntent=new Intent(getActivity(),YqydListActivity.class);
					getActivity().startActivity(mIntent);
					getActivity().overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			});
			/*
			 * 法律法规
			 */
			law_code.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					// This is the same target as the law tile in FragmentPage2, so any change to
					// Law_Activity affects both entries.
					Intent intent = new Intent(getActivity(), Law_Activity.class);
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			});
			
			/*
			 * 行政许可。
			 */
			xkInfo.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					// The xkInfo tile opens AccessInfoActivity, while the wh_permit tile further
					// down opens WhPermit_Activity, so the two permit entries lead to different
					// screens.
					Intent mIntent=new Intent(getActivity(),AccessInfoActivity.class);
					getActivity().startActivity(mIntent);
					getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			});
			
			/*
			 * 安全事故
			 */	
			punish_reason.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					// The tile stored in punish_reason is commented as safety accidents but opens
					// Punish_Reason_Activity; the class named here, not the comment, decides the
					// target.
					Intent intent = new Intent(getActivity(), Punish_Reason_Activity.class);
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			});
			
			/*
			 * 安全隐患选项
			 */	
			danger_list.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), Danger_Activity.class);
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			});
			
			//危化物品。
			rl_whbys.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), Factor_Activity.class);
					getActivity().startActivity(intent);
					// overridePendingTransition has to follow startActivity directly so that the
					// push-left pair replaces the default animation for this launch.
					getActivity().overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			});
			
			//经营许可证。
			wh_permit.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), WhPermit_Activity.class);
					getActivity().startActivity(intent);
					// As in every handler here, getActivity() supplies both the Context for the
					// explicit Intent and the caller of startActivity, so the screen opens in the
					// host activity's task.
					getActivity().overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			});
		}
}
