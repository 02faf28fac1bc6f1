/*
 * Records two separate streams of short values, left and right, into DeflateData buffers and
 * stores them with a scene time as one row of the "replay" table. For recording, call
 * ResetToWrite, then WriteLeft/WriteRight, then Save. For playback, call Load, then ResetToRead,
 * then ReadLeft/ReadRight.
 */
package com.gallaria.fbp.ingame;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gallaria.fbp.GameRecord;

public class Replay {
    protected DeflateData m_leftData;
    protected DeflateData m_rightData;
    protected short m_leftFrame;
    protected short m_rightFrame;
    protected boolean m_leftFirst;// first time we post data
    protected boolean m_rightFirst;// first time we post data
    protected float m_sceneTime;
    public final static int NAN = 10000;

    public Replay() {
        m_leftData = new DeflateData();
        m_rightData = new DeflateData();
    }

    /**
     * Empties both streams and resets the per-side counters and flags. It also records the scene
     * time that Save will store.
     */
    public void ResetToWrite(float sceneTime) {
        m_leftData.Clear();
        m_rightData.Clear();
        m_leftFrame = 0;
        m_rightFrame = 0;
        m_leftFirst = true;
        m_rightFirst = true;
        m_sceneTime = sceneTime;
    }

    public void WriteLeft(short y) {
        m_leftData.Write(y);
    }

    public void WriteRight(short y) {
        m_rightData.Write(y);
    }

    /**
     * Moves both streams back to position 0, so the next reads start from the first recorded
     * value.
     */
    public void ResetToRead() {
        m_leftData.Seek(0);
        m_rightData.Seek(0);
    }

    public short ReadLeft() {
        return m_leftData.Read();
    }

    public short ReadRight() {

        return m_rightData.Read();
    }

    /**
     * Inserts a new row holding the caller's id, the scene time and both streams' bytes as blobs.
     */
    public void Save(int id) {
        ContentValues map = new ContentValues();
        map.put("id", id);
        map.put("sceneTime", m_sceneTime);
        map.put("leftData", m_leftData.Data());
        map.put("rightData", m_rightData.Data());

        SQLiteDatabase db = GameRecord.Singleton().GetWriteableDatabase();
        db.insert("replay", null, map);
    }

    public void Load(int id) {
        SQLiteDatabase db = GameRecord.Singleton().GetReadableDatabase();

        // The id is an int, so it is put straight into the selection string.
        Cursor cursor = db.query("replay", null, "id=" + id, null, null, null,
                null);
        // The result of moveToFirst is not checked, so an id with no row fails on the reads below.
        cursor.moveToFirst();
        float sceneTime = cursor.getFloat(cursor.getColumnIndex("sceneTime"));
        byte[] left = cursor.getBlob(cursor.getColumnIndex("leftData"));
        byte[] right = cursor.getBlob(cursor.getColumnIndex("rightData"));
        // The cursor is closed only after every column has been copied into locals, which the
        // buffer loads below then use.
        cursor.close();
        m_sceneTime = sceneTime;
        // The whole blob length is passed in, so each stream gets back every byte that Save
        // stored.
        m_leftData.Load(left, left.length);
        m_rightData.Load(right, right.length);
    }

    public float GetSceneTime() {
        return m_sceneTime;
    }
}
