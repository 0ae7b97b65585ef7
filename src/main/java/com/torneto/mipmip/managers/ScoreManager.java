/*
 * Tracks one level's score, timer, free spirits and freed mips. setupLevel resets everything and
 * grants the time bonus. Until startLevel copies totaltime into maxtime, increaseTotalTime may
 * still grow the time budget; afterwards addTotaltime is capped at maxtime. During play
 * remTimeleft ticks the clock down and regenerates spirits, addMipFree adds points, combo points
 * and time, and checkCombos banks the pending combo once the player pauses.
 */
package com.torneto.mipmip.managers;

import android.util.Log;

import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.model.DBMip;
import com.torneto.mipmip.objects.Hero;
import com.torneto.mipmip.objects.Mip;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ScoreManager extends com.torneto.lib.managers.ScoreManager{
	
	private int score;
	private float timeleft;
	public float totaltime, maxtime;
	private int freeSpirit, mipstofree, mipsFree;
	private int startingfreeSpirit;
	/**
	 * Count of freed mips per type, stored as Integer values.
	 */
	private Map<DBMip, Object> freeMipTypes;
	public boolean levelIsRunning;
	public int pointsComboEnCours;
	public int comboEnCours;
	private Date lastFreeMip;
	
	@Override
	public void setupLevel() {
		setScore(0);
		freeMipTypes = new HashMap<DBMip, Object>();
		levelIsRunning = true;
		setMipstofree(0);
		setMipsFree(0);
		setStartingfreeSpirit(GameActivity.getPlayermanager().getFreeSpirit());
		// The starting count is set first so the current count begins equal to it.
		setFreeSpirit(getStartingfreeSpirit());
		totaltime=0;
		// Zero means no cap, so the time bonus below is added in full.
		maxtime=0;
		addTotaltime(GameActivity.getPlayermanager().getTimeBonus());
		comboEnCours=0;
		pointsComboEnCours=0;
		lastFreeMip=new Date();
		nextregeneration=0;
	}
	
	@Override
	public void startLevel() {
		maxtime=totaltime;
	}
	
	public void checkCombos() {
		Date now=new Date();
		// Whole seconds by integer division, so the test below passes only from 2 seconds on.
		long seconds=(now.getTime()-lastFreeMip.getTime())/1000;
		if(seconds>1.5 && comboEnCours!=0){
			comboEnCours=0;
			// Pending combo points move into the banked score; getScore already counted them, so
			// the displayed total does not change.
			addScore(pointsComboEnCours);
			pointsComboEnCours=0;
		}
	}

	public void addMipFree(DBMip type, int points) {
		mipsFree++;
		addScore(points);
		Date now=new Date();
		long diffInSeconds=(now.getTime()-lastFreeMip.getTime())/1000;
		lastFreeMip=now;
		// Less than 1000 ms since the previous free continues the combo: with 10 points, the first
		// quick follow-up adds 20 pending points and the next adds 30.
		if(diffInSeconds<1){
			comboEnCours++;
			pointsComboEnCours+=points*(comboEnCours+1);
		}
		int np=1;
		if(freeMipTypes.containsKey(type))
			np+=(Integer)freeMipTypes.get(type);
		// mipsFree was already incremented, so at the 20th mip this is 2 and 0.1+1=1.1 seconds are
		// added, clipped to totaltime by setTimeleft.
		float ponderat=1+(getMipsFree()*0.05f);
		setTimeleft(getTimeleft()+0.1f+(2/ponderat));
		freeMipTypes.put(type, np);
	}
	
	public Map<DBMip, Object> getMipsFreeType() {
		return freeMipTypes;
	}
	
	public void setMipsFree(int mipsFree) {
		this.mipsFree = mipsFree;
	}

	public int getMipsFree() {
		return mipsFree;
	}

	@Override
	public void setScore(int score) {
		this.score = score;
	}
	
	@Override
	public int getScore() {
		// Includes pending combo points so the display moves before checkCombos banks them.
		return score+pointsComboEnCours;
	}
	
	@Override
	public void addScore(int addScore) {
		score = score + addScore ;
	}
	
	@Override
	public void setTimeleft(float timeleft) {
		if(timeleft>totaltime)
			this.timeleft = totaltime;
		else
			this.timeleft = timeleft;
	}
	
	@Override
	public float getTimeleft() {
		return timeleft;
	}
	
	int nextregeneration=0;
	
	@Override
	public void remTimeleft() {
		if(nextregeneration==0)
			nextregeneration=(int)(timeleft-GameActivity.getPlayermanager().getRegenerate());
		timeleft=timeleft-0.1f;
		// Crossing the threshold gives back one free spirit, never above the starting count, then
		// lowers the threshold by another interval.
		if(nextregeneration!=12 && timeleft<nextregeneration){
			if(getFreeSpirit()<getStartingfreeSpirit())
				setFreeSpirit(getFreeSpirit()+1);
			Hero.get().animSpell();
			nextregeneration-=GameActivity.getPlayermanager().getRegenerate();
		}
	}
	
	@Override
	public float getElapsedTime() {
		return totaltime-timeleft;
	}
	
	public void setFreeSpirit(int freeSpirit) {
		this.freeSpirit = freeSpirit;
	}
	
	public void increaseTotalTime(Mip mip) {
		if(maxtime==0){
			// Fewer mips left to free give a larger share of each mip's startingOppression: with
			// 12 left the share is 0.4, so a startingOppression of 10 adds 4 seconds.
			float ponderate=0.8f;
			if(mipstofree>30)
				ponderate=0.05f;
			else if(mipstofree>20)
				ponderate=0.1f;
			else if(mipstofree>15)
				ponderate=0.2f;
			else if(mipstofree>10)
				ponderate=0.4f;
			else if(mipstofree>5)
				ponderate=0.6f;
			GameActivity.getScoremanager().addTotaltime(mip.startingOppression*ponderate);
		}
	}
	
	public void remFreeSpirit(int aouch) {
		freeSpirit=freeSpirit-aouch;
		MusicManager.playSound("hero_aouch.mp3");
		Hero.get().animAouch();
		// Ends the level when the count lands on zero.
		if(freeSpirit==0)
			GameActivity.getLevelmanager().gamelevel.levelEnding();
	}
		
	public int getFreeSpirit() {
		return freeSpirit;
	}
	
	public void addMipstofree() {
		mipstofree++;
	}
	
	public void setMipstofree(int mipstofree) {
		this.mipstofree = mipstofree;
	}

	public int getMipstofree() {
		return mipstofree;
	}

	@Override
	public void addTotaltime(float f) {
		totaltime+=f;
		Log.v(GameActivity.getTag(), "TotalTime : "+totaltime);
		// Once startLevel has set maxtime, the budget cannot grow past it; timeleft is then
		// refilled to the full total.
		if(totaltime>maxtime && maxtime!=0)
			totaltime=maxtime;
		setTimeleft(totaltime);
	}
	
	@Override
	public float getTotaltime() {
		return totaltime;
	}

	public void setStartingfreeSpirit(int startingfreeSpirit) {
		this.startingfreeSpirit = startingfreeSpirit;
	}
	
	public int getStartingfreeSpirit() {
		return startingfreeSpirit;
	}
	
}
