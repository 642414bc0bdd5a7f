/*
 * Lists complaint records awaiting this user's department review, fetched from a web service ten
 * rows at a time through a SQL string built from the current filter fields. onResume and the
 * popup's confirm button both reset the row window to 1..10 and run MyTask2, which replaces the
 * whole list; load-more moves the window forward by ten and appends. For each fetched row, workday
 * computes a remaining-workday figure that is stored in workdayGaps at the same index as the row
 * in list, and the adapter is given both. The filter fields dwmc, start, end and bhjzt are shared
 * by the popup, GetSql and the launch of the detail screen.
 */
package com.veltavio.lygsafe.inform.news;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.inform.dao.DateTool;
import com.veltavio.lygsafe.inform.dao.Hidden_Trouble_Adapter;
import com.veltavio.lygsafe.inform.dao.Hidden_Trouble_Step_WebService;
import com.veltavio.lygsafe.inform.dao.WsGetThing;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 隐患举报   部门待审
 */
public class Hidden_Trouble_Fragment extends Fragment
{
	private Hidden_Trouble_Adapter adapter;
	private View view;
	private List<HashMap<String, String>> list;
	private TextView empty;
	private RefreshListView listview;
	/**
	 * Inclusive 1-based window over the ROW_NUMBER column; each load-more adds 10 to both ends, so
	 * the pages are 1..10, 11..20, 21..30.
	 */
	private int rowStart = 1, rowEnd = 10;
	/**
	 * Filter state read by GetSql. dwmc is a substring of the unit name, start and end are
	 * yyyy-MM-dd dates, and bhjzt is the status tab picked in the popup; for bhjzt, null, empty
	 * and "待审" all select the default pending-review condition.
	 */
	private String url, start, end, dwmc, bhjzt;
    /**
     * Runs parallel to list: entry i is the workday figure for list row i, so every append or
     * replace must change both together.
     */
    private List<String> workdayGaps;
    //数据处理工作日
    private List<HashMap<String, String>> holidayList;
	private Button bt_hidsx;
	private View line;
    /**
     * Read from the fragment arguments in setupView; the query keeps only rows whose 部门待审人员 equals
     * this value.
     */
    private String userId = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.hidden_trouble, container, false);
		// Must run before the adapter is built, because it finds listview and reads the service
		// url.
		setupView();
		list = new ArrayList<HashMap<String, String>>();
        holidayList = new ArrayList<HashMap<String, String>>();
        workdayGaps = new ArrayList<String>();

		// bhjzt is still null at this point; MyTask2 later hands the current value to the adapter
		// through changeData.
		adapter = new Hidden_Trouble_Adapter(getActivity(), list,workdayGaps,bhjzt,1);
		listview.setAdapter(adapter);
		listview.setEmptyView(empty);
		listview.setDivider(null);
		addListener();
		return view;
	}

	private void setupView() {
		url = getActivity().getResources().getString(R.string.url);
		empty = (TextView) view.findViewById(R.id.noSmsData);
		listview = (RefreshListView) view.findViewById(R.id.listView1);
		bt_hidsx = (Button) view.findViewById(R.id.bt_hidsx);
		line = view.findViewById(R.id.line);
        userId = getArguments().getString("userId");
	}

	@Override
	public void onResume() {
		// Each return to the screen reloads the first page and clears the date range, but it keeps
		// dwmc and bhjzt from the last filter.
		rowStart = 1;
		rowEnd = 10;
		start = "";
		end = "";
		new MyTask2().execute(GetSql());
		super.onResume();
	}

	private void addListener() {
		bt_hidsx.setOnClickListener(new View.OnClickListener() {

            @Override
			public void onClick(View v) {
            	// Filters are cleared before the popup opens, so a confirm applies only what is
            	// picked in this popup.
            	dwmc = "";
				start = "";
				end = "";
				bhjzt= "";
				showWindow();
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						Hidden_Trouble_Info_Activity.class);

				// List view positions run one ahead of list indices in this mapping, so position 1
				// reads list[0].
				String infoId = list.get(position-1).get("id");
				intent.putExtra("infoId", infoId);
                // Passes on the status filter that is in effect at the moment the item is tapped.
                intent.putExtra("bhjzt", bhjzt);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		listview.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {

				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						// Pull-to-refresh does not query the service again; it waits two seconds
						// off the UI thread and then redraws the rows already held.
						SystemClock.sleep(2000);

						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						adapter.notifyDataSetChanged();
						listview.onRefreshFinish();
					}

				}.execute();
			}

			@Override
			public void onLoadMoring() {
				// Rows and gaps are gathered into local lists in the background and are added to
				// the shared list and workdayGaps only in onPostExecute, on the UI thread, which
				// keeps the two in step.
				final List<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();
				final List<String> gaps = new ArrayList<String>();
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						SystemClock.sleep(2000);
						// The window moves before GetSql is called, so this query asks for the
						// next ten rows, for example 11..20 after the first page.
						rowStart += 10;
						rowEnd += 10;
                        List<HashMap<String, String>> list03 = Hidden_Trouble_Step_WebService.yhjb(
                                url, GetSql());
                        int num = list03.size();
                        // workday makes a web-service call for each row whose deadline is more
                        // than a day away, so it has to stay inside doInBackground.
                        gaps.addAll(workday(list03));
                        for (int i = 0; i < num; i++) {
                            fetched.add(list03.get(i));
                        }
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						workdayGaps.addAll(gaps);
						list.addAll(fetched);
						adapter.notifyDataSetChanged();
						listview.onRefreshFinish();
					}

				}.execute();
			}

		});
	
	}

    /**
     * Builds a subquery that numbers the matching rows by 提交时间, newest first, adds one clause for
     * each filter that is set, and closes with alias b and the row window. Example: dwmc "A'B",
     * empty dates, bhjzt "待审" and window 1..10 give "... like '%A''B%'  and 是否提交='1' and 提交时间 is
     * not null and 审核时间 is null   )b    where  number between 1 and 10".
     */
    private String GetSql(){

        String sql01 = "(select ROW_NUMBER() over(order by 提交时间 desc) as number,* from 举报投诉 where 部门待审人员='"
                + userId + "'";

        // 用户输入中的单引号需转义，避免破坏 SQL 语句
        if (dwmc != null && !dwmc.equals("")) {
            sql01 += " and 举报单位 like '%" + dwmc.replace("'", "''") + "%'";
        }

        if (start != null && !start.equals("")) {
            // Day bounds are appended so that both start and end cover whole days.
            sql01 += " and 举报日期>='" + start.replace("'", "''") + " 00:00:00'";
        }

        if (end != null && !end.equals("")) {
            sql01 += " and 举报日期<='" + end.replace("'", "''") + " 23:59:59'";
        }

        // A status other than the three named here adds no clause at all; null, empty and "待审" add
        // the pending-review clause in the else branch.
        if (bhjzt != null && !bhjzt.equals("") && !bhjzt.equals("待审")) {
            if (bhjzt.equals("建议举报核查")) {
                sql01 += "  and 审核时间 is not null and 部门不予受理理由 is  null ";
            } else if (bhjzt.equals("建议不予受理")) {
                sql01 += "  and 审核时间 is not null and 部门不予受理理由 is not null ";
            } else if (bhjzt.equals("退回完善内容")) {
                sql01 += "  and 申报状态='退回完善内容' and 是否提交='0'";
            }
        } else {
            sql01 += "  and 是否提交='1' and 提交时间 is not null and 审核时间 is null ";
        }

        sql01 += "  )b" + "    where  number between " + rowStart + " and "
                + rowEnd;
        return sql01;
    }
    /*
         * 弹出popuwindow
    */
    private void showWindow() {
        // The popup is built fresh on each call, so its text fields open empty and no status tab
        // is highlighted.
        final PopupWindow p = new PopupWindow(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(
                R.layout.popuwindow_hidden_trouble, null);
        final EditText et_dwmc = (EditText) contentView
                .findViewById(R.id.et_dwmc);//单位名称
        final EditText startriqi = (EditText) contentView
                .findViewById(R.id.et_riqi);
        final EditText endriqi = (EditText) contentView
                .findViewById(R.id.et_riqi2);
        LinearLayout ll1 = (LinearLayout) contentView
                .findViewById(R.id.ll1);
        LinearLayout ll2 = (LinearLayout) contentView
                .findViewById(R.id.ll2);
        ll1.setVisibility(View.VISIBLE);
        ll2.setVisibility(View.VISIBLE);
        final TextView daishen = (TextView) contentView
                .findViewById(R.id.daishen1);
        final TextView jyjbhc = (TextView) contentView
                .findViewById(R.id.jyjbhc);
        final TextView thwsnr = (TextView) contentView
                .findViewById(R.id.thwsnr);
        final TextView jjbysl = (TextView) contentView
                .findViewById(R.id.jjbysl);
        ImageView iv_starttime = (ImageView) contentView
                .findViewById(R.id.iv_kaishi);
        ImageView iv_endttime = (ImageView) contentView
                .findViewById(R.id.iv_jieshu);
        TextView filterReset = (TextView) contentView
                .findViewById(R.id.filter_reset);
        TextView filterSure = (TextView) contentView
                .findViewById(R.id.filter_sure);
        View view = contentView.findViewById(R.id.popup_goods_noview);
        // Each of the four status tabs sets bhjzt, highlights itself and greys the other three;
        // the query picks up bhjzt only when confirm is pressed.
        daishen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bhjzt = "待审";
                daishen.setBackgroundResource(R.drawable.edittext_shape_select);
                daishen.setTextColor(Color.WHITE);
                jyjbhc.setBackgroundResource(R.drawable.edittext_shape);
                jyjbhc.setTextColor(Color.GRAY);
                jjbysl.setBackgroundResource(R.drawable.edittext_shape);
                jjbysl.setTextColor(Color.GRAY);
                thwsnr.setBackgroundResource(R.drawable.edittext_shape);
                thwsnr.setTextColor(Color.GRAY);
            }
        });
        jyjbhc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bhjzt = "建议举报核查";
                jyjbhc.setBackgroundResource(R.drawable.edittext_shape_select);
                jyjbhc.setTextColor(Color.WHITE);
                daishen.setBackgroundResource(R.drawable.edittext_shape);
                daishen.setTextColor(Color.GRAY);
                thwsnr.setBackgroundResource(R.drawable.edittext_shape);
                thwsnr.setTextColor(Color.GRAY);
                jjbysl.setBackgroundResource(R.drawable.edittext_shape);
                jjbysl.setTextColor(Color.GRAY);
            }
        });
        jjbysl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bhjzt = "建议不予受理";
                jjbysl.setBackgroundResource(R.drawable.edittext_shape_select);
                jjbysl.setTextColor(Color.WHITE);
                daishen.setBackgroundResource(R.drawable.edittext_shape);
                daishen.setTextColor(Color.GRAY);
                jyjbhc.setBackgroundResource(R.drawable.edittext_shape);
                jyjbhc.setTextColor(Color.GRAY);
                thwsnr.setBackgroundResource(R.drawable.edittext_shape);
                thwsnr.setTextColor(Color.GRAY);
            }
        });
        thwsnr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bhjzt = "退回完善内容";
                thwsnr.setBackgroundResource(R.drawable.edittext_shape_select);
                thwsnr.setTextColor(Color.WHITE);
                daishen.setBackgroundResource(R.drawable.edittext_shape);
                daishen.setTextColor(Color.GRAY);
                jyjbhc.setBackgroundResource(R.drawable.edittext_shape);
                jyjbhc.setTextColor(Color.GRAY);
                jjbysl.setBackgroundResource(R.drawable.edittext_shape);
                jjbysl.setTextColor(Color.GRAY);
            }
        });
        iv_starttime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker opens on today's date, and the chosen date is written into the start
                // field as yyyy-MM-dd; confirm later copies that text into start.
                final Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DATE);
                DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                cal.set(year, monthOfYear, dayOfMonth);
                                SimpleDateFormat format = new SimpleDateFormat(
                                        "yyyy-MM-dd");
                                startriqi.setText(format.format(cal
                                        .getTime()));
                            }
                        }, year, month, day);
                dpd.show();
            }
        });
        iv_endttime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same as the start picker, but it fills the end field.
                final Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DATE);
                DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                cal.set(year, monthOfYear, dayOfMonth);
                                SimpleDateFormat format = new SimpleDateFormat(
                                        "yyyy-MM-dd");
                                endriqi.setText(format.format(cal.getTime()));
                            }
                        }, year, month, day);
                dpd.show();
            }
        });
        // 筛选界面重置按钮的点击处理
        filterReset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the fields and the filter state, but leaves the popup open and does not
                // reload.
                et_dwmc.setText("");
                startriqi.setText("");
                endriqi.setText("");
                daishen.setBackgroundResource(R.drawable.edittext_shape);
                daishen.setTextColor(Color.GRAY);
                jyjbhc.setBackgroundResource(R.drawable.edittext_shape);
                jyjbhc.setTextColor(Color.GRAY);
                thwsnr.setBackgroundResource(R.drawable.edittext_shape);
                thwsnr.setTextColor(Color.GRAY);
                jjbysl.setBackgroundResource(R.drawable.edittext_shape);
                jjbysl.setTextColor(Color.GRAY);
                dwmc = "";
                start = "";
                end = "";
                bhjzt="";
            }
        });
        // 筛选界面确定按钮的点击处理
        filterSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_dwmc.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(startriqi.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(endriqi.getWindowToken(), 0);
                p.dismiss();
                // Paging starts again at 1..10 so the new filter is not applied to a window that
                // has already moved forward.
                rowStart = 1;
                rowEnd = 10;
                // bhjzt is not read here: it already holds the tab that was tapped, or empty if
                // none was tapped.
                dwmc = et_dwmc.getText().toString();
                start = startriqi.getText().toString();
                end = endriqi.getText().toString();
                new MyTask2().execute(GetSql());
            }
        });
        // Tapping the popup's empty area dismisses it and clears all filters without reloading.
        view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        p.dismiss();
                        dwmc = "";
                        start = "";
                        end = "";
                        bhjzt= "";
                    }
                });
        p.setContentView(contentView);
        // Fills the screen below the line view; being focusable lets the text fields take keyboard
        // input.
        p.setWidth(LayoutParams.MATCH_PARENT);
        p.setHeight(LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        p.setBackgroundDrawable(dw);
        p.setFocusable(true);
        p.setOutsideTouchable(false);
        p.showAsDropDown(line);
        p.update();
    }

    /**
     * Compares the date part of each row's "shqx" with today in whole days. More than one day
     * ahead: it asks GetHoliday for the holiday count between today and that date and stores days
     * minus holidays, so 5 days with a count of 2 gives "3". A date in the past gives "-1", and
     * today or tomorrow gives "0".
     */
    private List<String> workday(List<HashMap<String,String>> workList){
        List<String> workdayGaps = new ArrayList<String>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String str = sdf.format(curDate);
        for (int i = 0; i < workList.size(); i++) {
            // The first ten characters of shqx are taken as yyyy-MM-dd; a value shorter than ten
            // characters makes substring throw.
            String qx = workList.get(i).get("shqx").substring(0, 10);
            Date time = DateTool.StringToDate(str, "yyyy-MM-dd");
            Date qx1 = DateTool.StringToDate(qx, "yyyy-MM-dd");
            long x = (qx1.getTime() - time.getTime()) / (24 * 3600 * 1000);
            if (x > 1) {
                List<HashMap<String, String>> holidayList = WsGetThing.GetHoliday(str, qx, url);
                // Only the first returned row's "holiday" field is used, parsed as an integer
                // count.
                int honum = Integer.parseInt(holidayList.get(0).get("holiday"));
                long y = (qx1.getTime() - time.getTime()) / (24 * 3600 * 1000) ;
                workdayGaps.add(y - honum + "");
            } else if (x < 0) {
                workdayGaps.add("-1");
            } else workdayGaps.add("0");
        }
        return workdayGaps;
    }

	/**
	 * Runs a full-page query. doInBackground fetches the rows and computes their gaps on the
	 * worker thread, and onPostExecute replaces list and workdayGaps on the UI thread.
	 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		private List<String> gaps;

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
            workdayGaps.clear();
            // list now points to the result, which may be null; the adapter is given this same
            // reference in both branches.
            list = result;
        if (list != null && list.size() > 0) {
            // gaps is assigned only when the fetch returned rows, which is exactly the case this
            // branch covers.
            workdayGaps.addAll(gaps);
            adapter.changeData(list,bhjzt);
            adapter.notifyDataSetChanged();
        } else {
            adapter.changeData(list,bhjzt);
            adapter.notifyDataSetChanged();
            IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
        }
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			String sql01 = params[0];
            List<HashMap<String, String>> list01 = Hidden_Trouble_Step_WebService.yhjb(
                    url, sql01);
			if (list01 != null && list01.size() > 0) gaps = workday(list01);
			return list01;
		}
	}



}
