/*
 * Six constants naming avatar sizes, picture sizes and emotion files.
 */
package com.brivolor.jlcollege.support.file;

public enum FileLocationMethod {
	avatar_small, avatar_large, picture_thumbnail, picture_bmiddle, picture_large, emotion
}
