/*
 * Shows a menu of five rows inflated from hidden_trouble_step, and each row opens its own
 * activity. jbdj opens Report_Register_Activity, bmsh opens Hidden_Trouble_Activity, ldqp opens
 * Leader_Endorsement_Activity, gzpd opens Work_Order_Activity and sxyj opens Time_Out_Activity.
 * onCreateView inflates the layout into the view field, setupView looks the rows up in it, and
 * addListener then attaches the click handlers. Every launch goes through the host activity,
 * passes no extras and plays the push_left animations.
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

public class Hidden_Trouble_Step_Fragment extends Fragment {
	private View view;

	private RelativeLayout bmsh, ldqp, gzpd, jbdj, sxyj;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns the view and the fragment machinery
		// adds it to the container.
		view = inflater.inflate(R.layout.hidden_trouble_step, container, false);

		// setupView must run before addListener, because the listeners are set on the row fields
		// that setupView assigns; swapping the two calls would call setOnClickListener on null.
		setupView();
		addListener();
		return view;
	}

	private void setupView() {
		bmsh = (RelativeLayout) view.findViewById(R.id.bmsh);

		ldqp = (RelativeLayout) view.findViewById(R.id.ldqp);

		gzpd = (RelativeLayout) view.findViewById(R.id.gzpd);

		jbdj = (RelativeLayout) view.findViewById(R.id.jbdj);

		sxyj = (RelativeLayout) view.findViewById(R.id.sxyj);
	}

	private void addListener() {
		jbdj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getActivity() is read at click time, so this relies on the fragment still being
				// attached to its host when the row is tapped.
				Intent intent = new Intent(getActivity(), Report_Register_Activity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		bmsh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), Hidden_Trouble_Activity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		ldqp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), Leader_Endorsement_Activity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		gzpd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), Work_Order_Activity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		sxyj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), Time_Out_Activity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}
}
