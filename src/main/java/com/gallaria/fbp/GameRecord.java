/*
 * Keeps the player's per-level result times, level par times and play counts in memory and writes
 * changes through to SQLite. Callers get the single instance from Singleton(), set the context,
 * then call load(). load opens the DataBase, fills the three maps from the record, replay,
 * levelInfo and playTimes tables and computes the total score. AddRecord and AddPlayTimes update
 * the maps and run SQL on that same db object, so they need load() to have run first. The unlock
 * and status queries read only the maps; level keys are offset by 100 for casual levels and 1000
 * for isEnableHallowenMode levels, and keys 201–299 reuse the par time of the key minus 200.
 */
package com.gallaria.fbp;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gallaria.fbp.ingame.InGameCommon;
import com.gallaria.fbp.ingame.Replay;
import com.gallaria.fbp.record.Elem;

import brirovel.db.DataBase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeSet;

public class GameRecord {
	private static final int CLASSIC_LV_NUM = 30;
	
	/**
	 * Id given to the next saved replay: one past the largest id in the replay table after load,
	 * or 0 when that query yields no cursor.
	 */
	private int _currReplayId;
	private float _lastTime;
	private int _lastLV;
	private int _totalScore;
	private HashMap<Integer,Times> _playTimes;
	/**
	 * Per level, its stored results; the code treats first() as the best time and last() as the
	 * entry evicted when the level is full.
	 */
	private HashMap<Integer,TreeSet<Elem>> _records;
	private HashMap<Integer,LvInfo> _lvInfos;
	private DataBase db = null;
	private Context m_context = null;
	private Cursor cursor = null;
	//add for singleton pattern
	private static GameRecord m_instance = null; 
	//add for enforce create instance by Singleton method
	private static boolean m_safeFlag = false;
	
	public Context getContext() {
		return m_context;
	}
	/**
	 * Throws unless called from Singleton(), which raises m_safeFlag only around its own
	 * constructor call.
	 */
	public GameRecord(){
		if( m_safeFlag == false) 
		     throw new Error("[Error]: SpriteFactory is a singleton , can not be created directly !");
		 _lastTime = 0;
		 _lastLV = 0;
		 _playTimes = new HashMap<Integer,Times>();
		 _lvInfos = new HashMap<Integer,LvInfo>();
		 _records = new HashMap<Integer,TreeSet<Elem>>();
	}
	
	public static GameRecord Singleton(){
		if(m_instance == null){
			m_safeFlag = true;  //avoid use create method to instance!
			m_instance = new GameRecord();
			m_safeFlag = false;
		}		
		return m_instance;
	}
	
	public void SetContext(Context context){
		m_context = context;
	}
	
	public ContentResolver GetContentResolver(){
		return m_context.getContentResolver();
		
	}
		
    public void load(){
    	db = new DataBase(m_context);
    	_records.clear();
    	String sql = "select level, time, replayId from record";
    	cursor = db.Select(sql);
    	// When a query yields no cursor, a placeholder entry for level 0 is added instead, here
    	// and for each of the tables below.
    	if(cursor != null){
    		while(cursor.moveToNext()){
    			int lv = cursor.getInt(0);
    			float time = cursor.getFloat(1);
    			int replayId = cursor.getInt(2);
    			addRecord(lv, time, replayId);
    		}
    		cursor.close();
    	}
    	else{
    		addRecord(0, 0, 0);
    	}
    	
    	sql = "select max(id) from replay";
    	cursor = db.Select(sql);
    	if(cursor != null){
    		while(cursor.moveToNext()){
    			_currReplayId = cursor.getInt(0) + 1;
    		}
    		cursor.close();
    	}
    	else{
    		_currReplayId = 0;
    	}
    	
    	_lvInfos.clear();
    	sql = "select id, parTime, startX, startY from levelInfo";
    	cursor = db.Select(sql);
    	if(cursor != null){
    		while(cursor.moveToNext()){
    			int id = cursor.getInt(0);
    			float parTime = cursor.getFloat(1);
    			float startX = cursor.getFloat(2);
    			float startY = cursor.getFloat(3);
    			addInfos(id, parTime, startX, startY);
    		}
    		cursor.close();
    	}
    	else{
    		addInfos(0,0, 0, 0);
    	}
    	
    	_playTimes.clear();
    	sql = "select level, playTimes, passTimes from playTimes";
    	cursor = db.Select(sql);
    	if(cursor != null){
    		while(cursor.moveToNext()){
    			int level = cursor.getInt(0);
    			int playTimes = cursor.getInt(1);
    			int passTimes = cursor.getInt(2);
    			addPlayTimes(level, playTimes, passTimes);
    		}
    		cursor.close();
    	}
    	else{
    		addPlayTimes(0, 0, 0);
    	}

    	db.Close();
    	
    	//calculate total score
		updateTotalScore();
    }
    
