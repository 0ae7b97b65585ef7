package com.torneto.lib.tools;

import java.util.HashMap;

import org.andengine.audio.sound.Sound;

/**
 * Sounds by file name, e.g. "bi.mp3".
 */
public class Sounds extends HashMap<String, Sound> {
	private static final long serialVersionUID = 1L;
}
