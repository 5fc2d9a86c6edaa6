/*
 * Checks that the DataChangeNotification singleton delivers a change only to observers of its key,
 * and that removing an ObserverGroup stops only the observers registered with that group.
 */
package com.ralnero.cheers.utils.notify;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DataChangeNotificationTest {

    @Test
    public void observersHearTheirKeyUntilTheirGroupUnregisters() {
        DataChangeNotification notification = DataChangeNotification.getInstance();
        final List<String> heard = new ArrayList<>();
        ObserverGroup recharge = ObserverGroup.createRechargeActivityGroup();
        ObserverGroup home = ObserverGroup.createHomeActivityGroup();
        // Each observer is registered under a group; the group object is what removeObserver takes
        // later.
        notification.addObserver(IssueKey.KEY_VIP_RECHARGE, (key, value) -> heard.add("recharge " + value), recharge);
        notification.addObserver(IssueKey.KEY_LOGIN_HUANXIN_CHANGYAN, (key, value) -> heard.add("home " + key), home);

        notification.notifyDataChanged(IssueKey.KEY_VIP_RECHARGE, "tier 1");
        // Only the recharge observer hears its key; the home observer, on another key, records
        // nothing.
        assertEquals(asList("recharge tier 1"), heard);

        notification.removeObserver(recharge);
        notification.notifyDataChanged(IssueKey.KEY_VIP_RECHARGE, "tier 2");
        // Notified without a value; the home observer records the key, whose string form is its
        // name.
        notification.notifyDataChanged(IssueKey.KEY_LOGIN_HUANXIN_CHANGYAN);
        assertEquals(asList("recharge tier 1", "home KEY_LOGIN_HUANXIN_CHANGYAN"), heard);
        // The notifier is a singleton, so the group is removed to keep this observer out of later
        // tests.
        notification.removeObserver(home);
    }
}
