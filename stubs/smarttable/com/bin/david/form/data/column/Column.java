// Stand-in for SmartTable 2.x: a column whose cells read a field (dotted path) of each row by reflection.
package com.bin.david.form.data.column;

import java.lang.reflect.Field;

/**
 * Keeps only the settings this table reads; the library's column also takes text and draw formats.
 */
public class Column<T> {
    private final String columnName;
    private final String fieldName;
    private boolean fixed;
    private boolean autoCount;
    private int minHeight;
    private int minWidth;

    public Column(String columnName, String fieldName) {
        this.columnName = columnName;
        this.fieldName = fieldName;
    }

    public String getColumnName() { return columnName; }
    public String getFieldName() { return fieldName; }
    public boolean isFixed() { return fixed; }
    public void setFixed(boolean fixed) { this.fixed = fixed; }
    public boolean isAutoCount() { return autoCount; }
    public void setAutoCount(boolean autoCount) { this.autoCount = autoCount; }
    public int getMinHeight() { return minHeight; }
    public void setMinHeight(int minHeight) { this.minHeight = minHeight; }
    public int getMinWidth() { return minWidth; }
    public void setMinWidth(int minWidth) { this.minWidth = minWidth; }

    /** The value of this column's field in the given row object. */
    public Object getValue(Object row) {
        Object o = row;
        for (String name : fieldName.split("\\.")) {
            if (o == null) return null;
            o = read(o, name);
        }
        return o;
    }

    private static Object read(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no field " + name + " in " + o.getClass().getName());
    }
}
