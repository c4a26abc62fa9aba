package COM.milezo.hmi.terminalapplet.Cimrex90;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Test;

import standin.TERMDEV;

/**
 * The rules beneath the applet's uses: login, screen update answers, closing, the interval
 * dialog and the connection. A peer plays the terminal where the stand-in gives no such answer.
 */
public class APPFRAMETest
{
    private APPFRAME frame;

    private APPFRAME frame(int port, String... params)
    {
        String all[] = new String[params.length + 1];
        all[0] = "TermCtrlPort=" + port;
        System.arraycopy(params, 0, all, 1, params.length);
        frame = new APPFRAME(PEER.applet(all));
        return frame;
    }

    /** A frame whose terminal is gone: its port is closed. */
    private APPFRAME unreachable() throws Exception
    {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        return frame(closed.getLocalPort());
    }

    /** A frame connected to a peer that answers with these frames. */
    private APPFRAME answering(String answer, String... params) throws Exception
    {
        frame(PEER.listen(answer, new StringBuffer()), params);
        assertTrue(frame.ConnectToTermCtrl());
        return frame;
    }

    /** A region frame: x, y, width, height and the pixels' length, two chars each (high, low). */
    private static String region(int x, int y, int w, int h, String pixels)
    {
        StringBuilder frame = new StringBuilder("RDATA:");
        for (int v : new int[] { 8 + pixels.length(), x, y, w, h })
            frame.append((char)(v >> 8)).append((char)(v & 0xFF));
        return frame + pixels;
    }

    @After
    public void closeFrame()
    {
        if (frame != null)
        {
            frame.exit();
            frame.dispose();
        }
    }

    @Test
    public void loginFlags() throws Exception
    {
        TERMAPPL applet = frame(new TERMDEV("PLC", null, null).listen(0)).m_parent;
        assertTrue(frame.TermAuthenticate("anyone", "anything", false));
        assertFalse(applet.m_bWrongUserID);
        assertFalse(applet.m_bWrongPassword);

        applet = frame(new TERMDEV("PLC", "op", "secret").listen(0)).m_parent;
        assertFalse(frame.TermAuthenticate("", "", true));
        assertTrue(applet.m_bWrongUserID);
        assertTrue(applet.m_bWrongPassword);
        assertFalse(frame.TermAuthenticate("other", "secret", false));
        assertTrue(applet.m_bWrongUserID);
        assertFalse(applet.m_bWrongPassword);
        assertFalse(frame.TermAuthenticate("op", "secreT", false));
        assertFalse(applet.m_bWrongUserID);
        assertTrue(applet.m_bWrongPassword);
        assertTrue(frame.TermAuthenticate("op", "secret", false));
        assertFalse(applet.m_bWrongPassword);
        assertFalse(applet.m_bFailedToConnect);
    }

    @Test
    public void unreachableTerminalGivesAnOkMessage() throws Exception
    {
        unreachable();
        final boolean result[] = { true };
        Thread login = new Thread(() -> result[0] = frame.TermAuthenticate("", "", true));
        login.start();
        MSGFRAME message = PEER.window(MSGFRAME.class);
        assertFalse(message.m_bYesNoDlg);
        assertTrue(frame.m_parent.m_bFailedToConnect);
        PEER.click(PEER.named(message, "MessageDlgOk"), 1, 1);
        login.join(5000);
        assertFalse(result[0]);
    }

    @Test
    public void regionCursorLedsAndAlarmLandInTheFrame() throws Exception
    {
        answering("CMD:APPL_SCR_UPDATE\nADATA:1 2 3\nCMD:APPL_UPD_REGION\n" + region(10, 20, 2, 2, "\u0004\u000c\u0000\u000f")
                  + "CMD:APPL_CURSOR_DATA\nADATA:1 1 1 14 3 5 6 7 8\nCMD:APPL_SCRDATA_END\n");
        assertTrue(frame.screenUpdate(true, false));
        assertEquals(0xAA0000, frame.m_ScreenPixels[20 * 320 + 10]);
        assertEquals(0xFF5555, frame.m_ScreenPixels[20 * 320 + 11]);
        assertEquals(0x000000, frame.m_ScreenPixels[21 * 320 + 10]);
        assertEquals(0xFFFFFF, frame.m_ScreenPixels[21 * 320 + 11]);
        assertEquals(1, frame.m_ShowAlmSym);
        assertEquals(2, ((TERMLED)frame.m_TermLeds.elementAt(0)).GetVal());
        assertEquals(3, ((TERMLED)frame.m_TermLeds.elementAt(1)).GetVal());
        assertEquals(0, ((TERMLED)frame.m_TermLeds.elementAt(2)).GetVal());
        assertTrue(frame.m_bCursorUpdated && frame.m_bFirstScreenImg && frame.m_ScrDataUpdated);
        assertEquals(14, frame.m_CursorColor);
        assertEquals(3, frame.m_CursorThickness);
        assertEquals(8, frame.m_CursorY2);
        assertFalse(frame.bScreenUpdateFailed);
    }

    @Test
    public void packedRegionRepeatsEachColour() throws Exception
    {
        answering("CMD:APPL_SCR_UPDATE\nADATA:0\nCMD:APPL_UPD_REGION\n" + region(318, 0, 2, 2, "\u0003\u0002\u0001\u0009")
                  + "CMD:APPL_SCRDATA_END\n", "ForcePacking=YES");
        assertTrue(frame.screenUpdate(false, false));
        assertEquals(0x00AA00, frame.m_ScreenPixels[318]);
        assertEquals(0x00AA00, frame.m_ScreenPixels[319]);
        assertEquals(0x00AA00, frame.m_ScreenPixels[320 + 318]);
        assertEquals(0x5555FF, frame.m_ScreenPixels[320 + 319]);
        assertFalse(frame.m_bCursorUpdated);
    }

