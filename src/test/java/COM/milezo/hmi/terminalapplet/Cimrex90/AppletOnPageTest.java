/*
 * Drives the applet the way a user would, against a TERMDEV terminal server opened on a free port
 * for each test. clickApplet sets the shared terminal and applet fields, builds the applet from
 * page parameters and clicks it, and openWindow also waits until the window has drawn its first
 * screen. Input reaches the code by calling its listeners directly through PEER. Results are read
 * from the frame's fields and pixel array and polled with PEER.waitFor, because they change only
 * when the terminal's answers arrive. Every test calls clickApplet first, since leavePage stops
 * the applet held in the field.
 */
package COM.milezo.hmi.terminalapplet.Cimrex90;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.StringReader;

import org.junit.After;
import org.junit.Test;

import standin.TERMDEV;

/**
 * The applet used as a person uses it: a click on it on its page, against the terminal stand-in.
 */
public class AppletOnPageTest
{
    /**
     * Set by clickApplet; say sends operator lines to it.
     */
    private TERMDEV terminal;
    private TERMAPPL applet;

    /** The page with a terminal of these login settings, and a click on the applet. */
    private void clickApplet(String userID, String password, String... params) throws Exception
    {
        // A null userID makes TERMDEV accept any login.
        terminal = new TERMDEV("PLC", userID, password);
        String all[] = new String[params.length + 2];
        // listen(0) takes a free port; the caller's params are copied after these two entries, so
        // a caller's ScrUpdInterval comes after the one given here.
        all[0] = "TermCtrlPort=" + terminal.listen(0);
        all[1] = "ScrUpdInterval=1";
        System.arraycopy(params, 0, all, 2, params.length);
        applet = PEER.applet(all);
        // The click at 10, 10 on the applet opens the login dialog or the terminal window.
        PEER.click(applet, 10, 10);
    }

    private APPFRAME openWindow(String... params) throws Exception
    {
        clickApplet(null, null, params);
        final APPFRAME frame = applet.appFrame;
        // Waiting also for m_bFirstScreenImg means pixel checks made after openWindow see a drawn
        // screen; waitFor fails after 200 polls of 50 ms.
        PEER.waitFor("screen shown", () -> frame.isShowing() && frame.m_bFirstScreenImg);
        return frame;
    }

    /** Whether the applet's screen shows any pixel of this colour number in the text cell. */
    private static boolean cellShows(APPFRAME frame, int col, int row, int colour)
    {
        // A cell is 8 x 16 pixels in the 320-wide pixel array: col 0, row 2 covers x 0 to 7 and y
        // 32 to 47, each at index y * 320 + x, and is compared with the colour number mapped
        // through color_map.
        for (int y = row * 16; y < row * 16 + 16; y++)
            for (int x = col * 8; x < col * 8 + 8; x++)
                if (frame.m_ScreenPixels[y * 320 + x] == frame.color_map[colour])
                    return true;
        return false;
    }

    private void say(String line)
    {
        // The reader holds one line, so console returns once the disconnect or delay flag is set
        // for the next update.
        terminal.console(new BufferedReader(new StringReader(line)));
    }

    @After
    public void leavePage()
    {
        // Runs after every test, so each test must have set applet through clickApplet.
        applet.stop();
    }

    @Test
    public void loginDialogKeepsUserAfterWrongPasswordThenOpensWindow() throws Exception
    {
        clickApplet("op", "secret");
        AUTFRAME login = applet.m_AuthentFrame;
        assertTrue(login.isShowing());
        login.m_tfUserID.setText("op");
        login.m_tfPassword.setText("wrong");
        PEER.click(PEER.named(login, "AuthentDlgOk"), 1, 1);

        // Read again because the refused login may have put a new dialog in m_AuthentFrame.
        login = applet.m_AuthentFrame;
        assertTrue(login.isShowing());
        assertEquals("op", login.m_tfUserID.getText());
        login.m_tfPassword.setText("secret");
        // Enter in the password field submits the login as the OK button does.
        PEER.key(login.m_tfPassword, KeyEvent.KEY_PRESSED, 0, KeyEvent.VK_ENTER, '\n');

        final APPFRAME frame = applet.appFrame;
        PEER.waitFor("window shown", () -> frame.isShowing());
        assertEquals("PLC", frame.m_SlaveID);
        // Once the window shows, the login dialog is no longer displayable.
        assertFalse(login.isDisplayable());
    }

    @Test
    public void screenUpdatesWithCursorAndSoonerAfterNotReady() throws Exception
    {
        final APPFRAME frame = openWindow("ForcePacking=YES", "ScrUpdInterval=5");
        // 250 is what the screen thread reports for ScrUpdInterval=5.
        assertEquals(250, frame.m_ScrThread.GetUpdateInterval());
        // Pixel (300, 200), index 200 * 320 + 300, has the terminal's background colour number 1.
        assertEquals(frame.color_map[1], frame.m_ScreenPixels[200 * 320 + 300]);
        assertEquals(1, frame.m_CursorUpdate);
        // TERMDEV's cursor starts at row 2, and its top edge is 2 * 16 + 8 = 40.
        assertEquals(40, frame.m_CursorY1);
        assertTrue(frame.WorkingIndicator.Rotate != null);

        // The next update is answered with APPL_DELAY_UPD, yet the typed x must still appear
        // within 3 s.
        say("delay");
        PEER.key(frame.m_DrawCanvas, KeyEvent.KEY_PRESSED, 0, KeyEvent.VK_X, 'x');
        long start = System.currentTimeMillis();
        PEER.waitFor("typed x shown", () -> cellShows(frame, 0, 2, 15));
        assertTrue(System.currentTimeMillis() - start < 3000);
        // After one typed character the cursor column is 1, so its left edge is 1 * 8 = 8.
        assertEquals(8, frame.m_CursorX1);
    }

