/*
 * Keeps objects of type e in a map keyed by string, creating each one on first lookup. When a key
 * is done, c(String) moves its object into the finished list d and b(String) moves it into field
 * e. Finished objects are turned into strings and passed with a context to c.a, either when
 * a(Context) is called or eight seconds after c(String) first queues something. The map, the list,
 * field e and flag b are read and changed only while holding the class lock.
 */
package cn.com.chinatelecom.account.api.d;

import android.content.Context;

import cn.com.chinatelecom.account.api.CtAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class f {
    private static final String a = "f";
    /**
     * c(String) sets this to 1 when it schedules a timer, and b(Context) sets it back to 0 after
     * draining the list, so one timer covers each batch.
     */
    private static int b = 0;
    /**
     * Holds open objects by key. An object leaves the map when c(String) or b(String) is called
     * for its key.
     */
    private static Map<String, e> c_3 = new HashMap<>();
    private static List<e> d = new ArrayList<>();
    private static e e = null;

    /**
     * Returns the object already stored for the key, or creates and stores one, so repeated calls
     * with the same key share one object. If anything throws, a new object is returned that is not
     * stored.
     */
    public static synchronized e a(String str) {
        try {
            e reportEntry = null;
            if (c_3.containsKey(str)) {
                reportEntry = c_3.get(str);
            }
            if (reportEntry == null) {
                reportEntry = new e(str);
                c_3.put(str, reportEntry);
            }
            return reportEntry;
        } catch (Throwable th) {
            th.printStackTrace();
            return new e(str);
        }
    }

    /**
     * Copies field e and the list into strings under the lock, clears both and resets b, then
     * calls c.a outside the lock. A null context returns before anything is cleared, and an empty
     * batch sends nothing.
     */
    private static void b(Context context) {
        if (context == null) {
            return;
        }
        try {
            ArrayList<String> arrayList = new ArrayList<>();
            synchronized (f.class) {
                if (e != null) {
                    arrayList.add(e.toString());
                    e = null;
                }
                for (e reportEntry : d) {
                    arrayList.add(reportEntry.toString());
                }
                b = 0;
                d.clear();
            }
            if (arrayList.isEmpty()) {
                return;
            }
            cn.com.chinatelecom.account.a.c.a(context, arrayList);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * If the key is still open, only str2 goes to that object's g. Otherwise, each finished object
     * whose a() equals the key gets the JSON without its "data" field, then str2. Removing "data"
     * changes the caller's JSONObject. A null JSONObject skips the finished objects entirely.
     */
    public static synchronized void a(String str, JSONObject jSONObject, String str2) {
        try {
            if (c_3.containsKey(str)) {
                c_3.get(str).g(str2);
            } else if (d.size() > 0) {
                for (e reportEntry : d) {
                    if (reportEntry.a() != null && reportEntry.a().equals(str) && jSONObject != null) {
                        jSONObject.remove("data");
                        reportEntry.g(jSONObject.toString());
                        reportEntry.g(str2);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void a(Context context) {
        b(context);
    }

    public static void c(String str) {
        try {
            synchronized (f.class) {
                if (c_3.containsKey(str)) {
                    e reportEntry = c_3.get(str);
                    reportEntry.b();
                    d.add(reportEntry);
                    c_3.remove(str);
                }
                // Returns if a timer is already pending or nothing is queued; otherwise it marks a
                // timer as pending before leaving the lock.
                if (b == 1 || d.isEmpty()) {
                    return;
                }
                b = 1;
            }
            // Upload the collected entries after a short delay
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread and uses the static context in CtAuth, not
                    // one supplied by the caller.
                    f.a(CtAuth.mContext);
                }
            }, 8000L);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void b(String str) {
        try {
            synchronized (f.class) {
                if (c_3.containsKey(str)) {
                    // Overwrites any object already held in field e without queuing it, so only
                    // the latest one reaches the next b(Context).
                    e = c_3.get(str);
                    e.b();
                    c_3.remove(str);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void a(Context context, String str) {
        cn.com.chinatelecom.account.a.c.a(context, str);
    }

    /**
     * optInt returns 0 when "result" is missing, so a reply without it takes the success branch.
     * Any nonzero result also passes str2 to d. Both branches go through a(str), so the values
     * land on the open object for that key or on a newly created one.
     */
    public static void b(String str, JSONObject jSONObject, String str2) {
        try {
            int optInt = jSONObject.optInt("result");
            String optString = jSONObject.optString("msg");
            if (optInt == 0) {
                a(str).a(optInt).e(optString);
            } else {
                a(str).a(optInt).e(optString).d(str2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
