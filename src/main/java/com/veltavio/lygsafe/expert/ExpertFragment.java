/*
 * Builds a menu screen whose six rows each open a separate activity with the
 * push_left_in/push_left_out transition. onCreateView inflates the layout, then setupView looks up
 * the six rows in it, then addListener attaches one click handler to each row. The fragment keeps
 * no other state.
 */
package com.veltavio.lygsafe.expert;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.veltavio.lygsafe.R;

public class ExpertFragment extends Fragment {
	/**
	 * Row views found in the inflated layout by setupView; they stay null until onCreateView has
	 * run.
	 */
	private RelativeLayout person_info,law_code,danger_list,xkInfo,rl_whbys,danger_chemical_handler;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns this view and the framework adds it
		// to the container itself.
		view = inflater.inflate(R.layout.expert_activity, container, false);
		// setupView must run before addListener, which calls setOnClickListener on the fields that
		// setupView fills.
		setupView();
		addListener();

		return view;
	}

	private void setupView() {
		// Lookups go through the inflated view, not the activity, because the fragment's layout is
		// not yet attached to the activity when this runs.
		person_info=(RelativeLayout) view.findViewById(R.id.personinfo);
		law_code=(RelativeLayout) view.findViewById(R.id.law_code);
		xkInfo=(RelativeLayout) view.findViewById(R.id.xkInfo);
		danger_list=(RelativeLayout) view.findViewById(R.id.danger_list);
		rl_whbys=(RelativeLayout) view.findViewById(R.id.rl_whbys);
		danger_chemical_handler=(RelativeLayout) view.findViewById(R.id.danger_chemical_handler);
	}

	private void addListener() {
		person_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Every handler starts its target activity from the hosting activity, then
				// overrides the transition. overridePendingTransition only takes effect when
				// called right after startActivity.
				Intent intent=new Intent(getActivity(),ExpertInfoActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
		law_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getActivity(),Law_Activity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
		
		xkInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent mIntent = new Intent(getActivity(), AccessInfoActivity.class);
				startActivity(mIntent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		danger_list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getActivity(),Danger_Activity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
		rl_whbys.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getActivity(),Factor_Activity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
		danger_chemical_handler.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getActivity(),Danger_Product_Activity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
	}


}
