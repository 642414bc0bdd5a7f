/*
 * Lists documents by their wjmc name; a click fetches the file at net_path plus wjlj into local
 * storage, then hands it to another app. The second text view saves into a 移动执法 subfolder of
 * sdcard_file and sends the file to one fixed package for printing. The name view saves into
 * sdcard_file itself and opens the file with any viewer through getWordFileIntent. A file already
 * at the target path is reused without downloading, and a row with an empty or missing wjlj only
 * shows a toast.
 */
package com.veltavio.lygsafe.inform.dao;

import android.content.Context;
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

public class WSZLAdapter extends BaseAdapter {
	private LayoutInflater inflater;// 填充器
	private List<HashMap<String,String>> list;// 存放集合
	private Context context;
	/**
	 * Holds the wjlj path of the most recently clicked row; each click handler overwrites it
	 * before use.
	 */
	String documentWay;
	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文对象
	 * @param list
	 *            集合
	 */
	public WSZLAdapter(Context context,List<HashMap<String,String>> list) {// 传入集合的对象，用来添加数据，更改数据后使用notifyDataChanged刷新界面数据
		this.list = list;
		this.inflater = LayoutInflater.from(context);// 创建对象，用来导入布局
		this.context=context;
	}

	
	/**
	 * 设置list的值
	 * @param list
	 */
	public void setList(List<HashMap<String,String>> list){
		// A null list is replaced by an empty one, so getCount after setList or changeData works
		// on an empty list rather than null.
		if(list != null){
			this.list = list;
		}else{
			this.list = new ArrayList<HashMap<String,String>>();
		}
	}

	/**
	 * 改变数据及刷新
	 * @param list
	 */
	public void changeData(List<HashMap<String,String>> list){
		setList(list);
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		return this.list.size();// 返回数组的长度
	}

	@Override
	public Map<String,String> getItem(int position) {
		return list.get(position);// 根据项position获取对于数组的项目
	}

