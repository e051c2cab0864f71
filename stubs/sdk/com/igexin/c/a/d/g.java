// Stand-in for an internal receiver class of the push SDK (not served by any registry): only the type
// that audio/NotificationUtil names in its receiver-registration helpers.
package com.igexin.c.a.d;

import android.content.BroadcastReceiver;

public abstract class g extends BroadcastReceiver {
}
