/*
 * One click listener shared by the buttons of several dialogs; it picks the action from the
 * button's component name and reaches the dialog through getParent(). A name that matches no
 * branch does nothing. Most branches dispose the dialog and hand focus back to the frame's drawing
 * canvas.
 */
package COM.milezo.hmi.terminalapplet.Cimrex90;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class OKBMOLIS
	implements MouseListener
{

	public OKBMOLIS()
	{
	}

	public void mouseClicked(MouseEvent mouseevent)
	{
		boolean bOk = true;
		Button button = (Button)mouseevent.getSource();
		String s = ((Component)mouseevent.getSource()).getName();
		if (s.equals("AuthentDlgOk"))
		{
			AUTFRAME autframe = (AUTFRAME)button.getParent();
			autframe.OnOk();
		} else
		if (s.equals("AuthentDlgCancel"))
		{
			AUTFRAME autframe = (AUTFRAME)button.getParent();
			autframe.OnCancel();
		} else
		if (s.equals("SetScrUpdIntervalDlgOk"))
		{
			Dialog dialog = (Dialog)button.getParent();
			APPFRAME appframe = (APPFRAME)dialog.getParent();
			int nInterval = 0;
			try
			{
				nInterval = Integer.parseInt(appframe.m_tfEditScrUpdInterval.getText());
			}
			catch(NumberFormatException Ex)
			{
				bOk = false;
			}

			if(bOk)
			{
				// Accepts 1 to 86400 and passes 50 times that value on, so 10 becomes 500.
				if(nInterval <= 0 || nInterval > 86400)
					bOk = false;
				else
					appframe.m_ScrThread.SetUpdateInterval(50 * nInterval);
			}
			// The dialog is disposed before the retry below, so a bad or out-of-range entry closes
			// it and calls SetScreenUpdateInterval again.
			dialog.dispose();
			
			if(!bOk)
				appframe.SetScreenUpdateInterval();
			appframe.m_DrawCanvas.requestFocus();
		} else
		if (s.equals("SetScrUpdIntervalDlgCancel"))
		{
			Dialog dialog = (Dialog)button.getParent();
			APPFRAME appframe = (APPFRAME)dialog.getParent();
			dialog.dispose();
			appframe.m_DrawCanvas.requestFocus();
		} else
		if (s.equals("AboutDlgOk"))
		{
			Dialog dialog = (Dialog)button.getParent();
			APPFRAME appframe = (APPFRAME)dialog.getParent();
			dialog.dispose();
			appframe.m_DrawCanvas.requestFocus();
		} else
		if (s.equals("MessageDlgOk"))
		{
			MSGFRAME msgFrame = (MSGFRAME)button.getParent();
			msgFrame.OnOk();
		} 
		else if (s.equals("MessageDlgYes"))
			{
				MSGFRAME msgFrame = (MSGFRAME)button.getParent();
				msgFrame.OnYes();
			} 
		else if (s.equals("MessageDlgNo"))
			{
				MSGFRAME msgFrame = (MSGFRAME)button.getParent();
				msgFrame.OnNo();
			} 
		
	}

	public void mousePressed(MouseEvent mouseevent)
	{
	}

	public void mouseReleased(MouseEvent mouseevent)
	{
	}

	public void mouseEntered(MouseEvent mouseevent)
	{
	}

	public void mouseExited(MouseEvent mouseevent)
	{
	}
}
