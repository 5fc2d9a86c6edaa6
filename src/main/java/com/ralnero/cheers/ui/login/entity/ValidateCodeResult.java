/*
 * Response model built on BaseResult whose payload is a nested Data object. Data carries an invite
 * code, an integer result, an integer showInviteCodeInput and a text string. Data is a non-static
 * inner class, so every instance belongs to an enclosing ValidateCodeResult.
 */
package com.ralnero.cheers.ui.login.entity;

import com.cheers.okhttplibrary.model.BaseResult;

import java.io.Serializable;

public class ValidateCodeResult extends BaseResult {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data implements Serializable {
        private String inviteCode;//邀请码
        private int result;
        /**
         * Held as an int rather than a boolean, and nothing shown limits its values.
         */
        private int showInviteCodeInput;
        private String text;

        public String getInviteCode() {
            return inviteCode;
        }

        public int getResult() {
            return result;
        }

        public int getShowInviteCodeInput() {
            return showInviteCodeInput;
        }

        public String getText() {
            return text;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public void setShowInviteCodeInput(int showInviteCodeInput) {
            this.showInviteCodeInput = showInviteCodeInput;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
