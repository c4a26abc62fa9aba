package COM.milezo.hmi.terminalapplet.Cimrex90;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import standin.WEBPAGE;

/**
 * Test helpers: the applet on the page stand-in, a terminal peer with a fixed answer, waiting.
 */
class PEER
{
    /** The applet with these page parameters, initialised as the page does it. */
    static TERMAPPL applet(String... params)
    {
        TERMAPPL applet = new WEBPAGE(params).m_Applet;
        applet.init();
        return applet;
    }

    /**
     * A terminal side that answers each connection at once with answer and records all it
     * receives in received. Returns its port.
     */
    static int listen(final String answer, final StringBuffer received) throws Exception
    {
        final ServerSocket server = new ServerSocket(0);
        Thread acceptor = new Thread(() ->
        {
            try
            {
                for (;;)
                {
                    Socket sock = server.accept();
                    sock.getOutputStream().write(answer.getBytes("ISO-8859-1"));
                    InputStream in = sock.getInputStream();
                    for (int c = in.read(); c >= 0; c = in.read())
                        received.append((char)c);
                }
            }
            catch (Exception e)
            {
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
        return server.getLocalPort();
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
            Thread.sleep(50);
        assertTrue(what, condition.getAsBoolean());
    }

    /** The showing window of this class, waited for. */
    static <T extends Window> T window(final Class<T> type) throws InterruptedException
    {
        final Window found[] = new Window[1];
        waitFor(type.getSimpleName() + " shown", () ->
        {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    found[0] = w;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** A press and click at x, y, as the component's mouse listeners get it. */
    static void click(Component c, int x, int y)
    {
        MouseEvent e = new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false);
        for (MouseListener l : c.getMouseListeners())
        {
            l.mousePressed(e);
            l.mouseClicked(e);
        }
    }

    /** A key pressed (or, with KEY_RELEASED, released), as the component's key listeners get it. */
    static void key(Component c, int id, int modifiers, int code, char ch)
    {
        KeyEvent e = new KeyEvent(c, id, 0, modifiers, code, ch);
        for (KeyListener l : c.getKeyListeners())
        {
            if (id == KeyEvent.KEY_PRESSED)
                l.keyPressed(e);
            else
                l.keyReleased(e);
        }
    }

    /** The component named name inside c. */
    static Component named(Container c, String name)
    {
        for (Component child : c.getComponents())
            if (name.equals(child.getName()))
                return child;
        throw new AssertionError(name + " not found");
    }
}
