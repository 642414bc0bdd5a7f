/*
 * Backs a list view of document records, each held as a string map, where every row shows the
 * "wjmc" value and offers two tap targets plus a long press. Both taps read the record's "wjlj"
 * path, build a download address from a server base in resources, fetch the file once into a local
 * folder, then open it with a Word MIME type. One tap sends it to a single fixed app package and
 * the other lets any matching viewer handle it. A long press confirms and then sends a delete
 * statement through a web-service helper using the url given at construction, and on success it
 * drops the row and redraws.
 */
package com.veltavio.lygsafe.inform.dao;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.HttpConnect;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.TipsTool;
import com.veltavio.lygsafe.basepackage.Tools;
import com.veltavio.lygsafe.basepackage.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WSZLAdapter_1 extends BaseAdapter {
	/**
	 * Shared by every row's listeners and overwritten at the start of each tap, so it only holds
	 * the most recently tapped record's path.
	 */
	String documentWay;
	private List<HashMap<String, String>> list;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Endpoint used only by the delete call, separate from the download base read from resources.
	 */
	private String url;

	public WSZLAdapter_1(Context context,  List<HashMap<String, String>> list, String url) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.url = url;
	}

	/**
	 * A null argument becomes an empty list, so getCount and getView never dereference null.
	 */
	public void setList(List<HashMap<String, String>> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<HashMap<String, String>>();
		}
	}

	/**
	 * Used after a delete with the same list object, so its practical effect is the
	 * notifyDataSetChanged redraw.
	 */
	public void changeData(List<HashMap<String, String>> list) {
		this.setList(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the map's contents, so two rows with equal maps report the same id.
		return list.get(position).hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Recycled rows keep their inflated views, but the listeners below are set again on every
		// call so they capture the current position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wszl_list_info_adapter,
					null);
		}

		TextView zyfzr_name = ViewHolder.get(convertView, R.id.wszl_name);
		TextView zyfzr_zsbh = ViewHolder.get(convertView, R.id.wszl_scr);

		zyfzr_name.setText(list.get(position).get("wjmc"));

		// 下载（如需要）后交给 PrinterShare 打印
		zyfzr_zsbh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				documentWay = list.get(position).get("wjlj");
				if (documentWay != null && !documentWay.equals("")) {
					// The name is everything after the last slash: "docs/a/b.doc" gives "b.doc".
					// With no slash, lastIndexOf is -1 and the whole path is used.
					String name = documentWay.substring(
							documentWay.lastIndexOf("/") + 1,
							documentWay.length());
					// 获取资源库服务器
					String downloadurl = context.getString(R.string.net_path);
					// Base and path are joined as-is, so any separating slash must already be in
					// one of them.
					String url = downloadurl + documentWay;

					String sdcard = context.getString(R.string.sdcard_file);
					sdcard += "移动执法/";

					File tempFile = new File(sdcard);
					if (!tempFile.exists())
						tempFile.mkdirs();

					String path = sdcard + name;

					File file = new File(path);
					// An existing local copy is opened directly, so a newer server copy is not
					// fetched while this file remains.
					if (!file.exists()) {

						TipsTool.tishi(context, "正在拼命加载，请稍后....");

						HttpConnect httpConnect = new HttpConnect();

						byte[] data = null;

						data = httpConnect.open(url, null);
						boolean flag = false;

						// Opening happens only on a true write result. Otherwise the user gets a
						// warning and the loading tip is closed.
						flag = Tools.writeToSdcard(data, sdcard, name);
						if (flag) {
							try {
								File tem = new File(path);
								Uri uritemp = Uri.fromFile(tem);
								String typetemp = "application/msword";
								Intent i = new Intent(
										android.content.Intent.ACTION_VIEW);
								// Pinning the intent to one package means startActivity throws
								// when that app is missing, which lands in the catch and its
								// cannot-print toast.
								i.setPackage("com.dynamixsoftware.printershare");
								i.setDataAndType(uritemp, typetemp);
								context.startActivity(i);
								TipsTool.close(context);

							} catch (Exception e) {
								Toast.makeText(context, "程序无法打印", Toast.LENGTH_SHORT).show();
								TipsTool.close(context);

							}
						} else {
							IsEmptyTool.warnMessage(context, "下载失败！请重新下载！");
							TipsTool.close(context);
						}
					} else {
						// The file is already local, so no loading tip was shown on this branch
						// and none is closed.
						try {
							File tem = new File(path);
							Uri uritemp = Uri.fromFile(tem);
							String typetemp = "application/msword";
							Intent i = new Intent(
									android.content.Intent.ACTION_VIEW);
							i.setPackage("com.dynamixsoftware.printershare");
							i.setDataAndType(uritemp, typetemp);
							context.startActivity(i);

						} catch (Exception e) {
							Toast.makeText(context, "程序无法打印", Toast.LENGTH_SHORT).show();

						}
					}
				} else {
					Toast.makeText(context, "缺少源文件，无法打开！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Same download-or-reuse flow as the print target, but it opens through getWordFileIntent
		// with no package, so any app handling Word files can respond.
		zyfzr_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				documentWay = list.get(position).get("wjlj");
				System.out.println(">>>>>>文书路径=" + documentWay);
				if (documentWay != null && !documentWay.equals("")) {
					String name = documentWay.substring(
							documentWay.lastIndexOf("/") + 1,
							documentWay.length());
					// 获取资源库服务器
					String downloadurl = context.getString(R.string.net_path);
					// 拼出下载地址
					String url = downloadurl + documentWay;

					String path;// 下载路径
					String sdcard = context.getString(R.string.sdcard_file);
					sdcard += "移动执法/";

					File tempFile = new File(sdcard);
					if (!tempFile.exists())
						tempFile.mkdirs();

					path = sdcard + name;

					File file = new File(path);
					if (!file.exists()) {

						TipsTool.tishi(context, "正在拼命加载，请稍后....");

						byte[] data = new HttpConnect().open(url, null);
						boolean flag = Tools.writeToSdcard(data, sdcard, name);
						if (flag) {
							try {
								Intent intent = getWordFileIntent(path);
								context.startActivity(intent);
								TipsTool.close(context);
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(context, "请安装office软件！", Toast.LENGTH_LONG).show();
								TipsTool.close(context);
							}
						} else {
							IsEmptyTool.warnMessage(context, "下载失败！请重新下载！");
							TipsTool.close(context);
						}
					} else {
						
						// 文件已经存在，直接打开
						try {
							Intent intent = getWordFileIntent(path);
							context.startActivity(intent);
							TipsTool.close(context);
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(context, "请安装office软件！", Toast.LENGTH_LONG).show();
							TipsTool.close(context);
						}
					}
				} else {
					Toast.makeText(context, "缺少源文件，无法打开！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Returning true consumes the long press, so the name's normal click does not also fire.
		zyfzr_name.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.create();
				dialog.setMessage("是否确认删除？");
				dialog.setTitle("温馨提示");
				dialog.setNegativeButton("取消",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				dialog.setPositiveButton("确定",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								String id = list.get(position).get("id");
								if (id != null) {
									// 转义单引号，防止拼接 SQL 被注入
									id = id.replace("'", "''");
								}
								String sql = "delete from 执法检查附件资料   where id='"
										+ id + "'";
								// The helper's string result is read as a count of deleted rows,
								// and anything below 1 is reported as failure.
								int result = Integer
										.parseInt(Accident_Letters_Add_WebService
												.getNumber(sql, url));
								if (result < 1) {
									IsEmptyTool.warnMessage(context, "删除失败！");
								} else {
									IsEmptyTool.warnMessage(context, "删除成功!");
									// Removing from the shared list and calling changeData shifts
									// later rows up and rebinds them with new positions.
									list.remove(position);
									changeData(list);
								}
							}
						});
				dialog.show();

				return true;
			}
		});
		return convertView;

	}

	/**
	 * Builds a VIEW intent for a local file Uri with the Word MIME type. NEW_TASK lets it start
	 * from a non-activity context, and it returns null only if building the intent throws.
	 */
	public Intent getWordFileIntent(String param) {
		Intent intent = null;

		try {
			intent = new Intent("android.intent.action.VIEW");
			intent.addCategory("android.intent.category.DEFAULT");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri uri = Uri.fromFile(new File(param));
			intent.setDataAndType(uri, "application/msword");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return intent;
	}
}
