/*
 * ListView with a hidden header for pull-to-refresh and a hidden footer for load-more, both hidden
 * by a negative top padding equal to their measured height. onTouchEvent moves the header through
 * PULL_DOWN, RELEASE and REFRESHING and calls onRefresh on release. onScrollStateChanged opens the
 * footer and calls onLoadMoring once the footer row is visible. The listener must call
 * onRefreshFinish when data arrives; otherwise the header or footer stays open and no further
 * refresh or load starts.
 */
package com.veltavio.lygsafe.basepackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltavio.lygsafe.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、上拉加载更多的列表。头部占第 0 行，所以点击的位置要减 1。
 * 下拉松开后调用 onRefresh()，滑到底部调用 onLoadMoring()，数据取回后调用 onRefreshFinish()。
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
	private static final int PULL_DOWN = 0;
	private static final int RELEASE = 1;
	private static final int REFRESHING = 2;

	private View headerView;
	private View footerView;
	private ImageView arrow;
	private ProgressBar progress;
	private TextView state;
	private TextView lastUpdate;
	private int headerHeight;
	private int footerHeight;
	/**
	 * A value of -1 means no press was recorded, so ACTION_MOVE takes its first position as the
	 * start when ACTION_DOWN was not seen.
	 */
	private int downY = -1;
	private int headerState = PULL_DOWN;
	private boolean loadingMore = false;
	private OnRefreshListener listener;

	public RefreshListView(Context context) {
		this(context, null);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		headerView = inflater.inflate(R.layout.activity_listview_refresh_header, this, false);
		arrow = (ImageView) headerView.findViewById(R.id.iv_listview_header_down_arrow);
		progress = (ProgressBar) headerView.findViewById(R.id.pb_listview_header_progress);
		state = (TextView) headerView.findViewById(R.id.tv_listview_header_state);
		lastUpdate = (TextView) headerView.findViewById(R.id.tv_listview_header_last_update_time);
		// Zero specs measure unconstrained, giving the natural height before layout, which the
		// padding then uses to hide the header fully.
		headerView.measure(0, 0);
		headerHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, -headerHeight, 0, 0);
		addHeaderView(headerView);
		footerView = inflater.inflate(R.layout.activity_listview_refresh_footer, this, false);
		footerView.measure(0, 0);
		footerHeight = footerView.getMeasuredHeight();
		footerView.setPadding(0, -footerHeight, 0, 0);
		addFooterView(footerView);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY == -1) {
				downY = (int) ev.getY();
			}
			// Pulling is ignored while a refresh runs or when the list is not at its first row.
			if (headerState == REFRESHING || getFirstVisiblePosition() != 0) {
				break;
			}
			// The header follows half the finger distance. With headerHeight 100 and a 150-pixel
			// drag, padding is -100 + 75 = -25, which is PULL_DOWN; with 240 pixels it is -100 +
			// 120 = 20, above zero, which is RELEASE.
			int paddingTop = -headerHeight + ((int) ev.getY() - downY) / 2;
			if (paddingTop > -headerHeight) {
				headerView.setPadding(0, paddingTop, 0, 0);
				int newState = paddingTop > 0 ? RELEASE : PULL_DOWN;
				if (newState != headerState) {
					headerState = newState;
					showHeaderState();
				}
				// Consuming the move keeps the list from scrolling while the header is pulled.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			downY = -1;
			if (headerState == RELEASE) {
				headerState = REFRESHING;
				headerView.setPadding(0, 0, 0, 0);
				showHeaderState();
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (headerState == PULL_DOWN) {
				// When released before the threshold, the header is hidden again and no refresh
				// starts.
				headerView.setPadding(0, -headerHeight, 0, 0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void showHeaderState() {
		switch (headerState) {
		case PULL_DOWN:
			arrow.setVisibility(View.VISIBLE);
			progress.setVisibility(View.GONE);
			state.setText("下拉刷新");
			break;
		// RELEASE changes only the text; the arrow and progress keep their PULL_DOWN visibility.
		case RELEASE:
			state.setText("松开刷新");
			break;
		case REFRESHING:
			arrow.setVisibility(View.GONE);
			progress.setVisibility(View.VISIBLE);
			state.setText("正在刷新中...");
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes header and footer, so the last position is the footer row; loadingMore
		// blocks a second load until onRefreshFinish.
		if ((scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) && !loadingMore
				&& getLastVisiblePosition() == getCount() - 1) {
			loadingMore = true;
			footerView.setPadding(0, 0, 0, 0);
			// Scrolling to the end shows the footer that was just expanded.
			setSelection(getCount());
			if (listener != null) {
				listener.onLoadMoring();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/** 刷新或加载更多结束：收起头部和底部。 */
	public void onRefreshFinish() {
		if (loadingMore) {
			loadingMore = false;
			footerView.setPadding(0, -footerHeight, 0, 0);
		} else {
			headerState = PULL_DOWN;
			headerView.setPadding(0, -headerHeight, 0, 0);
			showHeaderState();
			lastUpdate.setText("最后刷新时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		}
	}
}
