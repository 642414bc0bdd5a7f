/*
 * Emergency-management screen where four icons each swap a page into the yj_content frame,
 * clearing the frame first. The knowledge page wires six rows to open other safety screens. The
 * expert page fills an ExpandableListView from the static arrays in ContantValue. The equipment
 * and plan pages are inflated with no listeners. Leaving by the back key or the left title button
 * finishes with a slide-right animation, and the screens opened from here slide in from the left.
 */
package com.veltavio.lygsafe.universal.yjgl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.ContantValue;
import com.veltavio.lygsafe.universal.safe.activity.ChemicalListActivity;
import com.veltavio.lygsafe.universal.safe.activity.Propaganda_Activity;
import com.veltavio.lygsafe.universal.safe.activity.ScAqjsActivity;
import com.veltavio.lygsafe.universal.safe.activity.ScYfxcActivity;
import com.veltavio.lygsafe.universal.safe.activity.ScZyjkActivity;
import com.veltavio.lygsafe.universal.safe.activity.Secure_Produce_Activity;

/**
 * 应急管理（首页"应急管理"）：上方四个图标切换四页——应急知识（sc_yjmanagefirst）、
 * 专家库（sc_yjmanagesecond，ContantValue中的专家组和成员）、应急装备（sc_yjmanagethird）、
 * 应急预案（sc_yjmanageforth）。
 */
public class ScYingjiManageActivity extends Activity {
	private ImageButton left_btn;
	private TextView txt_title;
	private ImageView test_image, test_image01, test_image02, test_image03;
	private FrameLayout yj_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or requestWindowFeature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sc_yjmanage);
		txt_title = (TextView) findViewById(R.id.common_title);
		txt_title.setText("应急管理");
		left_btn = (ImageButton) findViewById(R.id.left_btn);
		test_image = (ImageView) findViewById(R.id.test_image);
		test_image01 = (ImageView) findViewById(R.id.test_image01);
		test_image02 = (ImageView) findViewById(R.id.test_image02);
		test_image03 = (ImageView) findViewById(R.id.test_image03);
		yj_content = (FrameLayout) findViewById(R.id.yj_content);
		// The views have to be found before addListener uses them. showFirst then gives the screen
		// its default page.
		addListener();
		showFirst();
	}

	private void addListener() {
		left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		test_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFirst();
			}
		});
		test_image01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSecond();
			}
		});
		test_image02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPage(R.layout.sc_yjmanagethird);
			}
		});
		test_image03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPage(R.layout.sc_yjmanageforth);
			}
		});
	}

	/**
	 * Clearing first keeps only one page in the frame. With attachToRoot true, inflate returns
	 * yj_content itself rather than the page root, and findViewById on it still finds the page's
	 * views because they are now its children.
	 */
	private View showPage(int layout) {
		yj_content.removeAllViews();
		return LayoutInflater.from(this).inflate(layout, yj_content, true);
	}

	// 应急知识：各行打开安全知识的页面
	private void showFirst() {
		View page = showPage(R.layout.sc_yjmanagefirst);
		// Each row id has to exist in sc_yjmanagefirst. A missing id gives null and a crash when
		// its listener is set.
		open(page, R.id.lin_aqsc, Secure_Produce_Activity.class);
		open(page, R.id.lin_wxhxp, ChemicalListActivity.class);
		open(page, R.id.lin_zyws, ScYfxcActivity.class);
		open(page, R.id.lin_warn, Propaganda_Activity.class);
		open(page, R.id.lin_aqzs01, ScAqjsActivity.class);
		open(page, R.id.lin_aqzs02, ScZyjkActivity.class);
	}

	/**
	 * screen is final so the anonymous listener can capture it. Each tap starts a new instance of
	 * that activity.
	 */
	private void open(View page, int rowId, final Class<?> screen) {
		page.findViewById(rowId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ScYingjiManageActivity.this, screen));
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}

	// 专家库：专家组为组，组内每项为"姓名,单位,职务,专业"
	private void showSecond() {
		View page = showPage(R.layout.sc_yjmanagesecond);
		ExpandableListView yj_expand = (ExpandableListView) page.findViewById(R.id.yj_expand);
		// A new adapter is built each time the page is shown. It reads ContantValue directly and
		// holds no data of its own.
		yj_expand.setAdapter(new ExpertAdapter());
	}

	/**
	 * Inner class, so it can inflate rows with the activity as context. Groups come from
	 * ContantValue.yjGroup and their children from yjChildGroup at the same index. If yjChildGroup
	 * is shorter than yjGroup, getChildrenCount throws ArrayIndexOutOfBounds.
	 */
	class ExpertAdapter extends BaseExpandableListAdapter {
		@Override
		public int getGroupCount() {
			return ContantValue.yjGroup.length;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return ContantValue.yjChildGroup[groupPosition].length;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return ContantValue.yjGroup[groupPosition];
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return ContantValue.yjChildGroup[groupPosition][childPosition];
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are plain positions and child ids repeat across groups, so they are not stable.
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// Title and arrow are reset on each call so a reused group row stays correct. The
			// arrow shows item_up when expanded and item_down when collapsed.
			if (convertView == null) {
				convertView = LayoutInflater.from(ScYingjiManageActivity.this)
						.inflate(R.layout.sc_yjmanagesecond_group, parent, false);
			}
			((TextView) convertView.findViewById(R.id.txt_yizj)).setText(ContantValue.yjGroup[groupPosition]);
			((ImageView) convertView.findViewById(R.id.giv))
					.setImageResource(isExpanded ? R.drawable.item_up : R.drawable.item_down);
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ScYingjiManageActivity.this)
						.inflate(R.layout.sc_yjmanagesecondchild, parent, false);
			}
			// Each entry needs at least four comma-separated parts, e.g. "Name,Unit,Title,Field"
			// fills name, 单位, 职务 and 专业 in order. Fewer parts, including trailing empty ones that
			// split drops, throw ArrayIndexOutOfBounds, and a comma inside a field shifts the
			// fields after it.
			String[] expert = ContantValue.yjChildGroup[groupPosition][childPosition].split(",");
			((TextView) convertView.findViewById(R.id.txt_name)).setText(expert[0]);
			((TextView) convertView.findViewById(R.id.txt_company)).setText("单位：" + expert[1]);
			((TextView) convertView.findViewById(R.id.txt_position)).setText("职务：" + expert[2]);
			((TextView) convertView.findViewById(R.id.txt_special)).setText("专业：" + expert[3]);
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Children are display only, so taps on them are not reported as child clicks.
			return false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reacting only to the key press makes finish run once. Returning true stops the default
		// back handling from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
