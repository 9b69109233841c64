/*
 * Stand-in for com.ja.cryptage.RC4, the decoder of the collections' document records.
 * It decodes nothing, on purpose: the project writes no decoder of its hidden records, so
 * decrypt returns the bytes as stored (see DEVELOPERS.md).
 */
package com.ja.cryptage;

public class RC4 {

    private static RC4 instance = new RC4();

    public static RC4 get() {
	return instance;
    }

    /** Returns the record as stored. */
    public byte[] decrypt(byte[] data) {
	return data;
    }
}
