/*
 * Plain data: an int level plus text and color strings.
 */
package com.minerio.model;

public final class Note {
    public int level;
    public String text;
    public String color;
}
