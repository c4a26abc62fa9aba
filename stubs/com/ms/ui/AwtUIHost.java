package com.ms.ui;

import java.awt.Canvas;

/**
 * Stand-in for the vendor class library's AwtUIHost, which no registry serves. DRAWCANV extends it
 * only to paint, take the focus and get key and mouse events, which a plain AWT Canvas does.
 */
public class AwtUIHost extends Canvas
{
}
