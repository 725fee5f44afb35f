// Stands in for the postcard service (www.vendor.example/postcard/scripts, www.cardshop.example/mobil), reached as an HTTP proxy.
package com.velvinor.stubs;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class PostcardService {

	/** One stored card. */
	public static final class Card {
		private final String id;
		private volatile String xml;
		private volatile boolean registered;
		private volatile byte[] image;
		private final List<byte[]> previews = Collections.synchronizedList(new ArrayList<byte[]>());

		Card(String id, String xml) {
			this.id = id;
			this.xml = xml;
		}

		public String getId() { return id; }
		public String getXml() { return xml; }
		public boolean isRegistered() { return registered; }
		public byte[] getImage() { return image; }
		public List<byte[]> getPreviews() { return new ArrayList<byte[]>(previews); }

		/** The card's text (the data of its text file), or "". */
		public String getText() {
			int t = xml.indexOf("<type>text</type>");
			if (t < 0) return "";
			int s = xml.indexOf("<data>", t);
			if (s < 0) return "";
			s += 6;
			int e = xml.indexOf("</data></file>", s);
			if (e < 0) e = xml.indexOf("</data>", s);
			return e < 0 ? xml.substring(s) : xml.substring(s, e);
		}

		/** One entry per recipient: the lines of a postal address, or the e-mail address. */
		public List<List<String>> getAddresses() {
			List<List<String>> all = new ArrayList<List<String>>();
			int end = xml.indexOf("<nbrbodys>");
			String part = end < 0 ? xml : xml.substring(0, end);
			int at = 0;
			while ((at = part.indexOf("<address>", at)) >= 0) {
				int close = part.indexOf("</address>", at);
				String a = close < 0 ? part.substring(at) : part.substring(at, close);
				at = close < 0 ? part.length() : close;
				List<String> lines = new ArrayList<String>();
				if ("email".equals(tag(a, "type"))) {
					lines.add(tag(a, "email"));
				} else {
					String name = tag(a, "name");
					lines.add(name.length() > 0 ? name : (tag(a, "fname") + " " + tag(a, "lname")).trim());
					lines.add(tag(a, "additional"));
					lines.add(tag(a, "street"));
					lines.add((tag(a, "zipcode") + " " + tag(a, "city")).trim());
					lines.add(tag(a, "state"));
					lines.add(tag(a, "country"));
					lines.removeAll(Collections.singleton(""));
					lines.removeAll(Collections.singleton("null"));
				}
				all.add(lines);
			}
			return all;
		}

		/** The text of the first <name> element in s, or "". */
		private static String tag(String s, String name) {
			int start = s.indexOf("<" + name + ">");
			if (start < 0) return "";
			start += name.length() + 2;
			int end = s.indexOf("</" + name + ">", start);
			return (end < 0 ? s.substring(start) : s.substring(start, end)).trim();
		}
	}

	private final ServerSocket server;
	private final Map<String, Card> cards = Collections.synchronizedMap(new LinkedHashMap<String, Card>());
	private final List<String[]> accounts = new ArrayList<String[]>();
	private volatile int refuseStatus = 0;
	private volatile boolean noLength = false;
	private int nextId = 1042;

	/** Starts the service on a free loopback port. */
	public static PostcardService start() throws IOException {
		return new PostcardService();
	}

	private PostcardService() throws IOException {
		loadAccounts();
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(new Runnable() {
			public void run() {
				acceptLoop();
			}
		}, "postcard-service");
		t.setDaemon(true);
		t.start();
	}

	public int getPort() { return server.getLocalPort(); }

	/** Answers every request with this status (e.g. 500, or 501 "service not activated"); 0 serves normally. */
	public void refuse(int status) { refuseStatus = status; }

	/** Leaves Content-Length out of the replies (the body then ends with the connection), as a streaming server does. */
	public void omitLength(boolean omit) { noLength = omit; }

	public List<Card> getCards() {
		synchronized (cards) {
			return new ArrayList<Card>(cards.values());
		}
	}

	private void loadAccounts() throws IOException {
		InputStream in = PostcardService.class.getResourceAsStream("accounts.txt");
		BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		String line;
		while ((line = r.readLine()) != null) {
			if (line.trim().length() > 0 && !line.startsWith("#")) accounts.add(line.trim().split(";"));
		}
		r.close();
	}

	private void acceptLoop() {
		while (!server.isClosed()) {
			try {
				final Socket s = server.accept();
				Thread t = new Thread(new Runnable() {
					public void run() {
						serve(s);
					}
				}, "postcard-service-request");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket s) {
		try {
			InputStream in = s.getInputStream();
			String[] first = readLine(in).split(" ");
			String target = first.length > 1 ? first[1] : "/";
			String host = null, contentType = "";
			int length = 0;
			String line;
			while ((line = readLine(in)).length() > 0) {
				int c = line.indexOf(':');
				if (c < 0) continue;
				String name = line.substring(0, c).trim().toLowerCase(), value = line.substring(c + 1).trim();
				if (name.equals("host")) host = value;
				else if (name.equals("content-length")) length = Integer.parseInt(value);
				else if (name.equals("content-type")) contentType = value;
			}
			byte[] body = new byte[length];
			for (int n = 0; n < length; ) {
				int r = in.read(body, n, length - n);
				if (r < 0) break;
				n += r;
			}
			if (target.startsWith("http://")) {
				int slash = target.indexOf('/', 7);
				host = target.substring(7, slash < 0 ? target.length() : slash);
				target = slash < 0 ? "/" : target.substring(slash);
			}
			if (host != null && host.indexOf(':') >= 0) host = host.substring(0, host.indexOf(':'));
			int q = target.indexOf('?');
			String path = q < 0 ? target : target.substring(0, q);
			Map<String, String> params = parseQuery(q < 0 ? "" : target.substring(q + 1));
			Reply reply = refuseStatus != 0 ? new Reply(refuseStatus, "refused") : handle(host + path, params, contentType, body);
			OutputStream out = s.getOutputStream();
			String head = "HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : " Error") + "\r\n"
					+ "Content-Type: " + reply.type + (noLength ? "" : "\r\nContent-Length: " + reply.body.length) + "\r\nConnection: close\r\n\r\n";
			out.write(head.getBytes("ISO-8859-1"));
			out.write(reply.body);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	private static final class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		Reply(int status, String text) throws IOException {
			this(status, "text/plain", text.getBytes("ISO-8859-1"));
		}
	}

	private synchronized Reply handle(String where, Map<String, String> p, String contentType, byte[] body) throws IOException {
		if (where.equals("www.vendor.example/postcard/scripts/receive.asp")) {
			String action = p.get("action");
			if ("store".equals(action)) {
				String id = p.get("id");
				String xml = p.get("data") == null ? "" : p.get("data");
				Card card = id == null ? null : cards.get(id);
				if (card == null) {
					card = new Card(Integer.toString(nextId++), xml);
					cards.put(card.id, card);
				} else {
					card.xml = xml;
				}
				return text(card.id);
			}
			if ("load".equals(action) && p.get("cat") != null) {
				String id = p.get("id");
				if ("All".equals(id)) {
					StringBuilder list = new StringBuilder("list#" + p.get("cat") + "#");
					for (String[] a : accounts) list.append(a[0]).append(',');
					return text(list.toString());
				}
				int i;
				try {
					i = Integer.parseInt(id);
				} catch (NumberFormatException e) {
					i = -1;
				}
				if (i < 0 || i >= accounts.size()) return new Reply(404, "no such account");
				String[] a = accounts.get(i);
				return text("object#" + p.get("cat") + "#<?xml version=\"1.0\"?><account><country>" + a[0] + "</country><nbr>" + a[1]
						+ "</nbr><national-price>" + a[2] + "</national-price><international-price>" + a[3]
						+ "</international-price><currency>" + a[4] + "</currency></account>");
			}
		} else if (where.equals("www.vendor.example/postcard/scripts/add_card.asp")) {
			Card card = cards.get(p.get("id"));
			if (card != null) {
				card.registered = true;
				return text("OK");
			}
			return new Reply(404, "no such card");
		} else if (where.equals("www.cardshop.example/mobil/mobile_upload_image.php")) {
			String form = new String(body, "ISO-8859-1");
			int b = contentType.indexOf("boundary=");
			if (b < 0) return new Reply(400, "no boundary");
			String boundary = "--" + contentType.substring(b + 9).trim();
			Card card = cards.get(field(form, boundary, "id"));
			int image = form.indexOf("name=\"Image\"");
			if (card != null && image >= 0) {
				int start = form.indexOf("\r\n\r\n", image) + 4;
				int end = form.indexOf("\r\n" + boundary, start);
				card.image = form.substring(start, end < 0 ? form.length() : end).getBytes("ISO-8859-1");
				return text("OK");
			}
			return new Reply(400, "no card id or image");
		} else if (where.equals("www.cardshop.example/mobil/image_preview.php")) {
			Card card = cards.get(p.get("Card_id"));
			if (card != null) {
				byte[] png = drawBack(card, Integer.parseInt(p.get("image_width")));
				card.previews.add(png);
				return new Reply(200, "image/png", png);
			}
			return new Reply(404, "no such card");
		}
		return new Reply(404, "unknown request");
	}

	private static Reply text(String s) throws IOException {
		return new Reply(200, s);
	}

	/** The value of a multipart form field, or null. */
	private static String field(String form, String boundary, String name) {
		int at = form.indexOf("name=\"" + name + "\"");
		if (at < 0) return null;
		int start = form.indexOf("\r\n\r\n", at) + 4;
		int end = form.indexOf("\r\n" + boundary, start);
		return form.substring(start, end < 0 ? form.length() : end).trim();
	}

	/** The back of the card: its text on the left, a stamp and the addresses on the right. */
	static byte[] drawBack(Card card, int w) throws IOException {
		int h = w * 2 / 3;
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setColor(new Color(0xFFFBF0));
		g.fillRect(0, 0, w, h);
		g.setColor(Color.GRAY);
		g.drawRect(0, 0, w - 1, h - 1);
		g.drawLine(w / 2, h / 12, w / 2, h - h / 12);
		int stamp = w / 8;
		g.drawRect(w - stamp - 4, 4, stamp, stamp * 5 / 4);
		g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.max(7, w / 26)));
		FontMetrics fm = g.getFontMetrics();
		g.setColor(Color.BLACK);
		int y = 4 + fm.getAscent();
		for (String line : wrap(card.getText(), fm, w / 2 - 10)) {
			if (y > h - 4) break;
			g.drawString(line, 5, y);
			y += fm.getHeight();
		}
		y = stamp * 5 / 4 + 8 + fm.getAscent();
		for (List<String> address : card.getAddresses()) {
			for (String line : address) {
				for (String part : wrap(line, fm, w / 2 - 10)) {
					g.drawString(part, w / 2 + 5, y);
					y += fm.getHeight();
				}
			}
			y += fm.getHeight() / 2;
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static List<String> wrap(String text, FontMetrics fm, int width) {
		List<String> lines = new ArrayList<String>();
		String line = "";
		for (String word : text.split(" ")) {
			String next = line.length() == 0 ? word : line + " " + word;
			if (fm.stringWidth(next) > width && line.length() > 0) {
				lines.add(line);
				next = word;
			}
			line = next;
		}
		if (line.length() > 0) lines.add(line);
		return lines;
	}

	/** Splits a query; values are %XX-encoded ISO-8859-1. */
	static Map<String, String> parseQuery(String query) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (query.length() == 0) return params;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
		return params;
	}

	static String decode(String s) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
				out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				out.write(c);
			}
		}
		return new String(out.toByteArray(), "ISO-8859-1");
	}

	private static boolean isHex(char c) {
		return Character.digit(c, 16) >= 0;
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		int c;
		while ((c = in.read()) >= 0 && c != '\n') {
			if (c != '\r') sb.append((char) c);
		}
		return sb.toString();
	}
}
