/*
 * Mutable string key and value with no methods; equality stays Object identity.
 */
package com.minerio.model;

public final class Pair {
    public String value;
    public String key;
}
