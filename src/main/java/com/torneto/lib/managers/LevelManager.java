/*
 * Tracks the selected world, the levels loaded for it and the current level, all read from the
 * DBWorld and DBLevel DAOs. Selecting a world reloads its level list and then calls the
 * dbLevelsLoaded hook. setNextlevel moves forward within that list.
 */
package com.torneto.lib.managers;

import com.torneto.lib.models.DBLevel;
import com.torneto.lib.models.DBWorld;
import com.torneto.lib.scenes.GameLevel;

import java.util.List;

public class LevelManager {
    
    private DBLevel currentlevel;
    private DBWorld currentworld;
    private List<DBLevel> currentlevels;
    
    public GameLevel gamelevel;
    
    /**
     * Only stores the scene reference; nothing here creates children.
     */
    public void createChilds(final GameLevel pgamelevel){
    	this.gamelevel = pgamelevel;
    }

    public List<DBWorld> getAllworlds(){
        return DBWorld.getDao().queryForAll();
    }

    public List<DBLevel> getAlllevels(){
        return DBLevel.getDao().queryForAll();
    }
    
    public void setCurrentWorld(final DBWorld world){
        this.currentworld = world;
        // A non-null world replaces the list with that world's levels and fires the hook; the hook
        // does nothing in this class.
        if (this.currentworld!= null){
            this.currentlevels = DBLevel.getByWorld(world);
            this.dbLevelsLoaded();
        }else if (this.currentlevels != null){
            this.currentlevels.clear();
        }
    }
    
    public List<DBLevel> getCurrentlevels(){
        return this.currentlevels;
    }
    
    public DBWorld getCurrentWorld(){
        return this.currentworld;
    }
    
    public void setCurrentLevel(final DBLevel level){
        this.currentlevel = level;
    }
    
    public DBLevel getCurrentLevel(){
        return this.currentlevel;
    }
    
    protected void dbLevelsLoaded(){}
    
    public void loadLevel(){};

	public boolean setNextlevel() {
		// Needs a current level and a loaded level list set first. From level 3 it searches the
		// list for level 4 and stops at the first match.
		final int nextLevel = this.currentlevel.getLevel()+1;
		for (DBLevel lvl : this.getCurrentlevels()){
			if (lvl.getLevel()==nextLevel){
				this.setCurrentLevel(lvl);
				return true;
			}
		}
		// No next level leaves the current level unchanged, so callers can treat false as the end
		// of the world.
		return false;
	}

}
