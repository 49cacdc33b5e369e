package com.raldador.tools;

import a5game.common.XTool;

import java.util.ArrayList;

/**
 * Records from an .xd asset file: plain UTF-8 text, one record a line, its fields split by tabs;
 * blank lines and lines starting with # are skipped. Readers take the records in order.
 */
public class XDReader {
    private final ArrayList<String> records;
    private int next = 0;

    private XDReader(ArrayList<String> records) {
        this.records = records;
    }

    public static XDReader create(String path) {
        return new XDReader(XTool.readAssetLines(path));
    }

    public int getRecordCount() {
        return records.size();
    }

    /** The fields of the next record. */
    public String[] nextRecord() {
        return records.get(next++).split("\t", -1);
    }
}
