package com.obverio.mom.model;

import com.obverio.model.Scene;

import java.util.ArrayList;
import java.util.List;

public class Rule implements Cloneable {
 
	public Rule() {
		
		config = new Scene();
		items = new ArrayList();
	}
	
	public Rule(Scene config, List items) {
		
		if (config != null) {
			
			this.config = (Scene)config.clone();
			
		} else {
			
			this.config = new Scene();
		}
		
		if (items != null) {
		
			this.items = new ArrayList(items);
			
		} else {
			
			this.items = new ArrayList();
		}
	}
	
	private Scene config;
	public Scene getConfig() { return config; }
	public void setConfig(Scene val) { if (val != null) this.config = (Scene)val.clone();  }
	private ArrayList items;
	public void setItems(List val) { 
		
		if (items != null) {
			items.clear();
		}
		
		if (val != null) items = new ArrayList(val);
	}
	public List getItems() { return items; }
	
	@Override
	public Object clone() {
		
		Rule rule = null;
		
		try {
		
			rule = (Rule)super.clone();
			
		} catch (CloneNotSupportedException e) {
			
			e.printStackTrace();
		}
		
		rule.config = (Scene)this.config.clone();
		rule.items = new ArrayList(items);
		
		return rule;
	}
}
