// Stands in for MicroEmulator's empty sms:// connection (microemu-jsr-120): sending records the message instead of an operator.
package org.microemu.cldc.sms;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {

	/** System property naming the file each sent message is appended to. */
	public static final String LOG_PROPERTY = "sms.log";

	/** Every message sent, as {number, text}, in order. */
	public static final List<String[]> SENT = Collections.synchronizedList(new ArrayList<String[]>());

	/** How many sms:// connections are open (opened and not yet closed). */
	public static volatile int OPEN;

	private String address;

	public javax.microedition.io.Connection open(String name) throws IOException {
		address = name.startsWith("sms://") ? name.substring(6) : name;
		OPEN++;
		return this;
	}

	public Message newMessage(String type) {
		return newMessage(type, address);
	}

	public Message newMessage(String type, String address) {
		if (!TEXT_MESSAGE.equals(type)) throw new IllegalArgumentException("only text messages: " + type);
		return new SmsMessage(address);
	}

	public int numberOfSegments(Message msg) {
		// Always 1 here, whatever the text length, while JSR 120 gives the number of segments the
		// message needs.
		return 1;
	}

	public Message receive() throws IOException {
		throw new IOException("no messages are received");
	}

	public void send(Message msg) throws IOException {
		String number = msg.getAddress();
		String text = ((TextMessage) msg).getPayloadText();
		SENT.add(new String[] { number, text });
		String line = new Date() + "\t" + number + "\t" + text;
		System.out.println("SMS sent: " + line);
		String file = System.getProperty(LOG_PROPERTY);
		if (file != null) {
			Writer w = new FileWriter(file, true);
			w.write(line + "\n");
			w.close();
		}
	}

	public void setMessageListener(MessageListener l) throws IOException {
	}

	public void close() throws IOException {
		OPEN--;
	}
}
