/*
 * Starts the terminal application when its component is pressed, and only while it is not running
 * and no frame is showing. m_bIsRunning is set before appInit so that another press cannot start
 * it twice. On entry the same condition shows a hand cursor, and leaving the component always
 * restores the default cursor.
 */
package COM.milezo.hmi.terminalapplet.Cimrex90;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class APPMOLIS
	implements MouseListener
{ 
	public void mouseClicked(MouseEvent event)
	{
		
	} // End of mouseClicked

	public void mouseReleased(MouseEvent event)
	{	
	} // End of mouseReleased

	public void mousePressed(MouseEvent event)
	{	
		TERMAPPL comp = (TERMAPPL)event.getSource();
		if (!comp.m_bIsRunning)
		{
			if ((comp.appFrame == null) || (!comp.appFrame.isShowing()))
			{
				comp.m_bIsRunning = true;
				comp.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				comp.appInit();
			}
		}
	} // End of mousePressed

	public void mouseEntered(MouseEvent event)
	{
		TERMAPPL comp = (TERMAPPL)event.getSource();
		if (!comp.m_bIsRunning)
		{
			if ((comp.appFrame == null) || (!comp.appFrame.isShowing()))
			{
				comp.setCursor(new Cursor(Cursor.HAND_CURSOR));
			}
		}
	} // End of mouseEntered

	public void mouseExited(MouseEvent event)
	{		
		TERMAPPL comp = (TERMAPPL)event.getSource();
		comp.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	} // End of mouseExited

} // End of APPMOLIS class
