package com.cyvilor.merchant.util.http;

import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.local.e;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.o;

public class DnsResolver implements o {

    String lastIp = "";

    @Override
    public List<InetAddress> a(String hostname) throws UnknownHostException {
        if (hostname == null) throw new UnknownHostException("hostname == null");
        List<InetAddress> addresses = null;

        try{
            com.qiniu.android.dns.c[] internetList = new com.qiniu.android.dns.c[] {
    				/*local dns*/ com.qiniu.android.dns.local.a.c(),
    				new e(InetAddress.getByName("119.29.29.29"))
    		};

            com.qiniu.android.dns.a dns = new com.qiniu.android.dns.a(NetworkInfo.b, internetList);
            String[] ips = dns.b(hostname);
            if(ips.length > 0) {
                lastIp = ips[0];
                addresses = Arrays.asList(InetAddress.getAllByName(lastIp));
            }else {
                addresses = o.b.a(hostname);
            }
        } catch (IOException ex) {
            addresses = o.b.a(hostname);
        }

        return addresses;
    }
}
