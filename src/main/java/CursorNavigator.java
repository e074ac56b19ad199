//moves a cursor over a grid of 7 columns and 4 rows
public class CursorNavigator
{
  /**
   * Cells run 0 to 27 row by row, cell = row*7 + column.
   */
  public int cursor=0;
  /**
   * Shared by all instances; the constructor resets only the count, not the entries.
   */
  public static int[] selected={-1, -1, -1, -1};
  private static int selectedCount;
  
  public CursorNavigator()
  {
    selectedCount=0;
  }
  
  public void moveUp()
  {
    if(cursor>6)
    {
      cursor-=7;
    } else
    {
      // Wraps to the same column in the bottom row, e.g. 3 to 24.
      cursor+=21;
    } 
  }
  
  public void moveDown()
  {
    if(cursor<21)
    {
      cursor+=7;
    } else
    {
      cursor-=21; 
    } 
  }
  
  public void moveLeft()
  {
    if(cursor%7==0)
    {
      cursor +=6;
    } else
    {
      cursor --;
    } 
  }
  
  public void moveRight()
  {
    if((cursor+1)%7==0)
    {
      cursor -=6;
    } else
    {
      cursor ++;
    } 
  }
  
  public void onConfirm()
  {
  }
    
  //cell 26 removes the last selection, cell 27 confirms, other cells are added to the selection
  public int selectCell()
  {
    if(cursor==26 && selectedCount>0)
    {
      selectedCount--;
      selected[selectedCount]=-1;
      return 26; 
      
    } else if(cursor==27)
    {
      onConfirm();
      return 27;
      
    } else if(cursor<26)
    {
      //when full, the last selection is replaced
      if(selectedCount==4)
      {
        selectedCount--;
      }
      selected[selectedCount] = cursor;
      selectedCount++;
      if(selectedCount==4)
      {
        cursor = 27;
      }
    }
    return 0;
  }  
  
}
