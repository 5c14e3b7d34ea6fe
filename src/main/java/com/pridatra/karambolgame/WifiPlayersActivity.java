/*
 * Sets up a local Wi-Fi game. Create turns Wi-Fi off, checks for the write-settings grant and
 * switches on a hotspot named Carrom through setWifiApEnabled. It then starts a thread that waits
 * five seconds and posts to the handler, which opens port 10000 if a suitable IPv4 address exists.
 * Join closes that socket, switches the hotspot off and turns Wi-Fi on to scan. A receiver
 * registered by Create reports client changes by reading the ARP table, and onDestroy closes the
 * socket and unregisters it.
 */
package com.pridatra.karambolgame;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

/**
 * Implements Runnable so this activity can be handed to new Thread objects for the delayed address
 * lookup.
 */
public class WifiPlayersActivity extends Activity implements Runnable,View.OnClickListener {

    TextView tvCreateGroup,tvJoinGroup;

    WifiManager wifiManager;
    AdView adView;
    /**
     * Set by the handler on the main thread and closed by Join and onDestroy; null while nothing
     * is listening.
     */
    ServerSocket serverSocket;
    Socket socket;
    /**
     * Null until the first Create that reaches the hotspot call; the null check there keeps it
     * from being registered twice.
     */
    HotspotConnectionReceiver hotspotConnectionReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_players);

        tvCreateGroup=(TextView)findViewById(R.id.tvCreateGroup);
        tvJoinGroup=(TextView)findViewById(R.id.tvJoinGroup);

        adView=(AdView)findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        wifiManager=(WifiManager)getSystemService(Context.WIFI_SERVICE);
        tvCreateGroup.setOnClickListener(this);
        tvJoinGroup.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        if(v==tvCreateGroup){
            if(wifiManager.isWifiEnabled())
             wifiManager.setWifiEnabled(false);

            // From API 23, changing settings needs the WRITE_SETTINGS grant, which the user gives
            // in a system screen (request code 200). The hotspot is started by the next Create,
            // once the user has returned with the grant.
            if(Build.VERSION.SDK_INT>=23) {
                if (!Settings.System.canWrite(getApplicationContext())) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 200);
                    return;
                }
            }

            // Hotspot control is a hidden WifiManager API, reached via reflection
            Method[] wmMethods = wifiManager.getClass().getDeclaredMethods();

            // Methods are matched by name only and invoked with a WifiConfiguration and a boolean.
            // A match with another signature throws IllegalArgumentException, which is caught and
            // logged. If no method matches, nothing is invoked and no thread starts.
            for (Method method : wmMethods) {
                if (method.getName().equals("setWifiApEnabled")) {

                    WifiConfiguration netConfig = new WifiConfiguration();
                    netConfig.SSID="Carrom";
                    netConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                    netConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                    try {
                        // The receiver is registered before the hotspot is switched on, so client
                        // changes right after start-up are seen. It is registered once and
                        // unregistered in onDestroy.
                        IntentFilter wifiStateFilter = new IntentFilter();
                        wifiStateFilter.addAction("android.net.wifi.WIFI_HOTSPOT_CLIENTS_CHANGED");
                        if (hotspotConnectionReceiver == null) {
                            hotspotConnectionReceiver = new HotspotConnectionReceiver();
                            registerReceiver(hotspotConnectionReceiver, wifiStateFilter);
                        }

                        // The return value of invoke is ignored, so the lookup thread starts after
                        // any call that does not throw.
                        method.invoke(wifiManager, netConfig,true);
                        Thread t=new Thread(this);
                        t.start();
                    } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }



        }else if(v==tvJoinGroup){
            try {
                // Closing the listener first frees port 10000 before the hotspot is switched off.
                if(serverSocket!=null){
                    serverSocket.close();
                    serverSocket=null;
                }
                else serverSocket=null;
            } catch (IOException e) {
                e.printStackTrace();
            }

            Method[] wmMethods = wifiManager.getClass().getDeclaredMethods();

            for (Method method : wmMethods) {
                if (method.getName().equals("setWifiApEnabled")) {

                    WifiConfiguration netConfig = new WifiConfiguration();
                    netConfig.SSID="Carrom";
                    netConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                    netConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    try {
                        // The same reflective call as in Create, with false to switch the hotspot
                        // off.
                        method.invoke(wifiManager, netConfig,false);
                    } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Station Wi-Fi comes back on and a scan is requested; the toast only reports that the
            // scan was asked for.
            wifiManager.setWifiEnabled(true);
            wifiManager.startScan();
            Toast.makeText(this,"Scanning....",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen frees port 10000 and stops listening for hotspot clients.
        try {
            if (serverSocket != null) serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (hotspotConnectionReceiver != null) unregisterReceiver(hotspotConnectionReceiver);
        super.onDestroy();
    }

    @Override
    public void run() {
        // give the hotspot time to come up before looking for its address
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The result goes through the handler, so the address check and the socket opening happen
        // on the main thread rather than on this worker.
        handler.sendEmptyMessage(0);
    }

    /**
     * Splits a 32-bit value low byte first. For example, 0x0100A8C0 gives the bytes C0, A8, 00,
     * 01, that is 192.168.0.1.
     */
    public  InetAddress intToInetAddress(int hostAddress) {
        byte[] addressBytes = { (byte)(0xff & hostAddress),
                (byte)(0xff & (hostAddress >> 8)),
                (byte)(0xff & (hostAddress >> 16)),
                (byte)(0xff & (hostAddress >> 24)) };

        try {
            return InetAddress.getByAddress(addressBytes);
        } catch (UnknownHostException e) {
            // getByAddress fails only on an array of illegal length, and this array always has
            // four bytes.
            throw new AssertionError();
        }
    }

    private String getWifiIp() throws SocketException {
        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
            NetworkInterface intf = en.nextElement();
            // Keeps only interfaces that are up, not loopback, not virtual, not point-to-point and
            // that report a hardware address. The first such interface in enumeration order is
            // used.
            if(intf.isLoopback()==false && intf.isVirtual()==false && intf.isUp() && intf.isPointToPoint()==false && intf.getHardwareAddress()!=null){
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // first IPv4 address
                    if (inetAddress.getAddress().length == 4) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        }
        // Null when no interface passing the checks has an IPv4 address; the handler then opens no
        // socket.
        return null;
    }

    /**
     * Created on the main thread and bound to that thread's looper, so handleMessage runs there;
     * the message's contents are ignored.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                String ip=getWifiIp();
                // A lookup that ends after the screen is gone opens no socket.
                if(ip!=null && !isDestroyed()){
                    try {
                        // If the port is already bound, for example by a second Create before
                        // Join, the IOException is logged and serverSocket keeps its previous
                        // value.
                        serverSocket=new ServerSocket(10000);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Log.e("ip","ip "+ip);
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
    };

    public void getListOfConnectedDevices(){
        Log.e("function","function called");
        BufferedReader br = null;
        try {
            // Reads the kernel's ARP table, whose columns are IP address, HW type, flags, HW
            // address, mask and device, separated by runs of spaces.
            br = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            // first line of the ARP table is a header
            boolean headerLine = true;
            while ((line = br.readLine()) != null) {
                if (headerLine) {
                    headerLine = false;
                    continue;
                }
                // Column 0 is the IP address and column 3 the MAC, and rows with fewer than four
                // fields are skipped. Every remaining row is toasted, including devices listed
                // before, so one change can show a toast for each known neighbour.
                String[] splitted = line.split(" +");
                if ((splitted != null) && (splitted.length >= 4)) {
                    String ipAddress = splitted[0];
                    String macAddress = splitted[3];
                        Log.e("ip","ip "+ipAddress+" mac:"+macAddress);
                        Toast.makeText(getApplicationContext(), "new device "+ipAddress+" connected",Toast.LENGTH_LONG).show();
                }
            }
            br.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the first non-loopback IPv4 address on any interface whose name contains wlan.
     * Unlike getWifiIp, it selects interfaces by name, not by their flags.
     */
    public String getWifiApIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                if (intf.getName().contains("wlan")) {
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && (inetAddress.getAddress().length == 4)) {
                            Log.e("wan",inetAddress.getHostAddress());
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("wan",ex.toString());
        }
        return null;
    }

    /**
     * Starts the same five-second lookup that Create starts, through run.
     */
    public void startThread(){
        Thread t=new Thread(this);
        t.start();
    }


    /**
     * Any broadcast it receives triggers the same delayed address lookup as Create.
     */
    public class GetHotspotIpBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            startThread();
        }
    }

    /**
     * Each hotspot client change delivered to it shows a toast and then rereads the ARP table.
     */
    public class HotspotConnectionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context,"one device changed state",Toast.LENGTH_SHORT).show();
            // A receiver registered by the activity normally gets onReceive on the main thread,
            // and runOnUiThread runs the action at once when already on that thread.
            WifiPlayersActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getListOfConnectedDevices();
                }
            });

        }
    }


}
