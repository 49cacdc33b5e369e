/*
 * Second car gift dialog, with the same layout as GiftCar10 but its own title, gift and digit
 * sprites, and payment 8. The constructor calls init, which adds a dark layer outside the centred
 * container and builds the panel and two buttons. It then places four digit sprites and starts the
 * pop-in animation from show.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.motion.XLayerColor;
import a5game.motion.XSprite;

import com.raldador.race.pay.RaldadorPay;
import com.raldador.tar2.data.ResDefine;

public class GiftCar15 extends GiftBase {
    public GiftCar15( XActionListener callback )
    {
        super( callback );
        
        init();
    }
    
    @Override
    public void init()
    {
        super.init();
        
        // Lives outside the container, so it stays full size while the dialog pops in and out.
        XLayerColor lc = new XLayerColor( 0x7f000000 );
        lc.setAlpha( 0.5f );
        addChild( lc );
        
        bg = new XSprite( ResDefine.GIFTPACKAGE.CHE_BG );
        container.addChild( bg );
        
        XSprite chename = new XSprite( ResDefine.GIFTPACKAGE.CHE15 );
        chename.setPos( -120-0.5f, 14+0.5f );
        bg.addChild( chename );
        
        XSprite gift = new XSprite( ResDefine.GIFTPACKAGE.GIFT_CHE_2 );
        gift.setPos( 120+0.5f, -182.5f );
        bg.addChild( gift );

        
        // Added through addButton, so the button sits in container beside the panel rather than
        // inside it.
        XButton close = XButton.createImgsButton( ResDefine.GIFTPACKAGE.X_BTN );
        close.setPos( bg.getWidth()/2-62, -bg.getHeight()/2+28 );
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
        // The outcome arrives in GiftBase.onSuccess, which closes the dialog and reports id 8 to
        // the callback, or in onFaild.
        RaldadorPay.getInstance().pay( 8, this );
    }
    
    @Override
    public void onClose()
    {
        super.onClose();
        
        // close() blocks touches, shrinks the container and then reports -1 to the callback.
        close();
    }
    
    /**
     * Digit sprites for num 0 to 3 follow x = 280.5 - 14*num and y = -122.5 + 66*num, so num 2
     * sits at (252.5, 9.5). Num 3 uses 305.5 as its base and lands at (263.5, 75.5).
     */
    public void setNumPos( int num )
    {
        XSprite s = null;
        switch ( num )
        {
        case 0:
            s = new XSprite( ResDefine.GIFTPACKAGE.NUM_3 );
            break;
        case 1:
            s = new XSprite( ResDefine.GIFTPACKAGE.NUM_8 );
            break;
        case 2:
            s = new XSprite( ResDefine.GIFTPACKAGE.NUM_8 );
            break;
        case 3:
            s = new XSprite( ResDefine.GIFTPACKAGE.NUM_8 );
            break;
        }
        s.setPos( 280.5f-num*14, -122.5f+num*66 );
        if ( num == 3 )
            s.setPos( 305.5f-num*14, -122.5f+num*66 );

        bg.addChild( s );
    }
}
