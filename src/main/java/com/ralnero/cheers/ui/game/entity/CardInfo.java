/*
 * Describes one card by id, image reference, number and answer flag, plus a boolean selection flag
 * that starts false and is kept on the object beside the card data.
 */
package com.ralnero.cheers.ui.game.entity;

public class CardInfo {

    private int cardId;
    private String cardImg;
    private int cardNum;
    /**
     * Held as an int here, whereas AnswerListBean keeps its isAnswer as a string.
     */
    private int isAnswer;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    private boolean isSelected;

    public int getCardId() {
        return cardId;
    }

    public String getCardImg() {
        return cardImg;
    }

    public int getCardNum() {
        return cardNum;
    }

    public int getIsAnswer() {
        return isAnswer;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public void setCardImg(String cardImg) {
        this.cardImg = cardImg;
    }

    public void setCardNum(int cardNum) {
        this.cardNum = cardNum;
    }

    public void setIsAnswer(int isAnswer) {
        this.isAnswer = isAnswer;
    }
}
