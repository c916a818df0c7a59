/*
 * Mutable label, message, code and head URL; retryCount starts at 0.
 */
package com.minerio.model;

public final class StatusRecord {
    public String label;
    public String message;
    public int code;
    public String headUrl;
    public int retryCount = 0;
}
