/*
 * Draws a list of strings in two ways that share the static fields firstItem, selectedIndex and
 * dirty. paintItems shows one page with a red scroll track, a thumb and arrows, and firstItem
 * counts pages there. animateScroll moves the items upward as scrolling text, and there firstItem
 * counts items. setItems resets the shared state, scrollUp and scrollDown only move the counters,
 * and paintItems clamps them before drawing. Most fields are static, so every instance shares
 * them; items and size belong to each instance.
 */
import javax.microedition.lcdui.Graphics;

public class ListView
{
  public String[] items;
  public int viewHeight = 0;
  public int viewWidth = 0;
  
  public static int paddingX = 0;
  public static int topMargin = 0;
  
  public static int itemHeight = 18;
  public static int itemSpacing = 2;
  public static int itemColor = 0xF7FF1A;
  
  public static boolean dirty = true;
  public static int scrollBarWidth = 9;
  public static int thumbColor = 0xF7FF1A;
  public static int arrowColor = 0xFF6E0C;
  public static int scrollMargin = 4;
  //scrolling text starts one item above the view
  public static int listOffset = -itemHeight;
  public static int firstItem = 0;
  public static int selectedIndex = 0;
  
  //milliseconds since the last scroll step
  public static int frameTimer = 0;
  
  public static boolean finished = false;
  
  /**
   * viewHeight is still 0 when this initializer runs, so scrollOffset starts at 0 until reset sets
   * it to half the view height.
   */
  public int scrollOffset = viewHeight/2;
  
  public static boolean ready = true;
  
  public ListView(int width, int height)
  {
    viewWidth = width;
    viewHeight = height;
  }
  
  private void reset()
  {
    dirty = true;
    firstItem = 0;
    selectedIndex = 0;
    frameTimer = 0;
    finished = false;
    scrollOffset = viewHeight/2;
  }
  
  public void setItems(String[] strArr)
  {
    reset();
    
    items = strArr;
    ready = true;
  }
  
  public static void scrollDown() 
  {
    dirty = true;
    
    firstItem++;
    selectedIndex++;
  }
  
  public static void scrollUp()
  {
    dirty = true;
    
    firstItem--;
    selectedIndex--;
  }
  
  //x position that centers a text of width w left of the scroll bar
  public int computeOffset(int margin, int w)
  {
    if(ready)
    {
      // Example: a view 176 wide, margin 0, text 100 wide and a scroll bar 9 wide give
      // (176-0-100-9-1)/2 = 33.
      int offset = (viewWidth-2*margin-w-scrollBarWidth-1)/2;
      if(offset>=0)
      {
        return offset;
      } else
      {
        return 0;
      }
    } else
    {
      return 0;
    }
  }
  
  //draws the current page of items with a scroll bar
  public void paintItems(Graphics g)
  {
    if(dirty)
    {
      int itemPitch = itemHeight+itemSpacing; 
      // Example: a 200-high view with topMargin 0 holds 200/20 = 10 items, so 25 items make 3
      // pages.
      int itemPerPage = (viewHeight-topMargin)/itemPitch;
    
      int pages = 0;
      if(items.length%itemPerPage == 0)
      {
        pages = items.length/itemPerPage;
      }else
      {
        pages = items.length/itemPerPage+1;
      }
    
      if(firstItem>pages-1)
      {
        firstItem=pages-1;
      }else if(firstItem<0)
      {
        firstItem =0;
      }
    
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      g.setColor(0x0, 0x0, 0x0);
      g.fillRect(0, 0, viewWidth, viewHeight);
  
      g.setColor(0xff, 0x0, 0x0);
    
      g.fillRect(viewWidth-scrollBarWidth-1, scrollMargin+4, scrollBarWidth, viewHeight-2*scrollMargin-8);
    
      g.setColor(thumbColor);
      // The track is split into one slot per page, and the thumb fills slot selectedIndex.
      int thumbHeight = (viewHeight-2*scrollMargin-8-1)/pages;
    
      if(selectedIndex>pages-1)
      {
        selectedIndex = pages-1;
      }else if(selectedIndex<0)
      {
        selectedIndex = 0;
      }
    
      g.fillRect(viewWidth-scrollBarWidth, scrollMargin+4+1+selectedIndex*thumbHeight, scrollBarWidth-2, thumbHeight);
    
      if(selectedIndex!=0)
      {
        // The up arrow shows only past the first page, and the down arrow only before the last
        // one.
        GraphicsUtil.drawArrow(g, viewWidth-scrollBarWidth-1, 1, 2, arrowColor, arrowColor);
      }
      if(selectedIndex!=pages-1)
      {
        GraphicsUtil.drawArrow(g, viewWidth-scrollBarWidth-1, viewHeight-scrollMargin-1, 3, arrowColor, arrowColor);
      }

      itemColor = 0xF7FF1A;
      int row = 0;
      // Rows stop at the page size or at the end of items, so the last page may be short.
      while(row<itemPerPage && firstItem*itemPerPage+row<items.length)
      {
        int strWidth = g.getFont().stringWidth(items[firstItem*itemPerPage+row]);
        // computeOffset centers each item left of the scroll bar, and drawCenteredText then gets a
        // box exactly as wide as the string.
        GraphicsUtil.drawCenteredText(g, items[firstItem*itemPerPage+row], itemColor, computeOffset(paddingX, strWidth), topMargin+itemPitch*row, strWidth, itemHeight);
        row++;
      }
    }
  }    

  //scrolls the items upward by 2 pixels every 50 ms until the end is reached
  public void animateScroll(Graphics g, long frameInterval)
  {
    frameTimer += frameInterval;
  
    // frameInterval adds up across calls. A step runs once 50 ms have built up, and resetting the
    // timer to 0 drops any excess.
    if(frameTimer>=50 && !finished)
    {
      frameTimer = 0;
    
      int itemPitch = itemHeight+itemSpacing;
      // Two more rows are drawn than fit the view, so rows entering and leaving at the edges are
      // covered.
      int itemPerCanvas = (viewHeight-listOffset)/itemPitch+2;
      g.setClip(0, 0, viewWidth, viewHeight);
      g.setColor(0x0, 0x0, 0x0);
      g.fillRect(0, 0, viewWidth, viewHeight);
      itemColor = 0xffffff;
      int line = 0;
      while(line<itemPerCanvas)
      {
        if(firstItem+line<items.length)
        {
          int strWidth = g.getFont().stringWidth(items[firstItem+line]); 
          int strX = (viewWidth-2*paddingX-strWidth)/2;
          if(strX<0)
          {
            strX = 0;
          }
          // As scrollOffset drops by 2 per step, the rows rise. When it reaches 0 it resets to one
          // full pitch and firstItem moves on by one, so the motion looks continuous.
          GraphicsUtil.drawCenteredText(g, items[firstItem+line], itemColor, strX, listOffset+scrollOffset+itemPitch*line, strWidth, itemHeight); 
        }
        line++;
      }
    
      scrollOffset -=2;
      if(scrollOffset<=0)
      {
        scrollOffset = itemPitch;
        firstItem++;
      }
      // Scrolling stops once firstItem reaches items.length minus half the drawn rows minus one,
      // leaving the last items mid-view. finished then blocks further steps until reset.
      if(firstItem>items.length-itemPerCanvas/2-1)
      {
        firstItem = items.length-itemPerCanvas/2-1;
        finished = true;
      }
    }  
  }
}
