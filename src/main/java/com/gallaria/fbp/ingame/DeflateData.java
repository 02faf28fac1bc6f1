/*
 * A growable buffer of shorts with a read cursor. Data deflates all written shorts as big-endian
 * pairs, and Load inflates bytes back into the buffer.
 */
package com.gallaria.fbp.ingame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * A stream of shorts, kept deflated in the database.
 */
public class DeflateData {
	protected short[] m_data = new short[256];
	protected int m_size = 0;
	protected int m_pos = 0;
	
	public void Clear() {
		m_size = 0;
		m_pos = 0;
	}
	
	public void Write(short value) {
		if (m_size == m_data.length) {
			// The capacity doubles each time it fills: 256, then 512, then 1024.
			short[] data = new short[m_size * 2];
			System.arraycopy(m_data, 0, data, 0, m_size);
			m_data = data;
		}
		m_data[m_size++] = value;
	}
	
	public void Seek(int pos) {
		m_pos = pos;
	}
	
	// past the end it reads Replay.NAN
	public short Read() {
		// Reads stop at m_size, not the array's length, so values left from before a Clear are
		// never read.
		if (m_pos >= m_size)
			return Replay.NAN;
		return m_data[m_pos++];
	}
	
	public byte[] Data() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			DataOutputStream out = new DataOutputStream(new DeflaterOutputStream(bytes));
			for (int i = 0; i < m_size; ++i)
				out.writeShort(m_data[i]);
			// Closing finishes the deflater, which writes out the data it still holds.
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bytes.toByteArray();
	}
	
	public void Load(byte[] bytes, int length) {
		Clear();
		try {
			DataInputStream in = new DataInputStream(new InflaterInputStream(new ByteArrayInputStream(bytes, 0, length)));
			// until the end of the stream
			while (true)
				Write(in.readShort());
		} catch (IOException e) {
		}
	}
}
