/*
 * Wraps a domain ID string in a Serializable holder with an unchecked public field and accessors.
 */
package com.dallalix.platform2mc.struct;

import java.io.Serializable;

/**
 * 域ID
 */
public class DomainID implements Serializable {
    public String szID;// 域id

    public String getSzID() {
        return szID;
    }
    public void setSzID(String szID) {
        this.szID = szID;
    }
}
