/*
 * Shows and edits three game settings, keeps them in a shared static array and stores them in a
 * record store. The constructor loads any saved record into settings. handleKey moves the selected
 * row and clamps each value to its label range, and paint draws each row with the label that value
 * picks. The static play methods read the sound setting directly, so they see edits without
 * needing an instance. Edits last only once saveSettings is called, since nothing here saves on
 * its own.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public class OptionsScreen
{
    /**
     * Holds each row's current value index, which is used as an index into labels; the defaults
     * are 0, 1 and 0. It is static, so every instance and the play methods share it.
     */
    public static int[] settings = new int[]{0, 1, 0};
    
    /**
     * Display strings for each setting row, with 2, 5 and 2 values; the length of each row sets
     * the upper clamp in handleKey.
     */
    private static final String[][] labels = new String[][]
    {
        {"\u7b80\u5355", "\u56f0\u96be"}, 
        {"\u5feb\u901f", "\u8f83\u5feb", "\u4e2d\u901f", "\u8f83\u6162", "\u6162\u901f"}, 
        {"\u6253\u5f00", "\u5173\u95ed"}
    };
    
    /**
     * Index of the highlighted row, kept between 0 and settings.length - 1 by handleKey.
     */
    private int selectedRow;
    
    public OptionsScreen()
    {
        selectedRow = 0;
        loadSettings();
    }
    
    public static void playTrack(final String track)
    {
        // Audio plays only while settings[2] is 0, the first value of the third row.
        if (settings[2] == 0 && track != "")
        {
            MusicPlayer.playOnce(track);
        }
    }
    
    
    public static void playLoop(final String track)
    {
        if (settings[2] == 0 && track != "")
        {
            MusicPlayer.startLoop(track);
        }
    }
    
    public void paint(final Graphics g)
    {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 
                               Font.SIZE_SMALL));
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        g.setColor(0xf7ff1a);

        GraphicsUtil.drawText(g, "设  置", 69, 40);
        
        // The selected row is drawn in white with arrows at x 93 and 133 on either side of its
        // value; other rows use the title's yellow and have no arrows.
        if (selectedRow == 0)
        {
            g.setColor(0xffffff);
            GraphicsUtil.drawText(g, "难    度", 39, 66);
            GraphicsUtil.drawTextWithBackground(g, labels[0][settings[0]], 103, 66, 0xffffff, 0x0);
            GraphicsUtil.drawArrow(g, 93, 66 + 2, 0, 0xff6e0c, 0xff6e0c);
            GraphicsUtil.drawArrow(g, 133, 66 + 2, 1, 0xff6e0c, 0xff6e0c);
        }
        else
        {
            g.setColor(0xf7ff1a);
            GraphicsUtil.drawText(g, "难    度", 39, 66);
            GraphicsUtil.drawTextWithBackground(g, labels[0][settings[0]], 103, 66, 0xf7ff1a, 0x0);
        }
        
        if (selectedRow == 1)
        {
            g.setColor(0xffffff);
            GraphicsUtil.drawText(g, "速    度", 39, 94);
            GraphicsUtil.drawTextWithBackground(g, labels[1][settings[1]], 103, 94, 0xffffff, 0x0);
            GraphicsUtil.drawArrow(g, 93, 94 + 2, 0, 0xff6e0c, 0xff6e0c);
            GraphicsUtil.drawArrow(g, 133, 94 + 2, 1, 0xff6e0c, 0xff6e0c);
        }
        else
        {
            g.setColor(0xf7ff1a);
            GraphicsUtil.drawText(g, "速    度", 39, 94);
            GraphicsUtil.drawTextWithBackground(g, labels[1][settings[1]], 103, 94, 0xf7ff1a, 0x0);
        }
        
        if (selectedRow == 2)
        {
            g.setColor(0xffffff);
            GraphicsUtil.drawText(g, "声    音", 39, 122);
            GraphicsUtil.drawTextWithBackground(g, labels[2][settings[2]], 103, 122, 0xffffff, 0x0);
            GraphicsUtil.drawArrow(g, 93, 122 + 2, 0, 0xff6e0c, 0xff6e0c);
            GraphicsUtil.drawArrow(g, 133, 122 + 2, 1, 0xff6e0c, 0xff6e0c);
        }
        else
        {
            g.setColor(0xf7ff1a);
            GraphicsUtil.drawText(g, "声    音", 39, 122);
            GraphicsUtil.drawTextWithBackground(g, labels[2][settings[2]], 103, 122, 0xf7ff1a, 0x0);
        }
    }
    
    /**
     * Keys 2 and 3 move between rows, and keys 0 and 1 step the selected row's value; both stop at
     * the ends instead of wrapping, and other keys are ignored.
     */
    public void handleKey(final int key)
    {
        switch (key)
        {
            // previous row
            case 2:
                --selectedRow;
                if (selectedRow < 0)
                {
                    selectedRow = 0;
                }
                break;
            // next row
            case 3:
                ++selectedRow;
                if (selectedRow >= settings.length)
                {
                    selectedRow = settings.length - 1;
                }
                break;
            // previous value of the selected setting
            case 0:
                --settings[selectedRow];
                if (settings[selectedRow] < 0)
                {
                    settings[selectedRow] = 0;
                }
                break;
            // next value of the selected setting
            case 1:
                ++settings[selectedRow];
                // For example, on row 1 with value 4, key 1 gives 5, which is above 4 and is set
                // back to 4.
                if (settings[selectedRow] > labels[selectedRow].length - 1)
                {
                    settings[selectedRow] = labels[selectedRow].length - 1;
                }
                break;
        }
    }
    
    /**
     * Writes the three values as 4-byte ints, 12 bytes in all, in row order, which is the layout
     * loadSettings reads back.
     */
    public void saveSettings()
    {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        final DataOutputStream dos = new DataOutputStream(bos);
        try
        {
            dos.writeInt(settings[0]);
            dos.writeInt(settings[1]);
            dos.writeInt(settings[2]);
        }
        catch (Exception e)
        {
            System.out.println("save option error:  " + e.getMessage());
        }
        try
        {
            final RecordStore rs = RecordStore.openRecordStore(GameCanvas.optionsName, true);
            try
            {
                // The first save adds the record; later saves overwrite record 1 in place.
                if (rs.getNumRecords() < 1)
                {
                    rs.addRecord(bos.toByteArray(), 0, bos.size());
                }
                else
                {
                    rs.setRecord(1, bos.toByteArray(), 0, bos.size());
                }
            }
            finally
            {
                rs.closeRecordStore();
            }
        }
        catch (Exception e)
        {
            System.out.println("write option file error:   " + e.getMessage());
        }
    }
    
    /**
     * Runs from the constructor; if the store has no record, settings keeps its current values.
     */
    private void loadSettings()
    {
        byte[] b = null;
        int len = -1;
        try
        {
            final RecordStore rs = RecordStore.openRecordStore(GameCanvas.optionsName, true);
            if (rs.getNumRecords() > 0)
            {
                len = rs.getRecordSize(1);
                b = new byte[len];
                rs.getRecord(1, b, 0);
            }
            rs.closeRecordStore();
        }
        catch (Exception e)
        {
            System.out.println("read option file error:  " + e.getMessage());
        }
        if (len > 0)
        {
            final ByteArrayInputStream bis = new ByteArrayInputStream(b);
            final DataInputStream dis = new DataInputStream(bis);
            try
            {
                // Fields are read in the order saveSettings wrote them; if the record ends early,
                // the fields already read keep their new values and the rest keep their old ones.
                settings[0] = dis.readInt();
                settings[1] = dis.readInt();
                settings[2] = dis.readInt();
            }
            catch (Exception e)
            {
                System.out.println("load option error:   " + e.getMessage());
            }
        }
    }
}
