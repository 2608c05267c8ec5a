/*
 * Pairs one device serial with its online state; the constructor copies the name into a separate
 * String object.
 */
package com.obverio.listview;

import com.obverio.application.OnlineState;

class ListEntry {
	final JackListAdapter adapter;
	String groupName;
	OnlineState state;
	
	public ListEntry(JackListAdapter adapter, String groupName, OnlineState state) {
		this.adapter = adapter;
		this.groupName = new String(groupName);
		this.state = state;
	}
}
