package COM.milezo.hmi.terminalapplet.Cimrex90;

import java.io.IOException;
import java.net.Socket;

/**
 * Opens and closes the terminal socket on its own thread, so that SOCKETOB.getSocket can give up
 * after a time-out. Action 11 asks it to connect, 12 to close; the thread ends once it has closed.
 * A socket that was closed is never handed out again.
 */
public class SocketThread extends Thread
{
	// Connection states
	private static final int NOT_CONNECTED = 0;
	private static final int CONNECTED = 1;
	private static final int CLOSED = 2;

	private String m_host;
	private int m_port;
	private Socket m_socket = null;
	private int m_nConnectionState = NOT_CONNECTED;
	private int m_nAction = 0;

	// The parent frame is not needed here; SOCKETOB hands it on with the address.
	public SocketThread(String host, int port, APPFRAME parent)
	{
		m_host = host;
		m_port = port;
		setDaemon(true);
	}

	public synchronized int getConnectionState()
	{
		return m_nConnectionState;
	}

	public synchronized void setConnectionState(int nNewState)
	{
		m_nConnectionState = nNewState;
	}

	public synchronized void setAction(int nAction)
	{
		m_nAction = nAction;
		notifyAll();
	}

	public synchronized boolean isConnected()
	{
		return (m_nConnectionState == CONNECTED);
	}

	public synchronized Socket getSocket()
	{
		return isConnected() ? m_socket : null;
	}

	public void run()
	{
		for (;;)
		{
			int nAction;
			synchronized (this)
			{
				while (m_nAction == 0)
				{
					try
					{
						wait();
					}
					catch (InterruptedException e) {}
				}
				nAction = m_nAction;
				m_nAction = 0;
			}

			if (nAction == 11 && getConnectionState() == NOT_CONNECTED)
			{
				try
				{
					Socket sock = new Socket(m_host, m_port);
					synchronized (this)
					{
						m_socket = sock;
						m_nConnectionState = CONNECTED;
					}
				}
				catch (IOException e) {}
			}
			else if (nAction == 12)
			{
				setConnectionState(CLOSED);
				try
				{
					if (m_socket != null)
						m_socket.close();
				}
				catch (IOException e) {}
				return;
			}
		}
	}
}
