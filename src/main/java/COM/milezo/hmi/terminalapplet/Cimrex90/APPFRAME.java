package COM.milezo.hmi.terminalapplet.Cimrex90;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.TextField;
import java.awt.image.DirectColorModel;
import java.awt.image.MemoryImageSource;
import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;

//---------------------------------------------------------------------------
//! APPLET FRAME implementation.
/*!
	The terminal window: the menu bar, the working indicator and the canvas
	showing the front-panel picture with the terminal screen inside it.
	It also holds the applet's side of the terminal protocol: login, slave ID,
	screen updates and the key queue that APTHREAD sends.
*/
public class APPFRAME extends Frame
{
    public TERMAPPL m_parent; //! ptr to the applet

    // Connection to the terminal
    public TCPFRAME m_Frame = new TCPFRAME();
    public String m_SlaveID = "";
    private SOCKETOB m_SocketOb = null;
    private InputStream m_in = null;
    private OutputStream m_out = null;

    // Keys waiting to be sent, oldest first
    public Vector m_coKeyPressed = new Vector();

    // Window parts
    public MENUCANV menuCanvas = new MENUCANV();
    public PopupMenu pm = new PopupMenu();
    public DRAWCANV m_DrawCanvas;
    public WORKINDC WorkingIndicator = new WORKINDC();
    public APTHREAD m_ScrThread = null;
    public Vector m_TermKeys = new Vector();
    public Vector m_TermLeds = new Vector();
    public MediaTracker m_tracker;
    public TextField m_tfEditScrUpdInterval;

    // Front-panel picture and the terminal screen inside it
    public String m_imageFileName = "terminal.jpg";
    public int m_ScaledWidth = 480;
    public int m_ScaledHeight = 360;
    public int m_ScreenMinX = 16;
    public int m_ScreenMinY = 16;
    public int m_ScreenWidth = 320;
    public int m_ScreenHeight = 240;
    public Image m_Image;
    public Image m_ScreenImage;
    public Image m_BellImage;
    public int m_bellpix[];
    public int m_ScreenPixels[] = new int[m_ScreenWidth * m_ScreenHeight];
    private MemoryImageSource m_ScreenSource;
    //! The terminal's 16 colours, indexed by the colour numbers it sends
    public int color_map[] = {
        0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xAA5500, 0xAAAAAA,
        0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF };

    // State shared with APTHREAD and DRAWCANV
    public boolean m_ImagesLoaded = false;
    public boolean m_bWaitUpdate = false;
    public boolean m_bTermNotReadyForUpdate = false;
    public boolean m_ScrDataUpdated = true;
    public boolean m_Refresh = false;
    public boolean bScreenUpdateFailed = false;
    public boolean m_bCursorUpdated = false;
    public boolean m_bAppletDisconnected = false;
    public boolean m_bKillScreenThread = false;
    public boolean bNoRelevantTouch = false;
    public boolean m_bFirstScreenImg = false;
    public int m_ForceUpdate = 0;
    public long m_LastUpdateTime = 0;
    public int m_ShowAlmSym = 0;

    // Cursor data as the terminal sends it
    public int m_GraphicBlock, m_TerminalMode, m_CursorUpdate, m_CursorColor, m_CursorThickness;
    public int m_CursorX1, m_CursorY1, m_CursorX2, m_CursorY2;

