package at.renrovia.mobilitydatasource.common;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Reads the device's own address, which the mobility requests carry for auditing.
 */
public class IpAddressUtil {

    private IpAddressUtil() {
    }

    /**
     * Walks the network interfaces in order and returns the first address that is not a loopback
     * one, as an IPv4 address when useIPv4 is set and as an IPv6 address (without zone) otherwise.
     * Returns "" when there is none or the interfaces cannot be read.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    boolean isIPv4 = address instanceof Inet4Address;
                    if (useIPv4 && isIPv4) {
                        return address.getHostAddress();
                    }
                    if (!useIPv4 && !isIPv4) {
                        String host = address.getHostAddress();
                        int zone = host.indexOf('%');
                        return zone < 0 ? host : host.substring(0, zone);
                    }
                }
            }
        } catch (Exception ignored) {
            // no readable interface: fall through to the empty address
        }
        return "";
    }
}
