/*
 * Handles window events of the terminal frame and its dialogs, chosen by window name. Closing the
 * terminal frame restarts the menu canvas's message thread, exits and disposes the frame, and
 * clears the parent's references and running flag so the application can be started again. Closing
 * or leaving a message dialog confirms it with OnOk, and closing the authentication dialog cancels
 * it.
 */
package COM.milezo.hmi.terminalapplet.Cimrex90;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class APPWNDLI
	extends WindowAdapter
{ 
	public void windowDeactivated(WindowEvent event)
	{ 
		String sDlg = ((java.awt.Component)event.getSource()).getName();
		if (sDlg.equals("MessageDialog")) 
		{ 
			((MSGFRAME)event.getSource()).OnOk();
		} 
	}

	public void windowClosing(WindowEvent event)
	{ 
		String sWnd = ((java.awt.Component)event.getSource()).getName();
		if (sWnd.equals("TermAppFrame")) 
		{ //start MsgThread again
			APPFRAME appframe = (APPFRAME)event.getSource();
			appframe.menuCanvas.startMsgThread();
			appframe.exit();
			appframe.m_parent.m_AuthentFrame = null;
			appframe.m_parent.appFrame = null;
			appframe.m_parent.m_bIsRunning = false;
			appframe.dispose();
		} 
		else if (sWnd.equals("AuthenticationDialog")) 
		{ 
			((AUTFRAME)event.getSource()).OnCancel();
		} 
		else if (sWnd.equals("MessageDialog")) 
		{ 
			((MSGFRAME)event.getSource()).OnOk();
		} 
	}
}// End of APPWNDLI class