    //-----------------------------------------------------------------------
    //! Sets up the window parts and the keys and LEDs of the front panel.
    public APPFRAME(TERMAPPL parent)
    {
        m_parent = parent;
        m_DrawCanvas = new DRAWCANV(this);
        m_tracker = new MediaTracker(this);
        m_ScreenSource = new MemoryImageSource(m_ScreenWidth, m_ScreenHeight,
            new DirectColorModel(24, 0xFF0000, 0x00FF00, 0x0000FF), m_ScreenPixels, 0, m_ScreenWidth);
        m_ScreenSource.setAnimated(true);
        m_ScreenImage = createImage(m_ScreenSource);
        addWindowListener(new APPWNDLI());

        // Function keys in two rows of eleven below the screen, each with its LED above it
        for (int i = 0; i < 22; i++)
        {
            int Left = m_ScreenMinX + (i % 11) * 29;
            int Top = m_ScreenMinY + 260 + (i / 11) * 40;
            m_TermKeys.addElement(new TERMKEY("K_F" + (i + 1), "KT_TERM_KEY", Left, Left + 25, Top, Top + 22));
            m_TermLeds.addElement(new TERMLED(Left + 12, Top - 7));
        }
        // The other keys in a block of three columns right of the screen
        String sNames[] = { "K_PREV", "K_MAIN", "K_ALM", "K_ALMACK", "K_CL", "K_DEL",
                            null, "K_UP", null, "K_LEFT", "K_CR", "K_RIGHT", null, "K_DOWN", null };
        for (int i = 0; i < sNames.length; i++)
        {
            int Left = m_ScreenMinX + m_ScreenWidth + 16 + (i % 3) * 40;
            int Top = m_ScreenMinY + (i / 3) * 36;
            if (sNames[i] != null)
                m_TermKeys.addElement(new TERMKEY(sNames[i], "KT_TERM_KEY", Left, Left + 32, Top, Top + 28));
        }
    }

    //-----------------------------------------------------------------------
    //! Logs in to the terminal.
    /*!
        Answers the terminal's challenge with the user ID and the MD5 of the
        challenge followed by the password. The connection stays open for
        initAppFrame. Unless silent, the answer sets the flags that
        AUTFRAME.initDialog reads.
        \return true when the terminal accepts.
    */
    public boolean TermAuthenticate(String user, String password, boolean silent)
    {
        m_parent.m_bFailedToConnect = !ConnectToTermCtrl();
        if (m_parent.m_bFailedToConnect)
        {
            m_parent.ShowMessageDialog("Failed to connect to terminal", this, false);
            return false;
        }
        boolean bAccepted = false;
        String sReason = "";
        try
        {
            WriteCommand(CMDTYPE.Challenge);
            ReadFrame();
            MD5 md5 = new MD5();
            md5.MD5Init();
            md5.MD5Update(ReadFrame().GetFrameData());
            md5.MD5Update(password);
            md5.MD5Final();

            WriteCommand(CMDTYPE.Response);
            m_Frame.CreateFrame(FRMTYPE.Text, user, 0);
            WriteFrame(m_Frame);
            m_Frame.CreateFrame(FRMTYPE.Raw, new String(md5.mdctx_digest), 0);
            WriteFrame(m_Frame);

            TCPFRAME frame = ReadFrame();
            bAccepted = (frame.GetCommandType() == CMDTYPE.Accept);
            // A rejection names what was wrong: USERID or PASSWORD
            if (frame.GetCommandType() == CMDTYPE.Reject)
            {
                sReason = ReadFrame().GetFrameData();
            }
        }
        catch (IOException e)
        {
        }
        if (!silent)
        {
            m_parent.m_bWrongUserID = sReason.equals("USERID");
            m_parent.m_bWrongPassword = sReason.equals("PASSWORD");
        }
        return bAccepted;
    }

    //-----------------------------------------------------------------------
    //! Builds the terminal window and starts the screen thread.
    /*!
        Runs after a successful login, on its connection: asks the slave ID and,
        when the page asks for it, packed screen data.
    */
    public void initAppFrame()
    {
        try
        {
            WriteCommand(CMDTYPE.Applet_Get_ID);
            ReadFrame();
            m_SlaveID = ReadFrame().GetFrameData();
        }
        catch (IOException e)
        {
        }
        if (m_parent.m_bForcePacking)
        {
            WriteCommand(CMDTYPE.Applet_ForcePacking);
        }
        try
        {
            TermCtrlClose();
        }
        catch (IOException e)
        {
        }

        if (m_parent.m_bHostNameInTitle)
            setTitle(m_parent.m_Title + " - " + TermCtrlHost());
        else
            setTitle(m_parent.m_Title);
        setResizable(false);
        setLayout(null);
        add(menuCanvas);
        add(WorkingIndicator);
        add(m_DrawCanvas);
        menuCanvas.addMouseListener(new MENUMLIS());

        pm.add(new MenuItem("Set screen update interval"));
        pm.add(new MenuItem("About terminal applet"));
        pm.add(new MenuItem("Refresh"));
        pm.addActionListener(new MENUALIS(this));
        add(pm);

        m_DrawCanvas.init();
        m_ScrThread = new APTHREAD(this);
        m_ScrThread.start();
    }