    public float GetLastTime(){
    	return _lastTime; 
    }
    
    public int GetLastLevel(){
    	return _lastLV;
    }
    
    /**
     * Only keys below 300 count, and levels without par time or results are skipped. Each level
     * scores 1000 if its best time is within par, else 500, plus any margin under 1.5 times par.
     * Par 20 with best 18 gives 12 + 1000 = 1012, best 25 gives 5 + 500 = 505, and best 35 gives 0
     * + 500 = 500. The float sum is truncated to int.
     */
    private void updateTotalScore(){
		float score = 0;
		Iterator<Map.Entry<Integer, TreeSet<Elem>>> iter = _records.entrySet().iterator();
		while(iter.hasNext()){
			Map.Entry<Integer, TreeSet<Elem>> entry = iter.next();
			int key = entry.getKey();
			if(key < 300){
				if(_lvInfos.get(key) == null||entry.getValue().isEmpty()){
    				continue;
    			}
				float best = entry.getValue().first().time;
				float f = _lvInfos.get(key).parTime * 1.5f - best;
				//record faster than 1.5 times as par time
				if(f > 0){
					score += f;
				}
				if(best <= _lvInfos.get(key).parTime){
					score += 1000f;
				}
				else{
					score += 500f;
				}
    		}
		}
		_totalScore = (int)score;
	}
	
	private Times addPlayTimes(int level, int playTimes, int passTimes){
		Times time = new Times();
		time.passTimes = passTimes;
		time.playTimes = playTimes;
		// Replaces the level's Times with a new object and returns the previous one, or null, as
		// HashMap.put does.
		return _playTimes.put(level, time);
	}
	
	/**
	 * Used by load to rebuild the maps from stored rows; unlike AddRecord it writes nothing to the
	 * database and applies no per-level limit.
	 */
	public void addRecord(int lv, float time, int replayId){
		Elem e = new Elem();
		e.time = time;
		e.replayId = replayId;
		if(_records.get(lv) == null){
			TreeSet<Elem> te = new TreeSet<Elem>();
			_records.put(lv, te);
		}
		// Two results with equal time and replay id are merged by the TreeSet.
		_records.get(lv).add(e);		
	}

	/**
	 * Stores a finished run of level lv, remembers it as the last level and time, and returns its
	 * rank, or 0 when the time did not make the level's list.
	 */
	public int AddRecord(int lv, float time, Replay replay){
		
		_lastLV = lv;
		_lastTime = time;
		boolean goodEnough = false;
		int rank = 0;
		if(_records.get(lv) == null)
		{
			TreeSet<Elem> te = new TreeSet<Elem>();
			_records.put(lv, te);
		}
		Iterator<Elem> it = _records.get(lv).iterator();
		// When the level already holds RECORD_NUM_PER_LEVEL results, the new time qualifies only
		// if it is strictly faster than some stored one; the last entry's replay and record rows
		// are then deleted and it is dropped before the insert.
		if(_records.get(lv).size() >= InGameCommon.RECORD_NUM_PER_LEVEL)
		{
			while(it.hasNext()){
				if(time < it.next().time){
					goodEnough = true;
					break;
				}
			}
			if(goodEnough){
				int lastKey = _records.get(lv).last().replayId;
				db.executeSql("delete from replay where id = " + lastKey);
				db.executeSql("delete from record where replayId = " + lastKey);
				_records.get(lv).pollLast();
			}
		}
		else goodEnough = true;
		
		if(goodEnough)
    	{
    		Elem rd = new Elem();
        	rd.time = time;
        	rd.replayId = _currReplayId;
        	// The replay is saved under the current id before the id is advanced, and the record
        	// row below links to that same id.
        	replay.Save(_currReplayId);
        	_currReplayId++;
        	//update sql
        	_records.get(lv).add(rd);
        	db.executeSql("insert into record (level, time, replayId) values ("+lv+", "+time+", "+rd.replayId + ")");
        	// Rank counts from the end of the set, using the first element with an equal time:
        	// with three results and the new time at index 0, rank is 3 - 0 = 3; at index 2 it is
        	// 1.
        	int i = 0;
        	it = _records.get(lv).iterator();
        	while(it.hasNext()){
        		if(time == it.next().time){
        			rank = _records.get(lv).size() - i;
        			break;
        		}
        		++i;
        	}
    	}
		updateTotalScore();
    	//count play times
    	if(_playTimes.get(lv) == null)
    		addPlayTimes(lv, 0, 0);
    	
    	// Each call counts as both a play and a pass; the insert-if-missing statement guarantees
    	// the update that follows has a row to change.
    	addPlayTimes(lv, ++_playTimes.get(lv).playTimes, ++_playTimes.get(lv).passTimes);
    	db.executeSql("insert into playTimes (level) select "+lv+" where NOT EXISTS (SELECT 1 FROM playTimes WHERE level="+lv+")");
    	db.executeSql("update playTimes set playTimes="+_playTimes.get(lv).playTimes+", passTimes=" + _playTimes.get(lv).passTimes + " where level="+lv+";");
    	return rank;
	}
	
