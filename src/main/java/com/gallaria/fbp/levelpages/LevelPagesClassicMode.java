/*
 * Shows classic-mode levels as pages of 15 icons, five columns of three, with the levels running
 * down each column and then on to the next. The constructor reads the level count from the
 * database, builds the sprites and the two page buttons, and adds them to the UI root. The page
 * buttons move _pageIdx, which both Draw and onEvent use to find the first level on the page.
 * onEvent turns a touch-down and a touch-up on the same icon into a 1-based level id. Whether a
 * level is unlocked, its frame and its thumbnail all come from GameRecord.
 */
package com.gallaria.fbp.levelpages;

import android.database.Cursor;

import com.gallaria.fbp.GameRecord;
import com.gallaria.fbp.GameSound;
import com.gallaria.fbp.GlobalWork;
import com.gallaria.fbp.R;
import com.gallaria.fbp.TaskSet;

import brirovel.db.DataBase;
import brirovel.draw.Color;
import brirovel.draw.Font;
import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;
import brirovel.events.TouchEvent;
import brirovel.gui.UIButton;
import brirovel.gui.UIManager;
import brirovel.gui.UIWidget;
import brirovel.gui.uievent.IButtonCallback;

public class LevelPagesClassicMode implements ILevelPages,IButtonCallback  {
	private static final Color 	TEXT_COLOR = new Color(1.0f,1.0f,1.0f,1.0f);
	private static final Color 	ENABLE_COLOR = new Color(1.0f,1.0f,1.0f,1.0f);
	private static final Color 	DISABLE_COLOR = new Color(150,150,150,255);
	private static final int 	ICON_STEP_X = 74;
	private static final int 	ICON_STEP_Y = 71;
	private static final int	ICON_X0		= 97;
	private static final int	ICON_Y0		= 44;
	private static final int	ICON_H		= 59;
	private static final int	ICON_W		= 59;
	private static final int	ROW_NUM		= 3;
	private static final int 	COL_NUM		= 5;
	
	private static final int  COL_NUM_OFFSET_X = 20;
	private static final int  COL_NUM_Y = 3;
	/**
	 * Icon slot under the current touch-down, numbered column*3+row as overIcon returns it, or -1
	 * when no icon is touched; Draw uses it to dim the touched icon.
	 */
	private int _touchIconIndex = -1;
	
	private Sprite _pIcon = null;
	private Sprite _pIconLock = null;
	private Sprite _pIconLockBuy = null;
	private Sprite _pLvThumbs = null;
	private Sprite _pSilverFrame = null;
	private Sprite _pGoldFrame = null;
	private Sprite _pNewFrame = null;
	private Sprite _pRaffleBadge = null;
	private Sprite _pArrowRight = null;
	private Sprite _pArrowDown = null;
	private Font   _pLvNumFont = null;
	
	/**
	 * Inset of the 34x46 thumbnail inside its 59x59 frame.
	 */
	private static final float THUMBS_OFFSET_X=4.0f;
	private static final float THUMBS_OFFSET_y=4.0f;
	private float parTime = 0.0f;
	private int   _lvNum = 0;
	private int   _pageNum = 0;
	/**
	 * Zero-based current page; it is clamped to 0.._pageNum-1 by the button handlers.
	 */
	private int   _pageIdx = 0;
	
	private UIButton 	_pBtnLeft = null;
	private UIButton 	_pBtnRight = null;	
	private UIWidget 	m_uiRoot = null;
	private DataBase db=null;
	
	public LevelPagesClassicMode()
	{
		_touchIconIndex = -1;
		_pageIdx = 0;

		db=new DataBase(GameRecord.Singleton().getContext());
		
		// The highest levelId is taken as the level count, so ids are assumed to run from 1 up;
		// the loop keeps the last row read.
		Cursor rs=db.Select("select max(levelId) from levelData");
		while (rs.moveToNext())
				_lvNum=rs.getInt(0);// total number of levels
		rs.close();
		db.Close();
		
		_pIcon = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);	
		_pIcon.SetUV(0,963,ICON_W,ICON_H);	
	    
