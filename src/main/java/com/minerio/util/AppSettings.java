package com.minerio.util;

import android.os.Environment;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Class that stores and provides access to settings.
 */
public final class AppSettings {
	private static int gridRows = 10;
	private static int gridColumns = 10;
	private static int maxItems = 26;
	private static int savedIndex = 0;// The saved index, read from the file system when not yet set.
	private static ImageView previewView = null; // The reference to the preview view widget.
	public static String firstValue = "0";
	public static String secondValue = "0";
	public static int counter = 0;
	public static float rate = 0;
	public static String label = "0";

	/**
	 * Returns number of grid rows, at least 10.
	 * 
	 * @return Number of grid rows.
	 */
	public static int getGridRows() {
		if (gridRows < 10) {
			gridRows = 10;
		}
		return gridRows;
	}

	/**
	 * Sets number of grid rows.
	 * 
	 * @param gridRows1 Number of grid rows.
	 */
	public static void setGridRows(int gridRows1) {
		gridRows = gridRows1;
	}

	/**
	 * Sets the preview view.
	 * 
	 * @param view Reference to the preview ImageView widget.
	 */
	public static void setPreviewView(ImageView view) {
		previewView = view;
	}

	/**
	 * Returns number of grid columns, at least 10.
	 * 
	 * @return Number of grid columns.
	 */
	public static int getGridColumns() {
		if (gridColumns < 10) {
			gridColumns = 10;
		}
		return gridColumns;
	}

	/**
	 * Sets number of grid columns.
	 * 
	 * @param gridColumns1 Number of grid columns.
	 */
	public static void setGridColumns(int gridColumns1) {
		gridColumns = gridColumns1;
	}

	/**
	 * Returns the maximum number of items.
	 * 
	 * @return Max number of items.
	 */
	public static int getMaxItems() {
		return maxItems;
	}

	/**
	 * Saves the index value to the file system.
	 * 
	 * @param index Index to be saved in the file system.
	 */
	public static void saveIndex(int index) {
		savedIndex = index;
		String data = savedIndex + "";
		try {
			// Get the card
			File root = Environment.getExternalStorageDirectory();
			File gpxfile = new File(root, "minerio/com/mashup.dat");
			FileWriter writer = new FileWriter(gpxfile);
			BufferedWriter out = new BufferedWriter(writer);
			out.write(data + "|\n");
			out.close();
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the preview widget or null.
	 * 
	 * @return The preview ImageView widget.
	 */
	public static ImageView getPreviewView() {
		return previewView;
	}

	/**
	 * Gets the last saved index value, reading it from the file system when not yet set.
	 * 
	 * @return Saved index value.
	 */
	public static int loadIndex() {
		if (savedIndex != 0) {
			return savedIndex;
		} else {
			String[] values = readStoredValues();
			if (values != null) {
				savedIndex = Integer.parseInt(values[0]);
			}
			return savedIndex;
		}
	}

	/**
	 * Reads the stored values from the file system.
	 * 
	 * @return Raw saved values.
	 */
	private static String[] readStoredValues() {
		String[] values = null;

		try {
			// Get the card
			File root = Environment.getExternalStorageDirectory();
			File gpxfile = new File(root, "minerio/com/mashup.dat");
			if (gpxfile.exists()) {
				FileReader reader = new FileReader(gpxfile);
				BufferedReader in = new BufferedReader(reader);
				String s;
				if ((s = in.readLine()) != null) {
					values = s.split("\\|");
				}

				in.close();
				reader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return values;
	}
}
