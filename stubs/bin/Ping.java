// Stand-in for the phone's ping program (/system/bin/ping, a device program): takes the options that the
// app passes (-c count, -i interval in seconds, -W timeout in seconds, host), sends each echo with
// InetAddress.isReachable (ICMP echo when the process may, else a TCP probe), times it, and prints the
// usual Linux ping report that the app's parsers read. Exit status: 0 some reply, 1 none, 2 bad host.
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Ping {
    public static void main(String[] args) throws Exception {
        int count = Integer.MAX_VALUE;
        double interval = 1.0;
        double timeout = 10.0;
        String host = null;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "-c": count = Integer.parseInt(args[++i]); break;
                case "-i": interval = Double.parseDouble(args[++i]); break;
                case "-W": timeout = Double.parseDouble(args[++i]); break;
                default: host = args[i];
            }
        }
        if (host == null) {
            System.err.println("usage: ping [-c count] [-i interval] [-W timeout] host");
            System.exit(2);
        }
        InetAddress address;
        try {
            address = InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            System.err.println("ping: " + host + ": Name or service not known");
            System.exit(2);
            return;
        }
        String ip = address.getHostAddress();
        int timeoutMs = timeout > 0 ? (int) (timeout * 1000) : 10_000;
        System.out.println("PING " + host + " (" + ip + ") 56(84) bytes of data.");
        List<Double> times = new ArrayList<>();
        long start = System.nanoTime();
        int sent = 0;
        for (int seq = 1; seq <= count; seq++) {
            if (seq > 1) Thread.sleep((long) (interval * 1000));
            sent++;
            long t0 = System.nanoTime();
            boolean answered = address.isReachable(timeoutMs);
            double ms = (System.nanoTime() - t0) / 1e6;
            if (answered) {
                times.add(ms);
                System.out.println("64 bytes from " + ip + ": icmp_seq=" + seq + " ttl=64 time=" + format(ms) + " ms");
            }
        }
        long total = (System.nanoTime() - start) / 1_000_000;
        int received = times.size();
        System.out.println();
        System.out.println("--- " + host + " ping statistics ---");
        System.out.println(sent + " packets transmitted, " + received + " received, "
                + (sent - received) * 100 / sent + "% packet loss, time " + total + "ms");
        if (received > 0) {
            double min = Double.MAX_VALUE, max = 0, sum = 0, sum2 = 0;
            for (double t : times) { min = Math.min(min, t); max = Math.max(max, t); sum += t; sum2 += t * t; }
            double avg = sum / received;
            double mdev = Math.sqrt(Math.max(0, sum2 / received - avg * avg));
            System.out.println(String.format(Locale.ROOT, "rtt min/avg/max/mdev = %.3f/%.3f/%.3f/%.3f ms", min, avg, max, mdev));
        }
        System.exit(received > 0 ? 0 : 1);
    }

    /** Like ping: three significant digits ("0.045", "1.23", "12.3", "123"). */
    private static String format(double ms) {
        String pattern = ms >= 100 ? "%.0f" : ms >= 10 ? "%.1f" : ms >= 1 ? "%.2f" : "%.3f";
        return String.format(Locale.ROOT, pattern, ms);
    }
}
