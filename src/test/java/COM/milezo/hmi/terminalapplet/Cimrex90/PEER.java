package COM.milezo.hmi.terminalapplet.Cimrex90;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.PixelGrabber;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLClassLoader;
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

    /**
     * A loader of the applet's classes whose resource streams, as a web server's can, give at
     * most 16 bytes a read and report no more than that as available.
     */
    static ClassLoader servedInPieces()
    {
        URL classes = TERMAPPL.class.getProtectionDomain().getCodeSource().getLocation();
        return new URLClassLoader(new URL[] { classes }, ClassLoader.getSystemClassLoader().getParent())
        {
            public InputStream getResourceAsStream(String name)
            {
                InputStream in = super.getResourceAsStream(name);
                return (in == null) ? null : new FilterInputStream(in)
                {
                    public int available() throws IOException
                    {
                        return Math.min(super.available(), 16);
                    }

                    public int read(byte b[], int off, int len) throws IOException
                    {
                        return super.read(b, off, Math.min(len, 16));
                    }
                };
            }
        };
    }

    /** The field name of o, whatever loader o's class comes from. */
    static Object field(Object o, String name)
    {
        try
        {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        }
        catch (ReflectiveOperationException e)
        {
            throw new AssertionError(e);
        }
    }

    /** The colour of the picture's first pixel; 0 where the picture can't be decoded. */
    static int pixel(Image image) throws InterruptedException
    {
        int pixel[] = new int[1];
        new PixelGrabber(image, 0, 0, 1, 1, pixel, 0, 1).grabPixels();
        return pixel[0];
    }

    /** The first pixel of this resource of the applet's, read whole. */
    static int pixel(String resource) throws InterruptedException
    {
        return pixel(java.awt.Toolkit.getDefaultToolkit().createImage(TERMAPPL.class.getResource(resource)));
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
