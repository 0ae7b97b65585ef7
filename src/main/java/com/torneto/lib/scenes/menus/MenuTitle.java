/*
 * Title screen with a gradient background, a scaled and optionally animated logo at the top, and a
 * full-size title image, then a Play item and, when enabled, a Multiplayer item. A translucent
 * band at 16% of the height holds static buttons. The Google games button and the beta-mode
 * feedback button sit on the left. Share, rate and an optional Facebook button are spaced leftward
 * from the right edge. Scrolling is disabled and the item box spans the whole screen.
 */
package com.torneto.lib.scenes.menus;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.menuitems.MenuItem;
import com.torneto.lib.engine.menuitems.TitleTexturedItems;
import com.torneto.lib.engine.menuitems.specials.FacebookMenuItem;
import com.torneto.lib.engine.menuitems.specials.FeedbackMenuItem;
import com.torneto.lib.engine.menuitems.specials.GameCenterMenuItem;
import com.torneto.lib.engine.menuitems.specials.RateMenuItem;
import com.torneto.lib.engine.menuitems.specials.ShareMenuItem;
import com.torneto.lib.engine.menus.ClassicMenu;
import com.torneto.lib.engine.menus.HomeMenuSceneAnimator;
import com.torneto.lib.managers.TextureManager;
import com.torneto.lib.tools.Tools;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.background.EntityBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class MenuTitle extends ClassicMenu 
{	
	HomeMenuSceneAnimator animator;
	TitleTexturedItems swarm;
	Text swarmState;
	/**
	 * Stays null unless Google games is enabled.
	 */
	public GameCenterMenuItem gamecenteritem;
	
	public MenuTitle() 
	{
		super(JustGameActivity.get().getEngine().getCamera());
		
		header.setTitle(" ");
		setBackground(new EntityBackground(JustGameActivity.getScenemanager().gradiantBackground));
		
		Sprite titlelogo = new Sprite(0, 0, TextureManager.getTexture("titlelogo") , JustGameActivity.get().getVertexBufferObjectManager());
		titlelogo.setScale(0.75f);
		titlelogo.setZIndex(1999);
		// Positions are centre-based, so this centres the logo horizontally and puts its top edge
		// at the screen top. For a 200-high texture scaled to 150, the centre sits 75 below the
		// top.
		titlelogo.setPosition(JustGameActivity.getWidth() * 0.5f,  JustGameActivity.getHeight() - titlelogo.getHeightScaled() * 0.5f);
		attachChild(titlelogo);
		
		IEntityModifier titleAnimation = JustGameActivity.getTexturemanager().getTitleAnimation();
	    if(titleAnimation != null) titlelogo.registerEntityModifier(titleAnimation);
		
		Sprite title = new Sprite(0, 0, TextureManager.getTexture("title") , JustGameActivity.get().getVertexBufferObjectManager());
		title.setSize(JustGameActivity.getWidthCropped(), JustGameActivity.getHeightCropped());
		// y = half the image height puts the image's bottom edge on the screen bottom.
		title.setPosition(JustGameActivity.getWidth() * 0.5f, title.getHeight() * 0.5f);
		attachChild(title);
		
		// Scrolling is switched off so the fixed title layout cannot be dragged.
		mScrollDetector.setEnabled(false);

        addMenuItem(new MenuItem(MENU_PLAY, Tools.getText("Play")));
        if(JustGameActivity.isMultiplayerEnabled()) addMenuItem(new MenuItem(MENU_MULTIPLAYER, Tools.getText("Multiplayer")));
      
        // Dark band, half transparent, across the full width and centred at 16% of the height, the
        // same y the social buttons use.
        Rectangle mRectangle = new Rectangle(getWidth() * 0.5f, getHeight() * 0.16f, getWidth(), getHeight() * 0.08f, JustGameActivity.get().getVertexBufferObjectManager());
        mRectangle.setColor(0f,0f,0f);
        mRectangle.setAlpha(0.5f);
        attachChild(mRectangle);
       
        // socialpos counts buttons placed from the right, 60 apart and 30 in from the edge. On a
        // 480-wide screen, share lands at 450, rate at 390 and Facebook at 330.
        int socialpos = 0;
        float posXdecal = 60f, posY = JustGameActivity.getHeight() * 0.16f;
        
        if(JustGameActivity.isGoogleGameEnabled()){
        	gamecenteritem = new GameCenterMenuItem();
        	addStaticMenuItem(gamecenteritem, 30f, posY);
        	gamecenteritem.updateSocial();
        }
        
        if(JustGameActivity.isBetaMode()){
	        	Text beta = new Text(JustGameActivity.getWidth()*0.9f, JustGameActivity.getHeight()*0.9f, JustGameActivity.getTexturemanager().mNormalFont, "Beta !", JustGameActivity.get().getVertexBufferObjectManager());
	        	beta.setZIndex(15000);
	        	beta.setRotation(-15f);
	        	attachChild(beta);
	        	
	        	// The feedback button sits at x = 60, next to the Google games slot at x = 30.
	        	addStaticMenuItem(new FeedbackMenuItem(), posXdecal, posY);
        	}
        addStaticMenuItem(new ShareMenuItem(), JustGameActivity.getWidth() - (socialpos++) * posXdecal - 30f, posY);
		addStaticMenuItem(new RateMenuItem(), JustGameActivity.getWidth() - (socialpos++) * posXdecal - 30f, posY);
		if(JustGameActivity.isFacebookEnabled()) addStaticMenuItem(new FacebookMenuItem(), JustGameActivity.getWidth() - (socialpos++) * posXdecal - 30f, posY);
		
        // The item box is stretched to full screen height before animations are built and children
        // are re-sorted by z-index.
        menuItemsBox.setHeight(JustGameActivity.getHeight());
        
        buildAnimations();
        sortChildren();
        
	}
}
