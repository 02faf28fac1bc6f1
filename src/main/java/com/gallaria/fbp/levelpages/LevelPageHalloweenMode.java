/*
 * Shows the Halloween-mode level grid: one page of up to ROW_NUM × COL_NUM (2 × 4) slots, each
 * either a lock or a thumbnail with a frame chosen from GameRecord progress. The constructor cuts
 * each graphic from a sprite atlas and derives the page count from _lvNum. drawPage and
 * onInjectEvent both compute a level as _pageIdx * 8 + slot, so drawing and hit testing must share
 * the same ICON_* layout.
 */
package com.gallaria.fbp.levelpages;

import com.gallaria.fbp.GameRecord;
import com.gallaria.fbp.R;

import brirovel.HAApp;
import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;
import brirovel.events.TouchEvent;

import java.util.Vector;

public class LevelPageHalloweenMode implements ILevelPages{
    
    //////////////////////////////////
    // Menu parameter
    protected static int ICON_X0 = 42;
    protected static int ICON_Y0 = 112;
    protected static int ICON_W = 59;
    protected static int ICON_H = 59;
    protected static int ICON_STEP_X = 88;
    protected static int ICON_STEP_Y = 71;
    protected static int COL_NUM_OFFSET_X = 20;
    protected static int COL_NUM_Y = 3;
    protected static int ROW_NUM = 2;
    protected static int COL_NUM = 4;
    protected static float THUMBS_OFFSET_X = 4f;
    protected static float THUMBS_OFFSET_y = 4f;
    
    ////////////////////////////////
    // Halloween mode
    int _pageIdx;
    /**
     * Slot under the last touch-down, reset to -1 on release; a release selects a level only over
     * this same slot.
     */
    protected int _touchIconIndex;
    int _lvNum = 8;
    protected Sprite _pLvThumbs = SpriteFactory.Singleton().CreateSprite(R.drawable.lvthumbshalloweenmodepaid);
    