    //-----------------------------------------------------------------------
    //! Places the window parts and sizes the frame to them, now that the
    //! insets are known.
    public void ScrollAppFrame()
    {
        Insets in = getInsets();
        int Width = m_DrawCanvas.getPreferredSize().width;
        int Height = m_DrawCanvas.getPreferredSize().height;
        menuCanvas.setBounds(in.left, in.top, Width - 24, 20);
        WorkingIndicator.setBounds(in.left + Width - 24, in.top, 24, 20);
        m_DrawCanvas.setBounds(in.left, in.top + 20, Width, Height);
        setSize(in.left + Width + in.right, in.top + 20 + Height + in.bottom);
    }

    //-----------------------------------------------------------------------
    //! Ends the screen thread and closes the connection.
    /*!
        Waits a bounded time for the screen thread, which tells the terminal
        that the applet exits, and ends the closing message if it blinks.
    */
    public void exit()
    {
        m_bKillScreenThread = true;
        if (m_ScrThread != null)
        {
            try
            {
                // Up to three connects of 3 s each: a failed update, the S1/S2 probe and the
                // exit's own.
                m_ScrThread.join(10000);
            }
            catch (InterruptedException e)
            {
            }
        }
        try
        {
            TermCtrlClose();
        }
        catch (IOException e)
        {
        }
        if (menuCanvas.msgThread != null)
        {
            menuCanvas.msgThread.stop();
        }
    }

    //-----------------------------------------------------------------------
    //! Tells the terminal that the applet exits; the session ends there.
    public void TermCtrlExit()
    {
        if ((m_out != null) || ConnectToTermCtrl())
        {
            WriteCommand(CMDTYPE.Applet_Exit);
        }
    }

    //-----------------------------------------------------------------------
    //! Opens a new connection to the terminal.
    /*!
        The terminal is on the page's AppletHostname, or else on the host the
        applet came from.
    */
    public boolean ConnectToTermCtrl()
    {
        try
        {
            TermCtrlClose();
        }
        catch (IOException e)
        {
        }
        SOCKETOB socketOb = new SOCKETOB(this, TermCtrlHost(), m_parent.GetTermCtrlPort());
        m_SocketOb = socketOb;
        Socket sock = socketOb.getSocket(3000);
        try
        {
            if (sock != null)
            {
                m_in = new BufferedInputStream(sock.getInputStream());
                m_out = sock.getOutputStream();
                return true;
            }
        }
        catch (IOException e)
        {
        }
        socketOb.close();
        m_SocketOb = null;
        return false;
    }

    //-----------------------------------------------------------------------
    //! Closes the connection; the next exchange needs ConnectToTermCtrl.
    public void TermCtrlClose() throws IOException
    {
        if (m_SocketOb != null)
        {
            m_SocketOb.close();
        }
        m_SocketOb = null;
        m_in = null;
        m_out = null;
    }

