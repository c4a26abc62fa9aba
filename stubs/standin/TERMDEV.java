package standin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Stand-in for the operator terminal (a device), which is not here. A small TCP server that speaks
 * the applet's protocol: CMD:, ADATA: and RDATA: frames, every char one byte. It keeps one applet
 * session (its packing choice) across connections until APPL_EXIT, and a 320 x 240 screen of 16
 * colour numbers that reacts to what arrives: ASCII keys are typed, K_CL rubs out, K_CR starts a
 * new line, a function key toggles its LED, K_ALM shows and K_ALMACK clears the alarm, a touch
 * leaves a mark. Each input is printed. The line "disconnect" on standard input answers the next
 * update with APPL_DISCONNECT, the line "delay" with APPL_DELAY_UPD.
 *
 * Usage: TERMDEV port slaveID [userID password]; without a user ID any login is accepted.
 */
public class TERMDEV
{
    static final int WIDTH = 320, HEIGHT = 240, CELL_W = 8, CELL_H = 16;
    static final int BACKGROUND = 1, TEXT = 15, TITLE = 14, MARK = 12;

    private final String m_SlaveID, m_UserID, m_Password;
    private final BufferedImage m_Screen;
    private final Graphics2D m_Graphics;
    private int m_Col = 0, m_Row = 2;
    private int m_Leds[] = new int[22];
    private int m_Alarm = 0;
    private Rectangle m_Dirty = null;      // screen area changed since the last update
    private boolean m_bStateChanged = true; // LEDs, alarm or cursor changed
    private boolean m_bPacked = false, m_bDisconnect = false, m_bDelay = false;
    private final SecureRandom m_Random = new SecureRandom();

