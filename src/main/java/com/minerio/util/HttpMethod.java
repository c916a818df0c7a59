/*
 * Selects how HttpUtil builds a request: POST sends parameters as a UTF-8 form body, and GET
 * appends them to the URL.
 */
package com.minerio.util;

/**
 * Http方法
 *
 */
public enum HttpMethod {

	GET,
	POST;

}
