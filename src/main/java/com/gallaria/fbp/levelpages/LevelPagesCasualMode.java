/*
 * Shows the casual-mode level select: 30 levels over pages of COL_NUM × ROW_NUM (5 × 3) slots,
 * with left and right arrow buttons. The constructor loads sprites and fonts, computes the page
 * count and registers both buttons, with this object as their callback, under a widget added to
 * UIManager's root. onButtonClick moves m_pageIdx and refreshes the arrows through ShowUI. Draw
 * renders that page, and onEvent maps taps to levels through overIcon using the same page and slot
 * arithmetic. m_touchIconIndex links the two: touch handling sets it, and Draw dims the pressed
 * slot.
 */
package com.gallaria.fbp.levelpages;

import com.gallaria.fbp.GameRecord;
import com.gallaria.fbp.GameSound;
import com.gallaria.fbp.GlobalWork;
import com.gallaria.fbp.R;

import brirovel.draw.Color;
import brirovel.draw.Font;
import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;
import brirovel.events.TouchEvent;
import brirovel.gui.UIButton;
import brirovel.gui.UIManager;
import brirovel.gui.UIWidget;
import brirovel.gui.uievent.IButtonCallback;

public class LevelPagesCasualMode implements ILevelPages, IButtonCallback{
    ////////////////////////////////
    // Menu parameter
    private static final int ICON_X0 = 42;
    private static final int ICON_Y0 = 42;
    private static final int ICON_W = 59;
    private static final int ICON_H = 59;
    private static final int ICON_STEP_X = 88;
    private static final int ICON_STEP_Y = 71;
    private static final Color TEXT_COLOR = new Color(31, 113,111,255);
    private static final Color TEXT_OUTLINE_COLOR = new Color(255,255,255,255);
    private static final Color ENABLE_COLOR = new Color(1.0f,1.0f,1.0f,1.0f);
    private static final Color DISABLE_COLOR = new Color(150,150,150,255);
   
    
    private static final int COL_NUM = 5;
    private static final int ROW_NUM = 3;
    private static final float THUMBS_OFFSET_X = 4f;
    private static final float THUMBS_OFFSET_y = 4f;
    
    ////////////////////////////////
    // Casual mode
    protected Sprite m_icon = null;
    protected Sprite m_iconLock = null;
    protected Sprite m_iconLockBuy = null;
    protected Sprite m_lvThumbs = null;
    
    protected Sprite m_newFrame = null;
    protected Sprite m_silverFrame = null;
    protected Sprite m_goldFrame = null;
    
    protected Sprite m_lvIndexLabel = null;
    protected Sprite m_raffleBadge = null;
    protected Font m_LvNumFont = null;
    protected Font m_LvNumFontOl = null;
    
    /**
     * Holds -1 while no icon is pressed, otherwise the pressed slot on the current page.
     */
    protected int m_touchIconIndex = 0;
    
    protected int m_levelNum = 0;
    protected int m_pageNum = 0;
    protected int m_pageIdx = 0;
    
    protected UIWidget m_uiRoot = null;
    protected UIButton m_btnLeft = null;
    protected UIButton m_btnRight = null;
    
