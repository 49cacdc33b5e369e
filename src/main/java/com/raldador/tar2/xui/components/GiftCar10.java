/*
 * Car gift dialog built entirely in the constructor. init adds a half-transparent dark layer, the
 * panel with its title and gift sprites, and a close and a buy button. It then places four digit
 * sprites and calls show to pop the dialog in. Buying starts payment 7; closing runs the shrink
 * from GiftBase.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.motion.XLayerColor;
import a5game.motion.XSprite;

import com.raldador.race.pay.RaldadorPay;
import com.raldador.tar2.data.ResDefine;

public class GiftCar10 extends GiftBase {
    public GiftCar10( XActionListener callback )
    {
        super( callback );
        
        init();
    }
    
    public void init()
    {
        super.init();
        
        // Added directly to this node, outside the animated container, so the dimmer does not
        // scale with the dialog.
        XLayerColor lc = new XLayerColor( 0x7f000000 );
        lc.setAlpha( 0.5f );
        addChild( lc );
        
        bg = new XSprite( ResDefine.GIFTPACKAGE.CHE_BG );
        container.addChild( bg );
        
        XSprite chename = new XSprite( ResDefine.GIFTPACKAGE.CHE10 );
        chename.setPos( -114, 14 );
        bg.addChild( chename );
        
        XSprite gift = new XSprite( ResDefine.GIFTPACKAGE.GIFT_CHE_1 );
        gift.setPos( 120+0.5f, -182.5f );
        bg.addChild( gift );

        
        // Added through addButton, so the button is a child of container rather than of the panel.
        XButton close = XButton.createImgsButton( ResDefine.GIFTPACKAGE.X_BTN );
        close.setPos( bg.getWidth()/2-62, -bg.getHeight()/2+28 );
        // The command ids route clicks through GiftBase.actionPerformed to onClose and onBuy.
        close.setCommand( CLOSE_BUTTON );
        // Enlarges the touch area of the small close button by 1.3 times.
        close.setTouchRangeScale( 1.3f );
        addButton( close );
        
        
        XButton btn_buy = XButton.createImgsButton( ResDefine.GIFTPACKAGE.GIFT_CAR_ZHIZUN_BTN);
        btn_buy.setPos( 400+2-bg.getWidth()/2, 328+0-bg.getHeight()/2 );
        btn_buy.setCommand( BUY_BUTTON );
        addButton( btn_buy );
        
        for ( int i = 0; i < 4; i++ )
            setNumPos( i );
        
        show();
    }
    
    @Override
    public void onBuy()
    {
        // The payment outcome arrives in GiftBase.onSuccess or onFaild.
        RaldadorPay.getInstance().pay( 7, this );
    }
    
    @Override
    public void onClose()
    {
        // The base hook is empty; close() does the shrink and the removal.
        super.onClose();
        
        close();
    }
    
    /**
     * Adds one digit sprite for num 0 to 3 at x = 280.5 - 14*num, y = -122.5 + 66*num, so num 1
     * lands at (266.5, -56.5). Num 3 is shifted 25 to the right and lands at (263.5, 75.5). Only 0
     * to 3 have a sprite.
     */
    public void setNumPos( int num )
    {
        XSprite s = null;
        switch ( num )
        {
        case 0:
            s = new XSprite( ResDefine.GIFTPACKAGE.NUM_2 );
            break;
        case 1:
            s = new XSprite( ResDefine.GIFTPACKAGE.NUM_5 );
            break;
        case 2:
            s = new XSprite( ResDefine.GIFTPACKAGE.NUM_5 );
            break;
        case 3:
            s = new XSprite( ResDefine.GIFTPACKAGE.NUM_5 );
            break;
        }
        s.setPos( 280.5f-num*14, -122.5f+num*66 );
        if ( num == 3 )
            s.setPos( 305.5f-num*14, -122.5f+num*66 );

        bg.addChild( s );
    }
}
