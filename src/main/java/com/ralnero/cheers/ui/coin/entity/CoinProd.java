/*
 * Plain holder for one shop item: name, category, brief text, price and an image string, all kept
 * as strings with one getter and one setter each and no checks.
 */
package com.ralnero.cheers.ui.coin.entity;

public class CoinProd {

    private String prodName;
    private String prodCat;
    private String prodBreif;
    /**
     * The price is text, not a number, so it goes straight onto a TextView; a value such as "299"
     * shows exactly as stored.
     */
    private String prodPrice;
    private String prodImgStr;

    public String getProdBreif() {
        return prodBreif;
    }

    public String getProdCat() {
        return prodCat;
    }

    public String getProdImgStr() {
        return prodImgStr;
    }

    public String getProdName() {
        return prodName;
    }

    public String getProdPrice() {
        return prodPrice;
    }

    public void setProdBreif(String prodBreif) {
        this.prodBreif = prodBreif;
    }

    public void setProdCat(String prodCat) {
        this.prodCat = prodCat;
    }

    public void setProdImgStr(String prodImgStr) {
        this.prodImgStr = prodImgStr;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setProdPrice(String prodPrice) {
        this.prodPrice = prodPrice;
    }
}
