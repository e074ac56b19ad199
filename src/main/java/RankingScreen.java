import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class RankingScreen extends CursorNavigator
{  
    private int topScore;
    private static int insertIndex = -1;
    private int lastCursor;
    private static int[] scores = new int[5];
    private static int[][] entries = new int[5][4];
    private boolean animating;

    public RankingScreen()
    {
        topScore = 0;
        lastCursor = -1;
        animating = false;
        loadRecords();
    }
    
    public boolean insertScore()
    {
        int i = 0;
        while (i < 5 && GameCanvas.stage <= scores[i])
        {
            ++i;
        }
        if (i < 5)
        {
            for (int j = 4; j > i; --j)
            {
                scores[j] = scores[j - 1];
                for (int k = 0; k < 4; ++k)
                {
                    entries[j][k] = entries[j - 1][k];
                }
            }
            insertIndex = i;
            scores[insertIndex] = GameCanvas.stage;
            if (insertIndex == 0)
            {
                topScore = scores[0];
            }
            return true;
        }
        insertIndex = -1;
        return false;
    }
    
    public void onConfirm()
    {
        for (int i = 0; i < 4; ++i)
        {
            entries[insertIndex][i] = CursorNavigator.selected[i];
        }
    }
    
    public void paintRanking(final Graphics g, final Image isc)
    {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        ClippedRenderer.drawImageAt(g, isc, 78, 34, 58, 13, 30, 13);
        ClippedRenderer.drawImageAt(g, isc, 34, 54, 0, 28, 23, 13);
        ClippedRenderer.drawImageAt(g, isc, 80, 54, 23,28, 23, 13);
        ClippedRenderer.drawImageAt(g, isc, 122, 54, 46,28, 23, 13);
        ClippedRenderer.drawImageAt(g, isc, 43, 72, 77, 27, 8, 62);
        for (int i = 0; i < 5; ++i)
        {
            final int y = 74 + i * 12;
            if (i == insertIndex)
            {
                g.setClip(0, y - 1, 208, 12);
                g.setColor(204, 0, 0);
                g.fillRect(0, y - 1, 208, 12);
                GraphicsUtil.drawNumber(g, isc, 43, y, 0, 80, i + 1, 7, 10);
            }
            GraphicsUtil.drawNumber(g, isc, 114, y, 0, 80, scores[i], 7, 10);
            if (entries[i][0] == -1)
            {
                for (int j = 0; j < 4; ++j)
                {
                    ClippedRenderer.drawImageAt(g, isc, 69 + j * 10, y, 63, 71, 9, 9);
                }
            }
            else
            {
                GraphicsUtil.drawTiles(g, isc, 57, y, 0, 41, entries[i]);
            }
        }
    }
    
    public void paintNameEntry(final Graphics g, final Image isc)
    {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        GraphicsUtil.drawNumber(g, isc, 76, 34, 0, 80, GameCanvas.stage, 7, 10);
        ClippedRenderer.drawImageAt(g, isc, 43, 49, 0, 0, 90, 12);
        ClippedRenderer.drawImageAt(g, isc, 43, 61, 0, 12, 57, 16);
        GraphicsUtil.drawTiles(g, isc, 59, 82, 0, 41, CursorNavigator.selected);
        
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        
        if ((this.lastCursor >= 0) && (this.lastCursor != this.cursor))
        {
            g.setColor(0, 0, 0);
            g.drawRect(56 + this.lastCursor % 7 * 9, 93 + this.lastCursor / 7 * 10, 9, 10);
        }
        
        g.setColor(255, 0, 0);
        g.drawRect(56 + this.cursor % 7 * 9, 93 + this.cursor / 7 * 10, 9, 10);
        
        this.lastCursor = this.cursor;
        
        ClippedRenderer.drawImageAt(g, isc, 57, 94, 0, 41, 62, 39);
    }
    
    public void saveRecords()
    {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        final DataOutputStream dos = new DataOutputStream(bos);
        try
        {
            for (int i = 0; i < 5; ++i)
            {
                for (int j = 0; j < 4; ++j)
                {
                    dos.writeInt(entries[i][j]);
                }
                dos.writeInt(scores[i]);
            }
        }
        catch (Exception e)
        {
            System.out.println("save record error:  " + e.getMessage());
        }
        try
        {
            final RecordStore rs = RecordStore.openRecordStore(GameCanvas.recordsName, true);
            try
            {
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
            System.out.println("write record file error:   " + e.getMessage());
        }
    }
    
    private void loadRecords()
    {
        for (int i = 0; i < entries.length; ++i)
        {
            for (int j = 0; j < entries[0].length; ++j)
            {
                entries[i][j] = -1;
            }
        }
        byte[] b = null;
        int len = -1;
        int highestScore = 0;
        try
        {
            final RecordStore rs = RecordStore.openRecordStore(GameCanvas.recordsName, true);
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
            System.out.println("read record file error:  " + e.getMessage());
        }
        if (len > 0)
        {
            final ByteArrayInputStream bis = new ByteArrayInputStream(b);
            final DataInputStream dis = new DataInputStream(bis);
            for (int i = 0; i < 5; ++i)
            {
                try
                {
                    for (int j = 0; j < 4; ++j)
                    {
                        entries[i][j] = dis.readInt();
                    }
                    scores[i] = dis.readInt();
                    if (scores[i] > highestScore)
                    {
                        highestScore = scores[i];
                    }
                }
                catch (Exception e)
                {
                    System.out.println("load record error:   " + e.getMessage());
                }
            }
        }
        // no stored score yet: fill in a default top entry
        if (highestScore == 0)
        {
            entries[0][0] = 4;
            entries[0][1] = '\u0011';
            entries[0][2] = 3;
            entries[0][3] = '\u000e';
            scores[0] = 666;
        }
        topScore = scores[0];
    }
}
