package COM.milezo.hmi.terminalapplet.Cimrex90;

import java.awt.Dialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

//---------------------------------------------------------------------------
//! Class which is used for handling the window close event.
/*!
	Disposes of the closing dialog and gives the focus back to the
	drawing canvas of the applet frame that owns it.
*/
public
  class AUTWNDLI extends WindowAdapter {
    //-----------------------------------------------------------------------
    //! Event handler for the window close event.
    public void windowClosing(WindowEvent e) {
        // The casts require the source to be a Dialog whose parent is an APPFRAME. Anything else
        // throws ClassCastException.
        Dialog d = (Dialog)e.getSource();
        APPFRAME myParent = (APPFRAME)d.getParent();
        d.dispose();
        myParent.m_DrawCanvas.requestFocus();
    }
};
