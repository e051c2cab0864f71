// Stand-in for an internal intent filter of the push SDK (not served by any registry): only the type
// that audio/NotificationUtil names in its receiver-registration helpers.
package com.igexin.c.a.d;

import android.content.IntentFilter;

public class g$1 extends IntentFilter {
}
