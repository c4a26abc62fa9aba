/*
 * Wraps a SocketThread that starts in the constructor and does the connecting. Other code asks it
 * for a connection or for closing through setAction, and getSocket polls it until it reports a
 * socket. When there is no thread, the connection-state methods return 0 or do nothing.
 */
package COM.milezo.hmi.terminalapplet.Cimrex90;

import java.net.Socket;

public class SOCKETOB 
{
	private APPFRAME m_parent;
	public SocketThread m_SocketThread = null;
	private Socket sock = null;
	private static final int POLL_DELAY  = 100; 
	
	public SOCKETOB(APPFRAME parent,String host, int port)
	{
		m_parent = parent;
		
		m_SocketThread = new SocketThread(host, port, parent);
		m_SocketThread.start();		
	}
	
	public synchronized int getConnectionState()
	{
		if(m_SocketThread != null)
		{
			return m_SocketThread.getConnectionState();
		}
		else
		{
			return 0;			
		}
	}
	
	public synchronized void setConnectionState(int nNewState)
	{
		if(m_SocketThread != null)
		{
			m_SocketThread.setConnectionState(nNewState);
		}
	}
	
	
	/**
	 * Returns null if no connection appears in time. With nTimeOut 1000 it checks at 0, 100, up to
	 * 1000 ms, and then exits after sleeping to 1100.
	 */
	public 	Socket getSocket(int nTimeOut)
	{
		int nDelay = 0;
		// This local variable shadows the sock field, so the field is not updated.
		Socket sock = null;
		
		// Request a connection
		m_SocketThread.setAction(11);
		
		do
		{
			if(m_SocketThread != null)
			{
				if(m_SocketThread.isConnected())
				{
					sock = m_SocketThread.getSocket();
					break;
				}
			}
			
		    try 
		    {
		    	Thread.sleep(SOCKETOB.POLL_DELAY);
		    }
		    catch (InterruptedException e){}

			nDelay +=  SOCKETOB.POLL_DELAY;
			
		}while(nDelay <= nTimeOut);
		
		return sock;
	}
	
	public void close()
	{
		if(m_SocketThread != null)
		{
			// Request closing
			m_SocketThread.setAction(12);
		}
	}

}
