/*
 * Orders files by last-modified time, oldest first, for cache eviction.
 */
package com.norvania.dianju.sdk.other;

import java.io.File;
import java.util.Comparator;

class FileTimeComparator implements Comparator<File> {

	@Override
	public int compare(File lhs, File rhs) {
		return lhs.lastModified() > rhs.lastModified() ? 1 : lhs
				.lastModified() == rhs.lastModified() ? 0 : -1;
	}

}
