/*
 * Shows a wrap-around choice among strings as three stacked boxes, the previous, selected and next
 * item, and maps the selection to a byte. The constructor measures every item once with an
 * off-screen image, so all boxes share the widest width and the tallest height. previous and next
 * move selectedIndex around the ends, paint draws the three boxes, and getValue reads the matching
 * entry of values. items and values must line up index for index.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class OptionSelector
{
    public int padding;
    public int gap;
    
    public byte[] values;
    public int selectedIndex;
    
    public int left;
    public int top;
    
    public String[] items;
    
    public int highlightColor;
    public int normalColor;
    
    public int itemWidth;
    public int itemHeight;

    /**
     * items are the displayed strings; values holds the byte that each item stands for.
     */
    public OptionSelector(int x, int y, String[] items, byte[] values)
    {
        highlightColor = 0xFFFFFF;
        normalColor = 0xB3F66D;
        itemWidth = 0;
        itemHeight = 0;
        padding = 8;
        gap = 3;
        left = x;
        top = y;
        this.items = items;
        this.values = values;
        //an off-screen graphics is only needed for font metrics
        measureItems(Image.createImage(1, 1).getGraphics());
    }
    
    public void setColors(int highlight, int normal)
    {
        highlightColor = highlight;
        normalColor = normal;
    }
    
    //draws the previous, the selected and the next item, wrapping around
    public void paint(Graphics g)
    {
        int y = top;
        // Example: with 4 items and selectedIndex 0, the boxes show items 3, 0 and 1.
        int prevIndex = selectedIndex-1;
        if(prevIndex<0)
        {
            prevIndex = items.length-1;
        }
        
        drawItem(g, left, y, normalColor, items[prevIndex]);
        
        // Boxes are itemHeight+padding apart, so the three items take 3*itemHeight+2*padding
        // pixels.
        y += itemHeight+padding;
        drawItem(g, left, y, highlightColor, items[selectedIndex]);
        
        y += itemHeight+padding;
        int nextIndex=selectedIndex+1;
        if(nextIndex>items.length-1)
        {
            nextIndex=0;
        }
        
        drawItem(g, left, y, normalColor, items[nextIndex]);
    }

    private void drawItem(Graphics g, int x, int y, int color, String str)
    {
        g.setClip(x, y, itemWidth, itemHeight);
        g.setColor(color);
        g.fillRect(x, y, itemWidth, itemHeight);
        // The text is always black, so the two colors set the box fill, not the text.
        g.setColor(0x0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString(str, x, y, 0);
    }
    
    public void previous()
    {
        if(selectedIndex==0)
        {
            selectedIndex=items.length-1;
        }else
        {
            selectedIndex--;
        }
    }
    
    public void next()
    {
        if(selectedIndex==items.length-1)
        {
            selectedIndex=0;
        }else
        {
            selectedIndex++;
        }
    }
    
    public int getValue()
    {
        // The byte widens to int with its sign, so a stored (byte)0xFF returns -1.
        return values[selectedIndex];
    }
    
    //finds the widest and tallest item
    public void measureItems(Graphics g)
    {
        int w, h;
        int maxWidth = 0;
        int maxHeight = 0;
        
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        for(int i=0; i<items.length; i++)
        {
            w = g.getFont().stringWidth(items[i]);
            if(itemWidth<w)
            {
                itemWidth = w;
            }
            
            // The box height is the font height minus 3, so the clip in drawItem can trim the
            // bottom of each line. Both sizes only grow, so calling measureItems again keeps the
            // earlier maxima.
            h = g.getFont().getHeight()-3;
            if(itemHeight<h)
            {
                itemHeight=h;
            }
        }
    }    
}
