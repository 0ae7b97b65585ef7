/*
 * Builds one store row, 90% of the screen width and 120 tall, showing an icon chosen by product
 * ID, a title and a description that start at 30% of the row width, and a price label rotated 30
 * degrees near the right edge. The constructor sets the product ID before calling setProduct,
 * because the icon path is built from it.
 */
package com.torneto.lib.engine.menuitems.specials;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.menuitems.BaseItem;

import org.andengine.entity.text.Text;

public class StoreItem extends BaseItem{

	private String productid;
	
	public StoreItem(int pID, String productID, String title, String desc, String sprice) {
		super(0, 0, JustGameActivity.getWidth()*0.9f, 120,  pID);	
		setProductid(productID);
		setProduct(title, desc, sprice);
	}
	
	public void setProduct(String ptitle, String pdesc, String psprice){
		try {
			// Any exception while loading the icon is swallowed, so the row still builds its texts
			// when no image exists for this product ID.
			this.addIcon("items/store/"+getProductid()+".svg.png");
		} catch (Exception e) {}	
		//Title
		Text title = new Text(0, 0, JustGameActivity.getTexturemanager().mMenuFont, ptitle, JustGameActivity.get().getVertexBufferObjectManager());
		title.setScale(0.6f);
		// Adding half the scaled width to 0.3 of the row width puts the text's left edge at 30% of
		// the row, since the position is the text's center; the setY that follows replaces this y
		// with 0.65 of the height.
		title.setPosition(0.3f*getWidth()+title.getWidthScaled()*0.5f, this.getHeightScaled()*0.5f);
		title.setY(getHeight()*0.65f);
		//Info1
		Text desc = new Text(0, 0, JustGameActivity.getTexturemanager().mNormalFont, pdesc, JustGameActivity.get().getVertexBufferObjectManager());
		desc.setScale(0.65f);
		desc.setPosition(0.3f*getWidth()+desc.getWidthScaled()*0.5f, this.getHeightScaled()*0.3f);
		attachChild(desc);
		//Info2
		Text sprice = new Text(0.9f*getWidth(), getHeight()*0.50f, JustGameActivity.getTexturemanager().mMenuFont, psprice, JustGameActivity.get().getVertexBufferObjectManager());
		sprice.setScale(0.7f);
		sprice.setRotation(30);
		attachChild(sprice);
		// The title is attached after the price, last among the texts.
		attachChild(title);	
	}


	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}
	
	
	
	

}
