package com.teltavia.wuxi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * A device's check whether a host is written as an address (libcore's InetAddressUtils): only
 * digits and dots, or an IPv6 form, are. Robolectric's own shadow of it takes any name that
 * resolves ("localhost" among them) for an address, so the OSS SDK would treat the stand-in's
 * named endpoint as an IP one.
 */
@Implements(className = "libcore.net.InetAddressUtils", minSdk = 29, isInAndroidSdk = false)
public class NumericAddresses {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        try {
            return address.matches("[0-9.]+|.*:.*") ? InetAddress.getByName(address) : null;
        } catch (UnknownHostException e) {
            // A form that matches but does not resolve also gives null, as the method's name
            // requires.
            return null;
        }
    }
}
