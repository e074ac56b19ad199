/*
 * Draws a full-screen option list: a two-tone framed box, an arrow beside the selected row, and
 * the item strings stacked downward from the top position, using the inherited selection and
 * layout fields.
 */
import javax.microedition.lcdui.Graphics;

public class ItemListPanel extends OptionSelector
{
    public ItemListPanel(final int x, final int y, final String[] items, final byte[] values)
    {
        super(x, y, items, values);
        highlightColor = 0xffc585;
        normalColor = 0xffffff;
    }
    
    public void paint(final Graphics g)
    {
        measureItems(g);
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(this.highlightColor);
        g.fillRect(1, 1, GameCanvas.screenWidth - 2, GameCanvas.screenHeight - 2);
        g.setColor(this.normalColor);
        g.fillRect(4, 4, GameCanvas.screenWidth - 7, GameCanvas.screenHeight - 7);
        g.setColor(0x080808);
        g.drawRect(0, 0, GameCanvas.screenWidth - 1, GameCanvas.screenHeight - 1);
        g.drawRect(3, 3, GameCanvas.screenWidth - 7, GameCanvas.screenHeight - 7);
        // The arrow sits left of the text at the selected row's offset; for example, itemHeight
        // 15, padding 3 and selectedIndex 2 give y = top + 36 + 3.
        GraphicsUtil.drawArrow(g, this.left - 5 - this.padding, this.top + (itemHeight + this.padding) * selectedIndex + (itemHeight - 9) / 2, 1, 0, 0);
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // Items are drawn in 0x080808, the last colour set, each one itemHeight plus padding below
        // the one before.
        for (int i = 0; i < items.length; ++i)
        {
            g.drawString(items[i], this.left, this.top + (this.itemHeight + this.padding) * i, 0);
        }
    }
}
