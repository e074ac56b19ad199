import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ClippedRenderer
{
  public static int offsetX = 0;
  public static int offsetY = 0;
  
  private int clipX = -1;
  private int clipY = -1;
  private int clipWidth = -1;
  private int clipHeight = -1;
  
  public void drawClipped(Graphics g, Image img, int dx, int dy, int sx, int sy, int w, int h)
  {
    setClipRect(g, dx, dy, w, h, clipX, clipY, clipWidth, clipHeight);
    
    // Shifting the whole image puts source point (sx, sy) at (dx, dy); the clip keeps only the w
    // by h window.
    g.drawImage(img, dx-sx, dy-sy, 0);
  }
  
  private static void setClipRect(Graphics g, int ix, int iy, int iw, int ih, int cx, int cy, int cw, int ch)
  {
    g.setClip(ix, iy, iw, ih);
    //a negative cx means no extra clip area is set
    if(cx>=0)
    {
      int x1 = ix;
      int y1 = iy;
      int x2 = ix+iw;
      int y2 = iy+ih;
      //intersect the image rectangle with the clip area
      if(cx>x1) x1 = cx;
      if(cy>y1) y1 = cy;
      if(cx+cw<x2) x2 = cx+cw;
      if(cy+ch<y2) y2 = cy+ch;
      // Example: target x 10 width 20 and clip x 15 width 20 give x1 15, x2 30, clip width 15.
      g.setClip(x1, y1, x2-x1, y2-y1);
    }
  }
  
  //draws the region (srcX, srcY, width, height) of the image at (x, y)
  public static void drawImageAt(Graphics g, Image img, int x, int y, int srcX, int srcY, int width, int height)
  {
    g.setClip(x, y, width, height);
    g.drawImage(img, x - srcX, y - srcY, 0);
  }
}
