/*
 * Gzip-compresses and decompresses whole byte arrays in memory. Both methods return null for null
 * input and throw IOException when the input is not valid gzip data.
 */
package com.norvania.dianju.sdk.other;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
	public static byte[] compress(byte[] value) throws IOException {
		byte[] b = null;
		if (value != null) {

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(baos);
			gzip.write(value);
			gzip.close();
			b = baos.toByteArray();
			baos.close();
			gzip.close();
		}

		return b;
	}

	public static byte[] decompress(byte[] value) throws IOException {
		byte[] b = null;

		if (value != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ByteArrayInputStream in = new ByteArrayInputStream(value);
			GZIPInputStream gunzip = new GZIPInputStream(in);

			byte[] buffer = new byte[256];
			int n;
			// Reads up to 256 bytes at a time until the stream returns -1; for example, 600
			// decompressed bytes take at least three reads (256, 256, 88).
			while ((n = gunzip.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
			}
			b = out.toByteArray();
			out.close();
			gunzip.close();
			in.close();

		}
		return b;
	}
}
