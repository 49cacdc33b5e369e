package com.raldador.tar2.data;

import com.raldador.tools.XDReader;

/** One story record: the level it belongs to (0 none), the speaking role and the line. */
public class StoryInfo {
    public final int level, role;
    public final String text;

    /** Reads the reader's next record. */
    public StoryInfo(XDReader reader) {
        String[] f = reader.nextRecord();
        level = Integer.parseInt(f[0]);
        role = Integer.parseInt(f[1]);
        text = f[2];
    }
}
