/*
 * Draws a one-line menu strip with an "Options" label on the left and a sunken status field on the
 * right that shows m_StatusString. The nested mouse-motion adapter sets bSelected while the
 * pointer is inside optionsRect and repaints only when that flag changes, so paint draws the label
 * highlighted or plain. paint also stores the status text area coordinates that run() reuses on
 * its own thread to blink a closing message every 700 ms. Until paint has run once, those
 * coordinates are all zero.
 */
package COM.milezo.hmi.terminalapplet.Cimrex90;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class MENUCANV extends Canvas implements Runnable
{
	public boolean bSelected = false;
	/**
	 * Hit area for the "Options" label; paint fills the same 6,1,45,18 box when highlighted.
	 */
	public Rectangle optionsRect = new Rectangle(6, 1, 45, 18);
	public Thread msgThread;
	public boolean bShowMsg = true;
	
	// Geometry of the status field
	static private int StatusFieldMinXBound = 48;
	static private int StatusFieldMinWidth = 15;
	static private int StatusFieldMaxWidth = 250;
	private int StatusFieldTextX1;
	private int StatusFieldTextAreaX1, StatusFieldTextAreaX2, StatusFieldTextAreaY1, StatusFieldTextAreaY2;
	public String m_StatusString = ""; // Status text for the status field
	
	public MENUCANV()
	{
		addMouseMotionListener(new MyMouseMotionAdapter(this));
	}

	static class MyMouseMotionAdapter extends MouseMotionAdapter
	{
		final MENUCANV menuCanvas;

		MyMouseMotionAdapter(MENUCANV menucanvas)
		{
			menuCanvas = menucanvas;
		}

		public void mouseMoved(MouseEvent mouseevent)
		{
			MENUCANV menucanv = (MENUCANV) mouseevent.getSource();
			// Repaints only on entering or leaving the rectangle, not on every move within it.
			if (menucanv.optionsRect.contains(mouseevent.getPoint()))
			{
				if (!menucanv.bSelected)
				{
					menucanv.bSelected = true;
					menucanv.repaint();
				}
			} else
			{
				if (menucanv.bSelected)
				{
					menucanv.bSelected = false;
					menucanv.repaint();
				}
			}
		}
	}

	public void paint(Graphics g)
	{
		Rectangle rectangle;
		
		int xpos;
		int iStatusFieldWidth;
		
		if (bSelected)
		{
			g.setColor(new Color(0, 0, 132));
			g.fillRect(6, 1, 45, 18);
			g.setColor(Color.white);
			g.drawString("Options", 10, 14);
		} else
		{
			g.drawString("Options", 10, 14);
		}
		rectangle = getBounds();
		
		// The status field is drawn only when more than 15 pixels remain after the 48-pixel left
		// part; a width of 60 gives 12 and no field.
		if (rectangle.width - MENUCANV.StatusFieldMinXBound > MENUCANV.StatusFieldMinWidth) 
		{
			g.setColor(Color.white);
			g.drawLine(rectangle.width - 3, 1, rectangle.width - 3, rectangle.height - 2);
			// Get the size of the status field
			iStatusFieldWidth = rectangle.width - MENUCANV.StatusFieldMinXBound;
			// For example, a width of 200 gives a 152-pixel field, while a width of 400 gives 352,
			// which is capped to 250.
			if(iStatusFieldWidth > MENUCANV.StatusFieldMaxWidth)
				iStatusFieldWidth = MENUCANV.StatusFieldMaxWidth;
			g.drawLine(rectangle.width - iStatusFieldWidth, rectangle.height - 2, rectangle.width - 4, rectangle.height - 2);
			g.setColor(new Color(132, 132, 132));
			g.drawLine(rectangle.width - iStatusFieldWidth, 1, rectangle.width - 4, 1);
			g.drawLine(rectangle.width - iStatusFieldWidth, 2, rectangle.width - iStatusFieldWidth, rectangle.height - 3);
			
			// Keeps the status text from drawing over the right-hand border lines in the last 6
			// pixels.
			g.setClip(0,0,rectangle.width - 6, rectangle.height); // Clip the enviroment to the size of the canvas
			// This defines the area the status text is drawn within
			StatusFieldTextAreaX1 = rectangle.width - iStatusFieldWidth + 1;
			StatusFieldTextAreaX2 = rectangle.width - 4;
			StatusFieldTextAreaY1 = 2;
			StatusFieldTextAreaY2 = rectangle.height-4;			
			// Text starts 4 pixels inside the left edge of the text area.
			StatusFieldTextX1 = rectangle.width - iStatusFieldWidth + 5;
			if((m_StatusString != null) && (m_StatusString.length() > 0))
			{
				g.setColor(Color.black);
				g.drawString(m_StatusString, StatusFieldTextX1, 14);
			}
		}
	}

	public void startMsgThread()
	{
		msgThread = new Thread(this);
		msgThread.start();
	}

	public void ShowStatusMessage(String StatusString)
	{
		m_StatusString = StatusString;
		this.repaint();
	}
	
	public void run()
	{
		Graphics g;
		while (true)
		{
			g = getGraphics();
			// Clear the status field text area; the message blinks on every other pass
			g.clearRect(StatusFieldTextAreaX1, StatusFieldTextAreaY1, StatusFieldTextAreaX2 - StatusFieldTextAreaX1, StatusFieldTextAreaY2 - StatusFieldTextAreaY1);
			if (bShowMsg)
			{
				g.drawString("Applet is closing. Please wait !", StatusFieldTextX1, 14);
			}
			g.dispose();
			bShowMsg = !bShowMsg;
			try
			{
				Thread.sleep(700L);
			} catch (InterruptedException interruptedexception)
			{
			}
		}
	}
}
