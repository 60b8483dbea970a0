/*
 * Holds a file's absolute path and its modification time for sorting.
 */
package com.dorlebex.gallery;

public class GalleryImage {

	public String path;
	public Long lastModified;

	public GalleryImage(final String value, Long date) {
		path = value;
		lastModified = date;
	}
}
