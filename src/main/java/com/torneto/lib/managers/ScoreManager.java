package com.torneto.lib.managers;

/**
 * The score and the clock of the running level. The level timer calls remTimeleft every 0.1 s.
 */
public class ScoreManager {

	public boolean levelIsRunning;
	private int score;
	private float timeleft;
	private float totaltime;

	/**
	 * Called before the level's actors are created.
	 */
	public void setupLevel() {
		score = 0;
		timeleft = 0;
		totaltime = 0;
		levelIsRunning = true;
	}

	/**
	 * Called once the actors exist: the clock starts full.
	 */
	public void startLevel() {
		timeleft = totaltime;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getScore() {
		return score;
	}

	public void addScore(int addScore) {
		score = score + addScore;
	}

	/**
	 * Never more than the level's total time.
	 */
	public void setTimeleft(float timeleft) {
		if (timeleft > totaltime)
			this.timeleft = totaltime;
		else
			this.timeleft = timeleft;
	}

	public float getTimeleft() {
		return timeleft;
	}

	/**
	 * One tick of the level timer.
	 */
	public void remTimeleft() {
		timeleft = timeleft - 0.1f;
	}

	public float getElapsedTime() {
		return totaltime - timeleft;
	}

	/**
	 * Adds to the total time and refills the clock.
	 */
	public void addTotaltime(float f) {
		totaltime += f;
		setTimeleft(totaltime);
	}

	public float getTotaltime() {
		return totaltime;
	}
}
