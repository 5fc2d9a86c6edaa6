/*
 * Holds four public, mutable fields set by one constructor whose parameter order, errCode,
 * transaction, errStr, openId, differs from the field declaration order.
 */
package com.ralnero.cheers.ui.detail.entity;

import java.io.Serializable;

public class WXPayResult implements Serializable{
    public String openId;

    public int errCode;
    public String transaction;
    public String errStr;
    public WXPayResult(int errCode,String transaction,String errStr,String openId){
        this.errCode=errCode;
        this.transaction=transaction;
        this.errStr=errStr;
        this.openId=openId;
    }
}
