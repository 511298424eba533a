/*
 * An OkHttp Dns that first resolves through a qiniu DnsManager, which holds the device's own
 * resolver and a second server read from preferences. It falls back to OkHttp's system lookup when
 * that query returns nothing or throws. The first address found is also kept in lastIp.
 */
package com.cyvilor.merchant.util.http;

import com.cyvilor.merchant.util.PrefsManager;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.local.Resolver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class DnsResolver implements Dns {

    String lastIp = "";

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) throw new UnknownHostException("hostname == null");
        List<InetAddress> addresses = null;

        try{
            com.qiniu.android.dns.IResolver[] internetList = new com.qiniu.android.dns.IResolver[] {
    				/*local dns*/ com.qiniu.android.dns.local.AndroidDnsServer.defaultResolver(),
    				new Resolver(InetAddress.getByName(PrefsManager.getInstance().getString("dns_server", "119.29.29.29")))
    		};

            com.qiniu.android.dns.DnsManager dns = new com.qiniu.android.dns.DnsManager(NetworkInfo.normal, internetList);
            // Only the first returned IP is used; getAllByName on an IP literal wraps it without a
            // further lookup, so the list holds one entry.
            String[] ips = dns.query(hostname);
            if(ips.length > 0) {
                lastIp = ips[0];
                addresses = Arrays.asList(InetAddress.getAllByName(lastIp));
            }else {
                addresses = Dns.SYSTEM.lookup(hostname);
            }
        } catch (IOException ex) {
            // Any IOException, including an unresolvable dns_server value, goes to the system
            // resolver, which throws UnknownHostException itself if that lookup fails too.
            addresses = Dns.SYSTEM.lookup(hostname);
        }

        return addresses;
    }
}
