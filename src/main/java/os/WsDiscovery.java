/*
 * Finds WS-Discovery devices over UDP. ProbeSender multicasts one Probe message. ReceiveThread
 * reads replies from its socket, parses each into a ProbeEnvelope and passes it to a listener. The
 * caller supplies the socket each thread uses.
 */
package os;

import app.dispatch3.TypeSwitchAdapter;

import androidx.compose.runtime.OutlinedAppHelpers;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.Logger;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public final class WsDiscovery {
    public ReceiveThread receiver;

    public WsDiscovery() {
    }

    /**
     * Decodes only the received bytes, using the platform default charset, and records the sender
     * address in the result. Any parse failure is logged and gives null.
     */
    public static ProbeEnvelope parseEnvelope(DatagramPacket receivePacket) {
        String xml = new String(receivePacket.getData(), receivePacket.getOffset(), receivePacket.getLength());
        Serializer serializer = new Persister();
        try {
            ProbeEnvelope probeEnvelope = serializer.read(ProbeEnvelope.class, xml);
            probeEnvelope.address = receivePacket.getAddress();
            return probeEnvelope;
        } catch (Exception e) {
            Logger.log(e);
            return null;
        }
    }

    public final class ReceiveThread extends Thread {
        /**
         * Can be set from another thread to end the receive loop; it is checked before each
         * receive.
         */
        public final AtomicBoolean stopped;

        /**
         * -1 means not yet started. run records the first start time and keeps it, so the
         * 30-second window counts from the first run.
         */
        public long startTime;

        public final TypeSwitchAdapter listener;

        public final DatagramSocket socket;

        public ReceiveThread(DatagramSocket datagramSocket, TypeSwitchAdapter typeSwitchAdapter) {
            stopped = new AtomicBoolean(false);
            startTime = -1;
            socket = datagramSocket;
            listener = typeSwitchAdapter;
        }

        @Override
        public final void run() {
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            }

            DatagramSocket datagramSocket = socket;
            // With an unbound or already closed socket, run returns at once and does not close it.
            if (datagramSocket.isBound() && !datagramSocket.isClosed()) {
                // One 4096-byte packet is reused for every reply. parseEnvelope reads only the
                // latest received length, and a longer datagram is cut to 4096 bytes.
                DatagramPacket datagramPacket = new DatagramPacket(new byte[4096], 4096);

                // receive replies until stopped or 30 seconds after the start
                try {
                    while (!stopped.get() && System.currentTimeMillis() - startTime < 30000L) {
                        try {
                            // The 500 ms timeout bounds each wait, so the stop flag and the
                            // deadline are rechecked about twice a second even when no reply
                            // arrives.
                            datagramSocket.setSoTimeout(500);
                            datagramSocket.receive(datagramPacket);
                            ProbeEnvelope envelope = WsDiscovery.parseEnvelope(datagramPacket);
                            if (envelope != null) {
                                // Replies that failed to parse came back as null and are skipped.
                                listener.addEntry(envelope);
                            }
                        } catch (SocketTimeoutException ignore) {
                            // no reply within the timeout, check the stop conditions again
                        }
                    }
                } catch (IOException iOException) {
                    // Any I/O error other than a timeout ends the loop. In every case the finally
                    // block closes the socket, so it serves one run only.
                    Logger.log(iOException);
                } finally {
                    Logger.logger.info("WsDiscovery server close", new Object[0]);
                    datagramSocket.close();
                }
            }
        }
    }

    /**
     * Sends one WS-Discovery Probe to the IPv6 and IPv4 multicast groups on port 3702 (or twice to the
     * address of the setting "wsdiscovery.address", in runs and tests).
     */
    public static final class ProbeSender extends Thread {
        public final DatagramSocket socket;

        public ProbeSender(DatagramSocket datagramSocket) {
            socket = datagramSocket;
        }

        @Override
        public final void run() {
            // Each run creates a fresh urn:uuid MessageID, so every probe is a distinct message.
            // The Probe body names no Types or Scopes.
            String sb = OutlinedAppHelpers.concat("<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:wsa=\"http://schemas.xmlsoap.org/ws/2004/08/addressing\" xmlns:tns=\"http://schemas.xmlsoap.org/ws/2005/04/discovery\"><soap:Header><wsa:Action>http://schemas.xmlsoap.org/ws/2005/04/discovery/Probe</wsa:Action><wsa:MessageID>urn:uuid:",
                    UUID.randomUUID().toString(),
                    "</wsa:MessageID><wsa:To>urn:schemas-xmlsoap-org:ws:2005:04:discovery</wsa:To></soap:Header><soap:Body><tns:Probe/></soap:Body></soap:Envelope>");
            try {
                // sb.length() counts chars, which equals the byte count only while the message
                // stays ASCII. Each send has its own try, so a failed IPv6 send does not skip
                // the IPv4 send.
                socket.send(new DatagramPacket(sb.getBytes(), sb.length(), InetAddress.getByName(System.getProperty("wsdiscovery.address", "[FF02::C]")), 3702));
            } catch (IOException e) {
                Logger.log(e);
            }
            try {
                socket.send(new DatagramPacket(sb.getBytes(), sb.length(), InetAddress.getByName(System.getProperty("wsdiscovery.address", "239.255.255.250")), 3702));
            } catch (IOException e) {
                Logger.log(e);
            }
        }
    }
}
