package COM.milezo.hmi.terminalapplet.Cimrex90;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Working indicator: a thread cycles five frames, stella1.jpg to stella5.jpg, every 170 ms.
 */
public class WORKINDC extends Canvas
    implements Runnable

{

    public Thread Rotate;
    public Image[] images = new Image[5];

    public boolean Images_Loaded = false;
    public int     CurrentImage  = 0;
    public boolean dirUp         = true;

    public TERMAPPL m_applet;

//    
//  METHOD: stop 
//  CLASS: WORKINDC 
//
//  This method stops the working indicator 
//  by suspending the image display thread. 
//   
    public void stop()
    {
        if( Rotate != null ) {
            // The repaint resets the display to frame 0 for the pause.
            repaint();
            // Suspended only outside its drawing, where it may hold the AWT lock.
            synchronized (images) {
                Rotate.suspend();
            }
        }
    } 



//    
//  METHOD: paint 
//  CLASS: WORKINDC 
//
//  This method will be executed when a screen update is 
//  requested. It displays the first image by 
//  calling the method displayImage. 
//   
    public void paint( Graphics g )
    {
        setBackground( Color.black );

        Rectangle clip = g.getClipBounds();
        if( Images_Loaded )  {
            // paint always shows frame 0, and the animation thread advances from there.
            CurrentImage = 0;
            displayImage( getGraphics() );
        }
        else {
            g.clearRect( clip.x, clip.y, clip.width, clip.height );
        }
    } // paint() 


//    
//  METHOD: displayImage 
//  CLASS: WORKINDC 
//
//  This method draws the current image with its frame lines 
//  into an off-screen buffer and then onto the given graphics, 
//  which it disposes: callers hand it their own getGraphics(). 
//   
    private void displayImage( Graphics g )
    {
        // The 24x20 buffer holds the frame at x=1, a light-gray row 19 from x=0 to 22, a grey
        // column at x=22 and a white column at x=23. The grey column is drawn last, so it wins at
        // (22,19).
        Image bufImage = createImage( 24, 20 );
        Graphics bufGraphics = bufImage.getGraphics();
        bufGraphics.drawImage( images[CurrentImage], 1, 0, this );
        bufGraphics.setColor( Color.lightGray );
        bufGraphics.drawLine( 0, 19, 22, 19 );
        bufGraphics.setColor( Color.white );
        bufGraphics.drawLine( 23, 0, 23, 19 );
        bufGraphics.setColor( new Color( 132, 132, 132 ) );
        bufGraphics.drawLine( 22, 0, 22, 19 );
        bufGraphics.dispose();
        g.drawImage( bufImage, 0, 0, null );
        g.dispose();
    } // displayImage() 

    
//    
//  METHOD: update 
//  CLASS: WORKINDC 
//
//  Calls paint() directly without clearing the background. 
//   
    public void update(Graphics g)
    {
        paint(g);
    } // update() 


//    
//  METHOD: start 
//  CLASS: WORKINDC 
//
//  This method starts the working indicator 
//  by starting/resuming the image 
//  display thread. 
//   
    public void start()
    {
        // The first call starts the thread; later calls resume the one suspended by stop().
        if (Rotate == null) {
            Rotate = new Thread(this);
            Rotate.start();
        }
        else {
            Rotate.resume();
        }

    } // start() 
    

//    
//  METHOD: run 
//  CLASS: WORKINDC 
//
//  This method will load the animation images and 
//  start a loop that displays each image in turn. 
//   
    public void run()
    {

        int i;                  // picture loading counter
        setBackground( Color.black );// make sure background is black

        while (true) {

            // Load the images if not loaded before
            if ( Images_Loaded == false ) {
                // Resource stellaN.jpg goes to images[N-1]; a missing resource leaves its slot
                // unset.
                for( i=1; i < 6; i++ ) 
                {
                    InputStream is;
                    is=getClass().getResourceAsStream("stella" + i + ".jpg");
                    if(is!=null)    // image exists?
					{
					    Toolkit imgToolkit=Toolkit.getDefaultToolkit();
                        try (InputStream stream = is)
		                {
	                        // available() may report the resource short, so the buffer grows
	                        // until the stream ends
	                        byte[] imgData = new byte[is.available()];
		
		                	int bytecount = 0;	
		                	do
		                	{
		                	    if (bytecount == imgData.length)
		                	        imgData = Arrays.copyOf(imgData, bytecount + 4096);
		                	    // read into the remaining part of the buffer
		                	    int count = is.read( imgData, bytecount, imgData.length - bytecount );
		                	    if (count == -1)
		                	        break;
	                        	bytecount += count;
                        	} while ( true );

                        	images[i-1] = imgToolkit.createImage( imgData, 0, bytecount );
		                }
		                catch (IOException e)
                        {
                        }				
                    }
                }
                MediaTracker tracker = new MediaTracker(this);
                tracker.addImage(images[0],0);
                tracker.addImage(images[1],1);  
                tracker.addImage(images[2],2);  
                tracker.addImage(images[3],3);  
                tracker.addImage(images[4],4);  
                try {
                    tracker.waitForAll();
                    // Images_Loaded becomes true only if the tracker reports no error. After an
                    // error or an interrupt, loading is retried on the next pass, 170 ms later.
                    Images_Loaded = !tracker.isErrorAny();
                } catch (InterruptedException e) { } 
            } 

            if( Images_Loaded ) {
                // Display each image in turn while thread running

                if( CurrentImage == 4 )       // Check for image overrun
                    CurrentImage = 0;
                else
                    CurrentImage++; 
 
                synchronized (images) {
                    displayImage( getGraphics() );
                }

            }           

            try {Thread.sleep( 170 ); } catch ( InterruptedException e ) { }

        }
    } 
    

public   WORKINDC  ()
{
}

//    
//  METHOD: init 
//  CLASS: WORKINDC 
//
//  This method does nothing.
//   
    public void init()
    {
    }
    


public   void   setAppletRef       (TERMAPPL ref)
{
   m_applet = ref;
}

}
