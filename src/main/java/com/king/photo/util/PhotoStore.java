package com.king.photo.util;

import java.util.ArrayList;

/**
 * The photos picked for the post being written (Photo items, in order), and the load progress
 * counter of the publish grid.
 */
public class PhotoStore {
	public static ArrayList selectedImages = new ArrayList();
	public static ArrayList items = new ArrayList();
	public static int counter;
}
