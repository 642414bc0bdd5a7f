/*
 * Lists the attachments of one inspection record and opens the one that is tapped. The record id
 * is read from the host activity's intent extra "infoId", not from fragment arguments. MyTask2
 * loads the rows once when the view is created and attaches the adapter from getFuJianAdapter.
 * openFuJian and getFuJianAdapter are static and package-visible, so
 * Mobile_Law_Enforcement_Info_Fragment reuses them for its own attachment list.
 */
package com.veltavio.lygsafe.inform.news;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.HttpConnect;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.TipsTool;
import com.veltavio.lygsafe.basepackage.Tools;
import com.veltavio.lygsafe.dao.OpenFile;
import com.veltavio.lygsafe.inform.dao.Mobile_Law_Enforcement_WebService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 执法检查附件资料（登记资料）列表，点击下载并打开附件
 * 检查记录id由宿主activity的intent带入（infoId）
 */
public class Mobile_Law_Enforcement_FuJian_Fragment extends Fragment {
	private View view;
	private ListView lv_fjzl;
	private TextView empty;
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private String url;
	private String infoId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mobile_law_enforcement_fujian, container, false);
		setupView();
		addListener();
		new MyTask2().execute();
		return view;
	}

	private void setupView() {
		url = getResources().getString(R.string.url);
		infoId = getActivity().getIntent().getStringExtra("infoId");
		lv_fjzl = (ListView) view.findViewById(R.id.lv_fjzl);
		empty = (TextView) view.findViewById(R.id.noSmsData);
		// The empty TextView shows whenever the adapter has no rows.
		lv_fjzl.setEmptyView(empty);
	}

	private void addListener() {
		lv_fjzl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Reads from the same list object the adapter was built on, so positions match.
				openFuJian(getActivity(), list.get(position).get("wjlj"));
			}
		});
	}

	/**
	 * 附件列表的适配器：文件名称、上传时间
	 */
	static SimpleAdapter getFuJianAdapter(Context context, List<HashMap<String, String>> list) {
		// Maps "wjmc" to tv_wjmc and "lrsj" to tv_scsj.
		return new SimpleAdapter(context, list, R.layout.mobile_law_enforcement_fujian_adapter,
				new String[] { "wjmc", "lrsj" }, new int[] { R.id.tv_wjmc, R.id.tv_scsj });
	}

	/**
	 * 打开附件：本地（sdcard_file/移动执法/）没有时先从服务器（net_path+文件路径）下载
	 * @param wjlj 附件在服务器上的路径
	 */
	static void openFuJian(final Context context, final String wjlj) {
		// A null or empty path stops with a warning before any file or network work.
		if (wjlj == null || wjlj.equals("")) {
			IsEmptyTool.warnMessage(context, "缺少源文件，无法打开！");
			return;
		}
		// The local name is the text after the last "/", so "docs/a.pdf" gives "a.pdf". A path
		// with no "/" is used whole, since lastIndexOf returns -1. Because only the name is kept,
		// two server paths with the same last part map to one local file.
		final String fileName = wjlj.substring(wjlj.lastIndexOf("/") + 1);
		final String dir = context.getString(R.string.sdcard_file) + "移动执法/";
		final String path = dir + fileName;
		// A local file that already exists is opened directly, and no download happens.
		if (new File(path).exists()) {
			OpenFile.openFile(path, context);
			return;
		}
		// This tip is closed in onPostExecute whether or not the download succeeded.
		TipsTool.tishi(context, "正在拼命加载，请稍后....");
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				// The full URL is the net_path resource followed by the server path. A null byte
				// array counts as failure, and otherwise the write result decides success.
				byte[] data = new HttpConnect().open(context.getString(R.string.net_path) + wjlj, null);
				return data != null && Tools.writeToSdcard(data, dir, fileName);
			}

			@Override
			protected void onPostExecute(Boolean result) {
				TipsTool.close(context);
				if (result) {
					OpenFile.openFile(path, context);
				} else {
					IsEmptyTool.warnMessage(context, "下载失败！请重新下载！");
				}
			}
		}.execute();
	}

	// 获取附件资料
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// A null result keeps the previous list. The adapter is set in every case, and the
			// warning fires when the list is empty.
			if (result != null) {
				list = result;
			}
			lv_fjzl.setAdapter(getFuJianAdapter(getActivity(), list));
			if (list.size() <= 0) {
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			}
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			return Mobile_Law_Enforcement_WebService.getFuJianInfo(infoId, url);
		}
	}
}
