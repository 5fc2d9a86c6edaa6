// Stand-in for the Hyphenate (Easemob) IM SDK's com.hyphenate.chat.EMOptions.
package com.hyphenate.chat;

public class EMOptions {
    private boolean acceptInvitationAlways = true;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }
}
