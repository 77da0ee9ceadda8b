/*
 * Holds a single integer id, set at construction.
 */
package com.brilatro.android.ui;

public class ScreenStackBean
{
	public int _id = -1;
	
	public ScreenStackBean(int id)
	{
		this._id = id;
	}
	
}
