/*
 * Shows two tappable rows that open the check-plan screen (Mobile_Law_Enforcement_Check_Activity)
 * and the check-record screen (Mobile_Law_Enforcement_Activity). onCreateView inflates the layout,
 * finds both rows in setupView, then attaches listeners in addListener. That order matters,
 * because the listeners are set on the fields that setupView fills.
 */
package com.veltavio.lygsafe.inform.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.veltavio.lygsafe.R;

/**
 * 移动执法步骤：检查方案、检查记录
 */
public class Mobile_Law_Enforcement_Step_Fragment extends Fragment {
	private View view;

	// 布局沿用隐患举报步骤页的控件id：jbdj 检查方案，bmsh 检查记录
	private RelativeLayout jcfa, jcjl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mobile_law_enforcement_step, container, false);

		// Must run before addListener, or jcfa and jcjl are still null when listeners are
		// attached.
		setupView();
		addListener();
		return view;
	}

	private void setupView() {
		jcfa = (RelativeLayout) view.findViewById(R.id.jbdj);

		jcjl = (RelativeLayout) view.findViewById(R.id.bmsh);
	}

	private void addListener() {
		// 检查方案
		jcfa.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Started from the host activity so the slide-left transition below can be applied
				// to that same activity.
				Intent intent = new Intent(getActivity(), Mobile_Law_Enforcement_Check_Activity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		// 检查记录
		jcjl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same pattern as the check-plan row, aimed at the record list screen.
				Intent intent = new Intent(getActivity(), Mobile_Law_Enforcement_Activity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}
}
