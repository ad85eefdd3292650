/*
 * The only value is Post, and executeNormalTask sends POST regardless of it.
 */
package com.brivolor.jlcollege.support.http;

/**
 * 网络请求方式
 */
public enum HttpMethod {
	Post
}
