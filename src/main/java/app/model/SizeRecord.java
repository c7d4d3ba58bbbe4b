/*
 * BaseRecord subclass that passes 1 to its base constructor and adds a mutable size.
 */
package app.model;

import base.BaseRecord;

public final class SizeRecord extends BaseRecord {
    public long size;

    public SizeRecord() {
        super(1);
    }
}
