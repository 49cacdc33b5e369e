/*
 * Shows one story record as a dark box across the bottom of the 854x480 screen. The box holds the
 * speaker's head image, the story text and a continue prompt. The level form of create scans the
 * story records for the given level and builds the layer for the first match. The other form of
 * create builds the layer from a record the caller already has. In both cases endOnTap wires the
 * tap to the listener passed in.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import com.raldador.race.view.LayerBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.StoryInfo;
import com.raldador.tar2.role.Role;
import com.raldador.tools.XDReader;

/** A story line with its speaker's head; a tap ends it and calls the listener. */
public class StoryLayer extends LayerBase {
    private StoryLayer(StoryInfo info, XActionListener listener) {
        endOnTap(listener);
        // The box spans x 0 to 854 and y 330 to 480, the bottom strip of the design screen; the
        // head and labels are added to the box, not to the layer.
        XColorRect box = new XColorRect(0, 330, 854, 150, 0xd0101020);
        addChild(box);
        XSprite head = new XSprite(new Role(info.role).getHeadImg());
        head.setPos(70, 75);
        box.addChild(head);
        XLabel text = new XLabel(info.text, 22);
        // Anchor x 0 makes the text start at x 140, right of the head, and run rightward, while y
        // 0.5 centres it on y 60.
        text.setAnchorPoint(0, 0.5f);
        text.setPos(140, 60);
        box.addChild(text);
        XLabel more = new XLabel("Tap to continue", 16);
        more.setPos(760, 125);
        box.addChild(more);
    }

    /** The story of a level (numbered from 1), or null when it has none. */
    public static StoryLayer create(int levelId, XActionListener listener) {
        XDReader r = XDReader.create(ResDefine.GameTeachRes.DATA_STORY);
        // Loops once per record, building a StoryInfo from the reader on each pass; the return on
        // the first matching level means later records for that level are never shown.
        for (int n = r.getRecordCount(); n > 0; n--) {
            StoryInfo info = new StoryInfo(r);
            if (info.level == levelId) {
                return new StoryLayer(info, listener);
            }
        }
        return null;
    }

    /**
     * Builds the layer from a record already in hand, with no scan of the story file.
     */
    public static StoryLayer create(StoryInfo info, XActionListener listener) {
        return new StoryLayer(info, listener);
    }
}
