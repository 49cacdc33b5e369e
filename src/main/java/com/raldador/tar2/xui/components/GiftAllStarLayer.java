/*
 * Modal gift pop-up that grows from 0.1 to full scale when created and then dims the screen behind
 * it. The buy button starts payment 10 with this layer as its callback. A successful payment
 * notifies the listener with a null event and removes the layer; a failed one leaves it open. The
 * close button removes the dimmer at once, then shrinks the layer before removing it.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XScaleTo;
import a5game.motion.XSprite;

import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

public class GiftAllStarLayer extends ComponentBase implements XActionListener, RaldaDorPayCallback 
{
	//ButtonGroup
	XButtonGroup buttons = new XButtonGroup();
	XButton btn_close = null;
	XButton btn_buy = null;
	
	//回调函数
	XActionListener listener = null;
	
	XColorRect bgColorRect = null;
	
	public GiftAllStarLayer( XActionListener actionlistener )
	{
		listener = actionlistener;
		init();
	}
	
	@Override
    public void actionPerformed( XActionEvent e )
    {
		if( e.getSource() == btn_buy )
		{
			// The payment result comes back through onSuccess or onFaild on this object.
			RaldadorPay.getInstance().pay( 10, this );
		}
		else if( e.getSource() == btn_close )
		{
			XScaleTo xst = new XScaleTo(0.1f, 0);
			// The dimmer is removed at once, before the 0.1 s shrink starts.
			bgColorRect.removeFromParent();
			xst.setDelegate(new XMotionDelegate(){
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode node) {						
					// Removal waits until the shrink has finished.
					GiftAllStarLayer.this.removeFromParent();
				}
			});
			GiftAllStarLayer.this.runMotion(xst);
		}
    }

	@Override
	public void cycle(float t)
	{
        // The base component's per-frame work runs first, then the button group's update.
        super.cycle(t);
        
        if( buttons != null )
        	buttons.cycle();
	}
    
	@Override
	public boolean handleEvent( XMotionEvent e )
	{
		// the layer is modal and always consumes the event
        if( !super.handleEvent(e) && buttons != null )
        {
        	buttons.handleEvent(e);
        }
    	
    	return true;
	}

    public void init( )
    {
        super.init();
        
        float centerX = ScreenManager.sharedScreenManager().getCenterX();
		float centerY = ScreenManager.sharedScreenManager().getCenterY();
        
		bgColorRect = new XColorRect( 0, 0, (int)ScreenManager.sharedScreenManager().getWidth(), (int)ScreenManager.sharedScreenManager().getHeight(), 0xff000000);
		// The layer is placed at (2*centerX-20, 10), so this offset puts the dimmer back at the
		// screen origin.
		bgColorRect.setPos( -centerX*2+20, -10 );
		addChild(bgColorRect);
		
		// Starts fully transparent; the delegate of the opening animation raises it to 0.5.
		bgColorRect.setAlpha(0.0f);

		
		XSprite bg = new XSprite(ResDefine.GIFTPACKAGE.ALLSTARS_BG);
        // Added to the layer position this gives (centerX, centerY).
        bg.setPos( -centerX+20, centerY-10);
	    addChild(bg);
	    
	    btn_close = XButton.createImgsButton( ResDefine.GIFTPACKAGE.X_BTN );
	    // These offsets are relative to the panel sprite, because both buttons are added as its
	    // children.
	    btn_close.setPos(bg.getWidth()*0.5f-btn_close.getWidth()*2.5f+7, -bg.getHeight()*0.5f+47);
	    btn_close.setActionListener(this);
	    btn_close.setTouchRangeScale(1.2f);
	    buttons.addButton(btn_close);
	    bg.addChild(btn_close);
	    
	    btn_buy = XButton.createImgsButton( ResDefine.GIFTPACKAGE.GOUMAI_BTN );
	    btn_buy.setPos(bg.getWidth()*0.5f-btn_buy.getWidth()*1.3f-4+24, bg.getHeight()*0.5f-btn_buy.getHeight()*1.3f-28);
	    btn_buy.setActionListener(this);
	    buttons.addButton(btn_buy);
	    bg.addChild(btn_buy);
		
		setPos(centerX*2-20, 10);
		// Opens at a tenth of its size and scales up to 1 over 0.2 s.
		setScale(0.1f);
		XScaleTo st = new XScaleTo(0.2f, 1);
		st.setDelegate(new XMotionDelegate(){
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {						
				bgColorRect.setAlpha(0.5f);
			}
		});
		runMotion(st);
    }

	@Override
	public void onFaild(int id) {
	}

	@Override
	public void onSuccess(int id) {
		// The listener receives null instead of an event, so it must not read the event.
		listener.actionPerformed(null);
		removeFromParent();
	}
}