		_pIconLock = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);	
		_pIconLock.SetUV(962,775,ICON_W,ICON_H);	
		
		_pIconLockBuy= SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);		
		_pIconLockBuy.SetUV(645,193,ICON_W,ICON_H);
		
		_pSilverFrame = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);	
		_pSilverFrame.SetUV(417,0,ICON_W,ICON_H);
		_pGoldFrame= SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);	
		_pGoldFrame.SetUV(417,60,ICON_W,ICON_H);
		_pNewFrame= SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);	
		_pNewFrame.SetUV(0,963,ICON_W,ICON_H);
		
		_pRaffleBadge= SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);
		_pRaffleBadge.SetUV(996,365,27,35);	
		
		_pLvNumFont=SpriteFactory.Singleton().CreateFont("impact1.fnt", R.drawable.impact1);
		
		// Rounds up by 15 levels per page: with 40 levels, 40/15 = 2 and the remainder 10 adds a
		// third page.
		_pageNum = _lvNum/(COL_NUM_Y*COL_NUM);// number of pages
		if(_lvNum%(COL_NUM_Y*COL_NUM)!=0) _pageNum++;
		
		m_uiRoot = new UIWidget();
		// page turning buttons
		_pBtnLeft = new UIButton(R.drawable.ingame2, 764,205,764,204,920,272,33,26);
		_pBtnLeft.SetPos(65, 4);
		_pBtnLeft.SetCallback(this);
		_pBtnLeft.SetParent(m_uiRoot);		
		_pBtnRight = new UIButton(R.drawable.ingame2, 803,205,803,204,956,272,33,26);
		_pBtnRight.SetPos(447, 4);
		_pBtnRight.SetCallback(this);
		_pBtnRight.SetParent(m_uiRoot);
		
		_pLvThumbs = SpriteFactory.Singleton().CreateSprite(R.drawable.lvthumbs);	
		_pArrowDown = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);
		_pArrowDown.SetUV(61,963,9,12);
		_pArrowRight = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);
		_pArrowRight.SetUV(71,963,12,9);
		// Registering the root lets UIManager deliver the button clicks to onButtonClick.
		UIManager.Singleton().AddToRoot(m_uiRoot);		
	}

	@Override
	public void onButtonDown(UIButton btn) {
	}
	@Override
	public void onButtonUp(UIButton btn) {
	}
	@Override
	public void onButtonClick(UIButton btn) {
		if (btn==_pBtnLeft)
		{
			// The slide sound plays only when the page really changes; the index is then clamped,
			// so a click on the first page changes nothing.
			if (_pageIdx>0)
			{
				GameSound.PlaySfxSlide();
			}
			_pageIdx--;
			_pageIdx=Math.max(_pageIdx, 0);
			// Refreshes the buttons' enabled state for the new page.
			ShowUI(true);
		}
		else if (btn==_pBtnRight)
		{
			if (_pageIdx<_pageNum-1)
			{
				GameSound.PlaySfxSlide();
			}
			_pageIdx++;
			_pageIdx=Math.min(_pageIdx, _pageNum-1);
			ShowUI(true);
		}
	}
	@Override
	public boolean IsEnable(int level) {
		return isEnable(level);
	}
	public void ShowUI(boolean show)
	{
		_pBtnLeft.Show(show);
		_pBtnRight.Show(show);
		
		// A middle page enables both. With a single page only the first branch runs, so the
		// right button stays enabled.
		if (_pageIdx==0)
		{
			_pBtnLeft.Enable(false);
			_pBtnRight.Enable(true);
		}
		else if (_pageIdx==_pageNum-1)
		{
			_pBtnLeft.Enable(true);
			_pBtnRight.Enable(false);
		}
		else
		{
			_pBtnLeft.Enable(true);
			_pBtnRight.Enable(true);
		}
	}

	public void Draw() {
		// Level index of the page's first slot, which is always a multiple of 15.
		int lvIdx=_pageIdx*COL_NUM_Y*COL_NUM;
		Color c=new Color(255,255,255,255);
		for (int i=0; i<COL_NUM; i++)
		{
			// Stops at the end of the level list, so the last page may show fewer columns.
			if (lvIdx>=_lvNum) break;
			float x=ICON_X0+i*ICON_STEP_X;
			// The column label is _pageIdx*COL_NUM+i+1, so page 1 labels its columns 6..10, while
			// that page's levels start at 16.
			int column = _pageIdx*COL_NUM+i+1;
			String ss=""+column;
			_pLvNumFont.DrawText(ss, x+COL_NUM_OFFSET_X, COL_NUM_Y, 1, TEXT_COLOR);
			for (int j=0; j<ROW_NUM; j++)
			{
				float y=ICON_Y0+j*ICON_STEP_Y;
				// Slot number in the same column-major order that overIcon uses, so the touch
				// highlight matches the drawn icon.
				int idx = i*ROW_NUM+j;
				if (isEnable(lvIdx+1))
				{
					// thumbnail tint
					Color chroma = new Color();
					// A page starts at a multiple of 15 and each column holds 3 levels, so lvIdx%3
					// equals the row j and each row gets its own tint.
					switch (lvIdx%3) {
					case 0:
						chroma.Set(162,120,0, 255);
						break;
					case 1:
						chroma.Set(180,60,16, 255);
						break;
					case 2:
						chroma.Set(166,20,25, 255);
						break;
					}
					// The thumbnail sheet holds 14 cells per row, each 35x47: level index 20 gives
					// row 1, col 6, so u=210 and v=47.
					int row=lvIdx / 14;
					int col=lvIdx % 14;
					int u=col*35;
					int v=row*47;
					_pLvThumbs.SetUV(u, v,34,46);
					// The touched icon gets a half-transparent thumbnail and a grey frame.
					if(idx==_touchIconIndex){
						chroma._a = 100;
						c.Set(200,200, 200, 255);
					}else{
						c.Set( 255, 255, 255, 255);
					}
					_pLvThumbs.Draw(THUMBS_OFFSET_X + x, THUMBS_OFFSET_y + y, chroma);

					int lvAdj = lvIdx+1;
					// Reverse mode keeps its records under level ids shifted by 200.
					if(TaskSet._taskSelectClassicMode.isReverse()) lvAdj += 200;
					// Frame order: gold when isGreat, otherwise silver when passed at least once,
					// the new frame when never played, and the plain icon when played but not
					// passed.
					if(GameRecord.Singleton().isGreat(lvAdj))
					{
						_pGoldFrame.Draw(x, y,c);
					}else{
						int playTimes = GameRecord.Singleton().getPlayTimes(lvAdj);
						int passTimes = GameRecord.Singleton().getPassTimes(lvAdj);
						if(passTimes > 0)
							_pSilverFrame.Draw(x, y,c);
						else if(playTimes == 0)
							_pNewFrame.Draw(x, y,c);
						else
							_pIcon.Draw(x, y,c);
					}
				}
				else
				{// locked level
					// Locked icons are tinted with c only while touched; c still holds the colour
					// last set by an unlocked icon.
					if(idx==_touchIconIndex){
						_pIconLock.Draw(x, y,c);
					}else
						_pIconLock.Draw(x, y);

					// The right arrow sits to the left of a column's top icon, except on the very
					// first column; the down arrow sits above the second and third icons.
					if(j == 0&&!(i==0&&_pageIdx==0))
						_pArrowRight.Draw(THUMBS_OFFSET_X + x - 18.0f, THUMBS_OFFSET_y  + y + 20);
					if(j!=0)
						_pArrowDown.Draw(THUMBS_OFFSET_X  + x + 18.0f, THUMBS_OFFSET_y  + y - 16);
				}
				lvIdx++;
				if (lvIdx>=_lvNum)
				{
					break;
				}
			}
		}
	}

	/**
	 * Returns the index of the icon under the given touch point on the current page, or -1.
	 * */
	private int overIcon(int inX, int inY)
	{
		// convert to 480x320 screen coordinates
		int pixelX = inX * 480 / GlobalWork.g_pixelWid;
		int pixelY = inY * 320 / GlobalWork.g_pixelHei;
		int x = ICON_X0;
		int y = 0;
		 
		// Steps one column at a time, and i advances by 3 to the column's first slot.
		for (int i=0; x<=480&&i<COL_NUM*ROW_NUM; i+=ROW_NUM)
		{
			// A point left of the current column lies in a gap or margin, because earlier columns
			// were already passed.
			if (pixelX<x)
			{
				return -1;
			}
			// Beyond this column's right edge, try the next one.
			if (pixelX>x+ICON_W)
				{
				x+=ICON_STEP_X;continue;}

			// Tests the three row bands 44..103, 115..174 and 186..245; at (180,130) column 1
			// spans 171..230 and row 1 matches, so the result is 3+1 = 4.
			y=ICON_Y0;
			if (pixelY>=y&&pixelY<=y+ICON_H)
				return i;
			y+=ICON_STEP_Y;
			if (pixelY>=y&&pixelY<=y+ICON_H)
				return i + 1;
			y+=ICON_STEP_Y;
			if (pixelY>=y&&pixelY<=y+ICON_H)
				return i + 2;
			// The x range matched but no row did, so the next pass returns -1 because pixelX is
			// now left of the next column.
			x+=ICON_STEP_X;
		}
		return -1;
	}

	public int onEvent(TouchEvent evt) {
		int r=-1;
		switch (evt.Type)
		{
			case 0: // touch down
				// Only records the slot for highlighting; selection waits for touch-up.
				_touchIconIndex=overIcon(evt.X, evt.Y);
			break;

			case 1: // touch up
			{
				int idx=overIcon(evt.X, evt.Y);
				// Releasing off every icon, or on a different icon than was pressed, cancels the
				// selection and returns 0.
				if (idx==-1||idx!=_touchIconIndex)
				{
					_touchIconIndex=-1;
					break;
				}
				_touchIconIndex=-1;
				// Slot 4 on page 1 gives index 15+4 = 19, which is returned as level id 20.
				int lvIdx=_pageIdx*COL_NUM_Y*COL_NUM+idx;
				// A slot past the last level returns -1, while 0 means no selection.
				if (lvIdx>=_lvNum)
				{
					r=-1;
				}
				else
				{// selected level id
					r=lvIdx+1;
				}
				return r;
			}

			case 2: // touch move
				// The hit result is thrown away, so moving the finger leaves the highlight
				// unchanged.
				overIcon(evt.X, evt.Y);
				break;
			}
		return 0;
		}
	
	public boolean isEnable(int lv)
	{
		return GameRecord.Singleton().isEnableClassicMode(lv);
	}

}
