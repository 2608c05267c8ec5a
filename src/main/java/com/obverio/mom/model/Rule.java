/*
 * Pairs a scene with its list of scene controls, keeping its own clone of the scene and its own
 * copy of the list.
 */
package com.obverio.mom.model;

import com.obverio.model.Scene;
import com.obverio.model.SceneControl;

import java.util.ArrayList;
import java.util.List;

public class Rule implements Cloneable {
 
	public Rule() {
		
		config = new Scene();
		items = new ArrayList();
	}
	
	public Rule(Scene config, List<SceneControl> items) {
		
		if (config != null) {
			
			this.config = (Scene)config.clone();
			
		} else {
			
			this.config = new Scene();
		}
		
		if (items != null) {
		
			this.items = new ArrayList<SceneControl>(items);
			
		} else {
			
			this.items = new ArrayList();
		}
	}
	
	private Scene config;
	public Scene getScene() { return config; }
	public void setScene(Scene val) { if (val != null) this.config = (Scene)val.clone();  }
	private ArrayList<SceneControl> items;
	public void setSceneControls(List<SceneControl> val) { 
		
		// Clearing also empties the list handed out by getSceneControls; when val is that same
		// list it is left alone, so the copy below is not taken from an emptied list.
		if (items != null && items != val) {
			items.clear();
		}
		
		// A null val leaves the old list in place, now empty.
		if (val != null) items = new ArrayList<SceneControl>(val);
	}
	public List<SceneControl> getSceneControls() { return items; }
	
	@Override
	public Object clone() {
		
		Rule rule = null;
		
		try {
		
			rule = (Rule)super.clone();
			
		} catch (CloneNotSupportedException e) {
			
			e.printStackTrace();
		}
		
		rule.config = (Scene)this.config.clone();
		// The scene is cloned; the controls list is new but holds the same objects.
		rule.items = new ArrayList<SceneControl>(items);
		
		return rule;
	}
}
