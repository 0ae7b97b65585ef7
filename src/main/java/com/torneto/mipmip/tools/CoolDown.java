/*
 * Rate-limits taps with one lazily created shared gate. The first call returns true and closes the
 * gate, and a timer task reopens it after the player manager's tap delay.
 */
package com.torneto.mipmip.tools;

import com.torneto.mipmip.GameActivity;

import java.util.Timer;
import java.util.TimerTask;

public class CoolDown {

	private Timer timer;
	private static CoolDown instance = null;
	private volatile boolean valid;
	public static CoolDown getSharedInstance() {
		if (instance == null) {
			instance = new CoolDown();
		}
		return instance;
	}
	
	private CoolDown()	{
		timer = new Timer();
		valid = true;
	}
	
	public boolean checkValidity() {
		if(valid) {
			// The gate is closed before the task is scheduled, so calls during the delay return
			// false.
			valid = false;
			timer.schedule(new Task(), GameActivity.getPlayermanager().getTapTapDelay());
			return true;
		}
		
		return false;
	}
	
	class Task extends TimerTask
	{
		@Override
		public void run() {
			valid = true;
		}
	}
	
}
