/*
 * Forwards every broadcast it receives, whatever its action, to the service that created it, along
 * with the receiving context.
 */
package com.ralnero.cheers.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands connectivity changes on to {@link CheersService}.
 */
class NetworkChangeReceiver extends BroadcastReceiver {

    private final CheersService service;

    NetworkChangeReceiver(CheersService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.notifyNetworkChange(context);
    }
}
