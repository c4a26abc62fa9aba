package COM.milezo.hmi.terminalapplet.Cimrex90;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class MENUMLIS
	implements MouseListener
{

	public MENUMLIS()
	{
	}

	public void mouseClicked(MouseEvent mouseevent)
	{
	}

	public void mousePressed(MouseEvent mouseevent)
	{
		Component component = (Component)mouseevent.getSource();
		MENUCANV menucanv = (MENUCANV)component;
		if (menucanv.optionsRect.contains(mouseevent.getPoint()))
		{
			component.repaint();
			APPFRAME appframe = (APPFRAME)component.getParent();
			// Opens the menu at y 20, just below the options box, which ends at y 19.
			appframe.pm.show(component, 0, 20);
		} else
		{
			menucanv.bSelected = false;
			component.repaint();
		}
	}

	public void mouseReleased(MouseEvent mouseevent)
	{
	}

	public void mouseEntered(MouseEvent mouseevent)
	{
	}

	public void mouseExited(MouseEvent mouseevent)
	{
		Component component = (Component)mouseevent.getSource();
		MENUCANV menucanv = (MENUCANV)component;
		// The motion adapter sees no move once the pointer has left, so the highlight is cleared
		// here.
		menucanv.bSelected = false;
		component.repaint();
	}
}
