// Stand-in for the engine's native bridge for pay calls: keeps the receiver the game's calls go to.
package com.asc.sdk.ndk;

public class AndroidNDKHelper {
    private static Object payReceiver;

    public static void setPayReceiver(Object receiver) {
        payReceiver = receiver;
    }
}
