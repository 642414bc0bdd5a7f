/*
 * Shows search results for one law as an expandable list: each group is a distinct matching
 * chapter and its children are the matching articles in it. setupView reads lawName, zhang and
 * item from the launching Intent, then queries falv.db under Law_Activity.SD_PATH once for the
 * chapters and once more per chapter for its articles. It fills chapterList and itemList and
 * closes the database. MyAdapter reads only those two lists, by position, and colours each
 * occurrence of the typed chapter or article text red.
 */
package com.veltavio.lygsafe.universal.law;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veltavio.lygsafe.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * @类描述：法律法规ListView显示
 */
public class ScFlfgListActivity extends Activity {
	private ImageButton btn_back;
	private ExpandableListView expandlistview;
	private TextView textview_title;

	/**
	 * One cursor field is reused by both query loops, so the finally block can close whichever
	 * cursor is still open.
	 */
	private Cursor cs = null;
	private SQLiteDatabase db;
	
	private String lawName;
	private String zhang;
	private String item;
	private String sql;
	
	/**
	 * Each map holds the single key "chapter".
	 */
	private List<HashMap<String,String>> chapterList;
	/**
	 * Kept parallel to chapterList: entry i holds the article maps (key "item") for chapter i.
	 */
	private List<List<HashMap<String, String>>> itemList;
	private HashMap<String,String> map;
	private MyAdapter adapter;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sc_lawlist);
		setupView();
		addListener();
	}

	private void setupView() {
		textview_title=(TextView)findViewById(R.id.common_title);
		btn_back=(ImageButton)findViewById(R.id.left_btn);
		expandlistview=(ExpandableListView)findViewById(R.id.expandlistview);
		textview_title.setText("法律法规");
		
		Intent intent=getIntent();
		lawName=intent.getStringExtra("lawName");
		item=intent.getStringExtra("item");
		zhang=intent.getStringExtra("zhang");
		List<String> chapterArgs=new ArrayList<String>();
		StringBuilder ssql=new StringBuilder();
		// Placeholders are bound from chapterArgs, which receives one value per ? in the same
		// order the clauses are appended.
		ssql.append("SELECT distinct chapter FROM fagui where lawName like ? ");
		chapterArgs.add("%"+lawName+"%");
		// A null or empty filter adds no clause, e.g. zhang "二" adds chapter like '%二%' while an
		// empty zhang leaves chapters unfiltered.
		if (zhang!=null && zhang.length()>0){
			ssql.append(" and chapter like ? ");
			chapterArgs.add("%"+zhang+"%");
		}
		if (item!=null && item.length()>0){
			ssql.append("and item like ?");
			chapterArgs.add("%"+item+"%");
		}
		ssql.append(" order by _id asc");
		sql=ssql.toString();
		chapterList=new ArrayList<HashMap<String,String>>();
		itemList=new ArrayList<List<HashMap<String,String>>>();
		try {
			// Opens the file Law_Activity copied; openOrCreateDatabase creates an empty database
			// if the file is absent.
			db=SQLiteDatabase.openOrCreateDatabase(Law_Activity.SD_PATH + "/falv.db", null);
			cs=db.rawQuery(sql, chapterArgs.toArray(new String[chapterArgs.size()]));
			while(cs.moveToNext()){
				map=new HashMap<String, String>();
				String lawChapter=cs.getString(cs.getColumnIndex("chapter"));
				map.put("chapter", lawChapter);
				chapterList.add(map);
			}cs.close();
			System.out.println("XXXXXX"+chapterList.toString());
			// The item argument is always bound; an empty item becomes "%%", which matches every
			// non-null item, so the whole chapter is listed. The chapter name is also matched as a
			// substring, so it can pull articles from any chapter whose name contains it.
			for (int i=0;i<chapterList.size();i++){
				String chapter01=chapterList.get(i).get("chapter");
				String sql01="SELECT item from fagui where lawName like ? and chapter like ? and item like ?";
				
				List<HashMap<String, String>> list01=new ArrayList<HashMap<String,String>>();
				cs=db.rawQuery(sql01, new String[]{"%"+lawName+"%", "%"+chapter01+"%", "%"+item+"%"});
				while (cs.moveToNext()) {
					HashMap<String, String> map01 = new HashMap<String, String>();
					String lawItem = cs.getString(cs.getColumnIndex("item"));

					map01.put("item", lawItem);
					list01.add(map01);
				}itemList.add(list01);
				cs.close();
			}
			// The adapter is set only after both lists are filled; if a query throws first, no
			// adapter is attached.
			adapter=new MyAdapter(this);
			expandlistview.setAdapter(adapter);
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Closing here does not affect the list, because the adapter reads only the in-memory
			// lists and never the cursor or database.
			if (cs != null) {
				cs.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}

	private void addListener() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	 /**
	  * Exposes chapterList as groups and the matching itemList entry as each group's children.
	  */
	 class  MyAdapter extends  BaseExpandableListAdapter{
		 Context context;
		 LayoutInflater mlayoutInflater;
		 
		 MyAdapter(Context context){
			 this.context=context;
			 mlayoutInflater=LayoutInflater.from(context);
		 }
        @Override
        public Object getChild(int groupPosition, int childPosition) {
        	return itemList.get(groupPosition).get(childPosition);
        }
        @Override
        public long getChildId(int groupPosition, int childPosition) {
        	// Ids are plain positions, which is why hasStableIds reports false.
        	return childPosition;
        } 
        @Override
        public  View getChildView( int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {
        	// A new row is inflated on every call and convertView is not reused.
        	convertView=mlayoutInflater.inflate(R.layout.law_item_listview, null);
			TextView txt_item=(TextView)convertView.findViewById(R.id.txt_item);
			SpannableString tcontent=new SpannableString(itemList.get(groupPosition).get(childPosition).get("item"));
			// Pattern.quote makes the typed text match literally, so an article filter "1.2"
			// highlights "1.2" but not "102"; every match found is coloured.
			Pattern p = Pattern.compile(Pattern.quote(item));
		    Matcher m = p.matcher(tcontent);
		    while (m.find()) {
		      int start = m.start();
		      int end = m.end();
		      tcontent.setSpan(new ForegroundColorSpan(Color.RED), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    }
		    txt_item.setText(tcontent);
			return  convertView;
        }
        @Override
        public int getChildrenCount(int groupPosition) {
        	// Reads the same parallel list as getChildView, so counts and rows agree.
        	return itemList.get(groupPosition).size();
        }
        @Override
        public Object getGroup(int groupPosition) {
        	return chapterList.get(groupPosition);
        }
        @Override
        public int getGroupCount() {
        	return chapterList.size();
        }
        @Override
        public long getGroupId(int groupPosition) {
        	return groupPosition;
        }
 
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        	convertView=mlayoutInflater.inflate(R.layout.law_chapter_expanditem, null);
        	TextView txt_chapter=(TextView)convertView.findViewById(R.id.txt_chapter);
        	SpannableString tcontent=new SpannableString(chapterList.get(groupPosition).get("chapter"));
        	// Highlights the typed chapter filter in the group title the same literal way.
        	Pattern p = Pattern.compile(Pattern.quote(zhang));
		    Matcher m = p.matcher(tcontent);
		    while (m.find()) {
		      int start = m.start();
		      int end = m.end();
		      tcontent.setSpan(new ForegroundColorSpan(Color.RED), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    }
        	txt_chapter.setText(tcontent);
        	return convertView;
        }
 
        @Override
        public boolean hasStableIds() {
        	return false;
        }
 
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
        	return true;
        }
        
	 }

}
