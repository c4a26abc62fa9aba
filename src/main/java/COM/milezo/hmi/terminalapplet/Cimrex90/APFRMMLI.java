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
		// Only the first key whose area contains the press point is sent, because of the break.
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
				break;
			}
		}
	}// End of mousePressed
}// End of APFRMMLI class
