// Stand-in for an internal receiver class of the push SDK (not served by any registry): only the type
// that audio/NotificationUtil names in registerCoreReceiver.
package com.igexin.push.core;

import android.content.BroadcastReceiver;

public abstract class i_2 extends BroadcastReceiver {
}
