package com.torneto.lib.tools;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.TextPoints;

import org.andengine.entity.scene.Scene;

public abstract class TextMaker {

public static void infoPoints(float pX, float pY, int points) {
	
	//Create the text (using the getTextureManger)
	TextPoints textStroke = new TextPoints(pX, pY,
			JustGameActivity.getTexturemanager().mNormalFont,
	points+""
		);
	//Set the color and size of text
	textStroke.setColor(0.5f, 1.0f, 0.5f);
	textStroke.setScale(1.2f);
	//get the scene, and attach the text
	Scene scene= JustGameActivity.get().getEngine().getScene();
	// Walks down at most two levels of child scenes, so the text is attached to the deepest open
	// child scene and not hidden under it.
	if (scene.hasChildScene())
		scene = scene.getChildScene();
	if (scene.hasChildScene())
		scene = scene.getChildScene();
	
	scene.attachChild(textStroke); 
	// Re-sorts after attaching so the new text's Z index takes effect among its siblings.
	scene.sortChildren();
}


public static void infoBig(float pX, float pY, String text) {
	// Defaults the display time to 3.
	infoBig(pX, pY, text, 3);
}


public static void infoBig(float pX, float pY, String text, float time) {
	
	//Create the text (using the getTextureManger)
	TextPoints textStroke = new TextPoints(pX, pY,
			JustGameActivity.getTexturemanager().mMenuFont,
	text
		, time);
	//get the scene, and attach the text
	Scene scene= JustGameActivity.get().getEngine().getScene();
	// The high Z index, together with sortChildren below, puts this text above the scene's other
	// children.
	textStroke.setZIndex(99000);
	
	if (scene.hasChildScene())
		scene = scene.getChildScene();
	if (scene.hasChildScene())
		scene = scene.getChildScene();
	
	scene.attachChild(textStroke); 
	scene.sortChildren();
}
	
}