    public LevelPagesCasualMode(){
        m_touchIconIndex = -1;
        m_pageIdx = 0;
        m_levelNum = 30;
        /* pIcon */
        m_icon = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);
        m_icon.SetUV(0, 963, ICON_W, ICON_H);
        /* pIconLock */
        m_iconLock = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);
        m_iconLock.SetUV(962, 775, ICON_W, ICON_W);
        /* pIconLockBuy */
        m_iconLockBuy = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);
        m_iconLockBuy.SetUV(645, 186, ICON_W, ICON_W);
        
        /* pNewFrame */
        m_newFrame = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);
        m_newFrame.SetUV(0, 963, ICON_W, ICON_H);
        /* pSilverFrame */
        m_silverFrame = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);
        m_silverFrame.SetUV(417, 0, ICON_W, ICON_H);
        /* pGoldFrame */
        m_goldFrame = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);
        m_goldFrame.SetUV(417, 60, ICON_W, ICON_H);
        /* pLvIndexLabel */
        m_lvIndexLabel = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);
        m_lvIndexLabel.SetUV(395, 381, 27, 27);
        /* RaffleItem */
        m_raffleBadge = SpriteFactory.Singleton().CreateSprite(R.drawable.ingame2);
        m_raffleBadge.SetUV(996, 365, 27, 35);
        /* Fonts */
        m_LvNumFont = SpriteFactory.Singleton().CreateFont("impact23.fnt", R.drawable.impact23_0);
        m_LvNumFontOl = SpriteFactory.Singleton().CreateFont("impact23ol.fnt", R.drawable.impact23ol_0);
        
        //Level Page Num
        m_pageNum = m_levelNum / (COL_NUM * ROW_NUM);
        
        if ((m_levelNum % (COL_NUM * ROW_NUM)) != 0 ){
            m_pageNum++;
        }
        
        
        // Button positions are in the 480-wide layout, so the right arrow at x 437 sits at the
        // right edge.
        m_uiRoot = new UIWidget();
        m_btnLeft = new UIButton(R.drawable.ingame2, 764, 205, 764,204, 920, 272, 33, 26);
        m_btnLeft.SetPos(10, 4);
        m_btnLeft.SetCallback(this);
        m_btnLeft.SetParent(m_uiRoot);
        
        m_btnRight = new UIButton(R.drawable.ingame2, 803, 205, 803,204, 956, 272, 33, 26);
        m_btnRight.SetPos(437, 4);
        m_btnRight.SetCallback(this);
        m_btnRight.SetParent(m_uiRoot);
        
        UIManager.Singleton().AddToRoot(m_uiRoot);
        
        m_lvThumbs = SpriteFactory.Singleton().CreateSprite(R.drawable.lvthumbscasualmode);
        
    }
    
    @Override
    public void onButtonDown(UIButton pbtn) {
    }

    @Override
    public void onButtonUp(UIButton pbtn) {
    }

    @Override
    public void onButtonClick(UIButton pbtn) {
        // The slide sound plays only when the page can actually move. The index is then clamped to
        // 0..m_pageNum-1, so extra taps stay on the edge page.
        if (pbtn == m_btnLeft){
            if (m_pageIdx > 0){
                GameSound.PlaySfxSlide();
            }
            m_pageIdx--; 
            if (m_pageIdx < 0){
                m_pageIdx = 0;
            }
            
            // On an edge page, ShowUI updates which arrow is enabled; with two pages, every page
            // is an edge page.
            if (m_pageIdx == 0){
                this.ShowUI(true);
            }
        }
        else if (pbtn == m_btnRight){
            if (m_pageIdx < (m_pageNum - 1)){
                GameSound.PlaySfxSlide();
            }
            m_pageIdx++;
            if (m_pageIdx > m_pageNum -1){
                m_pageIdx = m_pageNum -1;
            }
            
            if (m_pageIdx == m_pageNum -1){
                this.ShowUI(true);
            }
        }
    }

    /**
     * Returns a 1-based level when press and release hit the same slot, -1 if that slot is past
     * the last level, and 0 otherwise. For example, page 1 and slot 3 give lvIdx 18 and return 19.
     * The raw coordinates are scaled inside overIcon.
     */
    public int onEvent(TouchEvent evt) {
        switch(evt.Type){
        case 0: // down
            m_touchIconIndex = overIcon(evt.X, evt.Y);

            break;
        case 1: // up
            int idx = overIcon(evt.X, evt.Y); 
            if (idx != -1 && idx == m_touchIconIndex) {
                m_touchIconIndex = -1;
                int lvIdx = m_pageIdx * ROW_NUM * COL_NUM + idx;
                if (lvIdx < m_levelNum){
                    return lvIdx + 1;
                }
                return -1;
            }
            else{
                m_touchIconIndex = -1;
            }   
            break;
        case 2: // move
            // The result is unused, so a move neither sets nor clears the pressed slot.
            overIcon(evt.X, evt.Y);
            break;
        }
        return 0;
    }
    
    @Override
    public boolean IsEnable(int lv){
        return GameRecord.Singleton().isEnableCasualMode(lv);
    }
    
    /**
     * Shows or hides both arrows, but enable state changes only on the first page (left disabled)
     * or the last page (right disabled).
     */
    public void ShowUI(boolean val){
        m_btnLeft.Show(val);
        m_btnRight.Show(val);
        if (m_pageIdx == 0){
            m_btnLeft.Enable(false);
            m_btnRight.Enable(true);
        }
        else if (m_pageIdx == m_pageNum - 1){
            m_btnLeft.Enable(true);
            m_btnRight.Enable(false);
        }
    }
    
    public void Draw() {
        int lvIdx = m_pageIdx * ROW_NUM * COL_NUM;
        
        // Frame tint shared across slots; each enabled slot resets it to white, or to grey 200
        // when pressed.
        Color color = new Color(255,255,255,255);
        
        for (int iy = 0; iy < ROW_NUM; iy++){
            if (lvIdx >= m_levelNum) break;
            float y = ICON_Y0 + ICON_STEP_Y * iy;
            for (int ix = 0; ix < COL_NUM; ix++){
                float x = ICON_X0 + ICON_STEP_X * ix;
                int idx = ix + COL_NUM * iy;
                if (IsEnable(lvIdx + 1)){
                    Color thumbsColor = new Color(162,120,0,255);
                    // Draw level thumbnails.
                    int v = lvIdx / 14;
                    int u = lvIdx % 14;
                    u *= 35;
                    v *= 47;
                    
                    m_lvThumbs.SetUV(u, v, 34, 46);
                    
                    // A pressed enabled slot draws its thumbnail at alpha 100 and its frame in
                    // grey.
                    if (idx == m_touchIconIndex){
                        thumbsColor._a = 100;
                        color.Set(200, 200, 200, 255);
                    }
                    else{
                        color.Set(255, 255, 255, 255);
                    }
                    
                    m_lvThumbs.Draw(THUMBS_OFFSET_X + x, THUMBS_OFFSET_y + y, thumbsColor);
                    // Draw frame
                    if (GameRecord.Singleton().isGreat(lvIdx + 100 + 1)){
                        m_goldFrame.Draw(x, y, color);
                    }
                    else{
                        int playTime = GameRecord.Singleton().getPlayTimes(lvIdx+1+100);
                        int passTime = GameRecord.Singleton().getPassTimes(lvIdx+1+100);
                        
                        if (passTime > 0){
                            m_silverFrame.Draw(x, y, color);
                        }
                        else if (playTime == 0){
                            m_newFrame.Draw(x, y, color);
                        }
                        else{
                            m_icon.Draw(x, y, color);
                        }
                    }
                } 
                else{                   
                    // A pressed locked slot takes the shared tint, which still holds the value the
                    // last enabled slot set, or white if no enabled slot has been drawn yet.
                    if (idx == m_touchIconIndex){
                        m_iconLock.Draw(x, y, color);
                    }
                    else{
                        m_iconLock.Draw(x, y);
                    }
                }
                
                //Draw Level Num
                {
                    // The number starts 18 px left of the icon and shifts by digit count. At x =
                    // 42, level 5 draws at 42 - 18 + 4 = 28, levels 10–19 at 24, and level 20 or
                    // more at 22.
                    String ss = lvIdx+1 + "";
                    float ofsx = x - (18.0f);
                    if (lvIdx +1 < 10){
                        ofsx += 4.0f;
                    }
                    else if (lvIdx + 1 >= 20){
                        ofsx -= 2.0f;
                    }
                    
                    float ofsy = y - 2.0f;
                    m_LvNumFont.DrawText(ss,  ofsx, ofsy , 1, TEXT_COLOR);
                }
                
                lvIdx++;
                // This ends a partly filled last row once all m_levelNum levels are drawn.
                if (lvIdx >= m_levelNum) break;
            }
        }
    }

    /**
     * Scales the touch to layout space, walks the columns left to right until x is inside one,
     * then tests three row bands. Returns the slot on the page, or -1.
     */
    protected int overIcon(int x, int y) {
        int iWidth = GlobalWork.g_pixelWid;
        int iHeight = GlobalWork.g_pixelHei;
        
        // Map screen pixels to the 480x320 layout space.
        x = x * 480 / iWidth;
        // For example, on a 960×640 screen a touch at (280, 240) becomes (140, 120); column 2
        // (130–189) and row 1 (113–172) then give slot 6.
        y = y * 320 / iHeight;
        
        int i = -1;
        int sx = ICON_X0;
        int ix = 1;
        while (sx <= 480 && ix <= COL_NUM
                && x >= sx) {
            // x is past this column's right edge, so the loop moves on without testing rows. It
            // ends with -1 once x is left of the next column or all COL_NUM columns are passed.
            if (x > sx + ICON_W){
                sx += ICON_STEP_X;
                ix++;
                continue;
            }
            int sy = ICON_Y0;
            // Each row hit box is ICON_W tall, with rows ICON_STEP_Y apart. Row r gives index
            // r*COL_NUM + ix - 1.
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
                i = ix + COL_NUM*2 - 1;
                break;
            }
            sx += ICON_STEP_X;
            ix++;
        }
        return i;
    }
    
}
