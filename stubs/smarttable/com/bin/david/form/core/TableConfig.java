// Stand-in for SmartTable 2.x: which table parts show and the content cell format.
package com.bin.david.form.core;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;

/**
 * Holds only the show flags and content cell format; the library's config also carries font, line
 * and padding styles.
 */
public class TableConfig {
    private boolean showXSequence = true;
    private boolean showYSequence = true;
    private boolean showColumnTitle = true;
    private boolean showTableTitle = true;
    private ICellBackgroundFormat<CellInfo> contentCellBackgroundFormat;

    public boolean isShowXSequence() { return showXSequence; }
    public void setShowXSequence(boolean b) { showXSequence = b; }
    public boolean isShowYSequence() { return showYSequence; }
    public void setShowYSequence(boolean b) { showYSequence = b; }
    public boolean isShowColumnTitle() { return showColumnTitle; }
    public void setShowColumnTitle(boolean b) { showColumnTitle = b; }
    public boolean isShowTableTitle() { return showTableTitle; }
    public void setShowTableTitle(boolean b) { showTableTitle = b; }
    public ICellBackgroundFormat<CellInfo> getContentCellBackgroundFormat() { return contentCellBackgroundFormat; }

    public void setContentCellBackgroundFormat(ICellBackgroundFormat<CellInfo> format) {
        contentCellBackgroundFormat = format;
    }
}
