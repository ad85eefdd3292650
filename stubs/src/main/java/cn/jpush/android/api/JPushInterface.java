/*
 * Stand-in for the JPush push SDK (no registry serves it). Instead of registering with the push
 * service it keeps the alias and tags it is given, readable through getAlias() and getTags(), and
 * reports code 0 with the alias and tags currently kept to the callback.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

	private static String alias;
	private static Set<String> tags;

	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		JPushInterface.alias = alias;
		callback.gotResult(0, JPushInterface.alias, tags);
	}

	public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
		JPushInterface.tags = new LinkedHashSet<String>(tags);
		callback.gotResult(0, alias, JPushInterface.tags);
	}

	public static String getAlias() {
		return alias;
	}

	public static Set<String> getTags() {
		return tags;
	}
}
