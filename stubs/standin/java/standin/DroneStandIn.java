/*
 * Stand-in for the drone, a device: on 127.0.0.1 it serves a folder as the drone's card over FTP
 * (Apache FtpServer does the protocol, anonymous login, port 21, downloads at a drone's 1 MB/s)
 * and over HTTP (port 80), and
 * prints each control frame it receives over UDP on the control port it is given.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.TransferRatePermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.Closeable;
import java.io.File;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Starts the FTP server, then the HTTP server, then binds the UDP control socket and hands it to a
 * daemon thread that copies each datagram out of one reused 1024-byte buffer into the frames
 * queue. The HTTP handler answers 404 for any path that is not a file inside the card. close()
 * closes the socket first, so the blocked receive fails and the receiver thread returns.
 */
public class DroneStandIn implements Closeable {
	public static final String HOST = "127.0.0.1";
	public static final int FTP_PORT = 21;
	public static final int HTTP_PORT = 80;
	public static final int DOWNLOAD_BYTES_PER_SECOND = 1_000_000;

	/**
	 * Every control frame received, in order.
	 */
	public final BlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();

	private final FtpServer ftpServer;
	private final HttpServer httpServer;
	private final DatagramSocket controlSocket;

	public DroneStandIn(File card, int controlPort) throws Exception {
		InetAddress host = InetAddress.getByName(HOST);
		ftpServer = startFtp(card);
		httpServer = HttpServer.create(new InetSocketAddress(host, HTTP_PORT), 0);
		httpServer.createContext("/", exchange -> {
			File file = new File(card, exchange.getRequestURI().getPath()).getCanonicalFile();
			boolean served = file.isFile() && file.toPath().startsWith(card.getCanonicalFile().toPath());
			byte[] body = served ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.sendResponseHeaders(served ? 200 : 404, served ? body.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		httpServer.start();
		controlSocket = new DatagramSocket(new InetSocketAddress(host, controlPort));
		Thread receiver = new Thread(this::receiveFrames, "DroneStandIn control");
		receiver.setDaemon(true);
		receiver.start();
	}

	private static FtpServer startFtp(File card) throws Exception {
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listenerFactory = new ListenerFactory();
		listenerFactory.setServerAddress(HOST);
		listenerFactory.setPort(FTP_PORT);
		DataConnectionConfigurationFactory dataFactory = new DataConnectionConfigurationFactory();
		dataFactory.setPassiveAddress(HOST);
		listenerFactory.setDataConnectionConfiguration(dataFactory.createDataConnectionConfiguration());
		serverFactory.addListener("default", listenerFactory.createListener());
		ConnectionConfigFactory connectionFactory = new ConnectionConfigFactory();
		connectionFactory.setAnonymousLoginEnabled(true);
		serverFactory.setConnectionConfig(connectionFactory.createConnectionConfig());
		BaseUser anonymous = new BaseUser();
		anonymous.setName("anonymous");
		anonymous.setHomeDirectory(card.getAbsolutePath());
		anonymous.setAuthorities(Arrays.<Authority>asList(new WritePermission(),
				new TransferRatePermission(DOWNLOAD_BYTES_PER_SECOND, 0)));
		serverFactory.getUserManager().save(anonymous);
		FtpServer server = serverFactory.createServer();
		server.start();
		return server;
	}

	private void receiveFrames() {
		byte[] buffer = new byte[1024];
		while (!controlSocket.isClosed()) {
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			try {
				controlSocket.receive(packet);
			} catch (Exception e) {
				return;
			}
			byte[] frame = Arrays.copyOf(packet.getData(), packet.getLength());
			System.out.println("control frame: " + hex(frame));
			frames.add(frame);
		}
	}

	public static String hex(byte[] data) {
		StringBuilder text = new StringBuilder();
		for (byte b : data) {
			text.append(text.length() == 0 ? "" : " ").append(String.format("%02x", b & 0xff));
		}
		return text.toString();
	}

	@Override
	public void close() {
		controlSocket.close();
		httpServer.stop(0);
		ftpServer.stop();
	}
}
