/*
 * Horizontal carousel of driver portraits that wraps around without end. init builds one
 * FirstDriverCell per Role and spaces the cells cell_w apart around x=0. Dragging in handleEvent
 * shifts every cell at once. The arrow buttons and a drag release instead store a signed distance
 * in s, which cycle plays out at a fixed speed. After each shift changeStation moves one end cell
 * to the other end, and the cell nearest x=0 is highlighted. While no slide is pending, cycle
 * reports the centred driver's role id to the listener on every frame.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XPoint;
import a5game.common.XTool;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XMoveBy;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.Role;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

import java.util.LinkedList;

public class FirstDriverBox extends XNode implements XActionListener
{
	XActionListener listener = null;
	
	XButtonGroup buttons = new XButtonGroup();
	XButton btn_left = null, btn_right = null;
	
	/**
	 * The list order matches the on-screen left-to-right order; changeStation keeps this true by
	 * moving a cell's list entry along with its position.
	 */
	LinkedList<Role> driver_list = new LinkedList<Role>();
	LinkedList<FirstDriverCell> drivers = new LinkedList<FirstDriverCell>();
	XNode node_normal = new XNode();
	
	/**
	 * Index of the last driver, i.e. list size minus one; it is used only to centre the initial
	 * layout.
	 */
	private int driver_count = 0;
	private float start_x = 0.0f, now_x = 0.0f;
	private boolean b_touch_move = false;
	/**
	 * Signed horizontal distance still to slide; moveItems sets it and cycle uses it up.
	 */
	private float s = 0.0f;
	/**
	 * True while a slide or a drag is in progress; moveItems ignores new requests while it is set.
	 */
	private boolean bMove = false;
	
	private float left_border = 0.0f, right_border = 0.0f;
	/**
	 * Spacing between neighbouring cells: the cell width minus 31, so neighbours overlap by 31
	 * pixels.
	 */
	private float cell_w = 0;
	
	public FirstDriverBox( LinkedList<Role> driver_list, XActionListener listener )
	{
		this.driver_list = driver_list;
		this.listener = listener;
		
		init();
	}
	
	/**
	 * Recycles at most one cell per call. If the leftmost cell has drifted right to left_border or
	 * beyond, the rightmost cell is placed one cell_w to its left. Otherwise, if the rightmost
	 * cell has drifted left to right_border, the leftmost goes one cell_w to its right. A larger
	 * gap is closed over several calls.
	 */
	private void changeStation( )
	{
		if( drivers.getFirst().getPosX() >= left_border )
		{
			FirstDriverCell the_last = drivers.getLast();
			drivers.removeLast();
			
			XPoint p = drivers.getFirst().getPosition();
			the_last.setPos(p.x-cell_w, p.y);
			
			drivers.addFirst(the_last);
		}
		else if( drivers.getLast().getPosX() <= right_border )
		{
			FirstDriverCell the_first = drivers.getFirst();
			XPoint p = drivers.getLast().getPosition();
			drivers.removeFirst();
			
			the_first.setPos(p.x+cell_w, p.y);
			
			drivers.addLast(the_first);
		}
	}
	
	public void actionPerformed( XActionEvent e )
	{
		// The left arrow slides the strip right by one cell, which brings the previous driver to
		// the centre; the right arrow does the opposite.
		if( e.getSource() == btn_left )
		{
			moveItems( cell_w );
		}
		else if( e.getSource() == btn_right )
		{
			moveItems( -cell_w );
		}
	}
	
	public void cycle(float t)
	{
        if( buttons != null )
        	buttons.cycle();
        
        if ( Math.abs(s) > 0 )
        {
        	// The step is 500 units per unit of t, in the direction of s, and is clamped to s so
        	// the slide ends exactly. E.g. s=100 and t=0.016 give steps of 8 until 4 remain, then
        	// a final step of 4.
        	float l = t * 500 * (s/(Math.abs(s)));
        	if ( Math.abs(s) <= Math.abs(l) ) l = s;
        	
        	for(int i=0; i<drivers.size(); i++)
        		drivers.get(i).setPos( drivers.get(i).getPosX()+l, drivers.get(i).getPosY() );
        	// The highlight follows whichever cell now lies within half a cell of x=0.
        	for(int i=0; i<drivers.size(); i++)
        		drivers.get(i).setSelect( i==getCenterCell() );
        	
        	s -= l;
        	
        	changeStation();
        }
        else
        {
        	// No distance remains, so the slide is over and new arrow or snap requests are
        	// accepted again.
        	bMove = false;
        	
        	Debug.logd("tar2_first_driver", "box_select:"+getCenterDriver());
        	listener.actionPerformed( new XActionEvent(getCenterDriver()) );
        }
	}
	
	/**
	 * Returns the list index of the first cell whose x lies strictly between -cell_w/2 and
	 * cell_w/2, or -1 if none does.
	 */
	public int getCenterCell()
	{
		int id = -1;
		for( int i=0; i<drivers.size(); i++ )
		{
			if( drivers.get(i).getPosX() > -cell_w*0.5f && drivers.get(i).getPosX() < cell_w*0.5f )
			{
				id = i;
				break;
			}
		}
		return id;
	}
	
	/**
	 * Uses the same test as getCenterCell but returns that cell's role id, or -1.
	 */
	public int getCenterDriver()
	{
		int id = -1;
		for( int i=0; i<drivers.size(); i++ )
		{
			if( drivers.get(i).getPosX() > -cell_w*0.5f && drivers.get(i).getPosX() < cell_w*0.5f )
			{
				id = drivers.get(i).getId();
				break;
			}
		}
		return id;
	}

	
	public boolean handleEvent( XMotionEvent e )
	{
		boolean handle = false;
		
        // Only pointer id 0 is handled, so a second finger cannot start or steer a drag.
        if( e.getID() != 0 )
        {
    		return handle;
        }
        
        // The buttons get the first chance, so a press on an arrow does not begin a drag.
        if( buttons != null && buttons.handleEvent(e) )
        {
        	handle = true;
        }
    	else if( e.getAction() == MotionEvent.ACTION_DOWN && !bMove )
    	{
    		// touch down
			if( XTool.isPointInRect(e.getX(), e.getY(), 0, 379, this.getWidth(), this.getHeight()) )
            {
    			// bMove is set so that arrow clicks are refused until the finger lifts.
    			start_x = e.getX();
    			bMove = true;
    			b_touch_move = true;
            	handle = true;
            }
    	}
        else if (e.getAction() == MotionEvent.ACTION_MOVE && b_touch_move) 
        {
        	// drag
        	now_x = e.getX();
        	// start_x moves forward on each event, so dx is the motion since the previous event,
        	// not since touch down.
        	float dx = now_x - start_x;
        	start_x = now_x;

        	for(int i=0; i<drivers.size(); i++)
        		drivers.get(i).setPos( drivers.get(i).getPosX()+dx, drivers.get(i).getPosY() );
        	
            changeStation();
            
            handle = true;
        }
        else if (e.getAction() == MotionEvent.ACTION_UP && b_touch_move) 
        {
        	// release: snap the centered cell to the middle
    		float dx = 0.0f;
            // Finds the cell within half a cell of the centre and queues the distance that brings
            // it to x=0. If no cell is found, dx stays 0 and nothing slides.
            for( int i=0; i<drivers.size(); i++ )
            {
    			if( drivers.get(i).getPosX() > -cell_w*0.5f && drivers.get(i).getPosX() < cell_w*0.5f )
    			{
    				dx = -drivers.get(i).getPosX();
    				break;
    			}
            }
            // This is cleared before moveItems, which would otherwise ignore the snap request.
            bMove = false;

            b_touch_move = false;
            
            moveItems(dx);
            
            handle = true;
        }
        
        return handle;
	}
	
	public void init( )
	{
		super.init();
		
		// With five roles this is 4, and the offset (int)(4*0.5+0.5)=2 places the cells at
		// -2,-1,0,1,2 times cell_w. With four roles it is 3, giving -2,-1,0,1.
		driver_count = driver_list.size()-1;
		setContentSize(854,128);
		
		node_normal.init();
		
		for(int i=0; i<driver_list.size(); i++)
		{
	    	FirstDriverCell driver_cell = new FirstDriverCell( driver_list.get(i) );
	    	// Each cell overwrites cell_w, so the last cell's width decides the spacing for all of
	    	// them.
	    	cell_w = driver_cell.getWidth()-31;
	    	driver_cell.setPos( (i-(int)(driver_count*0.5f+0.5f))*cell_w, 0 );
	    	node_normal.addChild( driver_cell );
	    	drivers.add( driver_cell );
		}

		// Clips the cells to the box width minus 15 pixels on each side.
		node_normal.setClipRect(new Rect( (int)(-getWidth()*0.5f+15), (int)(-getHeight()*0.5f), (int)(getWidth()*0.5f-15), (int)(getHeight()*0.5f) ) );
		addChild(node_normal);
		
		XSprite bg_left = new XSprite(ResDefine.FIRSTDRIVERVIEW.SELEECT_BG3);
		// This edge sprite sits at the right edge; the mirrored copy below sits at the left edge.
		bg_left.setPos(getWidth()*0.5f-bg_left.getWidth()*0.5f, 0);
		addChild(bg_left);
		
		XSprite bg_right = new XSprite(ResDefine.FIRSTDRIVERVIEW.SELEECT_BG3);
		bg_right.setScaleX(-1);
		bg_right.setPos(-getWidth()*0.5f+bg_right.getWidth()*0.5f, 0);
		addChild(bg_right);
		
		btn_left = XButton.createImgsButton(ResDefine.UPGRADEVIEW.CARPORT_JIANTOU);
		btn_left.setActionListener(this);
		btn_left.setPos(-getWidth()*0.5f, -ScreenManager.sharedScreenManager().getHeight()*0.5f);
        buttons.addButton(btn_left);
		addChild(btn_left);
		
		// An endless nudge: 5 pixels left over 0.2 s, then back again.
		XSequence left_sequence = new XSequence(new XFiniteTimeMotion[]{
													new XMoveBy(0.2f, -5, 0),
													new XMoveBy(0.2f, 5, 0)
												});
		XRepeatForever left_forever = new XRepeatForever(left_sequence);
		btn_left.runMotion(left_forever);
		
		
		btn_right = XButton.createImgsButton(ResDefine.UPGRADEVIEW.CARPORT_JIANTOU);
		btn_right.setActionListener(this);
		btn_right.setScaleX(-1);
		btn_right.setPos(getWidth()*0.5f-btn_right.getWidth(), -ScreenManager.sharedScreenManager().getHeight()*0.5f);
        buttons.addButton(btn_right);
		addChild(btn_right);
		
		XSequence right_sequence = new XSequence(new XFiniteTimeMotion[]{
													new XMoveBy(0.2f, 5, 0),
													new XMoveBy(0.2f, -5, 0)
												});
		XRepeatForever right_forever = new XRepeatForever(right_sequence);
		btn_right.runMotion(right_forever);
		
		
		// Relies on the layout loop above having put one cell at x=0.
		drivers.get(getCenterCell()).setSelect(true);
		
		
		// A cell may move this far in from the left edge before changeStation fills the gap behind
		// it; right_border is the mirror of this on the right.
		left_border = -getWidth()*0.5f+20+drivers.getFirst().getWidth()*0.5f;
		right_border = getWidth()*0.5f-20-drivers.getLast().getWidth()*0.5f;
	}
	
	/**
	 * Queues a slide of l for cycle to play out; the request is ignored while another slide or a
	 * drag is active.
	 */
	public void moveItems(float l)
	{
		if ( !bMove )
		{
			s = l;
			bMove = true;
		}
	}
}
