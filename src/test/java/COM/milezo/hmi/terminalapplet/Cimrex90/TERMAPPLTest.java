package COM.milezo.hmi.terminalapplet.Cimrex90;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;

public class TERMAPPLTest
{
    @Test
    public void defaults()
    {
        TERMAPPL applet = PEER.applet();
        assertEquals(6001, applet.GetTermCtrlPort());
        assertEquals(10, applet.GetScrUpdInterval());
        assertEquals(new Color(0xB7, 0xF5, 0x8D), applet.m_BackgroundColor);
        assertEquals(Color.black, applet.m_LabelColor);
        assertEquals("Terminal view", applet.m_Title);
        assertEquals("", applet.m_AppletHostname);
        assertTrue(applet.m_bHostNameInTitle);
        assertTrue(applet.m_bMouseInputFeedback);
        assertFalse(applet.m_bKeyboardInputFeedback);
        assertFalse(applet.m_bForcePacking);
    }

    @Test
    public void portsAndIntervals()
    {
        assertEquals(6001, PEER.applet("TermCtrlPort=0x1771").GetTermCtrlPort());
        assertEquals(8, PEER.applet("TermCtrlPort=010").GetTermCtrlPort());
        assertEquals(6001, PEER.applet("TermCtrlPort=port").GetTermCtrlPort());
        assertEquals(86400, PEER.applet("ScrUpdInterval=86400").GetScrUpdInterval());
        assertEquals(10, PEER.applet("ScrUpdInterval=86401").GetScrUpdInterval());
        assertEquals(10, PEER.applet("ScrUpdInterval=-1").GetScrUpdInterval());
    }

    @Test
    public void colours()
    {
        assertEquals(new Color(255, 128, 0), PEER.applet("LabelColor=FF8000").m_LabelColor);
        assertEquals(Color.black, PEER.applet("LabelColor=FF80").m_LabelColor);
        assertEquals(new Color(0xB7, 0xF5, 0x8D), PEER.applet("Background=#FF8000").m_BackgroundColor);
    }

    @Test
    public void yesAndNoFlags()
    {
        TERMAPPL applet = PEER.applet("HostNameInTitle=no", "MouseInputFeedback=NO",
                                      "KeyboardInputFeedback=yes", "ForcePacking=YES");
        assertFalse(applet.m_bHostNameInTitle);
        assertFalse(applet.m_bMouseInputFeedback);
        assertTrue(applet.m_bKeyboardInputFeedback);
        assertTrue(applet.m_bForcePacking);
        applet = PEER.applet("HostNameInTitle=off", "KeyboardInputFeedback=on");
        assertTrue(applet.m_bHostNameInTitle);
        assertFalse(applet.m_bKeyboardInputFeedback);
    }
}
