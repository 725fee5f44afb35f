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
		}catch(IOException exception){
			exception.printStackTrace();
			TaskStarter.getDataStore(owner).accept(exception.getMessage());
			return;
		}catch(IllegalArgumentException exception1){
			exception1.printStackTrace();
			TaskStarter.getDataStore(owner).accept(exception1.getMessage());
			return;
		}
		TextMessage textmessage;
		(textmessage=(TextMessage)connection.newMessage("text")).setPayloadText(text);
		try{
			connection.send(textmessage);
		}catch(InterruptedIOException interruptedioexception){
			interruptedioexception.printStackTrace();
			TaskStarter.getDataStore(owner).accept("InterruptedIOException: Could not send message");
			return;
		}catch(IOException ioexception){
			TaskStarter.getDataStore(owner).accept("IOException: Could not send message");
			ioexception.printStackTrace();
			return;
		}finally{
			try{
				connection.close();
			}catch(IOException closeexception){
				closeexception.printStackTrace();
			}
		}
		TaskStarter.getDataStore(owner).accept("Success");
	}
}
