/*
 * Emergency-management tab. onCreateView inflates the layout, then setupView looks up the five row
 * views and addListener wires them, so the two must run in that order. Four rows open a fixed
 * activity through a Starter; the ID-card row first asks for a number in a dialog and passes it
 * on. Every launch goes through start, which opens the activity from the host activity with a
 * left-slide animation.
 */
package com.veltavio.lygsafe.basefragement;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.colsup.dangerProducts.Danger_Product_Activity;
import com.veltavio.lygsafe.colsup.expert.ExpertQueryActivity;
import com.veltavio.lygsafe.colsup.expert.NewExpertListActivity;
import com.veltavio.lygsafe.colsup.sfzsb.activity.ShenfenzhengshibieList_Activity;
import com.veltavio.lygsafe.colsup.supplies.Supplies_Activity;

/**
 * 应急管理：应急专家、专家库、应急物资、身份证识别、危化品应急处置。
 */
public class FragmentPage4 extends Fragment {
	private View view;
	/**
	 * These are the clickable rows of fragment_4; they are null until setupView runs.
	 */
	private RelativeLayout expert_layout, expert_layout_new, suppies, sfzsb_layout, danger_chemical_handler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_4, container, false);
		setupView();
		addListener();
		return view;
	}

	private void setupView() {
		expert_layout = (RelativeLayout) view.findViewById(R.id.expert_layout);
		expert_layout_new = (RelativeLayout) view.findViewById(R.id.expert_layout_new);
		suppies = (RelativeLayout) view.findViewById(R.id.suppies);
		sfzsb_layout = (RelativeLayout) view.findViewById(R.id.sfzsb_layout);
		danger_chemical_handler = (RelativeLayout) view.findViewById(R.id.danger_chemical_handler);
	}

	private void addListener() {
		expert_layout.setOnClickListener(new Starter(ExpertQueryActivity.class));
		expert_layout_new.setOnClickListener(new Starter(NewExpertListActivity.class));
		suppies.setOnClickListener(new Starter(Supplies_Activity.class));
		danger_chemical_handler.setOnClickListener(new Starter(Danger_Product_Activity.class));
		// 身份证识别：输入身份证号码后查询其特种作业证书
		sfzsb_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A plain input field created in code becomes the dialog's body and is read when
				// the query button is pressed.
				final EditText number = new EditText(getActivity());
				number.setHint("身份证号码");
				new AlertDialog.Builder(getActivity()).setTitle("身份证识别").setView(number)
						.setPositiveButton("查询", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(getActivity(), ShenfenzhengshibieList_Activity.class);
								// The entered number is trimmed and sent as the "number" extra; an
								// empty entry still opens the list with an empty string.
								intent.putExtra("number", number.getText().toString().trim());
								start(intent);
							}
						}).setNegativeButton("取消", null).show();
			}
		});
	}

	private void start(Intent intent) {
		getActivity().startActivity(intent);
		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * Shared click handler for rows that only open an activity; each instance keeps the class it
	 * launches.
	 */
	private class Starter implements OnClickListener {
		private final Class<?> target;

		Starter(Class<?> target) {
			this.target = target;
		}

		public void onClick(View v) {
			start(new Intent(getActivity(), target));
		}
	}
}
