/*
 * Lists emergency-response entries for hazardous chemicals seven per page, with previous and next
 * buttons, a name search and a popup of one entry's details. Each page is fetched by a new MyTask2
 * from SQL text built from the zero-based index, view_count and, when mark is 2, the escaped
 * search text in content. onPostExecute swaps the list into the adapter and calls checkView, which
 * enables the paging buttons from the page index and the size of the returned page. Tapping a row
 * fetches that row's details by productCid and shows them in a popup.
 */
package com.veltavio.lygsafe.expert;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.CheckNet;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.TipsTool;
import com.veltavio.lygsafe.colsup.dao.Danger_Product_Adapter;
import com.veltavio.lygsafe.colsup.dao.Danger_Product_Content_Service;
import com.veltavio.lygsafe.colsup.dao.Danger_Product_Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 危化品应急处置  activity
 *
 */
public class Danger_Product_Activity extends Activity {

	private View view;
	private ImageButton leftBtn;
	private PopupWindow popupWindow;
	private ListView listView;
	private Danger_Product_Adapter adapter;
	private TextView title;// 标题的文本信息
	private TextView txt_pre;// 上一页
	private TextView txt_current;// 当前页
	private TextView txt_next;// 下一页
	private ImageButton img_btn_search_danger_product;// 查询按钮
	private EditText ed_productName;// 查询内容
	// 查询所需全局变量
	private List<HashMap<String, String>> list;
	private String sql;// 服务器sql语句
	/**
	 * Zero-based page number. A page covers rows index*view_count+1 to
	 * index*view_count+view_count, so index 2 with 7 per page asks for rows 15 to 21, and the
	 * label shows index+1.
	 */
	private int index = 0;// 当前页
	private int view_count =7;// 设置每页显示条目数量
	/**
	 * 1 means unfiltered paging through getSql and 2 means paging filtered by content; pre and
	 * next use it to rebuild the same kind of query.
	 */
	private int mark=1;
	private String content;// 查询内容
	private MyTask2 task;// 异步请求
	private TipsTool tipsTool;// 提示框工具类
	private Handler handler;
	private String url;
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.danger_product1);
		setupView();
		addListener();
	}
	/**
	 * 初始化view
	 */
	private void setupView()
	{
		url = getResources().getString(R.string.url);
		// 设置标题栏文本
		title = (TextView) findViewById(R.id.common_title);
		title.setText("危化品应急处置");
		
		tipsTool = new TipsTool(context);
		// This instance is executed only here in setupView. Every later query creates a new
		// MyTask2, because an AsyncTask instance can run only once.
		task = new MyTask2();
		
		handler = new Handler();
		listView = (ListView) findViewById(R.id.danger_product_list);
		
		txt_pre = (TextView) findViewById(R.id.txt_pre);
		txt_current = (TextView) findViewById(R.id.txt_current);
		txt_next = (TextView) findViewById(R.id.txt_next);
		
		img_btn_search_danger_product = (ImageButton) findViewById(R.id.img_btn_search_danger_product);
		ed_productName = (EditText) findViewById(R.id.ed_productName);
		leftBtn = (ImageButton) findViewById(R.id.left_btn);
		list = new ArrayList<HashMap<String, String>>();
		sql = getSql();
		adapter = new Danger_Product_Adapter(context, list, listView);
		listView.setAdapter(adapter);
		// With no connection no query is made; the dialog either opens wireless settings or closes
		// this screen.
		if (CheckNet.isConnect(context)) {// 判断网络是否连接
			tipsTool.tips();
			task.execute(sql);// 获取列表信息
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder
					.setTitle("网络异常")
					.setMessage("网络连接失败,请确认网络连接")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									startActivity(new Intent(
											Settings.ACTION_WIRELESS_SETTINGS));
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									finish();
								}
							}).show();
		}
		txt_current.setText(String.valueOf(index+1));
	}
	
	/**
	 * 为控件添加监听
	 */
	private void addListener()
	{
		// 点击返回
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Danger_Product_Activity.this.onBackPressed();

				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
		
		txt_pre.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 按钮不可用，防止多次点击
				txt_pre.setEnabled(false);
				pre();
			}
		});

		txt_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				txt_next.setEnabled(false);
				next();
			}
		});

		img_btn_search_danger_product
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// A new search always restarts at the first page, so the BETWEEN range is
						// 1 to 7.
						index = 0;
						// 单引号转义，避免拼接进SQL时出错
						content = ed_productName.getText().toString().replace("'", "''");
						// 判断是否根据条件查询
						if (content.length() <= 0) {
							sql = "(select ROW_NUMBER() over(order by cnnum asc) as number,cid,name from emergencyrescue )b where number between "
									+ (index * view_count + 1)
									+ " and "
									+ (index * view_count + view_count);
							mark = 1;
						} else {
							sql = "(select ROW_NUMBER() over(order by cnnum asc) as number,name,cid from emergencyrescue where name like '%"
									+ content
									+ "%')b where number between "
									+ (index * view_count + 1)
									+ " and "
									+ (index * view_count + view_count);
							mark=2;
						}

						new MyTask2().execute(sql);
						txt_current.setText(String.valueOf(index + 1));
						// checkView here still sees the previous list; the task's onPostExecute
						// calls it again once the new page arrives.
						checkView();
					}
				});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				System.out.println("XXXX"+list.get(position).get("productCid"));
				// Clearing popupWindow makes showWindow inflate and fill a fresh window for this
				// row.
				popupWindow = null;
				showWindow(itemView, list.get(position).get("productCid"));
			}
		});
	}
	/**
	 * Builds the unfiltered query for the current index; for example, index 0 gives rows 1 to 7
	 * and index 1 gives rows 8 to 14.
	 */
	public String getSql(){
		String currentSql = "(select ROW_NUMBER() over(order by cnnum asc) as number,name,cid from emergencyrescue)b where number between "
				+ (index * view_count + 1)
				+ " and "
				+ (index * view_count + view_count);
		return currentSql;
	}
	/**
	 * 异步请求获取列表数据
	 *
	 */
	class MyTask2 extends
			AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// The result becomes the shared list that checkView and item clicks read, so row
			// positions map directly onto it.
			list = result;

			adapter.changeData(result);
			adapter.notifyDataSetChanged();
			// Closes the loading tip opened in setupView, then updates the paging buttons from the
			// new page.
			tipsTool.cancle();
			checkView();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			String sql01 = params[0];
			List<HashMap<String, String>> list02 = Danger_Product_Service
					.getDangerProducts(sql01,url);
			return list02;
		}
	}
	/**
	 * 上一页
	 */
	public void pre() {
		// The index and page label change at once, while the query runs two seconds later. The
		// button the click disabled stays off until checkView runs when the page arrives.
		index--;
		txt_current.setText(String.valueOf(index + 1));
		// 延迟执行
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if(mark==1)
				{
					sql=getSql();
				}
				else
				{
					sql="(select ROW_NUMBER() over(order by cnnum asc) as number,name,cid from emergencyrescue where name like '%"
							+ content
							+ "%')b where number between "
							+ (index * view_count + 1)
							+ " and "
							+ (index * view_count + view_count);
				}

				new MyTask2().execute(sql);
			}
		}, 2000);
	}
	/**
	 * 下一页
	 */
	public void next() {
		// Same two-second delayed reload as pre, one page forward; with mark 2 the query keeps the
		// content filter.
		index++;
		txt_current.setText(String.valueOf(index + 1));

		// 延迟执行
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if(mark==1)
				{
					sql = getSql();
				}
				else
				{
					sql="(select ROW_NUMBER() over(order by cnnum asc) as number,name,cid from emergencyrescue where name like '%"
								+ content
								+ "%')b where number between "
								+ (index * view_count + 1)
								+ " and "
								+ (index * view_count + view_count);

				}
				new MyTask2().execute(sql);
			}
		}, 2000);
	}
	
	
	/**
	 * 设置按钮状态
	 */
	public void checkView() {
		// On the first page, previous is off. A page shorter than view_count is taken as the last
		// one, so next is off: 7 rows on page 0 enable next, 5 rows disable it. Enabled buttons
		// get color 0xFF66D6FF and disabled ones black.
		if (index <= 0) {
			txt_pre.setEnabled(false);
			txt_pre.setTextColor(Color.BLACK);

			if (list.size() < view_count) {
				txt_next.setEnabled(false);
				txt_next.setTextColor(Color.BLACK);
			} else {
				txt_next.setEnabled(true);
				txt_next.setTextColor(0xFF66D6FF);
			}
		} else {
			if (list.size() < view_count) {
				txt_pre.setEnabled(true);
				txt_pre.setTextColor(0xFF66D6FF);
				txt_next.setEnabled(false);
				txt_next.setTextColor(Color.BLACK);
			} else {
				txt_pre.setEnabled(true);
				txt_pre.setTextColor(0xFF66D6FF);
				txt_next.setEnabled(true);
				txt_next.setTextColor(0xFF66D6FF);
			}
		}
	}
	
	/**
	 * 弹窗设置，用于显示化学品的各个属性
	 * @param parent
	 */
	private void showWindow(View parent,String productCid) {

		// 获取屏幕的宽度
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE); // 得到屏幕的宽、高，以适配不同屏幕的分辨率
		// The popup takes the full screen width and four fifths of the height, computed with
		// integer division: a height of 1920 gives 1920/5*4 = 1536.
		int xPos = windowManager.getDefaultDisplay().getWidth(); 
		int yPos = (windowManager.getDefaultDisplay().getHeight()/5*4); 
		
		
		// 加载弹窗布局
		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.danger_product_content, null);
			popupWindow = new PopupWindow(view,xPos,yPos);
		
		
		TextView txt_danger_productName = (TextView) view.findViewById(R.id.txt_danger_productName);//化学品名称
		TextView txt_danger_productNumber = (TextView) view.findViewById(R.id.txt_danger_productNumber);//编号
		TextView txt_danger_productCharacter = (TextView) view.findViewById(R.id.txt_danger_productCharacter);//性状
		TextView txt_danger_productType = (TextView) view.findViewById(R.id.txt_danger_productType);//类别
		TextView txt_danger_productPhysical = (TextView) view.findViewById(R.id.txt_danger_productPhysical);//理化特性
		TextView txt_danger_productHarm = (TextView) view.findViewById(R.id.txt_danger_productHarm);//危险特性
		TextView txt_danger_productHandle = (TextView) view.findViewById(R.id.txt_danger_productHandle);//防护措施
		TextView txt_danger_distance = (TextView) view.findViewById(R.id.txt_danger_distance);//安全距离
		TextView txt_danger_fireHandle = (TextView) view.findViewById(R.id.txt_danger_fireHandle);//控制火灾
		TextView txt_danger_firtAid = (TextView) view.findViewById(R.id.txt_danger_firtAid);//急救措施
		
		// 通过服务器请求获取数据
		List<HashMap<String, String>> list =  Danger_Product_Content_Service.getDangerProduct(" emergencyrescue where cid='"+productCid+"'",url);
		
		System.out.println("list"+list);
		
		if (list == null) {
			IsEmptyTool.warnMessage(context, "无数据或网络状况异常");
			return;
		}
			// 设值
			txt_danger_productName.setText(list.get(0).get("productName"));
			txt_danger_productNumber.setText(list.get(0).get("productNumber"));
			txt_danger_productCharacter.setText(list.get(0).get("productCharacter"));
			txt_danger_productType.setText(list.get(0).get("productType"));
			txt_danger_productPhysical.setText(list.get(0).get("productPhysical"));
			txt_danger_productHarm.setText(list.get(0).get("productHarm"));
			txt_danger_productHandle.setText(list.get(0).get("productHandle"));
			txt_danger_distance.setText(list.get(0).get("productDistance"));
			txt_danger_fireHandle.setText(list.get(0).get("productFireHandle"));
			txt_danger_firtAid.setText(list.get(0).get("productFirstAid"));	
		}
		// 设置弹窗可点击
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 150);

	}

	
}
