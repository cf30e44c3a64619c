/*
 * Builds file paths inside a per-type folder of the external cache dir, creating the folder as
 * needed, and writes bitmaps there as PNG; a failed write is printed and swallowed.
 */
package com.Renrivo.android.slitte.data;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class FileManager {

	public enum eImageTypes {
		ShareImage
	}

	public static String getImagePath(Context _context, eImageTypes _type, String _fileName) {
		File folder = new File(_context.getExternalCacheDir(), _type.name());
		folder.mkdirs();
		return new File(folder, _fileName).getAbsolutePath();
	}

	public static void saveImage(Bitmap _image, String _path) {
		try (FileOutputStream out = new FileOutputStream(_path)) {
			_image.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
