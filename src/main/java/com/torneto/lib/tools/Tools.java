/*
 * Static helpers shared by the game code: a circle hit test, round button sprites with an optional
 * icon or text label, lookups of string and integer resources by name with fallbacks, splitting of
 * "category - title" strings, an MD5 hex digest, and a bounded walk up the entity tree to the
 * nearest Scene. The methods keep no state of their own. Resource lookups and sprite creation go
 * through the running JustGameActivity, so they need it to be set up first.
 */
package com.torneto.lib.tools;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.managers.TextureManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;

public abstract class Tools {

	public static boolean isIntoCircle(float x, float y, float xCircle, float yCircle, float rCircle) {
		// Compares squared distances, so no square root is needed, and the edge counts as inside:
		// the point (3,4) against a circle at (0,0) of radius 5 gives 25 >= 25, which is true.
		return rCircle*rCircle >= (x-xCircle)*(x-xCircle) + (y-yCircle)*(y-yCircle);
	}
	/**
	 * return sprite
	 */
	public static org.andengine.entity.sprite.Sprite getIcon(float x, float y) {
		return getIcon(null, x, y);
	}
	
	public static Sprite getIcon(String iconName, float x, float y) {
		
		Sprite round = new Sprite(x, y, TextureManager.getTexture("roundbutton"), JustGameActivity.get().getVertexBufferObjectManager())
		{
			// Alpha changes cascade to the attached icon or label, so the whole button fades
			// together.
			@Override
			public void setAlpha(float pAlpha) {
				super.setAlpha(pAlpha);
				for(int i = 0; i < this.getChildCount(); i++) {
					this.getChildByIndex(i).setAlpha(pAlpha);
				}
			}
			
		};
		
		if(iconName != null) {
			ITextureRegion iconTexture = null;
			// Names of two characters or fewer skip the texture lookup and always become a text
			// label.
			if(iconName.length() > 2) iconTexture = TextureManager.getTexture(iconName, 80);
			if (iconTexture != null) {
				Sprite icone = new Sprite(round.getWidth() * .5f,	round.getHeight() * .5f, iconTexture,	JustGameActivity.get().getVertexBufferObjectManager());
				round.attachChild(icone);
			} else {
				Text title = new Text(round.getWidth() * .5f, round.getHeight() * .5f, JustGameActivity.getTexturemanager().mMenuFont, iconName, JustGameActivity.get().getVertexBufferObjectManager());
				title.setScale(.9f);
				round.attachChild(title);
			}
		}
		
		return round;
	}
	
	public static String getText(String text) {
		String s = null;
		try {
			// Non-word characters are stripped and the rest is lowercased, so "Play Now!" looks up
			// the string resource named playnow.
			String tofind=text.replaceAll("\\W+","").toLowerCase();
			//not finding spaces
			int id = JustGameActivity.get().getResources().getIdentifier(JustGameActivity.getPackage() + ":string/" + tofind, null, null);
			s = JustGameActivity.get().getResources().getString(id) +" ";
		} catch (Exception e) {
			// Any failure, including a name with no matching resource, yields the input with a
			// trailing asterisk so the raw text stays visible; a found string gets a trailing
			// space instead.
			s = text + "*";
		}
		return s;
	}
	
	
	public static int getInteger(String tofind) {
		int i = 0;
		try {
			int id = JustGameActivity.get().getResources().getIdentifier(JustGameActivity.getPackage() + ":integer/" + tofind, null, null);
			i = JustGameActivity.get().getResources().getInteger(id);
		} catch (Exception e) { }
		return i;
	}
	
	
	public static String getSubCategory (String text) {
		// The minus one drops the character before the dash: "Forest - Night" has its dash at
		// index 7, so the result is "Forest". With no dash, or a dash at index 0 or 1, the whole
		// text comes back.
		int position = text.indexOf("-") - 1;
		return (position > 0 ? text.substring(0, position) : text);
	}
	public static String getSubTitle (String text) {
		int position = text.indexOf("-") + 1;
		// Returns everything after the dash and keeps any leading space, so "Forest - Night" gives
		// " Night". A missing dash, or one before index 2, returns the whole text.
		return (position > 2 ? text.substring(position, text.length()) : text);
	}


  private static String convertedToHex(byte[] data) {
     StringBuffer buf = new StringBuffer();

     for (int i = 0; i < data.length; i++) { 
        int halfOfByte = (data[i] >>> 4) & 0x0F;
        int two_halfs = 0;
        // Runs twice per byte, high nibble first and then low nibble, so the byte 0xAB becomes
        // "ab".
        do { 
           if ((0 <= halfOfByte) && (halfOfByte <= 9))
              buf.append((char) ('0' + halfOfByte));
           else
              buf.append((char) ('a' + (halfOfByte - 10)));

           halfOfByte = data[i] & 0x0F;

        } while(two_halfs++ < 1);
     }

     return buf.toString();
  }

  public static String MD5(String text)
     throws NoSuchAlgorithmException, UnsupportedEncodingException  {
	 MessageDigest md;
     md = MessageDigest.getInstance("MD5");

     byte[] md5hash;
     md.update(text.getBytes("iso-8859-1"), 0, text.length());

     md5hash = md.digest();

 return convertedToHex(md5hash);

  }
  /**
   * Tries to find scene parent
   */
  public static Scene getSceneParent (IEntity item) {
	  return getSceneParent (item, 4);
  }
  /**
   * Tries to find scene parent, walking up at most maxCycle more levels
   */
  public static Scene getSceneParent (IEntity item, int maxCycle) {
	  // With the default of 4, this checks the parent and up to four further ancestors. It returns
	  // null when the chain ends or the limit is reached before a Scene is found.
	  return item.getParent() instanceof Scene ? (Scene)item.getParent() :
		  ( maxCycle > 0 && item.getParent() != null ? getSceneParent(item.getParent(), maxCycle - 1) : null );
  }
  
}
