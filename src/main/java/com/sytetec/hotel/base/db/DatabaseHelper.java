/*
 * Keeps a prebuilt SQLite file from the app's assets in the app's databases directory and runs SQL
 * against it by path. Each query or execSql call opens that file, calls createDatabase and reopens
 * when opening yields null, and closes the database before returning. createDatabase asks
 * checkVersion, which reads a version string from the api_version table, and recopies the asset
 * file unless the stored copy is current. onCreate and onUpgrade are empty, so the database
 * registered in the constructor is separate from the file these methods open.
 */
package com.sytetec.hotel.base.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseHelper extends SQLiteOpenHelper {
	private final Context context;
	/**
	 * File name used for both the asset and the copy on disk; every path is built as
	 * getDbDirectory() + dbName.
	 */
	private static String dbName = "hotel.db";

	public DatabaseHelper(Context context) {
		// Registers the name "hoteldb" at version 1 with SQLiteOpenHelper; none of the methods
		// here call getReadableDatabase or getWritableDatabase.
		super(context, "hoteldb", null, 1);
		this.context = context;
	}

	/**
	 * 拷贝assets目录中的数据库文件
	 * 
	 * @throws IOException
	 */
	private void copyDatabaseFromAssets() throws IOException {
		InputStream myInput = context.getAssets().open(dbName);
		String outFileName = getDbDirectory() + dbName;
		int length;
		OutputStream myOutput = new FileOutputStream(outFileName);
		// Copies in 1 KB chunks; read returns -1 at end of stream, which ends the loop.
		byte[] buffer = new byte[1024];
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	public String getDbDirectory() {
		return getDbDirectory(context);
	}

	public String getDbDirectory(Context context) {
		String packageName = context.getPackageName();
		if (null == packageName || "".equals(packageName)) {
			packageName = "net.example.hotels";
		}
		// The trailing slash lets callers append dbName directly, so package a.b gives
		// /data/data/a.b/databases/hotel.db.
		String dbDirectory = "/data/data/" + packageName + "/databases/";
		return dbDirectory;
	}

	/**
	 * 执行查询，每行以列名到值的映射返回
	 */
	public List<Map<String, Object>> query(String sql, String[] args) {
		Cursor cursor = null;
		SQLiteDatabase database = null;
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		String databasePath = getDbDirectory() + dbName;
		try {
			database = SQLiteDatabase.openDatabase(databasePath, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			if (database == null) {
				try {
					createDatabase();
					database = SQLiteDatabase.openDatabase(databasePath, null,
							SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				} catch (Exception ex) {
					ex.printStackTrace();
					return result;
				}
			}
			if (database != null) {
				cursor = database.rawQuery(sql, args);
			}
			if (cursor != null) {
				while (cursor.moveToNext()) {
					Map<String, Object> rows = new HashMap<String, Object>();
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						// Every column is read with getString, so values are Strings or null
						// whatever the column type; a repeated column name keeps only its last
						// value in the row map.
						rows.put(cursor.getColumnName(i), cursor.getString(i));
					}
					result.add(rows);
				}
			}
		} catch (SQLiteException ex1) {
			// On an SQL error the rows collected so far are returned, often an empty list.
			ex1.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			// The database is opened per call and closed here, so no connection outlives the
			// method.
			if (database != null) {
				database.close();
			}
		}
		return result;
	}

	/*
	 * 检查hotel.db库是否存在
	 */
	public boolean createDatabase() {
		boolean flag = true;
		// Only result 1 skips the copy; 0 (older) and -1 (missing, unreadable or no version row)
		// both recopy.
		if (this.checkVersion() == 1) {
			Log.v("createDataBase", "\u6570\u636e\u5e93\u5df2\u5b58\u5728");
		} else// 不存在或版本较旧
		{
			try {
				// 如果该目录不存在
				File directoryFile = new File(getDbDirectory());
				if (!directoryFile.exists()) {
					directoryFile.mkdirs();
				}
				// 删除没用的hotel.db文件
				File dbFile = new File(getDbDirectory() + dbName);
				// An existing stale file is deleted and recreated empty before the copy overwrites
				// it.
				if (dbFile.exists()) {
					dbFile.delete();
					dbFile.createNewFile();
				}
				// 将assets下的hotel.db文件拷贝到应用的databases下
				copyDatabaseFromAssets();
			} catch (IOException e) {
				// An IO failure while preparing or copying returns false; a current version
				// returns true without touching files.
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * 检查数据库版本：1为当前版本，0为旧版本，-1为不存在或无法读取
	 */
	private int checkVersion() {
		String databasePath = getDbDirectory() + dbName;
		// Stays -1 when the file can't be opened or the query throws, since the SQLiteException is
		// swallowed.
		int result = -1;
		SQLiteDatabase db = null;
		try {
			db = SQLiteDatabase.openDatabase(databasePath, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			if (null != db) {
				Cursor cursor = db
						.rawQuery(
								"select versionnum from api_version  where name= ? ",
								new String[] { "database" });
				if (null != cursor && cursor.moveToNext()) {
					String currVersion = "4.0.0";
					String dbNameStr = cursor
							.getString(cursor.getColumnIndex("versionnum"));
					// Versions are compared as strings: a stored 4.0.0 or 4.1.2 gives 1, 3.9.9
					// gives 0.
					result = (currVersion.compareTo(dbNameStr) <= 0) ? 1 : 0;
				} else {
					result = -1;
				}
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		} catch (SQLiteException ex) {
		} finally {
			if (null != db) {
				db.close();
			}
		}
		return result;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * 执行SQL语句，出错时返回false
	 */
	public boolean execSql(String sql, String[] args) {
		Cursor cursor = null;
		SQLiteDatabase database = null;
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		String databasePath = getDbDirectory() + dbName;
		try {
			database = SQLiteDatabase.openDatabase(databasePath, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			if (database == null) {
				try {
					createDatabase();
					database = SQLiteDatabase.openDatabase(databasePath, null,
							SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				} catch (Exception ex) {
					ex.printStackTrace();
					return false;
				}
			}
			if (database != null) {
				// The method returns true whenever execSQL raises no SQLiteException; affected
				// rows are not reported.
				database.execSQL(sql, args);
			}
		} catch (SQLiteException ex1) {
			ex1.printStackTrace();
			return false;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return true;
	}
}
