/*
 * One portrait tile for the carousel: a background, the role's head image, a second sprite at one
 * edge and a highlight sprite that setSelect shows or hides. Its content size equals the
 * background size, which FirstDriverBox reads to space the tiles.
 */
package com.raldador.tar2.xui.components;

import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.Role;

public class FirstDriverCell extends XNode
{
	Role driver = null;

	XSprite bg_normal = null, bg_select = null, select_light = null, head_pic = null;

	public FirstDriverCell(Role d)
	{
		driver = d;
		
		init();
	}
	
	/**
	 * Returns the role id that FirstDriverBox reports for the centred tile.
	 */
	public int getId()
	{
		return driver.getRoleId();
	}
	
	public void init( )
	{
		super.init();
		
		
		bg_normal = new XSprite(ResDefine.FIRSTDRIVERVIEW.SELEECT_LAN);
		addChild(bg_normal);
		
		head_pic = new XSprite(driver.getHeadImg());
		addChild(head_pic);
		
		bg_select = new XSprite(ResDefine.FIRSTDRIVERVIEW.SELEECT_HONG);
		bg_select.setAnchorPoint(0.5f, 0);
		// Anchored at its horizontal middle and at 0 vertically, and placed 15 pixels in from the
		// background edge at -height/2.
		bg_select.setPos(0, -bg_normal.getHeight()*0.5f+15);
		addChild(bg_select);
		
		select_light = new XSprite(ResDefine.FIRSTDRIVERVIEW.SELEECT_HUANG);
		// Stays hidden until the carousel marks this tile as centred.
		select_light.setVisible(false);
		addChild(select_light);
		
		setContentSize(bg_normal.getWidth(), bg_normal.getHeight());
	}
	
	public void setSelect( boolean z )
	{
		select_light.setVisible(z);
	}
}
