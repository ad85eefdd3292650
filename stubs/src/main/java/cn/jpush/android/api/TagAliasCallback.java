/*
 * Stand-in for the JPush push SDK's callback interface: JPushInterface reports the result of
 * setting an alias or tags through it.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	void gotResult(int code, String alias, Set<String> tags);
}
