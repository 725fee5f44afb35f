/*
 * Sends one SMS text to a number when run. The outcome goes to the owner's callback as a string:
 * the exception message if the connection cannot open, a fixed error text if sending fails, or
 * "Success".
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSendTask implements Runnable {
	private String text;
	private String number;
	private MessageConnection connection;
	private TaskStarter owner;

	public SmsSendTask(TaskStarter owner, String number, String text){
		this.owner = owner;
		connection = null;
		this.text = text;
		this.number = number;
	}

	public final void run(){
		try{
			connection=(MessageConnection)Connector.open((new StringBuffer()).append("sms://").append(number).toString());
		}catch(IOException e){
			e.printStackTrace();
			TaskStarter.getCallback(owner).accept(e.getMessage());
			return;
		}catch(IllegalArgumentException e){
			e.printStackTrace();
			TaskStarter.getCallback(owner).accept(e.getMessage());
			return;
		}
		TextMessage message;
		(message=(TextMessage)connection.newMessage("text")).setPayloadText(text);
		try{
			connection.send(message);
		}catch(InterruptedIOException e){
			e.printStackTrace();
			TaskStarter.getCallback(owner).accept("InterruptedIOException: Could not send message");
			return;
		}catch(IOException e){
			TaskStarter.getCallback(owner).accept("IOException: Could not send message");
			e.printStackTrace();
			return;
		}finally{
			try{
				connection.close();
			}catch(IOException e){
				e.printStackTrace();
			}
		}
		TaskStarter.getCallback(owner).accept("Success");
	}
}
