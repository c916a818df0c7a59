/*
 * Five mutable strings: title, author, date, summary and subtitle.
 */
package com.minerio.model;

public final class TextRecord {
    public String title;
    public String author;
    public String date;
    public String summary;
    public String subtitle;
}
