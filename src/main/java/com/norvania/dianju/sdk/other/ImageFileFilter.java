/*
 * Accepts file names ending in .png or .jpg, ignoring letter case.
 */
package com.norvania.dianju.sdk.other;

import java.io.File;
import java.io.FilenameFilter;

class ImageFileFilter implements FilenameFilter {
	@Override
	public boolean accept(File dir, String filename) {
		String fileName = filename.toLowerCase();
		return (fileName.endsWith(".png") || fileName.endsWith(".jpg"));
	}
}
