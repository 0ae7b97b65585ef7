/*
 * Lazily starts one shared RevMob session on first request and returns it until close clears it.
 */
package com.torneto.lib.mediation.adapters;

import android.app.Activity;

import com.revmob.RevMob;

public class RevMobInstance {

	private static RevMob revMob;

	public static RevMob getInstance(Activity activity, String id){

		if(revMob == null)
			revMob = RevMob.start(activity, id);
		return revMob;

	}


	public static void close(){
		revMob = null;

	}


}
