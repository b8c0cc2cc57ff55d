// Stand-in for SmartTable 2.x: what a cell format is told about the cell it draws.
package com.bin.david.form.data;

import com.bin.david.form.data.column.Column;

public class CellInfo<T> {
    public T data;
    public int row;
    public int col;
    public Column column;
    public String value;
}
