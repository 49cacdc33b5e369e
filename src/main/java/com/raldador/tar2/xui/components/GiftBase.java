/*
 * Base for modal gift dialogs. Subclasses call init, hang their sprites and buttons on the
 * screen-centred container, then call show. Buttons added with addButton report back here, and
 * actionPerformed routes their command ids to onClose, onBuy or onClick. Touches are ignored while
 * show or close is animating, and every event is consumed so nothing beneath the dialog reacts. A
 * successful payment reports the paid id and starts close, which later reports -1 once the dialog
 * is gone.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XNode;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.view.ComponentBase;
import com.raldador.tools.ScreenManager;

public class GiftBase extends ComponentBase implements XActionListener, RaldaDorPayCallback
{
    /**
     * Command ids that a subclass gives its close and buy buttons with setCommand.
     */
    public static final int CLOSE_BUTTON = 10;
    public static final int BUY_BUTTON = 11;
    
    XSprite bg = null;
    XButtonGroup button_group = null;
    XNode container = null;
    /**
     * True while the dialog opens or closes; handleEvent then passes nothing to the buttons.
     */
    boolean block_touch_event = false;
    
    XActionListener callback = null;
    
    public GiftBase( XActionListener callback )
    {
        this.callback = callback;
    }

    @Override
    public void actionPerformed( XActionEvent e )
    {
        // Any command other than the two constants goes to onClick.
        switch( e.getId() )
        {
        case CLOSE_BUTTON:
            onClose();
            break;
        case BUY_BUTTON:
            onBuy();
            break;
        default:
            onClick( e.getId() );
        }
    }

    /**
     * init must have run first, because the button goes into container. The group is created on
     * first use.
     */
    protected void addButton( XButton btn )
    {
        if( button_group == null )
            button_group = new XButtonGroup();
        button_group.addButton( btn );
        container.addChild( btn );
        
        btn.setActionListener( this );
    }
    
    public void close()
    {
        // Blocks touches for good, since the dialog is removed when the shrink ends.
        block_touch_event = true;
        
        // Resets the scale so the shrink always starts from full size, even if show was still
        // running.
        container.setScale( 1.0f );
        
        XMotion motion = new XScaleTo( 0.2f, 0.0f );
        motion.setDelegate( new XMotionDelegate() {
            @Override
            public void onMotionFinish( XMotion motion, XMotionNode node )
            {
                // Removes itself first, then tells the callback with id -1 that the dialog is
                // gone; the callback must be set by then.
                removeFromParent();
                callback.actionPerformed( new XActionEvent( -1 ) );
            }
        } );
        container.runMotion(motion);
    }
    
    @Override
    public boolean handleEvent( XMotionEvent e )
    {
        // the dialog is modal and always consumes the event
        if ( !block_touch_event && button_group != null )
            button_group.handleEvent( e );
        return true;
    }

    @Override
    public void init()
    {
        super.init();
        container = new XNode();
        container.init();
        
        // Placed at the screen centre, so subclass offsets are measured from there.
        container.setPos( ScreenManager.sharedScreenManager().getCenterX(),ScreenManager.sharedScreenManager().getCenterY() );
        addChild( container, 1 );
    }
    
    /**
     * Empty hook; subclasses start their payment here.
     */
    public void onBuy()
    {
    }
    
    public void onClick( int btn_id )
    {
        
    }
    
    public void onClose()
    {
    }

    /**
     * A failed payment leaves the dialog open.
     */
    public void onFaild( int id )
    {
    }

    public void onSuccess( int id )
    {
        // The callback hears twice: first with the paid id here, then with -1 when the
        // close animation finishes.
        close();
        if( callback != null )
            callback.actionPerformed( new XActionEvent( id ) );
    }
    
    /**
     * Replaces the listener used by onSuccess and by the finish notice in close.
     */
    public void setCallbak( XActionListener cb )
    {
        callback = cb;
    }
    
    public void show()
    {
        // Touches stay blocked for the 0.3 s pop: scale 0 to 1.1 in 0.2 s, then down to 1 in 0.1
        // s.
        block_touch_event = true;
        container.setScale( 0.0f );
        XMotion motion = new XSequence( new XFiniteTimeMotion[]{
                new XScaleTo( 0.2f, 1.1f ),
                new XScaleTo( 0.1f, 1f )
        } );
        motion.setDelegate( new XMotionDelegate() {
            @Override
            public void onMotionFinish( XMotion motion, XMotionNode node )
            {
                block_touch_event = false;
            }
        } );
        container.runMotion(motion);
    }
}
