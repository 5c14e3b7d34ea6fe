/*
 * Robolectric tests that drive WifiPlayersActivity through its create and join buttons, its
 * startThread server and its hotspot receiver, checking Wi-Fi state, the write-settings request,
 * the server socket and the toasts shown. Each address lookup logs one line under the tag "ip",
 * and the tests count those lines to know when a background lookup has finished before asserting
 * on its result.
 */
package com.pridatra.karambolgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiPlayersActivityTest {

    /** Runs the main looper until n address lookups have logged their result, or 10 s pass. */
    static void awaitLookups(int n) throws InterruptedException {
        // On timeout the loop just stops without failing, so a lookup that never logs shows up as
        // a failed assertion later in the test.
        long until = System.currentTimeMillis() + 10000;
        while (ShadowLog.getLogsForTag("ip").size() < n && System.currentTimeMillis() < until) {
            Thread.sleep(100);
            // Idling the main looper runs any work that the background thread posted back to it.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void createOpensTheGroupAndJoinScans() throws Exception {
        ActivityController<WifiPlayersActivity> controller = Robolectric.buildActivity(WifiPlayersActivity.class).setup();
        WifiPlayersActivity activity = controller.get();
        WifiManager wifi = activity.getSystemService(WifiManager.class);
        assertTrue(wifi.isWifiEnabled());

        activity.findViewById(R.id.tvCreateGroup).performClick();
        // While write-settings access is granted, the first click turns Wi-Fi off and starts no
        // activity.
        assertFalse(wifi.isWifiEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Denying write-settings makes the next click ask for it through the system settings
        // screen for this package.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        activity.findViewById(R.id.tvCreateGroup).performClick();
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ask.getAction());
        assertEquals("package:com.pridatra.karambolgame", ask.getDataString());

        activity.startThread();
        awaitLookups(1);
        String found = ShadowLog.getLogsForTag("ip").get(0).msg;
        // "ip null" means no address was found, so no socket is opened; otherwise the server
        // listens on port 10000.
        if (found.equals("ip null")) {
            assertNull(activity.serverSocket);
        } else {
            assertEquals(10000, activity.serverSocket.getLocalPort());
        }

        activity.findViewById(R.id.tvJoinGroup).performClick();
        assertNull(activity.serverSocket);
        assertTrue(wifi.isWifiEnabled());
        assertEquals("Scanning....", ShadowToast.getTextOfLatestToast());

        activity.startThread();
        awaitLookups(2);
        // The server is captured only after the second lookup has logged, so it is the socket that
        // this second run opened.
        ServerSocket server = activity.serverSocket;
        activity.startThread();
        controller.pause().stop().destroy();
        // Tearing the activity down must close that socket, unless no address was found and there
        // was none.
        assertTrue(found.equals("ip null") || server.isClosed());
        awaitLookups(3);
        // The third lookup, started just before teardown, must leave the serverSocket field
        // holding the same object.
        assertSame(server, activity.serverSocket);
    }

    @Test
    public void clientChangeToastsEachDeviceOfTheArpTable() throws Exception {
        WifiPlayersActivity activity = Robolectric.buildActivity(WifiPlayersActivity.class).setup().get();
        activity.new HotspotConnectionReceiver().onReceive(activity, new Intent("android.net.wifi.WIFI_HOTSPOT_CLIENTS_CHANGED"));
        // The host's own ARP table is read, and one toast is expected per line of it, header line
        // included.
        List<String> rows = Files.readAllLines(Paths.get("/proc/net/arp"));
        assertEquals(rows.size(), ShadowToast.shownToastCount());
        if (rows.size() > 1) {
            assertEquals("new device " + rows.get(rows.size() - 1).split(" +")[0] + " connected", ShadowToast.getTextOfLatestToast());
        }
    }
}
