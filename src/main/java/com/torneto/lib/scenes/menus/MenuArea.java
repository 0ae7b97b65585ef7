/*
 * Horizontally scrolling world picker with one item per world from the database, a row of position
 * dots, and an opening slide that centres the current world. Touch areas are unregistered while
 * the slide runs and registered again when it ends. The dots follow the scroll position after the
 * slide and after each scroll finishes.
 */
package com.torneto.lib.scenes.menus;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.MenuDotPos;
import com.torneto.lib.engine.menuitems.specials.WorldItem;
import com.torneto.lib.engine.menus.FishMenu;
import com.torneto.lib.managers.SceneManager;
import com.torneto.lib.models.DBWorld;
import com.torneto.lib.tools.Tools;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;

public class MenuArea extends FishMenu {
	
	MenuDotPos dotpos;
	
	public MenuArea() {
		super( JustGameActivity.get().getEngine().getCamera());
		
		onStarting();
	}

	public void onStarting()
	{

		header.setTitle(Tools.getText("Area choice..."));
		
		// Load the footer entries
		setFooterPosition(MENU_PLAY);

		// Clear all previously created item
		clearMenuItems();
		// Add all the worlds
		
		for(DBWorld world : DBWorld.getDao().queryForAll())
		{
			addWorldEntry(world);
		}
		
		buildAnimations();
		// The dot count equals the number of menu items, one per world.
		dotpos = new MenuDotPos(mMenuItems.size());
		dotpos.setPosition(JustGameActivity.getWidth()*0.5f, JustGameActivity.getHeight()*0.15f);
		attachChild(dotpos);
		
		float target = menuItemsBox.getX();
		if(JustGameActivity.getLevelmanager().getCurrentWorld() != null)
		{
			int nb = menuItemsBox.getChildCount();
			String tofind = JustGameActivity.getLevelmanager().getCurrentWorld().getCode();
			for(int i=0; i<nb; i++)
			{
				IEntity child = menuItemsBox.getChildByIndex(i); 
				if(child instanceof WorldItem)
				{
					if(((WorldItem) child).getWorld().getCode().compareTo(tofind)==0)
					{
						// Shifts the box so this item lands at screen centre. For example, with an
						// 800 pixel wide screen, box x 400 and item x 1200, the target is 400 -
						// 1200 + 400 = -400. If several items match, the last one wins, and with
						// no match the target stays at the box's starting x.
						target = menuItemsBox.getX() - child.getX() + JustGameActivity.getWidth()*0.5f;
					}
				}
			}
		}
		
		// Scroll from the center to the current world while touch is disabled
		menuItemsBox.setX(JustGameActivity.getWidth()*0.5f);
		unregisterTouchAreas();
		// The box grows from scale 0 to 1 and moves from the centre to the target over one second.
		menuItemsBox.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(1, 0, 1), new MoveXModifier(1, menuItemsBox.getX(), target)) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				registerTouchAreas();
				dotpos.setPos(getPosition());
			}
		});
	}
	@Override
	protected void modifierFinished() {
		dotpos.setPos(getPosition());
	}
	
	public void addWorldEntry(DBWorld world)
	{
		WorldItem menuItem = new WorldItem(world);
		menuItem.setAlpha(0f);
		addMenuItem(menuItem);
	}
	
	@Override
	public boolean afterMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		if(  pMenuItem instanceof WorldItem)
		{
			// Choosing a world stores it as the current world and opens the level choice scene;
			// other items fall through to the parent handler.
			JustGameActivity.getLevelmanager().setCurrentWorld(((WorldItem) pMenuItem).getWorld());
			// Set new scene
			JustGameActivity.getScenemanager().setCurrentScene(SceneManager.SceneType.LEVELCHOICE);
			return true;
		}
		else
		{
			return super.afterMenuItemClicked(pMenuScene, pMenuItem, pMenuItemLocalX, pMenuItemLocalY);
		}
	}
}
