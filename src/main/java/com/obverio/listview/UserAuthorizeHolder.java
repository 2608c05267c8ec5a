/*
 * Keeps the title, subtitle and value text views of one authorize row, along with the adapter that
 * created it.
 */
package com.obverio.listview;

import android.widget.TextView;

class UserAuthorizeHolder 
{
	final  UserAuthorizeAdapter owner;
    public TextView titleView;
    public TextView subtitleView;
    public TextView valueView;
    
    UserAuthorizeHolder(UserAuthorizeAdapter adapter)
    {
    	owner = adapter;
    }
}
