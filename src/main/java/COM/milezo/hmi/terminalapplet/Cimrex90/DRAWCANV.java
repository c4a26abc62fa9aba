/*
 * Draws a terminal's face: the terminal image, the current screen image inside it, a cursor, LED
 * states and an optional alarm bell, all read from the shared APPFRAME. init starts ImageThread on
 * run, which loads the terminal image named by the frame and bell.gif from class resources. run
 * stores them and the bell's pixels on the frame, waits on the frame's tracker, then sets
 * m_ImagesLoaded and repaints. Until that flag is set, paint shows only a loading message. Moving
 * the mouse over a terminal key turns the frame's cursor into a hand unless the wait cursor is
 * showing.
 */
package COM.milezo.hmi.terminalapplet.Cimrex90;

import com.ms.ui.AwtUIHost;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class DRAWCANV extends AwtUIHost  implements Runnable{
    public APPFRAME m_appFrame;
    public Image m_offScreenImage;
    /**
     * Makes the first paint after loading take keyboard focus once, so the key listener added in
     * the constructor gets typing.
     */
    public boolean bRequestFocus = true;
    public int cnt = 5;
    public boolean bPaintTerm = true;
    /**
     * Horizontal pixel offset at which paint places the terminal image in the off-screen buffer.
     */
    public int m_TermImgXPosOffset = 0;
    
    public Thread ImageThread;
    /**
     * Only stores the frame and adds the click and key listeners; image loading and mouse-motion
     * handling begin in init.
     */
    public DRAWCANV (APPFRAME appFrame){
        super();
        m_appFrame = appFrame;
          // lägg trycka ner mus
        addMouseListener(new APFRMMLI());
       this.setName("TerminalCanvas");
       this.addKeyListener(new APPKEYLI());
       
}
    /**
     * Builds each frame in a fresh off-screen image and copies it to the canvas with one
     * drawImage. The layers are drawn in order, each over the last: terminal, screen image or
     * placeholder, cursor, LEDs, bell.
     */
    public void paint(Graphics g) {
        if (!m_appFrame.m_ImagesLoaded)
        {
            g.drawString("Loading terminal image...", 20,20);
            return;
        }
        if (bRequestFocus)
        {
            requestFocus();
            bRequestFocus = false;
        }

        Image offScreenImage = createImage(m_appFrame.m_ScaledWidth, m_appFrame.m_ScaledHeight);
        Graphics offScreenGraphic = offScreenImage.getGraphics();
        offScreenGraphic.drawImage(m_appFrame.m_Image, m_TermImgXPosOffset, -2, this);

       // Until the frame reports its first screen image, a placeholder text goes 50 pixels in from
       // the screen area's top-left corner.
       if (m_appFrame.m_bFirstScreenImg){
            offScreenGraphic.drawImage(m_appFrame.m_ScreenImage, m_appFrame.m_ScreenMinX, m_appFrame.m_ScreenMinY, this );
       }
       
       
        else
        {
            offScreenGraphic.drawString("Loading screen image...", m_appFrame.m_ScreenMinX + 50,  m_appFrame.m_ScreenMinY + 50);
       }
       // Graphic cursor: one outline per unit of m_CursorThickness, each grown by i pixels on
       // every side, so thickness 3 draws outlines at offsets 0, 1 and 2, and thickness 0 draws
       // nothing. Cursor coordinates are relative to the screen area, hence the ScreenMin offsets.
       if ((m_appFrame.m_GraphicBlock == 1) &&
            (m_appFrame.m_TerminalMode == 1) &&
            (m_appFrame.m_CursorUpdate == 1))
        {
           offScreenGraphic.setColor(new Color(m_appFrame.color_map[m_appFrame.m_CursorColor]));
                for (int i=0; i < m_appFrame.m_CursorThickness; i++)
                {
                    offScreenGraphic.drawRect(m_appFrame.m_CursorX1 + m_appFrame.m_ScreenMinX - i, m_appFrame.m_CursorY1 + m_appFrame.m_ScreenMinY - i,
                      m_appFrame.m_CursorX2 - m_appFrame.m_CursorX1 + (i*2),
                      m_appFrame.m_CursorY2 - m_appFrame.m_CursorY1 + (i*2));
                }
        }
        // Text cursor: an 8 by 8 block in the mapped cursor colour with its RGB bits inverted, so
        // 0x0000FF becomes 0xFFFF00.
        if ((m_appFrame.m_GraphicBlock == 0) &&
            (m_appFrame.m_CursorUpdate == 1))
        {
           offScreenGraphic.setColor(new Color(m_appFrame.color_map[m_appFrame.m_CursorColor] ^ 0xFFFFFF));
            offScreenGraphic.fillRect(m_appFrame.m_ScreenMinX + m_appFrame.m_CursorX1 , m_appFrame.m_ScreenMinY + m_appFrame.m_CursorY1 , 8, 8);
        }
        // Each LED is a 6 by 6 rounded square centred on its point: value 1 or 3 gives green, 2
        // gives red, and any other value draws nothing.
        for (int i=0; i<m_appFrame.m_TermLeds. size(); i++) {
  
                TERMLED termLed = (TERMLED) m_appFrame.m_TermLeds.elementAt(i);
  
                // Set color according to current state of the Led
                if ((termLed.GetVal() == 1) || (termLed.GetVal() == 3))
                {
                   // Turn the LED green
  
                   offScreenGraphic.setColor(new Color(0xFF00));

                   // Draw a circle at coordinates for this Led
  
                   offScreenGraphic.fillRoundRect(termLed.GetX() - 3,
                                  termLed.GetY() - 3,
                                  6, 6, 4, 4);
                 }
                 else if (termLed.GetVal() == 2){
                   // Turn the LED red
  
                   offScreenGraphic.setColor(new Color(0xFF0000));

                   // Draw a circle at coordinates for this Led
  
                   offScreenGraphic.fillRoundRect(termLed.GetX() - 3,
                                  termLed.GetY() - 3,
                                  6, 6, 4, 4);
                 }
         }
       // Pixels equal to -1, opaque white in the grabbed ARGB form, are skipped so the screen
       // shows through. Every other pixel becomes a two-pixel horizontal line in the screen area's
       // top-right corner, two pixels below its top.
       if (m_appFrame.m_ShowAlmSym == 1){
            int y = 0;
               do{
                int x = 0;
                  do{
                              if (m_appFrame.m_bellpix[y * 32 + x] != -1)
                              {
                                 offScreenGraphic.setColor(new Color(m_appFrame.m_bellpix[y * 32 + x]));
                                 offScreenGraphic.drawLine(x + m_appFrame.m_ScreenMinX + m_appFrame.m_ScreenWidth - 32 - 1, y + m_appFrame.m_ScreenMinY + 2,
                                                      x + m_appFrame.m_ScreenMinX + m_appFrame.m_ScreenWidth - 32, y + m_appFrame.m_ScreenMinY + 2);
                               }
                  } while(++x < 32);
            }while(++y < 32);
      }

        offScreenGraphic.dispose();
        g.drawImage(offScreenImage, 0, 0, this);

    }
    /**
     * Before loading, the inherited update runs first; afterwards paint is called directly, since
     * the off-screen copy covers the scaled area.
     */
    public void update(Graphics g) {
    if (!m_appFrame.m_ImagesLoaded)
        {
         super.update(g);  
        }
        paint(g);
    }
    /**
     * A 640 by 480 scaled image gives a preferred size of 637 by 477.
     */
    public Dimension getPreferredSize() {
        return new Dimension(m_appFrame.m_ScaledWidth - 3,  m_appFrame.m_ScaledHeight - 3);
    }
  
    /**
     * Runs on ImageThread after a 20 ms pause. An IOException from either read is swallowed and
     * loading goes on. m_ImagesLoaded is set only after waitForAll returns; an interrupt during
     * that wait leaves it false.
     */
    public void run(){

        try{
            Thread.sleep(20);
        }
        catch (InterruptedException e){}
         InputStream input = this.getClass().getResourceAsStream(m_appFrame.m_imageFileName);

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        try (InputStream stream = input)
        {
            int bytesRead, totalBytesRead = 0;
            // The buffer starts at the size available() gives, which a remote or compressed
            // stream may report short, and grows until the stream ends. Each read may give less
            // than asked, so it goes on where the last one stopped.
            byte [] buf = new byte[input.available()];
            do
            {
                        // With available() giving 0, the first pass grows the buffer from 0 to
                        // 4096 bytes before reading.
                        if (totalBytesRead == buf.length)
                            buf = Arrays.copyOf(buf, totalBytesRead + 4096);
                        bytesRead = input.read(buf, totalBytesRead, buf.length - totalBytesRead);
                        if (bytesRead != -1)
                            totalBytesRead += bytesRead;
            }
            while (bytesRead != -1);
            // Only the first totalBytesRead bytes are decoded, ignoring the unused tail of the
            // last 4096-byte growth.
            Image  tempImage = toolkit.createImage(buf, 0, totalBytesRead);
            // The frame keeps the scaled copy, so paint draws it at m_ScaledWidth by
            // m_ScaledHeight, the same size as its buffer.
            m_appFrame.m_Image = tempImage.getScaledInstance(m_appFrame.m_ScaledWidth, m_appFrame.m_ScaledHeight, Image.SCALE_FAST);

        }
        catch(IOException ex){
            }


        // Uses the same read loop; the bell's top-left 32 by 32 pixels then go into m_bellpix for
        // paint's alarm symbol.
        input = this.getClass().getResourceAsStream("bell.gif");

        toolkit = Toolkit.getDefaultToolkit();
        try (InputStream stream = input)
        {
                    int bytesRead, totalBytesRead = 0;
                    byte [] buf = new byte[input.available()];
                   
                    do
                    {
                        if (totalBytesRead == buf.length)
                            buf = Arrays.copyOf(buf, totalBytesRead + 4096);
                        bytesRead = input.read(buf, totalBytesRead, buf.length - totalBytesRead);
                        if (bytesRead != -1)
                            totalBytesRead += bytesRead;
                    }
                    while (bytesRead != -1);

                    m_appFrame.m_BellImage = toolkit.createImage(buf, 0, totalBytesRead);
                    m_appFrame.m_bellpix = new int[32 * 32 ];
                    // With offset 0 and scansize 32, pixel (x, y) lands at index y*32+x, the
                    // indexing paint uses; grabPixels blocks until delivery or interrupt.
                    PixelGrabber pixgrab = new PixelGrabber(m_appFrame.m_BellImage, 0, 0, 32, 32, m_appFrame.m_bellpix, 0, 32);
                       try
                    {
                        pixgrab.grabPixels();
                    }
                    catch (InterruptedException ex) {}
  
        } catch (IOException ex) {
        } 

        // Tracker IDs 0 and 1 tag the two images; waitForAll waits on both regardless of ID.
        m_appFrame.m_tracker.addImage(m_appFrame.m_Image, 0);
        m_appFrame.m_tracker.addImage(m_appFrame.m_BellImage, 1);
        
        try
        {
                    m_appFrame.m_tracker.waitForAll();
                    m_appFrame.m_ImagesLoaded = true;
                    repaint();
        }
        catch (InterruptedException ex) {} 




     }
    /**
     * Begins loading: adds the motion listener and starts ImageThread on this canvas's run.
     */
    public void init(){
        addMouseMotionListener(new MyMouseMotionAdapter(this));
       
        
          ImageThread = new Thread(this);
         ImageThread.start();

    }
    static class MyMouseMotionAdapter extends MouseMotionAdapter  {
        final DRAWCANV canvas;
        MyMouseMotionAdapter (DRAWCANV canvas){ 
                super();
                this.canvas = canvas;
        }
        public void mouseMoved (MouseEvent e) {
             DRAWCANV canv;
            canv = (DRAWCANV) e.getSource(); 
           
            // While the frame shows the wait cursor, as the Refresh menu command sets it, movement
            // leaves the cursor alone. Keys are tested in list order, and the first hit returns;
            // with no hit the default cursor is restored.
            if (canv.m_appFrame.getCursor().getType() != Cursor.WAIT_CURSOR)
            {
                for (int i=0; i < canv.m_appFrame.m_TermKeys.size(); i++)
                {
                    TERMKEY tk = (TERMKEY) canv.m_appFrame.m_TermKeys.elementAt(i);
                    if (tk.AtKey(e.getX(), e.getY())){
                            canv.m_appFrame.setCursor(new Cursor(Cursor.HAND_CURSOR));
                            return;
                    }

                }
                canv.m_appFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

}
