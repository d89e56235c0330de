/*
 * Wraps a group ID string in a Serializable holder with an unchecked public field and accessors.
 */
package com.dallalix.platform2mc.struct;

import java.io.Serializable;

/**
 * 组ID
 */
public class GroupID implements Serializable {
    public String szID;// 组id

    public String getSzID() {
        return szID;
    }
    public void setSzID(String szID) {
        this.szID = szID;
    }
}
