/*
 * Small picker helpers: the screen size comes straight from AppUtils, and toUri turns a Uri, a
 * File or text into a Uri, looking only at the runtime type and at whether the text holds a scheme
 * separator.
 */
package com.dorlebex.gallery.util;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;

import com.dorlebex.drawpaintlib.util.AppUtils;

import java.io.File;

/**
 * Helpers of the gallery picker.
 */
public class ImageUtils {

	public static Point getScreenSize(Context context) {
		return AppUtils.getScreenSize(context);
	}

	/**
	 * A Uri stays as it is, a File or a path becomes a file Uri, and a string with a scheme is
	 * parsed.
	 */
	public static Uri toUri(Object value) {
		if (value instanceof Uri) {
			return (Uri) value;
		}
		if (value instanceof File) {
			return Uri.fromFile((File) value);
		}
		String text = String.valueOf(value);
		// Text containing "://" is parsed as it stands; anything else, such as "/sdcard/a.png", is
		// taken as a file path, and a null value becomes the text "null" and so a file Uri.
		return text.contains("://") ? Uri.parse(text) : Uri.fromFile(new File(text));
	}
}
