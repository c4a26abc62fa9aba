package COM.milezo.hmi.terminalapplet.Cimrex90;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * One listener serves every dialog button and dispatches on the component name. Button names must
 * match these strings exactly, and each button must be added directly to its dialog.
 */
public class OKBMOLIS
	implements MouseListener
{

	public OKBMOLIS()
	{
	}

	public void mouseClicked(MouseEvent mouseevent)
	{
		// Validity flag: 0 means the typed interval was rejected.
		int i = 1;
		Button button = (Button)mouseevent.getSource();
		String s = new String(((Component)mouseevent.getSource()).getName());
		if (s.equals("AuthentDlgOk"))
		{
			AUTFRAME autframe = (AUTFRAME)button.getParent();
			autframe.OnOk();
		} else
		if (s.equals("AuthentDlgCancel"))
		{
			AUTFRAME autframe1 = (AUTFRAME)button.getParent();
			autframe1.OnCancel();
		} else
		if (s.equals("SetScrUpdIntervalDlgOk"))
		{
			Dialog dialog = (Dialog)button.getParent();
			APPFRAME appframe = (APPFRAME)dialog.getParent();
			Integer integer = null;
			try
			{
				integer = new Integer(appframe.m_tfEditScrUpdInterval.getText());
			}
			catch(NumberFormatException Ex)
			{
				i = 0;
			}

			if(i != 0)
			{
				// Accepts 1 to 86400. The value passed on is 50 times the input, for example 10
				// gives 500.
				if(integer.intValue() <= 0 || integer.intValue() > 86400)
					i = 0;
				else
					appframe.m_ScrThread.SetUpdateInterval(50 * integer.intValue());
			}
			dialog.dispose();
			
			// Rejected input reopens the interval dialog once the old one is gone.
			if(i == 0)
				appframe.SetScreenUpdateInterval();
			((Component)appframe.m_DrawCanvas).requestFocus();
		} else
		if (s.equals("SetScrUpdIntervalDlgCancel"))
		{
			Dialog dialog1 = (Dialog)button.getParent();
			APPFRAME appframe1 = (APPFRAME)dialog1.getParent();
			dialog1.dispose();
			((Component)appframe1.m_DrawCanvas).requestFocus();
		} else
		if (s.equals("AboutDlgOk"))
		{
			Dialog dialog2 = (Dialog)button.getParent();
			APPFRAME appframe2 = (APPFRAME)dialog2.getParent();
			dialog2.dispose();
			((Component)appframe2.m_DrawCanvas).requestFocus();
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
