/*
 * Mutable key, label, value and hint strings plus an enabled flag.
 */
package com.minerio.model;

public final class Setting {
    public String key;
    public String label;
    public String value;
    public boolean enabled;
    public String hint;
}
