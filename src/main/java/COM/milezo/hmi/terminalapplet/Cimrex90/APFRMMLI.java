package COM.milezo.hmi.terminalapplet.Cimrex90;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class APFRMMLI
	implements MouseListener
{ 
	public void mouseClicked(MouseEvent e)
	{ 
	}// End of mouseClicked

	public void mouseEntered(MouseEvent e)
	{ 
	}// End of mouseEntered
	
	public void mouseExited(MouseEvent e)
	{ 
	}// End of mouseExited
	
	public void mouseReleased(MouseEvent e)
	{ 
	}// End of mouseReleased
	
	public void mousePressed(MouseEvent event)
	{ 		
		DRAWCANV comp = (DRAWCANV)event.getSource();	
		// Any press on the canvas clears the menu selection first, even when no terminal key is
		// hit.
		comp.m_appFrame.menuCanvas.bSelected = false;
		comp.m_appFrame.menuCanvas.repaint();
		// Only the first key whose area contains the press point is sent, because of the return.
		// Mouse keys end in "MI", keyboard keys in "KI".
		for (int i=0;i<comp.m_appFrame.m_TermKeys.size();i++)
		{ 
			TERMKEY termKey = (TERMKEY)comp.m_appFrame.m_TermKeys.elementAt(i);
			if (termKey.AtKey(event.getX(),event.getY()))
			{ StringBuffer stringInfo = new StringBuffer();
				stringInfo.append("KT_TERM_KEY ");
				stringInfo.append(termKey.m_name);
				stringInfo.append("MI");	
		// call putKey in appFrame with the string
		comp.m_appFrame.putKey(stringInfo.toString());
				return;
			}
		}
		// A press on the screen that hits no key is a touch at its screen pixel, x and y two chars each.
		int x = event.getX() - comp.m_appFrame.m_ScreenMinX, y = event.getY() - comp.m_appFrame.m_ScreenMinY;
		if ((x >= 0) && (x < comp.m_appFrame.m_ScreenWidth) && (y >= 0) && (y < comp.m_appFrame.m_ScreenHeight))
			comp.m_appFrame.putKey("TOUCH_KEY " + (char)(x >> 8) + (char)(x & 0xFF) + (char)(y >> 8) + (char)(y & 0xFF) + "MI");
	}// End of mousePressed
}// End of APFRMMLI class