	@Override
	public long getItemId(int position) {
		return list.get(position).hashCode();// 获取项目的id
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflated with a null parent, so the item root's layout parameters are not resolved
		// against the ListView.
		if (convertView == null) {// convertView为Null时，使用inflater方法对convertView赋值，否则直接对其控件进行操作
			convertView = this.inflater.inflate(R.layout.wszl_list_info_adapter,
					null);// 导入布局文件
		}
		TextView zyfzr_name = (TextView) ViewHolder.get(convertView,
				R.id.wszl_name);		
		TextView zyfzr_zsbh = (TextView) ViewHolder.get(convertView,
				R.id.wszl_scr);
		zyfzr_name.setText(list.get(position).get("wjmc"));
		// 点击后下载文件并交给打印程序
		zyfzr_zsbh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				documentWay=list.get(position).get("wjlj");
				if(documentWay!=null&&!documentWay.equals("")){
					// The file name is the text after the last '/', e.g. "doc/2/plan.doc" gives
					// "plan.doc"; with no '/' lastIndexOf returns -1, so the whole path is kept.
					String fileName=documentWay.substring(documentWay.lastIndexOf("/")+1, documentWay.length());
					String downloadurl=context.getString(R.string.net_path);
					// The URL is the net_path string followed by wjlj as stored, with no separator
					// added.
					String url=downloadurl+documentWay;
					String str=context.getString(R.string.sdcard_file);
					String sdcard=str+"移动执法/";
					String path="";
					File fileCz=new File(sdcard);
					if(!fileCz.exists()){//判断文件夹是否存在
						fileCz.mkdirs();//创建文件夹
					}
					path=sdcard+fileName;
					File file=new File(path);
					// Downloading only when the file is absent makes the local copy act as a
					// cache; the loading tip shown here is closed on every outcome of this branch.
					if(!file.exists()){//判断文件是否存在
						TipsTool.tishi(context, "正在拼命加载，请稍后....");
						HttpConnect httpConnect = new HttpConnect();
					    byte[] data = httpConnect.open(url, null);
					    //下载
					    boolean flag=Tools.writeToSdcard(data, sdcard, fileName);
					    if(flag){
					    	try {
                            	File picture = new File(path);
            	                Uri data1 = Uri.fromFile(picture);
                            	String type1 = "application/msword";
                            	Intent ii = new Intent(Intent.ACTION_VIEW);
                            	// setPackage restricts the intent to one app; if it is not
                            	// installed, startActivity throws ActivityNotFoundException and
                            	// the catch shows the cannot-print toast.
                            	ii.setPackage("com.dynamixsoftware.printershare");
                            	ii.setDataAndType(data1, type1);
                            	
                            	context.startActivity(ii);
                            	TipsTool.close(context);
                            } catch (Exception e) {
                            	Toast.makeText(context, "程序无法打印", Toast.LENGTH_SHORT).show();
                            	TipsTool.close(context);
                            }
				        }else{
                        	IsEmptyTool.warnMessage(context, "下载失败！请重新下载！");
                        	TipsTool.close(context);
                        }
				    }else{
				    	//打开文件
						try {
                        	File picture = new File(path);
        	                Uri data1 = Uri.fromFile(picture);
                        	String type1 = "application/msword";
                        	Intent ii = new Intent(Intent.ACTION_VIEW);
                        	ii.setPackage("com.dynamixsoftware.printershare");
                        	ii.setDataAndType(data1, type1);                        	                    	                            	
                        	context.startActivity(ii);
                        } catch (Exception e) {
                        	Toast.makeText(context, "程序无法打印", Toast.LENGTH_SHORT).show();
                        }
				    }
				}else{
					 Toast.makeText(context, "缺少源文件，无法打开！", Toast.LENGTH_SHORT).show();
				}
				
			}
			
			
		});
		zyfzr_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				documentWay=list.get(position).get("wjlj");
				if(documentWay!=null&&!documentWay.equals("")){
					String fileName=documentWay.substring(documentWay.lastIndexOf("/")+1, documentWay.length());
					
					String downloadurl=context.getString(R.string.net_path);
					String url=downloadurl+documentWay;
					// Unlike the print handler, this one stores files directly in sdcard_file, so
					// the same wjlj can end up saved in two folders.
					String sdcard=context.getString(R.string.sdcard_file);
					String path="";
					File fileCz=new File(sdcard);
					if(!fileCz.exists()){//判断文件夹是否存在
						fileCz.mkdirs();//创建文件夹
					}
					path=sdcard+fileName;
					File file=new File(path);
					if(!file.exists()){//判断文件是否存在
						TipsTool.tishi(context, "正在拼命加载，请稍后....");
						HttpConnect httpConnect = new HttpConnect();
					    byte[] data = httpConnect.open(url, null);
					    //下载
					    boolean flag=Tools.writeToSdcard(data, sdcard, fileName);
					    if(flag){
			               try{
			            	   Intent intent=getWordFileIntent(path);
			            	   context.startActivity(intent);
			            	   TipsTool.close(context);
			               }catch(Exception e){
			            	  e.printStackTrace();
			            	  // A start failure, such as no app handling application/msword, is
			            	  // reported as a request to install an office app.
			            	  Toast.makeText(context, "请安装office软件！", Toast.LENGTH_LONG).show();
			            	  TipsTool.close(context);
			               }
					    	
				        }else{
                            IsEmptyTool.warnMessage(context, "下载失败！请重新下载！");
                        	TipsTool.close(context);
                        }
				    }else{//如果文件存在，打开
			               try{
			            	   Intent intent=getWordFileIntent(path);
			            	   context.startActivity(intent);
			            	   TipsTool.close(context);
			               }catch(Exception e){
			            	  e.printStackTrace();
			            	  Toast.makeText(context, "请安装office软件！", Toast.LENGTH_LONG).show();
			            	  TipsTool.close(context);
			               }
				    }
				}else{
					 Toast.makeText(context, "缺少源文件，无法打开！", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		return convertView;
	}
	
	
	/**
	 * Builds a VIEW intent for a local file typed application/msword; FLAG_ACTIVITY_NEW_TASK lets
	 * it start from a context that is not an Activity. On an exception the trace is printed and
	 * whatever was built is returned, which may be null.
	 */
	public Intent getWordFileIntent(String param){
        Intent intent = null;
        try{
        intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(param));
        String type = "application/msword";
        intent.setDataAndType(uri, type);
        }catch(Exception e){
        	e.printStackTrace();
        }
        return intent;
    }
	
	
}
