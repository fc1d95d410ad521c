/*
 * Static helpers that read from the system: whether a package is installed, the device's IPv4
 * address, and several device identifiers. Every call reads the value anew; nothing is cached and
 * no state is shared between calls.
 */
package com.rensavex.buscustomerapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * What the screens ask of the phone: installed apps, its IP address and the ids that name the device.
 */
public class PhoneUtils {

    /**
     * @return true when the package (e.g. com.autonavi.minimap) is installed
     */
    public static boolean isInstalled(String packageName, Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception is what becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * @return the first IPv4 address of an interface that is up and not loopback, "127.0.0.1" if none
     */
    public static String getIPAddress(Context context) {
        try {
            // Interfaces are walked in the order the system lists them, so when several are up,
            // the first one with an IPv4 address wins. If getNetworkInterfaces returns null,
            // Collections.list throws NullPointerException, which is caught below.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped. An interface with only IPv6 addresses passes on
                    // to the next interface.
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            e.printStackTrace();
        }
        // Returned when no interface qualifies or the lookup threw.
        return "127.0.0.1";
    }

    /**
     * 设备 imei (Android O and later); needs READ_PHONE_STATE, throws SecurityException without it
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getid(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // TelephonyManager.getImei exists only from API 26, so callers choose between this and
        // getIMid by SDK level.
        return tm.getImei();
    }

    /**
     * 设备 imei (before Android O); needs READ_PHONE_STATE
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMid(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        // Reading ANDROID_ID needs no runtime permission.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 序列号
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerID(Context context) {
        try {
            // From API 26, Build.getSerial needs READ_PHONE_STATE. Without it, the
            // SecurityException falls back to Build.SERIAL.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (SecurityException e) {
            return Build.SERIAL;
        }
    }
}
