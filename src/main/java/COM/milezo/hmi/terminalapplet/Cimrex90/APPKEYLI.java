/*
 * Turns key presses into terminal key strings and lets the user work the terminal's dialogs by
 * keyboard. keyPressed chooses a branch by the name of the source component. For the terminal
 * canvas it sends printable characters as ASCII keys, maps Ctrl letters and the cursor, edit and
 * function keys to named terminal keys, and gathers Alt+numpad digits. For dialog buttons and
 * fields it maps Enter and Escape to the dialog's actions. keyReleased completes an Alt+numpad
 * entry when Alt is let go, so the digit fields are shared by both methods and one instance must
 * receive both events from the canvas; every terminal string goes out through the frame's putKey.
 */
package COM.milezo.hmi.terminalapplet.Cimrex90;

import java.awt.Button;
import java.awt.TextField;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// Key events of the terminal canvas and the dialogs

public class APPKEYLI 
	extends KeyAdapter
{ 
	/**
	 * Holds the char codes of the first, second and third Alt+numpad digits ('0' is 48) until
	 * keyReleased turns them into a number.
	 */
	public int cKey1 = 0;
	public int cKey2 = 0;
	public int cKey3 = 0;
	/**
	 * Slot for the next Alt+numpad digit: 1 means none is gathered yet and 4 means three are held,
	 * so cntKey - 1 is the digit count keyReleased reads.
	 */
	public int cntKey = 1;

	/**
	 * A press sends at most one terminal string, because every sending branch returns straight
	 * after putKey.
	 */
	public void keyPressed(KeyEvent event)
	{ 
		// The component's name decides the branch, so each listened component must carry one of
		// the names tested here, and the casts in each branch rely on that component having the
		// matching type and parent.
		String cName = ((java.awt.Component)event.getSource()).getName();

		if (cName.equals("TerminalCanvas"))
		{ //get keycaracters
			char keyChar = event.getKeyChar();

			//get the "this" of the DrawCanvas
			DRAWCANV comp = (DRAWCANV)event.getSource();

			// check if ALT
			if ((event.getModifiers() == KeyEvent.ALT_MASK) && 
				(event.getKeyCode() >= KeyEvent.VK_NUMPAD0) && 
				(event.getKeyCode() <= KeyEvent.VK_NUMPAD9))
			{
				// A fourth digit is not stored: it clears the three held digits and sets cntKey
				// back to 1, so one code is made of at most three digits.
				if ((cntKey) == 1)
				{
					cKey1 = event.getKeyChar();
					cntKey += 1;
				}
				else if ((cntKey) == 2)
				{
					cKey2 = event.getKeyChar();
					cntKey += 1;					
				}
				else if ((cntKey) == 3)
				{
					cKey3 = event.getKeyChar();
					cntKey += 1;					
				}
				else
				{
					cKey1 = 0;
					cKey2 = 0;
					cKey3 = 0;
					cntKey = 1;
				}
			}
			else if ((keyChar >= 32 && keyChar <= 33) || 
					(keyChar == 35) || 
					(keyChar == 37) || 
					(keyChar >= 39 && keyChar <= 44) || 
					(keyChar >= 45 && keyChar <= 90) || 
					(keyChar >= 97 && keyChar <= 122) || 
				    ((keyChar = IsLangKey(keyChar)) != 65535))
			{
				// Reached for the ASCII characters tested above: space, '!', '#', '%', 39 to 90
				// and the lower-case letters. '"', '$', '&' and 91 to 96 are left out. When those
				// tests fail, a letter IsLangKey knows is sent as its mapped code instead, since
				// keyChar has already been replaced: for example 'ä' goes out as char 132.
				StringBuffer stringInfo = new StringBuffer();

				stringInfo.append("KT_ASCII_KEY ");
				stringInfo.append(keyChar);
				stringInfo.append("KI");	
		
				// call putKey in appFrame with the string
				comp.m_appFrame.putKey(stringInfo.toString());
				return;
			}
			else if (event.getModifiers() == KeyEvent.CTRL_MASK)
			{
				// Ctrl+M, L, A and P send K_MAIN, K_ALM, K_ALMACK and K_PREV without checking that
				// the terminal defines such a key. The modifiers must equal CTRL_MASK alone, and
				// any other Ctrl combination falls through to the key-code table.
				if (event.getKeyCode() == KeyEvent.VK_M)
				{
					StringBuffer stringInfo = new StringBuffer();
					stringInfo.append("KT_TERM_KEY ");
					stringInfo.append("K_MAIN");
					stringInfo.append("KI");

					// call putKey in appFrame with the string
					comp.m_appFrame.putKey(stringInfo.toString());
					return;
				}
				if (event.getKeyCode() == KeyEvent.VK_L)
				{
					StringBuffer stringInfo = new StringBuffer();
					stringInfo.append("KT_TERM_KEY ");
					stringInfo.append("K_ALM");
					stringInfo.append("KI");

					// call putKey in appFrame with the string
					comp.m_appFrame.putKey(stringInfo.toString());
					return;
				}
				if (event.getKeyCode() == KeyEvent.VK_A)
				{
					StringBuffer stringInfo = new StringBuffer();
					stringInfo.append("KT_TERM_KEY ");
					stringInfo.append("K_ALMACK");
					stringInfo.append("KI");

					// call putKey in appFrame with the string
					comp.m_appFrame.putKey(stringInfo.toString());
					return;
				}
				
				if (event.getKeyCode() == KeyEvent.VK_P)
				{
					StringBuffer stringInfo = new StringBuffer();
					stringInfo.append("KT_TERM_KEY ");
					stringInfo.append("K_PREV");
					stringInfo.append("KI");

					// call putKey in appFrame with the string
					comp.m_appFrame.putKey(stringInfo.toString());
					return;
				}
			}			

			// Any key other than an Alt+numpad digit drops a partly typed Alt code. Alt+numpad
			// presses still reach the switch, where their key codes hit the default case and
			// return.
			if (!((event.getModifiers() == KeyEvent.ALT_MASK) && 
				(event.getKeyCode() >= KeyEvent.VK_NUMPAD0) && 
				(event.getKeyCode() <= KeyEvent.VK_NUMPAD9)))
			{
				cKey1 = 0;
				cKey2 = 0;
				cKey3 = 0;
				cntKey = 1;
			}				
			// get key code for functikeys etc.
			int keyCode = event.getKeyCode();

			boolean bDoMappKey = true;
			String sKeyName = "";
			// Each known key code gives a terminal key name; Escape and Home give the same K_PREV
			// and K_MAIN as Ctrl+P and Ctrl+M.
			switch(keyCode)
			{
				case KeyEvent.VK_BACK_SPACE:
					sKeyName = "K_CL";	break;
				case KeyEvent.VK_DELETE:
					sKeyName = "K_DEL"; break;
				case KeyEvent.VK_LEFT: 
					sKeyName = "K_LEFT"; break;
				case KeyEvent.VK_RIGHT: 
					sKeyName = "K_RIGHT"; break;
				case KeyEvent.VK_DOWN:
					sKeyName = "K_DOWN"; break;
				case KeyEvent.VK_UP:
					sKeyName = "K_UP"; break;
				case KeyEvent.VK_ENTER:
					sKeyName = "K_CR"; break;
				case KeyEvent.VK_ESCAPE:
					sKeyName = "K_PREV"; break;
				case KeyEvent.VK_HOME:
					sKeyName = "K_MAIN"; break;
				case KeyEvent.VK_F1:
					sKeyName = "K_F1"; break;
				case KeyEvent.VK_F2:
					sKeyName = "K_F2"; break;
				case KeyEvent.VK_F3:
					// With Shift alone held, F3 to F12 become K_F13 to K_F22, ten higher; F1 and
					// F2 have no shifted form.
					if (event.getModifiers() == KeyEvent.SHIFT_MASK)
						sKeyName = "K_F13";
					else
						sKeyName = "K_F3";							
					break;
				case KeyEvent.VK_F4:
					if (event.getModifiers() == KeyEvent.SHIFT_MASK)
						sKeyName = "K_F14";
					else
						sKeyName = "K_F4";							
					break;
				case KeyEvent.VK_F5:
					if (event.getModifiers() == KeyEvent.SHIFT_MASK)
						sKeyName = "K_F15";
					else
						sKeyName = "K_F5";							
					break;
				case KeyEvent.VK_F6:
					if (event.getModifiers() == KeyEvent.SHIFT_MASK)
						sKeyName = "K_F16";
					else
						sKeyName = "K_F6";							
					break;
				case KeyEvent.VK_F7:
					if (event.getModifiers() == KeyEvent.SHIFT_MASK)
						sKeyName = "K_F17";
					else
						sKeyName = "K_F7";							
					break;
				case KeyEvent.VK_F8:
					if (event.getModifiers() == KeyEvent.SHIFT_MASK)
						sKeyName = "K_F18";
					else
						sKeyName = "K_F8";							
					break;
				case KeyEvent.VK_F9:
					if (event.getModifiers() == KeyEvent.SHIFT_MASK)
						sKeyName = "K_F19";
					else
						sKeyName = "K_F9";							
					break;
				case KeyEvent.VK_F10:
					if (event.getModifiers() == KeyEvent.SHIFT_MASK)
						sKeyName = "K_F20";
					else
						sKeyName = "K_F10";							
					break;
				case KeyEvent.VK_F11:
					if (event.getModifiers() == KeyEvent.SHIFT_MASK)
						sKeyName = "K_F21";
					else
						sKeyName = "K_F11";							
					break;
				case KeyEvent.VK_F12:
					if (event.getModifiers() == KeyEvent.SHIFT_MASK)
						sKeyName = "K_F22";
					else
						sKeyName = "K_F12";							
					break;
				default:
					bDoMappKey = false;
					break;
			}
			if (bDoMappKey == true)
			{
				// The name is sent only if the terminal's key list holds a key of that name, and
				// the first match wins; a key the loaded terminal lacks sends nothing.
				for (int i=0;i<comp.m_appFrame.m_TermKeys.size();i++)
				{ 
					TERMKEY termKey = (TERMKEY)comp.m_appFrame.m_TermKeys.elementAt(i);
					if (termKey.m_name.compareTo(sKeyName) == 0)
					{ StringBuffer stringInfo = new StringBuffer();
						stringInfo.append("KT_TERM_KEY ");
						stringInfo.append(termKey.m_name);
						stringInfo.append("KI");	
						// call putKey in appFrame with the string
						comp.m_appFrame.putKey(stringInfo.toString());
						return;
					}
				}	
			}
			else
			{
				// Key codes outside the table send nothing.
				return;
			}
		}	
		else if (cName.equals("AuthentDlgOk") && event.getKeyCode()==KeyEvent.VK_ENTER) 
		{ 
			((AUTFRAME)((Button)event.getSource()).getParent()).OnOk();
		}
		else if (cName.equals("AuthentDlgCancel") && event.getKeyCode()==KeyEvent.VK_ENTER) 
		{ 
			((AUTFRAME)((Button)event.getSource()).getParent()).OnCancel();
		}
		else if ((cName.equals("AuthentDlgOk") || cName.equals("AuthentDlgCancel")) && event.getKeyCode()==KeyEvent.VK_ESCAPE) 
		{ 
			((AUTFRAME)((Button)event.getSource()).getParent()).OnCancel();
		}
		else if ((cName.equals("AuthentDlgUserID") || cName.equals("AuthentDlgPassword")) && event.getKeyCode()==KeyEvent.VK_ENTER) 
		{ 
			((AUTFRAME)((TextField)event.getSource()).getParent()).OnOk();
		}
		else if ((cName.equals("AuthentDlgUserID") || cName.equals("AuthentDlgPassword")) && event.getKeyCode()==KeyEvent.VK_ESCAPE) 
		{ 
			((AUTFRAME)((TextField)event.getSource()).getParent()).OnCancel();
		}
		//screen update interval
		else if (cName.equals("SetScrUpdIntervalDlgOk") && event.getKeyCode()==KeyEvent.VK_ENTER) 
		{ 
			// Enter on the Ok button accepts the value typed in the interval field; Enter in the
			// field itself runs the same steps further down.
			boolean bOk = true;

			java.awt.Dialog dlg = (java.awt.Dialog)((Button)event.getSource()).getParent();

			//get frame
			APPFRAME appFrame = (APPFRAME) dlg.getParent();

			//check intervaltime
			try{ 
				// Accepts 1 to 86400 (3600*24) and hands the value times 50 to the screen thread,
				// so 20 becomes 1000. Empty or non-numeric text throws NumberFormatException and
				// counts as invalid, like zero, negative or larger values.
				int iVal = Integer.parseInt(appFrame.m_tfEditScrUpdInterval.getText());
				if ((iVal <= 0) || (iVal > 3600*24))
				{
					bOk = false;
				}
				else
				{
					//set new interval time
					appFrame.m_ScrThread.SetUpdateInterval(iVal*50);
				}
			}
			catch (NumberFormatException exc)
			{	bOk = false;
			}

			//remove dlg
			dlg.dispose();

			// The dialog is disposed in every case. On invalid input the frame's
			// SetScreenUpdateInterval is then called, and the earlier interval stays because
			// SetUpdateInterval was never reached.
			if (bOk == false)
			{
				appFrame.SetScreenUpdateInterval();
			}
			// Focus goes back to the terminal canvas so that key presses reach the terminal again.
			appFrame.m_DrawCanvas.requestFocus();
		}
		//screen update interval
		else if (cName.equals("SetScrUpdIntervalDlgCancel") && event.getKeyCode()==KeyEvent.VK_ENTER) 
		{ 
			// Enter on Cancel closes the dialog and returns focus without touching the interval;
			// the Escape branches below do the same for both buttons and the edit field.
			java.awt.Dialog dlg = (java.awt.Dialog)((Button)event.getSource()).getParent();

			//get frame
			APPFRAME appFrame = (APPFRAME) dlg.getParent();

			//remove dlg
			dlg.dispose();

			appFrame.m_DrawCanvas.requestFocus();
		}
		//screen update interval
		else if ((cName.equals("SetScrUpdIntervalDlgOk") || cName.equals("SetScrUpdIntervalDlgCancel")) && event.getKeyCode()==KeyEvent.VK_ESCAPE) 
		{ 
			java.awt.Dialog dlg = (java.awt.Dialog)((Button)event.getSource()).getParent();

			//get frame
			APPFRAME appFrame = (APPFRAME) dlg.getParent();

			//remove dlg
			dlg.dispose();

			appFrame.m_DrawCanvas.requestFocus();
		}
		else if (cName.equals("SetScrUpdIntervalDlgEditField") && event.getKeyCode()==KeyEvent.VK_ESCAPE) 
		{ 
			java.awt.Dialog dlg = (java.awt.Dialog)((TextField)event.getSource()).getParent();

			//get frame
			APPFRAME appFrame = (APPFRAME) dlg.getParent();

			//remove dlg
			dlg.dispose();

			appFrame.m_DrawCanvas.requestFocus();
		}
		//screen update interval
		else if (cName.equals("SetScrUpdIntervalDlgEditField") && event.getKeyCode()==KeyEvent.VK_ENTER) 
		{ 
			// Same range check, scaling and outcome as Enter on the Ok button.
			boolean bOk = true;

			java.awt.Dialog dlg = (java.awt.Dialog)((TextField)event.getSource()).getParent();

			//get frame
			APPFRAME appFrame = (APPFRAME) dlg.getParent();

			//check intervaltime
			try{ 
				int iVal = Integer.parseInt(appFrame.m_tfEditScrUpdInterval.getText());
				if ((iVal <= 0) || (iVal > 3600*24))
				{
					bOk = false;
				}
				else
				{
					//set new interval time
					appFrame.m_ScrThread.SetUpdateInterval(iVal*50);
				}
			}
			catch (NumberFormatException exc)
			{	bOk = false;
			}

			//remove dlg
			dlg.dispose();

			if (bOk == false)
			{
				appFrame.SetScreenUpdateInterval();
			}
			appFrame.m_DrawCanvas.requestFocus();
		}
		else if (cName.equals("AboutDlgOk") && ((event.getKeyCode()==KeyEvent.VK_ENTER) || (event.getKeyCode()==KeyEvent.VK_ESCAPE))) 
		{ 
			// The About dialog closes on Enter or Escape, but unlike the interval dialog it does
			// not move focus back to the canvas.
			java.awt.Dialog dlg = (java.awt.Dialog)((Button)event.getSource()).getParent();
			dlg.dispose();
		}
		else if (cName.equals("MessageDlgOk") && event.getKeyCode()==KeyEvent.VK_ENTER) 
		{ 
			((MSGFRAME)((Button)event.getSource()).getParent()).OnOk();
		}
		else if (cName.equals("MessageDlgYes") && event.getKeyCode()==KeyEvent.VK_ENTER) 
		{ 
			((MSGFRAME)((Button)event.getSource()).getParent()).OnYes();
		}
		else if (cName.equals("MessageDlgNo") && event.getKeyCode()==KeyEvent.VK_ENTER) 
		{ 
			((MSGFRAME)((Button)event.getSource()).getParent()).OnNo();
		}
	}// End of keyPressed

	/**
	 * Completes an Alt+numpad code when the Alt key itself is released after one to three digits.
	 */
	public void keyReleased(KeyEvent event)
	{
		String cName = ((java.awt.Component)event.getSource()).getName();

		if (cName.equals("TerminalCanvas"))
		{ //get keycaracters
			char keyChar = event.getKeyChar();

			//get the "this" of the DrawCanvas
			DRAWCANV comp = (DRAWCANV)event.getSource();

			if ((event.getKeyCode() == KeyEvent.VK_ALT ) && 
				(cntKey >= 2) && (cntKey <= 4))
			{
				StringBuffer szKeys = new StringBuffer();

				// Each held char code minus 48 gives its digit, appended in typing order. For Alt
				// held while typing 6 and then 5, cntKey is 3 and the string is "65".
				if ((cntKey) == 2)
				{
					szKeys.append(cKey1 - 48);
				}
				else if ((cntKey) == 3)
				{
					szKeys.append(cKey1 - 48);
					szKeys.append(cKey2 - 48);
				}
				else if ((cntKey) == 4)
				{
					szKeys.append(cKey1 - 48);
					szKeys.append(cKey2 - 48);
					szKeys.append(cKey3 - 48);
				}
				// "65" becomes 'A' and is sent as an ASCII key. Only 0 to 255 are sent, and only
				// then is the digit state cleared; larger values return at once and leave the
				// digits in place until another key press clears them.
				try{ 
					int iVal = Integer.parseInt(szKeys.toString());
					if ((iVal < 0) || (iVal > 255))
						return;
					char c = (char)iVal;
					
					StringBuffer stringInfo = new StringBuffer();
					stringInfo.append("KT_ASCII_KEY ");
					stringInfo.append(c);
					stringInfo.append("KI");	
					comp.m_appFrame.putKey(stringInfo.toString());
					cKey1 = 0;
					cKey2 = 0;
					cKey3 = 0;
					cntKey = 1;
				}
				catch (NumberFormatException exc)
				{	
				}
			}
		}
	}// End of keyReleased

	/**
	 * Maps each accented letter listed to a fixed numeric code, which keyPressed then sends
	 * instead of the Unicode character. Every other character returns 65535, which the caller
	 * takes to mean no mapping.
	 */
	public char IsLangKey(char keyChar)
	{ 
		switch (keyChar)
		{ 
			case 'Á' : return 181;
			case 'Ä' : return 142;
			case 'Å' : return 143;
			case 'Æ' : return 146;
			case 'È' : return 212;
			case 'É' : return 144;
			case 'Ê' : return 210;
			case 'Ñ' : return 165;
			case 'Ó' : return 224;
			case 'Ö' : return 153;
			case 'Ø' : return 157;
			case 'Ü' : return 154;
			case 'ß' : return 225;
			case 'á' : return 160;
			case 'ä' : return 132;
			case 'å' : return 134;
			case 'æ' : return 145;
			case 'è' : return 138;
			case 'é' : return 130;
			case 'ê' : return 136;
			case 'ñ' : return 164;
			case 'ó' : return 162;
			case 'ö' : return 148;
			case 'ø' : return 155;
			case 'ü' : return 129;
			default: return 65535;
		}
	}

}// End of APPKEYLI class
