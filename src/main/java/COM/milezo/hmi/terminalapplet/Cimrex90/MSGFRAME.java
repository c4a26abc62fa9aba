package COM.milezo.hmi.terminalapplet.Cimrex90;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * Modal message dialog with either one Ok button or Yes/No buttons. Buttons are dispatched by name
 * in OKBMOLIS.
 */
public class MSGFRAME extends java.awt.Dialog
{
	public MsgCanvas NorthCanvas = new MsgCanvas(this);

	public String m_msg;
	public boolean m_bYesNoDlg;
	
	public MSGFRAME(String msg, Frame frame, boolean bYesNo )
	{
		super(frame);
		m_msg = msg;
		m_bYesNoDlg = bYesNo;
		setTitle("Terminal applet");
		setModal(true);
		setBounds(350, 350, 300, 103);
		setBackground(Color.lightGray);
		setName("MessageDialog");
		addWindowListener(new APPWNDLI());
		setResizable(false);
		
		// Grid: row 0 holds the message across 5 columns. Row 1 holds spacer, Yes, spacer, No,
		// spacer.
		if(m_bYesNoDlg == true)
		{
			// Specify the layout of this component
			GridBagLayout gridbag = new GridBagLayout();
			
			// This is the main message area
			NorthCanvas.setSize(250,46);
			add(NorthCanvas);
			GridBagConstraints c = new GridBagConstraints();
			c.gridx=0; c.gridy=0;	// Placed at first coulumn on first row
			c.gridwidth = 5;		// 5 columns wide
			c.gridheight = 1;	// 1 row high
			c.weightx = 1.0; 	// May expand in the X-led
			c.weighty = 1.0; 	// May expand in the Y-led
			gridbag.setConstraints(NorthCanvas, c);
			
			// Speparator
			Canvas separate0 = new Canvas();
			separate0.setSize(70,72);
			c = new GridBagConstraints();
			c.gridx=0; c.gridy=1;	// Placed at first column on second row
			c.gridwidth = 1;		// 1 column wide
			c.gridheight = 1;	// 1 row high
			c.weightx = 1.0; 	// May expand in the X-led
			c.weighty = 1.0; 	// May expand in the Y-led
			gridbag.setConstraints(separate0, c);
			add(separate0);
			
			// Yes Button
			Button yesbtn = new Button("Yes");
			yesbtn.setName("MessageDlgYes");
			yesbtn.addMouseListener(new OKBMOLIS());
			yesbtn.addKeyListener(new APPKEYLI());
			add(yesbtn);
			c = new GridBagConstraints();
			c.gridx=1; c.gridy=1;	// Placed at second column on second row
			c.gridwidth = 1;		// 1 column wide
			c.gridheight = 1;	// 1 row high
			c.weightx = 1.0; 	// May expand in the X-led
			c.weighty = 1.0; 	// May expand in the Y-led
			c.fill = GridBagConstraints.HORIZONTAL;
			gridbag.setConstraints(yesbtn, c);
			// Spearator
			Canvas separate = new Canvas();
			separate.setSize(10,72);
			c = new GridBagConstraints();
			c.gridx=2; c.gridy=1;	// Placed at third column on second row
			c.gridwidth = 1;		// 1 column wide
			c.gridheight = 1;	// 1 row high
			c.weightx = 1.0; 	// May expand in the X-led
			c.weighty = 1.0; 	// May expand in the Y-led
			gridbag.setConstraints(separate, c);
			add(separate);
			// No Button
			Button nobtn = new Button("No");
			nobtn.setName("MessageDlgNo");
			nobtn.addMouseListener(new OKBMOLIS());
			nobtn.addKeyListener(new APPKEYLI());
			add(nobtn);
			c = new GridBagConstraints();
			c.gridx=3; c.gridy=1;	// Placed at fourth column on second row
			c.gridwidth = 1;		// 1 column wide
			c.gridheight = 1;	// 1 row high
			c.weightx = 1.0; 	// May expand in the X-led
			c.weighty = 1.0; 	// May expand in the Y-led
			c.fill = GridBagConstraints.HORIZONTAL;
			gridbag.setConstraints(nobtn, c);
			// Separate
			Canvas separate2 = new Canvas();
			separate2.setSize(70,72);
			c = new GridBagConstraints();
			c.gridx=4; c.gridy=1;	// Placed at fifth column on second row
			c.gridwidth = 1;		// 1 column wide
			c.gridheight = 1;	// 1 row high
			c.weightx = 1.0; 	// May expand in the X-led
			c.weighty = 1.0; 	// May expand in the Y-led
			gridbag.setConstraints(separate2, c);
			add(separate2);
			
			// Finally use the constructed layout
			setLayout(gridbag);
		}
		else
		{
			// The 130 px spacers at West and East squeeze the Ok button into the middle.
			setLayout(new BorderLayout());
			NorthCanvas.setSize(190, 46);
			add(NorthCanvas, "North");
			Canvas c1 = new Canvas();
			c1.setSize(130, 20);
			add(c1, "West");
			Canvas c2 = new Canvas();
			c2.setSize(130, 20);
			add(c2, "East");
			Button button = new Button("Ok");
			button.setName("MessageDlgOk");
			button.addMouseListener(new OKBMOLIS());
			button.addKeyListener(new APPKEYLI());
			add(button, "Center");
			Canvas c3 = new Canvas();
			c3.setSize(200, 4);
			add(c3, "South");
		}
		// The dialog is modal, so this call blocks the constructor until OnOk, OnYes or OnNo
		// disposes it.
		setVisible(true);
		
	}

	public void OnOk()
	{
		dispose();
	}
	
	public void ShowMessage(String msg)
	{
		// Set before showing, so the first paint already uses the new text.
		m_msg = msg;
		setVisible(true);
		NorthCanvas.repaint();
	}
	
	static class MsgCanvas extends Canvas
	{
		final MSGFRAME owner;

		public void paint(Graphics g)
		{
			// m_msg must be non-null, or paint throws.
			int l = owner.m_msg.length();
			// Rough centring at about 5 px per character around x = 140. For example, 20
			// characters gives x = 90.
			int x = 140 - ((5 * l) / 2);
			if(owner.m_bYesNoDlg == true)
				g.drawString(owner.m_msg, x, 23);
			else
				g.drawString(owner.m_msg,x, 30);
		}

		MsgCanvas(MSGFRAME msgframe)
		{
			owner = msgframe;
		}
	}

	public void OnNo() {
		// The reconnect flag is set only when the owner is the frame named "TermAppFrame".
		// Otherwise the dialog just closes.
		if(this.getParent().getName().equals("TermAppFrame") )
		{
			((APPFRAME)this.getParent()).m_parent.m_bReconnect = false;
		}
		dispose();
	}

	public void OnYes() {
		if(this.getParent().getName().equals("TermAppFrame") )
		{
			((APPFRAME)this.getParent()).m_parent.m_bReconnect = true;
		}
		dispose();
		
	}
}