	public void addInfos(int id, float parTime, float startX, float startY){
		LvInfo info = new LvInfo();
		info.parTime = parTime;
		info.startX = startX;
		info.startY = startY;
		_lvInfos.put(id, info); 
	}
	
	/**
	 * Level 0 is always great; keys 201–299 compare against the par time of lv - 200, and other
	 * levels against their own par time; false without results or par time.
	 */
	public boolean isGreat(int lv){
		if(lv == 0)
			return true;
		if(_records.get(lv) == null)
			return false;
		float bestTime = _records.get(lv).first().time;
		if(lv > 200 && lv < 300)
		{
			if(_lvInfos.get(lv - 200) == null)
				return false;
			return bestTime <= _lvInfos.get(lv - 200).parTime;
		}
		else{
			//first, check lv exists
			if(_lvInfos.get(lv) == null)
				return false;
			return bestTime <= _lvInfos.get(lv).parTime;
		}
	}
	
	public int getPlayTimes(int lv){
		return _playTimes.get(lv) == null ? 0 : _playTimes.get(lv).playTimes;
	}
	
	public int getPassTimes(int lv){
		return _playTimes.get(lv) == null ? 0 : _playTimes.get(lv).passTimes;
	}
	
	public boolean isEnableCasualMode(int lv){
		// Casual level lv unlocks when casual level lv - 1, stored under key lv - 1 + 100, has any
		// result: level 5 needs key 104.
		return lv == 1 || isPassed(lv - 1 + 100);
	}
	
	public boolean isEnableHallowenMode(int lv){
		// Same rule with offset 1000: level 5 needs key 1004.
		return lv == 1 || isPassed(lv - 1 + 1000);
	}
	
	public boolean isEnableClassicMode(int lv){
		boolean flag = true;
		if(lv != 1){
			// Level 1 is always open; levels with lv % 3 == 1 need level lv - 3, others need lv -
			// 1: level 4 needs 1, level 5 needs 4, level 6 needs 5.
			switch(lv % 3)
			{
			case 1:
				flag = isPassed(lv - 3);
				break;
			case 2:
				flag = isPassed(lv - 1);
				break;
			default:
				flag = isPassed(lv - 1);
				break;
			}
		}
		return flag;
	}
	
	public boolean isPassed(int lv){
		if(lv == 0)
			return true;
		// Any stored result marks a level passed, since AddRecord creates the level's entry before
		// it checks the time.
		return _records.containsKey(lv);
	}
	
	class LvInfo{
		public float parTime;
		public float startX;
		public float startY;
	}
	
	public int GetTotalScore(){
		return _totalScore;
	}
	
	class Times{
		public int playTimes;
		public int passTimes;
	}
	
	/**
	 * Counts a play without a pass; only the playTimes column is written.
	 */
	public void AddPlayTimes(int lv){
		if(_playTimes.get(lv) == null)
			addPlayTimes(lv, 0, 0);
		addPlayTimes(lv, ++_playTimes.get(lv).playTimes, _playTimes.get(lv).passTimes);
		db.executeSql("insert into playTimes (level) select "+lv+" where NOT EXISTS (SELECT 1 FROM playTimes WHERE level="+lv+")");
    	db.executeSql("update playTimes set playTimes="+_playTimes.get(lv).playTimes+" where level="+lv); 
	}
	
	public boolean isNewClassicMode(int lv){
		// A level is new when it is unlocked and has never been played; the casual check below
		// reads the play count of key lv + 100.
		return isEnableClassicMode(lv) && getPlayTimes(lv) == 0;
	}
	
	public boolean isNewCasualMode(int lv){
		return isEnableCasualMode(lv) && getPlayTimes(lv + 100) == 0;
	}
	
	
	//get best records
	public LinkedList<Elem> GetRecords(int lv) {
		// Returns a new list in set order that holds the same Elem objects; empty when the level
		// has no results.
		LinkedList<Elem> result = new LinkedList<Elem>();
		TreeSet<Elem> records = _records.get(lv);
		if(records != null){
			Iterator<Elem> iterator = records.iterator();
			while(iterator.hasNext()){
				result.add(iterator.next());
			}
			return result;
		}
		return result;
	}
	
	/**
	 * Delegates to the DataBase created by load(), so load must have run first.
	 */
	public SQLiteDatabase GetWriteableDatabase(){
		return db.GetWriteableDatabase();
	}
	public SQLiteDatabase GetReadableDatabase(){
		return db.GetReadableDatabase();
	}
}
