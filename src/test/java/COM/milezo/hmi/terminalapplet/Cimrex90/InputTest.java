package COM.milezo.hmi.terminalapplet.Cimrex90;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.Arrays;

import org.junit.Test;

/**
 * Input: what the listeners queue, and the frames that APTHREAD sends for it.
 */
public class InputTest
{
    private static final String TOUCH = "TOUCH_KEY " + (char)1 + (char)44 + (char)0 + (char)200;

    /** What the terminal receives when APTHREAD sends a typed key and a touch. */
    private static String sent(String slaveID, int length) throws Exception
    {
        final StringBuffer received = new StringBuffer();
        APPFRAME frame = new APPFRAME(PEER.applet("TermCtrlPort=" + PEER.listen("CMD:APPL_NO_SCRDATA\n", received)));
        frame.m_SlaveID = slaveID;
        frame.m_ImagesLoaded = true;
        frame.putKey("KT_ASCII_KEY aKI");
        frame.putKey(TOUCH + "MI");
        frame.m_ScrThread = new APTHREAD(frame);
        frame.m_ScrThread.start();
        PEER.waitFor("frames received", () -> received.length() >= length);
        frame.exit();
        frame.dispose();
        return received.substring(0, length);
    }

    @Test
    public void apthreadSendsKeyAndTouchFrames() throws Exception
    {
        String s1 = "CMD:APPL_KEYDOWN\nADATA:KT_ASCII_KEY a\nCMD:APPL_TOUCHDOWN\nRDATA:\0\u0004" + TOUCH.substring(10);
        assertEquals(s1, sent("S1", s1.length()));
        String plc = "CMD:APPL_KEYDOWN\nADATA:VER12003PLCKT_ASCII_KEY a\nCMD:APPL_TOUCHDOWN\nRDATA:\0\u000f"
                     + "VER12003PLC" + TOUCH.substring(10);
        assertEquals(plc, sent("PLC", plc.length()));
    }

    @Test
    public void keyboardMapping()
    {
        APPFRAME frame = new APPFRAME(PEER.applet());
        DRAWCANV canvas = frame.m_DrawCanvas;
        PEER.key(canvas, KeyEvent.KEY_PRESSED, 0, KeyEvent.VK_F3, KeyEvent.CHAR_UNDEFINED);
        PEER.key(canvas, KeyEvent.KEY_PRESSED, KeyEvent.SHIFT_MASK, KeyEvent.VK_F3, KeyEvent.CHAR_UNDEFINED);
        PEER.key(canvas, KeyEvent.KEY_PRESSED, KeyEvent.ALT_MASK, KeyEvent.VK_ALT, KeyEvent.CHAR_UNDEFINED);
        PEER.key(canvas, KeyEvent.KEY_PRESSED, KeyEvent.ALT_MASK, KeyEvent.VK_NUMPAD6, '6');
        PEER.key(canvas, KeyEvent.KEY_PRESSED, KeyEvent.ALT_MASK, KeyEvent.VK_NUMPAD5, '5');
        PEER.key(canvas, KeyEvent.KEY_RELEASED, 0, KeyEvent.VK_ALT, KeyEvent.CHAR_UNDEFINED);
        PEER.key(canvas, KeyEvent.KEY_PRESSED, 0, KeyEvent.VK_UNDEFINED, '\u00e4');
        PEER.key(canvas, KeyEvent.KEY_PRESSED, KeyEvent.CTRL_MASK, KeyEvent.VK_L, '\u000c');
        frame.m_TermKeys.removeElementAt(2);
        PEER.key(canvas, KeyEvent.KEY_PRESSED, 0, KeyEvent.VK_F3, KeyEvent.CHAR_UNDEFINED);
        assertEquals(Arrays.asList("KT_TERM_KEY K_F3KI", "KT_TERM_KEY K_F13KI", "KT_ASCII_KEY AKI",
                                   "KT_ASCII_KEY \u0084KI", "KT_TERM_KEY K_ALMKI"), frame.m_coKeyPressed);
        frame.dispose();
    }

    @Test
    public void pressOnAKeyOrOnTheScreen()
    {
        APPFRAME frame = new APPFRAME(PEER.applet());
        DRAWCANV canvas = frame.m_DrawCanvas;
        TERMKEY f1 = (TERMKEY)frame.m_TermKeys.elementAt(0);
        assertTrue(f1.m_name.equals("K_F1"));
        PEER.click(canvas, f1.m_KeyArea.xpoints[0], f1.m_KeyArea.ypoints[1]);
        PEER.click(canvas, frame.m_ScreenMinX + 300, frame.m_ScreenMinY + 200);
        PEER.click(canvas, frame.m_ScreenMinX + 320, frame.m_ScreenMinY + 100);
        PEER.click(canvas, frame.m_ScreenMinX - 1, frame.m_ScreenMinY);
        assertEquals(Arrays.asList("KT_TERM_KEY K_F1MI", TOUCH + "MI"), frame.m_coKeyPressed);
        frame.dispose();
    }
}
