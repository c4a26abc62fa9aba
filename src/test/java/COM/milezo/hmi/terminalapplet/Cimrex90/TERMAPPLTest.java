/*
 * Checks how the applet turns page parameters into settings: the defaults, and which port,
 * interval, colour and yes/no values it keeps or replaces with defaults. The last test loads the
 * applet's classes through PEER.servedInPieces and compares the first pixels of its pictures with
 * the files read whole.
 */
package COM.milezo.hmi.terminalapplet.Cimrex90;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Image;

import org.junit.Test;

import standin.TERMDEV;
import standin.WEBPAGE;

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
        // "010" giving 8 shows that a leading zero is read as octal; 0x1771 is 6001, equal to the
        // default, so that line passes whether the hex form is read or refused; "port" falls back
        // to 6001.
        assertEquals(6001, PEER.applet("TermCtrlPort=0x1771").GetTermCtrlPort());
        assertEquals(8, PEER.applet("TermCtrlPort=010").GetTermCtrlPort());
        assertEquals(6001, PEER.applet("TermCtrlPort=port").GetTermCtrlPort());
        // 86400 is kept, while 86401 and -1 give the default 10.
        assertEquals(86400, PEER.applet("ScrUpdInterval=86400").GetScrUpdInterval());
        assertEquals(10, PEER.applet("ScrUpdInterval=86401").GetScrUpdInterval());
        assertEquals(10, PEER.applet("ScrUpdInterval=-1").GetScrUpdInterval());
    }

    @Test
    public void colours()
    {
        // Six hex digits are read as RRGGBB; four digits, or a leading #, leave the default
        // colour.
        assertEquals(new Color(255, 128, 0), PEER.applet("LabelColor=FF8000").m_LabelColor);
        assertEquals(Color.black, PEER.applet("LabelColor=FF80").m_LabelColor);
        assertEquals(new Color(0xB7, 0xF5, 0x8D), PEER.applet("Background=#FF8000").m_BackgroundColor);
    }

    @Test
    public void yesAndNoFlags()
    {
        // YES, yes, NO and no are all taken, while off and on leave each flag at its default.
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

    /**
     * The applet's classes from a server whose streams come in pieces: the icon, the terminal
     * picture, the bell and the working indicator's frames still show as in their files.
     */
    @Test
    public void picturesArriveInPieces() throws Exception
    {
        String params[] = { "TermCtrlPort=" + new TERMDEV("PLC", null, null).listen(0), "ScrUpdInterval=1" };
        // WEBPAGE and TERMAPPL come from the 16-byte loader, so their classes differ from the
        // test's own and their fields are read by reflection with PEER.field.
        Class<?> page = PEER.servedInPieces().loadClass(WEBPAGE.class.getName());
        Applet applet = (Applet) PEER.field(page.getConstructor(String[].class).newInstance((Object) params), "m_Applet");
        applet.init();
        try
        {
            assertEquals(PEER.pixel("C90_012.jpg"), PEER.pixel((Image) PEER.field(applet, "m_Image")));
            PEER.click(applet, 10, 10);
            Object frame = PEER.field(applet, "appFrame");
            // The pictures are compared only after the frame reports them loaded.
            PEER.waitFor("window pictures loaded", () -> (Boolean) PEER.field(frame, "m_ImagesLoaded"));
            assertEquals(PEER.pixel("terminal.jpg"), PEER.pixel((Image) PEER.field(frame, "m_Image")));
            assertEquals(PEER.pixel("bell.gif"), ((int[]) PEER.field(frame, "m_bellpix"))[0]);
            Object indicator = PEER.field(frame, "WorkingIndicator");
            PEER.waitFor("indicator frames loaded", () -> (Boolean) PEER.field(indicator, "Images_Loaded"));
            assertEquals(PEER.pixel("stella1.jpg"), PEER.pixel(((Image[]) PEER.field(indicator, "images"))[0]));
        }
        finally
        {
            // Stopped in finally, so the applet ends even when an assertion fails.
            applet.stop();
        }
    }
}
