package com.torneto.mipmip.managers;

/**
 * Uses the library MusicManager's behaviour unchanged; it adds no members.
 */
public class MusicManager extends com.torneto.lib.managers.MusicManager {
}
