package COM.milezo.hmi.terminalapplet.Cimrex90;

import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;

//---------------------------------------------------------------------------
//! Authentication FRAME implementation for the class Applet.
/*! AUTFRAME provides an user interface element which displays a dialog box
	for collecting application authentication information.
*/

public class AUTFRAME extends Frame {
    //! Pointer to the APPFRAME (applet frame)
    public APPFRAME m_parent;
    //! User name text field
    public TextField m_tfUserID;
    //! Password text field
    public TextField m_tfPassword;

//-----------------------------------------------------------------------
//! Sets up the class pointers and window properties
/*!
 \param APPFRAME *parent
*/
public AUTFRAME(APPFRAME parent) {

    /* Set pointer to parent window */
    m_parent  = parent;

    /* Set window properties */
    setTitle("Terminal Authentication");
    setBounds(200, 200, 300, 115);
    setBackground(Color.lightGray);
    setName("AuthenticationDialog");
    addWindowListener(new APPWNDLI()); 

    /* Disable resize on the window */
    setResizable(false); 
}

//-----------------------------------------------------------------------
//! Handles OK pressed in the Authentication Dialog
/*! This function is called when the OK button is pressed in the
    authentication dialog.
    It sends the authentication information to Terminal. If it is accepted,
    the applet is run. If not, the entered values are stored, the dialog
    is cancelled and the applet is initialised again.
*/
public void OnOk() {
    
    // On success only the user ID is stored. On failure the password is stored as well.
    if( m_parent.TermAuthenticate( m_tfUserID.getText(), 
                                   m_tfPassword.getText(), false ) ) {
        m_parent.m_parent.m_strUserID = m_tfUserID.getText();
	
        /* If authentication is successful, login user to application.
        */
	  
        m_parent.m_parent.appRun();
        
        dispose();
    }
    else
    {
      m_parent.m_parent.m_strUserID=m_tfUserID.getText();
      m_parent.m_parent.m_strPassword=m_tfPassword.getText();
	// OnCancel clears m_bIsRunning and disposes this dialog and the parent frame. m_bIsRunning is
	// set true again before re-initialising.
	OnCancel();
      
      m_parent.m_parent.m_bIsRunning = true;
      try{
	Thread.sleep(100);
      } catch(InterruptedException e){}
      // Re-initialisation is skipped if the applet was stopped in the meantime.
      if (!m_parent.m_parent.m_bAppletStopped)
      {
	       m_parent.m_parent.appInit();
      }
    }
    
}

//-----------------------------------------------------------------------
//! Handles the CANCEL in the Authentication Dialog
/*! This function clears the authentication frame reference and the
		running flag of the main applet, exits and disposes of the applet
		frame and then disposes of the authentication frame.
*/
public void OnCancel()
{
    // Reset the frame reference and the running flag
    m_parent.m_parent.m_AuthentFrame = null;
    // The reference and running flag are cleared before the frames are disposed.
    m_parent.m_parent.m_bIsRunning = false;
    
    m_parent.exit();
    m_parent.dispose();
	/* Free the frame itself */
    dispose();
  
}

//-----------------------------------------------------------------------
//! Initiates authentication information dialog
/*! This function creates a dialog to collect the user input (user ID
    and password) and shows it.
*/
public void initDialog() {
    //== 1. Create application authentication dialog and add elements
    setLayout( new GridLayout(3, 2) );

    //== 1.1 Create user ID input
	add( new Label("User ID:") );

   
    // After a wrong user ID the field starts empty. Otherwise it is prefilled with the stored ID.
    if( m_parent.m_parent.m_bWrongUserID )
	  this.m_tfUserID = new TextField( "", 20 );
    else
	  this.m_tfUserID = new TextField( this.m_parent.m_parent.m_strUserID, 20 );
    this.m_tfUserID.setName("AuthentDlgUserID");
    this.m_tfUserID.addKeyListener(new APPKEYLI());
    add(this.m_tfUserID);

    //== 1.2 Create password input
	add( new Label("Password:") );
    // The password field always starts empty, even when a password is stored.
    m_tfPassword = new TextField( "", 20 );
    m_tfPassword.setName("AuthentDlgPassword");
    m_tfPassword.addKeyListener(new APPKEYLI());
    m_tfPassword.setEchoChar('*');
    add(m_tfPassword);

    //== 1.3 Create OK and CANCEL buttons
    Button button = new Button("Ok");
    button.setName("AuthentDlgOk");
    button.addMouseListener(new OKBMOLIS());
    button.addKeyListener(new APPKEYLI());
    // GridLayout fills cells row by row, so the add order puts labels on the left, inputs on the
    // right, and OK and Cancel in the last row.
    add( button );
    
    button = new Button("Cancel");
    button.setName("AuthentDlgCancel");
    button.addMouseListener(new OKBMOLIS());
    button.addKeyListener(new APPKEYLI());
    add( button );

    setVisible(true);
    try{
	Thread.sleep(50);
    }
    catch( InterruptedException e ) {}

    // Focus moves to the password only when the user ID was accepted but the password was wrong.
    // The preceding short sleep follows setVisible.
    if( !m_parent.m_parent.m_bWrongUserID && m_parent.m_parent.m_bWrongPassword )
	m_tfPassword.requestFocus();
}
}
