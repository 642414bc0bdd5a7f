/*
 * GridView that measures itself tall enough to show all of its rows instead of scrolling, for use
 * inside a scrolling parent.
 */
package com.veltavio.lygsafe.universal.xunjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView：按全部内容的高度显示，放在ScrollView中使用。
 */
public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度不受限制，让所有条目都显示出来
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec, whose top two bits hold
		// the mode. With AT_MOST, the GridView then sizes itself to its full content.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
