// Stand-in for a network kitchen printer, used by runs and tests: listens on 127.0.0.1 at the
// printer's port, keeps the bytes of each print job it receives (one job per connection) and prints it on the
// run's output.
package com.elnolin.stub.printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * The printer: the app's test print (PrintUtils.print) connects to the address typed in the
 * pantry form and the port the code names (9100), writes the job and closes.
 */
public class KitchenPrinter {

	/** The port the pantry forms' test print uses. */
	public static final int PORT = 9100;

	private static KitchenPrinter printer;

	private final ServerSocket socket;

	private final List<byte[]> jobs = new ArrayList<byte[]>();

	private KitchenPrinter(int port) throws IOException {
		socket = new ServerSocket();
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
		Thread thread = new Thread(this::accept, "kitchen-printer");
		thread.setDaemon(true);
		thread.start();
	}

	/** Starts the printer on PORT, once per process; fails when another program holds the port. */
	public static synchronized void start() throws IOException {
		if (printer == null) {
			printer = new KitchenPrinter(PORT);
		}
	}

	public static synchronized KitchenPrinter get() {
		return printer;
	}

	/** The jobs received so far, oldest first. */
	public synchronized List<byte[]> jobs() {
		return new ArrayList<byte[]>(jobs);
	}

	public synchronized void clear() {
		jobs.clear();
	}

	/**
	 * The job's text as printed: GBK, with the commands that set up the printer (ESC @), the print
	 * mode (ESC ! n) and the cut (GS V m) taken out, and any other control byte dropped.
	 */
	private static String text(byte[] job) {
		return new String(job, Charset.forName("GBK")).replaceAll("\u001b@|\u001b!.|\u001dV.", "")
				.replaceAll("[\\p{Cntrl}&&[^\n]]", "");
	}

	private void accept() {
		while (!socket.isClosed()) {
			try (Socket client = socket.accept(); InputStream in = client.getInputStream()) {
				ByteArrayOutputStream job = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int len; (len = in.read(buffer)) != -1;) {
					job.write(buffer, 0, len);
				}
				synchronized (this) {
					jobs.add(job.toByteArray());
				}
				System.out.println("kitchen printer: a job of " + job.size() + " bytes\n" + text(job.toByteArray()));
			} catch (IOException e) {
				// a connection that broke off leaves no job
			}
		}
	}
}
