/*
 * Reads the applet's page parameters into fields, paints a label and an optional icon, and drives
 * a terminal frame through connection, authentication and disconnection. init runs usePageParams
 * before initForm, so the colours and the icon flag are already set when the form is built.
 * appInit creates an APPFRAME. If authentication succeeds it calls appRun; otherwise it either
 * gives up or replaces the frame and opens an AUTFRAME dialog. stop disposes any open frames and
 * nulls their references. run shows a modal restart prompt, tears the frame down and calls appInit
 * again when m_bReconnect is set.
 */
package COM.milezo.hmi.terminalapplet.Cimrex90;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class TERMAPPL extends Applet
    implements Runnable
{
//Applet Parameter Names
    private final String TermCtrlPortParam="TermCtrlPort";
    private final String BackgroundParam="Background";
    private final String TitleParam="Title";
    private final String HostNameInTitleParam="HostNameInTitle";
    private final String ScrUpdIntervalParam="ScrUpdInterval";
    private final String LabelParam="Label";
    private final String LabelXPosParam="LabelXPos";
    private final String LabelYPosParam="LabelYPos";
    private final String IconParam="Icon";
    private final String IconXPosParam="IconXPos";
    private final String IconYPosParam="IconYPos";
    private final String MouseInputFeedbackParam="MouseInputFeedback";
    private final String KeyboardInputFeedbackParam="KeyboardInputFeedback";
    private final String AppletHostnameParam="AppletHostname";
    private final String LabelFontSizeParam="LabelFontSize";
    private final String LabelBoldStyleParam="LabelBoldStyle";
    private final String LabelColorParam="LabelColor";
    private final String ForcePackingParam="ForcePacking";
//Applet Parameters
    private int m_TermCtrlPort;
    public Color m_BackgroundColor;
    public String m_Title;
    public boolean m_bHostNameInTitle;
    /**
     * Kept within 0 to 86400 by usePageParams; an out-of-range or unparsable value becomes 10.
     */
    private int m_ScrUpdInterval;
    private String m_Label;
    private boolean m_bIcon;
    private int m_LabelXPos;
    private int m_LabelYPos;
    private int m_IconXPos;
    private int m_IconYPos;
    public boolean m_bMouseInputFeedback;
    public boolean m_bKeyboardInputFeedback;
    public String m_AppletHostname;
    private int m_LabelFontSize;
    /**
     * Holds Font.BOLD or Font.PLAIN and is passed as the style argument when paint builds its
     * font.
     */
    private int m_LabelBoldStyle;
    public Color m_LabelColor;
    public boolean m_bForcePacking; 

    APPFRAME appFrame=null;
    Image m_Image;

	/**
	 * False from initForm until appRun sets it after a successful authentication.
	 */
	public  boolean m_bTerminalConnected;
    public  AUTFRAME m_AuthentFrame;
    public  MSGFRAME m_MessageFrame;
    /**
     * appInit reads this after a failed authentication to choose between stopping and opening the
     * login dialog.
     */
    public  boolean m_bFailedToConnect=false;
    /**
     * Starts true and is cleared by initForm only when the java.vendor property equals the string
     * it is compared with.
     */
    public  boolean m_bIsIE=true;
	
		public String m_strUserID = "";
		public boolean m_bWrongUserID = true;
		public String m_strPassword = "";
		public boolean m_bWrongPassword = true;
	
		/**
		 * Cleared by appInit when the connection fails and by run during teardown; run sets it
		 * again just before reconnecting.
		 */
		public boolean m_bIsRunning=false; 
    public boolean m_bAppletStopped=false; 

    public Thread disconnectThread;
    /**
     * Read by run after the restart prompt; when true, a new session is started through appInit.
     */
    public boolean m_bReconnect = false;

//    
//  METHOD: stop 
//  CLASS: TERMAPPL
//
//  This method will be executed when the Web page 
//  containing the applet is left. 
//   
public void stop()
{
	// appInit also calls this and relies on it to leave both references null before it builds
	// replacement frames.
	if (m_AuthentFrame!=null) {
		m_AuthentFrame.dispose(); 
		m_AuthentFrame=null;
	}
	if (appFrame!=null) {
		appFrame.exit();
		appFrame.dispose();
	}
	appFrame=null;
}

//
// METHOD: ShowMessageDialog 
// CLASS: TERMAPPL
//
// Shows dialog containing message specified 
// sTxt, parent, modal
// 
// 
public void ShowMessageDialog(String sTxt, Frame parent, boolean modal)
{
// Keeps only the newest dialog; an earlier reference held here is overwritten.
m_MessageFrame = new MSGFRAME( sTxt, parent, modal );
}


public void appRun()
{
   // The flag is set before initAppFrame runs, so it is already true while the frame initialises.
   m_bTerminalConnected=true;
   appFrame.initAppFrame();
}

public void paint( Graphics g )
{
    // Text, position, colour, size and style all come from usePageParams; passing this as observer
    // lets the applet repaint as icon data arrives.
    g.setColor(m_LabelColor);
    g.setFont(new Font("Dialog", m_LabelBoldStyle, m_LabelFontSize ));
    g.drawString(m_Label, m_LabelXPos, m_LabelYPos );
    if(m_bIcon)
    {
	           g.drawImage(m_Image, m_IconXPos, m_IconYPos,this);
	}
} 

public  void destroy()
{
  // Only sets the flag; frame teardown is left to stop.
  m_bAppletStopped = true;
}


void initForm()
{
  m_bTerminalConnected=false;
  setBackground(m_BackgroundColor);
  addMouseListener(new APPMOLIS());

  if (m_bIcon) 
  {
    InputStream is;
    // Loaded as a class resource next to this class, and only when the Icon parameter was not NO.
    is=getClass().getResourceAsStream("C90_012.jpg");
    Toolkit imgToolkit=Toolkit.getDefaultToolkit();
    try (InputStream stream = is)
    {
	// The buffer starts at the size available() gives, which a remote or compressed stream may
	// report short, and grows until the stream ends; the stream is closed either way. An
	// IOException leaves m_Image unset.
	byte[] imgData = new byte[is.available()];
		
	int bytecount = 0;	
	do {
	    if (bytecount == imgData.length)
	        imgData = Arrays.copyOf(imgData, bytecount + 4096);
	    // read into the remaining part of the buffer
	    int count = is.read( imgData, bytecount, imgData.length - bytecount );
	    if (count == -1)
	        break;
	    bytecount += count;
	} while ( true );

	// Only the first bytecount bytes are used, so unused buffer slack is ignored; for example, a
	// 5000-byte stream read into an 8192-byte buffer passes length 5000.
	m_Image=imgToolkit.createImage(imgData, 0, bytecount); 
    }
		catch (IOException e)
    {
    }				
  }		
  if (System.getProperty("java.vendor").compareTo("Sun Microsystems Inc.")==0)
  {
    m_bIsIE=false;
  }		 		
}

public void appInit()
{
   appFrame= new APPFRAME(this);
   appFrame.setName("TermAppFrame");
   // Authentication is tried first with an empty user ID and password; the login dialog appears
   // only if that fails without a connection error.
   if (appFrame.TermAuthenticate("","",true))
   {
        appRun();
   }
   else
   {
        if (!m_bFailedToConnect)
        {
            // Shuts down terminal control on the failed frame, then stop disposes it so a fresh
            // frame and dialog can be created.
            if (appFrame != null)
                appFrame.TermCtrlExit();
            stop();
            appFrame=new APPFRAME(this);
            appFrame.setName("TermAppFrame");
            m_AuthentFrame = new AUTFRAME(appFrame);
            m_AuthentFrame.initDialog();
        }
        else
        {
            // A connection failure ends the attempt without showing the dialog.
            m_bIsRunning = false;
            return;
        }
   }
      
}

public int GetScrUpdInterval()
{
  return(m_ScrUpdInterval);
}

private void usePageParams()
{
  // Defaults are strings so they go through the same Integer.decode path as page values.
  String TermCtrlPortDefault="6001"; 
  String BackgroundDefault="B7F58D"; 
  String TitleDefault="Terminal view"; 
  String ScrUpdIntervalDefault="10"; 
  String LabelDefault="Terminal Interaction"; 
  String LabelXPosDefault="5"; 
  String LabelYPosDefault="15"; 
  String IconXPosDefault="7"; 
  String IconYPosDefault="17"; 
  String AppletHostnameDefault=""; 
  String LabelFontSizeDefault="12"; 
  String LabelColorDefault="000000"; 

  String TermCtrlPort;
  String Background;
  String Title;
  String HostNameInTitle;
  String ScrUpdInterval;
  String Label;
  String Icon;
  String LabelXPos;
  String LabelYPos;
  String IconXPos;
  String IconYPos;
  String MouseInputFeedback;
  String KeyboardInputFeedback;
  String AppletHostname;
  String LabelFontSize;
  String LabelBoldStyle;
  String LabelColor;
  String ForcePacking;

  TermCtrlPort=getParameter(TermCtrlPortParam);
  Background=getParameter(BackgroundParam);
  Title=getParameter(TitleParam);
  HostNameInTitle=getParameter(HostNameInTitleParam);
  ScrUpdInterval=getParameter(ScrUpdIntervalParam);
  Label=getParameter(LabelParam);
  Icon=getParameter(IconParam);
  LabelXPos=getParameter(LabelXPosParam);
  LabelYPos=getParameter(LabelYPosParam);
  IconXPos=getParameter(IconXPosParam);
  IconYPos=getParameter(IconYPosParam);
  MouseInputFeedback=getParameter(MouseInputFeedbackParam);
  KeyboardInputFeedback=getParameter(KeyboardInputFeedbackParam);
  AppletHostname=getParameter(AppletHostnameParam);
  LabelFontSize=getParameter(LabelFontSizeParam);
  LabelBoldStyle=getParameter(LabelBoldStyleParam);
  LabelColor=getParameter(LabelColorParam);
  ForcePacking=getParameter(ForcePackingParam);

  try
  {
    if (TermCtrlPort==null)
    {
      // Integer.decode accepts decimal, 0x or # hex and leading-zero octal, so "6001" and "0x1771"
      // give the same port while "010" gives 8.
      m_TermCtrlPort=Integer.decode(TermCtrlPortDefault).intValue();
    }      
    else
    {
      m_TermCtrlPort=Integer.decode(TermCtrlPort).intValue();
    }      
  }
  catch (NumberFormatException e)
  {
    m_TermCtrlPort=Integer.decode(TermCtrlPortDefault).intValue();
  }      

  // An absent or malformed colour falls back to the default string.
  m_BackgroundColor=stringToColor(Background,BackgroundDefault);    
      
  if (Title==null)
  {
    m_Title=TitleDefault;
  }
  else
  {
    m_Title=Title;
  }
  // Enabled unless the value is NO in any letter case, and a missing parameter counts as enabled;
  // Icon and MouseInputFeedback follow the same rule.
  if ((HostNameInTitle!=null)&&(HostNameInTitle.equalsIgnoreCase("NO"))) 
  {
    m_bHostNameInTitle=false;
  }
  else
  {
    m_bHostNameInTitle=true;
  }      
      
   try
   {
     if (ScrUpdInterval==null)
     {
       m_ScrUpdInterval=Integer.decode(ScrUpdIntervalDefault).intValue();
     }
     else
     {
       m_ScrUpdInterval=Integer.decode(ScrUpdInterval).intValue();
     }
   }
   catch (NumberFormatException e)
   {
      m_ScrUpdInterval=Integer.decode(ScrUpdIntervalDefault).intValue();
   }
   // The range is checked after parsing, so a parsed value such as -5 or 90000 also becomes 10.
   if ((m_ScrUpdInterval<0)||(m_ScrUpdInterval>86400))
   {
     m_ScrUpdInterval=Integer.decode(ScrUpdIntervalDefault).intValue();

   }
   if (Label==null)
   {
     m_Label=LabelDefault;
   }
   else
   {
     m_Label=Label;
   }
   if ((Icon!=null)&&(Icon.equalsIgnoreCase("NO")))
   { 
     m_bIcon=false;
   }
   else
   {
     m_bIcon=true;
   }      

   try
   {
     if (LabelXPos==null)
     {
       m_LabelXPos=Integer.decode(LabelXPosDefault).intValue();
     }
     else
     {
       m_LabelXPos=Integer.decode(LabelXPos).intValue();
     }
   }
   catch (NumberFormatException e)
   {
     m_LabelXPos=Integer.decode(LabelXPosDefault).intValue();
   }
   try
   {
     if (LabelYPos==null)
     {
       m_LabelYPos=Integer.decode(LabelYPosDefault).intValue();
     }
     else
     {
       m_LabelYPos=Integer.decode(LabelYPos).intValue();
     }
   }
   catch (NumberFormatException e)
   {
     m_LabelYPos=Integer.decode(LabelYPosDefault).intValue();
   }
   try
   {
     if (IconXPos==null)
     {
       m_IconXPos=Integer.decode(IconXPosDefault).intValue();
     }
     else
     {
       m_IconXPos=Integer.decode(IconXPos).intValue();
     }
   }
   catch (NumberFormatException e)
   {
     m_IconXPos=Integer.decode(IconXPosDefault).intValue();
   }
   try
   {
     if (IconYPos==null)
     {
       m_IconYPos=Integer.decode(IconYPosDefault).intValue();
     }
     else
     {
       m_IconYPos=Integer.decode(IconYPos).intValue();
     }
   }
   catch (NumberFormatException e)
   {
     m_IconYPos=Integer.decode(IconYPosDefault).intValue();
   }
   if ((MouseInputFeedback!=null)&&(MouseInputFeedback.equalsIgnoreCase("NO")))
   {
     m_bMouseInputFeedback=false;
   }
   else
   {
     m_bMouseInputFeedback=true;
   }
   // The reverse default: true only for YES in any letter case, as for LabelBoldStyle and
   // ForcePacking.
   if ((KeyboardInputFeedback!=null)&&(KeyboardInputFeedback.equalsIgnoreCase("YES")))
   {
     m_bKeyboardInputFeedback=true;
   }
   else
   {
     m_bKeyboardInputFeedback=false;
   }      
   if (AppletHostname==null)
   {
     // A missing hostname is stored as the empty default rather than null.
     m_AppletHostname=AppletHostnameDefault;
   }
   else
   {
     m_AppletHostname=AppletHostname;
   }
   try
   {
     if (LabelFontSize==null)
     {
       m_LabelFontSize=Integer.decode(LabelFontSizeDefault).intValue();
     }
     else
     {
       m_LabelFontSize=Integer.decode(LabelFontSize).intValue();
     }
   }
   catch (NumberFormatException e)
   {
     m_LabelFontSize=Integer.decode(LabelFontSizeDefault).intValue();
   }      
   try
   {
     if ((LabelBoldStyle!=null)&&(LabelBoldStyle.equalsIgnoreCase("YES")))
     {
       m_LabelBoldStyle=Font.BOLD;
     }
     else
     {
       m_LabelBoldStyle=Font.PLAIN;
     }
   }
   catch (NumberFormatException e)
   {
     m_LabelBoldStyle=Font.PLAIN;
   }      
   m_LabelColor=stringToColor(LabelColor,LabelColorDefault);

   if ((ForcePacking!=null)&&(ForcePacking.equalsIgnoreCase("YES")))
   { 
     m_bForcePacking=true;
   }
   else
   {
     m_bForcePacking=false;
   }      
}	

public int GetTermCtrlPort()
{
   return(m_TermCtrlPort);
}

public void run()
{
	// menuCanvas is reached through appFrame here, so this must stay before appFrame is nulled.
	ShowMessageDialog( "Applet disconnected in terminal. Restart ?", appFrame, true );
	appFrame.menuCanvas.startMsgThread();
	appFrame.exit();
	// The old frame and dialog references are dropped before any reconnect, so appInit starts from
	// a clean state.
	m_AuthentFrame=null;
	m_bIsRunning = false;
	appFrame.dispose();
	appFrame=null;
	// Without reconnect, the applet is left with no frame and m_bIsRunning false.
	if (m_bReconnect)
	{
		m_bIsRunning = true;
       setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		appInit();
	}
}

public  void init()
{
	
  // Must run first, because initForm reads the background colour and icon flag that this sets.
  usePageParams();
  initForm();
}

private Color stringToColor(String value, String dflt)
{
  try
  {
    // Reads the first six characters as three hex pairs and ignores anything after them; for
    // example, FF8000 gives red 255, green 128 and blue 0.
    return new Color(Integer.decode("0x"+value.substring(0,2)).intValue(),
                     Integer.decode("0x"+value.substring(2,4)).intValue(),
                     Integer.decode("0x"+value.substring(4,6)).intValue());
  }
  catch (NumberFormatException e)
  {
  }
  catch (StringIndexOutOfBoundsException s)
  {
  }   
  catch (NullPointerException nu)
  {
  }   
  // Reached when value is null, shorter than six characters or has a non-hex pair; the default is
  // parsed the same way without a catch, so it must itself be valid.
  return new Color(Integer.decode("0x"+dflt.substring(0,2)).intValue(),
                   Integer.decode("0x"+dflt.substring(2,4)).intValue(),
                   Integer.decode("0x"+dflt.substring(4,6)).intValue());
}

}
