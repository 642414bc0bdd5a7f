/*
 * Shows a grid of numbered circles, one for each entry of a string array, and styles each circle
 * by that entry's status string. changeData swaps the array and asks the attached view to redraw.
 * getView reuses item views through a holder kept in the view's tag, so the layout is inflated
 * only when no view is offered for reuse.
 */
package com.veltavio.lygsafe.expert.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltavio.lygsafe.R;

public class MuluAdapter extends BaseAdapter
{

	/**
	 * Holder kept in each item view's tag, so a recycled view skips the findViewById lookup.
	 */
	static class MyView
	{
		public TextView attr;
	}

	private Context context;
	/**
	 * One status string per grid cell. Its length is the item count, and a null or empty entry
	 * means no status yet.
	 */
	private String[] nums;

	public MuluAdapter(Context context, String[] nums)
	{
		this.context = context;
		this.nums = nums;
	}

	public void changeData(String[] nums)
	{
		this.nums = nums;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return nums.length;
	}

	/**
	 * getItem returns null and getItemId returns 0, so the adapter cannot look up items; a cell is
	 * known only by its position.
	 */
	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MyView holder = null;
		if (null == convertView)
		{
			holder = new MyView();
			convertView = View
					.inflate(context, R.layout.mulu_grid_item, null);
			holder.attr = (TextView) convertView.findViewById(R.id.tv_tv);
			convertView.setTag(holder);
		} else
		{
			holder = (MyView) convertView.getTag();
		}
		// Labels count from one, so position 0 shows 1.
		holder.attr.setText((position + 1) + "");
		holder.attr.setTextSize(20);
		// The null test runs before equals, so a missing entry gets the grey default circle
		// instead of throwing.
		if (null == nums[position] || nums[position].equals(""))
		{
			holder.attr.setBackgroundResource(R.drawable.circle);
			holder.attr.setTextColor(0xff888888);
		} else if (nums[position].equals("符合"))
		{
			holder.attr.setBackgroundResource(R.drawable.circle_chosed);
			holder.attr.setTextColor(0xffffffff);
		} else if (nums[position].equals("不符合"))
		{
			holder.attr.setBackgroundResource(R.drawable.circle_error);
			holder.attr.setTextColor(0xffffffff);
		} else if (nums[position].equals("不涉及"))
		{
			holder.attr.setBackgroundResource(R.drawable.circle_mark);
			holder.attr.setTextColor(0xffffffff);
		}

		return convertView;
	}

}
