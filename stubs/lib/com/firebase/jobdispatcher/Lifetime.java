// Stand-in for Firebase JobDispatcher (not served by any registry): how long a scheduled job is kept.
package com.firebase.jobdispatcher;

public final class Lifetime {
    public static final int FOREVER = 1;
}
