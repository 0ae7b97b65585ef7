/*
 * Feedback button that shows a localised send-feedback label beside its icon and, on release,
 * opens a chooser for an email with a fixed address, subject and body.
 */
package com.torneto.lib.engine.menuitems.specials;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.menuitems.TitleTexturedItems;
import com.torneto.lib.engine.menus.BaseMenuScene;
import com.torneto.lib.tools.Tools;

public class FeedbackMenuItem extends TitleTexturedItems {

	public FeedbackMenuItem() {
		super(BaseMenuScene.MENU_FEEDBACK, "icons/feedback.png");
		// The label has room for 40 characters.
		org.andengine.entity.text.Text info = new org.andengine.entity.text.Text(getWidth() , getHeight() * 0.5f,
				JustGameActivity.getTexturemanager().mNormalFont, Tools.getText("send feedback"), 40,
				new org.andengine.entity.text.TextOptions(org.andengine.util.adt.align.HorizontalAlign.LEFT),
				JustGameActivity.get().getVertexBufferObjectManager());
		info.setScale(0.5f);
		// Left-aligns the label 10 units past the icon: with width 60 and a scaled label 100 wide,
		// x = 60 + 50 + 10 = 120, so the left edge is at 70.
		info.setX(getWidth() + info.getWidthScaled() * 0.5f + 10);
		attachChild(info);
	}

	@Override
	public boolean onAreaTouched(org.andengine.input.touch.TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionUp()) {
			android.content.Intent i = new android.content.Intent(android.content.Intent.ACTION_SEND);
			// The message/rfc822 type limits the chooser to apps that handle email.
			i.setType("message/rfc822");
			i.putExtra(android.content.Intent.EXTRA_EMAIL,new String[] { "feedback@mail.example" });
			i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Help The Mips : Feedback !");
			i.putExtra(android.content.Intent.EXTRA_TEXT, "...");
			try {
				JustGameActivity.get().startActivity(android.content.Intent.createChooser(i, Tools.getText("send feedback")));
			} catch (android.content.ActivityNotFoundException ex) {
				// When no app can take the intent, the user sees a toast instead of the exception
				// escaping.
				android.widget.Toast.makeText(JustGameActivity.get(),"There are no email clients installed.",android.widget.Toast.LENGTH_SHORT).show();
			}
		}
		// Every event is consumed, so the base click sound never plays for this button.
		return true;
	}
}
