/*
 * Process-wide disk cache of bitmaps, keyed by the last path segment of their URL. Files live in a
 * directory on external storage, or in the app cache directory when a Context is given and no card
 * is mounted, and the path is resolved lazily on first use. Each read refreshes a file's
 * modification time, and clearFileCache deletes the oldest image files first, so images that are
 * rarely read are evicted before recently read ones.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class DiskImageCache {
	protected static long maxAgeMillis = 1000 * 60 * 60 * 24 * 7;// 7天
	protected static long maxSizeBytes = 1024 * 1024 * 10;// 10M
	protected static double deleteRatio = 0.4;

	protected static String cacheDir = "tmp/cache";

	private static final String separator = File.separator;
	private String cachePath = "";
	private static DiskImageCache instance;

	public static synchronized DiskImageCache getInstance() {
		if (instance == null)
			instance = new DiskImageCache();
		return instance;
	}

	private DiskImageCache() {
	}

	/**
	 * Returns a new empty file to write to, or null when free external space is below
	 * maxSizeBytes, the name is empty, the file already exists, or creation fails. With no card
	 * mounted, free space counts as 0, so nothing is written; for example, 1000 free blocks of
	 * 4096 bytes give 4,096,000, which is below the 10,485,760 limit.
	 */
	private File createCacheFile(String url) {
		File theCacheFile = null;
		if (maxSizeBytes <= getAvailableSize()) {
			String fname = getFileName(url);
			if (!TextUtils.isEmpty(fname)) {
				String cPath = getCachePath();
				String theCachePath = cPath + separator + fname;
				theCacheFile = new File(theCachePath);
				// an already cached file is not written again
				if (theCacheFile.isFile()) {
					return null;
				}
				File parentDir = theCacheFile.getParentFile();
				if (!parentDir.isDirectory()) {
					parentDir.mkdirs();
				}
				try {
					theCacheFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					theCacheFile = null;
				}
			}
		}
		return theCacheFile;
	}

	/**
	 * If no path could be set (no card and no Context), cachePath stays empty and the lookup is
	 * retried on each call.
	 */
	private String getCachePath() {
		if (TextUtils.isEmpty(cachePath)) {
			setCachePath(null, cacheDir);
		}
		return cachePath;
	}

	private void touchFile(String url) {
		File file = new File(url);
		file.setLastModified(System.currentTimeMillis());
	}

	private long getAvailableSize() {
		long availableSize = 0;
		if (isSdCardMounted()) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.toString());
			long blockSize = sf.getBlockSize();
			long availCount = sf.getAvailableBlocks();
			availableSize = availCount * blockSize;
		}
		return availableSize;
	}

	private String getFileName(String url) {
		String fileName = null;
		if (!TextUtils.isEmpty(url)) {
			fileName = url.substring(url.lastIndexOf("/") + 1, url.length())
					.trim();
		}
		return fileName;
	}

	private boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public Bitmap getBitmap(String url) {
		Bitmap result = null;
		String fileName = getFileName(url);
		if (fileName != null) {
			String filePath = getCachePath() + separator + fileName;
			File file = new File(filePath);
			// A file that fails to decode is deleted; a good one is touched so that eviction
			// treats it as recently used.
			if (file.isFile()) {
				result = BitmapFactory.decodeFile(filePath);
				if (result == null) {
					file.delete();
				} else {
					touchFile(filePath);
				}
			}
		}
		return result;
	}

	/**
	 * A null cacheDir keeps the previous directory name; with neither a card nor a Context,
	 * cachePath is left unchanged.
	 */
	void setCachePath(Context context, String cacheDir) {
		DiskImageCache.cacheDir = (cacheDir == null) ? DiskImageCache.cacheDir
				: cacheDir;
		if (isSdCardMounted()) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			File tar = new File(sdcardDir.getAbsolutePath() + separator
					+ DiskImageCache.cacheDir);
			if (!tar.isDirectory()) {
				tar.mkdirs();
			}
			cachePath = tar.getAbsolutePath();
		} else if (context != null) {
			this.cachePath = context.getCacheDir().getAbsolutePath();
		} else {
			DebugLog.logWarning(this, "setCachePath no sdcard..");
		}
	}

	public void putBitmap(String url, Bitmap bitmap) {
		if (bitmap != null) {
			File theCacheFile = createCacheFile(url);
			if (theCacheFile != null) {
				OutputStream fileOutputStream = null;
				try {
					fileOutputStream = new FileOutputStream(theCacheFile);
					// Data is written as PNG whatever extension the name taken from the URL has.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
					fileOutputStream.flush();
					DebugLog.logVerbose(this, "addBitmap file:"
							+ getFileName(url));
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (fileOutputStream != null) {
						try {
							fileOutputStream.close();
						} catch (IOException e) {
						}
					}
				}
			}
		}

	}

	public void saveBytes(byte[] data, String url) {
		File theCacheFile = createCacheFile(url);
		if (theCacheFile != null) {
			BufferedOutputStream ostream = null;
			try {
				ostream = new BufferedOutputStream(new FileOutputStream(
						theCacheFile));
				ostream.write(data, 0, data.length);
				ostream.flush();
				DebugLog.logVerbose(this, "saveBitmap file:" + getFileName(url));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (ostream != null) {
					try {
						ostream.close();
					} catch (IOException e) {
					}
				}
			}

		}
	}

	/**
	 * Only names ending in .png or .jpg are counted. When their total size exceeds maxSizeBytes,
	 * or free space is below it, the oldest 40% plus one are deleted: 10 files give (int)(4.0 + 1)
	 * = 5. Returns true whenever image files were found, even if none were deleted.
	 */
	public boolean clearFileCache() {
		File sdcardDir;
		boolean cleared = false;
		if (isSdCardMounted()) {
			sdcardDir = new File(getCachePath());
			File cacheList[] = sdcardDir.listFiles(new ImageFileFilter());
			if (cacheList != null && cacheList.length > 0) {
				long tsize = 0;
				for (File cacheFile : cacheList) {
					tsize += cacheFile.length();
				}
				if (tsize > maxSizeBytes || maxSizeBytes > getAvailableSize()) {
					int fileCount = (int) ((cacheList.length * deleteRatio) + 1);
					DebugLog.logVerbose(this, "clearFileCache; fileCount="
							+ fileCount);
					Arrays.sort(cacheList, new FileTimeComparator());
					for (int i = 0; i < fileCount; i++) {
						try {
							cacheList[i].delete();
						} catch (Exception e) {
						}
					}
				}
				cleared = true;
			}
		}
		return cleared;
	}
}