    //-----------------------------------------------------------------------
    //! Sends a frame; every char travels as one byte.
    public boolean WriteFrame(TCPFRAME frame)
    {
        if (m_out == null)
            return false;
        try
        {
            m_out.write(frame.m_Frame.toString().getBytes("ISO-8859-1"));
            m_out.flush();
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    private boolean WriteCommand(int Command)
    {
        m_Frame.CreateFrame(FRMTYPE.Command, "", Command);
        return WriteFrame(m_Frame);
    }

    //-----------------------------------------------------------------------
    //! Reads one frame from the terminal.
    /*!
        CMD and ADATA frames end at "\n", which is stripped; an RDATA frame
        carries its length in its two first chars.
        \return The frame; a lost connection or an unknown frame throws.
    */
    private TCPFRAME ReadFrame() throws IOException
    {
        StringBuffer sb = new StringBuffer();
        while (sb.length() < 6 && !sb.toString().equals("CMD:"))
        {
            sb.append(ReadChar());
        }
        if (sb.toString().equals("RDATA:"))
        {
            char High = ReadChar();
            char Low = ReadChar();
            sb.append(High).append(Low);
            for (int i = (High << 8) + Low; i > 0; i--)
            {
                sb.append(ReadChar());
            }
        }
        else
        {
            for (char c = ReadChar(); c != '\n'; c = ReadChar())
            {
                sb.append(c);
            }
        }
        TCPFRAME frame = new TCPFRAME();
        if (!frame.CreateFrame(sb.toString()))
        {
            throw new IOException("Unknown frame from terminal");
        }
        return frame;
    }

    private char ReadChar() throws IOException
    {
        if (m_in == null)
            throw new EOFException();
        int c = m_in.read();
        if (c < 0)
            throw new EOFException();
        return (char)c;
    }

    //-----------------------------------------------------------------------
    //! Fetches a screen update from the terminal.
    /*!
        \param bFull asks for the whole screen instead of the changes.
        \param bForce a forced update; it is fetched like any other.
        \return true for any answer; false, with bScreenUpdateFailed raised,
        for a lost connection or an unknown frame.
    */
    public boolean screenUpdate(boolean bFull, boolean bForce)
    {
        boolean bResult = false;
        try
        {
            WriteCommand(bFull ? CMDTYPE.Applet_ScrUpd_Full : CMDTYPE.Applet_ScreenUpdate);
            int Command = ReadFrame().GetCommandType();
            if (Command == CMDTYPE.Applet_No_ScrData)
            {
                bNoRelevantTouch = true;
                bResult = true;
            }
            else if (Command == CMDTYPE.Applet_Delay_Upd)
            {
                m_bTermNotReadyForUpdate = true;
                bResult = true;
            }
            else if (Command == CMDTYPE.Applet_Disconnect)
            {
                m_bAppletDisconnected = true;
                bResult = true;
            }
            else if (Command == CMDTYPE.Applet_ScreenUpdate)
            {
                ReadScreenData();
                bResult = true;
            }
        }
        catch (IOException e)
        {
        }
        // Broken screen data
        catch (RuntimeException e)
        {
        }
        if (!bResult)
        {
            bScreenUpdateFailed = true;
        }
        m_ScrDataUpdated = true;
        return bResult;
    }

    //! Reads the alarm and LED states, the screen regions and the cursor up to
    //! APPL_SCRDATA_END, then repaints.
    private void ReadScreenData() throws IOException
    {
        StringTokenizer st = new StringTokenizer(ReadFrame().GetFrameData());
        m_ShowAlmSym = Integer.parseInt(st.nextToken());
        for (int i = 0; i < m_TermLeds.size() && st.hasMoreTokens(); i++)
        {
            ((TERMLED)m_TermLeds.elementAt(i)).SetVal(Integer.parseInt(st.nextToken()));
        }
        for (int Command = ReadFrame().GetCommandType(); Command != CMDTYPE.Applet_ScrData_End; Command = ReadFrame().GetCommandType())
        {
            if (Command == CMDTYPE.Applet_Upd_Region)
            {
                UpdateRegion(ReadFrame().GetFrameData());
            }
            else if (Command == CMDTYPE.Applet_Cursor_Data)
            {
                st = new StringTokenizer(ReadFrame().GetFrameData());
                m_GraphicBlock = Integer.parseInt(st.nextToken());
                m_TerminalMode = Integer.parseInt(st.nextToken());
                m_CursorUpdate = Integer.parseInt(st.nextToken());
                m_CursorColor = Integer.parseInt(st.nextToken());
                m_CursorThickness = Integer.parseInt(st.nextToken());
                m_CursorX1 = Integer.parseInt(st.nextToken());
                m_CursorY1 = Integer.parseInt(st.nextToken());
                m_CursorX2 = Integer.parseInt(st.nextToken());
                m_CursorY2 = Integer.parseInt(st.nextToken());
                m_bCursorUpdated = true;
            }
            else
            {
                throw new IOException("Unexpected frame in screen data");
            }
        }
        m_bFirstScreenImg = true;
        m_DrawCanvas.repaint();
    }

    //! Region: x, y, width and height, two chars each (high, low), then one
    //! colour number per pixel row by row, or, packed, pairs of count and
    //! colour number.
    private void UpdateRegion(String Data)
    {
        int x = (Data.charAt(0) << 8) + Data.charAt(1);
        int y = (Data.charAt(2) << 8) + Data.charAt(3);
        int Width = (Data.charAt(4) << 8) + Data.charAt(5);
        int Height = (Data.charAt(6) << 8) + Data.charAt(7);
        int Pixel = 0;
        for (int i = 8; i < Data.length(); )
        {
            int Count = m_parent.m_bForcePacking ? Data.charAt(i++) : 1;
            int Color = color_map[Data.charAt(i++)];
            for (; Count > 0; Count--, Pixel++)
            {
                m_ScreenPixels[(y + Pixel / Width) * m_ScreenWidth + x + Pixel % Width] = Color;
            }
        }
        m_ScreenSource.newPixels(x, y, Width, Height);
    }

    //-----------------------------------------------------------------------
    // Key queue, filled by the listeners and emptied by APTHREAD
    public void putKey(String Key)
    {
        m_coKeyPressed.addElement(Key);
    }

    public String getKey()
    {
        return (String)m_coKeyPressed.remove(0);
    }

    public int getKeysCount()
    {
        return m_coKeyPressed.size();
    }

    //-----------------------------------------------------------------------
    //! Asks for the screen update interval in seconds (1 to 86400); OKBMOLIS
    //! and APPKEYLI take the answer.
    public void SetScreenUpdateInterval()
    {
        Dialog dlg = new Dialog(this, "Screen update interval", true);
        dlg.setLayout(new FlowLayout());
        dlg.add(new Label("Screen update interval (s):"));
        m_tfEditScrUpdInterval = new TextField(String.valueOf(m_ScrThread.GetUpdateInterval() / 50), 6);
        m_tfEditScrUpdInterval.setName("SetScrUpdIntervalDlgEditField");
        m_tfEditScrUpdInterval.addKeyListener(new APPKEYLI());
        dlg.add(m_tfEditScrUpdInterval);
        AddDialogButton(dlg, "Ok", "SetScrUpdIntervalDlgOk");
        AddDialogButton(dlg, "Cancel", "SetScrUpdIntervalDlgCancel");
        ShowDialog(dlg);
    }

    //! Shows the build number.
    public void AboutTerminalApplet()
    {
        Dialog dlg = new Dialog(this, "About terminal applet", true);
        dlg.setLayout(new FlowLayout());
        dlg.add(new Label("Terminal applet, build " + BUILDNBR.BuildNumber));
        AddDialogButton(dlg, "Ok", "AboutDlgOk");
        ShowDialog(dlg);
    }

    private void AddDialogButton(Dialog dlg, String Label, String Name)
    {
        Button button = new Button(Label);
        button.setName(Name);
        button.addMouseListener(new OKBMOLIS());
        button.addKeyListener(new APPKEYLI());
        dlg.add(button);
    }

    private void ShowDialog(Dialog dlg)
    {
        dlg.addWindowListener(new AUTWNDLI());
        dlg.setResizable(false);
        dlg.pack();
        dlg.setLocation(getX() + 60, getY() + 80);
        dlg.setVisible(true);
    }

    //! Host of the terminal
    private String TermCtrlHost()
    {
        if (m_parent.m_AppletHostname.length() > 0)
            return m_parent.m_AppletHostname;
        return m_parent.getCodeBase().getHost();
    }
}
