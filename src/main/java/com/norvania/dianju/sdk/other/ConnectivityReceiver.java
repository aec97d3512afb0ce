/*
 * A broadcast receiver tied to one BaseRequester, which registers it for connectivity changes and
 * is called back through it.
 */
package com.norvania.dianju.sdk.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * When the network comes back, hands the owner's stored args to its onData so it can retry.
 */
class ConnectivityReceiver extends BroadcastReceiver {

	final BaseRequester owner;

	ConnectivityReceiver(BaseRequester owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every connected broadcast triggers this, not just the first, so owners such as
		// InitRequester guard onData with their own state.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			owner.onData(owner.args);
		}
	}
}
