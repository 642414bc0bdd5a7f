/*
 * Keeps the app's local SQLite database with four tables and offers small helpers to run
 * statements on it. The framework calls onCreate on first open and onUpgrade when the stored
 * version is below 4. insert and query open a database for each call and close it. del and dForm
 * share one database kept in a field, which onCreate or their own first call sets, and close
 * releases only that shared one. The table name given to the constructor is used only by del.
 */
package com.veltavio.lygsafe.universal.xunjian.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "mynfc.db";
	/**
	 * Columns jd and wd are also added by onUpgrade for databases created before version 4, so a
	 * new column here needs a matching ALTER statement in onUpgrade.
	 */
	private static final String CREATE_TBL = " create table  if not exists jcInfo (_id integer primary key autoincrement,"
			+"jcid text,userId text,userName text,comUserID text,itemID text,startCheckTime text,"
			+"area text,positionName text,checkPositionTime text,positionChild text,childStatus text,childImgUrl text,"
			+"imgName text,checkTime text,handleStatus text,checkType text,isSend text,jd text,wd text)";
	/**
	 * COLLATE NOCASE makes comparisons on userUid ignore ASCII letter case, so lookups match
	 * whatever the case of the stored value.
	 */
	private static final String CREATE_TBL01 = " create table if not exists user_info (_id integer primary key autoincrement,"
			+"userUid text COLLATE NOCASE,comUserID text,userName text)";
	
	private static final String CREATE_TBL02 = " create table if not exists initposition (_id integer primary key autoincrement,"
			+"area text,isTemp text,positionName text,itemID text,positionChild text,childStatus text,contentType text,"
			+"Longitude text,Latitude text,positionId text COLLATE NOCASE)";
	private static final String CREATE_TBL03 = " create table if not exists re_check (_id integer primary key autoincrement,"
			+"area text,troubleId text,positionName text, positionChild text,childStatus text,checkTime text,reCheckNum text)";
	
	private SQLiteDatabase db;
	private String tableName;
	
	public DBHelper(Context context,String tableName) {
		// Version 4 drives onUpgrade, so raising it needs a new branch there.
		super(context, DB_NAME, null, 4);
		this.tableName = tableName;
	}
	
	public void onCreate(SQLiteDatabase db) {
		// Keeps the framework's database for del and dForm, so they skip opening a new one.
		this.db = db;
		db.execSQL(CREATE_TBL);
		db.execSQL(CREATE_TBL01);
		db.execSQL(CREATE_TBL02);
		db.execSQL(CREATE_TBL03);
		
	}
	
	/**
	 * Runs any statement with the bind args in str, whose count must match its placeholders; the
	 * database is closed after each call.
	 */
	public void insert(String sql,String[] str) {
		SQLiteDatabase db = getWritableDatabase();  
		db.execSQL(sql,str);
		db.close();
	}
	
	public String query(String sql, String[] str) {
		String result = "";  
		SQLiteDatabase db = getReadableDatabase(); 
		Cursor c = db.rawQuery(sql, str);  
		int t=c.getCount();
		System.out.println("cc:"+t);;
		while (c.moveToNext()) {  
			
		}  
		db.close();  
		return result;
	}
	
	/**
	 * Deletes the row whose _id equals id from the constructor's table; if no row matches, nothing
	 * is deleted. It opens a writable database on first use and keeps it in the field.
	 */
	public void del(int id) {
		if(db==null){
			db = getWritableDatabase();
			db.delete(tableName, "_id=?", new String[]{String.valueOf(id)});
		}else {
			db.delete(tableName, "_id=?", new String[]{String.valueOf(id)});
		}

	}
	
	public void close() {
		if (db != null)
			db.close();
	}
	
	/**
	 * Empties jcInfo, whatever table name the helper was built with.
	 */
	public void dForm(){
		if(db==null){
			db = getWritableDatabase();
		}
		db.execSQL("Delete From jcInfo");
		
	}
	
	@Override  
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {  
        // Only one branch runs per upgrade, so each branch lists every column added after that
        // version; going from 2 to 4 adds Longitude, Latitude, jd and wd. A downgrade changes
        // nothing here.
        if(oldVersion==newVersion){
        	return;
        }else if (oldVersion>newVersion) {
			
        }else {
        	if (oldVersion == 1) {  
    			db.execSQL("ALTER TABLE jcInfo ADD isSend TEXT");
    			db.execSQL("ALTER TABLE initposition ADD isTemp TEXT");
    			db.execSQL("ALTER TABLE initposition ADD Longitude TEXT");
				db.execSQL("ALTER TABLE initposition ADD Latitude TEXT");
				db.execSQL("ALTER TABLE jcInfo ADD jd TEXT");
				db.execSQL("ALTER TABLE jcInfo ADD wd TEXT");
    		}else if (oldVersion == 2) {
    			db.execSQL("ALTER TABLE initposition ADD Longitude TEXT");
    			db.execSQL("ALTER TABLE initposition ADD Latitude TEXT");
				db.execSQL("ALTER TABLE jcInfo ADD jd TEXT");
				db.execSQL("ALTER TABLE jcInfo ADD wd TEXT");
    		}else if(oldVersion == 3 ){
    			db.execSQL("ALTER TABLE jcInfo ADD jd TEXT");
				db.execSQL("ALTER TABLE jcInfo ADD wd TEXT");
    		}
        }
    }  

}
