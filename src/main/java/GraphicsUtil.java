/*
 * Static drawing helpers over a Graphics: text in the small system font, paged wrapped text, 9x9
 * triangle arrows, and rows of tiles or digits cut from sprite sheets. Each helper sets its own
 * clip before drawing, so the caller's clip does not survive a call. drawWrappedText builds on
 * drawColoredText and drawArrow, while tile and digit drawing go through
 * ClippedRenderer.drawImageAt.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GraphicsUtil
{
    public GraphicsUtil()
    {
    }

    public static void drawColoredText(Graphics g, String str, int x, int y, int color)
    {
        g.setColor(color);
        drawText(g, str, x, y);
    }
    
    public static void drawText(Graphics g, String str, int x, int y)
    {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // The clip is exactly the string's width and the font height, so anything the caller draws
        // afterwards stays inside that box until the clip is set again.
        g.setClip(x, y, g.getFont().stringWidth(str), g.getFont().getHeight());
        g.drawString(str, x, y,0);
    }

    //draws the string centered in the given rectangle
    public static void drawCenteredText(Graphics g, String str, int color, int x, int y, int width, int height)
    {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        int strWidth = g.getFont().stringWidth(str);
        int strHeight = g.getFont().getHeight();
        // Example: a width of 100 and a string 40 wide put strX at x+30. A string wider than the
        // rectangle gets a negative offset and is cut by the clip.
        int strX = x+(width-strWidth)/2;
        int strY = y+(height-strHeight)/2;
        g.setClip(x, y, width, height);
        g.setColor(color);
        
        g.drawString(str, strX, strY, 0);
    }    
    
    //draws one page of text split into rows of colNumber characters; arrows mark further pages
    public static void drawWrappedText(Graphics g, String str, int page, int color, int x, int y, int width, int height, int rowNumber, int colNumber)
    {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        int fontHeight = g.getFont().getHeight();
        // Rows are fontHeight+2 apart, and the block of rowNumber rows is centered vertically in
        // the rectangle.
        int beginY = y+(height-(fontHeight+2)*rowNumber)/2;
        //each character is assumed to be as wide as "00"
        String basicStr = "";
        for(int i=0; i<colNumber; i++)
        {
            basicStr+="00";
        }
        int beginX = x+(width-g.getFont().stringWidth(basicStr))/2;
        // Example: 3 rows of 10 characters make page 1 start at character 30.
        int curIndex = rowNumber*colNumber*page;
        int strIndex = 0;
        boolean lastRow=false;
        for(int row=0; row<rowNumber; row++)
        {
            // page must not point past the text end, or substring throws
            // StringIndexOutOfBoundsException.
            if(curIndex+colNumber*(row+1)>=str.length())
            {
                //last row of the text
                strIndex = str.length();
                lastRow=true;
            }else
            {
                strIndex = curIndex+colNumber*(row+1);
            }
            // Each row runs from its start to strIndex. On the last row strIndex is the text end,
            // so a short final row is drawn as it is.
            drawColoredText(g, str.substring(curIndex+row*colNumber, strIndex), beginX, beginY+row*(fontHeight+2), color);
            if(lastRow)
            {
                break;
            }
        }
        
        // Arrows appear only when the whole text is longer than one page. The up arrow is grey on
        // page 0, and the down arrow is grey once this page reached the text end.
        if(rowNumber*colNumber<str.length())
        {
            if(page==0)
            {
                drawArrow(g, x+(width-9)/2, y+height-11, 2, 0x9D9D9D, 0x9D9D9D);
            }else
            {
                drawArrow(g, x+(width-9)/2, y+height-11, 2, 0xffff00, 0xff6600);
            }
            if(lastRow)
            {
                drawArrow(g, x+(width-9)/2, y+height-5, 3, 0x9D9D9D, 0x9D9D9D);
            }else
            {
                drawArrow(g, x+(width-9)/2, y+height-5, 3, 0xffff00, 0xff6600);
            }
        }
    }
    
    //draws the string on a background box five digits wide
    public static void drawTextWithBackground(Graphics graphics, String str, int x, int y, int textColor, int bgColor)
    {
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        
        // The box is always five widths of "0" wide, whatever the string's length, so longer
        // strings are cut by the clip.
        int rectWidth = graphics.getFont().stringWidth("0")*5;
        int rectHeight = graphics.getFont().getHeight();
        
        graphics.setClip(x, y, rectWidth, rectHeight);
        graphics.setColor(bgColor);
        graphics.fillRect(x, y, rectWidth, rectHeight);
        
        graphics.setColor(textColor);
        graphics.drawString(str, x, y, 0);
    }
    
    //draws a 9x9 triangle; direction 0 left, 1 right, 2 up, 3 down
    public static void drawArrow(Graphics g, int x, int y, int direction, int arrowColor, int bgColor)
    {
        g.setColor(arrowColor);
        g.setClip(x, y, 9, 9);
        
        switch(direction)
        {
        case 0:
            // Column i spans rows 4-i to 4+i, so the fill widens from a point at x to a 9-pixel
            // edge at x+4. The bgColor lines then outline the triangle.
            for(int i=0; i<5; i++)
            {
                g.drawLine(x+i, y+4-i, x+i, y+4+i);
            }
            g.setColor(bgColor);
            g.drawLine(x, y+4, x+4, y);
            g.drawLine(x, y+4, x+4, y+8);
            g.drawLine(x+4, y, x+4, y+8);
            
            break;
        case 1:
            for(int i=0; i<5; i++)
            {
                g.drawLine(x+i, y+i, x+i, y-i+8);
            }
            g.setColor(bgColor);
            g.drawLine(x, y, x+4, y+4);
            g.drawLine(x, y+8, x+4, y+4);
            g.drawLine(x, y, x, y+8);
            
            break;
        case 2:
            for(int i=0; i<5; i++)
            {
                // Row i spans x+4-i to x+4+i, giving a point at the top and a 9-pixel base on row
                // 4.
                g.drawLine(x+4-i, y+i, x+4+i, y+i);
            }
            g.setColor(bgColor);
            g.drawLine(x+4, y, x, y+4);
            g.drawLine(x+4, y, x+8, y+4);
            g.drawLine(x, y+4, x+8, y+4);
            
            break;
        
        case 3:
            for(int i=0; i<5; i++)
            {
                // Row i spans x+i to x+8-i, so the rows narrow to a point at (x+4, y+4).
                g.drawLine(x+i, y+i, x-i+8, y+i);
            }
            g.setColor(bgColor);
            g.drawLine(x, y, x+4, y+4);
            g.drawLine(x+8, y, x+4, y+4);
            g.drawLine(x, y, x+8, y);
            
            break;
        }
    }
    
    //draws tiles from a sheet of 7 columns (9 wide, 10 high); negative entries are skipped
    public static void drawTiles(Graphics g, Image img, int x, int y, int sheetX, int sheetY, int[] data)
    {
        for(int i=0; i<data.length; i++)
        {
            if(data[i]>=0)
            {
                // Example: tile 16 is column 2, row 2, read from sheetX+18, sheetY+20.
                int srcX = sheetX+data[i]%7*9;
                int srcY = sheetY+data[i]/7*10;
                // x grows before each draw, so the first tile lands 10 pixels right of x and
                // skipped entries leave no gap.
                x+=10;
                // Tiles sit 10 apart but are cut as 9x9, so one-pixel gaps show between them. Rows
                // on the sheet are 10 high, but only 9 are drawn.
                ClippedRenderer.drawImageAt(g, img, x, y, srcX, srcY, 9, 9);
            }
        }
    }
    
    //draws a number with digit images laid out 0-9 in a row
    public static void drawNumber(Graphics g, Image img, int x, int y, int srcX, int srcY, int number, int width, int height)
    {
        // Example: 305 with width 6 draws the digits 3, 0 and 5 at x, x+6 and x+12. Each digit is
        // cut from srcX+digit*width.
        String str = String.valueOf(number);
        // This clip covers the whole number, but each drawImageAt call then replaces it with a
        // single digit's box.
        g.setClip(x, y, width*str.length(), height);
        for(int i=0; i<str.length(); i++)
        {
            ClippedRenderer.drawImageAt(g, img, x+i*width, y, srcX+Character.digit(str.charAt(i), 10)*width, srcY, width, height);
        }
    }

}