    @Test
    public void keysAndClicksOnKeysReachTheTerminal() throws Exception
    {
        final APPFRAME frame = openWindow("KeyboardInputFeedback=YES");
        // With KeyboardInputFeedback the cursor turns to WAIT while the key is pending and back to
        // DEFAULT after it; F2 toggles the terminal's LED index 1.
        PEER.key(frame.m_DrawCanvas, KeyEvent.KEY_PRESSED, 0, KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED);
        PEER.waitFor("wait cursor", () -> frame.getCursor().getType() == Cursor.WAIT_CURSOR);
        PEER.waitFor("F2 LED on", () -> ((TERMLED)frame.m_TermLeds.elementAt(1)).GetVal() == 1);
        PEER.waitFor("default cursor", () -> frame.getCursor().getType() == Cursor.DEFAULT_CURSOR);

        PEER.key(frame.m_DrawCanvas, KeyEvent.KEY_PRESSED, KeyEvent.SHIFT_MASK, KeyEvent.VK_H, 'H');
        // H typed on an empty line lands in cell 0 of row 2 in text colour 15.
        PEER.waitFor("typed H shown", () -> cellShows(frame, 0, 2, 15));
        PEER.waitFor("default cursor", () -> frame.getCursor().getType() == Cursor.DEFAULT_CURSOR);

        TERMKEY f1 = (TERMKEY)frame.m_TermKeys.elementAt(0);
        // Element 0 is the F1 key; the click lands 2 pixels inside its area, and the terminal then
        // toggles LED 0.
        PEER.click(frame.m_DrawCanvas, f1.m_KeyArea.xpoints[0] + 2, f1.m_KeyArea.ypoints[1] + 2);
        PEER.waitFor("F1 LED on", () -> ((TERMLED)frame.m_TermLeds.elementAt(0)).GetVal() == 1);
    }

    @Test
    public void pressOnTheScreenIsATouch() throws Exception
    {
        final APPFRAME frame = openWindow();
        // A press at 100, 150 inside the screen becomes a touch; TERMDEV paints a 5 x 5 mark of
        // colour 12 centred on it, so pixel 150 * 320 + 100 changes.
        PEER.click(frame.m_DrawCanvas, frame.m_ScreenMinX + 100, frame.m_ScreenMinY + 150);
        PEER.waitFor("touch marked", () -> frame.m_ScreenPixels[150 * 320 + 100] == frame.color_map[12]);
    }

    @Test
    public void optionsMenuRefreshAndAbout() throws Exception
    {
        final APPFRAME frame = openWindow();
        // Menu item 2 is Refresh; the wait cursor is set before the call returns and is cleared
        // once m_Refresh is false again.
        frame.pm.getActionListeners()[0].actionPerformed(new ActionEvent(frame.pm.getItem(2), 0, "Refresh"));
        assertEquals(Cursor.WAIT_CURSOR, frame.getCursor().getType());
        PEER.waitFor("refreshed", () -> !frame.m_Refresh && frame.getCursor().getType() == Cursor.DEFAULT_CURSOR);

        // Runs on the event queue, and the About dialog is then found by polling with PEER.window.
        EventQueue.invokeLater(() -> frame.pm.getActionListeners()[0].actionPerformed(
            new ActionEvent(frame.pm.getItem(1), 0, "About terminal applet")));
        Dialog about = PEER.window(Dialog.class);
        // The dialog's first label ends with the build number.
        assertTrue(((Label)about.getComponent(0)).getText().endsWith("build " + BUILDNBR.BuildNumber));
        PEER.click(PEER.named(about, "AboutDlgOk"), 1, 1);
        assertFalse(about.isDisplayable());
    }

    @Test
    public void closingEndsTheWindowAndAClickOpensItAgain() throws Exception
    {
        APPFRAME frame = openWindow();
        // Closing through the first window listener clears appFrame and m_bIsRunning and ends the
        // screen thread before it returns.
        frame.getWindowListeners()[0].windowClosing(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        assertNull(applet.appFrame);
        assertFalse(applet.m_bIsRunning);
        assertFalse(frame.m_ScrThread.isAlive());
        PEER.waitFor("closing message ended", () -> !frame.menuCanvas.msgThread.isAlive());

        // A new click builds a new frame rather than reusing the closed one.
        PEER.click(applet, 10, 10);
        final APPFRAME again = applet.appFrame;
        PEER.waitFor("window shown again", () -> again.isShowing());
        assertNotSame(frame, again);
    }

    @Test
    public void disconnectAsksRestart() throws Exception
    {
        APPFRAME frame = openWindow();
        // The next update is answered with APPL_DISCONNECT, which shows a message dialog; Yes
        // reconnects with a new frame.
        say("disconnect");
        PEER.click(PEER.named(PEER.window(MSGFRAME.class), "MessageDlgYes"), 1, 1);
        PEER.waitFor("reconnected", () -> applet.appFrame != null && applet.appFrame != frame && applet.appFrame.isShowing());

        say("disconnect");
        // No ends the applet and leaves appFrame null.
        PEER.click(PEER.named(PEER.window(MSGFRAME.class), "MessageDlgNo"), 1, 1);
        PEER.waitFor("closed", () -> !applet.m_bIsRunning);
        assertNull(applet.appFrame);
    }
}
