/*
 * Opens the SQLite database "data" at schema version 8 and defines its seven tables. When a new
 * database is created, onCreate builds the tables and iniData fills the level tables with their
 * starting rows. onUpgrade drops every table and calls onCreate again. Any version change
 * therefore deletes everything stored, including user levels, undo data, records and replays, and
 * reseeds the defaults.
 */
package brirovel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper
{
	/**
	 * Database file name passed to SQLiteOpenHelper.
	 */
	private final static String DATABASE_NAME = "data";
	/**
	 * When this differs from the version stored on the device and is higher, SQLiteOpenHelper
	 * calls onUpgrade, which here wipes every table.
	 */
	private final static int DATABASE_VERSION = 8;
	
	/**
	 * Seeds the default rows. No table has a primary key or unique constraint, so running this
	 * twice on the same tables would duplicate every row. It only runs from onCreate, which runs
	 * on a fresh database or right after onUpgrade drops the tables.
	 */
	private void iniData(SQLiteDatabase db)
	{
		// One levelData row per level 1 to 30, with inSensor equal to the level id. For example,
		// i=3 builds INSERT INTO levelData(levelId, podFile,inSensor)VALUES(3,'lv3.pod',3).
		for(int i=1;i<=30;i++)
		{
			String sql = "INSERT INTO levelData("+"levelId, podFile,inSensor"+")"+"VALUES(";
            sql += String.valueOf(i)+",'lv"+i+".pod',"+i;
            sql += ")";            
            db.execSQL(sql);
		}
		
		// Play and pass counts start at zero for levels 1 to 30. For example, i=5 builds INSERT
		// INTO playTimes(level, playTimes,passTimes)VALUES(5,0,0).
		for(int i=1;i<=30;i++)
		{
			String sql = "INSERT INTO playTimes("+"level, playTimes,passTimes"+")"+"VALUES(";
            sql += String.valueOf(i)+",0,0";
            sql += ")";
            db.execSQL(sql);
		}
		
		// Level 101 starts with playTimes 1. passTimes is omitted and the column has no default,
		// so it is stored as NULL rather than 0.
		db.execSQL("INSERT INTO playTimes("+"level, playTimes"+")"+"VALUES(101,1)");
		
		// Levels 1 to 30 each get their own parTime, and all of them start at coordinates 0,0.
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(1,1000,0,0)");			
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(2,1200,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(3,2000,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(4,5000,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(5,5000,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(6,5000,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(7,3000,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(8,6000,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(9,4000,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(10,2000,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(11,2000,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(12,4000,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(13,1200,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(14,2000,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(15,2000,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(16,2000,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(17,6500,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(18,10000,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(19,6000,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(20,6000,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(21,15000,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(22,4500,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(23,12000,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(24,13000,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(25,5000,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(26,10000,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(27,10000,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(28,8000,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(29,12000,0,0)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(30,16000,0,0)");
		
		// Ids 101 to 130 carry nonzero startX and startY values alongside their parTime.
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(101,2000,98,261)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(102,3000,26,202)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(103,4000,36,252)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(104,4000,22,176)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(105,4000,40,231)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(106,5000,153,269)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(107,6000,74,264)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(108,5000,91,275)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(109,4000,154,277)");
		
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(110,5000,160,116)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(111,3000,45,248)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(112,5000,53,130)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(113,6000,21,276)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(114,5000,25,133)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(115,4000,37,278)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(116,5000,101,243)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(117,6000,72,151)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(118,5000,116,290)");
		
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(119,6000,48,283)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(120,5000,82,263)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(121,3000,93,242)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(122,5000,97,203)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(123,6000,98,265)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(124,5000,48,274)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(125,6000,86,278)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(126,4000,10,278)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(127,6000,96,285)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(128,4000,96,253)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(129,3000,47,251)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(130,4000,102,164)");
		
		// Ids 1001 to 1008 are the last seeded group and use the same column layout.
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(1001,3000,96,270)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(1002,1000,10,222)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(1003,2000,180,280)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(1004,3000,96,260)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(1005,1500,186,132)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(1006,5000,152,130)");
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(1007,5000,96,280)");		
		db.execSQL("INSERT INTO levelInfo("+"id, parTime,startX,startY"+")"+"VALUES(1008,12000,96,260)");
	}
	
	public DbHelper(Context context)
	{
		// A null cursor factory selects SQLite's default. The file is opened, and onCreate or
		// onUpgrade runs, only on the first getWritableDatabase or getReadableDatabase call.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// IF NOT EXISTS keeps these statements from failing if a table is already present. Columns
		// use NUMERIC, BLOB or TEXT affinity.
		db.execSQL("CREATE TABLE IF NOT EXISTS userLevels(lastEditTime NUMERIC, data BLOB, icon BLOB)");
		db.execSQL("CREATE TABLE IF NOT EXISTS undoRedo(lvRowId NUMERIC, data BLOB)");
		db.execSQL("CREATE TABLE IF NOT EXISTS record(level NUMERIC, time NUMERIC,replayId NUMERIC)");
		db.execSQL("CREATE TABLE IF NOT EXISTS replay(id NUMERIC, sceneTime NUMERIC,leftData BLOB,rightData BLOB)");
		db.execSQL("CREATE TABLE IF NOT EXISTS playTimes(level NUMERIC, playTimes NUMERIC,passTimes lNUMERIC)");
		db.execSQL("CREATE TABLE IF NOT EXISTS levelInfo(id NUMERIC, parTime NUMERIC,startX NUMERIC,startY NUMERIC)");
		db.execSQL("CREATE TABLE IF NOT EXISTS levelData(levelId NUMERIC, podFile TEXT,inSensor NUMERIC)");
		
		// Seeding happens in the same onCreate call, which SQLiteOpenHelper runs inside a
		// transaction, so a failing insert rolls back the whole creation.
		iniData(db);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// oldVersion and newVersion are ignored, so every upgrade is a full reset whatever
		// versions are involved. IF EXISTS lets the drops succeed even when a table is missing.
		db.execSQL("DROP TABLE IF EXISTS userLevels");
		db.execSQL("DROP TABLE IF EXISTS undoRedo");
		db.execSQL("DROP TABLE IF EXISTS record");
		db.execSQL("DROP TABLE IF EXISTS replay");
		db.execSQL("DROP TABLE IF EXISTS playTimes");
		db.execSQL("DROP TABLE IF EXISTS levelInfo");
		db.execSQL("DROP TABLE IF EXISTS levelData");
		// Rebuilds the empty schema and reseeds the default rows through the same path as a fresh
		// install.
		onCreate(db);
	}
}
