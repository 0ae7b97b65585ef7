// Stand-in for AndEngine (headless): AutoWrap, how a text breaks lines at its wrap width.
package org.andengine.entity.text;

public enum AutoWrap {
	NONE,
	WORDS
}
