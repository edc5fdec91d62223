package com.alipay.mpaas.bundle.checksum;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

public final class FileChecksum {

	/**
	 * Computes the CRC32 of the file's content; returns -1 if reading fails.
	 */
	public static long computeCrc(File file) {
		// CRC32 over the raw bytes; the -1 sentinel cannot collide with a real value, which is
		// always in 0..2^32-1.
		CRC32 crc = new CRC32();
		long fileCrc = -1;

		FileInputStream is = null;
		CheckedInputStream cis = null;
		try {
			is = new FileInputStream(file);
			cis = new CheckedInputStream(is, crc);
			// reading the whole stream feeds every byte into the checksum
			while (cis.read() != -1) {
			}
			fileCrc = crc.getValue();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Both the raw and the checked stream are closed; closing the raw stream first leaves
			// the second close acting on an already closed stream.
			if (null != is) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != cis) {
				try {
					cis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return fileCrc;
	}

}
