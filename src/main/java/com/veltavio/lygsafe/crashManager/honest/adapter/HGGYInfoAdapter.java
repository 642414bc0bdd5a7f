/*
 * Shows each map of the inherited list as a row of the hggy_info_adapter layout with three
 * TextViews, read from the "gydymc", "zdjggy" and "sjwhp" keys. changeData swaps in a new list and
 * notifies the list view, which then calls getView for each visible position.
 */
package com.veltavio.lygsafe.crashManager.honest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.MapListAdapter;
import com.veltavio.lygsafe.basepackage.ViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 重点监管危险化工工艺列表（HGGYInfoFragment）的适配器：每行显示一条记录，单元名称（gydymc）、重点监管工艺（zdjggy）、涉及危化品（sjwhp）。
 * 行的点击由所在的 Fragment 处理，这里只负责显示。
 */
public class HGGYInfoAdapter extends MapListAdapter {
	private LayoutInflater inflater;// 填充器

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文对象
	 * @param list
	 *            集合
	 */
	public HGGYInfoAdapter(Context context,List<HashMap<String,String>> list) {
		super(list);
		this.inflater = LayoutInflater.from(context);// 创建对象，用来导入布局
	}

	/**
	 * 改变数据及刷新
	 * @param list
	 */
	@Override
	public void changeData(List<HashMap<String,String>> list){
		// The list must be replaced before the notify, or the redraw would still read the old
		// rows.
		setList(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {// convertView为Null时，使用inflater方法对convertView赋值，否则直接对其控件进行操作
			// attachToRoot is false because the list view attaches the row itself.
			convertView = this.inflater.inflate(R.layout.hggy_info_adapter, parent, false);// 导入布局文件
		}
		TextView gydymc = (TextView) ViewHolder.get(convertView, R.id.gydymc);
		TextView zdjggy = (TextView) ViewHolder.get(convertView, R.id.zdjggy);
		TextView sjwhp = (TextView) ViewHolder.get(convertView, R.id.sjwhp);
		// Each key left out of the map gives null, which shows as empty text.
		HashMap<String,String> map = list.get(position);
		gydymc.setText(map.get("gydymc"));// 单元名称
		zdjggy.setText(map.get("zdjggy"));// 重点监管工艺
		sjwhp.setText(map.get("sjwhp"));// 涉及危化品
		return convertView;
	}
}
