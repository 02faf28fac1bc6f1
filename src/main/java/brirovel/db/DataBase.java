/*
 * Wraps DbHelper to run SQL statements and queries on the app's SQLite database. executeSql and
 * Select each store a writable or readable database in mSQLiteDatabase, and Close and the
 * transaction methods act on that stored handle. One of those two must therefore run first. Errors
 * from SQL are printed rather than thrown.
 */
package brirovel.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DataBase
{
	
	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private DbHelper dh = null;
	
	public DataBase(Context context)
	{
		mContext = context;
		dh = new DbHelper(mContext);
	}
	
	public void Close()
	{
		mSQLiteDatabase.close();
	}
	
	public void beginTransaction()
	{
		mSQLiteDatabase.beginTransaction();
	}
	
	public void endTransaction()
	{
		mSQLiteDatabase.endTransaction();
	}
	
	/**
	 * Fetches the writable database on each call, and any failing statement is only printed, so
	 * callers get no signal that it failed.
	 */
	public void executeSql(String sql)
	{
		mSQLiteDatabase = dh.getWritableDatabase();
		try
		{
			mSQLiteDatabase.execSQL(sql);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when rawQuery throws, so callers must check the result before reading it.
	 */
	public Cursor Select(String sql)
	{
		Cursor cursor = null;
		mSQLiteDatabase = dh.getReadableDatabase();
		try
		{
			cursor = mSQLiteDatabase.rawQuery(sql, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return cursor;
	}
	
	/**
	 * These return the helper's database without storing it in mSQLiteDatabase, so Close and the
	 * transaction methods don't act on a handle obtained this way.
	 */
	public SQLiteDatabase GetWriteableDatabase()
	{
		return dh.getWritableDatabase();
	}
	
	public SQLiteDatabase GetReadableDatabase()
	{
		return dh.getReadableDatabase();
	}
}
