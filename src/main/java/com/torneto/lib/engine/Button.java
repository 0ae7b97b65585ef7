/*
 * A clickable button sprite with the "button" texture and a text label centred on it, identified
 * by an integer kept as its tag.
 */
package com.torneto.lib.engine;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.managers.TextureManager;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;

public class Button extends ButtonSprite {

    private int mID;

    public Button(int pID, String text, float posX,float posY,float scale) {
        super(posX,posY,TextureManager.getTexture("button"),JustGameActivity.get()
				.getVertexBufferObjectManager() );

        mID=pID;
        // Storing the id as the tag lets code that only holds the entity tell buttons apart
        // through getTag().
        setTag(mID);

        Text title= new Text(getWidth()/2, getHeight() / 2,
                JustGameActivity.getTexturemanager().mMenuFont, text, JustGameActivity.get()
                .getVertexBufferObjectManager());
        title.setScale(1.0f);
        attachChild(title);
        // The label is a child, so this scale also shrinks or enlarges the label.
        this.setScale(scale);
    }

}
