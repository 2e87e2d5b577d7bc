package network

import java.util.regex.Pattern

/** IPv4 addresses in a WS-Discovery service address (XAddrs such as "http://192.168.1.1:5357/..."). */
object IpPatterns {
    private const val IPV4 = "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)"

    /** The host of a URL: the address right after "//". */
    val primaryIpPattern: Pattern = Pattern.compile("(?<=//)$IPV4")

    /** Any address in the text. */
    val fallbackIpPattern: Pattern = Pattern.compile(IPV4)
}
