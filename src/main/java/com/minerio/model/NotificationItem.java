/*
 * A plain record for one notification row: its text fields plus the Errand and Note it refers to.
 */
package com.minerio.model;

public class NotificationItem {
	public String content;
	public String headUrl;
	public String name;
	public String status;
	public String type;
	public String tipType;
	public String time;
	public Errand thumb;
	public Note detail;
}
