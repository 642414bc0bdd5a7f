/*
 * Makes a database file available at a fixed path under the app's data directory, copying it from
 * a raw resource when the file is missing. Callers call openDateBase() before using the manager
 * and closeDatabase() when finished.
 */
package com.veltavio.lygsafe.universal.safe.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.veltavio.lygsafe.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBManager {

	/**
	 * Size of the copy buffer in bytes. The loop writes only the bytes each read returns, so the
	 * value affects the number of reads, not the output.
	 */
	private final int BUFFER_SIZE = 400000;
	public static final String DB_NAME = "chemical.db";
	private static final String PACKAGE_NAME = "com.veltavio.lygsafe";
	/**
	 * With a data directory of /data this becomes /data/data/com.veltavio.lygsafe, so the database
	 * file is /data/data/com.veltavio.lygsafe/chemical.db.
	 */
	public static final String DB_PATH = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + "/"
			+ PACKAGE_NAME;

	private SQLiteDatabase database;
	private Context mContext;

	public DBManager(Context mContext) {
		this.mContext = mContext;
	}

	public void openDateBase() {
		// Stores the helper's result in the field, so any failure or skipped open leaves whatever
		// the helper returns.
		this.database = this.openDateBase(DB_PATH + "/" + DB_NAME);
	}

	// Copies the bundled database from raw resources on first use
	private SQLiteDatabase openDateBase(String dbfile) {
		File f = new File(dbfile);
		// When the file already exists, no copy happens and nothing is opened here.
		if (!f.exists()) {
			InputStream is = mContext.getResources().openRawResource(
					R.raw.chemical);
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(dbfile);
				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();

				// Reached only after a complete copy; the freshly written file is opened and
				// returned.
				return SQLiteDatabase.openOrCreateDatabase(dbfile, null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Returned when the file existed or an exception was caught. It is the current field,
		// which is null on a new manager.
		return database;
	}

	public void closeDatabase() {
		// The guard makes closing a no-op when nothing was opened or the database is already
		// closed, so repeated calls are harmless.
		if (database != null && database.isOpen()) {
			database.close();
		}
	}

}
