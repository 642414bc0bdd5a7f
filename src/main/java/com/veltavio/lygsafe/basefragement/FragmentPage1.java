/*
 * Builds a tab whose layout holds four tiles, each of which opens a separate activity when tapped.
 * onCreateView inflates the layout, setupView looks the tiles up by id into fields, and
 * addListener attaches one click handler to each tile. That order is required because addListener
 * reads the fields that setupView fills. Every handler starts its activity with no extras and then
 * applies the same push-left enter and exit animations.
 */
package com.veltavio.lygsafe.basefragement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.inform.news.Accident_Letters_Activity;
import com.veltavio.lygsafe.inform.news.Hidden_Trouble_Step_Activity;
import com.veltavio.lygsafe.inform.news.Jggblz_List_Activity;
import com.veltavio.lygsafe.inform.news.Mobile_Law_Enforcement_Step_Activity;

/**
 * 隐患排查，执法稽查fragment。
 * 
 */
public class FragmentPage1 extends Fragment {
	/**
	 * Root view from onCreateView, kept so setupView can look up the tiles inside it.
	 */
	private View view;
	//事故快报 隐患排查 移动执法 监管办理组
	private RelativeLayout accident_letters,hidden_trouble,ydzf,jggblz;
	public ProgressDialog pBar;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.fragment_1, container, false);
		setupView();//初始化控件
		addListener();//添加监听器
		return view;
	}
	//初始化控件
	private void setupView() {
		accident_letters = (RelativeLayout) view.findViewById(R.id.accident_letters);
		hidden_trouble = (RelativeLayout) view.findViewById(R.id.hidden_trouble);
		ydzf = (RelativeLayout) view.findViewById(R.id.yi_dong_zhi_fa);
		// If any of these ids is missing from the layout, findViewById returns null here, and the
		// matching setOnClickListener call in addListener throws a NullPointerException.
		jggblz = (RelativeLayout) view.findViewById(R.id.jggblz);
	}
	// 添加监听器
	private void addListener() {
		/*
		 * 设置事件监听
		 * 
		 * 隐患排查
		 */
		hidden_trouble.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						Hidden_Trouble_Step_Activity.class);
				getActivity().startActivity(intent);
				// This is called right after startActivity so the animation pair applies to that
				// launch; each of the four handlers repeats the same pair.
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		/*
		 * 设置事件监听
		 * 
		 * 安全生产事故快报
		 */
		accident_letters.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						Accident_Letters_Activity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		/*
		 * 设置事件监听
		 * 
		 * 移动执法
		 */
		ydzf.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						Mobile_Law_Enforcement_Step_Activity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		
		/*
		 * 监管办理组
		 */
		jggblz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(),
						Jggblz_List_Activity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
	}
}