    public TERMDEV(String slaveID, String userID, String password)
    {
        m_SlaveID = slaveID;
        m_UserID = userID;
        m_Password = password;
        // The 16 colours: bit 0 blue, bit 1 green, bit 2 red, bit 3 bright
        byte r[] = new byte[16], g[] = new byte[16], b[] = new byte[16];
        for (int i = 0; i < 16; i++)
        {
            int base = (i & 8) != 0 ? 0x55 : 0;
            r[i] = (byte)(base + ((i & 4) != 0 ? 0xAA : 0));
            g[i] = (byte)(base + ((i & 2) != 0 ? 0xAA : 0));
            b[i] = (byte)(base + ((i & 1) != 0 ? 0xAA : 0));
        }
        g[6] = (byte)0x55; // brown
        m_Screen = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_BYTE_INDEXED, new IndexColorModel(4, 16, r, g, b));
        m_Graphics = m_Screen.createGraphics();
        m_Graphics.setFont(new Font("Monospaced", Font.PLAIN, 13));
        fill(BACKGROUND, 0, 0, WIDTH, HEIGHT);
        m_Graphics.setColor(color(TITLE));
        m_Graphics.drawString("Terminal " + slaveID, 0, 12);
    }

    public static void main(String[] args) throws IOException
    {
        if (args.length != 2 && args.length != 4)
        {
            System.err.println("Usage: TERMDEV port slaveID [userID password]");
            System.exit(2);
        }
        TERMDEV term = new TERMDEV(args[1], args.length > 2 ? args[2] : null, args.length > 2 ? args[3] : null);
        System.out.println("Terminal " + args[1] + " listening on port " + term.listen(Integer.parseInt(args[0])));
        term.console(new BufferedReader(new InputStreamReader(System.in)));
    }

    /** Serves each connection on its own thread; returns the port (0 takes a free one). */
    public int listen(int port) throws IOException
    {
        final ServerSocket server = new ServerSocket(port);
        Thread acceptor = new Thread(() ->
        {
            try
            {
                for (;;)
                {
                    final Socket sock = server.accept();
                    new Thread(() -> serve(sock)).start();
                }
            }
            catch (IOException e)
            {
            }
        });
        acceptor.start();
        return server.getLocalPort();
    }

    /** Reads the operator's lines: "disconnect" and "delay" answer the next update. */
    public void console(BufferedReader in)
    {
        try
        {
            for (String line = in.readLine(); line != null; line = in.readLine())
            {
                synchronized (this)
                {
                    if (line.trim().equals("disconnect"))
                        m_bDisconnect = true;
                    else if (line.trim().equals("delay"))
                        m_bDelay = true;
                }
            }
        }
        catch (IOException e)
        {
        }
    }

    /** Serves one connection, any number of exchanges, until the applet closes it. */
    public void serve(Socket sock)
    {
        String challenge = null;
        try
        {
            DataInputStream in = new DataInputStream(sock.getInputStream());
            OutputStream out = sock.getOutputStream();
            for (;;)
            {
                String cmd = readFrame(in, "CMD");
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                switch (cmd)
                {
                    case "CHALLENGE":
                        challenge = Long.toHexString(m_Random.nextLong());
                        frame(answer, "CMD:CHALLENGE");
                        frame(answer, "ADATA:" + challenge);
                        break;
                    case "RESPONSE":
                        frame(answer, login(readFrame(in, "ADATA"), readFrame(in, "RDATA"), challenge));
                        break;
                    case "APPL_GET_ID":
                        frame(answer, "CMD:APPL_GET_ID");
                        frame(answer, "ADATA:" + m_SlaveID);
                        break;
                    case "APPL_FORCEPACK":
                        setPacked(true);
                        break;
                    case "APPL_SCR_UPDATE":
                    case "APPL_SCRUPD_FULL":
                        update(answer, cmd.equals("APPL_SCRUPD_FULL"));
                        break;
                    case "APPL_KEYDOWN":
                        key(withoutSlaveID(readFrame(in, "ADATA")));
                        break;
                    case "APPL_TOUCHDOWN":
                        touch(withoutSlaveID(readFrame(in, "RDATA")));
                        break;
                    case "APPL_EXIT":
                        System.out.println("Applet exits");
                        setPacked(false);
                        break;
                    default:
                        System.out.println("Unknown command " + cmd);
                }
                answer.writeTo(out);
                out.flush();
            }
        }
        catch (IOException e)
        {
        }
        finally
        {
            try
            {
                sock.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    /** Reads a frame of the given kind and returns its data. */
    static String readFrame(DataInputStream in, String kind) throws IOException
    {
        StringBuilder prefix = new StringBuilder();
        for (int c = in.readUnsignedByte(); c != ':'; c = in.readUnsignedByte())
            prefix.append((char)c);
        if (!prefix.toString().equals(kind))
            throw new IOException("Expected " + kind + " frame, got " + prefix);
        byte data[];
        if (kind.equals("RDATA"))
        {
            data = new byte[in.readUnsignedShort()];
            in.readFully(data);
        }
        else
        {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int c = in.readUnsignedByte(); c != '\n'; c = in.readUnsignedByte())
                line.write(c);
            data = line.toByteArray();
        }
        return new String(data, "ISO-8859-1");
    }

    /** Appends a frame: CMD and ADATA end with "\n", RDATA carries its length in two chars. */
    static void frame(ByteArrayOutputStream out, String frame) throws IOException
    {
        if (frame.startsWith("RDATA:"))
        {
            int len = frame.length() - 6;
            frame = "RDATA:" + (char)(len >> 8) + (char)(len & 0xFF) + frame.substring(6);
        }
        else
        {
            frame += "\n";
        }
        out.write(frame.getBytes("ISO-8859-1"));
    }

    String login(String user, String digest, String challenge) throws IOException
    {
        String result = "CMD:ACCEPT";
        if (m_UserID != null)
        {
            if (!user.equals(m_UserID))
            {
                result = "CMD:REJECT\nADATA:USERID";
            }
            else
            {
                byte expected[] = new byte[0];
                try
                {
                    expected = MessageDigest.getInstance("MD5").digest((challenge + m_Password).getBytes("ISO-8859-1"));
                }
                catch (java.security.NoSuchAlgorithmException e)
                {
                }
                if (challenge == null || !Arrays.equals(expected, digest.getBytes("ISO-8859-1")))
                    result = "CMD:REJECT\nADATA:PASSWORD";
            }
        }
        System.out.println("Login of \"" + user + "\": " + (result.endsWith("ACCEPT") ? "accepted" : "rejected, " + result.substring(17)));
        return result;
    }

    /** Key and touch data start with VER120, two digits of length and the slave ID, except for S1 and S2. */
    String withoutSlaveID(String data)
    {
        if (data.startsWith("VER120"))
            return data.substring(8 + Integer.parseInt(data.substring(6, 8)));
        return data;
    }

    synchronized void setPacked(boolean packed)
    {
        m_bPacked = packed;
    }

    synchronized void key(String data) throws IOException
    {
        if (data.startsWith("KT_ASCII_KEY "))
        {
            System.out.println("Key " + data + " (code " + (int)data.charAt(13) + ")");
            // Codes above 127 are the terminal's code page 850
            String text = new String(new byte[] { (byte)data.charAt(13) }, "IBM850");
            fill(BACKGROUND, m_Col * CELL_W, m_Row * CELL_H, CELL_W, CELL_H);
            m_Graphics.setColor(color(TEXT));
            m_Graphics.drawString(text, m_Col * CELL_W, m_Row * CELL_H + 12);
            if (++m_Col == WIDTH / CELL_W)
                newLine();
        }
        else
            System.out.println("Key " + data);
        if (data.equals("KT_TERM_KEY K_CL"))
        {
            if (m_Col > 0)
                m_Col--;
            fill(BACKGROUND, m_Col * CELL_W, m_Row * CELL_H, CELL_W, CELL_H);
        }
        else if (data.equals("KT_TERM_KEY K_CR"))
            newLine();
        else if (data.equals("KT_TERM_KEY K_ALM"))
            m_Alarm = 1;
        else if (data.equals("KT_TERM_KEY K_ALMACK"))
            m_Alarm = 0;
        else if (data.startsWith("KT_TERM_KEY K_F"))
        {
            int n = Integer.parseInt(data.substring(15)) - 1;
            m_Leds[n] = 1 - m_Leds[n];
        }
        m_bStateChanged = true;
    }

    private void newLine()
    {
        m_Col = 0;
        if (++m_Row == HEIGHT / CELL_H)
        {
            m_Row--;
            m_Graphics.copyArea(0, CELL_H, WIDTH, HEIGHT - CELL_H, 0, -CELL_H);
            fill(BACKGROUND, 0, m_Row * CELL_H, WIDTH, CELL_H);
            changed(new Rectangle(0, 0, WIDTH, HEIGHT));
        }
    }

    synchronized void touch(String data)
    {
        int x = (data.charAt(0) << 8) + data.charAt(1);
        int y = (data.charAt(2) << 8) + data.charAt(3);
        System.out.println("Touch " + x + "," + y);
        fill(MARK, x - 2, y - 2, 5, 5);
    }

    private void fill(int colour, int x, int y, int w, int h)
    {
        m_Graphics.setColor(color(colour));
        m_Graphics.fillRect(x, y, w, h);
        changed(new Rectangle(x, y, w, h).intersection(new Rectangle(0, 0, WIDTH, HEIGHT)));
    }

    private void changed(Rectangle r)
    {
        m_Dirty = (m_Dirty == null) ? r : m_Dirty.union(r);
    }

    private Color color(int colour)
    {
        return new Color(m_Screen.getColorModel().getRGB(colour));
    }

    /** Answers an update request: the changes, or with full the whole screen. */
    synchronized void update(ByteArrayOutputStream out, boolean full) throws IOException
    {
        if (m_bDisconnect || m_bDelay)
        {
            String answer = m_bDisconnect ? "APPL_DISCONNECT" : "APPL_DELAY_UPD";
            System.out.println("Update answered with " + answer);
            frame(out, "CMD:" + answer);
            m_bDisconnect = m_bDelay = false;
            return;
        }
        Rectangle r = full ? new Rectangle(0, 0, WIDTH, HEIGHT) : m_Dirty;
        if (r == null && !m_bStateChanged)
        {
            frame(out, "CMD:APPL_NO_SCRDATA");
            return;
        }
        StringBuilder state = new StringBuilder("ADATA:" + m_Alarm);
        for (int i = 0; i < m_Leds.length; i++)
            state.append(' ').append(m_Leds[i]);
        frame(out, "CMD:APPL_SCR_UPDATE");
        frame(out, state.toString());
        // Bands of at most 80 rows, so that even packed data fits the two length chars
        for (int y = r == null ? 0 : r.y; r != null && y < r.y + r.height; y += 80)
        {
            frame(out, "CMD:APPL_UPD_REGION");
            frame(out, "RDATA:" + region(r.x, y, r.width, Math.min(80, r.y + r.height - y)));
        }
        frame(out, "CMD:APPL_CURSOR_DATA");
        // Text mode cursor: an 8 x 8 block in the lower half of the cell, in the background's inverse
        frame(out, "ADATA:0 0 1 " + BACKGROUND + " 1 " + (m_Col * CELL_W) + " " + (m_Row * CELL_H + 8) + " "
                   + (m_Col * CELL_W + 7) + " " + (m_Row * CELL_H + 15));
        frame(out, "CMD:APPL_SCRDATA_END");
        m_Dirty = null;
        m_bStateChanged = false;
    }

    private String region(int x, int y, int w, int h)
    {
        StringBuilder data = new StringBuilder();
        for (int v : new int[] { x, y, w, h })
            data.append((char)(v >> 8)).append((char)(v & 0xFF));
        Raster raster = m_Screen.getRaster();
        for (int i = 0; i < w * h; )
        {
            int colour = raster.getSample(x + i % w, y + i / w, 0);
            int count = 1;
            while (m_bPacked && count < 255 && i + count < w * h
                   && raster.getSample(x + (i + count) % w, y + (i + count) / w, 0) == colour)
                count++;
            if (m_bPacked)
                data.append((char)count);
            data.append((char)colour);
            i += count;
        }
        return data.toString();
    }
}
