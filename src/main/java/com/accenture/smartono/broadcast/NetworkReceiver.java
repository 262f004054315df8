/*
 * Turns each CONNECTIVITY_CHANGE broadcast into an alert on the default EventBus: when the
 * session's toast flag is on, it inspects the active network and posts a Wi-Fi, other-network or
 * no-connection marker event.
 */
package com.accenture.smartono.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.accenture.smartono.events.Events;
import com.accenture.smartono.session.SessionManager;

import de.greenrobot.event.EventBus;

public class NetworkReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
			SessionManager sessionManager = SessionManager.getInstance(context);
			if (sessionManager.isShowToast()) {
				// A null active network and a present but unconnected one both fall to the
				// no-connection alert.
				if (netInfo != null && netInfo.isConnected()) {
					// Each post needs a new Events instance because the alert types are inner
					// classes of Events.
					if(netInfo.getType() == ConnectivityManager.TYPE_WIFI)
						EventBus.getDefault().post(new Events().new AlertTheConnectionReturnsWithWifiEvent());
					else
						EventBus.getDefault().post(new Events().new AlertTheConnectionReturnsWithNoWifiEvent());
				} else {
					EventBus.getDefault().post(new Events().new AlertThereIsNoConnectionEvent());
				}
			}
		}

	}
}
