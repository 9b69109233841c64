/*
 * Panel that paints an image read from a file path, either once at the top-left or tiled across
 * its width, its height or both. The constructor loads the image and sets the preferred size to
 * the image's size. A failed load is printed to standard error and leaves image null, which
 * paintComponent checks.
 */
package com.ja.appli;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class AppPanelImage extends JPanel
{
    private BufferedImage image;
    private boolean repeatx = false;
    private boolean repeaty = false;
    
    public AppPanelImage(String img,boolean repeatx,boolean repeaty)
    {
        this.repeatx = repeatx;
        this.repeaty = repeaty;
        
        try
        {
            // ImageIO.read returns null when no reader fits the file; the getWidth call on the
            // next line then throws, the second handler catches it, and the preferred size stays
            // unset.
            image = ImageIO.read(new File(img));
            setPreferredSize(new Dimension(image.getWidth(),image.getHeight()));
        }
        catch (IOException e)
        {
            System.err.println(e);
        }
        catch (Exception ex)
        {
            System.err.println(ex);
        }
    }
    
    public void paintComponent(Graphics g)
    {
        // Without its image (missing or unreadable file) the panel paints as a plain panel.
        if (image == null)
        {
            super.paintComponent(g);
            return;
        }
        // Drawing on a copy keeps the antialias hint out of the caller's Graphics; the dispose at
        // the end releases only that copy.
        Graphics2D g2d = (Graphics2D)g.create();
        Dimension d = getSize();
        
        int width = image.getWidth();
        int height = image.getHeight();
        int x = 1, y = 1;
        
        // Enables antialiasing for shapes
        g2d.setRenderingHint(
            RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON
        );
        
        // Example: a 250-pixel-wide panel with a 100-pixel-wide image gives ceil(2.5) = 3 columns
        // at x 0, 100 and 200; the max keeps one tile when the panel width is 0. Without the
        // repeat flags, one copy is drawn at the origin.
        if (this.repeatx)
            x = Math.max(1,(int)Math.ceil((double)d.width/width));
        if (this.repeaty)
            y = Math.max(1,(int)Math.ceil((double)d.height/height));
        
        for (int i=0;i<x;i++)
        {
            for (int j=0;j<y;j++)
                g2d.drawImage(image,i*width,j*height,null,null);
        }
        g2d.dispose();
    }
}
