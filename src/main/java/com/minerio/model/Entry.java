package com.minerio.model;

/**
 * Mutable record; every field is public and can be reassigned after construction.
 */
public final class Entry {
    public String name;
    public String type;
    public String path;
    public int state;
    public String headUrl;
    
    // The first and the last argument are not stored; state always starts at 1.
    public Entry(String tag, String name, String path, String type, int magic) {
        this.name = name;
        this.type = type;
        this.path = path;
        this.state = 1;
    }
}
