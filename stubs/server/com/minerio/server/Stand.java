package com.minerio.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.XMPPProtocolCodecFactory;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.server.DefaultServerRuntimeContext;
import org.apache.vysper.xmpp.server.Endpoint;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.XMPPServer;

/**
 * Test and start-command harness. start() starts, once per JVM, on 127.0.0.1: the backend stand-in as the HTTP proxy of
 * every host (Backend routes by last path segment), a CONNECT tunnel for https to its TLS side (certificate stand.jks for
 * discovery.campus-errands.example, api.mch.weixin.qq.com, xim.app.example), and the XMPP server (Apache Vysper, domain
 * xim.app.example, port 5222, accounts id/id made at registration). It points http(s).proxyHost/Port and the trust store
 * at them. The name xim.app.example reaches 127.0.0.1 through the run's -Djdk.net.hosts.file=stubs/server/hosts.
 */
public final class Stand {
	static final String PASS = "standpass";
	static String addr;

	interface Job {
		void run() throws Exception;
	}

	/** Starts both stand-ins (in the system class loader, so every Robolectric sandbox shares them) and returns their addresses. */
	public static synchronized String start() throws Exception {
		ClassLoader sys = ClassLoader.getSystemClassLoader();
		if (Stand.class.getClassLoader() != sys) try {
			return (String) sys.loadClass(Stand.class.getName()).getMethod("start").invoke(null);
		} catch (ClassNotFoundException e) {
			// not on the system class path: start here
		}
		if (addr != null) return addr;
		File jks = new File("stubs/server/stand.jks").getAbsoluteFile();
		KeyStore ks = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(jks)) {
			ks.load(in, PASS.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASS.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		InetAddress lo = InetAddress.getLoopbackAddress();
		HttpServer http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		http.createContext("/", Stand::handle);
		https.createContext("/", Stand::handle);
		http.start();
		https.start();
		ServerSocket tunnel = new ServerSocket(0, 50, lo);
		thread(() -> {
			while (true) {
				Socket s = tunnel.accept();
				thread(() -> connect(s, https.getAddress().getPort()));
			}
		});

		XMPPServer xmpp = new XMPPServer("xim.app.example");
		MemoryStorageProviderRegistry reg = new MemoryStorageProviderRegistry();
		AccountManagement accounts = (AccountManagement) reg.retrieve(AccountManagement.class);
		xmpp.setStorageProviderRegistry(reg);
		xmpp.addEndpoint(new Endpoint() {
			ServerRuntimeContext context;
			NioSocketAcceptor acceptor = new NioSocketAcceptor();

			public void setServerRuntimeContext(ServerRuntimeContext c) {
				context = c;
				// TLS 1.2 only: after a TLS 1.3 handshake (Robolectric's Conscrypt) MINA 2.0.2 reads nothing more
				((DefaultServerRuntimeContext) c).setTlsContextFactory(() -> {
					SSLContext tls12 = SSLContext.getInstance("TLSv1.2");
					tls12.init(kmf.getKeyManagers(), null, null);
					return tls12;
				});
			}

			public void start() throws IOException { // as Vysper's TCPEndpoint, bound to loopback
				DefaultIoFilterChainBuilder chain = new DefaultIoFilterChainBuilder();
				chain.addLast("xmppCodec", new ProtocolCodecFilter(new XMPPProtocolCodecFactory()));
				acceptor.setFilterChainBuilder(chain);
				XmppIoHandlerAdapter handler = new XmppIoHandlerAdapter();
				handler.setServerRuntimeContext(context);
				acceptor.setHandler(handler);
				acceptor.setReuseAddress(true);
				acceptor.bind(new InetSocketAddress(lo, 5222));
			}

			public void stop() {
				acceptor.dispose();
			}
		});
		xmpp.setTLSCertificateInfo(jks, PASS);
		xmpp.start();
		BiConsumer<String, String> adder = (user, password) -> {
			try {
				accounts.addUser(EntityImpl.parse(user + "@xim.app.example"), password);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		};
		synchronized (Store.db) {
			Store.db.put("xmpp", adder);
			for (String id : Store.<Map<String, Object>>table("users").keySet()) adder.accept(id, id);
		}

		System.setProperty("http.proxyHost", lo.getHostAddress());
		System.setProperty("http.proxyPort", "" + http.getAddress().getPort());
		System.setProperty("https.proxyHost", lo.getHostAddress());
		System.setProperty("https.proxyPort", "" + tunnel.getLocalPort());
		System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
		System.setProperty("javax.net.ssl.trustStore", jks.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", PASS);
		System.setProperty("javax.net.ssl.trustStoreType", "JKS");
		addr = "backend: http proxy " + lo.getHostAddress() + ":" + http.getAddress().getPort() + ", https proxy (CONNECT) " + lo.getHostAddress() + ":" + tunnel.getLocalPort()
				+ "; xmpp: xim.app.example " + lo.getHostAddress() + ":5222";
		System.out.println(addr);
		return addr;
	}

	static void thread(Job job) {
		Thread t = new Thread(() -> {
			try {
				job.run();
			} catch (Exception e) {
				// connection closed
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/** Answers "CONNECT host:port", then pipes the tunnel to the TLS side of the backend. */
	static void connect(Socket s, int port) throws IOException {
		InputStream in = s.getInputStream();
		StringBuilder head = new StringBuilder();
		while (head.indexOf("\r\n\r\n") < 0) {
			int c = in.read();
			if (c < 0) return;
			head.append((char) c);
		}
		synchronized (Store.db) {
			Store.<Set<String>>table("hosts").add(head.toString().split(" ")[1]);
		}
		// Unlike a real proxy, the tunnel ignores the host:port that the CONNECT line names and
		// always opens the local HTTPS server. It also answers 200 without checking that the
		// request is a CONNECT. The named host is only recorded in the hosts table.
		Socket t = new Socket(InetAddress.getLoopbackAddress(), port);
		s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
		thread(() -> pipe(t, s));
		pipe(s, t);
	}

	static void pipe(Socket from, Socket to) throws IOException {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
		} finally {
			from.close();
			to.close();
		}
	}

	static void handle(HttpExchange ex) throws IOException {
		URI u = ex.getRequestURI();
		String host = ex.getRequestHeaders().getFirst("Host");
		// Every host is answered by the same Backend.serve call. The Host header is never passed
		// to it and only goes into the hosts table and the log, so two hosts that share a path get
		// the same answer.
		Object[] r = Backend.serve(ex.getRequestMethod(), u.getRawPath(), u.getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
		synchronized (Store.db) {
			Store.<Set<String>>table("hosts").add(host);
			Store.<List<String>>table("log").add(ex.getRequestMethod() + " " + (u.isAbsolute() ? "" : "https://" + host) + u + " -> " + r[0]);
		}
		byte[] b = (byte[]) r[2];
		ex.getResponseHeaders().set("Content-Type", (String) r[1]);
		ex.sendResponseHeaders((Integer) r[0], b.length == 0 ? -1 : b.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(b);
		}
	}
}
