// Stand-in for AndEngine (headless): Direction, the eight compass directions on screen.
package org.andengine.util.adt.spatial;

public enum Direction {
	UP,
	DOWN,
	LEFT,
	RIGHT,
	UP_LEFT,
	UP_RIGHT,
	DOWN_LEFT,
	DOWN_RIGHT
}