    @Test
    public void shortAnswersRaiseTheirFlags() throws Exception
    {
        answering("CMD:APPL_NO_SCRDATA\nCMD:APPL_DELAY_UPD\nCMD:APPL_DISCONNECT\n");
        assertTrue(frame.screenUpdate(false, false));
        assertTrue(frame.bNoRelevantTouch);
        assertTrue(frame.screenUpdate(false, false));
        assertTrue(frame.m_bTermNotReadyForUpdate);
        assertTrue(frame.screenUpdate(false, false));
        assertTrue(frame.m_bAppletDisconnected);
        assertFalse(frame.bScreenUpdateFailed || frame.m_bFirstScreenImg);
    }

    @Test
    public void brokenAnswersRaiseScreenUpdateFailed() throws Exception
    {
        answering("CMD:APPL_SCR_UPDATE\nADATA:x\nCMD:APPL_VERSION\nCMD:APPL_SCR_UPDATE\nADATA:0\nCMD:APPL_EXIT\n");
        frame.m_ScrDataUpdated = false;
        assertFalse(frame.screenUpdate(false, false));
        assertTrue(frame.bScreenUpdateFailed && frame.m_ScrDataUpdated);
        frame.bScreenUpdateFailed = false;
        assertFalse(frame.screenUpdate(false, false));
        assertTrue(frame.bScreenUpdateFailed);
        frame.bScreenUpdateFailed = false;
        assertFalse(frame.screenUpdate(false, false));
        assertTrue(frame.bScreenUpdateFailed);
        frame.bScreenUpdateFailed = false;
        frame.TermCtrlClose();
        assertFalse(frame.screenUpdate(false, false));
        assertTrue(frame.bScreenUpdateFailed);
        assertFalse(frame.m_bFirstScreenImg);
    }

    @Test
    public void closingSendsExitAndEndsTheScreenThread() throws Exception
    {
        StringBuffer received = new StringBuffer();
        frame(PEER.listen("", received));
        frame.m_parent.m_bTerminalConnected = true;
        frame.m_ScrThread = new APTHREAD(frame);
        frame.m_ScrThread.start();
        frame.exit();
        assertFalse(frame.m_ScrThread.isAlive());
        PEER.waitFor("exit received", () -> received.toString().equals("CMD:APPL_EXIT\n"));
        assertFalse(frame.m_parent.m_bTerminalConnected);
    }

    @Test
    public void closeDuringTheLastConnectStillEndsTheScreenThread() throws Exception
    {
        unreachable().m_parent.m_bTerminalConnected = true;
        frame.m_bKillScreenThread = true;
        frame.m_ScrThread = new APTHREAD(frame);
        frame.m_ScrThread.start();
        Thread.sleep(1000);
        frame.TermCtrlClose();
        frame.m_ScrThread.join(5000);
        assertFalse(frame.m_parent.m_bTerminalConnected);
    }

    @Test
    public void exitWaitsForAFailedUpdateAndTheExitConnect() throws Exception
    {
        unreachable().m_parent.m_bTerminalConnected = true;
        frame.m_ImagesLoaded = true;
        frame.m_ScrDataUpdated = true;
        frame.m_ScrThread = new APTHREAD(frame);
        frame.m_ScrThread.start();
        Thread.sleep(300);
        frame.exit();
        assertFalse(frame.m_ScrThread.isAlive());
        assertFalse(frame.m_parent.m_bTerminalConnected);
    }

    @Test
    public void intervalDialogTakesOneTo86400Seconds() throws Exception
    {
        frame(1, "ScrUpdInterval=3");
        frame.m_ScrThread = new APTHREAD(frame);
        EventQueue.invokeLater(() -> frame.SetScreenUpdateInterval());
        Dialog dialog = PEER.window(Dialog.class);
        assertEquals("3", frame.m_tfEditScrUpdInterval.getText());
        frame.m_tfEditScrUpdInterval.setText("86400");
        PEER.click(PEER.named(dialog, "SetScrUpdIntervalDlgOk"), 1, 1);
        assertEquals(86400 * 50, frame.m_ScrThread.GetUpdateInterval());
        assertFalse(dialog.isDisplayable());

        EventQueue.invokeLater(() -> frame.SetScreenUpdateInterval());
        dialog = PEER.window(Dialog.class);
        frame.m_tfEditScrUpdInterval.setText("0");
        final Dialog first = dialog;
        EventQueue.invokeLater(() -> PEER.key(PEER.named(first, "SetScrUpdIntervalDlgEditField"),
                                              KeyEvent.KEY_PRESSED, 0, KeyEvent.VK_ENTER, '\n'));
        PEER.waitFor("dialog again", () -> !first.isDisplayable());
        dialog = PEER.window(Dialog.class);
        assertEquals("86400", frame.m_tfEditScrUpdInterval.getText());
        PEER.key(PEER.named(dialog, "SetScrUpdIntervalDlgEditField"), KeyEvent.KEY_PRESSED, 0, KeyEvent.VK_ESCAPE, '\u001b');
        assertFalse(dialog.isDisplayable());
        assertEquals(86400 * 50, frame.m_ScrThread.GetUpdateInterval());
    }

    @Test
    public void closedSocketIsNotHandedOutAgain() throws Exception
    {
        ServerSocket server = new ServerSocket(0);
        SOCKETOB socket = new SOCKETOB(null, "localhost", server.getLocalPort());
        Socket sock = socket.getSocket(3000);
        assertNotNull(sock);
        socket.close();
        PEER.waitFor("closed", () -> sock.isClosed());
        assertNull(socket.getSocket(200));
    }
}
