/*
 * Collects bytes into an array that grows in 1024-byte steps; getBytes returns a copy holding only
 * the bytes added so far.
 */
package com.ja.jrex;

/**
 * Simple growable byte buffer.
 */
public class ByteBuffer {
	private static final int SIZE_INCR = 1024;
	private byte[] _buf;
	private int _len;

	public ByteBuffer() {
		this(SIZE_INCR);
	}

	public ByteBuffer(int initialSize) {
		_buf = new byte[initialSize];
		_len = 0;
	}

	private void ensureBufFor(int numNewBytes) {
		// Example: with length 1024 and 1000 bytes held, adding 100 gives 1100 >= 1024, so
		// newLength steps from 1024 to 2048.
		if (_len + numNewBytes >= _buf.length) {
			int newLength = _buf.length;
			while (newLength < _len + numNewBytes) {
				newLength += SIZE_INCR;
			}
			byte[] newBuf = new byte[newLength];
			System.arraycopy(_buf, 0, newBuf, 0, _buf.length);
			_buf = newBuf;
		}
	}

	public void addByte(byte b) {
		ensureBufFor(1);
		_buf[_len++] = b;
	}

	public void addBytes(byte[] b) {
		if ((b != null) && (b.length > 0)) {
			ensureBufFor(b.length);
			System.arraycopy(b, 0, _buf, _len, b.length);
			_len += b.length;
		}
	}

	public void addBytes(byte[] b, int offset, int realLength) {
		// Null input, an empty range or a range outside the array is ignored silently.
		if ((b != null) && (offset >= 0) && (realLength > 0) && (b.length >= offset + realLength)) {
			ensureBufFor(realLength);
			System.arraycopy(b, offset, _buf, _len, realLength);
			_len += realLength;
		}
	}

	public byte[] getBytes() {
		byte[] result = new byte[_len];
		System.arraycopy(_buf, 0, result, 0, _len);
		return result;	
	}

	/**
	 * Only shrinks the content; a length at or above the current size leaves it unchanged.
	 */
	public void resetTo(int length) {
		if (length < _len) {
			_len = length;
		}
	}
}