    protected Sprite _pIcon = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);
    protected Sprite _pIconLock;
    protected Sprite _pIconLockBuy;
    protected Sprite _pNewFrame;
    protected Sprite _pSilverFrame;
    protected Sprite _pGoldFrame;
    protected Sprite _pLvIndexLabel;
    protected Sprite _pRaffleBadge;
    int _pageNum;
    
    public LevelPageHalloweenMode() {
        
        /* pIcon */
        _pIcon.SetUV(0, 963, ICON_W, ICON_H);
        /* pIconLock */
        _pIconLock = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);
        _pIconLock.SetUV(962, 775, ICON_W, ICON_W);
        /* pIconLockBuy */
        _pIconLockBuy = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);
        _pIconLockBuy.SetUV(645, 186, ICON_W, ICON_W);
        
        /* pNewFrame */
        _pNewFrame = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);
        _pNewFrame.SetUV(0, 963, ICON_W, ICON_H);
        /* pSilverFrame */
        _pSilverFrame = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);
        _pSilverFrame.SetUV(417, 0, ICON_W, ICON_H);
        /* pGoldFrame */
        _pGoldFrame = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);
        _pGoldFrame.SetUV(417, 60, ICON_W, ICON_H);
        /* pLvIndexLabel */
        _pLvIndexLabel = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);
        _pLvIndexLabel.SetUV(395, 381, 27, 27);
        /* RaffleItem */
        _pRaffleBadge = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);
        _pRaffleBadge.SetUV(996, 365, 27, 35);
        
        // Ceiling division: 8 levels / 8 slots gives 1 page with no remainder, while 9 levels
        // would give 2.
        _pageNum = _lvNum / (ROW_NUM * COL_NUM);
        if ((_lvNum % (ROW_NUM * COL_NUM)) != 0 ){
            _pageNum++;
        }
        
        
    }
    @Override
    public boolean IsEnable(int lv) {
        return GameRecord.Singleton().isEnableHallowenMode(lv);
    }

    /**
     * If this function returns greater than 0, a level selected.
     * @param events
     * @return
     */
    public int onInjectEvent(Vector<TouchEvent> events) {
        // Only the first event is handled; firstElement throws NoSuchElementException on an empty
        // vector.
        TouchEvent evt = events.firstElement();
        
        // Dividing by the screen ratios turns device pixels into the layout coordinates the ICON_*
        // constants use.
        int x = (int) (evt.X / HAApp.SCREEN_RATIO_WID);
        int y = (int) (evt.Y / HAApp.SCREEN_RATIO_HEI);
        
        switch(evt.Type){
        case 0: // down
            _touchIconIndex = overIcon(x, y);

            break;
        case 1: // up
            int idx = overIcon(x, y); 
            // For example, page 0 and slot 5 give lvIdx 5 and return level 6. A slot past _lvNum
            // returns -1, and every other case returns 0.
            if (idx != -1 && idx == _touchIconIndex) {
                _touchIconIndex = -1;
                int lvIdx = _pageIdx * ROW_NUM * COL_NUM + idx;
                if (lvIdx < _lvNum){
                    return lvIdx + 1;  
                }
                return -1;
            }
            else{
                _touchIconIndex = -1;
            }   
            break;
        case 2: // move
            // The result is discarded, so a move leaves _touchIconIndex as it was.
            overIcon(x, y);
            break;
        }
        return 0;
    }
    
    public void drawPage() {
        int lvIdx = _pageIdx * ROW_NUM * COL_NUM;
        for (int iy = 0; iy < ROW_NUM; iy++){
            if (lvIdx >= _lvNum) break;
            float y = ICON_Y0 + ICON_STEP_Y * iy;
            for (int ix = 0; ix < COL_NUM; ix++){
                float x = ICON_X0 + ICON_STEP_X * ix;
                int idx = ix + COL_NUM * iy;
                if (IsEnable(lvIdx + 1)){
                    // Draw level thumbnails.
                    int v = lvIdx / 7;
                    int u = lvIdx % 7;
                    u *= 35;
                    v *= 47;
                    // In the top row, columns 2 and 3 draw each other's cells: lvIdx 2 uses u =
                    // 105 (cell 3) and lvIdx 3 uses u = 70 (cell 2).
                    if (iy == 0){
                        if (ix == 2){
                            u = (lvIdx % 7 + 1) * 35;
                        }
                        if (ix == 3){
                            u = (lvIdx % 7 - 1) * 35;
                        }
                    }
                    
                    _pLvThumbs.SetUV(u, v, 34, 46);
                    _pLvThumbs.Draw(THUMBS_OFFSET_X + x, THUMBS_OFFSET_y + y);
                    // Draw frame
                    if (GameRecord.Singleton().isGreat(getHalloweenLvAdj(lvIdx + 1))){
                        _pGoldFrame.Draw(x, y);
                    }
                    else{
                        int playTime = GameRecord.Singleton().getPlayTimes(getHalloweenLvAdj(lvIdx + 1));
                        int passTime = GameRecord.Singleton().getPassTimes(getHalloweenLvAdj(lvIdx + 1));
                        
                        if (passTime > 0){
                            _pSilverFrame.Draw(x, y);
                        }
                        else if (playTime == 0){
                            _pNewFrame.Draw(x, y);
                        }
                        else{
                            _pIcon.Draw(x, y);
                        }
                    }
                } 
                else{
                    _pIconLock.Draw(x,y);
                }
                
                lvIdx++;
                // This stops a partly filled row as soon as the last level has been drawn.
                if (lvIdx >= _lvNum) break;
            }
        }
    }

    /**
     * Walks the columns from ICON_X0 until x lies inside one, then tests row bands from ICON_Y0
     * and returns row*COL_NUM + column, or -1. For example, (140, 120) skips column 1 (42–101) and
     * hits column 2 (130–189) in row 0 (112–171), giving 1.
     */
    private int overIcon(int x, int y) {
        int i = -1;
        int sx = ICON_X0;
        int ix = 1;
        while (sx <= 480 && ix <= COL_NUM
                && x >= sx) {
            // x is in the gap past this column, so the loop moves to the next column without
            // testing rows.
            if (x > sx + ICON_W){
                sx += ICON_STEP_X;
                ix++;
                continue;
            }
            int sy = ICON_Y0;
            if (y >= sy && y <= sy+ICON_W) {
                i = ix -1;
                break;
            }
            sy += ICON_STEP_Y;
            if (y >= sy && y <= sy+ICON_W) {
                i = ix + COL_NUM - 1;
                break;
            }
            sy += ICON_STEP_Y;
            if (y >= sy && y <= sy+ICON_W) {
                i = ix + COL_NUM*2 -1;
                break;
            }
            sx += ICON_STEP_X;
            ix++;
        }
        return i;
    }
    
    /**
     * Builds the level number passed to GameRecord; Halloween level 3 becomes 1003.
     */
    private int getHalloweenLvAdj(int lv){
        return lv + 1000;
    }
}
