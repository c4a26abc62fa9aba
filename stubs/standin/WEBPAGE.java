package standin;

import COM.milezo.hmi.terminalapplet.Cimrex90.TERMAPPL;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Stand-in for the web browser and the page that holds the applet: it does the browser's part and
 * no more. A Frame holds a TERMAPPL whose page parameters come from the command line as
 * name=value (width and height, as on the applet tag, size it); the code base is this machine.
 * init() runs before the page is shown and start() after it; closing the page runs stop() and
 * destroy().
 */
public class WEBPAGE extends Frame implements AppletStub, AppletContext
{
    private Hashtable m_Params = new Hashtable();
    public TERMAPPL m_Applet = new TERMAPPL();

    public WEBPAGE(String[] args)
    {
        super("Applet page");
        for (int i = 0; i < args.length; i++)
        {
            int eq = args[i].indexOf('=');
            if (eq > 0)
                m_Params.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        m_Applet.setStub(this);
        m_Applet.setPreferredSize(new Dimension(Integer.parseInt(param("width", "200")),
                                                Integer.parseInt(param("height", "60"))));
        add(m_Applet);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                m_Applet.stop();
                m_Applet.destroy();
                dispose();
                System.exit(0);
            }
        });
    }

    private String param(String name, String dflt)
    {
        String value = getParameter(name);
        return (value == null) ? dflt : value;
    }

    public static void main(String[] args)
    {
        WEBPAGE page = new WEBPAGE(args);
        page.m_Applet.init();
        page.pack();
        page.setVisible(true);
        page.m_Applet.start();
    }

    // AppletStub
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return getCodeBase(); }
    public URL getCodeBase()
    {
        try
        {
            return new URL("http://localhost/");
        }
        catch (MalformedURLException e)
        {
            return null;
        }
    }
    public String getParameter(String name) { return (String)m_Params.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { m_Applet.setSize(width, height); }

    // AppletContext: a page with this one applet, which shows no documents, sounds or streams
    public void showStatus(String status) { System.out.println("Status: " + status); }
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return getToolkit().getImage(url); }
    public Applet getApplet(String name) { return null; }
    public Enumeration getApplets()
    {
        Vector applets = new Vector();
        applets.addElement(m_Applet);
        return applets.elements();
    }
    public void showDocument(URL url) {}
    public void showDocument(URL url, String target) {}
    public void setStream(String key, InputStream stream) {}
    public InputStream getStream(String key) { return null; }
    public Iterator getStreamKeys() { return new Vector().iterator(); }
}
