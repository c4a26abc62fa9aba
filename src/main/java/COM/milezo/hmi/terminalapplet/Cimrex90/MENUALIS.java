/*
 * Handles menu commands by their action-command text. Every action first clears the menu canvas's
 * selection and repaints it; unmatched commands do nothing more.
 */
package COM.milezo.hmi.terminalapplet.Cimrex90;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MENUALIS implements ActionListener {
       public APPFRAME m_appFrame;
        public MENUALIS (APPFRAME appFrame)
        {
            m_appFrame = appFrame;
        }
        public void actionPerformed (ActionEvent e) {
            m_appFrame.menuCanvas.bSelected = false;
            m_appFrame.menuCanvas.repaint();
            if (e.getActionCommand().equals("Set screen update interval"))
            {
                    m_appFrame.SetScreenUpdateInterval();
                    return;
            }
            if (e.getActionCommand().equals("About terminal applet"))
            {
                    m_appFrame.AboutTerminalApplet();
                    return;
            }
            if (e.getActionCommand().equals("Refresh"))
            {
                // Refresh is ignored while one is pending; otherwise the wait cursor it sets also
                // stops DRAWCANV's mouse-motion handler from changing the cursor.
                if (!m_appFrame.m_Refresh){
                    m_appFrame.m_Refresh = true;
                    m_appFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    m_appFrame.m_bWaitUpdate = true;
                }
                        return;
            }
         }

}
